/*
 * Reports this layout's own focus changes to the nearest FocusContainer that ViewBounds finds,
 * passing its bounds grown by 20 pixels on each side.
 */
package com.tv.screentest.ui.common;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.tv.screentest.R;
import com.tv.screentest.ui.FocusContainer;
import com.tv.screentest.ui.FocusTarget;
import com.tv.screentest.ui.util.ViewBounds;

public class SFRelativeLayout extends RelativeLayout implements FocusTarget {
    public SFRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Runs after the superclass, so the view's focused state is already set when the container
        // is told.
        setFocused(gainFocus, 0);
    }

    @Override
    public final void setFocused(boolean hasFocus, int offsetY) {
        Rect r = getFocusBounds();
        // offsetY shifts the focus rectangle vertically; onFocusChanged always passes 0.
        r.offset(0, offsetY);

        // find the nearest container to highlight
        FocusContainer fc = ViewBounds.findFocusContainer(this);
        // When no container is found, nothing is notified.
        if (null != fc) {
            fc.onChildFocus(hasFocus, this, r);
        }
    }

    @Override
    public final Rect getFocusBounds() {
        // Example: bounds (200, 40, 500, 140) become (180, 20, 520, 160).
        Rect rect = ViewBounds.getViewBounds(this);
        if (null != rect) {
            rect.left -= 20;
            rect.top -= 20;
            rect.right += 20;
            rect.bottom += 20;
        }
        return rect;
    }

    @Override
    public final Drawable getFocusDrawable() {
        // Same focus frame drawable as the other focus targets here.
        return getResources().getDrawable(R.drawable.tips_button_focus);
    }

}
