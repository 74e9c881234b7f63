/*
 * Per-task link to a main-thread ProgressHandler: startProgress restarts the repeating progress
 * message, stopProgress cancels it, and sendComplete queues one completion message.
 */
package com.tv.screentest.download;

import android.os.Handler;
import android.os.Looper;

final class DownloadNotifier {

	private Handler		handler;
	public final int progressMsg = 1;
	public final int completeMsg = 2;
	final DownloadTask	task;

	DownloadNotifier(DownloadTask downloadTask) {
		task = downloadTask;
		handler = new ProgressHandler(this, Looper.getMainLooper());
	}

	public final void startProgress() {
		// Removing first keeps a single progress loop running even when startProgress is called
		// twice.
		handler.removeMessages(progressMsg);
		handler.sendEmptyMessage(progressMsg);
	}

	public final void stopProgress() {
		
		handler.removeMessages(progressMsg);
	}

	public final void sendComplete() {
		handler.sendEmptyMessage(completeMsg);
	}

}
