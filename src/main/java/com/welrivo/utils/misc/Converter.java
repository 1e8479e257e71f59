/*
 * Static helpers that turn strings into numbers, colors and MD5 hex, convert between dp and
 * pixels, and format durations and digit groups. parseInt, parseFloat, parseLong and parseDouble
 * all use isNumeric as a gate and never throw. Each returns its default when the gate or the Java
 * parser rejects the string: def for the first two, 0 for the last two. The dp conversions scale
 * by the display's densityDpi over the default density.
 */
package com.welrivo.utils.misc;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

public final class Converter
{

    /**
     * Returns def when s is null or when a dotted-decimal NumberFormat cannot consume all of it.
     * A string the formatter accepts but Float.valueOf rejects, such as one with grouping
     * commas, also falls back to def through the catch.
     */
    public static float parseFloat(final String s, final float def)
    {
        float result = def;
        if (isNumeric(s))
        {
            try
            {
                result = Float.valueOf(s);
            }
            catch (final Exception e)
            {
            }
        }
        return result;
    }

    /**
     * Converts a size in dp to pixels using the display density.
     */
    public static int dpToPx(final int dp, final Context context)
    {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // DENSITY_DEFAULT is 160, so a 480 dpi screen gives a scale of 3.0 and 10 dp becomes 30
        // px. The cast truncates: 5 dp at a scale of 1.5 gives 7 px.
        final float scale = metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        return (int) (dp * scale);
    }

    /**
     * Same result as dpToPx.
     */
    public static int toPixels(final int dp, final Context context)
    {
        return dpToPx(dp, context);
    }

    public static int toInt(final String s, final int def)
    {
        return parseInt(s, def);
    }

    public static int parseInt(final String s, final int def)
    {
        int result = def;
        if (isNumeric(s))
        {
            try
            {
                // Integer.valueOf rejects "2.5" and "3000000000", both of which isNumeric accepts,
                // so each falls back to def.
                result = Integer.valueOf(s);

            }
            catch (final Exception e)
            {
            }
        }
        return result;
    }

    /**
     * Takes milliseconds, and any value of 0 or less gives an empty string. Non-zero days, hours
     * and minutes are joined with the connector word. For example, 90061000 gives 1 day, 1 hour
     * and 1 minute, and the 1 second is dropped.
     */
    public static String formatDuration (long duration)
    {
        if (duration <= 0)
        {
            return "";
        }
        final StringBuffer res = new StringBuffer();
        final int days = (int) (duration / DateUtils.DAY_IN_MILLIS);
        if (days > 0)
        {
            res.append(days + " روز");
        }
        duration = duration % DateUtils.DAY_IN_MILLIS;
        final int hours = (int) (duration / DateUtils.HOUR_IN_MILLIS);
        if (hours > 0)
        {
            if (res.length() > 0)
            {
                res.append(" و ");
            }
            res.append(hours + " ساعت");
        }
        duration = duration % DateUtils.HOUR_IN_MILLIS;
        final int minutes = (int) (duration / DateUtils.MINUTE_IN_MILLIS);
        if (minutes > 0)
        {
            if (res.length() > 0)
            {
                res.append(" و ");
            }
            res.append(minutes + " دقیقه");
        }
        // Seconds appear only when days, hours and minutes are all zero, with a trailing space.
        // For example, 45000 gives 45 seconds, and 500 gives 0 seconds.
        if (res.length() <= 0)
        {
            duration = duration % DateUtils.MINUTE_IN_MILLIS;
            final int seconds = (int) (duration / DateUtils.SECOND_IN_MILLIS);
            res.append(seconds + " ثانیه ");
        }
        return res.toString();
    }

    /**
     * True only when a US-locale NumberFormat (dot decimal whatever the device's locale, as the
     * parse methods read it) consumes the whole string, and null gives false. An empty string
     * leaves the index at 0, which equals its length, so it counts as numeric; the parse methods
     * then fall back through their catch.
     */
    public static boolean isNumeric (final String s)
    {
        boolean res = true;
        if (s == null)
        {
            res = false;
        }
        else
        {
            final NumberFormat formatter = NumberFormat.getInstance(Locale.US);
            final ParsePosition pos = new ParsePosition(0);
            formatter.parse(s, pos);
            if (s.length() != pos.getIndex())
            {
                res = false;
            }
        }
        return res;
    }

    /**
     * Converts a size in pixels to dp using the display density.
     */

    public static int pxToDp (final int px,
                              final Context context)
    {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final float scale = metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        // The cast truncates, so at a scale of 3.0 both 30 px and 31 px give 10 dp.
        return (int) (px / scale);
    }

    public static int parseColor (final String s)
    {
        // Null or unparsable input gives 0, which is also the value of fully transparent black, so
        // callers cannot tell the two apart.
        int result = 0;
        try
        {
            result = Color.parseColor(s);
        }
        catch (final Exception e)
        {
        }
        return result;
    }

    public static long parseLong (final String s)
    {
        long result = 0;
        if (isNumeric(s))
        {
            try
            {
                // Decimals such as "2.5" pass isNumeric but fail Long.valueOf, so they give 0.
                result = Long.valueOf(s);
            }
            catch (final Exception e)
            {
            }
        }
        return result;
    }

    public static double parseDouble (final String s)
    {
        double result = 0;
        if (isNumeric(s))
        {
            try
            {
                // A grouped string such as "1,000" passes isNumeric but fails Double.valueOf, so
                // it gives 0.
                result = Double.valueOf(s);
            }
            catch (final Exception e)
            {
            }
        }
        return result;
    }

    public static String formatThousands (final String input)
    {
        // The first length % 3 characters form the leading group, and each later group of three is
        // prefixed with a comma. For example, "1234567" gives "1" + ",234" + ",567". A null input
        // throws.
        final int mod = input.length() % 3;
        final StringBuilder sb = new StringBuilder();
        sb.append(input.substring(0, mod));
        for (int i = mod; i < input.length(); i += 3)
        {
            sb.append(",");
            sb.append(input.substring(i, i + 3));
        }
        // When the length is a multiple of three, the output starts with a comma, which is removed
        // here. For example, "123456" gives "123,456".
        if (sb.length() > 0 && sb.charAt(0) == ',')
        {
            sb.deleteCharAt(0);
        }
        return sb.toString();
    }

    public final static String md5 (final String s)
    {
        String result = "";
        try
        {
            // Create MD5 Hash
            final MessageDigest digest = java.security.MessageDigest.getInstance("md5");
            // getBytes uses the platform's default charset. A null s throws inside the try, so the
            // method returns "".
            digest.update(s.getBytes());
            final byte messageDigest[] = digest.digest();

            // Create Hex String
            final StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++)
            {
                // For a byte argument, %02X adds 256 to negative values, so every byte becomes
                // exactly two hex digits and the result has 32 characters.
                hexString.append(String.format("%02X", messageDigest[i]));
            }
            result = hexString.toString().toLowerCase();
        }
        catch (final Exception e)
        {
        }
        return result;
    }

    public static String encode(final String s)
    {
        // Same result as md5.
        return md5(s);
    }
}
