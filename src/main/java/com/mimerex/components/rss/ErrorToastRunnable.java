/*
 * Shows the internet error string as a long toast. RSSListView.showToast posts it with
 * runOnUiThread, so the toast is made on the UI thread.
 */
package com.mimerex.components.rss;

import android.widget.Toast;

import com.mimerex.FirstPage;
import com.mimerex.StringIds;

final class ErrorToastRunnable implements Runnable {
    private final FirstPage act;
    final RSSListView owner;

    ErrorToastRunnable(RSSListView owner, FirstPage act) {
        this.owner = owner;
        this.act = act;
    }

    @Override
    public final void run() {
        Toast.makeText(act, act.getString(StringIds.internet_error),
                Toast.LENGTH_LONG).show();
    }
}
