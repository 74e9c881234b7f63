/*
 * Receives the app-list response for the more-tools screen. The body is a JSON string whose list
 * array is parsed into AppInfo entries, and these replace the activity's apps. LoadAppInfoTask
 * then checks each entry's install state. A network error, a null body or a parse failure hides
 * the progress with a message instead.
 */
package com.tv.screentest;

import com.android.volley.VolleyError;
import com.tv.screentest.bean.AppInfo;
import com.tv.screentest.install.Logger;
import com.tv.screentest.stats.StatsCallback;

import java.util.ArrayList;

import org.json.JSONObject;

final class MoreToolsLoadCallback
  implements StatsCallback
{
  final MoreToolsAct activity;

  MoreToolsLoadCallback(MoreToolsAct activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onError(VolleyError error)
  {
    Logger.info("test", "get local detail app_id is onError : " + error.toString());
    MoreToolsAct.hideProgressWithMessage(this.activity);
  }

  @Override
  public final void onSuccess(Object data)
  {
	  
    JSONObject dataObj=null;
    String content = (String)data;
    try
    {
      Logger.info("test", "get requestGhostList is onGet!");
      if (content != null)
      {
           dataObj = new JSONObject(content);
          if (dataObj.has("list"))
          {
            ArrayList<AppInfo> appList = AppInfo.parseList(dataObj.getJSONArray("list"));
            if (appList != null)
            {
              // The list is cleared and refilled in place, so the adapter and other holders of
              // apps keep the same list object.
              this.activity.apps.clear();
              this.activity.apps.addAll(appList);
            }
          }
          // The task runs even when list is absent or parses to null. The old entries then stay in
          // place and are the ones checked.
          new LoadAppInfoTask(this.activity).execute(new Void[0]);
        }
      else
        {
        	MoreToolsAct.hideProgressWithMessage(this.activity);
        }
    }catch (Exception e){
    	
    	e.printStackTrace();
    	
    	MoreToolsAct.hideProgressWithMessage(this.activity);
    }
    
  }
}
