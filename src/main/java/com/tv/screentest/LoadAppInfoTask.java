/*
 * Refreshes the install state of every entry in the activity's app list in the background. Then,
 * on the UI thread, it hides the progress bar and either redraws the grid or shows a no-data
 * message.
 */
package com.tv.screentest;

import android.os.AsyncTask;
import android.view.View;

import com.tv.screentest.bean.AppInfo;

public final class LoadAppInfoTask extends AsyncTask {
  final MoreToolsAct activity;

  public LoadAppInfoTask(MoreToolsAct activity)
  {
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return checkInstallStatus();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    try
    {
      if (this.activity.progressBar != null)
      {
        this.activity.progressBar.setVisibility(View.GONE);
      }
      // With a null or empty list the adapter is not notified, and the status text shows the
      // no-data string instead of being cleared.
      if ((this.activity.apps != null) && (this.activity.apps.size() > 0))
      {
        this.activity.statusText.setText("");
        if (this.activity.adapter != null)
        {
          this.activity.adapter.notifyDataSetChanged();
        }
      }
      else
      {
        this.activity.statusText.setText(this.activity.getString(R.string.app_manager_no_data));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private Void checkInstallStatus()
  {
    try
    {
      // The loop changes the shared AppInfo objects off the UI thread. The notifyDataSetChanged in
      // onPostExecute is what makes those changes visible.
      if ((this.activity.apps != null) && (this.activity.apps.size() > 0))
      {
        for(AppInfo appInfo : this.activity.apps){
        	
             // An installed app is enabled and gets extra 6. Otherwise extra takes the
             // downloader's status code for its url and version, the same codes InstallTask
             // branches on.
             appInfo.enabled = MoreToolsAct.getInstaller().isInstalled(appInfo.packageName);
             if (appInfo.enabled){
            	 
            	 appInfo.extra = 6;
            	 
             }else{
            	 
            	 appInfo.extra = MoreToolsAct.getDownloader().getStatus(appInfo.packageName, appInfo.url, appInfo.packageName, appInfo.versionCode, appInfo.versionName);
             
            	 
             }
           
           }
         
        }
     
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
}
