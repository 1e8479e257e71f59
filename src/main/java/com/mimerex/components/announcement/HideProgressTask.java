/*
 * Runs on the UI thread, posted by AnnouncementListHandler at the start of each response, to hide
 * the list's progress bar.
 */
package com.mimerex.components.announcement;

import android.view.View;

final class HideProgressTask implements Runnable {
    final AnnouncementListHandler handler;

    HideProgressTask(AnnouncementListHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.list.progressBar.setVisibility(View.GONE);
    }
}
