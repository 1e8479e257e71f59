// Local replacement of the library's book server (the links in the library pages' attributs), for
// this machine only. Under /library/: "search?text=" answers {"items":[...]} with the rows of
// stubs/data/library/catalogue.json whose label holds the text (and their sections);
// "item?key=" sends the zip of the folder stubs/data/library/<key>/ for a free book only;
// "check" (the purchase check) always answers unpaid; "pay" is no payment page.
package com.mimerex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LibraryServer implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/library/".length());
        Map<String, String> form = StubServer.form(ex);
        try {
            JSONArray catalogue = new JSONObject(new String(Files.readAllBytes(StubServer.data("library/catalogue.json")),
                    StandardCharsets.UTF_8)).getJSONArray("items");
            if (name.equals("search")) {
                String text = form.getOrDefault("text", "").toLowerCase();
                JSONArray found = new JSONArray();
                JSONObject section = null;
                for (int i = 0; i < catalogue.length(); i++) {
                    JSONObject row = catalogue.getJSONObject(i);
                    if ("true".equals(row.optString("isSection"))) {
                        section = row;
                    } else if (label(row).contains(text)) {
                        if (section != null) found.put(section);
                        section = null;
                        found.put(row);
                    }
                }
                StubServer.reply(ex, new JSONObject().put("items", found).toString());
            } else if (name.equals("item")) {
                File folder = StubServer.data("library/" + form.get("key")).toFile();
                if (isFree(catalogue, form.get("key")) && folder.isDirectory()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                        for (File file : folder.listFiles()) {
                            zip.putNextEntry(new ZipEntry(file.getName()));
                            zip.write(Files.readAllBytes(file.toPath()));
                            zip.closeEntry();
                        }
                    }
                    StubServer.reply(ex, 200, "application/zip", bytes.toByteArray());
                } else {
                    StubServer.reply(ex, 404, "text/plain", new byte[0]);
                }
            } else if (name.equals("check")) {
                StubServer.reply(ex, "{\"paid\":\"false\"}");
            } else if (name.equals("pay")) {
                StubServer.reply(ex, 200, "text/html; charset=utf-8",
                        "<html><body>No payment is taken here.</body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                StubServer.reply(ex, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The lower-case text of the row's first label. */
    private static String label(JSONObject row) throws JSONException {
        return row.getJSONArray("items").getJSONObject(0).getJSONObject("attributs").getString("text").toLowerCase();
    }

    private static boolean isFree(JSONArray catalogue, String key) throws JSONException {
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject attributs = catalogue.getJSONObject(i).optJSONObject("attributs");
            if (attributs != null && attributs.optString("key").equals(key))
                return attributs.optString("price").isEmpty();
        }
        return false;
    }
}
