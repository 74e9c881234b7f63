/*
 * Moves the activity's focus frame to the bounds of a view that gains focus and implements
 * Boundable; lost focus and other views are ignored.
 */
package com.tv.screentest;

import android.view.View;

import com.tv.screentest.widget.Boundable;

final class BlurFocusListener implements View.OnFocusChangeListener {

    final BlurTestAct activity;

    BlurFocusListener(BlurTestAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && v instanceof Boundable) {
            Boundable box = (Boundable) v;
            activity.focusView.moveFocus(box.getBounds());
        }
    }
}
