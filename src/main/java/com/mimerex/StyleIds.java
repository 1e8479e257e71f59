/*
 * Maps each style resource name to a fixed int id, as public static final int compile-time
 * constants with no methods or instance state. The 23 values cover every number from 2131361792 to
 * 2131361814 exactly once, while the fields are listed by name, not by value.
 */
package com.mimerex;

/**
 * Style resource ids.
 */
public final class StyleIds {
	public static final int AndroidImageSlider_Attractive_Rect_Blue = 2131361796;
	public static final int AndroidImageSlider_Corner_Oval_Orange = 2131361795;
	public static final int AndroidImageSlider_Magnifier_Oval_Black = 2131361797;
	/**
	 * Lowest value here, 2131361792, with AppTheme next at 2131361793; Theme_AppBaseTheme is a
	 * separate entry at 2131361805.
	 */
	public static final int AppBaseTheme = 2131361792;
	public static final int AppTheme = 2131361793;
	/**
	 * The highest style value, 2131361814, although it is listed near the top by name.
	 */
	public static final int CaptureTheme = 2131361814;
	/**
	 * The Crop entries are valued Crop 2131361808, DoneCancelBar 2131361809, ActionButton
	 * 2131361810, ActionButtonText 2131361811, Done 2131361812 and Cancel 2131361813, which is not
	 * their listing order.
	 */
	public static final int Crop = 2131361808;
	public static final int Crop_ActionButton = 2131361810;
	public static final int Crop_ActionButtonText = 2131361811;
	public static final int Crop_ActionButtonText_Cancel = 2131361813;
	public static final int Crop_ActionButtonText_Done = 2131361812;
	public static final int Crop_DoneCancelBar = 2131361809;
	public static final int DashboardButton = 2131361794;
	public static final int MenuFragmentStyle = 2131361798;
	public static final int PauseDialog = 2131361801;
	public static final int PauseDialogAnimation = 2131361802;
	public static final int ResultButton = 2131361806;
	public static final int ShareButton = 2131361807;
	public static final int TextView = 2131361799;
	public static final int TextView_DefaultStyle = 2131361800;
	public static final int Theme_AppBaseTheme = 2131361805;
	public static final int emojiDialog = 2131361804;
	public static final int myDialogBackgroundStyle = 2131361803;
}
