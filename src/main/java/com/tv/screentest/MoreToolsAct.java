/*
 * Screen listing further test-tool apps in a scaled grid. onCreate configures the grid and creates
 * an empty app list with its adapter, install manager and download tracker. It registers one
 * receiver for download-state broadcasts and one for package add/remove, then requests the list
 * through ScreenTestListApi with a MoreToolsLoadCallback. The key, click and long-click handlers,
 * both receivers, the callback and refreshHandler are all given this activity, reaching its
 * package-visible fields. onDestroy releases the tracker and unregisters both receivers.
 */
package com.tv.screentest;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvatix.scale.ScreenAdapter;
import com.tv.screentest.adapter.ApkListAdapter;
import com.tv.screentest.bean.AppInfo;
import com.tv.screentest.install.ApkInstallManager;
import com.tv.screentest.install.tracker.DownloadTracker;
import com.tv.screentest.stats.ScreenTestListApi;
import com.tv.screentest.ui.common.SFGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多测试工具主界面
 *
 */
public class MoreToolsAct extends BaseAct {
    
    /**
     * APK列表显示 GridView 控件
     *
     */
    SFGridView gridView;
    
    /**
     * 更多工具列表状态显示 TextView 控件
     *
     */
    TextView statusText;

    /**
     * 进度条 ProgressBar 控件
     *
     */
    ProgressBar progressBar;
    
    /**
     * apks 列表
     *
     */
    List<AppInfo> apps;
    
    /**
     * APK列表适配器
     *
     */
    ApkListAdapter adapter;
    
    /**
     * APK列表中被选中的 app
     *
     */
    AppInfo selectedApp;
    
    /**
     * APK 安装管理
     *
     */
    ApkInstallManager packageLoader;
    
    /**
     * 下载追踪器
     *
     */
    DownloadTracker downloadTracker;

    
    /**
     * 监听下载任务中的状态变化信息
     *
     */
    private BroadcastReceiver downloadReceiver;

    /**
     * APK 安装广播接收器，接受的 Action 为 Intent.ACTION_PACKAGE_ADDED，
     * Intent.ACTION_PACKAGE_REMOVED
     *
     */
    private BroadcastReceiver packageReceiver;

    private Dialog dialog4 = null;

    private View emptyView = null;

    
    /**
     * 消息处理器
     *
     */
    Handler refreshHandler = new MoreToolsHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.more_tools_layout);

        this.gridView = (SFGridView)this.findViewById(R.id.other_app_gridView);
        this.statusText = (TextView)this.findViewById(R.id.statustext);
        this.progressBar = (ProgressBar) this.findViewById(R.id.more_tool_progress);
        // The design size is set before the scaleWidth and scaleHeight calls below, whose
        // arguments are in 1920×1080 design units.
        ScreenAdapter.getInstance(this.getApplicationContext()).setDesignSize(1920, 1080);
        this.gridView.centerGravity();
        this.gridView.setHorizontalSpacing(ScreenAdapter.getInstance(this.getApplicationContext())
                                                        .scaleWidth(40));
        this.gridView.setVerticalSpacing(ScreenAdapter.getInstance(this.getApplicationContext())
                                                      .scaleHeight(40));
        // Both vertical offsets use the same 34-unit design value.
        this.gridView.setVerticalOffsets(ScreenAdapter.getInstance(this.context).scaleHeight(34), 
            ScreenAdapter.getInstance(this.context).scaleHeight(34));
        this.gridView.setColumnWidth(ScreenAdapter.getInstance(this.getApplicationContext())
                                                  .scaleWidth(400));
        this.gridView.setRowHeight(ScreenAdapter.getInstance(this.getApplicationContext())
                                                .scaleHeight(180));
        // Called after the column width, row height and spacings above are in place.
        this.gridView.resetNumColumns();
        this.gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        this.packageLoader = new ApkInstallManager(this);
        this.downloadTracker = new DownloadTracker();

        // The list starts empty and is passed to the adapter together with the download tracker
        // that onDestroy later releases.
        this.apps = new ArrayList<AppInfo>();
        this.adapter = new ApkListAdapter(this, downloadTracker, this.apps);
        this.gridView.setAdapterInternal(this.adapter);

        ScreenAdapter.getInstance(this.getApplicationContext()).scaleView(
            this.findViewById(R.id.base_background_linearlayout));

        this.gridView.setOnKeyListener(new MoreToolsKeyListener(this));
        this.gridView.setOnItemClickListener(new MoreToolsItemClickListener(this));
        this.gridView.setOnItemLongClickListener(new MoreToolsItemLongClickListener(this));
        
        // Change, completion and failure broadcasts of downloads all go to the same
        // DownloadStateReceiver.
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("com.calvatix.ghost.download.change");
        downloadFilter.addAction("com.calvatix.ghost.download.over");
        downloadFilter.addAction("com.calvatix.ghost.download.failed");
        this.downloadReceiver = new DownloadStateReceiver(this);
        
        IntentFilter pmAction = new IntentFilter();
        pmAction.addAction(Intent.ACTION_PACKAGE_ADDED);
        pmAction.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package add and remove broadcasts carry a package: data URI, so without this scheme the
        // filter would match none of them.
        pmAction.addDataScheme("package");
        this.packageReceiver = new PackageChangeReceiver(this);
        
        // Both receivers are registered here and unregistered in onDestroy; keep the pairing,
        // since unregistering a receiver that was never registered throws.
        this.registerReceiver(this.downloadReceiver, downloadFilter);
        this.registerReceiver(this.packageReceiver, pmAction);
        
        // A failure to start the request is only logged, and the grid keeps its empty list.
        try {
            ScreenTestListApi.requestList(new MoreToolsLoadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示状态文字并隐藏进度条
     *
     */
    static void hideProgressWithMessage(MoreToolsAct act) {
        // Shows the fixed status string, then hides the progress bar if it exists; any exception,
        // such as from a null statusText, is only logged.
        try {
            act.statusText.setText(act.getString(R.string.more_tools_status));
            if (act.progressBar != null) {
                act.progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tracker is released before both receivers are unregistered.
        if (this.downloadTracker != null) {
            this.downloadTracker.release();
        }
        
        this.unregisterReceiver(this.packageReceiver);
        this.unregisterReceiver(this.downloadReceiver);
        
    }
}
