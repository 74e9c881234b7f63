package com.calvatix.update;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.calvatix.update.download.ApkDownloader;
import com.calvatix.update.download.DownloadListener;
import com.calvatix.update.model.UpdateInfo;
import com.calvatix.update.view.UpdateView;

final class DownloadClickListener implements View.OnClickListener {

  final UpdateChecker owner;
  private final AlertDialog dialog;
  private final UpdateView view;
  private final UpdateInfo info;
  private final ApkDownloader tracker;
  private DownloadListener callback;

  DownloadClickListener(UpdateChecker owner, AlertDialog dialog, UpdateView view, UpdateInfo info,
      ApkDownloader tracker) {
    this.owner = owner;
    this.dialog = dialog;
    this.view = view;
    this.info = info;
    this.tracker = tracker;
    this.callback = new DownloadCallback(this, dialog, info, view);
  }

  @Override
  public final void onClick(View clickedView) {
    if (this.owner.context != null) {
      {
        // The downloading state is shown only for a visible dialog, but the download starts either
        // way.
        if (this.dialog.isShowing()) {
          this.view.showDownloading();
        }

        String url = this.info.getDownloadUrl();
        if (url != null) {
          String name = null;
          try {
            // The name keeps its leading slash, e.g. ".../a/app.apk" gives "/app.apk". A URL with
            // no slash makes substring throw, and the default name is used.
            name = url.substring(url.lastIndexOf("/"));
          } catch (Exception e) {
            e.printStackTrace();
          }

          if (TextUtils.isEmpty(name)) {
            name = "CalvatixUpdate.apk";
          }

          // Storage availability is checked again on every click.
          this.tracker.download(this.owner.context, url, name, this.callback,
              UpdateChecker.isStorageAvailable());
        }
      }
    }
  }
}
