/*
 * Records the long-pressed AppInfo as the activity's selected app and sends an analytics event
 * naming it.
 */
package com.tv.screentest;

import android.view.View;
import android.widget.AdapterView;

import com.tv.screentest.install.AnalyticsTracker;
import com.tv.screentest.install.NoticeTexts;
import com.tv.screentest.install.NoticeType;

final class MoreToolsItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final MoreToolsAct activity;

  MoreToolsItemLongClickListener(MoreToolsAct activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    try
    {
      this.activity.selectedApp = this.activity.apps.get(position);
      if (this.activity.selectedApp != null)
        AnalyticsTracker.getInstance().sendEvent(NoticeTexts.getText(NoticeType.GhostAct), "[本地App操作]面板打开", "当前应用：" + this.activity.selectedApp.packageName + " 使用方式：长按");
     
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
    // Returning true consumes the long press. false comes back only when the lookup or the event
    // throws, for example for a position outside apps.
    return true;
  }
}
