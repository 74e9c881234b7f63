/*
 * Stand-in for Tracker of the Google Analytics v2 SDK for Android (com.google.analytics.tracking.android),
 * which is not on Maven Central. Only the member the app calls; it sends nothing and just logs the event
 * under the tag "Tracker".
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

    public void sendEvent(String category, String action, String label, Long value) {
        Log.i("Tracker", category + " / " + action + " / " + label);
    }
}
