/*
 * Lets the D-pad move a selection through the children of the single LinearLayout inside this
 * horizontal scroll view. The view's own padding is moved onto the children as margins during
 * measuring, and the saved values then mark the padded edges that setChildSelected scrolls the
 * selected child inside. Left and right keys are taken in dispatchKeyEvent, so the selection moves
 * before any child sees them, and each change is reported with its focus bounds to the nearest
 * FocusContainer ancestor. When focus arrives, the child whose left edge lies closest to that
 * container's previous focus bounds is selected.
 */
package com.tv.screentest.ui.common;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import com.tv.screentest.R;
import com.tv.screentest.ui.FocusContainer;
import com.tv.screentest.ui.FocusTarget;
import com.tv.screentest.ui.util.FocusAnimations;
import com.tv.screentest.ui.util.ViewBounds;

public class SFHorizontalScrollView extends HorizontalScrollView implements FocusTarget {

    /**
     * clickListener is called only when the selected child's own performClick returns false;
     * container is the single child that holds every item.
     */
    private ScrollStateListener clickListener;private LinearLayout container;
    /**
     * Left margin given to every child after the first.
     */
    private int itemGap;

    /**
     * Padding captured in onMeasure; after it is cleared on the view itself, these values still
     * bound the area a selected child is scrolled into.
     */
    private int paddingLeft;
    private int paddingRight;

    private int paddingTop;
    private int paddingBottom;

    /**
     * Index of the selected child in container.
     */
    private int selectedIndex;

    private BaseAdapter adapter;

    public SFHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // HorizontalScrollView takes a single direct child, so all items go inside this
        // LinearLayout.
        container = new LinearLayout(context);
        addView(container);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // set paddings
        if (0 != (getPaddingLeft() | getPaddingTop()
                | getPaddingRight() | getPaddingBottom())) {
            // The OR of the four paddings is non-zero exactly when any of them is. Setting the
            // padding to zero afterwards makes the next measure pass skip this block, so margins
            // are not rewritten until padding is set again.
            paddingLeft = getPaddingLeft();
            paddingTop = getPaddingTop();
            paddingRight = getPaddingRight();
            paddingBottom = getPaddingBottom();
            setPadding(0, 0, 0, 0);

            // apply paddings to children.
            int count = container.getChildCount();
            for (int i = 0; i < count; ++i) {
                View child = container.getChildAt(i);
                ViewGroup.MarginLayoutParams lp = null;
                if ((null != child)
                        && (child.getLayoutParams() instanceof MarginLayoutParams)) {
                    lp = (MarginLayoutParams) child.getLayoutParams();
                } else {
                    lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Every child gets the top and bottom padding as vertical margins.
                lp.topMargin = paddingTop;
                lp.bottomMargin = paddingBottom;

                // The first child gets the left padding, later children the item gap, and the last
                // child also the right padding.
                if (0 == i) {
                    // Example: paddingLeft 30, paddingRight 40, itemGap 10 and three children give
                    // left margins 30, 10 and 10, plus a right margin of 40 on the last child. A
                    // single child gets only the left padding, since index 0 takes the first
                    // branch.
                    lp.leftMargin = paddingLeft;
                } else if (i < count - 1) {
                    lp.leftMargin = itemGap;
                } else if (i == count - 1) {
                    lp.leftMargin = itemGap;
                    lp.rightMargin = paddingRight;
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Acts only on key-down events. Left and right are always consumed here, while Enter and
        // center leave r false, so they also pass to the superclass; key-up events and other keys
        // go straight to the superclass.
        boolean r = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (selectedIndex > 0) {
                        clearChildFocus(selectedIndex);
                        // The old child is cleared before the index moves, and the pre-decrement
                        // hands the new index to setChildSelected.
                        setChildSelected(true, --selectedIndex);
                    } else {
                        // bounce
                        Animation bounceAnimation = FocusAnimations.createTranslateAnimation(event.getKeyCode());
                        startAnimation(bounceAnimation);
                    }
                    r = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (selectedIndex < (container.getChildCount() - 1)) {
                        clearChildFocus(selectedIndex);
                        setChildSelected(true, ++selectedIndex);
                    } else {
                        // bounce
                        Animation bounceAnimation = FocusAnimations.createTranslateAnimation(event.getKeyCode());
                        startAnimation(bounceAnimation);
                    }
                    r = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    View child = container.getChildAt(selectedIndex);

                    // dispatch click event to the child
                    if ((null != child) && (!child.performClick())) {
                        // performClick returns false when the child has no click listener; only
                        // then is clickListener told.
                        if (null != clickListener) {
                            ScrollStateListener listener = clickListener;
                            int index = selectedIndex;
                            listener.onItemClick(child, index);
                        }
                    }
                    break;
            }
        }

        if (!r) {
            r = super.dispatchKeyEvent(event);
        }
        return r;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        // On gain, the child whose left edge is closest to the FocusContainer's previous focus
        // bounds is chosen, stopping at an exact match. In both cases setChildSelected is then
        // called with the gained or lost state.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if (gainFocus) {
            // try to get a Rect;
            ViewParent p = this;
            // Climbs from the parent until an ancestor is a FocusContainer.
            do {
                p = p.getParent();
            } while (!(p instanceof FocusContainer));

            FocusContainer fc = (FocusContainer) p;
            Rect previouslyFocusedWindow = fc.getFocusBounds();
            if (null == previouslyFocusedWindow) {
                // no clue, fall back to the old way.
                selectedIndex = 0;
            } else {

                int targetLeft = previouslyFocusedWindow.left;

                // choose a item with minimum difference left to previously
                // focused element.
                int minDiff = Integer.MAX_VALUE;
                // A local shadows the field during the search and is copied back once the loop
                // ends.
                int selectedIndex = 0;
                int count = container.getChildCount();
                for (int i = 0; i < count; ++i) {
                    Rect rect = getChildRect(i);
                    if (null != rect) {
                        int diff = Math.abs(rect.left - targetLeft);
                        if (0 == diff) {
                            selectedIndex = i;
                            break;
                        }
                        if (diff < minDiff) {
                            minDiff = diff;
                            selectedIndex = i;
                        }
                    }
                }
                this.selectedIndex = selectedIndex;
            }
        }

        setChildSelected(gainFocus, selectedIndex);
    }

