/*
 * Defines named int constants for dimension names, with no behaviour. Checked one by one, the 41
 * values are distinct and fill 2131230720 to 2131230760 without a gap. Three fields are blank
 * finals set in the static block, so unlike the others they are not constant expressions and are
 * read at runtime.
 */
package com.mimerex;

public final class DimenIds {
    public static final int activity_horizontal_margin = 2131230720;
    public static final int activity_vertical_margin = 2131230721;
    public static final int confirm_line_space = 2131230741;
    /**
     * crop__bar_height holds the top value, 2131230760, so the first number above the run is
     * 2131230761.
     */
    public static final int crop__bar_height = 2131230760;
    public static final int default_button_corners_width = 2131230726;
    public static final int default_button_dialog_width = 2131230740;
    public static final int default_button_height = 2131230747;
    public static final int default_button_stroke_width = 2131230724;
    public static final int default_button_text_size = 2131230725;
    public static final int default_button_width = 2131230728;
    public static final int default_corners_width = 2131230727;
    /**
     * default_margin0 to default_margin3 take the consecutive values 2131230735 to 2131230738,
     * with default_margin2 supplied by the static block.
     */
    public static final int default_margin0 = 2131230735;
    public static final int default_margin1 = 2131230736;
    public static final int default_margin2;
    public static final int default_margin3 = 2131230738;
    public static final int default_progress_width = 2131230739;
    public static final int default_stroke_width = 2131230722;
    public static final int default_text_padding = 2131230748;
    public static final int default_text_size = 2131230723;
    public static final int default_wheel_text_size = 2131230743;
    public static final int delete_btn_width = 2131230742;
    public static final int divider_height = 2131230733;
    public static final int edit_text_padding;
    public static final int half_padding = 2131230752;
    public static final int icon_default_size = 2131230759;
    public static final int keyboard_height = 2131230745;
    public static final int listview_item_text_size = 2131230746;
    public static final int main_screen_side_padding = 2131230755;
    public static final int market_item_height = 2131230749;
    public static final int menu_item_padding = 2131230729;
    public static final int menu_text_size = 2131230734;
    public static final int message_dialog_scroll_height = 2131230744;
    public static final int smal_text_size = 2131230750;
    public static final int standard_padding = 2131230751;
    public static final int text_right_padding = 2131230730;
    public static final int text_right_translation = 2131230731;
    public static final int text_top_padding = 2131230756;
    public static final int text_wrapper_right_margin = 2131230732;
    public static final int title_text_size = 2131230757;
    public static final int tool_bar_height;
    public static final int tool_bar_text_size = 2131230754;

    static {
        default_margin2 = 2131230737;
        edit_text_padding = 2131230753;
        tool_bar_height = 2131230758;
    }

    /**
     * There is no instance state; the fields are used through the class name.
     */
    public DimenIds() {}
}
