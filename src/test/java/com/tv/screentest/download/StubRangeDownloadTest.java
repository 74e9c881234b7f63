package com.tv.screentest.download;

import static org.junit.Assert.*;

import com.tv.stub.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The download engine against the stub server: a plain download (200) and a resume with Range (206). */
@RunWith(RobolectricTestRunner.class)
public class StubRangeDownloadTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private StubServer server;
	private byte[] bytes = new byte[250 * 1024];

	@Before
	public void setUp() throws Exception {
		File tools = new File(tmp.newFolder("data"), "tools");
		tools.mkdirs();
		new Random(3).nextBytes(bytes);
		Files.write(new File(tools, "a.apk").toPath(), bytes);
		server = new StubServer(tools.getParentFile());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.start()));
		DownloadDirs.TEMP_DIR = tmp.newFolder("temp").getPath() + "/";
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private DownloadInfo info(String name) {
		DownloadInfo info = new DownloadInfo();
		info.uri = "http://apps.example/apk/tools/a.apk";
		info.savePath = new File(tmp.getRoot(), name).getPath();
		return info;
	}

	private void awaitDone(DownloadInfo info) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (info.status != 1003 || new File(info.savePath).length() != bytes.length) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		assertArrayEquals(bytes, Files.readAllBytes(new File(info.savePath).toPath()));
	}

	@Test
	public void downloadsWholeFileAndResumesWithRange() throws Exception {
		DownloadInfo whole = info("whole.apk");
		assertNotNull(new DownloadTask(whole, null).start(null));
		awaitDone(whole);

		int part = 100000;
		Files.write(new File(DownloadDirs.TEMP_DIR + "a.apk").toPath(), Arrays.copyOf(bytes, part));
		DownloadInfo rest = info("rest.apk");
		rest.status = 1002;
		rest.setDownloadedSize(part);
		assertNotNull(new DownloadTask(rest, null).resume(null));
		awaitDone(rest);
	}
}
