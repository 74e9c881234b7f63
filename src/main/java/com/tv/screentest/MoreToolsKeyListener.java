package com.tv.screentest;

import android.view.KeyEvent;
import android.view.View;

import com.tv.screentest.bean.AppInfo;
import com.tv.screentest.install.AnalyticsTracker;
import com.tv.screentest.install.NoticeTexts;
import com.tv.screentest.install.NoticeType;

/**
 * Opens the item menu for the selected grid cell when the menu key is pressed.
 */
final class MoreToolsKeyListener
  implements View.OnKeyListener
{
  final MoreToolsAct activity;

  MoreToolsKeyListener(MoreToolsAct activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent event)
  {
    // Only key down counts, so the menu opens once per press and not again on release.
    if (event.getAction() == KeyEvent.ACTION_DOWN)
    {
      switch (keyCode)
      {
      // Returning true consumes the menu key, and all other keys pass through.
      case KeyEvent.KEYCODE_MENU:
    	  // With no cell selected (an empty list, or a list that just shrank) the key is only consumed.
    	  int position = this.activity.gridView.getSelectedItemPosition();
    	  if (position < 0 || position >= this.activity.adapter.getCount())
    	    return true;
    	  this.activity.gridView.dispatchItemLongClick(this.activity.gridView.getSelectedView(), position, this.activity.gridView.getSelectedItemId());
    	  this.activity.selectedApp = ((AppInfo)this.activity.adapter.getItem(position));
    	  AnalyticsTracker.getInstance().sendEvent(NoticeTexts.getText(NoticeType.GhostAct), "[操作面板]打开", "当前应用：" + this.activity.selectedApp.packageName + " 使用方式：menu键");
    	  
    	  return true;
          
      default:
      }
    }
	return false;
   
  }
}
