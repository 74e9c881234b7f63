package com.calvatix.update;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.calvatix.update.config.UpdateConfig;
import com.calvatix.update.download.DownloadListener;
import com.calvatix.update.model.UpdateInfo;
import com.calvatix.update.util.Md5Util;
import com.calvatix.update.view.UpdateView;

import java.io.File;

/**
 * Handles download events for one update dialog and installs the APK when the MD5 check passes or
 * isn't required.
 */
final class DownloadCallback implements DownloadListener {
  final DownloadClickListener owner;
  private final AlertDialog dialog;
  private final UpdateInfo info;
  private final UpdateView view;

  DownloadCallback(DownloadClickListener owner, AlertDialog dialog, UpdateInfo info, UpdateView view) {
    this.owner = owner;
    this.dialog = dialog;
    this.info = info;
    this.view = view;
  }

  @Override
  public final void onDownloadComplete(File file) {
    if (this.owner.owner.context != null) {
      if (this.dialog != null && this.dialog.isShowing()) {
        this.dialog.dismiss();
      }

      // With no info, checking turned off, or no expected hash, the file is installed without a
      // check.
      if (this.info == null
          || !this.info.isCheckMd5()
          || TextUtils.isEmpty(this.info.getMd5())) {
        if (file.exists()) {
          try {
            Runtime runtime = Runtime.getRuntime();
            // The files directory and the APK are made readable by other users so the package
            // installer can open the file: URI in app storage.
            runtime.exec("chmod 755 " + this.owner.owner.context.getFilesDir() + File.separator);
            runtime.exec("chmod 644 " + file.getAbsolutePath());
            Intent installIntent = new Intent();
            installIntent.setAction(Intent.ACTION_VIEW);
            // Required because the context may not be an activity.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            this.owner.owner.context.startActivity(installIntent);
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }

      } else {
        try {
          String md5 = Md5Util.getFileMd5(file.getAbsolutePath());
          // On a mismatch nothing is installed. The info goes to the handler as message 2, which
          // shows a toast and may report the failure.
          if (!this.info.getMd5().equals(md5)) {
            if (UpdateConfig.debug) {
              Log.e("calvatix_udapte CalvatixUpdateImpl", "md5 = " + md5);
            }

            if (UpdateConfig.debug) {
              Log.e("calvatix_udapte CalvatixUpdateImpl", "sub.getMd5() = " + this.info.getMd5());
            }

            Message msg = this.owner.owner.handler.obtainMessage();
            msg.what = 2;
            msg.obj = this.info;
            this.owner.owner.handler.sendMessage(msg);
            return;
          }
        } catch (Exception ex) {
          ex.printStackTrace();
          // A file whose MD5 can't be read is not installed: it fails the check like a mismatch.
          this.owner.owner.handler.obtainMessage(2, this.info).sendToTarget();
          return;
        }

        if (file.exists()) {
          try {
            Runtime runtime = Runtime.getRuntime();
            runtime.exec("chmod 755 " + this.owner.owner.context.getFilesDir() + File.separator);
            runtime.exec("chmod 644 " + file.getAbsolutePath());
            Intent installIntent = new Intent();
            installIntent.setAction(Intent.ACTION_VIEW);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            this.owner.owner.context.startActivity(installIntent);
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }

      }
    }
  }

  @Override
  public final void onProgress(int current, int total) {
    if (this.owner.owner.context != null) {
      // Clamped into 0..total so the percentage stays within 0..100.
      if (current < 0) {
        current = 0;
      }

      if (current > total) {
        current = total;
      }

      // Widened to long so current*100 can't overflow an int. Example: 512 of 2048 gives 25.
      int currentProgress = (int) ((long) current * 100 / total);
      if (this.dialog != null && this.dialog.isShowing()) {
        // The progress view is updated only while the dialog is visible.
        this.view.setProgress(currentProgress);
      }
    }

  }
}
