package com.mimerex.components.announcement;

import android.view.View;

/**
 * Posted through runOnUiThread so that hiding the loading indicator happens on the UI thread.
 */
final class HideProgressTask implements Runnable {
    final AnnouncementListHandler handler;

    HideProgressTask(AnnouncementListHandler h) {
        super();
        this.handler = h;
    }

    @Override
    public final void run() {
        handler.list.progressBar.setVisibility(View.GONE);
    }
}
