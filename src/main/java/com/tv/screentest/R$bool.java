package com.tv.screentest;

/**
 * Boolean resources that configure analytics tracking.
 */
public final class R$bool {
    public static final int ga_autoActivityTracking = 2131099648;
    public static final int ga_reportUncaughtExceptions = 2131099649;
}
