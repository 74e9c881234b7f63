package com.tv.screentest.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SFGridViewTest {

    private static int press(Activity activity, SFGridView grid, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
        return grid.getSelectedItemPosition();
    }

    @Test
    public void dpadMovesSelectionAndFrameHighlight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SFFrameLayout frame = new SFFrameLayout(activity);
        SFGridView grid = new SFGridView(activity);
        grid.setColumnWidth(60);
        grid.setRowHeight(40);
        grid.setHorizontalSpacing(10);
        grid.setVerticalSpacing(10);
        grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"a", "b", "c", "d", "e", "f", "g"}));
        frame.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(frame);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(grid.requestFocus());
        assertEquals(0, grid.getSelectedItemPosition());
        assertFalse(frame.getFocusBounds().isEmpty());

        // Four columns: right, down, left and up walk 0 -> 1 -> 5 -> 4 -> 0.
        assertEquals(1, press(activity, grid, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(5, press(activity, grid, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(4, press(activity, grid, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(0, press(activity, grid, KeyEvent.KEYCODE_DPAD_UP));

        // A data change rebuilds the cells: the old selected cell, still animated, must not stay drawn.
        View old = grid.getChildAt(0);
        ((ArrayAdapter<?>) grid.getListAdapter()).notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(old.isAttachedToWindow());
    }

    @Test
    public void scrolledGridRefocusesAVisibleCellAndTakesANullAdapter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SFFrameLayout frame = new SFFrameLayout(activity);
        SFGridView grid = new SFGridView(activity);
        grid.setColumnWidth(60);
        grid.setRowHeight(40);
        grid.setVerticalSpacing(10);
        String[] items = new String[80];
        Arrays.fill(items, "x");
        grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        Button other = new Button(activity);
        frame.addView(other);
        frame.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        activity.setContentView(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.requestFocus());
        for (int i = 0; i < 8; i++) {
            press(activity, grid, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int scroll = grid.getScrollY();
        assertTrue(grid.firstPosition > 0);

        // Focus leaves and comes back: a cell on screen is selected and the grid stays where it is.
        assertTrue(other.requestFocus());
        assertTrue(grid.requestFocus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(grid.getSelectedView());
        assertEquals(scroll, grid.getScrollY());

        grid.setAdapter(null);
        grid.scrollTo(0, scroll);
        assertEquals(0, grid.getChildCount());
    }
}
