package com.tv.screentest.ui.common;

import android.view.View;

/**
 * Told when the centre or enter key activates the selected item of an SFHorizonListView.
 */
public interface HorizonItemListener
{
	/** view is the item's attached view, or null when it has none. */
	void onItemClick(View view, int position);
}
