/*
 * Keeps focus in the group that matches the current step. Before a label is entered, views with
 * ids above 20 send focus back to selectedView; after, views with ids up to 20 do. Otherwise the
 * focus frame follows the newly focused Boundable, and that view becomes selectedView.
 */
package com.tv.screentest;

import android.text.TextUtils;
import android.view.View;

import com.tv.screentest.widget.Boundable;

final class GrayScaleFocusListener implements View.OnFocusChangeListener {

    final GrayScaleAct activity;

    GrayScaleFocusListener(GrayScaleAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && v instanceof Boundable) {
            // check entry
            if (!TextUtils.isEmpty(activity.entered)) {
                if (v.getId() <= 20 && activity.selectedView != null) {
                    activity.selectedView.setFocusable(true);
                    activity.selectedView.requestFocus();
                    return;
                }
            } else if (v.getId() > 20 && activity.selectedView != null) {
                activity.selectedView.setFocusable(true);
                activity.selectedView.requestFocus();
                return;
            }
            Boundable box = (Boundable) v;
            activity.focusView.moveFocus(box.getBounds());
            activity.selectedView = v;
        }
    }
}
