/*
 * Callback told when a MagicTextView count reaches its final value.
 */
package com.tv.screentest.widget;

public interface CountListener {
  
  void onCountFinished();

}
