/*
 * Shows adapter items as a vertically scrolling grid of fixed-size cells. It keeps child views
 * only for rows in the visible band and moves a single selection with the D-pad. Every scroll goes
 * through the overridden scrollTo, whether it comes from the scroller in computeScroll, the mouse
 * wheel, smoothScrollBy, onLayout or setSelection. scrollTo recomputes the visible range, moves
 * views that left it into the recycler and asks the adapter for views that entered it. Child index
 * equals adapter position minus firstPosition, which getSelectedView relies on. setSelection
 * brings the chosen cell into view, and setFocused scrolls, reports the shifted focus bounds to
 * the enclosing focus container and animates the cell.
 */
package com.tv.screentest.ui.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import com.tv.screentest.R;
import com.tv.screentest.ui.FocusContainer;
import com.tv.screentest.ui.FocusTarget;
import com.tv.screentest.ui.util.FocusAnimations;
import com.tv.screentest.ui.util.ViewBounds;

import java.util.Stack;

/**
 * Cell size, spacing and offsets come from the fields and setters below, not from the children.
 * Every child is measured to exactly columnWidth by rowHeight, so the geometry must be set before
 * the first layout.
 */
public class SFGridView extends AdapterView implements FocusTarget{

    public SFGridView(Context c)
    {
    	super(c);
    	initialize();
    }

    public SFGridView(Context c, AttributeSet attributeset)
    {
        super(c, attributeset);
        initialize();
    }

    /**
     * Field initializers, including gestureListener, have already run when the constructors call
     * this, so the detector never receives a null listener.
     */
    private void initialize()
    {
    	scroller = new OverScroller(getContext());
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        // This calls the superclass version, so the view's own mode becomes never without passing
        // through the override below; the up and down edge animations are left untouched.
        super.setOverScrollMode(OVER_SCROLL_NEVER);
    }
    
    /**
     * This setter and the three after it only request a layout when the value really changes.
     * onLayout rebuilds children only when the bounds changed or needsLayout is set, and none of
     * these setters set needsLayout.
     */
    public final void setHorizontalSpacing(int horizontal_spacing)
    {
        if(horizontal_spacing != horizontalSpacing)
        {
            horizontalSpacing = horizontal_spacing;
            requestLayout();
        }
    }

    public final void setVerticalSpacing(int vertical_spacing)
    {
        if(vertical_spacing != verticalSpacing)
        {
            verticalSpacing = vertical_spacing;
            requestLayout();
        }
    }

    public final void setColumnWidth(int column_width)
    {
        if(column_width != columnWidth)
        {
            columnWidth = column_width;
            requestLayout();
        }
    }

    public final void setRowHeight(int row_height)
    {
        if(row_height != rowHeight)
        {
            rowHeight = row_height;
            requestLayout();
        }
    }

    /**
     * The column count always goes back to 4, so a layout is requested only when the count was
     * something else, for example zero or less.
     */
    public final void resetNumColumns()
    {
    	int num_columns =  4;
    	
        if(num_columns !=numColumns )
        {
            numColumns = num_columns;
            requestLayout();
        }
    }
    
    public final int getNumColumns()
    {
        return numColumns;
    }

    public final void centerGravity()
    {
        // onLayout turns this gravity into a left offset that centres the columns; the default
        // START resolves to LEFT, which gives an offset of 0.
        if(gravity != Gravity.CENTER_HORIZONTAL)
        {
            gravity = Gravity.CENTER_HORIZONTAL;
            requestLayout();
        }
    }

    /**
     * Both offsets are extra space inside the padding. They enter the content height, the
     * placement of rows and the band that setSelection keeps the selected cell inside.
     */
    public final void setVerticalOffsets(int top, int bottom)
    {
        if(topOffset != top || bottomOffset != bottom)
        {
            topOffset = top;
            bottomOffset = bottom;
            requestLayout();
        }
    }

