package com.tv.screentest;

/**
 * Margin dimensions for activity layouts.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 2131296256;
    public static final int activity_vertical_margin = 2131296257;
}
