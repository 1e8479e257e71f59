/*
 * Posted to the UI thread after a page is appended, so the announcement list redraws all its rows.
 */
package com.mimerex.components.announcement;

final class RefreshListTask implements Runnable {
    final AnnouncementListHandler handler;

    RefreshListTask(AnnouncementListHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.list.adapter.notifyDataSetChanged();
    }
}
