/*
 * Passes download broadcasts on to the more-tools screen. The intent action picks one of three
 * branches: progress, completion or failure. Each branch reads the uri from the extras, and also
 * the byte counts or a name. It then tells the activity's package loader, if one is set, and the
 * listener that the activity's download tracker holds for that uri. Unknown actions are ignored.
 */
package com.tv.screentest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tv.screentest.install.listener.DownloadListener;
import com.tv.screentest.install.ToastUtil;

final class DownloadStateReceiver extends BroadcastReceiver
{
  final MoreToolsAct activity;

  DownloadStateReceiver(MoreToolsAct activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
  
    if ("com.calvatix.ghost.download.change".equals(action))
    {
      // Both counts default to 0 when their extras are absent. So 0 of 0 reports a pending
      // download, and any other pair, for example 512 of 2048, reports progress.
      int nowBytes = intent.getIntExtra("com.calvatix.ghost.extra.nowbytes", 0);
      int totalBytes = intent.getIntExtra("com.calvatix.ghost.extra.totalbytes", 0);
      String uri = intent.getStringExtra("com.calvatix.ghost.extra.uri");
      // Any exception in a branch is printed nowhere and skips the rest of that branch's calls.
      try
      {
        DownloadListener listener = this.activity.downloadTracker.getListener(uri);
        if ((nowBytes == totalBytes) && (nowBytes == 0))
        {
          if (listener != null)
            listener.onPending();
        }
        else if (listener != null)
          {
          listener.onProgress(uri, nowBytes, totalBytes);
          }
      }
      catch (Exception e)
      {
      }
      
    }
    else if ("com.calvatix.ghost.download.over".equals(action))
    {
      String uri = intent.getStringExtra("com.calvatix.ghost.extra.uri");
      try
      {
        if (this.activity.packageLoader != null)
        {
        	// The package loader is told before the per-uri listener, and it is told even when no
        	// listener is registered.
        	this.activity.packageLoader.onDownloadComplete(uri);
        }
        DownloadListener listener = this.activity.downloadTracker.getListener(uri);
        if (listener != null)
        {
          listener.onComplete(uri);
        }
      }
      catch (Exception e)
      {
      }

    
    }
    else if ("com.calvatix.ghost.download.failed".equals(action))
    {
      String uri = intent.getStringExtra("com.calvatix.ghost.extra.uri");
      String name = intent.getStringExtra("com.calvatix.ghost.extra.name");
      
      try
      {
        if (this.activity.packageLoader != null)
        {
        	// The loader gets the display name here, not the uri, while the listener is still
        	// looked up by uri.
        	this.activity.packageLoader.onDownloadFailed(name);
        }
        
        DownloadListener listener = this.activity.downloadTracker.getListener(uri);  
        // The toast is shown whether or not a listener exists for the uri.
        ToastUtil.showToast(context, name + context.getString(R.string.down_fail_notice));
        if (listener != null)
        {
          listener.onFailed(uri);
        }
      }
      catch (Exception e)
      {
        
      }
 
    }
  }
}
