/*
 * Holds one integer constant per layout name, for code that picks a layout by number. Each field
 * is a compile-time constant that the compiler copies into reading classes, so changing one
 * requires recompiling them. The 40 values rise down the file from 2130903044 to 2130903196, with
 * gaps, and none of them is used in the other resource classes here.
 */
package com.welrivo;

public final class LayoutResources {
    public static final int albume_pager = 2130903044;
    public static final int color_selector = 2130903066;
    public static final int custom_notification_layout = 2130903069;
    public static final int custom_toast = 2130903070;
    public static final int date_time_wheel = 2130903071;
    public static final int dialog = 2130903074;
    public static final int dialog_call = 2130903079;
    public static final int dialog_confirm = 2130903080;
    public static final int dialog_date = 2130903083;
    public static final int dialog_date_layout = 2130903084;
    public static final int dialog_edit_text = 2130903085;
    public static final int dialog_file_explorer = 2130903086;
    public static final int dialog_file_explorer_row = 2130903087;
    public static final int dialog_message = 2130903089;
    public static final int dialog_message_and_image = 2130903090;
    public static final int dialog_progress0 = 2130903091;
    public static final int dialog_wait = 2130903099;
    public static final int dialog_wait_custom = 2130903100;
    public static final int fragment_menu = 2130903111;
    public static final int fullscreen_image_slider = 2130903112;
    public static final int fullscreen_view = 2130903113;
    public static final int gallery_layout = 2130903114;
    public static final int image_animation_gallery = 2130903120;
    public static final int indicator_layout = 2130903121;
    public static final int layout_content = 2130903123;
    public static final int layout_dial = 2130903124;
    public static final int layout_listview = 2130903125;
    public static final int layout_message = 2130903126;
    public static final int layout_simple_adapter = 2130903127;
    public static final int number_indicator_spinner = 2130903132;
    /**
     * page_in and page_out repeat AnimationResources field names with different values, so a call
     * must be qualified with the class that matches what it looks up.
     */
    public static final int page_in = 2130903134;
    public static final int page_out = 2130903135;
    public static final int progress_dialog = 2130903137;
    public static final int render_type_default = 2130903147;
    public static final int render_type_text = 2130903148;
    public static final int slider_layout = 2130903161;
    /**
     * snackbar and splash also appear in IdResources and DrawableResources with different numbers.
     */
    public static final int snackbar = 2130903162;
    public static final int splash = 2130903164;
    public static final int time2_day = 2130903185;
    public static final int wheel_text_item = 2130903196;
}
