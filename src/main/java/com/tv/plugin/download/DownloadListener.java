package com.tv.plugin.download;

public abstract interface DownloadListener {
	
	void onProgress(int fileSize, int readedSize);
	
	void onStatus(int status, String message);
	
}
