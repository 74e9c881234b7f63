package com.tv.screentest;

/**
 * Integer resource that sets the analytics dispatch period.
 */
public final class R$integer {
    public static final int ga_dispatchPeriod = 2131165184;
}
