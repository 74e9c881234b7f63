package com.calvatix.update;

import android.content.DialogInterface;

import com.calvatix.update.download.ApkDownloader;

final class DismissListener implements DialogInterface.OnDismissListener {
  final UpdateChecker owner;
  private final ApkDownloader tracker;

  DismissListener(UpdateChecker owner, ApkDownloader tracker) {
    this.owner = owner;
    this.tracker = tracker;
  }

  /**
   * Closing the dialog in any way cancels the download it started.
   */
  @Override
  public final void onDismiss(DialogInterface dialog) {
    if (this.tracker != null) {
      this.tracker.cancel();
    }

  }
}
