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

  MoreToolsKeyListener(MoreToolsAct paramMoreToolsAct)
  {
    this.activity = paramMoreToolsAct;
  }

  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent event)
  {
    // Action 0 is key down, so the menu opens once per press and not again on release.
    if (event.getAction() == 0)
    {
      switch (keyCode)
      {
      // Key code 82 is the menu key. Returning true consumes it, and all other keys pass through.
      case 82:
    	  
    	  this.activity.gridView.dispatchItemLongClick(this.activity.gridView.getSelectedView(), this.activity.gridView.getSelectedItemPosition(), this.activity.gridView.getSelectedItemId());
    	  // The selected position must be valid in the adapter, or selectedApp.packageName in the
    	  // event below throws.
    	  this.activity.selectedApp = ((AppInfo)this.activity.adapter.getItem(this.activity.gridView.getSelectedItemPosition()));
    	  AnalyticsTracker.getInstance().sendEvent(NoticeTexts.getText(NoticeType.GhostAct), "[操作面板]打开", "当前应用：" + this.activity.selectedApp.packageName + " 使用方式：menu键");
    	  
    	  return true;
          
      default:
      }
    }
	return false;
   
  }
}
