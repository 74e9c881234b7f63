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
    public final void onProgress(View view, String str, int i, int j) {
        int k=0;
        try {
            ItemViewHolder itemviewholder = (ItemViewHolder)view.getTag();
            if (itemviewholder != null && str != null && str.equals(itemviewholder.downloadUrl)) {
                if (i != j) {
                    k = (int) ((i / (double) j) * 100);
                    if (k == 100) {
                        k = 100;
                    } else if(k > 90) {
                        k = 90;
                    }
                } else {
                    k = 100;
                }
                itemviewholder.progressBar.setVisibility(View.VISIBLE);
                itemviewholder.sizeText.setVisibility(View.GONE);
                itemviewholder.progressBar.setProgress(k);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void onComplete(View view, Object obj, String str) {
        try {
            adapter.downloadTracker.untrack(str);
            if (obj != null) {
                AppInfo appinfo = (AppInfo)obj;
                appinfo.extra = 4;
                ToastUtil.showToast(adapter.context, adapter.context.getString(R.string.app_download_success, new Object[] {
                    appinfo.title
                }));
            }
            ItemViewHolder itemviewholder = (ItemViewHolder)view.getTag();
            if (itemviewholder != null && str != null && str.equals(itemviewholder.downloadUrl)) {
                itemviewholder.progressBar.setVisibility(View.VISIBLE);
                itemviewholder.sizeText.setVisibility(View.GONE);
                itemviewholder.progressBar.setProgress(100);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    @Override
    public final void onCancel(final View view, final Object o, final String s) {
        try {
            this.adapter.downloadTracker.untrack(s);
            if (o != null) {
                ((AppInfo)o).extra = 1;
            }
            final ItemViewHolder itemViewHolder = (ItemViewHolder)view.getTag();
            if (itemViewHolder != null && s != null && s.equals(itemViewHolder.downloadUrl)) {
                itemViewHolder.progressBar.setVisibility(View.GONE);
                itemViewHolder.sizeText.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
