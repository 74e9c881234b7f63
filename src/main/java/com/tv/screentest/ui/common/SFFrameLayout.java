/*
 * Acts as the focus container for its descendants, drawing one highlight drawable over its
 * children. Children call onChildFocus with a focus rectangle; the layout animates the current
 * highlight toward it through a FocusHighlight, places it at once, or clears it, and computeScroll
 * advances the animation each frame. Losing focus outside touch mode posts refocusRunnable after
 * 50 ms, and any later onChildFocus call removes it first.
 */
package com.tv.screentest.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tv.screentest.ui.FocusContainer;
import com.tv.screentest.ui.FocusHighlight;
import com.tv.screentest.ui.FocusTarget;

public class SFFrameLayout extends FrameLayout implements FocusContainer {

    private Runnable refocusRunnable;
    Rect focusBounds;
    private Drawable focusDrawable;
    FocusHighlight highlight;

	public SFFrameLayout(Context context) {
		super(context);
		refocusRunnable = new FocusClearTask(this);
		initFields();
	}

	public SFFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		refocusRunnable = new FocusClearTask(this);
		initFields();
	}

	public SFFrameLayout(Context context, AttributeSet attrs, int mode) {
		super(context, attrs, mode);
		refocusRunnable = new FocusClearTask(this);
		initFields();
	}

    private void initFields() {
        focusBounds = new Rect();
        highlight = new FocusHighlight();
    }

    @Override
    public void computeScroll() {
        if (highlight.advance()) {
            focusBounds.set(highlight.getCurrentRect());
            focusDrawable = highlight.getCurrentDrawable();
            invalidate();
        }
	}

    @Override
    protected void dispatchDraw(Canvas canvas) {
    	super.dispatchDraw(canvas);
        // Drawn after the children so the highlight sits above them, and hidden in touch mode.
        if (focusDrawable != null && focusBounds != null && (!isInTouchMode())) {
            focusDrawable.setBounds(focusBounds);
            focusDrawable.draw(canvas);
        }
    }
    
    @Override
    public final void onChildFocus(boolean hasFocus, FocusTarget host, Rect source) {
        // Cancels a task posted by an earlier focus loss, so focus moving between children within
        // 50 ms reaches the animation branch with the old bounds still set.
        removeCallbacks(refocusRunnable);
        // A highlight is already shown: animate from its bounds to source over 200 ms. A non-null
        // but empty source while gaining focus matches no branch and leaves the highlight as it
        // is.
        if (hasFocus && source != null && !source.isEmpty() && focusBounds != null && !focusBounds.isEmpty()) {
            highlight.start(focusBounds, source, focusDrawable, host.getFocusDrawable());
            invalidate();
        } else if (hasFocus && source != null && !source.isEmpty()) {
            focusBounds.set(source);
            focusDrawable = host.getFocusDrawable();
            invalidate();
        } else if (hasFocus && source == null) {
            highlight.reset();
            focusBounds.setEmpty();
            invalidate();
        } else if (!hasFocus && isInTouchMode()) {
            highlight.reset();
            focusBounds.setEmpty();
            invalidate();
        } else if (!hasFocus) {
            // Outside touch mode the loss is deferred 50 ms so a following gain can cancel it.
            postDelayed(refocusRunnable, 50);
        }
    }

	@Override
	public final Rect getFocusBounds() {
		// Returns a copy so callers can offset it without moving the drawn highlight.
		return new Rect(focusBounds);
	}
	
}
