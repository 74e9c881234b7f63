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
		// Resets the grid before its item count is refreshed from the adapter.
		SFGridView.access$2400(grid);
		grid.itemCount = grid.getListAdapter().getCount();
		grid.updateFocusable();
		grid.requestLayout();
	}

	@Override
	public final void onInvalidated()
	{
		SFGridView.access$2400(grid);
		grid.itemCount = 0;
		grid.requestLayout();
	}
}
