/*
 * Receives download progress as byte counts, and status codes with a message.
 */
package com.tv.plugin.download;

public interface DownloadListener {
	
	void onProgress(int fileSize, int readedSize);
	
	void onStatus(int status, String message);
	
}
