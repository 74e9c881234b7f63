package com.tv.screentest.ui.common;

import android.view.View;

/**
 * SFHorizontalScrollView's listener: told when the centre or enter key activates a child whose own
 * click is not handled.
 */
public interface ScrollStateListener
{
	void onItemClick(View view, int index);
}
