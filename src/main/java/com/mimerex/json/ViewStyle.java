/*
 * Holds one view's style as read from a JSON object and turns it into drawables, typefaces and
 * pixel sizes. Parsing has two stages: the one-argument constructor reads only name and textSize,
 * and parseAttributes reads every other key once, guarded by the parsed flag. It runs either when
 * called directly or from the two-argument constructor. Dimensions stay strings until a getter
 * converts them, taking percent values of a size the caller passes. Images and fonts come through
 * ResourceUtils from the cache directory or the assets, while the static helpers build drawables
 * from plain colors.
 */
package com.mimerex.json;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.utils.screen.ScreenUtils;
import com.welrivo.utils.misc.Converter;

public final class ViewStyle {

	/**
	 * Raw JSON strings; height may end in a percent sign, and textColorName keeps the unparsed
	 * form of textColor.
	 */
	public String name, height, textColorName;
	/**
	 * Raw width string such as "120" or "50%", read back by getWidthPx and isWidthPercent.
	 */
	private String width;
	/**
	 * ARGB ints from parseColor; 0 means unset, and createBackgroundDrawable skips the color
	 * background when backgroundColor is 0.
	 */
	public int backgroundColor, textColor,
			pressBackgroundColor, pressTextColor, lineNumber;
	/**
	 * Image names are looked up in the cache directory first, then the assets; margin and padding
	 * strings are converted by parseDimension.
	 */
	public String backgroundImage,  pressBackgroundImage,
		fontFamily, marginTop, marginLeft, marginRight, marginBottom,
		paddingTop, paddingLeft, paddingRight, paddingBottom, align, verticalAlign, ellipsize;
	public String mode;
	/**
	 * Kept after construction so parseAttributes can read the remaining keys later.
	 */
	private JSONObject json;
	/**
	 * Built on the first successful loadScaledBackground call and reused after that, so later
	 * changes to backgroundImage or height do not resize it.
	 */
	private Bitmap scaledBackground;

	public float textSize, lineSpacing;

	/**
	 * Filled by parseAttributes and used by createBackgroundDrawable for both its pressed and
	 * normal shapes.
	 */
	private int cornerRadius, strokeWidth, strokeColor;
	
	/**
	 * Cache set by loadTypeface once a font loads; it stays null while no font file can be found.
	 */
	private Typeface typeface;
		
	/**
	 * True only when the JSON string is exactly "true"; any other value or a missing key leaves
	 * them false.
	 */
	public boolean userFontSize, overline;

	private boolean parsed;

	/**
	 * Leaves json null; copy uses this constructor and then assigns every field, json included.
	 */
	public ViewStyle() {
		backgroundColor = 0;
		pressTextColor = 0;
		lineNumber = 0;
		ellipsize = "";
		overline = false;
		parsed = false;
	}

	/**
	 * Reads only name and textSize; all other attributes keep their defaults until parseAttributes
	 * runs.
	 */
	public ViewStyle(JSONObject jo) {
		backgroundColor = 0;
		pressTextColor = 0;
		lineNumber = 0;
		ellipsize = "";
		overline = false;
		parsed = false;
		json = jo;
		readBasicAttributes();
	}

	/**
	 * The byte argument is never read; it only selects this overload, which parses every attribute
	 * at once.
	 */
	public ViewStyle(JSONObject jo,byte b) {
		backgroundColor = 0;		
		pressTextColor = 0;
		lineNumber = 0;
		ellipsize = "";
		overline = false;
		parsed = false;
		json = jo;
		readBasicAttributes();
		parseAttributes();
	}

	/**
	 * Each key is read in its own try, so a missing key leaves only that field unset; textSize
	 * goes through Converter.parseFloat with 0 as the second argument.
	 */
	private void readBasicAttributes() {
		try {
			name = json.getString("name");
		} catch (JSONException e) {
			// Keine Warnungen
		}
		try {
			textSize = Converter.parseFloat(json.getString("textSize"),0);
		} catch (JSONException e) {
			// Keine Warnungen
		}
	}

