/*
 * A vertically scrolling grid lays adapter views out in fixed-size cells, keeping views only for
 * rows that fall inside its height. Touch events go to a GestureDetector driven by GestureHandler.
 * The static accessors let outside code read and set scrollOffset and reach the Scroller. Each
 * onLayout pass takes the Scroller's current position when one is running and posts a
 * PostLayoutRunnable. It then attaches views for the visible indices through the ViewRecycler and
 * removes those outside that range.
 */
package com.calvatix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

public class SFGridView extends ViewGroup {

    private BaseAdapter adapter;

    private int itemWidth = 400;
    private int itemHeight = 200;

    private int columnCount = 3;
    private int rowCount = 3;

    private int horizontalSpacing = 10;
    private int verticalSpacing = 10;

    private int scrollOffset = 0;

    private final String TAG = "SFGridView";

    private GestureDetector.OnGestureListener gestureListener = new GestureHandler(this);
    private ViewRecycler recycler = new ViewRecycler(this);
    private GestureDetector gestureDetector;
    private Scroller scroller;

    public static int getScrollOffset(SFGridView gridView) {
        return gridView.scrollOffset;
    }

    public static void setScrollOffset(SFGridView gridView, int offset) {
        gridView.scrollOffset = offset;
    }

    public SFGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        gestureDetector = new GestureDetector(context, gestureListener);
        scroller = new Scroller(context);
    }

    public static Scroller getScroller(SFGridView view) {
        return view.scroller;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's specs are ignored. With the defaults the size is (400+10)*3 = 1230 wide and
        // (200+10)*3 = 630 tall.
        setMeasuredDimension(
                (itemWidth + horizontalSpacing) * columnCount,
                (itemHeight + verticalSpacing) * rowCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The runnable is posted only while computeScrollOffset reports that the scroll is
        // unfinished, so the offset moves only during layout passes.
        if(scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            Log.d(TAG, "computeScrollOffset " + scrollOffset);
            post(new PostLayoutRunnable(this));
        }

        if(adapter == null || adapter.getCount() <= 0) {
            return;
        }

        int count = adapter.getCount();

        // This is the first index of the row holding scrollOffset. For example, offset 450 with
        // 210-pixel rows gives row 2, which with 3 columns is index 6.
        int firstIndex = (scrollOffset / (itemHeight + verticalSpacing)) * columnCount;
        int currentIndex = firstIndex;
        int lastPosition = 0;

        int w = itemWidth;
        int h = itemHeight;
        int gapX = horizontalSpacing;
        int gapY = verticalSpacing;

        //Layout visible views.
        while (currentIndex < count) {
            //Compute left and top of current view.
            int left = (currentIndex % columnCount) * (w + gapX);
            // A partly hidden first row gets a negative top, e.g. 2*210 - 450 = -30.
            int top = (currentIndex / columnCount) * (h + gapY) - scrollOffset;

            // Every cell in the same row has the same top, so the loop stops at the first row
            // starting at or below the bottom edge.
            if(top >= getHeight()) {
                break;
            }

            lastPosition = currentIndex + 1;
            // activeViews is keyed by adapter position, and null means no view is attached for
            // that index yet.
            View child = recycler.activeViews.get(currentIndex);

            // A view that is already active stays attached and is reused without being measured
            // again. New or rebound views are measured to exactly one cell and added.
            if(child == null) {
                View recyclingView = recycler.getScrapView();
                child = adapter.getView(currentIndex, recyclingView, this);
                child.measure(
                        MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                addViewInLayout(child, -1, child.getLayoutParams(), true);
            }
            recycler.activeViews.put(currentIndex, child);
            child.layout(left, top, left + w, top + h);

            currentIndex = lastPosition;
        }


        //Remove views before the first visible one.
        currentIndex = 0;
        while (currentIndex < firstIndex) {
            // recycleView may return null for indices that hold no view, and those are skipped.
            View child = recycler.recycleView(currentIndex);

            if(child != null) {
                removeViewInLayout(child);
            }

            currentIndex ++;
        }

        //Remove views after the last visible one; lastPosition is one past it.
        currentIndex = lastPosition;

        // If the first row already starts below the bottom, lastPosition stays 0, so this loop
        // recycles every index from 0 to count.
        while (true) {
            if(currentIndex >= count) {
                break;
            }

            View child = recycler.recycleView(currentIndex);

            if(child != null) {
                removeViewInLayout(child);
            }

            currentIndex ++;
        }
    }

}
