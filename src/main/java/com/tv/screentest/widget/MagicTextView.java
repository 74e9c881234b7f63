/*
 * A text view that counts its number up to a target or back down to zero, steered by scroll
 * offsets. startCounting sets up the values, and startCount or an offset message starts
 * CountHandler stepping. Measure and layout record the heights that the handler compares against
 * the anchor. Fields are package-visible so the handler reads and writes them directly.
 */
package com.tv.screentest.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;

public class MagicTextView extends TextView implements OffsetListener {

  int current;

  int target;

  int step;
  
  CountListener listener;

  int direction = 1;

  int finish;

  private Rect frame = new Rect();

  int state = 0;

  boolean animating;
  
  int measuredHeight;
  
  int visibleHeight = 0;

  int anchor;

  Handler handler = new CountHandler(this);

  public MagicTextView(Context context) {
    super(context);
  }

  public MagicTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MagicTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  public final void setAnchor(int anchor) {
    this.anchor = anchor;
  }

  public final void startCounting(int targetValue) {
    current = 0;
    // When the view is hidden, the count ends at 0 instead of the target.
    finish = isShown() ? targetValue : 0;
    target = targetValue;
    // Example: a target of 100 gives steps of 5; a target of 10 gives 0, so the step becomes 2.
    step = target / 20;
    if (step == 0)
      step = 2;
    step = new BigDecimal(step).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
  }

  @Override
  public final void onOffsetChanged(int state, int offset) {
    // Offsets go through the handler as message 2, so they are handled in order with the counting
    // steps.
    Message msg = handler.obtainMessage(2);
    msg.arg1 = state;
    msg.arg2 = offset;
    handler.sendMessage(msg);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    getWindowVisibleDisplayFrame(frame);
    visibleHeight = frame.height();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    measuredHeight = getMeasuredHeight();
  }
  
  public final void setListener(CountListener listener) {
    this.listener = listener;
  }

  /**
   * Starts the count that CountHandler runs; the listener hears when it reaches its final value.
   */
  public final void startCount(CountListener listener) {
    setListener(listener);
    handler.sendEmptyMessage(1);
  }

}
