/*
 * Stand-in for EasyTracker of the Google Analytics v2 SDK for Android (com.google.analytics.tracking.android),
 * which is not on Maven Central. Only the members the app calls; it reports nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {

    private static EasyTracker instance;
    private static Tracker tracker;

    public static synchronized EasyTracker getInstance() {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public static synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }
}
