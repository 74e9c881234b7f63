/*
 * View references for one ApkListAdapter row, kept in the row's tag so recycled rows skip the
 * lookups. It also records the URL the row was last bound to, which DownloadCallback compares
 * before it updates the row.
 */
package com.tv.screentest.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv.screentest.ui.common.UpdateDlProgressBar;

final class ItemViewHolder
{
    public RelativeLayout container;
    public String downloadUrl;
    public ImageView icon;
    public TextView nameText;
    public UpdateDlProgressBar progressBar;
    public TextView sizeText;
    public ImageView statusIcon;

    final ApkListAdapter adapter;

    ItemViewHolder(ApkListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
