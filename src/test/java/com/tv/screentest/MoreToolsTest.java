package com.tv.screentest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tv.screentest.app.APPGlobal;
import com.tv.screentest.bean.AppInfo;
import com.tv.screentest.download.DownloadDbHelper;
import com.tv.screentest.download.DownloadDirs;
import com.tv.screentest.download.DownloadInfo;
import com.tv.screentest.download.DownloadInfoStore;
import com.tv.screentest.download.DownloadManager;
import com.tv.stub.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The More tools screen against the stub server: list, download, resume, install, open. */
@RunWith(RobolectricTestRunner.class)
public class MoreToolsTest {
  /**
   * The first tool's package, shared by the paused download and the installed-package tests.
   */
  private static final String PKG = "com.example.colorcheck";

  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private StubServer server;
  private File tools;
  private byte[] apk;

  @Before
  public void startServer() throws Exception {
    tools = new File(tmp.newFolder("data"), "tools");
    tools.mkdirs();
    // Different seeds give the two APKs different bytes.
    apk = tool("colorcheck", PKG, "Color Check", 1);
    tool("speaker", "com.example.speaker", "Speaker", 2);
    server = new StubServer(tools.getParentFile());
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.start()));
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
  }

  /** Puts one tool (APK, properties, icon) on the server; returns the APK's bytes. */
  private byte[] tool(String name, String pkg, String title, int seed) throws Exception {
    byte[] bytes = new byte[300 * 1024];
    new Random(seed).nextBytes(bytes);
    Files.write(new File(tools, name + ".apk").toPath(), bytes);
    // versionCode 3 matches the version passed to buildApkPath and the one the installed package
    // gets.
    Files.write(new File(tools, name + ".properties").toPath(),
        ("packageName=" + pkg + "\ntitle=" + title + "\nversionCode=3\nversionName=1.3\n").getBytes("UTF-8"));
    // Relative path: the tests must run with the module folder as the working directory.
    Files.copy(new File("src/main/res/drawable/tctm_app_default_icon.png").toPath(), new File(tools, name + ".png").toPath());
    return bytes;
  }

  /**
   * Advances the main looper by 100 ms per poll, so posted delays fire as well as ready tasks.
   * Gives up after ten seconds.
   */
  private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.call()) {
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(10);
    }
  }

  /** Opens the screen and waits until the list is loaded and laid out. */
  private MoreToolsAct open() throws Exception {
    final MoreToolsAct act = Robolectric.buildActivity(MoreToolsAct.class).setup().get();
    // Grid children exist only after layout, so a child per app shows the list is both loaded and
    // drawn.
    waitFor("the list", () -> act.progressBar.getVisibility() == View.GONE && act.gridView.getChildCount() == act.apps.size());
    return act;
  }

  private static AppInfo app(MoreToolsAct act, int position) {
    return (AppInfo) act.apps.get(position);
  }

  private static View row(MoreToolsAct act, int position) {
    // getChildAt counts shown children, so it equals the list position only while every row from
    // the first is on screen.
    return act.gridView.getChildAt(position);
  }

  private static void click(MoreToolsAct act, int position) {
    // The item id passed is the position as well.
    act.gridView.performItemClick(row(act, position), position, position);
  }

  private static String url(MoreToolsAct act, int position) {
    return app(act, position).url;
  }

  private static Intent waitForStart(MoreToolsAct act) throws Exception {
    final Intent[] started = new Intent[1];
    // A one-element array, because the lambda cannot assign a local variable.
    waitFor("a started activity", () -> (started[0] = shadowOf(act).getNextStartedActivity()) != null);
    return started[0];
  }

  private void assertInstallerGets(MoreToolsAct act, int position, byte[] expected) throws Exception {
    Intent install = waitForStart(act);
    // Version 3, as in every tool's properties.
    String path = DownloadManager.buildApkPath(url(act, position), app(act, position).packageName, 3);
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    assertEquals(Uri.fromFile(new File(path)), install.getData());
    assertArrayEquals(expected, Files.readAllBytes(new File(path).toPath()));
  }

  @Test
  public void listLoadsAndShowsItsApps() throws Exception {
    MoreToolsAct act = open();
    assertEquals(2, act.apps.size());
    // An empty status text means no error message.
    assertEquals("", act.statusText.getText().toString());
    AppInfo first = app(act, 0);
    assertEquals(PKG, first.packageName);
    assertEquals("1.3", first.versionName);
    assertEquals(apk.length, first.fileSize);
    assertTrue(first.icon.endsWith("/icon/tools/colorcheck.png"));
    assertEquals("Color Check", ((TextView) row(act, 0).findViewById(R.id.apk_app_title)).getText().toString());
    assertEquals("Speaker", ((TextView) row(act, 1).findViewById(R.id.apk_app_title)).getText().toString());
    // Not installed, so the installed mark stays hidden.
    assertEquals(View.GONE, row(act, 0).findViewById(R.id.iv_app_status).getVisibility());
  }

  @Test
  public void serverErrorShowsTheMessage() throws Exception {
    // With the server stopped, the proxy port refuses and the list request fails.
    server.stop();
    final MoreToolsAct act = Robolectric.buildActivity(MoreToolsAct.class).setup().get();
    final String message = act.getString(R.string.more_tools_status);
    waitFor("the error", () -> message.equals(act.statusText.getText().toString()));
    assertEquals(View.GONE, act.progressBar.getVisibility());
    assertEquals(0, act.apps.size());
  }

  @Test
  public void clickDownloadsWithProgressAndHandsTheApkToTheInstaller() throws Exception {
    final List<Integer> totals = new ArrayList<>();
    // Registered before the screen opens, so no change broadcast is missed. Records each
    // broadcast's total bytes.
    APPGlobal.instance.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        totals.add(intent.getIntExtra("com.calvatix.ghost.extra.totalbytes", 0));
      }
    }, new IntentFilter("com.calvatix.ghost.download.change"));
    MoreToolsAct act = open();
    click(act, 0);
    waitFor("the progress bar", () -> row(act, 0).findViewById(R.id.custom_progress).getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, row(act, 0).findViewById(R.id.apk_app_size).getVisibility());
    assertInstallerGets(act, 0, apk);
    // The broadcast with the full size can arrive after the installer starts.
    waitFor("progress of the whole file", () -> totals.contains(apk.length));
  }

  @Test
  public void failedDownloadToastsTheAppsTitle() throws Exception {
    MoreToolsAct act = open();
    // Removed after the list loads, so listing works but the download fails.
    assertTrue(new File(tools, "colorcheck.apk").delete());
    click(act, 0);
    final String message = "Color Check" + act.getString(R.string.down_fail_notice);
    waitFor("the failure toast", () -> message.equals(ShadowToast.getTextOfLatestToast()));
  }

  /** A download of the first tool that stopped after `part` bytes, as APPGlobal leaves it: paused in the store. */
  private void pausedAfter(int part) {
    // The resume test checks this equals the URL the list gives the first tool, so the stored
    // download matches that row.
    String url = "http://apps.sfcdn.org/apk/tools/colorcheck.apk";
    DownloadInfo info = new DownloadInfo();
    info.uri = url;
    info.appName = "Color Check";
    info.packageName = PKG;
    info.versionCode = 3;
    info.savePath = DownloadManager.buildApkPath(url, PKG, 3);
    info.status = 1002;
    info.setTotalSize(apk.length);
    info.setDownloadedSize(part);
    new DownloadInfoStore(new DownloadDbHelper(APPGlobal.instance)).add(info);
  }

  @Test
  public void pausedDownloadResumesWithRange() throws Exception {
    int part = 100000;
    String url = "http://apps.sfcdn.org/apk/tools/colorcheck.apk";
    pausedAfter(part);
    // The kept part is zeros, so the file shows that only the rest was fetched.
    File temp = new File(DownloadDirs.TEMP_DIR + "colorcheck.apk");
    temp.getParentFile().mkdirs();
    // A 100000-byte temp file: resuming asks only for bytes from 100000 on.
    Files.write(temp.toPath(), new byte[part]);

    MoreToolsAct act = open();
    assertEquals(url, url(act, 0));
    assertEquals(3, app(act, 0).extra);
    click(act, 0);

    byte[] expected = apk.clone();
    // Expected file: 100000 zeros kept from the temp file, then the server's bytes from offset
    // 100000 to 307199.
    Arrays.fill(expected, 0, part, (byte) 0);
    assertInstallerGets(act, 0, expected);
    // The paused row was tracked from the start, so it hears the end of the download.
    waitFor("the row's end", () -> app(act, 0).extra == 4);
    assertEquals(act.getString(R.string.app_download_success, "Color Check"), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void tempFileThatCannotBeOpenedFailsTheDownload() throws Exception {
    // A folder where each temp file goes: a resumed and a new download both fail and say so.
    pausedAfter(100000);
    assertTrue(new File(DownloadDirs.TEMP_DIR + "colorcheck.apk").mkdirs());
    assertTrue(new File(DownloadDirs.TEMP_DIR + "speaker.apk").mkdirs());
    MoreToolsAct act = open();
    click(act, 0);
    final String resumed = "Color Check" + act.getString(R.string.down_fail_notice);
    waitFor("the resume's failure toast", () -> resumed.equals(ShadowToast.getTextOfLatestToast()));
    // The second tool has nothing stored, so this covers a fresh start.
    click(act, 1);
    final String started = "Speaker" + act.getString(R.string.down_fail_notice);
    waitFor("the start's failure toast", () -> started.equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void packageAddedMarksTheRowInstalled() throws Exception {
    MoreToolsAct act = open();
    // The package is in the package manager before the broadcast, as after a real install.
    install(PKG);
    act.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
    waitFor("the installed mark", () -> row(act, 0).findViewById(R.id.iv_app_status).getVisibility() == View.VISIBLE);
    assertTrue(app(act, 0).enabled);
    assertEquals(6, app(act, 0).extra);
    assertEquals(View.GONE, row(act, 1).findViewById(R.id.iv_app_status).getVisibility());
  }

  @Test
  public void clickOnAnInstalledAppStartsItsLaunchIntent() throws Exception {
    ComponentName main = install(PKG);
    // Installed before the screen opens, so the list marks the row at load.
    MoreToolsAct act = open();
    assertTrue(app(act, 0).enabled);
    click(act, 0);
    Intent launch = waitForStart(act);
    assertEquals(main, launch.getComponent());
  }

  /** Installs a package with a launcher activity into the shadow package manager. */
  private static ComponentName install(String pkg) throws Exception {
    ShadowPackageManager pm = shadowOf(APPGlobal.instance.getPackageManager());
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.versionCode = 3;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    pm.installPackage(info);
    ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
    // A MAIN/LAUNCHER filter makes the activity resolvable as the package's launch activity.
    pm.addActivityIfNotPresent(main);
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    pm.addIntentFilterForActivity(main, filter);
    return main;
  }
}
