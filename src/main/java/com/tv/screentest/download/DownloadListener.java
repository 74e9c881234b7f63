/*
 * Callbacks through which a download reports completion, an error with the app name, a failure to
 * start, and byte progress.
 */
package com.tv.screentest.download;

public interface DownloadListener {

	public void onComplete(String uri);
	public void onError(String uri, String name);
	public void onFailed();
	public void onProgress(DownloadInfo downloadinfo, int downloaded, int total);
}
