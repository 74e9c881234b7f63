/*
 * Keeps the more-tools grid in step with system package installs and removals. For each broadcast
 * it takes the package name from the intent data and finds the first entry in the activity's apps
 * with that name, ignoring case. It tells the package loader if one is set, updates the entry's
 * enabled flag and redraws the grid. Packages not in the list are ignored.
 */
package com.tv.screentest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tv.screentest.bean.AppInfo;

import java.util.Iterator;

final class PackageChangeReceiver extends BroadcastReceiver
{
  final MoreToolsAct activity;

  PackageChangeReceiver(MoreToolsAct activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String pkgName;
    AppInfo appInfo;
    Iterator<AppInfo> iterator;
    try
    {
      if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))
      {
        pkgName = intent.getDataString();
        if (!TextUtils.isEmpty(pkgName)){
        	
          // Data strings have the form package:com.example.app, so removing the scheme prefix
          // leaves only the package name to match.
          pkgName = pkgName.replace("package:", "");
		}
        appInfo = null;
        iterator = this.activity.apps.iterator();
        while (iterator.hasNext())
        {
          AppInfo info = iterator.next();
          if (info.packageName.equalsIgnoreCase(pkgName))
          {
            appInfo = info;
            break;
          }
        }
        if (appInfo != null)
        {
          if (this.activity.packageLoader != null){
        	  this.activity.packageLoader.onPackageAdded(pkgName, appInfo.versionCode);
          }
          appInfo.enabled = true;
          // extra 6 matches what LoadAppInfoTask sets for an installed app, so later checks and
          // redraws agree.
          appInfo.extra = 6;
          this.activity.adapter.notifyDataSetChanged();
        }
      }
      else
    	  
          if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()))
      {
        pkgName = intent.getDataString();
        if (!TextUtils.isEmpty(pkgName))
          pkgName = pkgName.replace("package:", "");
        appInfo = null;
        iterator = this.activity.apps.iterator();
        while (iterator.hasNext())
        {
          AppInfo info = iterator.next();
          if (info.packageName.equalsIgnoreCase(pkgName))
          {
            appInfo = info;
            break;
          }
        }
        if (appInfo != null)
        {
          if (this.activity.packageLoader != null)
        	  this.activity.packageLoader.onPackageRemoved(pkgName);
          // On removal only enabled is cleared. extra keeps its old value until the next status
          // check.
          appInfo.enabled = false;
          this.activity.adapter.notifyDataSetChanged();
        }
      }
    }catch (Exception e){
    	e.printStackTrace();
    }
      
  }
  
  
}
