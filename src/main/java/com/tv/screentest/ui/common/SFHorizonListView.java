/*
 * Shows an adapter's items as a horizontal row of equal-size slots, and moves a highlighted
 * selection across them with D-pad keys. onLayout creates and places a view for each slot, from
 * the recycler's first visible position up to the right edge, and records the views in the
 * recycler together with its firstVisible..lastVisible range. Left and right keys either move the
 * highlight to a neighbor that is already fully on screen, or call scrollToNeighbor. That method
 * adds the neighbor's view, shifts the visible range and starts a 250 ms Scroller run;
 * computeScroll drives the run and, once it ends, applies the pending selection and recycles views
 * that left the range. Each selection change is reported, with the rectangle from getFocusBounds,
 * to the nearest FocusContainer ancestor, and the selected item plays a scale animation.
 */
package com.tv.screentest.ui.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Scroller;
import com.tv.screentest.R;
import com.tv.screentest.ui.FocusContainer;
import com.tv.screentest.ui.FocusTarget;
import com.tv.screentest.ui.util.FocusAnimations;
import com.tv.screentest.ui.util.ScreenMetrics;

public class SFHorizonListView extends ViewGroup implements FocusTarget {

    private ScrollListener mListener;

    /**
     * When set, Enter, numpad Enter and D-pad center report the selected view and its position
     * here instead of calling the item's own performClick.
     */
    HorizonItemListener itemClickListener;

    /**
     * Adds a child view on behalf of the helper classes of this widget.
     */
    static boolean addChildInLayout(SFHorizonListView view, View child) {
        // Passing true as the last argument adds the child without requesting a new layout pass;
        // -1 appends it after the existing children.
        return view.addViewInLayout(child, -1, child.getLayoutParams(), true);
    }

    public SFHorizonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SFHorizonListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    static void markNeedsLayout(SFHorizonListView view) {
        // Makes the next onLayout discard and rebuild every child, even when the view's bounds
        // have not changed.
        view.needsLayout = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mListener != null) {
            ScrollListener listener = mListener;
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Tag for logging.
     */
    private final String tag = "HeaderHorizonListView";
    private DataSetObserver dataObserver = new HorizonDataObserver(this);
    BaseAdapter adapter;

    /**
     * Every item is measured exactly itemWidth by itemHeight, and slot i starts at startX + i *
     * (itemWidth + itemSpacing); with itemWidth 200 and itemSpacing 20, slot 3 starts at startX +
     * 660.
     */
    int itemWidth, itemHeight;
    int itemSpacing;
    /**
     * Tracks the active item views keyed by adapter position, the scrap views kept for reuse, and
     * the firstVisible..lastVisible range that layout, key handling and recycling all read.
     */
    HorizonRecycler recycler;
    /**
     * Content-space origin of slot 0; every child is laid out at startY with height itemHeight.
     */
    int startX, startY;

    /**
     * Notify the widget that a layout is needed.
     */
    boolean needsLayout;

    private void initView() {
        // Created first because the layout, key and focus code all read the recycler.
        recycler = new HorizonRecycler(this);

        // A linear interpolator makes each one-slot scroll move at a constant speed.
        scroller = new Scroller(getContext(), new LinearInterpolator());
        // A ViewGroup skips its own drawing by default; clearing that flag lets this view take
        // part in the draw pass like a plain view.
        setWillNotDraw(false);

        // gestureListener is set by a field initializer, so it already exists here: field
        // initializers run before the constructor body that calls initView.
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    private Scroller scroller;

    @Override
    public void computeScroll() {
        // Runs during each draw. While the scroller is active, it moves the content to the
        // scroller's x and invalidates to request the next frame, so the scroll advances one frame
        // at a time.
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            // Only horizontal scrolling is used; scrollY stays 0 throughout the widget.
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        } else {
            // apply the selection that was pending while scrolling.
            if (pendingSelection != -1) {
                // selectPosition receives the old selectedPosition so that item's highlight is
                // cleared; if the pending position is outside 0..lastVisible, it returns false and
                // the selection stays where it was.
                selectPosition(selectedPosition, pendingSelection);
                // Recycling comes after the range change made in scrollToNeighbor, so the view
                // that scrolled out is detached only once the scroll has ended.
                recycleOffscreenViews();
                // Resetting to -1 makes the pending selection apply once, not on every later draw.
                pendingSelection = -1;

                invalidate();
            }
        }
    }

    private GestureDetector gestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // All touch input goes to the gesture detector, and its result decides whether the event
        // counts as consumed.
        return gestureDetector.onTouchEvent(ev);
    }

