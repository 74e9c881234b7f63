package com.tv.screentest.install.listener;

/**
 * Download events of one uri, as DownloadStateReceiver reads them from the download broadcasts.
 */
public interface DownloadListener
{
    void onPending();

    void onProgress(String uri, int nowBytes, int totalBytes);

    void onComplete(String uri);

    void onFailed(String uri);
}
