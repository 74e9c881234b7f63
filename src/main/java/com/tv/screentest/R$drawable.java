package com.tv.screentest;

/**
 * Drawable resource ids; each value is the drawable type base plus a running index in name order.
 */
public final class R$drawable {
    public static final int app_logo = 2130837504;
    public static final int apps_button_back = 2130837505;
    public static final int apps_installed = 2130837506;
    public static final int apps_item_background = 2130837507;
    public static final int apps_text_more_tools = 2130837508;
    public static final int blur_bg = 2130837509;
    public static final int color_bg = 2130837510;
    public static final int default_icon = 2130837511;
    public static final int ghost_install_item_sign_installed = 2130837512;
    public static final int ghost_install_progress_down = 2130837513;
    public static final int ghost_install_progress_up = 2130837514;
    public static final int grayscale_test_focused = 2130837515;
    public static final int grayscale_test_selected = 2130837516;
    public static final int home_more_tools = 2130837517;
    public static final int home_more_tools_focuse = 2130837518;
    public static final int home_progress_loading = 2130837519;
    public static final int home_progress_rotate = 2130837520;
    public static final int ic_launcher = 2130837521;
    public static final int icon_app = 2130837522;
    public static final int layer_dl_item_progressbar = 2130837523;
    public static final int leaked_test_bg = 2130837524;
    public static final int plugin_bg = 2130837525;
    public static final int plugin_download_cancel_normal = 2130837526;
    public static final int plugin_download_cancel_selected = 2130837527;
    public static final int plugin_download_now_normal = 2130837528;
    public static final int plugin_download_now_selected = 2130837529;
    public static final int plugin_progress_bar_bg = 2130837530;
    public static final int plugin_progress_bar_pg = 2130837531;
    public static final int qq_icon = 2130837532;
    /**
     * Score images: backgrounds and medals come in four variants each, plus one image for a bad
     * score.
     */
    public static final int score_bad = 2130837533;
    public static final int score_bg_1 = 2130837534;
    public static final int score_bg_2 = 2130837535;
    public static final int score_bg_3 = 2130837536;
    public static final int score_bg_4 = 2130837537;
    /**
     * Icons for the individual tests that appear on the score screen.
     */
    public static final int score_blur_icon = 2130837538;
    public static final int score_color_icon = 2130837539;
    public static final int score_grey_icon = 2130837540;
    public static final int score_light_icon = 2130837541;
    public static final int score_medals_1 = 2130837542;
    public static final int score_medals_2 = 2130837543;
    public static final int score_medals_3 = 2130837544;
    public static final int score_medals_4 = 2130837545;
    public static final int score_pixels_icon = 2130837546;
    public static final int selector_dialog_btn = 2130837547;
    public static final int selector_recommend_btn = 2130837548;
    public static final int selector_recommend_btn_cancel = 2130837549;
    /**
     * Drawables for the update dialog and its progress bar.
     */
    public static final int calvatix_update_button_bg = 2130837550;
    public static final int calvatix_update_button_normal_bg = 2130837551;
    public static final int calvatix_update_button_selected_bg = 2130837552;
    public static final int calvatix_update_dialog_bg = 2130837553;
    public static final int calvatix_update_progress_bar = 2130837554;
    public static final int calvatix_update_progress_bar_bg = 2130837555;
    public static final int calvatix_update_progress_bg = 2130837556;
    public static final int shape_btn_bg = 2130837557;
    public static final int shape_dialog_bg = 2130837558;
    public static final int shape_grid_bg = 2130837559;
    public static final int splash_loading = 2130837560;
    public static final int tip_box_bg = 2130837561;
    public static final int tips_button = 2130837562;
    public static final int tips_button_focus = 2130837563;
    public static final int tips_color_normal = 2130837564;
    public static final int tips_color_unnormal = 2130837565;
    public static final int tips_green_button = 2130837566;
    public static final int tips_grey_button = 2130837567;
    public static final int tips_grey_normal = 2130837568;
    public static final int tips_grey_unnormal = 2130837569;
    public static final int tips_image_unnormal = 2130837570;
    public static final int tips_light_unnormal = 2130837571;
    public static final int tips_pixels_unnormal = 2130837572;
    public static final int tips_red_button = 2130837573;
    public static final int tips_tv = 2130837574;
    /**
     * Home screen images for each test entry.
     */
    public static final int tv_test_bad_points = 2130837575;
    public static final int tv_test_canyin_test = 2130837576;
    public static final int tv_test_color_text = 2130837577;
    public static final int tv_test_contact_us = 2130837578;
    public static final int tv_test_home_bg = 2130837579;
    public static final int tv_test_home_points_test = 2130837580;
    public static final int tv_test_huijie_test = 2130837581;
    public static final int tv_test_leaked_bg = 2130837582;
    public static final int tv_test_title_logo = 2130837583;
}
