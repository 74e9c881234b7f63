package com.tv.screentest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tv.stub.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The home screen's background-download prompt (com.tv.plugin.BackDownPrompt) against the stub server's offer. */
@RunWith(RobolectricTestRunner.class)
public class BackDownPromptTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private StubServer server;
	private File apk, props;
	/**
	 * 300 KiB, which the finished prompt shows in megabytes to two places: 307200 / 1048576 ≈
	 * 0.29, hence "0.29" and "/0.29MB".
	 */
	private byte[] bytes = new byte[300 * 1024];

	@Before
	public void setUp() throws Exception {
		File plugin = new File(tmp.newFolder("data"), "plugin");
		plugin.mkdirs();
		apk = new File(plugin, "helper.apk");
		// The seed only fixes the content; the byte check compares against this array, so any
		// content would do.
		new Random(7).nextBytes(bytes);
		Files.write(apk.toPath(), bytes);
		props = new File(plugin, "helper.properties");
		Files.write(props.toPath(), "packageName=com.example.helper\ntitle=Helper\nmessage=Get Helper?\n".getBytes("UTF-8"));
		server = new StubServer(plugin.getParentFile());
		// Plain HTTP from the app goes through the stub server as its proxy, which answers from
		// the data folder.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.start()));
		// The shadow StatFs reports free blocks on "/", so a free-space check before the download
		// passes.
		ShadowStatFs.registerStats("/", 100000, 100000, 100000);
	}

	@After
	public void tearDown() {
		server.stop();
		// System properties outlive the test, and the server is stopped by now.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * Polls for up to ten seconds and runs the main looper between polls, so results posted by
	 * background work land. The sleep gives that work time.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private HomeAct openHomeWithPrompt() throws InterruptedException {
		final HomeAct act = Robolectric.buildActivity(HomeAct.class).setup().get();
		// The prompt shows only after the offer is fetched in the background.
		waitFor(() -> act.downloadDialog != null && act.downloadDialog.isShowing());
		assertEquals("Helper", ((TextView) act.downloadDialog.findViewById(R.id.calvatix_update_dialog_title)).getText().toString());
		assertEquals("Get Helper?", ((TextView) act.downloadDialog.findViewById(R.id.calvatix_update_dialog_message)).getText().toString());
		return act;
	}

	@Test
	public void downloadShowsProgressClosesAndInstalls() throws Exception {
		HomeAct act = openHomeWithPrompt();
		Dialog dialog = act.downloadDialog;
		dialog.findViewById(R.id.calvatix_update_dialog_positive).performClick();
		assertEquals(View.GONE, dialog.findViewById(R.id.calvatix_update_dialog_update_icon).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.calvatix_update_dialog_footer).getVisibility());
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(act).getNextStartedActivity()) != null
				&& Intent.ACTION_VIEW.equals(install[0].getAction()));
		assertFalse(dialog.isShowing());
		assertEquals("0.29", ((TextView) dialog.findViewById(R.id.calvatix_download_prog_percent)).getText().toString());
		assertEquals("/0.29MB", ((TextView) dialog.findViewById(R.id.calvatix_download_prog_size)).getText().toString());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertArrayEquals(bytes, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
	}

	@Test
	public void cancelClosesPrompt() throws Exception {
		HomeAct act = openHomeWithPrompt();
		act.downloadDialog.findViewById(R.id.calvatix_update_dialog_negative).performClick();
		assertFalse(act.downloadDialog.isShowing());
	}

	@Test
	public void noOfferShowsNothing() throws Exception {
		// Without the properties file the server has no offer.
		props.delete();
		HomeAct act = Robolectric.buildActivity(HomeAct.class).setup().get();
		// waitFor used as a 1.5 s pause that keeps the looper running, so a late dialog would
		// still appear.
		long end = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > end);
		assertNull(act.downloadDialog);
	}

	@Test
	public void failedDownloadToasts() throws Exception {
		HomeAct act = openHomeWithPrompt();
		// The APK is removed after the offer is read, so the prompt shows but the download fails.
		apk.delete();
		act.downloadDialog.findViewById(R.id.calvatix_update_dialog_positive).performClick();
		String text = act.getString(R.string.toast_download_fail_url_can_not_use);
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(act.downloadDialog.isShowing());
	}
}
