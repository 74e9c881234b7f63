package com.tv.screentest;

/**
 * Colour resource ids used for the blur test backgrounds, the score levels and the result text.
 */
public final class R$color {
    public static final int blur_gray_bg = 2131230734;
    public static final int blur_test_bg1 = 2131230725;
    public static final int blur_test_bg2 = 2131230726;
    public static final int blur_test_bg3 = 2131230727;
    public static final int blur_view_bg0 = 2131230721;
    public static final int blur_view_bg1 = 2131230722;
    public static final int blur_view_bg2 = 2131230723;
    public static final int blur_view_bg3 = 2131230724;
    public static final int btn_color = 2131230720;
    public static final int result_tv_0 = 2131230735;
    public static final int result_tv_1 = 2131230736;
    public static final int result_tv_2 = 2131230737;
    public static final int result_tv_3 = 2131230738;
    /**
     * Six score level colours, lv1 to lv6, to be picked by level.
     */
    public static final int score_lv1 = 2131230728;
    public static final int score_lv2 = 2131230729;
    public static final int score_lv3 = 2131230730;
    public static final int score_lv4 = 2131230731;
    public static final int score_lv5 = 2131230732;
    public static final int score_lv6 = 2131230733;
    /**
     * The tips colour is applied by ScoreTestResultAct to the first three characters of the tips
     * text.
     */
    public static final int tips = 2131230739;
    public static final int tv_home_more_1 = 2131230740;
    public static final int tv_home_more_2 = 2131230741;
}
