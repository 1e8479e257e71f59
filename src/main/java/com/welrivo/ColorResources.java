/*
 * Holds one integer constant per named colour, so code can refer to colours by number. Each field
 * is a compile-time constant that is copied into reading classes at compile time. The 35 fields
 * cover each value from 2131492864 to 2131492898 once. They are listed by name, so the numbers do
 * not rise down the file: default_bg_color has the lowest value and thumbColor the highest.
 */
package com.welrivo;

public final class ColorResources {
    public static final int daimajia_slide_bg = 2131492893;
    public static final int date_text_color = 2131492892;
    public static final int default_bg_color = 2131492864;
    public static final int default_bg_gradiant_center = 2131492875;
    public static final int default_bg_gradiant_end = 2131492876;
    public static final int default_bg_gradiant_start = 2131492874;
    public static final int default_bg_progress_center = 2131492878;
    public static final int default_bg_progress_end = 2131492879;
    public static final int default_bg_progress_start = 2131492877;
    /**
     * In the default_button gradient entries, the pressed ones come first: press_start,
     * press_center and press_end hold 2131492884 to 2131492886, and start, center and end hold
     * 2131492887 to 2131492889. Each group is therefore consecutive.
     */
    public static final int default_button_gradiant_center = 2131492888;
    public static final int default_button_gradiant_end = 2131492889;
    public static final int default_button_gradiant_press_center = 2131492885;
    public static final int default_button_gradiant_press_end = 2131492886;
    public static final int default_button_gradiant_press_start = 2131492884;
    public static final int default_button_gradiant_start = 2131492887;
    public static final int default_button_stroke_color = 2131492869;
    public static final int default_button_text_color = 2131492872;
    public static final int default_button_text_color_black = 2131492873;
    public static final int default_divider_bg_color = 2131492865;
    public static final int default_edit_text_color = 2131492871;
    public static final int default_progress_color = 2131492882;
    public static final int default_progress_color_complete = 2131492883;
    public static final int default_progress_stroke_color = 2131492880;
    public static final int default_progress_text_color = 2131492881;
    public static final int default_stroke_color = 2131492868;
    public static final int default_text_color = 2131492870;
    public static final int divider_color = 2131492896;
    public static final int green = 2131492897;
    public static final int head_textcolor = 2131492890;
    public static final int list_divider_bg_color = 2131492866;
    public static final int listview_text_color = 2131492891;
    public static final int menu_fragment_background = 2131492894;
    public static final int menu_item_background = 2131492895;
    public static final int thumbColor = 2131492898;
    public static final int transparent = 2131492867;
}