	/**
	 * Reads the remaining attributes, only once.
	 */
	public final void parseAttributes() {
		// Returns at once after the first full pass, so later changes to json are not picked up.
		if (parsed) return;
		try {
			width = json.getString("width");
		} catch (JSONException e) {
		}
		try {
			height = json.getString("height");
		} catch (JSONException e) {
		}
		// These color and image keys are read with the spelling "backgroung", so the style JSON
		// must use exactly that spelling to set them.
		try {
			String s = json.getString("backgroungColor");
			backgroundColor = parseColor(s);
		} catch (JSONException e) {
		}
		try {
			backgroundImage = json.getString("backgroungImage");
		} catch (JSONException e) {
		}
		try {
			String s = json.getString("pressBackgroungColor");
			pressBackgroundColor = parseColor(s);
		} catch (JSONException e) {
		}
		try {
			pressBackgroundImage = json.getString("pressBackgroungImage");
		} catch (JSONException e) {
		}
		try {
			textColorName = json.getString("textColor");
			textColor = parseColor(textColorName);
		} catch (JSONException e) {
		}
		try {
			String s = json.getString("pressTextColor");
			pressTextColor = parseColor(s);
		} catch (JSONException e) {
			// nicht notwend.
		}
		try {
			fontFamily = json.getString("fontFamily");
		} catch (JSONException e) {
			// nicht notwend.
		}
		try {
			marginTop = json.getString("marginTop");
		} catch (JSONException e) {
			// nicht notwend.
		}
		try {
			marginLeft = json.getString("marginLeft");
		} catch (JSONException e) {
			// nicht notwend.
		}
		try {
			marginRight = json.getString("marginRight");
		} catch (JSONException e) {
			// nicht notwend.
		}
		try {
			marginBottom = json.getString("marginBottom");
		} catch (JSONException e) {
			// nicht notwend.
		}
		try {
			paddingTop = json.getString("paddingTop");
		} catch (JSONException e) {
			// nicht notwend.
		}
		try {
			paddingLeft = json.getString("paddingLeft");
		} catch (JSONException e) {
			// nicht notwend.
		}
		try {
			paddingRight = json.getString("paddingRight");
		} catch (JSONException e) {
			// nicht notwend.
		}
		try {
			paddingBottom = json.getString("paddingBottom");
		} catch (JSONException e) {
			// nicht notwend.
		}
		try {
			align = json.getString("align");
		} catch (JSONException e) {
			// nicht notwend.
		}
		try {
			verticalAlign = json.getString("vAlign");
		} catch (JSONException e) {
		}
		try {
			cornerRadius = Converter.parseInt(json.getString("cornerRadius"),0);
		} catch (JSONException e) {
			// Not needed.
		}
		try {
			strokeWidth = Converter.parseInt(json.getString("strokeWidth"),0);
		} catch (JSONException e) {
			// Not needed.
		}
		// Uses Converter.parseColor, not this class's parseColor, so the rules of parseColor below
		// are not applied to the stroke color.
		try {
			strokeColor = Converter.parseColor(json.getString("strokeColor"));
		} catch (JSONException e) {
		}

		// getDouble accepts a number or a numeric string; unlike the other keys, a missing or bad
		// value resets lineSpacing to 0.
		try {
			lineSpacing = (float) json.getDouble("lineSpacing");
		} catch (JSONException e) {
			// Not needed.
			lineSpacing = 0;
		}
		try {
			mode = json.getString("mode");
		} catch (JSONException e) {
			// Not needed.
		}
		// Only ever sets true, so any other value keeps the constructor's false.
		try {
			String s = json.getString("overline");
			if (s != null && s.compareTo("true") == 0) {
				overline = true;
			}
		} catch (JSONException e) {
			// Not needed.
		}
		// Unlike overline, any present value assigns the field, true only for the exact string
		// "true".
		try {
			String s = json.getString("userFontSize");
			userFontSize = s != null && s.compareTo("true") == 0;
		} catch (JSONException e) {
			// Not needed.
		}
		try {
			lineNumber = Converter.parseInt(json.getString("lineNumber"),0);
		} catch (JSONException e) {
			// Not needed.
		}
		try {
			ellipsize = json.getString("ellipsize");
		} catch (JSONException e) {
			// Not needed.
		}
		// Set once every key has been tried; missing keys throw JSONException, which each block
		// swallows.
		parsed = true;
	}
	
	/**
	 * Null gives 0. A leading '#' is dropped, and a six-digit value gets an "ff" alpha prefix, so
	 * "#336699" becomes "#ff336699" and returns 0xff336699; eight digits pass through as AARRGGBB.
	 * Anything Color.parseColor rejects returns 0xcccccc, which is nonzero, so
	 * createBackgroundDrawable treats it as a set color.
	 */
	public static int parseColor(String c) {
		if (c == null) {
			return 0;
		}
		if (c.startsWith("#"))
			c = c.substring(1);
		if (c.length() == 6) c = "ff" + c;
		int clr = 0xcccccc; // Fallback when parsing fails
		try {
			clr = android.graphics.Color.parseColor("#" + c);
		} catch (Exception e) {
		}
		return clr;
	}

