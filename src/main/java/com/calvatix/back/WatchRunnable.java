package com.calvatix.back;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Body of the watch service's thread: prepares a Looper, hands its handler to the service
 * (message 1 ends the loop, sent from onDestroy), creates the service's task and loops.
 */
public final class WatchRunnable implements Runnable {
  final CalvatixWTService service;

  public WatchRunnable(CalvatixWTService service) {
    this.service = service;
  }

  @Override
  public final void run() {
    // The Handler below binds to this thread's Looper, so prepare must come first.
    Looper.prepare();
    CalvatixWTService.setHandler(service, new Handler() {
      @Override
      public void handleMessage(Message msg) {
        if (msg.what == 1) {
          Looper.myLooper().quit();
        }
      }
    });
    service.task = new WatchTask();
    // Blocks until message 1 quits the loop; the thread ends after that.
    Looper.loop();
  }
}
