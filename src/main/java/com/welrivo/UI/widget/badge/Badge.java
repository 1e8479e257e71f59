/*
 * Sets or clears the number on the app's launcher icon by passing count to ShortcutBadger;
 * isSupported reports whether the launcher shows badges at all.
 */
package com.welrivo.UI.widget.badge;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Launcher icon count, over ShortcutBadger, which finds the launcher activity itself.
 */
public final class Badge {
    /**
     * packageName and className are not read by these methods; only count is passed on.
     */
    public String packageName;
    public String className;
    public int count;

    public static boolean isSupported(Context context) {
        return ShortcutBadger.isBadgeCounterSupported(context);
    }

    public void applyBadge(Context context) {
        ShortcutBadger.applyCount(context, count);
    }

    public void removeBadge(Context context) {
        ShortcutBadger.removeCount(context);
    }
}