    /**
     * The mode only chooses which edge animations exist: up alone for IF_CONTENT_SCROLLS, down
     * alone for NEVER, both for ALWAYS, and none otherwise. The superclass is not called.
     * onKeyDown only checks these fields for null and builds a fresh animation each time.
     */
    public void setOverScrollMode(int mode)
    {
        switch(mode)
        {
        case OVER_SCROLL_IF_CONTENT_SCROLLS:
            upAnimation = FocusAnimations.createTranslateAnimation(KeyEvent.KEYCODE_DPAD_UP);
            downAnimation = null;
            break;

        case OVER_SCROLL_NEVER:
            upAnimation = null;
            downAnimation = FocusAnimations.createTranslateAnimation(KeyEvent.KEYCODE_DPAD_DOWN);
            break;

        case OVER_SCROLL_ALWAYS:
            upAnimation = FocusAnimations.createTranslateAnimation(KeyEvent.KEYCODE_DPAD_UP);
            downAnimation = FocusAnimations.createTranslateAnimation(KeyEvent.KEYCODE_DPAD_DOWN);
            break;

        default:
            upAnimation = null;
            downAnimation = null;
            break;
        }
    }

    public void setAdapter(Adapter adapter)
    {
        // Any adapter that is not a ListAdapter makes this cast throw ClassCastException.
        setAdapterInternal((ListAdapter)adapter);
    }

    /**
     * Views, scroll, selection, item count and the recycler are reset before the new adapter is
     * attached, so recycled views from the old adapter are never handed to the new one.
     */
    public final void setAdapterInternal(ListAdapter adapter)
    {
        // The old adapter is unregistered and views, scroll, selection, item count and the
        // recycler are reset before the new adapter is attached, so recycled views from the old
        // adapter are not handed to the new one.
        if(listAdapter != null)
            listAdapter.unregisterDataSetObserver(gridDataObserver);
        removeAllViewsInLayout();
        firstPosition = 0;
        needsLayout = false;
        selectedPosition = -1;
        itemCount = 0;
        super.scrollTo(0, 0);
        invalidate();
        recycler.clear();
        listAdapter = adapter;
        if(listAdapter != null)
        {
            // needsLayout makes the next onLayout rebuild children even when the bounds did not
            // change.
            needsLayout = true;
            itemCount = listAdapter.getCount();
            listAdapter.registerDataSetObserver(gridDataObserver);
        }
        updateFocusable();
        requestLayout();
    }

    /**
     * The grid can take focus only while it has an adapter with at least one item; an empty grid
     * cannot be focused by D-pad navigation.
     */
    protected final void updateFocusable()
    {
        ListAdapter adapter = listAdapter;
        super.setFocusable(adapter != null && adapter.getCount() != 0);
    }

    /**
     * When numColumns is zero or less it is derived from the width. Each column needs columnWidth
     * plus one spacing, and the last column has no trailing gap, so one spacing is added back. For
     * example, width 1000, padding 20 on each side, spacing 20 and column 220 give (960+20)/240 =
     * 4 columns.
     */
    protected void onMeasure(int widthspec, int heightspec)
    {
        super.onMeasure(widthspec, heightspec);
        if(numColumns <= 0)
        {
            int width = android.view.View.MeasureSpec.getSize(widthspec);
            if(width > 0)
                try
                {
                    // A zero columnWidth plus spacing throws ArithmeticException; it is caught and
                    // numColumns keeps its old value.
                    numColumns = ((width - getPaddingLeft() - getPaddingRight()) + horizontalSpacing) / (columnWidth + horizontalSpacing);
                }
                catch(ArithmeticException e)
                {
                    e.printStackTrace();
                }
            else
                numColumns = 2;
        }
        // The wanted width is exactly the columns plus their gaps plus padding, resolved against
        // the parent's spec. The height simply takes the spec size.
        int contentwidth = getPaddingLeft() + (columnWidth * numColumns + (numColumns - 1) * horizontalSpacing) + getPaddingRight();
        int contentheight = android.view.View.MeasureSpec.getSize(heightspec);
        setMeasuredDimension(resolveSize(contentwidth, widthspec), resolveSize(contentheight, heightspec));
    }

