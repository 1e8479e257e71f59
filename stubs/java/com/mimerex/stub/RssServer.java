// Local replacement of the news sites' RSS feeds (the links of the rssModule items), for this
// machine only. Under /rss/: "<name>.xml" is an RSS 2.0 feed built on each request from the items
// of stubs/data/media/rss/<name>.json (title, link, description, pubDate, image), each image an
// enclosure served here; "<name>.png" sends that image as plain bytes; anything else is 404.
package com.mimerex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RssServer implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/rss/".length());
        Path file = StubServer.data("media/rss/" + name.replaceFirst("\\.xml$", ".json"));
        if (!name.contains("/") && Files.isRegularFile(file) && name.endsWith(".png")) {
            StubServer.reply(ex, 200, "application/octet-stream", Files.readAllBytes(file));
        } else if (!name.contains("/") && Files.isRegularFile(file) && name.endsWith(".xml")) {
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/rss/";
            try {
                JSONArray items = new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                        .getJSONArray("items");
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    xml.append("<item><title>").append(escape(item.getString("title")))
                            .append("</title><link>").append(escape(item.getString("link")))
                            .append("</link><description>").append(escape(item.getString("description")))
                            .append("</description><pubDate>").append(item.getString("pubDate")).append("</pubDate>");
                    // Each enclosure here has length 0. RSS 2.0 expects that attribute to give the
                    // image's size in bytes.
                    if (item.has("image"))
                        xml.append("<enclosure url=\"").append(base).append(item.getString("image"))
                                .append("\" type=\"image/png\" length=\"0\"/>");
                    xml.append("</item>");
                }
                xml.append("</channel></rss>");
                StubServer.reply(ex, 200, "application/rss+xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        } else {
            StubServer.reply(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
