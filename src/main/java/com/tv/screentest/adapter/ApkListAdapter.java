/*
 * Binds a list of AppInfo entries to rows that show an icon, a title, the file size, a status icon
 * and a download progress bar. getView recycles rows through an ItemViewHolder kept as the view's
 * tag and binds each item's fields. It then reads the item's extra code to decide whether the
 * progress bar replaces the size text. For codes 2 and 3 it sets the bar from the global
 * downloader's current state and registers the row with the DownloadTracker, passing a
 * DownloadCallback that updates the row as bytes arrive and changes extra when the download
 * completes or is cancelled.
 */
package com.tv.screentest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvatix.scale.ScreenAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tv.screentest.R;
import com.tv.screentest.app.APPGlobal;
import com.tv.screentest.bean.ApkFileInfo;
import com.tv.screentest.bean.AppInfo;
import com.tv.screentest.download.DownloadInfo;
import com.tv.screentest.download.DownloadManager;
import com.tv.screentest.install.tracker.DownloadTracker;
import com.tv.screentest.ui.common.UpdateDlProgressBar;

import java.util.List;

public final class ApkListAdapter extends BaseAdapter
{
    /**
     * Icon options: images are kept in memory and on disk, corners are rounded by 4, and the old
     * image stays in place while a recycled row loads a new one.
     */
    private final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory()
            .cacheOnDisc()
            .resetViewBeforeLoading(false)
            .displayer(new RoundedBitmapDisplayer(4))
            .build();

    Context context;
    /**
     * Shared with DownloadCallback, which untracks finished or cancelled URLs through it.
     */
    DownloadTracker downloadTracker;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference; getCount and getView read it live, so changes to it
     * show only after notifyDataSetChanged.
     */
    private List<AppInfo> items;

    public ApkListAdapter(Context context, DownloadTracker downloadTracker, List<AppInfo> list)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.downloadTracker = downloadTracker;
        this.items = list;
    }

    public final int getCount()
    {
        return this.items.size();
    }

    public final Object getItem(int index)
    {
        return this.items.get(index);
    }

    public final long getItemId(int index)
    {
        // The position doubles as the id, so ids shift when the list changes.
        return index;
    }

    public final View getView(int index, View convertView, ViewGroup parent)
    {
        ItemViewHolder viewHolder = null;
        // Views are looked up once for each new row; a recycled row reuses the holder from its
        // tag.
        if (convertView == null)
        {
            viewHolder = new ItemViewHolder(this);
            convertView = this.inflater.inflate(R.layout.apk_market_category_content, null);
            viewHolder.container = ((RelativeLayout)convertView.findViewById(R.id.apk_app_item));
            viewHolder.icon = ((ImageView)convertView.findViewById(R.id.apk_app_icon));
            viewHolder.sizeText = ((TextView)convertView.findViewById(R.id.apk_app_size));
            viewHolder.statusIcon = ((ImageView)convertView.findViewById(R.id.iv_app_status));
            viewHolder.nameText = ((TextView)convertView.findViewById(R.id.apk_app_title));
            viewHolder.progressBar = ((UpdateDlProgressBar)convertView.findViewById(R.id.custom_progress));
            // Layout sizes are read as 1920x1080 units and scaled once, only for newly inflated
            // rows.
            ScreenAdapter.getInstance(this.context).setDesignSize(1920, 1080);
            ScreenAdapter.getInstance(this.context).scaleView(viewHolder.container);
            viewHolder.progressBar.setDrawable(this.context.getResources().getDrawable(R.drawable.progressbar));
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ItemViewHolder)convertView.getTag();
        }
        // A null list entry gets a blank title and the default icon.
        AppInfo item = this.items.get(index);

        if (item != null)
        {
            // Stored so DownloadCallback can check that a recycled row still shows this URL before
            // updating it.
            viewHolder.downloadUrl = item.url;
            viewHolder.sizeText.setText(String.valueOf(item.versionCode));
            if (TextUtils.isEmpty(item.title))
            {
                viewHolder.nameText.setText("");
            }
            else
            {
                viewHolder.nameText.setText(item.title.trim());
            }
            if (item.enabled)
            {
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.statusIcon.setVisibility(View.GONE);
            }

            // Formats the byte count with the platform's file-size units for the current locale.
            viewHolder.sizeText.setText(Formatter.formatFileSize(this.context, item.fileSize));

            if (!TextUtils.isEmpty(item.icon))
            {
                ImageLoader.getInstance().displayImage(item.icon, viewHolder.icon, this.displayOptions);
            }
            else
            {
                viewHolder.icon.setImageResource(R.drawable.tctm_app_default_icon);
            }
            // Each row starts from the idle layout, with the bar hidden and the size shown. Only
            // the extra codes below change this, so a previous item's bar does not carry over.
            viewHolder.progressBar.setVisibility(View.GONE);
            // a recycled row may still have the size hidden from an earlier download state
            viewHolder.sizeText.setVisibility(View.VISIBLE);

            try
            {
                // Codes 2 and 3 share the downloading layout, 4 shows a full bar, and any other
                // code, including the 1 that DownloadCallback.onCancel writes, keeps the idle
                // layout.
                switch(item.extra)
                {
                case 2:
                case 3:
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.sizeText.setVisibility(View.GONE);
                    try
                    {
                        // Sets the bar from the downloader's current state, so a rebound row shows
                        // progress at once instead of waiting for the next callback. Any failure
                        // here is ignored and the bar is left unset.
                        DownloadInfo downloadInfo = APPGlobal.instance.getDownloader().getDownloadInfo(item.url);
                        if (downloadInfo != null)
                        {
                            int progress = 0;
                            // A zero total leaves progress at 0. The double cast keeps the
                            // fraction: 300 of 1200 bytes gives 25.
                            if (downloadInfo.getTotalSize() != 0) {
                                progress = (int) ((downloadInfo.getDownloadedSize() / (double) downloadInfo.getTotalSize())*100);
                            }
                            viewHolder.progressBar.setProgress(progress);
                        }
                    }
                    catch (Exception e)
                    {
                    }
                    // Registers this row with the tracker under the item's URL. The new
                    // DownloadCallback drives later updates, and the ApkFileInfo carries the
                    // package, the version, the target APK path and the size.
                    this.downloadTracker.track(item.url, convertView, item, new DownloadCallback(this), new ApkFileInfo(item.packageName, item.versionCode, item.versionName, DownloadManager.buildApkPath(item.url, item.packageName, item.versionCode), item.fileSize));
                    break;
                case 4:
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.sizeText.setVisibility(View.GONE);
                    // 4 is the value onComplete writes, so a finished item keeps a full bar after
                    // it is rebound.
                    viewHolder.progressBar.setProgress(100);
                    break;
                default:
                    break;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            viewHolder.nameText.setText("");
            viewHolder.icon.setImageResource(R.drawable.tctm_app_default_icon);
        }
        return convertView;
    }
}