    /**
     * The framework calls this while drawing. While the scroller is running, each frame goes
     * through the overridden scrollTo, so children are recycled as the content moves.
     */
    public void computeScroll()
    {
        if(scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            awakenScrollBars();
        }
    }

    private int getContentHeight()
    {
        // Integer ceiling of itemCount divided by numColumns: 10 items in 4 columns give 9/4+1 = 3
        // rows. With no items, -1/4 truncates to 0, so one row is still counted.
        int total_rows = (itemCount - 1) / numColumns + 1;
        int height = getPaddingTop() + getPaddingBottom() + topOffset + bottomOffset + rowHeight * total_rows + (total_rows - 1) * verticalSpacing;
        // The height is never less than the view, so getContentHeight minus getHeight, used as the
        // maximum scroll, is never negative.
        if(height < getHeight())
            height = getHeight();
        return height;
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        if(changed || needsLayout)
        {
            needsLayout = false;
            // firstPosition is left as it is here. The scrollTo below then sees zero children
            // against a non-zero visible count and adds every visible cell again.
            removeAllViewsInLayout();
            // The selected child still has its fill-after focus animation, so the removal kept it
            // as a disappearing child drawn (selected) over the new cells; drop it at once.
            clearDisappearingChildren();
            int off;
            // Worked centre example: width 1000 with no padding and four 200-pixel columns with
            // 20-pixel gaps give (1000-800-60)/2 = 70. RIGHT uses the whole remainder, 140.
            switch(Gravity.getAbsoluteGravity(gravity, LAYOUT_DIRECTION_LTR) & Gravity.HORIZONTAL_GRAVITY_MASK)
            {
            default:
                off = 0;
                break;

            case Gravity.LEFT:
                off = 0;
                break;

            case Gravity.CENTER_HORIZONTAL:
                off = ((r - l - getPaddingLeft() - getPaddingRight()) - columnWidth * numColumns - horizontalSpacing * (numColumns - 1)) / 2;
                break;

            case Gravity.RIGHT:
                off = (r - l - getPaddingLeft() - getPaddingRight()) - columnWidth * numColumns - horizontalSpacing * (numColumns - 1);
                break;
            }
            gravityOffset = off;
            // Scrolling to the current position rebuilds the visible children at the new gravity
            // offset.
            scrollTo(getScrollX(), getScrollY());
            // The selection is restored only while focused. A negative selection becomes 0 and one
            // past the end becomes the last item; with no items this means setSelection(-1).
            if(isFocused() && selectedPosition < 0)
                setSelection(0);
            else if(isFocused() && selectedPosition >= itemCount)
                setSelection(itemCount - 1);
            else
            if(isFocused())
                setSelection(selectedPosition);
            if(scrollbar != null)
            {
                // The scrollbar is told the content height and the visible height, both without
                // padding.
                scrollbar.setTotal(getContentHeight() - getPaddingTop() - getPaddingBottom());
                scrollbar.setExtent(getHeight() - getPaddingTop() - getPaddingBottom());
            }
        }
    }

    public boolean onTouchEvent(MotionEvent ev)
    {
        switch(ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            // While a finger is down, touching makes onGenericMotionEvent ignore wheel scrolling.
            touching = true;
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: // for example when a parent takes the gesture
            touching = false;
            break;
        }
        // Every touch event is passed on to the gesture detector, whose listener was built with
        // this grid.
        return gestureDetector.onTouchEvent(ev);
    }

