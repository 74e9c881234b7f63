package com.tv.screentest;

/**
 * String resource ids; the values are not in name order.
 */
public final class R$string {
    public static final int about_content = 2131034162;
    public static final int about_title = 2131034161;
    public static final int apk_installing = 2131034183;
    public static final int app_manager_net_error = 2131034192;
    public static final int app_manager_no_data = 2131034193;
    public static final int app_name = 2131034113;
    public static final int back_to_home = 2131034177;
    public static final int bad_dialog_content = 2131034145;
    public static final int bad_dialog_text = 2131034141;
    public static final int blur_dialog_res_1 = 2131034169;
    public static final int blur_dialog_text_1 = 2131034149;
    public static final int blur_dialog_text_2 = 2131034150;
    public static final int blur_exit_test = 2131034173;
    public static final int blur_see_text_1 = 2131034167;
    public static final int blur_see_text_2 = 2131034168;
    public static final int blur_test_text_1 = 2131034165;
    public static final int blur_test_text_2 = 2131034166;
    public static final int blur_timeout_tips = 2131034172;
    public static final int blur_tips_result_text = 2131034171;
    public static final int blur_title = 2131034146;
    public static final int check_update = 2131034164;
    public static final int check_update_ing = 2131034195;
    public static final int color_content = 2131034155;
    public static final int color_dialog_content = 2131034156;
    public static final int dialog_precautions = 2131034123;
    public static final int exit_test_1 = 2131034130;
    public static final int exit_test_2 = 2131034131;
    public static final int exit_test_3 = 2131034132;
    public static final int exit_toast_text = 2131034170;
    public static final int flaw_text = 2131034129;
    /**
     * Tracking id read by the analytics setup; it is kept in a resource rather than in code.
     */
    public static final int ga_trackingId = 2131034112;
    public static final int has_no_memory_to_download = 2131034189;
    public static final int has_no_sdcard_memory_to_download = 2131034190;
    public static final int home_about_qq = 2131034121;
    public static final int installed_success = 2131034184;
    public static final int leak_off_text = 2131034144;
    public static final int more_tools = 2131034174;
    public static final int need_update = 2131034197;
    public static final int no_need_update = 2131034196;
    public static final int notification_finish_subfix = 2131034191;
    public static final int ok_start_text = 2131034124;
    public static final int ok_start_text_2 = 2131034125;
    public static final int plugin_downloading = 2131034182;
    public static final int press_ok = 2131034126;
    public static final int qq_group = 2131034163;
    public static final int retry_text = 2131034128;
    public static final int screen_lightness = 2131034142;
    public static final int see_blur = 2131034147;
    /**
     * Takes a format argument, which ScoreTestResultAct fills with the score title.
     */
    public static final int see_test_result = 2131034175;
    /**
     * Messages for download failures and for downloads or tasks that already exist.
     */
    public static final int calvatix_service_download_fail = 2131034186;
    public static final int calvatix_service_download_file_exist = 2131034187;
    public static final int calvatix_service_download_task_exist = 2131034188;
    /**
     * Texts for the buttons, title and content of the update dialog.
     */
    public static final int calvatix_update_cancel_button_content_string = 2131034180;
    public static final int calvatix_update_confirm_button_content_string = 2131034179;
    public static final int calvatix_update_download_content_string = 2131034181;
    public static final int calvatix_update_title_content_string = 2131034178;
    public static final int small_tips = 2131034176;
    public static final int start_text = 2131034122;
    public static final int sure_text = 2131034127;
    public static final int test_finish = 2131034160;
    public static final int title_bad_point_test = 2131034140;
    public static final int title_color = 2131034154;
    public static final int title_leak_test = 2131034143;
    public static final int toast_download_fail_url_can_not_use = 2131034194;
    public static final int tv_blur_dialog_text = 2131034152;
    public static final int tv_blur_dialog_title = 2131034151;
    public static final int tv_btn_exit_test = 2131034148;
    public static final int tv_gray_dialog_select_text = 2131034139;
    public static final int tv_gray_selected_max = 2131034137;
    public static final int tv_gray_selected_min = 2131034136;
    public static final int tv_gray_title_0 = 2131034133;
    public static final int tv_gray_title_1 = 2131034134;
    public static final int tv_gray_title_2 = 2131034135;
    public static final int tv_leak_dialog_text = 2131034138;
    public static final int tv_near_screen = 2131034153;
    public static final int tv_score_hint = 2131034157;
    public static final int tv_score_text = 2131034158;
    public static final int tv_test_points = 2131034114;
    public static final int tv_test_points_about = 2131034120;
    /**
     * The misspelled name is the one the code refers to, so it must stay as it is.
     */
    public static final int tv_test_points_bad_pints = 2131034115;
    public static final int tv_test_points_canying = 2131034119;
    public static final int tv_test_points_color = 2131034117;
    public static final int tv_test_points_huijie = 2131034118;
    public static final int tv_test_points_louguang = 2131034116;
    /**
     * Label for the to-home button on the score screen.
     */
    public static final int tv_to_home = 2131034159;
    public static final int update_apk_downloaded = 2131034185;
}
