package com.tv.screentest.download;

public interface DownloadListener {

	public void onComplete(String uri);
	public void onError(String uri, String type);
	public void onFailed();
	public void onProgress(DownloadInfo downloadinfo, int downloaded, int total);
}
