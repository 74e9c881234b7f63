package com.tv.screentest.install.tracker;

import android.view.View;

import com.tv.screentest.bean.ApkFileInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers which grid row shows which download uri and hands the uri's events to that row.
 */
public final class DownloadTracker
{
    private final Map<String, Row> rows = new HashMap<String, Row>();

    public final void track(String url, View view, Object tag, DownloadListener callback, ApkFileInfo apkFile)
    {
        rows.put(url, new Row(view, tag, callback));
    }

    public final void untrack(String url)
    {
        rows.remove(url);
    }

    public final com.tv.screentest.install.listener.DownloadListener getListener(String uri)
    {
        return rows.get(uri);
    }

    public final void release()
    {
        rows.clear();
    }

    private static final class Row implements com.tv.screentest.install.listener.DownloadListener
    {
        final View view;
        final Object tag;
        final DownloadListener callback;

        Row(View view, Object tag, DownloadListener callback)
        {
            this.view = view;
            this.tag = tag;
            this.callback = callback;
        }

        @Override
        public void onPending()
        {
            // nothing has been received yet: the row keeps the bar it shows
        }

        @Override
        public void onProgress(String uri, int nowBytes, int totalBytes)
        {
            callback.onProgress(view, uri, nowBytes, totalBytes);
        }

        @Override
        public void onComplete(String uri)
        {
            callback.onComplete(view, tag, uri);
        }

        @Override
        public void onFailed(String uri)
        {
            callback.onCancel(view, tag, uri);
        }
    }
}
