/*
 * Three static calls over one key-value store: reads and writes meet in SettingsTable, and removal
 * is just a write.
 */
package com.welrivo.utils.storage;

import android.content.Context;

import com.welrivo.utils.app.AppHelper;
import com.welrivo.utils.database.SettingsTable;

/**
 * The cookie store: values live in SettingsTable, the store AppHelper.getValue reads. A null
 * context (a task without an activity) reads "" and writes nothing.
 */
public final class CookieStore {
    public static String getCookie(final Context context, final String key) {
        return context == null ? "" : AppHelper.getValue(context, key);
    }

    public static void setCookie(final Context context, final String key, final String value) {
        // Written straight to SettingsTable, where the next getCookie on the same key reads it
        // back.
        if (context != null) SettingsTable.getInstance(context).putString(key, value);
    }

    /**
     * Stores "", which reads the same as an absent key.
     */
    public static void removeCookie(final Context context, final String key) {
        setCookie(context, key, "");
    }
}