    public boolean onGenericMotionEvent(MotionEvent ev)
    {
        boolean return_value = false;
        if((ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0)
            switch(ev.getAction())
            {
            default:
                break;

            case MotionEvent.ACTION_SCROLL:
                if(!touching)
                {
                    // One unit of the vertical scroll axis moves 20 pixels, and a positive value
                    // scrolls toward the top: scrollY 100 with a value of 1.0 gives 80. The result
                    // is clamped between 0 and the content height minus the view height.
                    float scroll_y = ev.getAxisValue(MotionEvent.AXIS_VSCROLL);
                    if(scroll_y != 0.0F)
                    {
                        int scroll_max = getContentHeight() - getHeight();
                        int scroll_position = getScrollY();
                        scroll_position -= (int)(scroll_y * 20F);
                        if(scroll_position < 0)
                            scroll_position = 0;
                        else
                        if(scroll_position > scroll_max)
                            scroll_position = scroll_max;
                        if(scroll_position != getScrollY())
                        {
                            // The wheel jumps straight there without animation and leaves the
                            // selection where it is. The event counts as handled only when the
                            // position really changed.
                            scrollTo(getScrollX(), scroll_position);
                            return_value = true;
                        }
                    }
                }
                break;
            }
        return return_value || super.onGenericMotionEvent(ev);
    }

    public boolean onKeyDown(int keycode, KeyEvent ev)
    {
        boolean return_value = false;
        int row;
        switch(keycode)
        {
        default:
            break;

        case KeyEvent.KEYCODE_DPAD_UP:
            // Any item at or beyond numColumns has a row above it. From the top row the event is
            // consumed only when an up animation was configured by setOverScrollMode.
            if(selectedPosition >= numColumns)
            {
                setSelection(selectedPosition - numColumns);
                return_value = true;
            } else
            if(upAnimation != null)
            {
                startAnimation(FocusAnimations.createTranslateAnimation(ev.getKeyCode()));
                return_value = true;
            }
            break;

        case KeyEvent.KEYCODE_DPAD_DOWN:
            // Down is allowed from any row above the last one and lands on the last item if the
            // row below is short. With 10 items in 4 columns, item 5 moves to 9, and item 6 would
            // reach 10, so it also moves to 9.
            row = selectedPosition / numColumns;
            if(row < (itemCount - 1) / numColumns)
            {
                setSelection(selectedPosition + numColumns < itemCount ? selectedPosition + numColumns : itemCount - 1);
                return_value = true;
            } else
            if(downAnimation != null)
            {
                startAnimation(FocusAnimations.createTranslateAnimation(ev.getKeyCode()));
                return_value = true;
            }
            break;

        // Left and right move linearly through positions, so they wrap across rows: left from item
        // 4 selects item 3 at the end of the row above.
        case KeyEvent.KEYCODE_DPAD_LEFT:
            if(selectedPosition > 0)
            {
                setSelection(selectedPosition - 1);
                return_value = true;
            }
            break;

        case KeyEvent.KEYCODE_DPAD_RIGHT:
            if(selectedPosition + 1 < itemCount)
            {
                setSelection(selectedPosition + 1);
                return_value = true;
            }
            break;
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_NUMPAD_ENTER:
            // Tracking the press lets the framework deliver onKeyLongPress if the key is held, and
            // marks the matching key-up as tracked.
            ev.startTracking();
            return_value = true;
            break;
        }
        return return_value || super.onKeyDown(keycode, ev);
    }

    public boolean onKeyUp(int keycode, KeyEvent ev)
    {
        boolean return_value = false;
        switch(keycode)
        {
        default:
            break;

        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_NUMPAD_ENTER:
        	
        	long eventTime = ev.getEventTime();
            long downTime = ev.getDownTime();
            // A click needs all three of these: the press was tracked, it was shorter than the
            // long-press timeout, and it began after the last long press. That stops the release
            // that ends a long press from also clicking.
            boolean condition = (eventTime - downTime) < ViewConfiguration.getLongPressTimeout();
            if(ev.isTracking() && ev.getDownTime() > lastKeyDownTime && condition)
            {
                View view = getSelectedView();
                int selected_position = getSelectedItemPosition();
                long id = getSelectedItemId();
                performItemClick(view, selected_position, id);
            }
            // Center and Enter key-ups are always consumed here, whether or not a click fired.
            return_value = true;
            break;
        }
        return return_value || super.onKeyUp(keycode, ev);
    }

    public boolean onKeyLongPress(int keycode, KeyEvent ev)
    {
        boolean return_value = false;
        switch(keycode)
        {
        default:
            break;

        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_NUMPAD_ENTER:
        	// The long-press time is recorded so onKeyUp can tell that the current press already
        	// produced a long click.
        	lastKeyDownTime = ev.getEventTime();
            View view = getSelectedView();
            int selected_position = getSelectedItemPosition();
            long id = getSelectedItemId();
            dispatchItemLongClick(view, selected_position, id);
            return_value = true;
            break;
        }
        return return_value || super.onKeyLongPress(keycode, ev);
    }

    public boolean performItemClick(View view, int position, long id)
    {
        // A null view means the selected position has no child on screen, and then no click is
        // performed.
        return view != null ? super.performItemClick(view, position, id) : false;
    }

    public final boolean dispatchItemLongClick(View view, int position, long id)
    {
        // With a listener set, the click sound plays and the event counts as handled even when
        // there is no view. The listener itself is called only with a non-null view.
        boolean handled = false;
        OnItemLongClickListener listener = getOnItemLongClickListener();
        if(listener != null)
        {
            playSoundEffect(SoundEffectConstants.CLICK);
            if(view != null)
            {
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_LONG_CLICKED);
                listener.onItemLongClick(this, view, position, id);
            }
            handled = true;
        }
        return handled;
    }

