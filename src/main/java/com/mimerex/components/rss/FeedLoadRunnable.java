/*
 * Chooses where the feed comes from. Online, it shows the waiting dialog and starts an ApiRequest
 * to RSSListView._RSSURL, whose reply goes to a FeedResponseHandler built around a
 * SaveDataRunnable with no response yet. Offline, it parses the text cached in the list's prefs
 * under urlCode and fills the list. If nothing is cached or the cached text fails to parse,
 * showToast runs instead.
 */
package com.mimerex.components.rss;

import com.welrivo.network.NetworkChecker;
import com.mimerex.FirstPage;
import com.mimerex.download.ApiRequest;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Online, fetches the feed (the handler caches and shows it); offline, shows the cached copy, or
 * says that there is no connection.
 */
final class FeedLoadRunnable implements Runnable {
    final RSSListView listView;
    private final FirstPage page;

    FeedLoadRunnable(RSSListView listView, FirstPage page) {
        this.listView = listView;
        this.page = page;
    }

    @Override
    public final void run() {
        if (NetworkChecker.isNetworkAvailable(page)) {
            listView.showWaittingDialog(true);
            new ApiRequest(RSSListView._RSSURL, 0, page,
                    new FeedResponseHandler(new SaveDataRunnable(listView, null))).start();
            // Returning here keeps the cached copy from also showing while the request runs.
            return;
        }
        String cached = listView.prefs.getString(listView.urlCode, null);
        try {
            if (cached != null) {
                // The feed and its items are stored on the list before fillRSSList reads them.
                listView.feed = RssReader.read(cached);
                listView.rssItems = listView.feed.getRssItems();
                listView.fillRSSList();
                return;
            }
        } catch (SAXException e) {
            // A parse or read failure falls through to the toast, as if nothing were cached.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        listView.showToast(page);
    }
}
