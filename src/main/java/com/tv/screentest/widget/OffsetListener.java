/*
 * Receives scroll state and offset; MagicTextView uses these to steer counting.
 */
package com.tv.screentest.widget;

public interface OffsetListener {
  
  void onOffsetChanged(int state, int offset);

}