    /**
     * Returns the adapter position of the child under the given point, or -1 if there is none.
     */
    static int findPositionAt(SFHorizonListView view, float x, float y) {
        // Child bounds are in scrolled content coordinates, so x is shifted by scrollX; y is used
        // as is because scrollY stays 0. Example: scrollX 440 and a touch at x 100 give 540, which
        // falls in slot 2 (440..640) for startX 0, itemWidth 200 and itemSpacing 20.
        float contentX = view.getScrollX() + x;
        SparseArray<View> views = view.recycler.activeViews;
        for (int i = 0; i < views.size(); i++) {
            View child = views.valueAt(i);
            if (child != null && new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom())
                    .contains((int) contentX, (int) y)) {
                // The key of the active-view array is the adapter position, and that is what is
                // returned.
                return views.keyAt(i);
            }
        }
        return -1;
    }

    /**
     * Recycle views that are not visible
     */
    final void recycleOffscreenViews() {
        // Walks the keys from last to first. Each active view whose position is outside
        // firstVisible..lastVisible is detached and its recycler slot is cleared; the view then
        // goes to the scrap pile, so a later adapter.getView call can reuse it.
        SparseArray<View> views = recycler.activeViews;
        for (int i = views.size() - 1; i >= 0; i--) {
            int index = views.keyAt(i);
            if ((index < recycler.firstVisible)
                    || (index > recycler.lastVisible)) {
                // this is offscreen
                View v = views.get(index);
                if (null != v) {
                    recycler.putView(index, null);
                    removeViewInLayout(v);
                    recycler.addScrapView(v);
                }
            }
        }
    }

    private GestureDetector.OnGestureListener gestureListener = new HorizonGestureListener(this);

    /**
     * Adapter position of the highlighted item. setItemSelected and getFocusBounds read it, so it
     * must be updated before an item is reported as selected.
     */
    private int selectedPosition;
    /**
     * When true, pressing left at position 0, or right at the last position, plays a short shift
     * animation instead of doing nothing.
     */
    private boolean edgeBounceEnabled = true;

    /**
     * Returns null when there is no adapter or no active view at index. Otherwise it returns a
     * rectangle centred on the item, 1.1 times its size, in the coordinates of the nearest
     * FocusContainer ancestor. Example: a 200 by 100 item centred at (300, 150) gives w 220, h 110
     * and the rect (190, 95, 410, 205).
     */
    private Rect getItemRect(int index) {

        Rect rect = null;
        if (adapter == null) {
            return null;
        }
        View view = recycler.getView(index);
        if (view != null) {
            // Starts as the top edge and becomes the offset up to the nearest
            // FocusContainer ancestor, which is included in the sum.
            int viewTop = view.getTop() - getScrollY();
            int viewLeft = view.getLeft() - getScrollX();
            ViewParent p = view.getParent();
            while (null != p) {
                viewTop += ((View) p).getTop();
                viewLeft += ((View) p).getLeft();

                if (p instanceof FocusContainer) {
                    break;
                }
                p = p.getParent();
            }
            int centerX = viewLeft + view.getWidth() / 2;
            int centerY = viewTop + view.getHeight() / 2;

            int w = (int) (view.getWidth() * 1.1f);
            int h = (int) (view.getHeight() * 1.1f);

            rect = new Rect(centerX - w / 2, centerY - h / 2, centerX + w / 2, centerY + h / 2);
        }
        return rect;
    }

    @Override
    public final Rect getFocusBounds() {
        // Grows the item rectangle by 20 pixels on each side for the focus frame, so the
        // getItemRect example becomes (170, 75, 430, 225); the result stays null when the selected
        // item has no active view.
        Rect rect = getItemRect(selectedPosition);
        if (null != rect) {
            rect.left -= 20;
            rect.top -= 20;
            rect.right += 20;
            rect.bottom += 20;
        }
        return rect;
    }

    /**
     * Left empty: this widget updates its highlight from onFocusChanged and from its key handling
     * instead.
     */
    @Override
    public final void setFocused(boolean hasFocus, int offsetY) {

    }

    /**
     * attemp to catch the item which is to be focused.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        // On focus gain, the scroll is first snapped to the nearest slot boundary. The item to
        // highlight is then chosen against the focus bounds that the ancestor FocusContainer still
        // reports for the previously focused element.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if (gainFocus) {
            // Rounds to the nearest slot. With a pitch of 220, scrollX 330 gives round(1.5) = 2
            // and snaps to 440, while scrollX 300 gives 1 and snaps to 220.
            int index = Math.round((float) getScrollX()
                    / (itemWidth + itemSpacing));
            scrollTo(index * (itemWidth + itemSpacing), 0);
        }


        if ((null != adapter) && (adapter.getCount() > 0) && (gainFocus)) {
            // try to get a Rect;
            ViewParent p = this;
            // Starts from the parent and climbs until an ancestor is a FocusContainer.
            do {
                p = p.getParent();
            } while (!(p instanceof FocusContainer));
            FocusContainer container = (FocusContainer) p;
            Rect focusedRect = container.getFocusBounds();
            if (null == focusedRect) {
                // found no focused rect. fallback to old behavior
                this.selectedPosition = recycler.firstVisible;
                // The first visible slot may be cut off at the left edge; in that case the next
                // one is chosen.
                if (!this.isItemFullyVisible(recycler.firstVisible)) {
                    this.selectedPosition++;
                }
            } else {
                // choose a item with minimum difference left to focusedRect
                int targetWidth = focusedRect.left;
                int minDiff = Integer.MAX_VALUE;
                int selectedIndex = recycler.firstVisible;
                int currentIndex = recycler.firstVisible;
                // Compares left edges over the visible range. An exact match stops the search, and
                // on a tie the lower index wins, because only a strictly smaller difference
                // replaces the choice.
                while (currentIndex <= recycler.lastVisible) {
                    Rect rect = getItemRect(currentIndex);
                    if (null != rect) {
                        int diff = Math.abs(rect.left - targetWidth);
                        if (0 == diff) {
                            selectedIndex = currentIndex;
                            break;
                        }
                        if (diff < minDiff) {
                            minDiff = diff;
                            selectedIndex = currentIndex;
                        }
                    }
                    currentIndex++;
                }
                selectedPosition = selectedIndex;
            }
            setItemSelected(gainFocus, selectedPosition);
        } else {
            // Also reached when focus is gained with no adapter or no items; only the loss case
            // acts, removing the highlight from the selected item and stopping its animation.
            if (!gainFocus) {
                setItemSelected(gainFocus, selectedPosition);
                clearItemFocus(selectedPosition);
            }
        }

    }

    /**
     * pending position being scrolled.
     */
    private int pendingSelection = -1;

    /**
     * Moves the selection from index to the given position if it is in range.
     */
    private boolean selectPosition(int index, int position) {
        // The accepted range is 0..lastVisible. The old item's highlight is cleared before the new
        // one is set, and selectedPosition is updated first because setItemSelected reports
        // getFocusBounds for it.
        boolean r = true;
        if ((position > recycler.lastVisible)
                || (position < 0)) {
            r = false;
        } else {
            selectedPosition = position;
            clearItemFocus(index);
            setItemSelected(true, position);
        }
        return r;
    }

    /**
     * True only when the item has an active view whose left edge is at or after scrollX and whose
     * right edge is strictly before scrollX plus the width. Example: scrollX 440, width 1000 and
     * an item at 1320..1520 give false, because 1520 is not below 1440. A missing view, such as at
     * position -1, also gives false, which sends the key handler to scrolling or bouncing.
     */
    private boolean isItemFullyVisible(int itemIndex) {
        View v = recycler.getView(itemIndex);
        int scrollX = getScrollX();
        boolean r = false;
        if (null != v) {
            int left = v.getLeft();
            int right = v.getRight();
            if ((left >= scrollX) && (right < scrollX + getWidth())) {
                r = true;
            }
        } else {
            Log.d(tag, "null == child");
        }
        Log.d(tag, " show fully " + r);
        return r;
    }

    /**
     * Removes the selected state and any running scale animation; positions without an active view
     * are ignored.
     */
    private void clearItemFocus(int itemIndex) {
        View v = recycler.getView(itemIndex);
        if (null != v) {
            v.setSelected(false);
            v.clearAnimation();
        }
    }

    @Override
    public void getDrawingRect(Rect outRect) {
        super.getDrawingRect(outRect);

        // extand the drawing region to avoid unnecessary clipping.
        outRect.bottom += ScreenMetrics.scaleX(40);
    }

    /**
     * Does nothing when the index has no active view. The rectangle passed to the FocusContainer
     * comes from getFocusBounds, which uses selectedPosition rather than index, so callers set
     * selectedPosition first. Selecting also starts the FocusAnimations scale animation;
     * deselecting clears it.
     */
    private void setItemSelected(boolean selected, int index) {

        View v = recycler.getView(index);
        if (null != v) {

            v.setSelected(selected);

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
                ((FocusContainer) vp).onChildFocus(selected, this, getFocusBounds());
            } else {
                Log.d(tag, "disPatchFocusChange null parent");
            }
            if (selected) {
                Animation a = FocusAnimations.createScaleAnimation();
                v.startAnimation(a);
            } else {
                v.clearAnimation();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys pressed while a scroll is running are swallowed, so a new move cannot start until
        // computeScroll has applied the pending selection. Keys this switch does not handle go to
        // the superclass, as do all keys when there is no adapter or it is empty.
        boolean handled = false;

        // see if we are already animating
        if (!scroller.isFinished()) {
            handled = true;
        } else if ((null != adapter) && (adapter.getCount() > 0)) {

            int count = adapter.getCount();
            handled = true;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    // If the previous item is fully on screen, only the highlight moves.
                    // Otherwise, unless already at position 0, the current item loses its
                    // highlight and the row scrolls one slot; the new highlight is applied when
                    // the scroll ends.
                    if (isItemFullyVisible(selectedPosition - 1)) {

                        selectPosition(selectedPosition, selectedPosition - 1);

                    } else if (selectedPosition > 0) {

                        View v = recycler.getView(selectedPosition);
                        if (null != v) {
                            v.clearAnimation();
                            v.setSelected(false);
                        }
                        // Direction 1 scrolls the content one slot to the left.
                        scrollToNeighbor(1);

                    } else {

                        // can not go left anymore. bounce it.

                        if (edgeBounceEnabled) {
                            // Moves the whole row right by 1% of its own width over 300 ms; with
                            // no fill-after set, the row returns to its place when the animation
                            // ends.
                            Animation aniShift = new TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, 0,
                                    Animation.RELATIVE_TO_SELF, 0.01f,
                                    Animation.RELATIVE_TO_SELF, 0,
                                    Animation.RELATIVE_TO_SELF, 0);
                            aniShift.setDuration(300);
                            startAnimation(aniShift);
                        }
                    }
                    break;
                }

                case KeyEvent.KEYCODE_DPAD_RIGHT: {

                    // Mirror of the left case, limited by the last adapter position, count - 1.
                    if (isItemFullyVisible(selectedPosition + 1)) {

                        selectPosition(selectedPosition, selectedPosition + 1);

                    } else if (selectedPosition < (count - 1)) {
                        View v = recycler.getView(selectedPosition);
                        if (null != v) {
                            v.clearAnimation();
                            v.setSelected(false);
                        }
                        scrollToNeighbor(0);
                    } else {
                        // can not go right anymore. bounce it.
                        if (edgeBounceEnabled) {
                            // Same nudge as at the left edge, shifted left instead.
                            Animation aniShift = new TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, 0,
                                    Animation.RELATIVE_TO_SELF, -0.01f,
                                    Animation.RELATIVE_TO_SELF, 0,
                                    Animation.RELATIVE_TO_SELF, 0);
                            aniShift.setDuration(300);
                            startAnimation(aniShift);
                        }
                    }
                    break;
                }

                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    if (null != itemClickListener) {
                        HorizonItemListener listener = itemClickListener;
                        // The view may be null if the selected position has no active view; the
                        // listener still receives the position.
                        View view = recycler.getView(selectedPosition);
                        int position = selectedPosition;
                        listener.onItemClick(view, position);
                    } else {
                        View selectedView = recycler.getView(selectedPosition);
                        if (null != selectedView) {
                            selectedView.performClick();
                        }
                    }
                    break;
                default:
                    handled = false;
            }
        }

        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /**
     * change scroll offset by scrolling to a neighbor view
     *
     * @param direction 0: scroll one item to the right, 1: scroll one item to the left.
     * @return true if an adapter is set and the scroll was started
     */
    private boolean scrollToNeighbor(int direction) {
        // Computes the visible range the row will have after the scroll, and makes sure the item
        // entering the screen has a laid-out view. It then stores that range, starts a 250 ms
        // scroll of one slot and records the pending selection.
        boolean r = false;
        if (null != adapter) {
            int count = adapter.getCount();

            int scrollToIndex;
            int possibleLatestFirst, possibleLatestLast;

            switch (direction) {
                case 0:

                    // Scrolling right: the entering item is the one after lastVisible.
                    // firstVisible stays 0 while scrollX is 0, and otherwise advances by one.
                    // Example: firstVisible 1, lastVisible 5 and scrollX 220 give the range 2..6,
                    // with item 6 created if needed.
                    scrollToIndex = recycler.lastVisible + 1;
                    View v = recycler.getView(0);
                    boolean doesViewFitScreen = getScrollX() == 0;
                    possibleLatestFirst = doesViewFitScreen ? 0 : (recycler.firstVisible + 1);
                    possibleLatestLast = scrollToIndex;

                    break;

                case 1:

                    View v2 = recycler.getView(count - 1);
                    // Scrolling left: lastVisible is kept if the last adapter item already ends
                    // inside the viewport, and otherwise drops by one. firstVisible drops by one
                    // but not below 0, and that item is the one that enters.
                    boolean canKeepTheExistingLastVisible = (null != v2) &&
                            (v2.getRight() - getScrollX() <= getWidth());
                    possibleLatestLast = canKeepTheExistingLastVisible ? recycler.lastVisible
                            : recycler.lastVisible - 1;
                    possibleLatestFirst = recycler.firstVisible == 0 ? 0
                            : recycler.firstVisible - 1;
                    scrollToIndex = possibleLatestFirst;

                    break;

                default:
                    possibleLatestFirst = 0;
                    possibleLatestLast = 0;
                    scrollToIndex = 0;

            }
            View v = recycler.getView(scrollToIndex);
            // A view is created only when the entering item has none and its index lies in
            // 0..count-1, so scrolling at either end adds nothing.
            if ((null == v) && (scrollToIndex < count) && (scrollToIndex >= 0)) {

                // add a new View
                v = adapter.getView(scrollToIndex, recycler.getScrapView(), this);
                measureChild(v);
                addViewInLayout(v, -1, v.getLayoutParams(), true);

                // Placed at its own slot; for example, item 6 with a 200-pixel item and 20-pixel
                // spacing starts at startX + 1320.
                int left = startX + scrollToIndex * (itemWidth + itemSpacing);
                v.layout(left, startY, left + itemWidth, startY + itemHeight);

                recycler.putView(scrollToIndex, v);
            }

            // The new range is stored before scrolling; views outside it stay attached until
            // computeScroll recycles them after the scroll.
            recycler.setRange(possibleLatestFirst, possibleLatestLast);

            /**
             * perform animated scroll to the neighbor position.
             */
            if (0 == direction) {
                scroller.startScroll(getScrollX(), 0, itemWidth + itemSpacing, 0, 250);
                pendingSelection = selectedPosition + 1;
            } else {
                scroller.startScroll(getScrollX(), 0, -(itemWidth + itemSpacing), 0, 250);
                pendingSelection = selectedPosition - 1;
            }

            invalidate();
            r = true;
        }

        return r;
    }

    /**
     * Gives helper classes access to the private exact-size measuring below.
     */
    static void measureItem(SFHorizonListView view, View child) {
        view.measureChild(child);
    }

    private void measureChild(View child) {
        // Null children are ignored; others are measured exactly itemWidth by itemHeight, whatever
        // their layout params ask for.
        if (null == child) {
            return;
        }
        int widthSpec = MeasureSpec
                .makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight,
                MeasureSpec.EXACTLY);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With no adapter or no items, nothing is laid out. Otherwise the children are rebuilt
        // only when the bounds changed or markNeedsLayout was called; any other layout pass keeps
        // the current children and positions.
        if ((null == adapter) || (adapter.getCount() == 0)) {
            return;
        }

        if (changed || needsLayout) {
            // remove child views if configuration is changed
            needsLayout = false;
            // All children and the recycler's views are dropped together, so the two stay in step
            // before rebuilding.
            removeAllViewsInLayout();
            recycler.clearViews();
        } else {
            return;
        }


        int count = adapter.getCount();
        int drawed = 0;
        // Adds slots from firstVisible until the next slot's left edge reaches scrollX plus the
        // width, or the items run out; at least one is made. Example: startX 0, itemWidth 200,
        // itemSpacing 20, width 1000, scrollX 0 and firstVisible 0 create items 0..4, since after
        // item 4 the next edge is 1100.
        int index = recycler.firstVisible;

        // make and lay out View for all visible item.
        while ((drawed < getWidth() + getScrollX())
                && (index < count)) {

            int left = startX + index * (itemWidth + itemSpacing);

            // The adapter may fill a scrap view from the recycler instead of inflating a new one.
            View child = adapter.getView(index, recycler.getScrapView(), this);
            int widthSpec = MeasureSpec.makeMeasureSpec(
                    itemWidth, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(
                    itemHeight, MeasureSpec.EXACTLY);
            child.measure(widthSpec, heightSpec);
            addViewInLayout(child, -1, child.getLayoutParams(), true);

            recycler.putView(index, child);
            child.layout(left, startY, left + itemWidth, startY
                    + itemHeight);

            // Left edge of the next slot, which the loop compares with the right side of the
            // viewport.
            drawed = left + itemWidth + itemSpacing;
            // lastVisible grows with each item, while firstVisible is kept.
            recycler.setRange(recycler.firstVisible, index);
            index++;
        }
    }

    @Override
    public final Drawable getFocusDrawable() {
        return getResources().getDrawable(R.drawable.tips_button_focus);
    }
}
