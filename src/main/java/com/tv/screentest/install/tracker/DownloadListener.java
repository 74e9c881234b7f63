package com.tv.screentest.install.tracker;

import android.view.View;

/**
 * Download events for one grid row: the row view and the item it shows (tag).
 */
public interface DownloadListener
{
    void onProgress(View view, String uri, int nowBytes, int totalBytes);

    void onComplete(View view, Object tag, String uri);

    void onCancel(View view, Object tag, String uri);
}
