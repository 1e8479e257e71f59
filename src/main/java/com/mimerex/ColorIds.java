/*
 * Defines named int constants for colour names and nothing else; callers read them as
 * ColorIds.name. Checked one by one, the 62 values are distinct and fill 2131492864 to 2131492925
 * without a gap, so an added entry needs a number no field already holds. Eleven fields are blank
 * finals set in the static block, and the rest are initialized inline. The inline ones are
 * constant expressions that other classes inline, so editing one of those numbers reaches callers
 * only after they are rebuilt.
 */
package com.mimerex;

public final class ColorIds {
    public static final int blue_highlight = 2131492904;
    public static final int contents_text = 2131492905;
    public static final int crop__button_bar = 2131492921;
    public static final int crop__button_text = 2131492922;
    /**
     * crop__selector_focused is 2131492924 and crop__selector_pressed, declared after it, is
     * 2131492923, so source order and value order disagree within this pair.
     */
    public static final int crop__selector_focused = 2131492924;
    public static final int crop__selector_pressed = 2131492923;
    public static final int daimajia_slide_bg = 2131492893;
    public static final int date_text_color = 2131492892;
    /**
     * default_bg_color holds the lowest value, 2131492864. list_divider_bg_color (2131492866) and
     * transparent (2131492867) sit among the low default_ entries, so a name prefix does not
     * predict its number.
     */
    public static final int default_bg_color = 2131492864;
    public static final int default_bg_gradiant_center = 2131492875;
    public static final int default_bg_gradiant_end = 2131492876;
    public static final int default_bg_gradiant_start = 2131492874;
    public static final int default_bg_progress_center = 2131492878;
    public static final int default_bg_progress_end = 2131492879;
    public static final int default_bg_progress_start = 2131492877;
    public static final int default_button_gradiant_center = 2131492888;
    public static final int default_button_gradiant_end = 2131492889;
    public static final int default_button_gradiant_press_center = 2131492885;
    public static final int default_button_gradiant_press_end = 2131492886;
    public static final int default_button_gradiant_press_start = 2131492884;
    public static final int default_button_gradiant_start = 2131492887;
    public static final int default_button_stroke_color = 2131492869;
    /**
     * This is a blank final, so it is not a constant expression; it is read from the class at
     * runtime and cannot be a switch case label. The same holds for every field here declared
     * without a value.
     */
    public static final int default_button_text_color;
    public static final int default_button_text_color_black = 2131492873;
    public static final int default_clean_button_stroke_color = 2131492899;
    public static final int default_clean_button_stroke_color_press;
    public static final int default_divider_bg_color = 2131492865;
    public static final int default_edit_text_color;
    public static final int default_progress_color = 2131492882;
    public static final int default_progress_color_complete = 2131492883;
    public static final int default_progress_stroke_color = 2131492880;
    public static final int default_progress_text_color = 2131492881;
    public static final int default_stroke_color = 2131492868;
    public static final int default_text_color;
    public static final int divider_color = 2131492896;
    public static final int encode_view = 2131492906;
    public static final int green = 2131492897;
    public static final int head_textcolor;
    public static final int list_divider_bg_color = 2131492866;
    public static final int list_view_bg_color = 2131492902;
    public static final int list_view_pad_color = 2131492903;
    public static final int listview_text_color = 2131492891;
    public static final int menu_fragment_background = 2131492894;
    public static final int menu_item_background = 2131492895;
    public static final int menu_item_text_color = 2131492901;
    public static final int possible_result_points;
    public static final int price_text_color = 2131492920;
    public static final int red = 2131492919;
    public static final int result_minor_text = 2131492908;
    public static final int result_points;
    public static final int result_text = 2131492910;
    public static final int result_view;
    public static final int scrim_color;
    public static final int search_radio_colors = 2131492915;
    public static final int search_radio_select_text_color = 2131492917;
    public static final int search_radio_text = 2131492916;
    /**
     * search_radio_text_color holds the highest value, 2131492925, well past the other
     * search_radio entries at 2131492915 to 2131492917.
     */
    public static final int search_radio_text_color = 2131492925;
    public static final int status_text = 2131492912;
    public static final int thumbColor = 2131492898;
    public static final int transparent = 2131492867;
    public static final int viewfinder_laser;
    public static final int viewfinder_mask;

    static {
        default_button_text_color = 2131492872;
        default_clean_button_stroke_color_press = 2131492900;
        default_edit_text_color = 2131492871;
        default_text_color = 2131492870;
        head_textcolor = 2131492890;
        possible_result_points = 2131492907;
        result_points = 2131492909;
        result_view = 2131492911;
        scrim_color = 2131492918;
        viewfinder_laser = 2131492913;
        viewfinder_mask = 2131492914;
    }

    /**
     * Instances hold no state, since every member is static.
     */
    public ColorIds() {}
}
