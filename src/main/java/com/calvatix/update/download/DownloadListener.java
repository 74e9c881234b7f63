package com.calvatix.update.download;

import java.io.File;

/**
 * Progress and completion of an ApkDownloader download, called on the main thread.
 */
public interface DownloadListener {
  void onDownloadComplete(File file);

  /**
   * current is bytes written so far; total is the server's positive length.
   */
  void onProgress(int current, int total);
}
