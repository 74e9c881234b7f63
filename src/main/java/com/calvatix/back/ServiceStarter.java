package com.calvatix.back;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public final class ServiceStarter {
  /**
   * ToolService is started on every call, but CalvatixWTService only when no running service has
   * its class name.
   */
  public static void startServices(Context context) {
    boolean serviceRunning = false;
    ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    // Integer.MAX_VALUE asks for every running service, so a size limit can't hide the one being
    // looked for.
    List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
    if (runningServiceInfos != null) {
      int i = 0;
      // stops as soon as CalvatixWTService is found among the running services
      while (i < runningServiceInfos.size() && (!(serviceRunning = runningServiceInfos.get(i).service.getClassName().equals(CalvatixWTService.class.getName())))) {
        ++i;
      }
    }

    if (context != null) {
      Intent toolIntent = new Intent();
      toolIntent.setClass(context, ToolService.class);
      context.startService(toolIntent);
    }

    if (!serviceRunning && context != null) {
      Intent serviceIntent = new Intent();
      serviceIntent.setClass(context, CalvatixWTService.class);
      context.startService(serviceIntent);
    }

  }
}
