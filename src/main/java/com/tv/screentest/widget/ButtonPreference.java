/*
 * A focusable horizontal layout that shows centered green text and reports its window bounds
 * through Boundable, widened by margins the caller sets.
 */
package com.tv.screentest.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.screentest.R;

public class ButtonPreference extends LinearLayout implements Boundable {

  private int[] margins;
  
  TextView textView;

  public ButtonPreference(Context context) {
    super(context);
    init();
  }

  public ButtonPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }
  
  private void init() {
    setOrientation(HORIZONTAL);
    setFocusable(true);
    setFocusableInTouchMode(false);
    textView = new TextView(getContext());
    textView.setGravity(Gravity.CENTER);
    textView.setTextColor(getResources().getColor(R.color.green));
    textView.setTextSize(20);
    // The text view is added later, when the posted runnable runs from the view's queue, rather
    // than during construction.
    post(new AddViewRunnable(this));
  }

  public final void setText(String text) {
    textView.setText(text);
  }
  
  
  /**
   * Expects at least four values, read as left, top, right and bottom padding for getBounds.
   */
  public final void setMargins(int[] margins) {
    this.margins = margins;
  }
  
  @Override
  public final Rect getBounds() {
    int[] location = new int[2];
    getLocationInWindow(location);
    int left = location[0];
    int top = location[1];
    int right = left + getWidth();
    int bottom = top + getHeight();
    // Example: at window position (100, 50), 200 wide and 40 high, with no margins this returns
    // (99, 49, 301, 91).
    if (margins != null) {
      left -= margins[0];
      top -= margins[1];
      right += margins[2];
      bottom += margins[3];
    } else {
      left -= 1;
      top -= 1;
      right += 1;
      bottom += 1;
    }
    return new Rect(left, top, right, bottom);
    
  }
  
}
