package com.tv.screentest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.tv.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check from home and About against the stub server; the installed build is versionCode 1. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
  private static final String MD5_TOAST = "文件校验失败，请重试或联系我们获取支持";

  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private StubServer server;
  private File data;

  @Before
  public void startServer() throws Exception {
    data = tmp.newFolder("data");
    server = new StubServer(data);
    int port = server.start();
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(port));
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
  }

  /** Puts a build with this versionCode on the server; returns the APK's bytes. */
  private byte[] offer(int versionCode, boolean force, boolean checkMd5) throws IOException {
    File dir = new File(data, "update");
    dir.mkdirs();
    byte[] apk = new byte[300 * 1024];
    new Random(versionCode).nextBytes(apk);
    Files.write(new File(dir, "app.apk").toPath(), apk);
    try (FileOutputStream out = new FileOutputStream(new File(dir, "app.properties"))) {
      out.write(("versionCode=" + versionCode + "\nversionName=1." + versionCode
          + "\nforce=" + force + "\ncheckMd5=" + checkMd5 + "\n").getBytes("UTF-8"));
    }
    return apk;
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The update dialog on screen, or null. */
  private static Dialog updateDialog() {
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && d.findViewById(R.id.calvatix_update_confirm) != null) {
        return d;
      }
    }
    return null;
  }

  /** Idles the main looper until done holds, for at most five seconds. */
  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 5000;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      idle();
      Thread.sleep(20);
    }
  }

  private static Dialog waitForDialog() throws InterruptedException {
    waitFor(() -> updateDialog() != null);
    return updateDialog();
  }

  /** Lets the background work run for a while (for things that must NOT happen). */
  private static void settle() throws InterruptedException {
    for (int i = 0; i < 50; i++) {
      idle();
      Thread.sleep(20);
    }
  }

  private static Intent waitForStart(Activity activity) throws InterruptedException {
    Intent[] started = new Intent[1];
    waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
    return started[0];
  }

  private static AboutUsAct about() {
    return Robolectric.buildActivity(AboutUsAct.class).setup().get();
  }

  private static void clickCheck(AboutUsAct activity) {
    activity.findViewById(R.id.update_button).performClick();
  }

  @Test
  public void homeOpensTheDialogForANewerBuildOnly() throws Exception {
    offer(2, false, false);
    Robolectric.buildActivity(HomeAct.class).setup();
    Dialog dialog = waitForDialog();
    assertNotNull("newer build: dialog", dialog);
    dialog.dismiss();

    offer(1, false, false);
    Robolectric.buildActivity(HomeAct.class).setup();
    settle();
    assertNull("same build: no dialog", updateDialog());
  }

  @Test
  public void aboutToastsWithoutUpdate() throws Exception {
    AboutUsAct activity = about();
    clickCheck(activity);
    String noVersion = activity.getString(R.string.update_no_version);
    waitFor(() -> noVersion.equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(noVersion, ShadowToast.getTextOfLatestToast());
    assertNull(updateDialog());
  }

  @Test
  public void downloadShowsProgressAndStartsTheInstall() throws Exception {
    byte[] apk = offer(2, false, true);
    AboutUsAct activity = about();
    clickCheck(activity);
    Dialog dialog = waitForDialog();
    dialog.findViewById(R.id.calvatix_update_confirm).performClick();

    Intent install = waitForStart(activity);
    assertNotNull(install);
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    assertEquals("file", install.getData().getScheme());
    idle(); // the dismiss cancels the finished download: the file must stay
    File file = new File(install.getData().getPath());
    assertEquals("app.apk", file.getName());
    assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.calvatix_update_progress)).getProgress());
    assertFalse(dialog.isShowing());
    assertTrue(server.reports().isEmpty());
  }

  @Test
  public void wrongMd5ToastsAndReportsInsteadOfInstalling() throws Exception {
    offer(2, false, true);
    AboutUsAct activity = about();
    clickCheck(activity);
    Dialog dialog = waitForDialog();
    // the file changes after the check, so the download no longer matches the announced MD5
    byte[] other = new byte[1000];
    Arrays.fill(other, (byte) 7);
    Files.write(new File(data, "update/app.apk").toPath(), other);
    dialog.findViewById(R.id.calvatix_update_confirm).performClick();

    waitFor(() -> !server.reports().isEmpty());
    assertEquals(1, server.reports().size());
    assertTrue(server.reports().get(0).startsWith("/report/app"));
    assertEquals(MD5_TOAST, ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void ignoredVersionIsSkippedOnTheNextCheck() throws Exception {
    offer(2, false, false);
    Robolectric.buildActivity(HomeAct.class).setup();
    Dialog dialog = waitForDialog();
    dialog.findViewById(R.id.calvatix_update_cancel).performClick();
    assertFalse(dialog.isShowing());

    Robolectric.buildActivity(HomeAct.class).setup();
    settle();
    assertNull(updateDialog());
  }

  @Test
  public void forcedUpdateOffersNoIgnore() throws Exception {
    offer(2, true, false);
    AboutUsAct activity = about();
    clickCheck(activity);
    Dialog dialog = waitForDialog();
    assertEquals(View.GONE, dialog.findViewById(R.id.calvatix_update_cancel).getVisibility());
    assertTrue(dialog.findViewById(R.id.calvatix_update_confirm).isShown());
  }
}
