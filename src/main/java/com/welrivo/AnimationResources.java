/*
 * Holds one public integer constant per animation name, so other code can pass a fixed number
 * wherever an animation is asked for by identifier. The class has no methods or state. Each field
 * is a compile-time constant, so the Java compiler copies its value into every class that reads
 * it, and a changed number reaches those classes only after they are recompiled. Values run from
 * 2130968576 to 2130968642, rise down the file with every field distinct, and share no value with
 * the other resource classes here.
 */
package com.welrivo;

/**
 * The class is final and all its members are static constants, so it is used through its fields
 * and never through instances or subclasses.
 */
public final class AnimationResources {
    public static final int alpha_translate = 2130968576;
    public static final int blink = 2130968577;
    public static final int bounce = 2130968578;
    public static final int cycle_7 = 2130968579;
    public static final int default_in_left = 2130968580;
    public static final int default_out_right = 2130968581;
    public static final int dialog_main_hide_amination = 2130968582;
    public static final int dialog_main_show_amination = 2130968583;
    public static final int dialog_root_hide_amin = 2130968584;
    public static final int dialog_root_show_amin = 2130968585;
    public static final int fade = 2130968586;
    public static final int fade_in = 2130968587;
    public static final int fade_out = 2130968588;
    public static final int flip = 2130968589;
    public static final int left_rotate_in = 2130968590;
    public static final int left_rotate_in2 = 2130968591;
    public static final int left_rotate_out = 2130968592;
    public static final int left_rotate_out2 = 2130968593;
    public static final int move = 2130968594;
    public static final int my_scale_action = 2130968595;
    /**
     * page_in and page_out also name LayoutResources constants with different values, so the class
     * qualifier, not the field name, decides which integer is meant.
     */
    public static final int page_in = 2130968596;
    public static final int page_out = 2130968597;
    public static final int progress_indeterminate_animation = 2130968598;
    public static final int push_search_top_in = 2130968599;
    public static final int push_search_top_out = 2130968600;
    public static final int quote_in = 2130968601;
    public static final int quote_out = 2130968602;
    public static final int rotate = 2130968603;
    public static final int rotate_in = 2130968604;
    public static final int rotate_in2 = 2130968605;
    public static final int rotate_out = 2130968606;
    public static final int rotate_out2 = 2130968607;
    public static final int scale_translate = 2130968608;
    public static final int scale_translate_step_2 = 2130968609;
    public static final int sequential = 2130968610;
    /**
     * The value 2130968611 lies between sequential and this field but belongs to no name here.
     * Numbers therefore cannot be worked out from position: this is the 36th field, yet it is 36
     * above the first value rather than 35.
     */
    public static final int show_content_intro_btn = 2130968612;
    public static final int show_content_intro_btn2 = 2130968613;
    public static final int slide_down = 2130968614;
    public static final int slide_down_in = 2130968615;
    public static final int slide_down_out = 2130968616;
    public static final int slide_in_down = 2130968617;
    public static final int slide_in_from_left = 2130968618;
    public static final int slide_in_from_right = 2130968619;
    public static final int slide_in_left = 2130968620;
    public static final int slide_in_right = 2130968621;
    public static final int slide_in_up = 2130968622;
    public static final int slide_left_in = 2130968623;
    public static final int slide_out_down = 2130968624;
    public static final int slide_out_left = 2130968625;
    public static final int slide_out_to_left = 2130968626;
    public static final int slide_out_to_right = 2130968627;
    public static final int slide_out_up = 2130968628;
    public static final int slide_right_in = 2130968629;
    public static final int slide_up = 2130968630;
    /**
     * Two more values, 2130968631 and 2130968632, are skipped after slide_up. From here on, each
     * field is three above its zero-based position; for example, this 55th field sits 57 above
     * 2130968576.
     */
    public static final int snackbar_hide_animation = 2130968633;
    public static final int snackbar_show_animation = 2130968634;
    public static final int toast_in_anim = 2130968635;
    public static final int together = 2130968636;
    public static final int up_rotate_in = 2130968637;
    public static final int up_rotate_in2 = 2130968638;
    public static final int up_rotate_out = 2130968639;
    public static final int up_rotate_out2 = 2130968640;
    public static final int zoom_in = 2130968641;
    public static final int zoom_out = 2130968642;
}
