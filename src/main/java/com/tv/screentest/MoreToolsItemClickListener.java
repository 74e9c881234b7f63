/*
 * Handles a click on a grid cell. It stores the tapped AppInfo as the activity's selected app. An
 * enabled app is launched through the installer; otherwise an InstallTask is started for it.
 * Either way an analytics event records the package name and title.
 */
package com.tv.screentest;

import android.view.View;
import android.widget.AdapterView;

import com.tv.screentest.app.APPGlobal;
import com.tv.screentest.install.AnalyticsTracker;
import com.tv.screentest.install.NoticeTexts;
import com.tv.screentest.install.NoticeType;

final class MoreToolsItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MoreToolsAct activity;

  MoreToolsItemClickListener(MoreToolsAct activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    try
    {
      // position indexes the activity's apps list directly, so that list must match what the
      // adapter shows. An index out of range throws and is caught below, and nothing is launched.
      this.activity.selectedApp = this.activity.apps.get(position);
      if (this.activity.selectedApp != null)
      {
        if (this.activity.selectedApp.enabled)
        {
          APPGlobal.instance.getInstaller().launch(this.activity, this.activity.selectedApp.packageName);
          AnalyticsTracker.getInstance().sendEvent(NoticeTexts.getText(NoticeType.GhostAct), "[单项运行]点击", "开始运行apk：" + this.activity.selectedApp.packageName + " 应用名称：" + this.activity.selectedApp.title);
        }
        else
        {
          new InstallTask(this.activity, this.activity.selectedApp).execute(new Void[0]);
          AnalyticsTracker.getInstance().sendEvent(NoticeTexts.getText(NoticeType.GhostAct), "[下载安装]点击", "开始运行apk：" + this.activity.selectedApp.packageName + " 应用名称：" + this.activity.selectedApp.title);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
