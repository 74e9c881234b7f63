package com.calvatix.update;

import android.os.Message;
import android.util.Log;

import com.calvatix.update.config.UpdateConfig;
import com.calvatix.update.net.RequestCallback;

final class UpdateCallback implements RequestCallback {

  final UpdateChecker owner;

  UpdateCallback(UpdateChecker owner) {
    this.owner = owner;
  }

  @Override
  public final void onSuccess(Object data) {
    Message msg = this.owner.handler.obtainMessage(0, data);
    this.owner.handler.sendMessage(msg);
  }

  @Override
  public final void onFailure(String msg) {
    if (UpdateConfig.debug) {
      Log.e("calvatix_udapte CalvatixUpdateImpl", msg);
    }

    // Message 1 means the request failed. The handler reports it as type 3 with null data.
    this.owner.handler.sendEmptyMessage(1);
  }
}
