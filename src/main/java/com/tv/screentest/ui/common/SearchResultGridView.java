/*
 * A grid view that keeps a DPAD_LEFT press in the leftmost column from reaching SFGridView and
 * reports it as unhandled; all other keys and every touch event go to SFGridView.
 */
package com.tv.screentest.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tv.screentest.ui.util.ScreenMetrics;

public class SearchResultGridView extends SFGridView
{
	private ScrollObserver listener;

	public SearchResultGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret;
		// The leftmost column is where position % columns is 0: with 4 columns, positions 0, 4 and
		// 8 match, so left there returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && getSelectedItemPosition() % getNumColumns() == 0)
		{
			if (listener != null)
			{
				ScrollObserver observer = listener;
			}
			ret = false;
		}
		else
		{
			if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && getSelectedItemPosition() >= 2 && listener != null)
			{
				ScrollObserver observer = listener;
			}
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (getScrollY() >= ScreenMetrics.scaleY() && listener != null)
		{
			ScrollObserver observer = listener;
		}
		return super.onTouchEvent(event);
	}
}
