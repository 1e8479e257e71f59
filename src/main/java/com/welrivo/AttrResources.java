/*
 * Holds one public integer constant per attribute name, for code that refers to an attribute by
 * number. Each field is a compile-time constant, so readers get the value copied in when they
 * compile and must be rebuilt to see a change. The 82 fields cover every integer from 2130771968
 * to 2130772049 exactly once. They are listed by name, not by value, so neither the lowest value,
 * rippleColor, nor the highest, reverseRotation, sits at an end of the list.
 */
package com.welrivo;

/**
 * Every member is static and final, so the class is never instantiated or extended.
 */
public final class AttrResources {
    /**
     * Capitalised names sort first, which puts these two at the head of the list; SliderStyle, at
     * 2130772010, is one below PagerIndicatorStyle.
     */
    public static final int PagerIndicatorStyle = 2130772011;
    public static final int SliderStyle = 2130772010;
    public static final int animate = 2130771981;
    public static final int auto_cycle = 2130771985;
    public static final int border_color = 2130772023;
    public static final int border_overlay = 2130772024;
    public static final int border_width = 2130772022;
    public static final int check = 2130771976;
    public static final int checkBoxSize = 2130771977;
    public static final int clickAfterRipple = 2130771983;
    public static final int click_remove_id = 2130772041;
    public static final int collapsed_height = 2130772025;
    public static final int drag_enabled = 2130772035;
    public static final int drag_handle_id = 2130772039;
    public static final int drag_scroll_start = 2130772026;
    public static final int drag_start_mode = 2130772038;
    public static final int drop_animation_duration = 2130772034;
    public static final int fling_handle_id = 2130772040;
    public static final int flipDrawable = 2130772045;
    public static final int flipDuration = 2130772046;
    public static final int flipInterpolator = 2130772047;
    public static final int flipRotations = 2130772048;
    public static final int float_alpha = 2130772031;
    public static final int float_background_color = 2130772028;
    public static final int iconDrawable = 2130771979;
    public static final int iconSize = 2130771980;
    public static final int indicator_visibility = 2130771984;
    public static final int isAnimated = 2130772043;
    public static final int isFlipped = 2130772044;
    /**
     * The ten matProg_ fields hold the consecutive values 2130772012 to 2130772021 in an order
     * unrelated to their names; matProg_progressIndeterminate has the lowest value even though it
     * is listed last.
     */
    public static final int matProg_barColor = 2130772013;
    public static final int matProg_barSpinCycleTime = 2130772017;
    public static final int matProg_barWidth = 2130772020;
    public static final int matProg_circleRadius = 2130772018;
    public static final int matProg_fillRadius = 2130772019;
    public static final int matProg_linearProgress = 2130772021;
    public static final int matProg_progressIndeterminate = 2130772012;
    public static final int matProg_rimColor = 2130772014;
    public static final int matProg_rimWidth = 2130772015;
    public static final int matProg_spinSpeed = 2130772016;
    /**
     * max, min, value and progress take the adjacent values 2130771971 to 2130771974, in that
     * order.
     */
    public static final int max = 2130771971;
    public static final int max_drag_scroll_speed = 2130772027;
    public static final int min = 2130771972;
    /**
     * padding_left, padding_right, padding_top and padding_bottom hold 2130771998 to 2130772001 in
     * that order. The selected_padding and then the unselected_padding groups repeat the same
     * left, right, top, bottom order over the next eight values.
     */
    public static final int padding_bottom = 2130772001;
    public static final int padding_left = 2130771998;
    public static final int padding_right = 2130771999;
    public static final int padding_top = 2130772000;
    public static final int pager_animation = 2130771986;
    public static final int pager_animation_span = 2130771987;
    public static final int progress = 2130771974;
    public static final int remove_animation_duration = 2130772033;
    public static final int remove_enabled = 2130772037;
    public static final int remove_mode = 2130772029;
    public static final int reverseRotation = 2130772049;
    public static final int ringWidth = 2130771975;
    public static final int rippleBorderRadius = 2130771982;
    public static final int rippleColor = 2130771968;
    public static final int rippleSpeed = 2130771969;
    public static final int selected_color = 2130771990;
    public static final int selected_drawable = 2130771992;
    public static final int selected_height = 2130771995;
    public static final int selected_padding_bottom = 2130772005;
    public static final int selected_padding_left = 2130772002;
    public static final int selected_padding_right = 2130772003;
    public static final int selected_padding_top = 2130772004;
    public static final int selected_width = 2130771994;
    public static final int shape = 2130771989;
    public static final int showNumberIndicator = 2130771970;
    public static final int slide_shuffle_speed = 2130772032;
    public static final int sort_enabled = 2130772036;
    public static final int thumbSize = 2130771978;
    public static final int track_drag_sort = 2130772030;
    public static final int unselected_color = 2130771991;
    public static final int unselected_drawable = 2130771993;
    public static final int unselected_height = 2130771997;
    public static final int unselected_padding_bottom = 2130772009;
    public static final int unselected_padding_left = 2130772006;
    public static final int unselected_padding_right = 2130772007;
    public static final int unselected_padding_top = 2130772008;
    public static final int unselected_width = 2130771996;
    public static final int use_default_controller = 2130772042;
    public static final int value = 2130771973;
    public static final int visibility = 2130771988;
}
