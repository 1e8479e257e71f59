/*
 * Static helpers that read the settings store through SettingsTable, plus a database sub-path and
 * an out-of-memory hook.
 */
package com.welrivo.utils.app;

import android.content.Context;

import com.welrivo.utils.database.SettingsTable;

public final class AppHelper {
    /**
     * Appended to the databases directory; the settings database lies directly in it.
     */
    public static String getDatabaseSubPath(final Context context) {
        return "";
    }

    /**
     * The SettingsTable value of key, or "" when it is absent.
     */
    public static String getValue(final Context context, final String key) {
        final String value = SettingsTable.getInstance(context).getString(key);
        // An absent key and a null value both come back as "", so callers never see null.
        return value == null ? "" : value;
    }

    public static void onOutOfMemory(final Context context) {
        // Only hints to the VM that it should collect; the context is not touched.
        System.gc();
    }
}
