/*
 * Builds a FeedResponseHandler around itself and passes the stored response to it with no request
 * task. FeedLoadRunnable builds one with a null response, only to hand to the handler.
 */
package com.mimerex.components.rss;

/** Caches and shows a fetched feed text, through the list's feed handler. */
final class SaveDataRunnable implements Runnable {
    final RSSListView listView;
    private final String response;

    SaveDataRunnable(RSSListView listView, String response) {
        this.listView = listView;
        this.response = response;
    }

    @Override
    public final void run() {
        new FeedResponseHandler(this).onResponse(null, response);
    }
}
