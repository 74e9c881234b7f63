/*
 * Makes one install-or-download decision off the UI thread for a single AppInfo of the more-tools
 * screen. doInBackground asks the downloader for the app's status code and branches on it. It
 * starts a fresh download, re-registers an existing task, hands a stored APK to the installer, or
 * does nothing. Every path that queues work sets the item's extra to 2 and posts message 1 to the
 * activity's refresh handler so the grid redraws. onPostExecute does nothing, and exceptions are
 * printed and dropped.
 */
package com.tv.screentest;

import android.os.AsyncTask;

import com.tv.screentest.app.APPGlobal;
import com.tv.screentest.bean.ApkFileInfo;
import com.tv.screentest.bean.AppInfo;
import com.tv.screentest.download.DownloadInfo;
import com.tv.screentest.download.DownloadManager;
import com.tv.screentest.download.DownloadTask;
import com.tv.screentest.install.Logger;
import com.tv.screentest.install.ToastUtil;

public final class InstallTask extends AsyncTask
{
  final MoreToolsAct activity;
  /**
   * The same AppInfo object the activity's list holds, so changes to enabled and extra show on the
   * next grid redraw.
   */
  private AppInfo appInfo;

  public InstallTask(MoreToolsAct activity, AppInfo appInfo)
  {
    this.activity = activity;
    this.appInfo = appInfo;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return doInstall();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
  }

  private Void doInstall()
  {
    try
    {
      if (this.appInfo != null)
      {
        int status = MoreToolsAct.getDownloader().getStatus(this.appInfo.packageName, this.appInfo.url, this.appInfo.packageName, this.appInfo.versionCode, this.appInfo.versionName);
        // Only statuses above 5 mark the app as enabled; for example, 6 sets true and 4 sets
        // false.
        if (status > 5)
          this.appInfo.enabled = true;
        else
          this.appInfo.enabled = false;
        switch (status)
        {
        case 1:
          downloadApk();
          break;
        case 2:
          // Status 2 starts nothing. It only refreshes the item when the downloader already holds
          // a task for the url.
          boolean tasking = MoreToolsAct.getDownloader().getTask(this.appInfo.url) != null;
          if (tasking)
          {
            this.appInfo.extra = 2;
            // Removing any pending message 1 first merges quick successive refreshes into one, run
            // 50 ms later.
            this.activity.refreshHandler.removeMessages(1);
            this.activity.refreshHandler.sendEmptyMessageDelayed(1, 50L);
            }
          break;
        case 3:
              // Status 3 creates the task for the url again and registers its info with the
              // package loader, carrying over the version name.
              DownloadTask task = MoreToolsAct.getDownloader().createTask(this.appInfo.url);
              boolean succ = false;
              if (task != null)
              {
                DownloadInfo downloadInfo = task.getInfo();
                if (downloadInfo != null)
                {
                  downloadInfo.versionName = this.appInfo.versionName;
                  this.activity.packageLoader.addDownload(downloadInfo);
                }
                // Success depends only on a task coming back, even if that task had no info to
                // register.
                succ = true;
              }
              if (succ)
              {
                this.appInfo.extra = 2;
                this.activity.refreshHandler.removeMessages(1);
                this.activity.refreshHandler.sendEmptyMessageDelayed(1, 50L);
                }
              break;
        case 6:
        	// Status 6 installs from the stored APK when the installer finds one for this url,
        	// package and version code; otherwise it downloads again.
        	boolean launcher = APPGlobal.instance.getInstaller().getApkFileInfo(this.appInfo.url, this.appInfo.packageName, this.appInfo.versionCode) != null;
		   if (launcher)
		   {
			   installFromStore();
		   }
      	    else
		   {
			   downloadApk();
		   }
		break;
		
	case 4:
	        installFromStore();
	        break;
	   default:
		   break;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  private void installFromStore()
  {
    try
    {
      ApkFileInfo apkFileInfo = APPGlobal.instance.getInstaller().getApkFileInfo(this.appInfo.url, this.appInfo.packageName, this.appInfo.versionCode);
      // The stored record is updated in place before the package loader queues it: version name
      // and url from the app, status 1, progress 0. An exception at any step skips the toast.
      apkFileInfo.versionName = this.appInfo.versionName;
      apkFileInfo.status = 1;
      apkFileInfo.url = this.appInfo.url;
      apkFileInfo.progress = 0;
      this.activity.packageLoader.addApkFile(apkFileInfo);
      ToastUtil.showToast(this.activity, this.activity.getString(R.string.apk_installing, new Object[] { this.appInfo.title }));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void downloadApk()
  {
    DownloadInfo downloadInfo = new DownloadInfo();
    downloadInfo.uri = this.appInfo.url;
    downloadInfo.referer = "";
    downloadInfo.icon = this.appInfo.icon;
    downloadInfo.appName = this.appInfo.title;
    downloadInfo.packageName = this.appInfo.packageName;
    downloadInfo.versionCode = this.appInfo.versionCode;
    downloadInfo.versionName = this.appInfo.versionName;
    try
    {
      DownloadManager downloadManager = MoreToolsAct.getDownloader();
      // The save path is derived from the url, package name and version code.
      downloadInfo.savePath = DownloadManager.buildApkPath(downloadInfo.uri, downloadInfo.packageName, downloadInfo.versionCode);
      Logger.debug("size", "info ::: " + downloadInfo.toString());
      // A non-null return from startDownload counts as a started download. Only then is the info
      // handed to the package loader and the grid refreshed.
      boolean result = downloadManager.startDownload(downloadInfo) != null;
      if (result)
      {
    	  this.activity.packageLoader.addDownload(downloadInfo);
      }
      if (result)
      {
        this.appInfo.extra = 2;
        this.activity.refreshHandler.removeMessages(1);
        this.activity.refreshHandler.sendEmptyMessageDelayed(1, 50L);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
