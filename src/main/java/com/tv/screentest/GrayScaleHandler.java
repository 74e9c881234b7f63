/*
 * Handles message 12 by focusing the view whose id is in arg1, making it focusable first. It then
 * snaps the focus frame onto the view's bounds and records it as selectedView. That view must
 * exist and implement Boundable, or the call or the cast fails.
 */
package com.tv.screentest;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tv.screentest.widget.Boundable;

final class GrayScaleHandler extends Handler {
    final GrayScaleAct activity;

    GrayScaleHandler(GrayScaleAct activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        super.handleMessage(msg);
        switch (msg.what) {
            case 12:
                View grayScaleBox = activity.findViewById(msg.arg1);
                grayScaleBox.setFocusable(true);
                grayScaleBox.requestFocus();
                Boundable box = (Boundable) grayScaleBox;
                activity.focusView.setFocusRect(box.getBounds());
                activity.focusView.moveFocus(box.getBounds());
                activity.selectedView = grayScaleBox;
                break;
        }
    }
}
