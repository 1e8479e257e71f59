/*
 * One static call that hands a URL to whichever activity views it.
 */
package com.welrivo.utils.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class LinkOpener {
    /**
     * Opens url in the app that handles ACTION_VIEW for it, usually the browser.
     */
    public static void open(final String url, final Context context) {
        // Throws ActivityNotFoundException when no app handles the URL.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
