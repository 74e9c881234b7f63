/*
 * Draws a scrollbar from a total length, a visible extent and an offset, with the thumb scaled in
 * proportion along the track. Each setter redraws only when its value actually changes.
 */
package com.tv.screentest.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SFScrollbar extends View
{
	private int orientation;

	private Drawable track;

	private Drawable thumb;

	private int total;

	private int extent;

	private int offset;

	public SFScrollbar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public final void setTotal(int total)
	{
		if (this.total != total)
		{
			this.total = total;
			invalidate();
		}
	}

	public final void setExtent(int extent)
	{
		if (this.extent != extent)
		{
			this.extent = extent;
			invalidate();
		}
	}

	public final void setOffset(int offset)
	{
		if (this.offset != offset)
		{
			this.offset = offset;
			invalidate();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		int width = getWidth();
		int height = getHeight();
		// Nothing is drawn unless both drawables exist and the content is longer than the visible
		// part, so an extent of 0 or a total of at most extent hides the bar.
		if (track != null && thumb != null && total > extent && extent > 0)
		{
			track.setBounds(0, 0, width, height);
			track.draw(canvas);
			int left = 0;
			int top = 0;
			int right = width;
			int bottom = height;
			switch (orientation)
			{
				// Any orientation other than HORIZONTAL draws vertically.
				case LinearLayout.HORIZONTAL:
					left = offset * width / total;
					right = (offset + extent) * width / total;
					break;
				case LinearLayout.VERTICAL:
				default:
					// With total 1000, extent 250, offset 500 and height 400, the thumb runs from
					// 500 * 400 / 1000 = 200 to 750 * 400 / 1000 = 300.
					top = offset * height / total;
					bottom = (offset + extent) * height / total;
					break;
			}
			thumb.setBounds(left, top, right, bottom);
			thumb.draw(canvas);
		}
	}
}
