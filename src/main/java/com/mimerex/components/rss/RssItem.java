/*
 * Holds one item's fields as RssReader sets them, all within the package. The getters derive
 * values on each call: the plain-text description, the image fallback to the description's first
 * img tag, and the date parsed once in setPubDate.
 */
package com.mimerex.components.rss;

import android.text.Html;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One item of an RSS feed. The image is the item's enclosure or media image, else the first img of
 * its description.
 */
public class RssItem {

    /**
     * The formats are tried in order and the first one that parses wins. Locale.US lets English
     * day and month names parse on any device language.
     */
    private static final String[] DATE_FORMATS = { "EEE, d MMM yyyy HH:mm:ss Z", "d MMM yyyy HH:mm:ss Z",
            "EEE, d MMM yyyy HH:mm Z", "EEE, d MMM yyyy HH:mm:ss zzz" };
    /**
     * Matches only a quoted src: in <img class="a" src='x.png'>, group 1 is x.png.
     */
    private static final Pattern IMG = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);

    String title, link, description, imageLink;
    private Date pubDate;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    /** The description as plain text; its images stand as U+FFFC. */
    public String getDescription() {
        return description == null ? "" : Html.fromHtml(description).toString().trim();
    }

    public String getImageLink() {
        // An image from an enclosure or media tag wins; with neither an image nor a description,
        // the result is null.
        if (imageLink != null || description == null)
            return imageLink;
        Matcher m = IMG.matcher(description);
        return m.find() ? m.group(1) : null;
    }

    public Date getPubDate() {
        return pubDate;
    }

    /** An RFC 822 date, as RSS 2.0 gives it; null when it can't be read. */
    void setPubDate(String text) {
        // The date is reset first, so a text that fits no format leaves null rather than an
        // earlier date.
        pubDate = null;
        for (String format : DATE_FORMATS) {
            try {
                // text must not be null, since trim is called on it; RssReader always passes a
                // trimmed, non-null value.
                pubDate = new SimpleDateFormat(format, Locale.US).parse(text.trim());
                return;
            } catch (ParseException e) {
            }
        }
    }
}
