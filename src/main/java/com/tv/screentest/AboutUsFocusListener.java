package com.tv.screentest;

import android.view.View;

import com.tv.screentest.widget.Boundable;

/**
 * Moves the shared focus highlight onto any focused view that can report its bounds.
 */
final class AboutUsFocusListener
  implements View.OnFocusChangeListener
{
  final AboutUsAct activity;

  AboutUsFocusListener(AboutUsAct paramAboutUsAct)
  {
    this.activity = paramAboutUsAct;
  }

  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    // Losing focus is ignored, because the next view to gain focus moves the highlight.
    if (paramBoolean)
    {
      if ((paramView instanceof Boundable))
      {
        this.activity.focusView.moveFocus(((Boundable)paramView).getBounds());
      }
    }
  }
}