    public Adapter getAdapter()
    {
        return listAdapter;
    }

    public final ListAdapter getListAdapter()
    {
        return listAdapter;
    }

    public View getSelectedView()
    {
        int selected_position = selectedPosition;
        // ViewGroup.getChildAt returns null for an index out of range, so a selection scrolled out
        // of the visible rows yields null.
        return itemCount > 0 && selectedPosition >= 0 ? getChildAt(selected_position - firstPosition) : null;
    }

    public int getSelectedItemPosition()
    {
        return selectedPosition;
    }

    public long getSelectedItemId()
    {
        // The id is always 0 and the adapter is never consulted, so click and long-click listeners
        // receive 0 as the id.
        return 0L;
    }

    public void setSelection(int position)
    {
        // Focus is cleared on the old selection before the position changes, which removes its
        // selected state and its scale animation.
        setFocused(false, 0);
        selectedPosition = position;
        View selectedView = getSelectedView();
        if(selectedView != null)
        {
            int dy = 0;
            int top = selectedView.getTop();
            int bottom = selectedView.getBottom();
            int v = getScrollY();
            // The visible band runs from scrollY plus the top padding and topOffset down to
            // scrollY plus the height minus the bottom padding and bottomOffset. dy is negative
            // when the cell sticks out above and positive when it sticks out below. For example,
            // height 600, no padding or offsets, scrollY 0 and a cell bottom of 700 give dy = 100.
            if(top < v + getPaddingTop() + topOffset)
            {
                dy = top - v - getPaddingTop() - topOffset;
            } else
            if(bottom > (v + getHeight()) - getPaddingBottom() - bottomOffset)
                dy = ((bottom + getPaddingBottom()) + bottomOffset) - v - getHeight();
            // setFocused receives minus dy and scrolls by dy itself.
            setFocused(true, -dy);
        } else
        {
            int h = getScrollX();
            // With no child for the position, a scroll range is computed instead. The smaller
            // bound puts the row at the bottom edge and the larger one at its top, and the scroll
            // moves only as far as the nearer bound. For example, row 5 with height 200 and
            // spacing 20 has its top at 1100; with 600 visible pixels the range is 700 to 1100, so
            // scrollY 0 jumps to 700.
            int h2 = (selectedPosition / numColumns) * (rowHeight + verticalSpacing);
            int lowerbound = (h2 + rowHeight) - getHeight() + getPaddingTop() + getPaddingBottom() + topOffset + bottomOffset;
            if(lowerbound < 0)
                lowerbound = 0;
            h2 = Math.min(h2, lowerbound);
            lowerbound = Math.max((selectedPosition / numColumns) * (rowHeight + verticalSpacing), lowerbound);
            int v = getScrollY();
            if(v < h2)
                lowerbound = h2;
            else
            if(v <= lowerbound)
                lowerbound = v;
            // This instant scroll creates the cell's child, so the setFocused call that follows
            // finds the new selected view.
            scrollTo(h, lowerbound);
            setFocused(true, 0);
        }
        OnItemSelectedListener listener = getOnItemSelectedListener();
        if(listener != null && selectedView != null)
            listener.onItemSelected(this, selectedView, selectedPosition, 0L);
        else
        if(listener != null)
            listener.onNothingSelected(this);
    }

