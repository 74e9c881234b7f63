package com.calvatix.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Touch gestures of com.calvatix.widgets.SFGridView: drags move its scroll offset and flings start
 * its scroller; each change lays the grid out again.
 */
public final class GestureHandler implements GestureDetector.OnGestureListener {

    private final SFGridView grid;

    public GestureHandler(SFGridView grid) {
        this.grid = grid;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The offset never goes above the first row.
        int offset = SFGridView.getScrollOffset(grid) + (int) distanceY;
        // distanceY is the last move, positive when the finger goes up, which raises the offset.
        SFGridView.setScrollOffset(grid, Math.max(0, offset));
        grid.requestLayout();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // An upward fling (negative velocity) moves the offset down the grid.
        SFGridView.getScroller(grid).fling(0, SFGridView.getScrollOffset(grid), 0, (int) -velocityY,
                0, 0, 0, Integer.MAX_VALUE);
        // The fling above is bounded by 0 and Integer.MAX_VALUE, so it stops only at the first
        // row; this layout begins reading the scroller.
        grid.requestLayout();
        return true;
    }
}
