/*
 * Draws a single focus drawable over its children at a rectangle that glides to each new target.
 * moveFocus places the first rectangle directly and animates later moves through RectAnimator over
 * 150 ms. computeScroll pulls each interpolated frame and invalidates until the animator reports
 * it is done.
 */
package com.tv.screentest.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tv.screentest.R;

public class FocusView extends View {
  
  private Drawable focusDrawable;

  private Rect focusRect;

  private RectAnimator scroller;

  private int animDuration = 150;

  private Drawable emptyDrawable;

  public FocusView(Context context) {
    super(context);
    init();
  }

  public FocusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    focusDrawable = getResources().getDrawable(R.drawable.focus);
    scroller = new RectAnimator();
  }
  
  public final void setFocusDrawable(int resId) {
    focusDrawable = getResources().getDrawable(resId);
    invalidate();
  }
  
  public final void resetFocusDrawable() {
    focusDrawable = getResources().getDrawable(R.drawable.focus);
    invalidate();
  }
  
  public final void hideFocus() {
    if (emptyDrawable == null) {
      emptyDrawable = new ColorDrawable(Color.TRANSPARENT);
    }
    // One transparent drawable is created once and reused on every hide.
    focusDrawable = emptyDrawable;
    invalidate();
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (focusRect != null && !isInTouchMode()) {
      focusDrawable.setBounds(focusRect);
      focusDrawable.draw(canvas);
    } else {
      // In touch mode, or before any focus rectangle exists, the drawable is drawn at zero size so
      // nothing shows.
      focusDrawable.setBounds(new Rect(0, 0, 0, 0));
      focusDrawable.draw(canvas);
    }
  }

  @Override
  public void computeScroll() {
    if (focusRect != null) {
      if (!scroller.isFinished()) {
        // From here on focusRect is the animator's own current rectangle, which the animator
        // updates in place.
        focusRect = scroller.getCurrent();
        invalidate();
      }
    }
  }

  public final void moveFocus(Rect newFocus) {
    if (focusRect == null) {
      if (newFocus != null) {
        // The first target is placed without animation; later targets start a move from the
        // current rectangle.
        scroller.reset(newFocus);
        focusRect = newFocus;
      }
      invalidate();
    } else {
      if (newFocus != null) {
        scroller.start(focusRect, newFocus, animDuration);
        invalidate();
      }
    }
  }

  public final void setFocusRect(Rect newFocus) {
    focusRect = newFocus;
  }
  
  
}
