/*
 * Filled only through addRssItem by RssReader. getRssItems returns the live list, not a copy, so
 * callers' changes reach the feed.
 */
package com.mimerex.components.rss;

import java.util.ArrayList;

/**
 * A parsed RSS 2.0 channel: its items in feed order.
 */
public class RssFeed {

    private final ArrayList<RssItem> rssItems = new ArrayList<RssItem>();

    void addRssItem(RssItem item) {
        rssItems.add(item);
    }

    public ArrayList<RssItem> getRssItems() {
        return rssItems;
    }
}
