/*
 * Holds int identifiers for animation resources, one public static final constant per name, with
 * values rising by one down the list. No code in this class reads or changes them. Names such as
 * page_in with page_out, or zoom_in with zoom_out, fit the pairs that FirstPage.initStartup builds
 * at runtime by adding "_in" and "_out" to a configured base name.
 */
package com.mimerex;

public final class AnimationIds {

	/**
	 * This is the first value, and each later constant is exactly one more than the one before it,
	 * ending at zoom_out.
	 */
	public static final int alpha_translate = 0x7f040000;
	public static final int blink = 0x7f040001;
	public static final int bounce = 0x7f040002;
	public static final int cycle_7 = 0x7f040003;
	public static final int default_in_left = 0x7f040004;
	public static final int default_out_right = 0x7f040005;
	public static final int dialog_main_hide_amination = 0x7f040006;
	public static final int dialog_main_show_amination = 0x7f040007;
	public static final int dialog_root_hide_amin = 0x7f040008;
	public static final int dialog_root_show_amin = 0x7f040009;
	/**
	 * fade sits beside fade_in and fade_out, so a configured base name of "fade" lets initStartup
	 * find both suffixed ids, while fade itself is reached only by its full name.
	 */
	public static final int fade = 0x7f04000a;
	public static final int fade_in = 0x7f04000b;
	public static final int fade_out = 0x7f04000c;
	public static final int flip = 0x7f04000d;
	public static final int left_rotate_in = 0x7f04000e;
	public static final int left_rotate_in2 = 0x7f04000f;
	public static final int left_rotate_out = 0x7f040010;
	public static final int left_rotate_out2 = 0x7f040011;
	public static final int move = 0x7f040012;
	public static final int my_scale_action = 0x7f040013;
	/**
	 * page_in and page_out are the pair initStartup resolves when the configured page animation
	 * name is "page": the _in id goes to pageInAnimation and the _out id to pageOutAnimation.
	 */
	public static final int page_in = 0x7f040014;
	public static final int page_out = 0x7f040015;
	public static final int progress_indeterminate_animation = 0x7f040016;
	public static final int push_search_top_in = 0x7f040017;
	public static final int push_search_top_out = 0x7f040018;
	public static final int quote_in = 0x7f040019;
	public static final int quote_out = 0x7f04001a;
	public static final int rotate = 0x7f04001b;
	public static final int rotate_in = 0x7f04001c;
	public static final int rotate_in2 = 0x7f04001d;
	public static final int rotate_out = 0x7f04001e;
	public static final int rotate_out2 = 0x7f04001f;
	public static final int scale_translate = 0x7f040020;
	public static final int scale_translate_step_2 = 0x7f040021;
	public static final int sequential = 0x7f040022;
	public static final int shake = 0x7f040023;
	public static final int show_content_intro_btn = 0x7f040024;
	public static final int show_content_intro_btn2 = 0x7f040025;
	public static final int slide_down = 0x7f040026;
	/**
	 * slide_down_in and slide_down_out pair under the base name "slide_down", which is itself a
	 * separate constant.
	 */
	public static final int slide_down_in = 0x7f040027;
	public static final int slide_down_out = 0x7f040028;
	public static final int slide_in_down = 0x7f040029;
	public static final int slide_in_from_left = 0x7f04002a;
	public static final int slide_in_from_right = 0x7f04002b;
	public static final int slide_in_left = 0x7f04002c;
	public static final int slide_in_right = 0x7f04002d;
	public static final int slide_in_up = 0x7f04002e;
	public static final int slide_left_in = 0x7f04002f;
	public static final int slide_out_down = 0x7f040030;
	public static final int slide_out_left = 0x7f040031;
	public static final int slide_out_to_left = 0x7f040032;
	public static final int slide_out_to_right = 0x7f040033;
	public static final int slide_out_up = 0x7f040034;
	public static final int slide_right_in = 0x7f040035;
	public static final int slide_up = 0x7f040036;
	public static final int slide_up_in = 0x7f040037;
	public static final int slide_up_out = 0x7f040038;
	public static final int snackbar_hide_animation = 0x7f040039;
	public static final int snackbar_show_animation = 0x7f04003a;
	public static final int toast_in_anim = 0x7f04003b;
	public static final int together = 0x7f04003c;
	public static final int up_rotate_in = 0x7f04003d;
	public static final int up_rotate_in2 = 0x7f04003e;
	public static final int up_rotate_out = 0x7f04003f;
	public static final int up_rotate_out2 = 0x7f040040;
	/**
	 * zoom_in and zoom_out close the list, and a configured name of "zoom" gives either the start
	 * pair or the page pair.
	 */
	public static final int zoom_in = 0x7f040041;
	public static final int zoom_out = 0x7f040042;
}
