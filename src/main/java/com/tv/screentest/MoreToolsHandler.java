/*
 * Redraws the more-tools grid on message 1, which InstallTask posts after queueing work. Other
 * message codes are ignored, and exceptions are printed.
 */
package com.tv.screentest;

import android.os.Handler;
import android.os.Message;

final class MoreToolsHandler extends Handler
{
  final MoreToolsAct activity;

  MoreToolsHandler(MoreToolsAct activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
	  
	  try
      {
	  switch(msg.what)
	  {
	  case 1:
	          if (this.activity.adapter != null)
	          {
	            this.activity.adapter.notifyDataSetChanged();
	          }
	   break;
	  }

       }catch(Exception e)
       {
    	   
    	   e.printStackTrace();
       }
  
  }
  
}
