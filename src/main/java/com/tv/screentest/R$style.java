package com.tv.screentest;

/**
 * Style ids for dialogs and their title, line and text views.
 */
public final class R$style {
    public static final int PauseDialog = 2131427329;
    public static final int dialog = 2131427330;
    public static final int dialogTitle = 2131427328;
    public static final int dialog_line_str = 2131427332;
    public static final int dialog_tv = 2131427333;
    public static final int selectorDialog = 2131427331;
}
