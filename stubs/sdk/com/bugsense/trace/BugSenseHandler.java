/*
 * Stand-in for the BugSense crash-reporting SDK (com.bugsense.trace), which is not on Maven Central.
 * Only the members the app calls; it reports nothing.
 */
package com.bugsense.trace;

import android.content.Context;

public class BugSenseHandler {

    public static void initAndStartSession(Context context, String apiKey) {
    }

    public static void startSession(Context context) {
    }

    public static void closeSession(Context context) {
    }
}
