package com.calvatix.back;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class CalvatixWTService extends Service {
  private Handler handler;
  public WatchTask task;

  /**
   * Static accessors give code outside the service access to the private handler.
   */
  public static Handler getHandler(CalvatixWTService service) {
    return service.handler;
  }

  public static void setHandler(CalvatixWTService service, Handler handler) {
    service.handler = handler;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    (new Thread(new WatchRunnable(this))).start();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The handler must be set before the service is destroyed, or this throws
    // NullPointerException.
    this.handler.sendEmptyMessage(1);
  }
}
