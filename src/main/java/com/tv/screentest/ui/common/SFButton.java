/*
 * Reports the button's own focus changes to the nearest enclosing FocusContainer, passing its
 * position summed up through that container, grown by 20 pixels on every side, and the line
 * drawable as its highlight.
 */
package com.tv.screentest.ui.common;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.tv.screentest.R;
import com.tv.screentest.ui.FocusContainer;
import com.tv.screentest.ui.FocusTarget;
import com.tv.screentest.ui.util.ViewBounds;

public class SFButton extends Button implements FocusTarget {

	public SFButton(Context context, AttributeSet attrs){ 
        super(context, attrs); 
	} 
	
    @Override
    protected void onFocusChanged(boolean isFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(isFocus, direction, previouslyFocusedRect);
        // The button's own focus change needs no vertical shift, so the offset is 0.
        setFocused(isFocus, 0);
    }

	@Override
	public final void setFocused(boolean isFocus, int offsetY) {
        Rect bounds = getFocusBounds();
        // getFocusBounds builds a new Rect each call, so the offset changes no stored state.
        bounds.offset(0, offsetY);

        FocusContainer container = ViewBounds.findFocusContainer(SFButton.this);
        // Without an enclosing container the focus change is dropped.
        if (container != null) {
            container.onChildFocus(isFocus, this, bounds);
        }
	}

	@Override
	public final Rect getFocusBounds() {
		// Example: a view rectangle from 100,50 to 300,130 becomes 80,30 to 320,150.
		Rect bounds = ViewBounds.getViewBounds(this); 
		if (bounds != null) {
			bounds.left -= 20;
			bounds.top -= 20;
			bounds.right += 20;
			bounds.bottom += 20;
		}
		return bounds;
	}

    @Override
    public final Drawable getFocusDrawable() {
    	return getResources().getDrawable(R.drawable.line);
    }
	
}
