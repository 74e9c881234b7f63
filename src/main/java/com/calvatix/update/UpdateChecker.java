package com.calvatix.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.calvatix.scale.ScreenAdapter;
import com.calvatix.update.config.UpdateConfig;
import com.calvatix.update.download.ApkDownloader;
import com.calvatix.update.executor.TaskExecutor;
import com.calvatix.update.listener.UpdateDialogListener;
import com.calvatix.update.listener.UpdateResultListener;
import com.calvatix.update.model.UpdateInfo;
import com.calvatix.update.net.UpdateRequest;
import com.calvatix.update.params.RequestParams;
import com.calvatix.update.view.UpdateView;

import java.io.File;

/**
 * Serves one check or dialog. Its handler binds to the Looper of the constructing thread, so
 * construct it on a thread that has one.
 */
final class UpdateChecker {
  UpdateHandler handler;
  UpdateResultListener updateListener;
  Context context;
  UpdateDialogListener listener;

  public UpdateChecker(Context context, UpdateResultListener updateListener) {
    this.listener = null;
    this.handler = new UpdateHandler(this);
    this.context = context;
    this.updateListener = updateListener;
  }

  public UpdateChecker(Context context) {
    this.listener = null;
    this.handler = new UpdateHandler(this);
    this.context = context;
  }

  public final void checkUpdate() {
    // setUpdateUrl must be called first, or this throws before any request is made.
    if (UpdateConfig.updateUrl == null) {
      throw new NullPointerException("update url is null");
    } else {
      RequestParams requestParams = new RequestParams();
      String channel = this.getChannel();
      // The channel is sent only when the manifest meta-data supplies one.
      if (!TextUtils.isEmpty(channel)) {
        requestParams.put("channel", channel);
      }

      UpdateCallback callback = new UpdateCallback(this);

      try {
        UpdateRequest request = new UpdateRequest(callback, requestParams);
        // The request runs on TaskExecutor, and results come back through the handler.
        TaskExecutor.execute(request);
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
  }

  public final void showUpdateDialog(UpdateInfo data) {
    if (this.context == null) {
      throw new NullPointerException("context is null");
    } else {
      ApkDownloader tracker = new ApkDownloader();
      AlertDialog dialog = new AlertDialog.Builder(this.context).create();
      // Shown first, then given its content and a width of 640 design pixels, e.g. 960 px on a
      // 1920-wide screen.
      dialog.show();
      UpdateView updateView = new UpdateView(this.context);
      WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
      dialog.getWindow().setAttributes(params);
      dialog.setContentView(updateView);
      dialog.getWindow().setLayout(ScreenAdapter.getInstance(this.context).scaleWidth(640), ViewGroup.LayoutParams.WRAP_CONTENT);
      updateView.reset();
      updateView.setForce(data.isForce());
      DownloadClickListener downloadListener = new DownloadClickListener(this, dialog, updateView, data, tracker);
      updateView.setOnDownloadClickListener(downloadListener);
      IgnoreClickListener ignoreListener = new IgnoreClickListener(this, data, dialog);
      updateView.setOnIgnoreClickListener(ignoreListener);
      updateView.refresh();
      DismissListener dismissListener = new DismissListener(this, tracker);
      // Any way of closing the dialog cancels the tracker's download.
      dialog.setOnDismissListener(dismissListener);
    }
  }

  public final void handleResult(UpdateInfo data) {
    if (this.context == null) {
      throw new NullPointerException("context is null");
    } else if (data == null) {
      if (this.updateListener != null) {
        this.updateListener.onUpdateResult(3, data);
      }

    } else {
      // Types sent to the listener: 0 optional update, 2 forced update, 1 when the installed
      // version is not older or can't be read. 3 means no data or a failed request.
      int type = 1;
      PackageManager packageManager = this.context.getPackageManager();

      try {
        PackageInfo info = packageManager.getPackageInfo(this.context.getPackageName(), 0);
        int versionCode = info.versionCode;
        if (versionCode < data.getVersionCode()) {
          boolean force = data.isForceUpdate();
          if (force) {
            type = 2;
          } else {
            type = 0;
          }
        } else if (versionCode < data.getVersionCode()) {
          type = 3;
        }
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }

      if (this.updateListener != null) {
        this.updateListener.onUpdateResult(type, data);
      }

      if (UpdateConfig.showDialog) {
        // Only type 0 can show a dialog here. A forced update, type 2, shows none.
        switch (type) {
          case 0:
            if (data != null) {
              int versionCode = data.getVersionCode();
              int code = -1;
              if (this.context != null) {
                SharedPreferences sharedPreferences =
                    this.context.getSharedPreferences("update_normal_sp", Context.MODE_PRIVATE);
                // -1 means no version has been ignored yet.
                code = sharedPreferences.getInt("calvatix_ignore_code", -1);
              }

              // the dialog is skipped for a version the user chose to ignore
              if (versionCode != code) {
                this.showUpdateDialog(data);
              }
            }
          default:
        }
      }
    }
  }

  /**
   * True only when external storage is mounted and its root is both readable and writable. Any
   * exception gives false.
   */
  public static boolean isStorageAvailable() {
    boolean read = false;
    boolean write = false;

    try {
      String state = Environment.getExternalStorageState();
      if (!state.equals(Environment.MEDIA_MOUNTED)) {
        read = false;
        write = false;
      } else {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        if (file.canRead()) {
          read = true;
        }

        if (file.canWrite()) {
          write = true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return write && read;
  }

  /**
   * Returns null when the app has no meta-data or no CALVATIX_CHANNEL key. Exceptions are
   * swallowed.
   */
  private String getChannel() {
    String channel = null;
    ApplicationInfo appInfo;
    try {
      PackageManager pm = this.context.getPackageManager();
      appInfo = pm.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
      channel = (String) appInfo.metaData.get("CALVATIX_CHANNEL");
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return channel;
  }

  public final void setListener(UpdateDialogListener listener) {
    this.listener = listener;
  }
}
