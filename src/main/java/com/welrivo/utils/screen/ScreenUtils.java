/*
 * Static helpers for display metrics, dp sizes, the app typeface and dialog styling. Every text
 * helper funnels into one recursive apply that walks a view tree. The typeface is loaded once into
 * a static field and shared by all callers. The dialog aliases all end in setupDialog.
 */
package com.welrivo.utils.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimerex.StringIds;
import com.welrivo.utils.misc.Converter;

/**
 * Screen, text and typeface helpers. baseTextSize is in dp (14, the platform's default text
 * size); callers multiply it by getDensity, pixels per dp, to get a size in pixels. textScale is
 * a plain multiplier.
 */
public class ScreenUtils {
    /**
     * Mutable statics shared by every caller, so a change affects all later size computations.
     */
    public static float baseTextSize = 14f, textScale = 1f;
    /**
     * Filled by the first getTypeface call and kept for the life of the process, whichever context
     * asked.
     */
    private static Typeface typeface;

    public static float getDensity(final Context context) {
        // Pixels per dp, for example 2.0 on an xhdpi screen.
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * baseTextSize in pixels.
     */
    public static float getBaseTextSize(final Context context) {
        // For example, 14 dp × 2.0 = 28 px at xhdpi.
        return baseTextSize * getDensity(context);
    }

    /**
     * Screen width against a 360 dp wide screen, so about 1 on phones.
     */
    public static float getScreenRatio(final Context context) {
        // For example, 720 px at density 2 gives 720 / 720 = 1.0, and 1600 px at density 2 gives
        // about 2.2.
        return getScreenWidth(context) / (360f * getDensity(context));
    }

    public static int getScreenWidth(final Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(final Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(final Context context) {
        // getIdentifier returns 0 when the platform has no such dimension, and the next line turns
        // that into a height of 0.
        final int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 0 for a null activity or one without an action bar.
     */
    public static int getActionBarHeight(final Activity activity) {
        // getHeight is 0 until the bar has been laid out, so an early call also yields 0.
        return activity == null || activity.getActionBar() == null ? 0 : activity.getActionBar().getHeight();
    }

    public static int dpToPx(final int dp, final Context context) {
        return Converter.dpToPx(dp, context);
    }

    /**
     * The app font is the asset font/font.ttf, loaded once. Without it the platform default is
     * used.
     */
    public static Typeface getTypeface(final Context context) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "font/font.ttf");
            } catch (final Exception e) {
                // The fallback is cached too, so a missing font is never looked for again.
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }

    public static Typeface loadTypeface(final Context context) {
        return getTypeface(context);
    }

    /**
     * Same result as loadTypeface: both return the one cached typeface.
     */
    public static Typeface loadDefaultTypeface(final Context context) {
        return getTypeface(context);
    }

    public static String getDeviceId(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAnalyticsId(final Context context) {
        return context.getString(StringIds.ga_trackingId);
    }

    public static String getAppFolderName(final Context context) {
        // The package name doubles as the folder name that CacheStore.getCacheDir appends.
        return context.getPackageName();
    }

    public static void exitApp(final Activity activity) {
        // finish ends only this activity; others on the back stack stay.
        activity.finish();
    }

    /**
     * Walks the tree under view and sets, on every TextView, the typeface unless it is null, the
     * size in pixels unless it is 0 or less, and the colour unless it is 0.
     */
    private static void apply(final View view, final Typeface typeface, final float px, final int color) {
        if (view instanceof ViewGroup) {
            // Children are visited depth-first, so a TextView inside any nested group is reached.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                apply(((ViewGroup) view).getChildAt(i), typeface, px, color);
        } else if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            if (typeface != null) textView.setTypeface(typeface);
            // px must already be in pixels, as getBaseTextSize returns; a dp value here would come
            // out too small on dense screens.
            if (px > 0) textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
            // Because 0 means "leave alone", fully transparent black cannot be set here.
            if (color != 0) textView.setTextColor(color);
        }
    }

    public static void applyFont(final View view, final Typeface typeface, final float px) {
        apply(view, typeface, px, 0);
    }

    public static void applyFont(final View view, final Typeface typeface) {
        apply(view, typeface, 0, 0);
    }

    public static void applyDefaultFont(final View view) {
        // Loads or reuses the cached app typeface through the view's own context.
        applyFont(view, getTypeface(view.getContext()));
    }

    public static void applyTextSize(final View view, final float px) {
        apply(view, null, px, 0);
    }

    public static void applyTextColor(final View view, final int color) {
        apply(view, null, 0, color);
    }

    /**
     * Sets the text size only; the width is not used.
     */
    public static void applyScale(final View view, final int screenWidth, final float px) {
        applyTextSize(view, px);
    }

    public static void scaleView(final View view, final float ratio, final float px) {
        // For example, ratio 1.5 and 28 px set 42 px.
        applyTextSize(view, ratio * px);
    }

    /**
     * Adds to the top padding, so two calls add up.
     */
    public static void setTopPadding(final View view, final float px) {
        // The cast truncates, so 24.9 px adds 24.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + (int) px, view.getPaddingRight(),
                view.getPaddingBottom());
    }

    /**
     * Size and margins are in dp.
     */
    public static LinearLayout.LayoutParams createLayoutParams(final Context context, final int width, final int height,
            final int left, final int top, final int right, final int bottom, final int gravity) {
        final LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(dpToPx(width, context), dpToPx(height, context));
        params.setMargins(dpToPx(left, context), dpToPx(top, context), dpToPx(right, context), dpToPx(bottom, context));
        // Sets the layout gravity of the view inside its LinearLayout slot, not the gravity of its
        // content.
        params.gravity = gravity;
        return params;
    }

    /**
     * Gives the dialog a transparent window background and the app font. Called after
     * setContentView.
     */
    public static void setupDialog(final Dialog dialog) {
        // A transparent window background leaves only the content layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The decor view holds the whole window, so every TextView of the content gets the font;
        // views added later are not reached.
        applyDefaultFont(dialog.getWindow().getDecorView());
    }

    /**
     * prepareDialog, styleDialog, applyDialogStyle and applyDialogFont all do exactly what
     * setupDialog does.
     */
    public static void prepareDialog(final Dialog dialog) {
        setupDialog(dialog);
    }

    public static void styleDialog(final Dialog dialog) {
        setupDialog(dialog);
    }

    public static void applyDialogStyle(final Dialog dialog) {
        setupDialog(dialog);
    }

    public static void applyDialogFont(final Dialog dialog) {
        setupDialog(dialog);
    }
}