	/**
	 * A '%' after the first character marks a percentage: every '%' is removed and that share of
	 * full is taken, truncated toward zero, so "25%" of 400 gives 100 and "33%" of 10 gives 3.
	 * Anything else goes to Converter.parseInt with 0 as the second argument, and null gives 0.
	 */
	private static int parseDimension(String d, float full) {
		int i = 0;
		if (d != null)
			if (d.indexOf('%') > 0) {
				d = d.replace("%", "");
				float f = 0;
				f = Converter.parseFloat(d,0) / 100 * full;
				i = (int) f;
			} else
				i = Converter.parseInt(d,0);
		return i;
	}

	/**
	 * Returns the bottom margin; a percent value is taken of full.
	 */
	public final int getMarginBottom(float full) {
		return parseDimension(marginBottom, full);
	}

	/**
	 * Returns the left margin; a percent value is taken of full.
	 */
	public final int getMarginLeft(int full) {
		return parseDimension(marginLeft, full);
	}

	/**
	 * Returns the right margin; a percent value is taken of full.
	 */
	public final int getMarginRight(int full) {
		return parseDimension(marginRight, full);
	}

	/**
	 * Returns the top margin; a percent value is taken of full.
	 */
	public final int getMarginTop(int full) {
		return parseDimension(marginTop, full);
	}

	/**
	 * Returns the bottom padding; a percent value is taken of full.
	 */
	public final int getPaddingBottom(int full) {
		return parseDimension(paddingBottom, full);
	}

	/**
	 * Returns the left padding; a percent value is taken of full.
	 */
	public final int getPaddingLeft(int full) {
		return parseDimension(paddingLeft, full);
	}

	/**
	 * Returns the right padding; a percent value is taken of full.
	 */
	public final int getPaddingRight(int full) {
		return parseDimension(paddingRight, full);
	}

	/**
	 * Returns the top padding; a percent value is taken of full.
	 */
	public final int getPaddingTop(int full) {
		return parseDimension(paddingTop, full);
	}

	/**
	 * Replaces the parsed width, for example with "50%"; getWidthPx and isWidthPercent then read
	 * the new value.
	 */
	public final void setWidth(String w) {
		width = w;
	}

	/**
	 * The width value without a percent sign, or -1 if unset.
	 */
	public final int getWidthPx() {
		if (width == null) return -1;
		// "50%" returns 50, so callers check isWidthPercent to know whether the number is a
		// percentage or a size.
		return Converter.parseInt(width.replace("%", ""),0);
	}

	/**
	 * Only a trailing '%' counts here, while getWidthPx strips a '%' anywhere in the string.
	 */
	public final boolean isWidthPercent() {
		return width != null && width.endsWith("%");
	}

	/**
	 * The height value without a percent sign, or -1 if unset.
	 */
	public final int getHeightPx() {
		if (height == null) return -1;
		return Converter.parseInt(height.replace("%", ""),0);
	}

	/**
	 * With no fontFamily the ScreenUtils default is returned and nothing is cached. Otherwise the
	 * font comes from the assets, or, if that throws, from a file of that name in the cache
	 * directory. A success is cached; if both fail, null is returned and the next call tries
	 * again.
	 */
	public final Typeface loadTypeface(Context ctx) {
		if (fontFamily == null) return ScreenUtils.loadDefaultTypeface(ctx);
		if (typeface == null) {
			try {
				typeface = Typeface.createFromAsset(ctx.getAssets(), fontFamily);
			} catch(Exception e) {
				// not in assets, try the cache dir
				String filename=ResourceUtils.getCacheDir(ctx)+fontFamily;
				File font=new File(filename);
				if (font.exists())  typeface=Typeface.createFromFile(font);
			}
		}
		return typeface;
	}

	/**
	 * A null or empty name returns null without touching storage; each call loads a fresh bitmap.
	 */
	public final Bitmap loadBackgroundBitmap(Activity app) {
		Bitmap backgrnd = null;
		if (backgroundImage != null && backgroundImage.length() > 0)
			backgrnd = ResourceUtils.loadBitmap(backgroundImage, app);
		return backgrnd;
	}

	public final Bitmap loadPressBitmap(Activity app) {
		Bitmap backgrnd = null;
		if (pressBackgroundImage != null && pressBackgroundImage.length() > 0) 
			backgrnd = ResourceUtils.loadBitmap(pressBackgroundImage, app);
		return backgrnd;
	}

