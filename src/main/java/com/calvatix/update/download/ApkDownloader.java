package com.calvatix.update.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calvatix.update.executor.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one APK in the background into the public Download folder (useExternal) or the app's
 * files dir, and reports progress and completion on the main thread. cancel() stops a running
 * download and drops its partial file; a finished file is kept.
 */
public final class ApkDownloader {
  private static final String TAG = "ApkDownloader";

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * volatile because cancel() runs on the caller's thread while the read loop runs on an executor
   * thread.
   */
  private volatile boolean cancelled = false;

  /** fileName is appended to the folder as given (it may start with "/"). */
  public void download(Context context, final String url, String fileName,
      final DownloadListener listener, boolean useExternal) {
    File dir = useExternal
        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        : context.getFilesDir();
    final File file = new File(dir, fileName);
    // Reset here so one downloader can run again after a cancel; a cancel() made before this line
    // has no effect.
    this.cancelled = false;
    TaskExecutor.execute(new Runnable() {
      @Override
      public void run() {
        fetch(url, file, listener);
      }
    });
  }

  public void cancel() {
    this.cancelled = true;
  }

  private void fetch(String url, final File file, final DownloadListener listener) {
    boolean done = false;
    try {
      // The folder may not exist yet; if mkdirs fails, opening the file below throws.
      file.getParentFile().mkdirs();
      HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
      try {
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
          throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
        }

        // -1 when the server sends no length; percent then stays -1 and no progress is posted.
        final int total = conn.getContentLength();
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(file);
        try {
          byte[] buffer = new byte[8192];
          int current = 0;
          int lastPercent = -1;
          int n;
          // Cancellation is checked before each read, so a cancel stops after at most one more 8
          // KB write.
          while (!this.cancelled && (n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            // current*100 is done in long because as an int it would overflow once current passes
            // 21,474,836 bytes.
            current += n;
            // progress goes out once per percent, and only when the size is known
            int percent = total > 0 ? (int) ((long) current * 100 / total) : -1;
            // E.g. total 1,000,000 with reads of 8192: percent moves by 0 or 1 each read, so there
            // are at most 101 posts.
            if (percent != lastPercent) {
              lastPercent = percent;
              final int now = current;
              this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                  listener.onProgress(now, total);
                }
              });
            }
          }
          // A loop ended by cancel leaves done false, so the partial file is deleted below.
          done = !this.cancelled;
        } finally {
          out.close();
          in.close();
        }
      } finally {
        conn.disconnect();
      }
    } catch (IOException e) {
      // Errors are only logged; the listener hears nothing, and done stays false, so the partial
      // file is deleted.
      Log.e(TAG, "download failed: " + url, e);
    }

    if (done) {
      // Posted behind any pending progress posts on the same handler, so every onProgress arrives
      // before onDownloadComplete.
      this.mainHandler.post(new Runnable() {
        @Override
        public void run() {
          // a cancel that came in before this point still drops the download
          if (cancelled) {
            file.delete();
          } else {
            listener.onDownloadComplete(file);
          }
        }
      });
    } else {
      file.delete();
    }
  }
}
