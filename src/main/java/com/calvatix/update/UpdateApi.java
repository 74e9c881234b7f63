package com.calvatix.update;

import android.content.Context;

import com.calvatix.update.config.UpdateConfig;
import com.calvatix.update.listener.UpdateDialogListener;
import com.calvatix.update.listener.UpdateResultListener;
import com.calvatix.update.model.UpdateInfo;

public final class UpdateApi {
  private static UpdateResultListener updateListener = null;
  private static UpdateDialogListener callback = null;

  public static void setUpdateUrl(String url) {
    UpdateConfig.updateUrl = url;
  }

  public static void setShowDialog(boolean show) {
    UpdateConfig.showDialog = show;
  }

  /**
   * Each call builds a new checker. UpdateConfig values are read when the check runs.
   */
  public static void checkUpdate(Context context) {
    UpdateChecker checker = new UpdateChecker(context, updateListener);
    if (callback != null) {
      checker.setListener(callback);
    }

    checker.checkUpdate();
  }

  /**
   * This checker has no result listener and only shows the dialog.
   */
  public static void showUpdateDialog(Context context, UpdateInfo info) {
    UpdateChecker checker = new UpdateChecker(context);
    if (callback != null) {
      checker.setListener(callback);
    }

    checker.showUpdateDialog(info);
  }

  public static void setUpdateListener(UpdateResultListener listener) {
    updateListener = listener;
  }
}
