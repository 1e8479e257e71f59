/*
 * Handles the downloaded feed text for an RSS list. It tidies the text and parses it, then stores
 * the raw text in shared preferences under the list's urlCode. Finally it either asks the list to
 * rebuild its rows or shows the internet error and closes the waiting dialog.
 */
package com.mimerex.components.rss;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;

import java.io.IOException;

import org.xml.sax.SAXException;

final class FeedResponseHandler implements ResponseListener {
    final SaveDataRunnable owner;

    FeedResponseHandler(SaveDataRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(HttpRequestTask sender, String response) {
        if (response != null && response.length() > 0) {
            // One fixed namespace declaration is cut out of the text before parsing.
            String stringResponse = response.replace("xmlns:rawvoice=\"http://www.rawvoice.com/rawvoiceRssModule/\"", "");
            int start = stringResponse.indexOf("<");
            // Anything before the first '<' is dropped; for example, with two leading newlines
            // start is 2. When start is 0, or -1 because there is no '<', the text is kept as is.
            if (start > 0) {
                stringResponse = stringResponse.substring(start);
            }
            try {

                // Parse errors are logged and leave feed as it was; only a parsed text replaces
                // the cached copy.
                owner.listView.feed = RssReader.read(stringResponse);
                owner.listView.editor.putString(owner.listView.urlCode, stringResponse);
                owner.listView.editor.commit();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The field feed is checked here rather than the parse result, so a feed already set
            // before this call still fills the list when this parse fails.
            if (owner.listView.feed != null) {
                owner.listView.rssItems = owner.listView.feed.getRssItems();
                owner.listView.fillRSSList();
            } else {
                owner.listView.context.showMessage(owner.listView.context.getString(StringIds.internet_error));
                owner.listView.waitingDialog.dismiss();
            }
        } else {
            owner.listView.context.showMessage(owner.listView.context.getString(StringIds.internet_error));
            owner.listView.waitingDialog.dismiss();
        }
    }
}
