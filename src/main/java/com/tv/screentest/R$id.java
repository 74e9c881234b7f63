package com.tv.screentest;

/**
 * View ids that layouts and activities use to look up views; the values do not follow name order.
 */
public final class R$id {
    public static final int app_grid = 2131492887;
    public static final int app_item_installed = 2131492917;
    public static final int app_item_main = 2131492912;
    /**
     * Container that holds the blur test backgrounds.
     */
    public static final int blur_test_bg = 2131492874;
    public static final int btn_cancel = 2131492949;
    public static final int btn_check_update = 2131492870;
    public static final int btn_dialog_cancel = 2131492974;
    /**
     * Dialog buttons for the left, centre and right positions; their ids follow each other in that
     * order.
     */
    public static final int btn_dialog_center = 2131492922;
    public static final int btn_dialog_keepon = 2131492973;
    public static final int btn_dialog_left = 2131492921;
    public static final int btn_dialog_right = 2131492923;
    public static final int btn_go_home = 2131492943;
    public static final int btn_hint = 2131492926;
    public static final int btn_keep_on = 2131492944;
    public static final int btn_ok = 2131492948;
    public static final int btn_see_blur = 2131492880;
    public static final int btn_to_home = 2131492899;
    public static final int control_layout = 2131492876;
    public static final int focus_dialog = 2131492945;
    public static final int focus_light = 2131492924;
    /**
     * FocusView that ScoreTestResultAct looks up and stores.
     */
    public static final int focus_view = 2131492871;
    public static final int ghost_content_lay = 2131492886;
    public static final int ghost_error_text = 2131492889;
    public static final int ghost_progress = 2131492888;
    public static final int id_box_preference_root = 2131492946;
    public static final int id_layout_tv = 2131492963;
    public static final int id_view_root = 2131492883;
    public static final int img_app_icon = 2131492913;
    public static final int img_bad = 2131492896;
    public static final int img_more_icon = 2131492960;
    public static final int img_qq_icon = 2131492868;
    public static final int img_test_res_1 = 2131492964;
    public static final int img_test_res_2 = 2131492967;
    public static final int img_test_result_bg = 2131492893;
    public static final int layout_back_control = 2131492972;
    /**
     * Container shown in place of layout_normal when a test result counts as bad.
     */
    public static final int layout_bad = 2131492895;
    public static final int layout_content = 2131492929;
    public static final int layout_normal = 2131492892;
    public static final int layout_qq = 2131492867;
    public static final int layout_result_control = 2131492971;
    public static final int layout_root = 2131492873;
    /**
     * This name is spelled as it appears in the layout XML, so it must stay unchanged to keep
     * resolving.
     */
    public static final int layout_setected = 2131492940;
    public static final int layout_show_left = 2131492900;
    public static final int layout_t = 2131492919;
    public static final int left_icon = 2131492885;
    public static final int more_tools_layout = 2131492959;
    public static final int pbar_item_progressbar = 2131492916;
    public static final int plugin_app_name = 2131492931;
    public static final int plugin_download_cancel = 2131492934;
    public static final int plugin_download_now = 2131492933;
    public static final int plugin_operation_container = 2131492932;
    public static final int plugin_progress_container = 2131492935;
    public static final int plugin_progress_current = 2131492937;
    public static final int plugin_progress_title = 2131492936;
    public static final int plugin_progress_total = 2131492938;
    public static final int plugin_progressbar = 2131492939;
    public static final int plugin_title = 2131492930;
    public static final int result_layout = 2131492891;
    public static final int root_view = 2131492864;
    /**
     * The misspelled name must match the layout XML exactly.
     */
    public static final int slv_view = 2131492902;
    public static final int srceen_view = 2131492872;
    public static final int start_test = 2131492927;
    public static final int test_tips_layout = 2131492875;
    public static final int text_content = 2131492925;
    public static final int top = 2131492884;
    public static final int tv_about_content = 2131492866;
    public static final int tv_about_qq_group = 2131492958;
    public static final int tv_about_title = 2131492865;
    public static final int tv_app_name = 2131492914;
    public static final int tv_app_size = 2131492915;
    /**
     * Text view on the bad layout that receives the result description.
     */
    public static final int tv_bad = 2131492897;
    public static final int tv_badpoint_text_result = 2131492907;
    public static final int tv_bg_1 = 2131492965;
    public static final int tv_bg_2 = 2131492968;
    public static final int tv_blur_text = 2131492962;
    public static final int tv_blur_text_result = 2131492911;
    public static final int tv_blur_title = 2131492920;
    public static final int tv_box_num = 2131492947;
    public static final int tv_btn_ok = 2131492878;
    public static final int tv_color_text_result = 2131492909;
    public static final int tv_dialog_title = 2131492918;
    public static final int tv_gray_max = 2131492942;
    public static final int tv_gray_min = 2131492941;
    public static final int tv_gray_text_result = 2131492910;
    public static final int tv_h = 2131492901;
    public static final int tv_inverted_time = 2131492877;
    public static final int tv_leak_text_result = 2131492908;
    public static final int tv_more_tools = 2131492961;
    public static final int tv_ok_start = 2131492928;
    /**
     * Text views for test entries on the home screen.
     */
    public static final int tv_qq_group = 2131492869;
    public static final int tv_result_score = 2131492903;
    public static final int tv_result_text = 2131492906;
    public static final int tv_show_tips1 = 2131492966;
    public static final int tv_show_tips2 = 2131492969;
    public static final int tv_temp_score = 2131492904;
    public static final int tv_test_container = 2131492950;
    public static final int tv_test_points = 2131492951;
    public static final int tv_test_points_about = 2131492957;
    public static final int tv_test_points_bad_points = 2131492952;
    public static final int tv_test_points_canying = 2131492954;
    public static final int tv_test_points_color = 2131492956;
    public static final int tv_test_points_huijie = 2131492953;
    public static final int tv_test_points_louguang = 2131492955;
    /**
     * These views show the result title, result text and tips on the score screen.
     */
    public static final int tv_test_result = 2131492894;
    public static final int tv_test_title = 2131492890;
    public static final int tv_timeout_tips = 2131492879;
    public static final int tv_tips = 2131492898;
    public static final int tv_tips_line1 = 2131492881;
    public static final int tv_tips_line2 = 2131492882;
    public static final int view_flipper = 2131492905;
    public static final int view_line = 2131492970;
}
