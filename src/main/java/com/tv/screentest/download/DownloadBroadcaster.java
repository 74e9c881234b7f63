/*
 * Turns a DownloadManager's download callbacks into broadcasts, using that manager's context, task
 * map and UI handler through the service field. onProgress also drops a finished task and may show
 * a toast. onError cancels the download before announcing failure. onFailed only re-posts message
 * 1 on the UI handler.
 */
package com.tv.screentest.download;

import android.content.Intent;

import com.tv.screentest.R;
import com.tv.screentest.install.ToastUtil;

final class DownloadBroadcaster implements DownloadListener {
    final DownloadManager service;

    DownloadBroadcaster(DownloadManager downloadManagerService) {
        this.service = downloadManagerService;
    }

    @Override
    public final void onProgress(DownloadInfo info, int nowBytes, int totalBytes) {
        // Progress equal to the total, e.g. 4096 of 4096 bytes, marks the transfer done: the task
        // is removed by its uri, and the change broadcast below is still sent.
        if (nowBytes == totalBytes) {
            this.service.tasks.remove(info.uri);
            String str = null;
            // Toast text is built only for a package other than this app's own; for this app str
            // stays null.
            if (!info.packageName.equals(this.service.context.getPackageName())) {
                str = info.appName + this.service.context.getResources().getString(R.string.download_apk);
            }
            if (this.service.isMarketForeground()) {
                ToastUtil.showToast(this.service.context, str);
            }
        }
        Intent intent = new Intent("com.calvatix.ghost.download.change");
        intent.putExtra("com.calvatix.ghost.extra.uri", info.uri);
        intent.putExtra("com.calvatix.ghost.extra.nowbytes", nowBytes);
        intent.putExtra("com.calvatix.ghost.extra.totalbytes", totalBytes);
        this.service.context.sendBroadcast(intent);
    }

    @Override
    public final void onComplete(String key) {
        Intent intent = new Intent("com.calvatix.ghost.download.over");
        intent.putExtra("com.calvatix.ghost.extra.uri", key);
        this.service.context.sendBroadcast(intent);
    }

    @Override
    public final void onError(String key, String str) {
        // Cancel runs before the failure broadcast; an exception from either is printed and
        // swallowed, so no broadcast goes out if cancel throws.
        try {
            this.service.cancelDownload(key);
            Intent intent = new Intent("com.calvatix.ghost.download.failed");
            intent.putExtra("com.calvatix.ghost.extra.uri", key);
            intent.putExtra("com.calvatix.ghost.extra.name", str);
            this.service.context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailed() {
        try {
            // Removing any pending message 1 before sending keeps repeated failures from queuing
            // more than one message 1 from this path.
            this.service.uiHandler.removeMessages(1);
            this.service.uiHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