    public void scrollTo(int x, int y)
    {
        int first_position = 0;
        int scroll_offset = y;
        // A row counts as visible only while less than half of it is scrolled past topOffset. For
        // example, height 200, spacing 20 and y 350 give (350-100)/220 = 1, so the first position
        // is 4 with four columns.
        if(scroll_offset > topOffset + rowHeight / 2)
        {
        	first_position = ((scroll_offset - topOffset) - rowHeight / 2) / (rowHeight + verticalSpacing) * numColumns;
        }
        
        int last_row;
		try {
			// The last row takes half a row and one spacing of slack below the visible band: y 350
			// with 600 visible pixels gives (350+600+100+20)/220 = 4. When row height plus spacing
			// is zero, this returns before anything is scrolled.
			last_row = (int)(((scroll_offset - topOffset + getHeight() - getPaddingTop() - getPaddingBottom() + rowHeight / 2) + verticalSpacing) / (rowHeight + verticalSpacing));
		} catch (ArithmeticException e) {
			return;
		}
        
        int child_count;
        if((last_row + 1) * numColumns > itemCount)
        {
            child_count = itemCount - first_position;
        } else
        {
            child_count = (last_row + 1) * numColumns - first_position;
        }
        int current_count = getChildCount();
        if(first_position != firstPosition || current_count != child_count)
        {
            // The loops walk the union of the old and new ranges, capped at itemCount.
            int i = Math.min(firstPosition, first_position);
            int j = Math.max(firstPosition + current_count, first_position + child_count);
            // Recycle children that left the visible range
            Stack<View> stack = new Stack<>();
            for(int k = i; k < j && k < itemCount; k++)
            {
                boolean in_new_range = k >= first_position && (k < (first_position + child_count));
                boolean in_old_range = k >= firstPosition && (k < (firstPosition + current_count));
                if(in_old_range && !in_new_range)
                    stack.push(getChildAt(k - firstPosition));
            }

            do
            {
                if(stack.empty())
                    break;
                View view = stack.pop();
                if(view != null)
                {
                    // Selection and animation are cleared so a reused view does not carry the
                    // focus state or scale to another position.
                    view.setSelected(false);
                    view.clearAnimation();
                    removeViewInLayout(view);
                    recycler.push(view);
                }
            } while(true);
            // Add children that entered the visible range
            int index;
            for(; i < j && i < itemCount; i++)
            {
                boolean in_new_range = i >= first_position && (i < (first_position + child_count));
                boolean in_old_range = i >= firstPosition && (i < (firstPosition + current_count));
                if(!in_old_range && in_new_range)
                {
                    int item_row = i / numColumns;
                    int item_column = i % numColumns;
                    int column_left = getPaddingLeft() + gravityOffset + columnWidth * item_column;
                    int left = column_left + item_column * horizontalSpacing;
                    int row_top = getPaddingTop() + topOffset + rowHeight * item_row;
                    int top = row_top + item_row * verticalSpacing;
                    // The adapter receives a recycled view as the view to convert, and the result
                    // is measured and laid out at its cell. Column 2 of row 1, with 200-pixel
                    // cells and 20-pixel gaps and no padding, starts at left 440 and top 220.
                    View child = listAdapter.getView(i, recycler.pop(), this);
                    if(child != null)
                    {
                        child.measure(android.view.View.MeasureSpec.makeMeasureSpec(columnWidth, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(rowHeight, android.view.View.MeasureSpec.EXACTLY));
                        // The old and new ranges are both contiguous, so new positions lie either
                        // wholly before the old children or wholly after them. Positions before
                        // are inserted at their offset from the new first position, and positions
                        // after are appended, which keeps child order equal to position order.
                        index = i >= firstPosition ? -1 : i - first_position;
                        addViewInLayout(child, index, child.getLayoutParams(), true);
                        child.layout(left, top, left + columnWidth, top + rowHeight);
                    }
                }
            }

            // firstPosition changes only after both passes, because both passes compute the old
            // range from it.
            firstPosition = first_position;
        }
        super.scrollTo(x, y);
        if(scrollbar != null)
            scrollbar.setOffset(y);
    }

    /**
     * The distance is clamped so the scroll stays between 0 and the content height minus the view
     * height. With no children nothing happens.
     */
    public final void smoothScrollBy(int distance)
    {
        int scroll_min = 0;
        if(getChildCount() == 0)
            return;
        int scroll_max = getContentHeight() - getHeight();
        int scroll_position = getScrollY();
        if(scroll_position + distance < scroll_min)
            distance = scroll_min - scroll_position;
        else
        if(scroll_position + distance > scroll_max)
            distance = scroll_max - scroll_position;
        
        // If the last call was more than 250 ms ago, the scroll is animated over 250 ms through
        // computeScroll. Repeated key presses instead cancel any running animation and jump at
        // once, so the view keeps up with the selection.
        if(AnimationUtils.currentAnimationTimeMillis() - lastScrollTime > 250L)
        {
        	scroller.startScroll(getScrollX(), scroll_position, 0, distance, 250);
            invalidate();
        } else
        {
            if(!scroller.isFinished())
            	scroller.abortAnimation();
            scrollBy(0, distance);
        }
        lastScrollTime = AnimationUtils.currentAnimationTimeMillis();
    }

    public final void fling(int velocity)
    {
        int scroll_min = 0;
        if(getChildCount() <= 0)
            return;
        int scroll_max = getContentHeight() - getHeight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Overscroll is limited to a quarter of the visible height: 600 visible pixels allow 150.
        scroller.fling(getScrollX(), getScrollY(), 0, velocity, 0, 0, scroll_min, scroll_max, 0, height / 4);
        invalidate();
    }

    protected void onFocusChanged(boolean gain_focus, int direction, Rect previously_focused_rect)
    {
        super.onFocusChanged(gain_focus, direction, previously_focused_rect);
        if(gain_focus)
        {
            // If the container has no focus bounds, the default is the first item of the row at
            // the top of the scroll, found with the same row arithmetic as the wheel and scrollTo.
            int closest_index = (getScrollY() + verticalSpacing) / (rowHeight + verticalSpacing) * numColumns;
            ViewParent container = this;
            // This climbs the parents until it finds the first FocusContainer.
            do
            {
                container = container.getParent();
            } while(!(container instanceof FocusContainer));
            Rect container_bounds = ((FocusContainer)container).getFocusBounds();
            int closest_distance = Integer.MAX_VALUE;
            if(container_bounds != null)
            {
                int child_count = getChildCount();
                for(int i = 0; i < child_count; i++)
                {
                    View v = getChildAt(i);
                    // Only children whose vertical midpoint lies in the visible band (content
                    // coordinates, so offset by the scroll) are measured against the container centre.
                    if((v.getTop() + v.getBottom()) / 2 > getScrollY() && (v.getTop() + v.getBottom()) / 2 < getScrollY() + getHeight())
                    {
                        Rect child_bounds = ViewBounds.getViewBounds(v);
                        // This is the straight-line distance between the child's centre and the
                        // container's centre, truncated to int. On a tie, the earlier child is
                        // kept.
                        int distance = (int)Math.sqrt((child_bounds.centerX() - container_bounds.centerX()) * (child_bounds.centerX() - container_bounds.centerX()) + (child_bounds.centerY() - container_bounds.centerY()) * (child_bounds.centerY() - container_bounds.centerY()));
                        if(distance < closest_distance)
                        {
                            // Child index i holds adapter position firstPosition + i.
                            closest_index = firstPosition + i;
                            closest_distance = distance;
                        }
                    }
                }
            }
            setSelection(closest_index);
        } else
        {
            // Losing focus deselects the cell, stops its animation and notifies the container.
            setFocused(false, 0);
        }
    }

    @Override
    public final void setFocused(boolean focused, int focus_change)
    {
        int scroll_min = 0;
        int scroll_max = getContentHeight() - getHeight();
        int scroll_position = getScrollY();
        // focus_change is how far the content moves down on screen, so the target scroll is
        // scrollY minus focus_change. It is clamped so that target stays between 0 and the maximum
        // scroll. For example, dy 100 from setSelection arrives as -100 and scrolls down by 100.
        if(scroll_position - focus_change < scroll_min)
        	focus_change = scroll_position + scroll_min;
        else
        if(scroll_position - focus_change > scroll_max)
        	focus_change  = scroll_position - scroll_max;
        Rect focus_bounds = getFocusBounds();
        // The bounds are shifted by the coming scroll, so the container is told where the cell
        // will be once the scroll ends, not where it is now.
        if(focus_bounds != null)
            focus_bounds.offset(0, focus_change);
        if(focused)
        	smoothScrollBy(-focus_change);
        FocusContainer focus_container = ViewBounds.findFocusContainer(this);
        if(focus_container != null)
            focus_container.onChildFocus(focused, this, focus_bounds);
        View selected_view = getSelectedView();
        if(selected_view != null)
        {
            selected_view.setSelected(focused);
            if(focused)
                selected_view.startAnimation(FocusAnimations.createScaleAnimation());
            else
                selected_view.clearAnimation();
        }
    }

    @Override
    public final Rect getFocusBounds()
    {
        Rect focus_bounds = ViewBounds.getViewBounds(getSelectedView());
        // Null or empty bounds are returned as they are. Other bounds are inflated by the helper
        // and then widened by a further 20 pixels on every side.
        if(focus_bounds != null && !focus_bounds.isEmpty())
        {
            ViewBounds.inflateRect(focus_bounds);
            focus_bounds.left -= 20;
            focus_bounds.top -= 20;
            focus_bounds.right += 20;
            focus_bounds.bottom += 20;
        }
        return focus_bounds;
    }

    @Override
    public final Drawable getFocusDrawable()
    {
        // The drawable is fetched from resources on each call; nothing is cached here.
        return getResources().getDrawable(R.drawable.tips_button_focus);
    }

    /**
     * A value of zero or less lets onMeasure derive the column count from the width.
     */
    int numColumns = 4;
    int columnWidth;
    int rowHeight;
    int horizontalSpacing;
    int verticalSpacing;
    private ListAdapter listAdapter;
    private GestureDetector gestureDetector;
    private OverScroller scroller;
    private boolean touching;
    private long lastScrollTime;
    /**
     * This field initializer runs before the constructor body, where the detector is built with
     * it.
     */
    private GestureDetector.OnGestureListener gestureListener = new GridGestureListener(this);
    private int gravity = Gravity.START;
    int gravityOffset;
    int topOffset;
    private int bottomOffset;
    private SFScrollbar scrollbar;
    private long lastKeyDownTime;
    private Animation upAnimation;
    private Animation downAnimation;
    /**
     * This is the adapter position of child 0; child i shows position firstPosition + i.
     */
    int firstPosition;
    boolean needsLayout;
    /**
     * The count is read from the adapter in setAdapterInternal. Navigation, scrolling and content
     * height all use this count rather than asking the adapter.
     */
    int itemCount;
    /**
     * A value of -1 means nothing is selected; setAdapterInternal sets it.
     */
    private int selectedPosition;
    /**
     * Holds detached cell views between scrollTo calls; setAdapterInternal clears it whenever the
     * adapter is replaced.
     */
    final ViewStack recycler = new ViewStack();
    private DataSetObserver gridDataObserver = new GridDataObserver(this);
    
}