    /**
     * Left empty; selection here is driven by focus changes and key events.
     */
    @Override
    public final void setFocused(boolean hasFocus, int offsetY) {

    }

    private void clearChildFocus(int index) {
        View v = container.getChildAt(index);
        if (null != v) {
            v.setSelected(false);
            v.clearAnimation();
        }
    }

    private void setChildSelected(boolean focused, int index) {
        // The focus rectangle is computed before any scroll. When the child lies outside the
        // padded viewport, the rectangle is shifted by the opposite of the scroll distance, to
        // where the child will be once smoothScrollBy finishes.
        View v = container.getChildAt(index);
        if (null != v) {
            v.setSelected(focused);
            Rect r = getFocusBounds();
            if (focused) {
                // check if view is visible
                int left = v.getLeft();
                int right = v.getRight();
                int scrollX = getScrollX();
                if (left < (scrollX + paddingLeft)) {
                    // Example: scrollX 100, paddingLeft 30 and child left 80 give diff -50, so the
                    // content scrolls 50 to the left and the rectangle moves 50 to the right.
                    int diff = left - scrollX - paddingLeft;
                    r.offset(-diff, 0);
                    smoothScrollBy(diff, 0);
                } else if (right > (scrollX + getWidth() - paddingRight)) {
                    // Example: width 1000, scrollX 0, paddingRight 30 and child right 1010 give
                    // diff 40, a 40-pixel scroll to the right.
                    int diff = right + paddingRight - scrollX - getWidth();
                    r.offset(-diff, 0);
                    smoothScrollBy(diff, 0);
                }
            }

            // get the FocusContainer(if not root) and notify it of focus change
            // for highlighting

            // Find the FocusContainer and call its onChildFocus method
            ViewParent vp = getParent();
            while (null != vp) {
                if (vp instanceof FocusContainer) {
                    break;
                }
                // vp is null if no ancestor is a FocusContainer
                vp = vp.getParent();
            }
            if (null != vp) {
                ((FocusContainer) vp).onChildFocus(focused, this, r);
            }

            if (focused) {
                Animation a = FocusAnimations.createScaleAnimation();
                v.startAnimation(a);
            } else {
                v.clearAnimation();
            }

        }
    }

    @Override
    public final Rect getFocusBounds() {
        // Starts from the child's bounds as given and inflated by ViewBounds, then adds 20 pixels
        // on each side; the result is null when selectedIndex has no child.
        Rect rect = getChildRect(selectedIndex);
        if (null != rect) {
            rect.left -= 20;
            rect.top -= 20;
            rect.right += 20;
            rect.bottom += 20;
        }
        return rect;
    }

    private Rect getChildRect(int index) {
        // Null when index has no child in container.
        Rect r = null;
        View child = container.getChildAt(index);
        if (null != child) {
            r = ViewBounds.getViewBounds(child);
            ViewBounds.inflateRect(r);
        }
        return r;
    }

    @Override
    public final Drawable getFocusDrawable() {
        return getResources().getDrawable(R.drawable.tips_button_focus);
    }
}
