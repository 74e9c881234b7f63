/*
 * Moves the result screen's focus frame onto any Boundable view as it gains focus, using that
 * view's own bounds. Focus loss and views that are not Boundable change nothing.
 */
package com.tv.screentest;

import android.view.View;

import com.tv.screentest.widget.Boundable;

final class ScoreTestFocusListener
  implements View.OnFocusChangeListener
{
  final ScoreTestResultAct activity;

  ScoreTestFocusListener(ScoreTestResultAct activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus)
  {
    if (hasFocus)
    {
      if ((v instanceof Boundable))
      {
    	  this.activity.focusView.moveFocus(((Boundable)v).getBounds());
       
      }
    }
  }
}
