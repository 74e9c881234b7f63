package com.calvatix.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.calvatix.update.model.UpdateInfo;

final class IgnoreClickListener implements View.OnClickListener {

  final UpdateChecker owner;
  private final UpdateInfo info;
  private final AlertDialog dialog;

  IgnoreClickListener(UpdateChecker owner, UpdateInfo info, AlertDialog dialog) {
    this.owner = owner;
    this.info = info;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View clickedView) {
    try {
      Context ctx = this.owner.context;
      int code = this.info.getVersionCode();
      if (ctx != null) {
        SharedPreferences sharedPreferences
            = ctx.getSharedPreferences("update_normal_sp", Context.MODE_PRIVATE);
        // Stores this version code so that handleResult skips the dialog for it. Only one ignored
        // code is kept, and a later ignore replaces it.
        sharedPreferences.edit().putInt("calvatix_ignore_code", code).commit();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    if (this.dialog.isShowing()) {
      this.dialog.dismiss();
    }

  }
}
