/*
 * Maps touch gestures on an SFGridView to grid actions. Taps and long presses become an item index
 * from the grid's fixed cell geometry and, when that index is within itemCount, an item click or
 * long click on the matching child. Drags and flings become vertical scrolls.
 */
package com.tv.screentest.ui.common;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GridGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final SFGridView grid;

	GridGestureListener(SFGridView gridView)
	{
		super();
		this.grid = gridView;
	}

	@Override
	public final boolean onDown(MotionEvent e)
	{
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event)
	{
		int index = getItemIndexAt((int) event.getX(), (int) event.getY());
		if (index >= 0 && index < grid.itemCount)
		{
			// Children hold only the items from firstPosition on, so the item index is shifted to
			// a child index.
			grid.performItemClick(grid.getChildAt(index - grid.firstPosition), index, 0L);
		}
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent event)
	{
		int index = getItemIndexAt((int) event.getX(), (int) event.getY());
		if (index >= 0 && index < grid.itemCount)
		{
			grid.dispatchItemLongClick(grid.getChildAt(index - grid.firstPosition), index, 0L);
		}
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		grid.smoothScrollBy((int) distanceY);
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		grid.fling((int) -velocityY);
		return true;
	}

	private int getItemIndexAt(int x, int y)
	{
		int index = -1;
		x = x + grid.getPaddingLeft() - grid.gravityOffset;
		y = y + grid.getPaddingTop() - grid.topOffset + grid.getScrollY();
		// Points in the spacing between cells fail the modulo test and give -1: with columnWidth
		// 100 and horizontalSpacing 20, x 250 leaves 10 (column 2), but x 230 leaves 110, which is
		// a gap.
		if (x > 0 && y > 0 && x % (grid.columnWidth + grid.horizontalSpacing) <= grid.columnWidth
				&& y % (grid.rowHeight + grid.verticalSpacing) <= grid.rowHeight)
		{
			int row = y / (grid.rowHeight + grid.verticalSpacing);
			int column = x / (grid.columnWidth + grid.horizontalSpacing);
			index = row * grid.numColumns + column;
		}
		return index;
	}
}
