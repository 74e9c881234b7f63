/*
 * Once the main message queue goes idle, puts the activity's focus frame on the given preference's
 * bounds, and runs a single time.
 */
package com.tv.screentest;

import android.os.MessageQueue;

import com.tv.screentest.widget.ButtonPreference;

final class AboutUsIdleHandler implements MessageQueue.IdleHandler {
    final AboutUsAct activity;
    private final ButtonPreference preference;

    AboutUsIdleHandler(AboutUsAct activity, ButtonPreference preference) {
        this.activity = activity;
        this.preference = preference;
    }

    @Override
    public final boolean queueIdle() {
        // Setting the rect before moving places the frame on the preference right away instead of
        // animating it in from an earlier spot.
        activity.focusView.setFocusRect(preference.getBounds());
        activity.focusView.moveFocus(preference.getBounds());
        // Returning false removes this handler from the queue after its first run.
        return false;
    }
}
