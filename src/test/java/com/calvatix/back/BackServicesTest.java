package com.calvatix.back;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcel;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class BackServicesTest {
  private final Application app = RuntimeEnvironment.getApplication();

  private static String next(Application app) {
    Intent i = shadowOf(app).getNextStartedService();
    return i == null ? null : i.getComponent().getClassName();
  }

  @Test
  public void bootStartsToolAndWatchServices() {
    app.sendBroadcast(new Intent("android.intent.action.BOOT_COMPLETED").setPackage(app.getPackageName()));
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertEquals(ToolService.class.getName(), next(app));
    assertEquals(CalvatixWTService.class.getName(), next(app));
    assertNull(next(app));
  }

  @Test
  public void watchThreadGetsHandlerAndEndsOnDestroy() throws Exception {
    ServiceController<CalvatixWTService> controller = Robolectric.buildService(CalvatixWTService.class).create();
    CalvatixWTService service = controller.get();
    long end = System.currentTimeMillis() + 5000;
    while ((CalvatixWTService.getHandler(service) == null || service.task == null) && System.currentTimeMillis() < end) {
      Thread.sleep(10);
    }
    Handler handler = CalvatixWTService.getHandler(service);
    assertNotNull(handler);
    assertNotNull(service.task);
    Thread thread = handler.getLooper().getThread();
    assertNotSame(Thread.currentThread(), thread);
    assertTrue(thread.isAlive());
    controller.destroy();
    thread.join(5000);
    assertFalse(thread.isAlive());
  }

  @Test
  public void idFromSiblingIsStoredAndOwnIsNot() {
    CalvatixWTReceiver receiver = new CalvatixWTReceiver();
    receiver.onReceive(app, new Intent("com.calvatix.watch.action.id")
        .putExtra("com.calvatix.watch.extra.id", "own-id")
        .putExtra("com.calvatix.watch.extra.package", app.getPackageName()));
    assertNull(WatchIdStore.getId(app));
    receiver.onReceive(app, new Intent("com.calvatix.watch.action.id")
        .putExtra("com.calvatix.watch.extra.id", "sibling-id")
        .putExtra("com.calvatix.watch.extra.package", "com.calvatix.other"));
    assertEquals("sibling-id", WatchIdStore.getId(app));
  }

  @Test
  public void watchInfoSurvivesParcel() {
    WatchInfo info = new WatchInfo();
    info.versionCode = 7;
    info.fileSize = 123456789L;
    info.appName = "Tool";
    info.downloadUrl = "http://example.com/a.apk";
    info.md5 = "abc";
    info.status = 3;
    info.startTime = 11L;
    info.endTime = 22L;
    info.forceUpdate = true;
    info.updateTime = 33L;
    Parcel parcel = Parcel.obtain();
    info.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    WatchInfo back = (WatchInfo) WatchInfo.CREATOR.createFromParcel(parcel);
    parcel.recycle();
    assertEquals(7, back.versionCode);
    assertEquals(123456789L, back.fileSize);
    assertEquals("Tool", back.appName);
    assertEquals("http://example.com/a.apk", back.downloadUrl);
    assertEquals("abc", back.md5);
    assertEquals(3, back.status);
    assertEquals(11L, back.startTime);
    assertEquals(22L, back.endTime);
    assertTrue(back.forceUpdate);
    assertEquals(33L, back.updateTime);
  }

  @Test
  public void packageRemovedRestartsWatchServiceOnlyWhenNoneRuns() {
    ServiceController<ToolService> controller = Robolectric.buildService(ToolService.class).create();
    Intent removed = new Intent("android.intent.action.PACKAGE_REMOVED", Uri.parse("package:com.calvatix.other"));
    app.sendBroadcast(removed);
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertEquals(ToolService.class.getName(), next(app));
    assertEquals(CalvatixWTService.class.getName(), next(app));

    // a sibling's watch service still runs: only the tool service is started
    ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
    running.service = new ComponentName("com.calvatix.other", CalvatixWTService.class.getName());
    shadowOf((ActivityManager) app.getSystemService("activity")).setServices(Collections.singletonList(running));
    app.sendBroadcast(removed);
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertEquals(ToolService.class.getName(), next(app));
    assertNull(next(app));

    controller.destroy();
    app.sendBroadcast(removed);
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertNull(next(app));
  }
}
