/*
 * Main-thread handler for one task's notifier. Message 1 reports progress and re-posts itself
 * every 800 ms until the downloaded size equals a non-zero total, and message 2 reports
 * completion.
 */
package com.tv.screentest.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ProgressHandler extends Handler {

	final DownloadNotifier	notifier;

	ProgressHandler(DownloadNotifier downloadnotifier, Looper looper) {
		super(looper);
		notifier = downloadnotifier;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			if (notifier.task.listener != null) { //实现每0.8秒进行一次回调
				// Both sizes are cast to int before they are passed on.
				notifier.task.listener.onProgress(notifier.task.info,
						(int) notifier.task.info.getDownloadedSize(), (int) notifier.task.info.getTotalSize());
			}
				
			// The non-zero test keeps the loop running while both sizes are still 0 before the
			// total is known.
			if (notifier.task.info != null
					&& notifier.task.info.getDownloadedSize() == notifier.task.info.getTotalSize()
					&& notifier.task.info.getDownloadedSize() != 0L) {
				notifier.stopProgress();
			} else { // 尚未下载完成，0.8秒后再次回调
				sendEmptyMessageDelayed(1, 800L);
			}
			break;

		case 2:
			if (notifier.task.listener != null) {
				notifier.task.listener.onComplete(notifier.task.info.uri);
			}
			break;

		default:
			break;
		}
	}
}
