/*
 * Exercises the web-facing components against local stub servers: the embedded web page and its
 * loading dialog, the RSS list with its cached copy and images, the RSS detail view with share and
 * link, the contact page's site link and question form, and the RSS parser on its own. Tests start
 * from page 0 after TestApp.reset(), open a page by tapping, and make the device offline by
 * clearing the active network in the connectivity shadow. Feed loading runs off the main thread,
 * so rssRows() and the image loops draw the window until the rows or bitmaps appear. Failures
 * surface as the shared ERROR text, in a toast or a MessageDialog.
 */
package com.mimerex.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mimerex.FirstPage;
import com.mimerex.Screen;
import com.mimerex.TestApp;
import com.mimerex.components.rss.RSSContentView;
import com.mimerex.components.rss.RSSListView;
import com.mimerex.components.rss.RssFeed;
import com.mimerex.components.rss.RssItem;
import com.mimerex.components.rss.RssReader;

import com.mimerex.stub.RssServer;
import com.mimerex.stub.StubServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.Instant;
import java.util.Date;

import com.welrivo.UI.widget.dialog.LoadingDialog;
import com.welrivo.UI.widget.dialog.MessageDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The web page, the RSS list and detail, the site link and the question form, from page 0. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebTest {
    private static final String ERROR = "Connection failed. Check the network and try again.";

    @Before
    public void reset() {
        TestApp.reset();
    }

    private static void offline(FirstPage app) {
        // With no active network the app takes its offline path: a toast for the web page, and the
        // cached feed for RSS.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The RSS list once its rows are shown (the feed comes on another thread). */
    private static ListView rssRows(FirstPage app) {
        ListView rows = Ui.first(app, RSSListView.class).findViewById(com.mimerex.ResourceIds.rss_list);
        // Draws up to 50 rounds of 100 ms, about 5 s, until at least the two feed rows are laid
        // out.
        for (int i = 0; i < 50 && rows.getChildCount() < 2; i++)
            Ui.settle(app, 1);
        return rows;
    }

    private static String message() {
        // Reads the message of the dialog on top; a different dialog type makes the cast throw.
        return ((MessageDialog) Screen.dialog()).messageView.getText().toString();
    }

    /** The image's colour near its top left, each channel within 4 of colour (the disk cache is JPEG). */
    private static void assertColour(int colour, ImageView image) {
        // The pixel is read at (20, 20) of the drawable's bitmap, away from the image's edges.
        int pixel = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(20, 20);
        // Checks all four bytes, alpha included, at shifts 0, 8, 16 and 24; for example a channel
        // of 0x13 against 0x10 passes and 0x15 fails.
        for (int shift = 0; shift < 32; shift += 8)
            assertTrue(Integer.toHexString(pixel), Math.abs((pixel >> shift & 255) - (colour >> shift & 255)) <= 4);
    }

    @Test
    public void webPageLoadsItsAddressUnderADialogAndSendsOtherHostsOutside() {
        FirstPage app = Ui.open("Web page");
        MimerexWebView page = Ui.first(app, MimerexWebView.class);
        WebView web = Ui.first(app, WebView.class);
        LoadingDialog dialog = page.loadingDialog;
        assertEquals("http://site.example/web/index.html", shadowOf(web).getLastLoadedUrl());
        // The loading dialog stays up until the web client reports that the page has finished.
        assertTrue(dialog.isShowing());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, "http://site.example/web/index.html");
        assertFalse(dialog.isShowing());
        // Finishing also drops the component's reference to the dialog.
        assertNull(page.loadingDialog);
        // A link on the page's own host stays in the WebView, while another host is handed to an
        // outside ACTION_VIEW activity.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://site.example/web/other.html"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://outside.example/"));
        assertEquals("https://outside.example/", shadowOf(app).getNextStartedActivity().getDataString());
        Screen.idle();
        assertEquals("0", Ui.pageId(app));
    }

    @Test
    public void webPageOfflineSaysSoAndGoesBack() {
        FirstPage app = Ui.open();
        offline(app);
        Screen.tap(app, "Web page");
        Screen.idle();
        assertEquals(ERROR, ShadowToast.getTextOfLatestToast());
        assertEquals("0", Ui.pageId(app));
    }

    @Test
    public void rssListShowsTheFeedAndOfflineItsCachedCopyWithImages() {
        FirstPage app = Ui.open("RSS");
        // Pass 0 loads the feed online; pass 1 reopens the page offline and must show the same
        // rows and images from the cache.
        for (int pass = 0; pass < 2; pass++) {
            ListView rows = rssRows(app);
            assertEquals(2, rows.getChildCount());
            assertNotNull(Ui.text(rows, "River park opens its new bridge"));
            assertNotNull(Ui.text(rows, "1405/09/23"));
            assertNotNull(Ui.text(rows, "Library adds evening hours"));
            // Draws until the second row's image holds a bitmap, up to 50 rounds, since images
            // load after the text.
            for (int i = 0; i < 50 && !(((ImageView) rows.getChildAt(1).findViewById(com.mimerex.ResourceIds.rssImage))
                    .getDrawable() instanceof BitmapDrawable); i++)
                Ui.settle(app, 1);
            assertColour(0xff00838f, rows.getChildAt(1).findViewById(com.mimerex.ResourceIds.rssImage));
            Screen.waitFor(500);
            Screen.back(app);
            offline(app);
            Screen.tap(app, "RSS");
        }
    }

    @Test
    public void rssFeedErrorSaysSo() {
        // A page file whose only module points at a feed address other than the one the other
        // tests read, so the load ends in the error dialog.
        Ui.cachePage("rss.lib", "{\"content\":{\"items\":[{\"type\":\"rssModule\",\"attributs\":"
                + "{\"link\":\"http://news.example/rss/gone.xml\",\"itemStyle\":\"rssItem\"}}]}}");
        FirstPage app = Ui.open("RSS");
        Screen.waitFor(1000);
        assertEquals(ERROR, message());
    }

    @Test
    public void rssServerErrorSaysSoAndKeepsTheCachedFeed() {
        FirstPage app = Ui.open("RSS");
        rssRows(app);
        Screen.back(app);
        // Swaps the stub's feed handler for one that answers 503.
        StubServer.start().handle("/rss/news.xml", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                StubServer.reply(ex, 503, "text/plain", "Service Unavailable".getBytes());
            }
        });
        try {
            Screen.tap(app, "RSS");
            Screen.waitFor(1000);
            assertEquals(ERROR, message());
        } finally {
            // The finally block puts the normal feed handler back, so the next test gets the feed
            // even if the assertion fails.
            StubServer.start().handle("/rss/news.xml", new RssServer());
        }
        Screen.back(app);
        Screen.back(app);
        offline(app);
        Screen.tap(app, "RSS");
        // The feed cached by the first, successful load is still shown offline after the failed
        // refresh.
        assertEquals(2, rssRows(app).getChildCount());
    }

    @Test
    public void rssItemOpensWithTitleDateImageAndTextThenSharesAndOpensItsLink() {
        FirstPage app = Ui.open("RSS");
        rssRows(app);
        // Waits for the row images to load before the item is opened.
        Screen.waitFor(1000);
        Screen.tap(app, "River park opens its new bridge");
        Screen.idle();
        RSSContentView item = Ui.first(app, RSSContentView.class);
        assertNotNull(Ui.text(item, "River park opens its new bridge"));
        assertNotNull(Ui.text(item, "1405/09/23"));
        String text = "The footbridge over the river opened this morning.\n\nIt links the two halves of the park.";
        assertNotNull(Ui.text(item, text));
        assertColour(0xff6a1b9a, item.findViewById(com.mimerex.ResourceIds.rssImage));

        item.findViewById(com.mimerex.ResourceIds.rssShareImage).performClick();
        // Sharing starts a chooser, so the shared intent is read from its EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, the body and the link, one per line.
        assertEquals("River park opens its new bridge\n" + text + "\nhttp://news.example/story/bridge",
                share.getStringExtra(Intent.EXTRA_TEXT));
        Screen.tap(app, "Open the news page");
        assertEquals("http://news.example/story/bridge", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void siteLinkOpensTheSite() {
        FirstPage app = Ui.open("Contact");
        Screen.tap(app, "Visit our site");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://app-home.example", intent.getDataString());
    }

    @Test
    public void questionIsPostedAndTheReplyShownAnEmptyOneRefused() {
        FirstPage app = Ui.open("Contact");
        String[][] asked = { { "", "Please write your question first." },
                { "What is the price?", "All the books of the library are free." } };
        for (String[] q : asked) {
            // The first round sends an empty question and expects a refusal; the second expects
            // the stub server's reply.
            Screen.tap(app, "Ask a question");
            Screen.type(app, "etText", q[0]);
            Screen.tap(app, "btnOk");
            Screen.waitFor(1000);
            assertEquals(q[1], message());
            Screen.back(app);
        }
    }

    @Test
    public void rssReaderReadsDatesAndFindsEachItemsImage() throws Exception {
        // Four items cover the image sources: an image enclosure after an audio one, a media
        // thumbnail, an img tag in the description, and none at all.
        RssFeed feed = RssReader.read("<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>T</title>"
                + "<item><title>A</title><pubDate>Mon, 14 Dec 2026 09:05:00 +0100</pubDate>"
                + "<enclosure url=\"http://x/a.mp3\" type=\"audio/mpeg\"/><enclosure url=\"http://x/a.png\" type=\"image/png\"/></item>"
                + "<item><title>B</title><pubDate>14 Dec 2026 10:00:00 GMT</pubDate><media:thumbnail url=\"http://x/b.jpg\"/></item>"
                + "<item><title>C</title><pubDate>yesterday</pubDate>"
                + "<description><![CDATA[<p>Hi <img src='http://x/c.gif'> there</p>]]></description></item>"
                + "<item><title>D</title></item></channel></rss>");
        java.util.List<RssItem> items = feed.getRssItems();
        assertEquals(4, items.size());
        // The +0100 offset is applied: 09:05 local time is 08:05 UTC.
        assertEquals(Date.from(Instant.parse("2026-12-14T08:05:00Z")), items.get(0).getPubDate());
        assertEquals("http://x/a.png", items.get(0).getImageLink());
        assertEquals(Date.from(Instant.parse("2026-12-14T10:00:00Z")), items.get(1).getPubDate());
        assertEquals("http://x/b.jpg", items.get(1).getImageLink());
        // An unparsable pubDate such as "yesterday" gives a null date rather than an exception.
        assertNull(items.get(2).getPubDate());
        assertEquals("http://x/c.gif", items.get(2).getImageLink());
        // The HTML description is turned into text, with the img tag left as one U+FFFC
        // placeholder character between the words.
        assertEquals("Hi \uFFFC there", items.get(2).getDescription());
        assertNull(items.get(3).getImageLink());
        // An item with no description gives an empty string, not null.
        assertEquals("", items.get(3).getDescription());
    }
}
