package com.tv.screentest.ui.common;

import android.database.DataSetObserver;

final class GridDataObserver extends DataSetObserver
{
	final SFGridView grid;

	GridDataObserver(SFGridView view)
	{
		super();
		grid = view;
	}

	@Override
	public final void onChanged()
	{
		// Marks the grid for a new layout before its item count is refreshed from the adapter.
		grid.needsLayout = true;
		grid.itemCount = grid.getListAdapter().getCount();
		grid.updateFocusable();
		grid.requestLayout();
	}

	@Override
	public final void onInvalidated()
	{
		grid.needsLayout = true;
		grid.itemCount = 0;
		grid.requestLayout();
	}
}
