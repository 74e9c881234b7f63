package com.calvatix.back;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The sibling apps run one CalvatixWTService among them; when a package is removed, the one that
 * ran it may be gone, so the services are started again (ServiceStarter starts the watch service
 * only when none runs).
 */
public final class PackageRemovedReceiver extends BroadcastReceiver {
  final ToolService service;

  public PackageRemovedReceiver(ToolService service) {
    this.service = service;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Other package broadcasts are ignored; only a removal can take away the app that ran the
    // watch service.
    if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
      ServiceStarter.startServices(service);
    }
  }
}
