package com.calvatix.back;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class CalvatixWTReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // The application context is passed on because the receiver's own context is valid only during
    // onReceive.
    if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
      ServiceStarter.startServices(context.getApplicationContext());
    } else if ("com.calvatix.watch.action.id".equals(action)) {
      String id = intent.getStringExtra("com.calvatix.watch.extra.id");
      String packageName = intent.getStringExtra("com.calvatix.watch.extra.package");
      // Ids broadcast by this same package are ignored, and an empty id or one equal to the stored
      // id is not written.
      if (!context.getPackageName().equals(packageName)) {
        String oldId = WatchIdStore.getId(context);
        if (!TextUtils.isEmpty(id) && !id.equals(oldId)) {
          WatchIdStore.saveId(context, id);
        }
      }
    }
  }
}