	public final Drawable loadScaledBackground(Activity app) {
		Drawable backgrnd = null;
		if (backgroundImage != null) {
			// The height number is taken as dp and converted to pixels; with no height set, the
			// bitmap's own height replaces it below.
			int height = getHeightPx();
			height = Converter.dpToPx(height, app);
			Bitmap background = ResourceUtils.loadBitmap(backgroundImage, app);
			if (background != null) {
				// With no height set, the image keeps its own.
				if (getHeightPx() < 0)
					height = background.getHeight();
				// Keeps the aspect ratio: a 200x100 image with height 50dp at density 2 gives
				// height 100 and width 200*100/100 = 200.
				int width = (int) ((float) background.getWidth() * height / background.getHeight());
				if (scaledBackground == null) {
					scaledBackground = Bitmap.createScaledBitmap(background, width, height, true);
				}
				backgrnd = new BitmapDrawable(scaledBackground);
			}
		}
		return backgrnd;
	}

	/**
	 * Create the background drawable from backgroundImage, or from
	 * backgroundColor when no image could be loaded.
	 * 
	 * @see android.graphics.drawable.StateListDrawable
	 * @return stateListDrawable or background or null.
	 */
	public final Drawable createBackgroundDrawable(Activity act) {
		Drawable normalDrawable = null;
		// With an image, a state list is returned only when the pressed image also loads;
		// otherwise the plain normal bitmap is returned, with no pressed look.
		if (backgroundImage != null) {
			StateListDrawable stateListDrawable = new StateListDrawable();
			Bitmap backgrnd = loadBackgroundBitmap(act);
			normalDrawable = backgrnd == null ? null : new BitmapDrawable(backgrnd);
			if (normalDrawable != null) {
				Bitmap backgrndPress = loadPressBitmap(act);
				if (backgrndPress != null) {
					Drawable pressDrawable = new BitmapDrawable(backgrndPress);
					stateListDrawable
							.addState(new int[] { android.R.attr.state_pressed }, pressDrawable);
					// The empty state set matches every state and StateListDrawable takes the
					// first match, so pressed must be added before it.
					stateListDrawable.addState(new int[] {}, normalDrawable);
					normalDrawable = stateListDrawable;
				}
			}
		}
		// Falls back to colors only when no image drawable was made and backgroundColor is
		// nonzero; with neither, null is returned.
		if (normalDrawable == null && backgroundColor != 0) {
			StateListDrawable stateListDrawable = new StateListDrawable();
			// Three equal stops give a solid fill; an unset pressBackgroundColor is 0, a
			// transparent fill, so only the stroke shows while pressed.
			GradientDrawable pressDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
					pressBackgroundColor, pressBackgroundColor, pressBackgroundColor });
			pressDrawable.setCornerRadius(cornerRadius);
			pressDrawable.setStroke(strokeWidth, strokeColor);
			stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressDrawable);

			GradientDrawable normalGrad = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
					backgroundColor, backgroundColor, backgroundColor });
			normalGrad.setCornerRadius(cornerRadius);
			normalGrad.setStroke(strokeWidth, strokeColor);
			stateListDrawable.addState(new int[] {}, normalGrad);
			normalDrawable = stateListDrawable;
		}
		return normalDrawable;
	}

	/**
	 * States match in order: pressed gives pressedColor, while focused and every other state give
	 * normalColor.
	 */
	public static ColorStateList createColorStateList(int normalColor, int pressedColor) {
		int[][] states = new int[][] { { android.R.attr.state_pressed }, { android.R.attr.state_focused }, { } };
		return new ColorStateList(states, new int[] { pressedColor, normalColor, normalColor });
	}

	public static Drawable createRoundedLayerDrawable(int frontColor, float radius, int insetLeft, int insetTop,
			int insetRight, int insetBottom) {
		// RoundRectShape takes eight radii as x/y pairs clockwise from top-left, so upperRound
		// rounds the two top corners and lowerRound the two bottom ones.
		float[] upperRound = new float[] { radius, radius, radius, radius, 0, 0, 0, 0 };
		float[] lowerRound = new float[] { 0, 0, 0, 0, radius, radius, radius, radius };
		RoundRectShape roundLeft = new RoundRectShape(upperRound, null, null);
		ShapeDrawable roundLeftDraw = new ShapeDrawable(roundLeft);
		roundLeftDraw.getPaint().setColor(frontColor);
		RoundRectShape roundRight = new RoundRectShape(lowerRound, null, null);
		ShapeDrawable roundRightDraw = new ShapeDrawable(roundRight);
		roundRightDraw.getPaint().setColor(Color.WHITE);
		Drawable[] layers = new Drawable[] { roundLeftDraw, roundRightDraw };
		LayerDrawable roundRectDrawable = new LayerDrawable(layers);
		roundRectDrawable.setLayerInset(0, 0, 0, 0, 0);
		// The white layer is inset by insetLeft, insetTop, insetRight and insetBottom, so
		// frontColor shows as a border of those widths around it.
		roundRectDrawable.setLayerInset(1, insetLeft, insetTop, insetRight, insetBottom);
		return roundRectDrawable;
	}

	public static Drawable createStateDrawable(int normalColor, int pressedColor, int cornerSize, int strokeColor,
			int strokeSize) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		GradientDrawable pressDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { pressedColor, pressedColor,
				pressedColor });
		pressDrawable.setCornerRadius(cornerSize);
		pressDrawable.setStroke(strokeSize, strokeColor);
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressDrawable);

		GradientDrawable normalGrad = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { normalColor, normalColor, normalColor });
		normalGrad.setCornerRadius(cornerSize);
		normalGrad.setStroke(strokeSize, strokeColor);
		stateListDrawable.addState(new int[] {}, normalGrad);
		return stateListDrawable;
	}

	public static Drawable createBorderDrawable(int borderColor, int backgroundColor, Context app) {
		int borderPX = Converter.dpToPx(1, app);
		return ViewStyle.createRoundedLayerDrawable(backgroundColor, 0, borderPX, borderPX, borderPX, borderColor);
	}

	/**
	 * Keys on the selected state, not pressed. Selected shows a solid colorPressed fill and any
	 * other state a transparent one, both with a 1dp colorPressed outline. radius must hold the
	 * eight values setCornerRadii reads.
	 */
	public static Drawable createRoundedStateDrawable(float radius[], int colorPressed, Context app) {
		int borderPX = Converter.dpToPx(1, app);
		StateListDrawable stateDrawable = new StateListDrawable();
		GradientDrawable backPressed = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { colorPressed,
				colorPressed, colorPressed });
		backPressed.setCornerRadii(radius);
		backPressed.setStroke(borderPX, colorPressed);
		stateDrawable.addState(new int[] { android.R.attr.state_selected }, backPressed);

		GradientDrawable back = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { Color.TRANSPARENT, Color.TRANSPARENT,
				Color.TRANSPARENT });
		back.setCornerRadii(radius);
		back.setStroke(borderPX, colorPressed);
		stateDrawable.addState(new int[] {}, back);
		return stateDrawable;
	}
	
	/**
	 * Shallow copy that keeps the parsed flag. Calling parseAttributes on a copy of an unparsed
	 * style reads the shared json and overwrites fields already changed on the copy.
	 */
	public final ViewStyle copy() {
		// Only the scaled bitmap is not copied. The typeface object and the json are shared.
		ViewStyle copy = new ViewStyle();
		copy.align = align;
		copy.name = name;
		copy.width = width;
		copy.height = height;
		copy.backgroundColor = backgroundColor;
		copy.backgroundImage = backgroundImage;
		copy.textColor = textColor;
		copy.textSize = textSize;
		copy.fontFamily = fontFamily;
		copy.pressBackgroundColor = pressBackgroundColor;
		copy.pressBackgroundImage = pressBackgroundImage;
		copy.marginTop = marginTop;
		copy.marginLeft = marginLeft;
		copy.marginRight = marginRight;
		copy.marginBottom = marginBottom;
		copy.paddingTop = paddingTop;
		copy.paddingLeft = paddingLeft;
		copy.paddingRight = paddingRight;
		copy.paddingBottom = paddingBottom;
		copy.align = align;
		copy.verticalAlign = verticalAlign;
		copy.cornerRadius = cornerRadius;
		copy.strokeWidth = strokeWidth;
		copy.strokeColor = strokeColor;
		copy.typeface=typeface;
		copy.lineSpacing=lineSpacing;
		copy.pressTextColor = pressTextColor;
		copy.mode=mode;
		copy.textColorName = textColorName;
		copy.lineNumber = lineNumber;
		copy.ellipsize = ellipsize;
		copy.overline = overline;
		copy.userFontSize = userFontSize;
		copy.json = json;
		copy.parsed = parsed;
		
		return copy;
	}

	/**
	 * Returns copy() without calling super.clone, so no CloneNotSupportedException arises although
	 * the class does not implement Cloneable; callers cast the Object result.
	 */
	@Override
	public final Object clone() {
		return copy();
	}
}
