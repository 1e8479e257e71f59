/*
 * Two unrelated static helpers: a plain-text share sheet and a permission check.
 */
package com.welrivo.utils.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class SystemUtils {
    /**
     * Offers text to the apps that take ACTION_SEND, in a chooser with the given title.
     */
    public static void shareText(final Context context, final String title, final String subject, final String text) {
        final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
        // The chooser appears every time, even when the user has set a default app for
        // ACTION_SEND.
        context.startActivity(Intent.createChooser(intent, title));
    }

    public static boolean hasPermission(final Context context, final String permission) {
        // True if either the calling process of an ongoing IPC or this app holds the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
