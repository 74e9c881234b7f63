/*
 * Handles two UI messages for the blur test. R.id.btn_blur hides the focus frame, focuses the blur
 * button, snaps the frame onto it and switches to the warning drawable. Message 52, sent by
 * BlurTimerTickListener near the end of the count, plays the tip sound.
 */
package com.tv.screentest;

import android.os.Handler;
import android.os.Message;

final class BlurHandler extends Handler {
    final BlurTestAct activity;

    BlurHandler(BlurTestAct activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        switch (what) {
            case R.id.btn_blur:
                activity.focusView.hideFocus();
                activity.button.requestFocus();
                activity.focusView.setFocusRect(activity.button.getBounds());
                activity.focusView.moveFocus(activity.button.getBounds());
                activity.focusView.setFocusDrawable(R.drawable.anim_dialog_warning);
                break;
            case 52:
                BlurTestAct.playTipSound(activity);
                break;
        }
    }
}
