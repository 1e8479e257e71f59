/*
 * Collects RSS items as a SAX handler, one new handler for each read call. startElement opens an
 * item and picks its first image; characters gathers text into a buffer; endElement stores the
 * buffered text in the matching field and adds the finished item to the feed. Elements outside an
 * item, such as the channel's own title, are ignored because item is null there.
 */
package com.mimerex.components.rss;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an RSS 2.0 document with SAX: each item's title, link, description, pubDate and image
 * (enclosure, media:content or media:thumbnail url).
 */
public class RssReader extends DefaultHandler {

    private final RssFeed feed = new RssFeed();
    private RssItem item;
    private final StringBuilder text = new StringBuilder();

    public static RssFeed read(String xml) throws SAXException, IOException {
        RssReader reader = new RssReader();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // The whole document is already in memory as a string and is parsed in one call.
            factory.newSAXParser().parse(new InputSource(new StringReader(xml)), reader);
        } catch (ParserConfigurationException e) {
            // A parser configuration failure is wrapped, so callers only have to handle
            // SAXException and IOException.
            throw new SAXException(e);
        }
        return reader.feed;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // The buffer clears at every start tag, so an end tag sees only the text written after the
        // last child element began.
        text.setLength(0);
        if (qName.equals("item")) {
            item = new RssItem();
        } else if (item != null && item.imageLink == null && attributes.getValue("url") != null) {
            String type = attributes.getValue("type");
            // An enclosure counts when it has no type or an image type; media:content and
            // media:thumbnail count whatever their type. Names are matched as written, prefix
            // included.
            if ((qName.equals("enclosure") && (type == null || type.startsWith("image")))
                    || qName.equals("media:content") || qName.equals("media:thumbnail"))
                item.imageLink = attributes.getValue("url");
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // A parser may deliver one element's text in several calls, so the pieces are appended.
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Outside an item, closing tags store nothing.
        if (item == null)
            return;
        String value = text.toString().trim();
        if (qName.equals("item")) {
            // The item is added when it closes, so the feed keeps document order.
            feed.addRssItem(item);
            item = null;
        } else if (qName.equals("title")) {
            item.title = value;
        } else if (qName.equals("link")) {
            item.link = value;
        } else if (qName.equals("description")) {
            item.description = value;
        } else if (qName.equals("pubDate")) {
            item.setPubDate(value);
        }
        text.setLength(0);
    }
}
