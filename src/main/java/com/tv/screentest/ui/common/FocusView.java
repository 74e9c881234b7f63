/*
 * Draws a single focus highlight drawable whose bounds are animated by a FocusHighlight polled
 * from computeScroll.
 */
package com.tv.screentest.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tv.screentest.ui.FocusHighlight;

public class FocusView extends View {

	private FocusHighlight highlight;
	private Drawable focusDrawable;
	private Rect focusBounds;

	public FocusView(Context context, AttributeSet attrs) {
		super(context, attrs);

		focusBounds = new Rect();
		highlight = new FocusHighlight();
	}

	@Override
	public void computeScroll() {
		// Each advance that moves the highlight copies its rectangle and drawable and invalidates,
		// which leads to another draw and another computeScroll until the run finishes.
		if (highlight.advance()) {
			focusBounds.set(highlight.getCurrentRect());
			focusDrawable = highlight.getCurrentDrawable();
			invalidate();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (focusDrawable != null && focusBounds != null) {
			focusDrawable.setBounds(focusBounds);
			focusDrawable.draw(canvas);
		}
	}

	@Override
	public void clearFocus() {
		// Stops any running move and empties the stored bounds before redrawing.
		highlight.reset();
		focusBounds.setEmpty();
		invalidate();
	}

}
