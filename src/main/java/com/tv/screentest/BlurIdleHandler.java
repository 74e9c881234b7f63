/*
 * At the first idle moment, places the focus frame on the blur button's bounds and then drops
 * itself from the looper's queue.
 */
package com.tv.screentest;

import android.os.Looper;
import android.os.MessageQueue;

final class BlurIdleHandler implements MessageQueue.IdleHandler {
    final BlurTestAct activity;

    BlurIdleHandler(BlurTestAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        activity.focusView.setFocusRect(activity.button.getBounds());
        activity.focusView.moveFocus(activity.button.getBounds());
        Looper.myQueue().removeIdleHandler(this);
        // Returning false also tells the queue not to keep this handler.
        return false;
    }
}
