package com.tv.screentest.ui.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridProbeScratchTest {
    static void dump(String s, SFGridView g) {
        StringBuilder b = new StringBuilder(s + " sel=" + g.getSelectedItemPosition() + " first=" + g.firstPosition + ":");
        for (int i = 0; i < g.getChildCount(); i++) { View v = g.getChildAt(i); b.append(" [" + i + " sel=" + v.isSelected() + " foc=" + v.isFocused() + " id=" + System.identityHashCode(v) + "]"); }
        System.out.println("PROBE " + b);
    }
    @Test
    public void probe() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SFFrameLayout frame = new SFFrameLayout(activity);
        SFGridView grid = new SFGridView(activity);
        grid.setColumnWidth(60); grid.setRowHeight(40);
        ArrayAdapter<String> ad = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new java.util.ArrayList<String>());
        grid.setAdapter(ad);
        frame.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(frame);
        shadowOf(Looper.getMainLooper()).idle();
        grid.requestFocus();
        dump("empty", grid);
        ad.add("a"); ad.add("b"); ad.add("c");
        shadowOf(Looper.getMainLooper()).idle();
        dump("loaded", grid);
        System.out.println("PROBE focus=" + activity.getCurrentFocus());
        grid.requestFocus();
        dump("focused", grid);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 22));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 22));
        shadowOf(Looper.getMainLooper()).idle();
        dump("right", grid);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 21));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 21));
        shadowOf(Looper.getMainLooper()).idle();
        dump("left", grid);
    }
}
