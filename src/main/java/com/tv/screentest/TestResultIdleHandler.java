/*
 * At the first idle moment, prepares the result screen. It puts the focus frame and focus on the
 * button preference, positions the score text, scrolls to page 1 and logs an analytics event. It
 * then starts the score count, whose end runs TestResultFlipperCallback. Returning false makes it
 * run once.
 */
package com.tv.screentest;

import android.os.MessageQueue;

import com.tv.screentest.install.AnalyticsTracker;
import com.tv.screentest.widget.ButtonPreference;

final class TestResultIdleHandler implements MessageQueue.IdleHandler {
    final TestResultAct activity;
    private final ButtonPreference preference;

    TestResultIdleHandler(TestResultAct activity, ButtonPreference preference) {
        this.activity = activity;
        this.preference = preference;
    }

    @Override
    public final boolean queueIdle() {
        // setFocusRect then moveFocus puts the focus frame on the button at once rather than
        // animating in from a stale spot.
        activity.focusView.setFocusRect(preference.getBounds());
        activity.focusView.moveFocus(preference.getBounds());
        preference.requestFocus();
        // The score text is positioned before the count starts.
        TestResultAct.updateTextLocation(activity, activity.scoreText);
        activity.scrollView.scrollToPage(1, 0);
        AnalyticsTracker.getInstance().sendEvent("\u7535\u89c6\u5c4f\u5e55\u68c0\u6d4b\u7edf\u8ba1", "\u5c4f\u5e55\u6253\u5206", "");
        // The callback keeps this handler so that it can reach the activity when counting ends.
        activity.scoreText.startCount(new TestResultFlipperCallback(this));
        return false;
    }
}
