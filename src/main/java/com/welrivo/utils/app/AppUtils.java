/*
 * Thin static access to SettingsTable on top of the inherited screen helpers; reads and writes go
 * straight through, with nothing held here.
 */
package com.welrivo.utils.app;

import android.content.Context;

import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.screen.ScreenUtils;

/**
 * ScreenUtils, plus access to SettingsTable. textSizeFactor is a base text size in dp, like
 * ScreenUtils.baseTextSize.
 */
public final class AppUtils extends ScreenUtils {
    public static float textSizeFactor = 14f;

    public static String getSetting(final Context context, final String key) {
        // Passes on whatever SettingsTable returns, without the null-to-"" mapping of
        // AppHelper.getValue.
        return SettingsTable.getInstance(context).getString(key);
    }

    public static void saveSetting(final Context context, final String key, final String value) {
        SettingsTable.getInstance(context).putString(key, value);
    }
}
