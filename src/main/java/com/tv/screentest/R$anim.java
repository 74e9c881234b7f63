package com.tv.screentest;

/**
 * Animation resource ids used when dialogs slide in or out from the left or right.
 */
public final class R$anim {
    public static final int dialog_in_left = 2130968576;
    public static final int dialog_in_right = 2130968577;
    public static final int dialog_out_left = 2130968578;
    public static final int dialog_out_right = 2130968579;
}
