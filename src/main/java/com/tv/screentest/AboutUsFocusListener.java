/*
 * Moves the activity's focus frame onto any Boundable view as it gains focus, using the bounds
 * that view reports; focus loss and other views change nothing.
 */
package com.tv.screentest;

import android.view.View;

import com.tv.screentest.widget.Boundable;

final class AboutUsFocusListener
  implements View.OnFocusChangeListener
{
  final AboutUsAct activity;

  AboutUsFocusListener(AboutUsAct activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus)
  {
    if (hasFocus)
    {
      if (v instanceof Boundable)
      {
        this.activity.focusView.moveFocus(((Boundable)v).getBounds());
      }
    }
  }
}
