/*
 * Receives download events for ApkListAdapter rows and shows them on the row views. Each handler
 * reads the ItemViewHolder from the view's tag. It changes the views only if the holder's URL
 * still equals the event's URL, because a recycled row may now show another item. Completion and
 * cancellation also untrack the URL and write a new extra code into the AppInfo tag, which getView
 * reads on the next bind.
 */
package com.tv.screentest.adapter;

import android.view.View;

import com.tv.screentest.R;
import com.tv.screentest.bean.AppInfo;
import com.tv.screentest.install.tracker.DownloadListener;
import com.tv.screentest.install.ToastUtil;

final class DownloadCallback implements DownloadListener {

    final ApkListAdapter adapter;

    DownloadCallback(ApkListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onProgress(View view, String uri, int nowBytes, int totalBytes) {
        int progress=0;
        try {
            ItemViewHolder itemviewholder = (ItemViewHolder)view.getTag();
            if (itemviewholder != null && uri != null && uri.equals(itemviewholder.downloadUrl)) {
                // Equal byte counts mean the download is done and give 100, which also covers both
                // counts being zero. Otherwise the percentage is capped at 90: 950 of 1000 gives
                // 95 and is shown as 90. The bar therefore reaches 100 only when the counts are
                // equal or in onComplete.
                if (nowBytes != totalBytes) {
                    progress = (int) ((nowBytes / (double) totalBytes) * 100);
                    if (progress > 90 && progress != 100) {
                        progress = 90;
                    }
                } else {
                    progress = 100;
                }
                itemviewholder.progressBar.setVisibility(View.VISIBLE);
                itemviewholder.sizeText.setVisibility(View.GONE);
                itemviewholder.progressBar.setProgress(progress);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void onComplete(View view, Object tag, String uri) {
        try {
            // The untrack comes first, so the tracker entry is removed even if a later cast or
            // view update throws.
            adapter.downloadTracker.untrack(uri);
            if (tag != null) {
                AppInfo appinfo = (AppInfo)tag;
                // Marks the item finished; getView shows a full bar for code 4.
                appinfo.extra = 4;
                ToastUtil.showToast(adapter.context, adapter.context.getString(R.string.app_download_success, new Object[] {
                    appinfo.title
                }));
            }
            ItemViewHolder itemviewholder = (ItemViewHolder)view.getTag();
            if (itemviewholder != null && uri != null && uri.equals(itemviewholder.downloadUrl)) {
                itemviewholder.progressBar.setVisibility(View.VISIBLE);
                itemviewholder.sizeText.setVisibility(View.GONE);
                itemviewholder.progressBar.setProgress(100);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    @Override
    public final void onCancel(final View view, final Object tag, final String uri) {
        try {
            this.adapter.downloadTracker.untrack(uri);
            // Writing 1 makes getView fall back to the idle layout on the next bind.
            if (tag != null) {
                ((AppInfo)tag).extra = 1;
            }
            final ItemViewHolder itemViewHolder = (ItemViewHolder)view.getTag();
            if (itemViewHolder != null && uri != null && uri.equals(itemViewHolder.downloadUrl)) {
                // Restores the idle layout, with the bar hidden and the size text shown.
                itemViewHolder.progressBar.setVisibility(View.GONE);
                itemViewHolder.sizeText.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
