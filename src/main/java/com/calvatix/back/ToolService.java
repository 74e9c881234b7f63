package com.calvatix.back;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Listens for package removals only while the service is alive.
 */
public class ToolService extends Service {
  private final String tag = "ToolService";
  private BroadcastReceiver receiver = new PackageRemovedReceiver(this);
  private IntentFilter intentFilter;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    this.intentFilter = new IntentFilter();
    this.intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    // Package broadcasts carry a package: URI, so without this scheme the filter matches no
    // removals.
    this.intentFilter.addDataScheme("package");
    this.registerReceiver(this.receiver, this.intentFilter);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate, so the receiver lives exactly as long as the
    // service.
    this.unregisterReceiver(this.receiver);
  }
}
