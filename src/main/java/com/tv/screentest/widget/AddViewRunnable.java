/*
 * Runs once ButtonPreference posts it, and adds that layout's text view to it so the text fills
 * the layout's whole width and height.
 */
package com.tv.screentest.widget;

import android.widget.LinearLayout;

final class AddViewRunnable implements Runnable {
  
  final ButtonPreference owner;

  AddViewRunnable(ButtonPreference owner) {
    this.owner = owner;
  }
  

  @Override
  public final void run() {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    owner.addView(owner.textView, params);
  }

}
