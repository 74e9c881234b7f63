package com.tv.screentest.ui.common;

import android.view.View;

/**
 * The scroll view's listener: told when the centre or enter key activates a row whose own click
 * is not handled.
 */
public interface ScrollCallback {
    void onItemClick(View view, int index);
}
