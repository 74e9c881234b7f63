package com.tv.screentest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Vertical scroll container that hands its scroll state (1 down, 2 up) and scrollY to the score
 * text, which counts up or down as it comes into or leaves view.
 */
public class MagicScrollView extends ScrollView {

  static final int DOWN = 1;

  static final int UP = 2;

  MagicTextView textView;

  public MagicScrollView(Context context) {
    super(context);
  }

  public MagicScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MagicScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public final void setTextView(MagicTextView textView) {
    this.textView = textView;
  }

  /**
   * Jumps to the given page (1 is the top, each page one view height) plus offset pixels and
   * reports the position even when it does not change, so the text knows where it stands.
   */
  public final void scrollToPage(int page, int offset) {
    int y = (page - 1) * getHeight() + offset;
    int state = y >= getScrollY() ? DOWN : UP;
    scrollTo(getScrollX(), y);
    if (textView != null) {
      textView.onOffsetChanged(state, getScrollY());
    }
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    if (textView != null) {
      textView.onOffsetChanged(t > oldt ? DOWN : UP, t);
    }
  }
}
