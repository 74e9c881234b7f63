package com.tv.screentest;

/**
 * Ids of string-array resources; the ids are not in name order, so look each one up by name rather
 * than by position.
 */
public final class R$array {
    public static final int bad_dialog_btn_text = 2131361797;
    public static final int bad_dialog_tips_text = 2131361800;
    public static final int blur_dialog_btn_text = 2131361798;
    public static final int blur_dialog_tips_text = 2131361804;
    public static final int color_dialog_btn_text = 2131361795;
    public static final int color_dialog_tips_text = 2131361802;
    public static final int exit_dialog_btn_text = 2131361805;
    public static final int gray_dialog_tips_text = 2131361803;
    public static final int gray_hint_text = 2131361792;
    public static final int leak_dialog_btn_text = 2131361796;
    public static final int leak_dialog_tips_text = 2131361801;
    public static final int leak_light_text = 2131361793;
    public static final int precautions_text = 2131361794;
    public static final int speed_dialog_btn_text = 2131361799;
    public static final int test_result = 2131361806;
    /**
     * There are score texts for 0, 2, 3 and 4 but none for 1, so no code may build a name for
     * score 1 from this pattern.
     */
    public static final int test_result_score_0 = 2131361807;
    public static final int test_result_score_2 = 2131361808;
    public static final int test_result_score_3 = 2131361809;
    public static final int test_result_score_4 = 2131361810;
    /**
     * Tips arrays, one per test: bad points, colour, gray, leak and blur.
     */
    public static final int tips_badpoint_array_text = 2131361812;
    public static final int tips_blur_array_text = 2131361815;
    public static final int tips_color_array_text = 2131361813;
    public static final int tips_gray_array_text = 2131361814;
    public static final int tips_leak_array_text = 2131361811;
}
