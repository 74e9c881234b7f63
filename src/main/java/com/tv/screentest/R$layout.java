package com.tv.screentest;

/**
 * Layout resource ids, one for each activity, dialog and grid item.
 */
public final class R$layout {
    public static final int activity_aboutus = 2130903040;
    public static final int activity_bad_point = 2130903041;
    public static final int activity_blur_test = 2130903042;
    public static final int activity_gray_scale = 2130903043;
    public static final int activity_leak_light = 2130903044;
    public static final int activity_more_tools = 2130903045;
    /**
     * Layout set as content by ScoreTestResultAct.
     */
    public static final int activity_score_result = 2130903046;
    public static final int activity_test_result = 2130903047;
    public static final int grid_item_layout = 2130903048;
    public static final int layout_bad_point_dialog = 2130903049;
    public static final int layout_blur_dialog = 2130903050;
    public static final int layout_common_dialog = 2130903051;
    public static final int layout_dialog_hint = 2130903052;
    public static final int layout_dialog_hint_2 = 2130903053;
    public static final int layout_exittest_dialog = 2130903054;
    /**
     * Layout for a single box in the gray scale test.
     */
    public static final int layout_gray_box = 2130903055;
    public static final int layout_gray_dialog = 2130903056;
    public static final int layout_home = 2130903057;
    public static final int layout_speed_dialog = 2130903058;
    public static final int layout_test_result = 2130903059;
}
