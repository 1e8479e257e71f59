/*
 * Defines named int constants for drawable names, with no behaviour; callers read them as
 * DrawableIds.name. Here declaration order is value order: each field is exactly one more than the
 * one before it, from back at 2130837504 to wheel_val at 2130837614, giving 111 distinct values
 * with no gap. Ten of them are blank finals assigned in the static block, each filling the slot
 * its declaration takes in that sequence. Inserting a name in the middle without renumbering every
 * field after it breaks the one-step pattern.
 */
package com.mimerex;

public final class DrawableIds {
    /**
     * back holds the lowest value, 2130837504, and any field's value follows from its position.
     * For example, the eleventh field, mimerex_btn_bg, is 2130837504 + 10 = 2130837514.
     */
    public static final int back = 2130837504;
    public static final int background_button = 2130837505;
    public static final int background_button_float = 2130837506;
    public static final int background_button_rectangle = 2130837507;
    public static final int background_checkbox = 2130837508;
    public static final int background_checkbox_check = 2130837509;
    public static final int background_checkbox_uncheck = 2130837510;
    public static final int background_progress = 2130837511;
    public static final int background_switch_ball_uncheck = 2130837512;
    public static final int background_transparent = 2130837513;
    public static final int mimerex_btn_bg = 2130837514;
    public static final int mimerex_message_bg_default = 2130837515;
    public static final int bg_main = 2130837516;
    public static final int bg_tile = 2130837517;
    public static final int bg_travel_cityname_normal = 2130837518;
    public static final int bg_travel_cityname_selected = 2130837519;
    public static final int bg_travel_search_normal = 2130837520;
    public static final int bg_travel_search_selected = 2130837521;
    public static final int btn_back_bg = 2130837522;
    /**
     * This blank final sits between btn_back_bg (2130837522) and btn_back_bg2 (2130837524); the
     * static block gives it 2130837523, keeping the sequence unbroken. Fields like this are not
     * constant expressions, so they cannot serve as switch case labels.
     */
    public static final int btn_back_bg1;
    public static final int btn_back_bg2 = 2130837524;
    /**
     * btn_bg gets 2130837525 from the static block, placing it between btn_back_bg2 and btn_bg1.
     */
    public static final int btn_bg;
    public static final int btn_bg1 = 2130837526;
    public static final int btn_bg2 = 2130837527;
    public static final int btn_bg_clean = 2130837528;
    public static final int btn_bg_clean_default = 2130837529;
    public static final int btn_bg_clean_press = 2130837530;
    public static final int btn_bg_colored = 2130837531;
    public static final int btn_bg_default = 2130837532;
    public static final int btn_bg_press = 2130837533;
    public static final int btn_dropdown = 2130837534;
    public static final int btn_travel_cityname_bg = 2130837535;
    public static final int btn_travel_search = 2130837536;
    public static final int charter724_pattern_bg = 2130837537;
    public static final int charter_pattern_bg = 2130837538;
    public static final int city_path_divider = 2130837539;
    public static final int crop__divider = 2130837540;
    public static final int crop__selectable_background = 2130837541;
    public static final int crop__texture = 2130837542;
    public static final int crop__tile = 2130837543;
    /**
     * custom_loader through custom_loader4 run from 2130837544 to 2130837548, and
     * custom_progressbar follows at 2130837549.
     */
    public static final int custom_loader = 2130837544;
    public static final int custom_loader1 = 2130837545;
    public static final int custom_loader2 = 2130837546;
    public static final int custom_loader3 = 2130837547;
    public static final int custom_loader4 = 2130837548;
    public static final int custom_progressbar = 2130837549;
    public static final int dash_gray = 2130837550;
    public static final int default_page_bg = 2130837551;
    public static final int default_page_bg_top = 2130837552;
    public static final int default_progress_bg = 2130837553;
    public static final int dialog_background = 2130837554;
    public static final int drawer_shadow = 2130837555;
    public static final int drawer_shadow_bg;
    public static final int ed_default_bg = 2130837557;
    public static final int float_button1_shadowp = 2130837558;
    public static final int float_button_shadow1 = 2130837559;
    public static final int grid_back = 2130837560;
    public static final int grid_item = 2130837561;
    public static final int grid_selector = 2130837562;
    public static final int handle = 2130837563;
    public static final int handle1 = 2130837564;
    public static final int handle2 = 2130837565;
    public static final int ic_action_action_done = 2130837566;
    public static final int ic_action_navigation_close = 2130837567;
    /**
     * ic_drawer, ic_launcher and ic_post_no_image are three adjacent blank finals, set to
     * 2130837568, 2130837569 and 2130837570 in the static block.
     */
    public static final int ic_drawer;
    public static final int ic_launcher;
    public static final int ic_post_no_image;
    public static final int ic_reloj_max = 2130837571;
    public static final int indicator_corner_bg = 2130837572;
    public static final int istitem_textcolor_selector = 2130837573;
    public static final int layout_bg = 2130837574;
    public static final int layout_message_bg_default = 2130837575;
    public static final int next = 2130837576;
    public static final int none_bitmap = 2130837577;
    public static final int ok_selector_hijab = 2130837578;
    public static final int online_image_bg = 2130837579;
    /**
     * remove is set to 2130837580 in the static block, so remove, remove1 and remove2 are
     * consecutive at 2130837580 to 2130837582.
     */
    public static final int remove;
    public static final int remove1 = 2130837581;
    public static final int remove2 = 2130837582;
    public static final int rss;
    public static final int rss_content_image_bg = 2130837584;
    public static final int rss_content_title_lay_bg = 2130837585;
    public static final int rss_list_row_card_back = 2130837586;
    public static final int search_in_all_bg = 2130837587;
    public static final int search_in_content_bg = 2130837588;
    public static final int search_in_title_bg = 2130837589;
    public static final int shadow_bg = 2130837590;
    public static final int shadow_down = 2130837591;
    public static final int shadow_right = 2130837592;
    public static final int simple_rectangle_shape = 2130837593;
    public static final int simple_rectangle_shape_selected = 2130837594;
    public static final int simple_toast_1 = 2130837595;
    public static final int skype = 2130837596;
    public static final int sm_tooltip_arrow = 2130837597;
    public static final int splash = 2130837598;
    public static final int splash_gradiant = 2130837599;
    public static final int sprite_check = 2130837600;
    public static final int star = 2130837601;
    public static final int store_basket_item_bg = 2130837602;
    public static final int store_bg_down = 2130837603;
    public static final int store_bg_left = 2130837604;
    public static final int store_bg_right = 2130837605;
    public static final int store_bg_up = 2130837606;
    public static final int temp_btn = 2130837607;
    public static final int test = 2130837608;
    public static final int travel_date_list_bg = 2130837609;
    /**
     * travel_list_header and travel_list_item are set to 2130837610 and 2130837611 below, and
     * wheel_val at 2130837614 closes the run.
     */
    public static final int travel_list_header;
    public static final int travel_list_item;
    public static final int viber = 2130837612;
    public static final int wheel_bg = 2130837613;
    public static final int wheel_val = 2130837614;

    static {
        btn_back_bg1 = 2130837523;
        btn_bg = 2130837525;
        drawer_shadow_bg = 2130837556;
        ic_drawer = 2130837568;
        ic_launcher = 2130837569;
        ic_post_no_image = 2130837570;
        remove = 2130837580;
        rss = 2130837583;
        travel_list_header = 2130837610;
        travel_list_item = 2130837611;
    }

    /**
     * An instance carries no state, as every member is static.
     */
    public DrawableIds() {}
}
