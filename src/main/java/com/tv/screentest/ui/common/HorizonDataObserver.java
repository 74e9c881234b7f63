/*
 * When adapter data changes, flags the SFHorizonListView for a new layout and requests one;
 * invalidation does nothing.
 */
package com.tv.screentest.ui.common;

import android.database.DataSetObserver;

final class HorizonDataObserver extends DataSetObserver
{
	final SFHorizonListView list;

	HorizonDataObserver(SFHorizonListView listView)
	{
		list = listView;
	}

	@Override
	public final void onChanged()
	{
		SFHorizonListView.markNeedsLayout(list);
		list.requestLayout();
	}

	@Override
	public final void onInvalidated()
	{
	}
}
