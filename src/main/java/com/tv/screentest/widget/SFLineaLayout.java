/*
 * A linear layout that reports itself and its padded bounds to the nearest FocusContainer found by
 * ViewBounds whenever it gains or loses focus. It also supplies the standard focus drawable.
 */
package com.tv.screentest.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tv.screentest.R;
import com.tv.screentest.ui.FocusContainer;
import com.tv.screentest.ui.FocusTarget;
import com.tv.screentest.ui.util.ViewBounds;

public class SFLineaLayout extends LinearLayout implements FocusTarget {

  public SFLineaLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SFLineaLayout(Context context) {
    super(context);
  }

  @Override
  protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    setFocused(gainFocus, 0);
  }

  @Override
  public final void setFocused(boolean focused, int offsetY) {
    Rect rect = getFocusBounds();
    // offsetY shifts the reported rectangle vertically; the focus-change path passes 0.
    rect.offset(0, offsetY);
    FocusContainer parent = ViewBounds.findFocusContainer(this);
    if (parent != null) {
      parent.onChildFocus(focused, this, rect);
    }
  }

  @Override
  public final Rect getFocusBounds() {
    Rect bounds = ViewBounds.getViewBounds(this);
    if (bounds != null) {
      // Pads 40 pixels left and right and 20 top and bottom; a 300 by 100 view at (50, 50) becomes
      // (10, 30, 390, 170).
      bounds.left -= 40;
      bounds.top -= 20;
      bounds.right += 40;
      bounds.bottom += 20;
    }
    return bounds;
  }

  @Override
  public final Drawable getFocusDrawable() {
    return getResources().getDrawable(R.drawable.focus);
  }
}
