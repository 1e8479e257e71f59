// Local replacement of the library's book server (the links in the library pages' attributs), for
// this machine only. Under /library/: "search?text=" answers {"items":[...]} with the rows of
// stubs/data/library/catalogue.json whose label holds the text (and their sections);
// "item?key=&uid=" sends the zip of the folder stubs/data/library/<key>/ for a free book, or a
// priced one that user has paid; "check?bookId=&userId=" (the purchase check) answers
// {"paid":"true"} only for an item that a test's own call to markPaid marked paid for that user,
// else unpaid; "pay" is no payment page; "sync" (POST did, progress, tests) keeps the study books'
// progress and the exam attempts sent by a device and answers {"saved":n}, and without a body
// answers what that device sent last; "sound?name=" sends stubs/data/library/sounds/<name>.
package com.mimerex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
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
                if ((isFree(catalogue, form.get("key")) || paid().contains(form.get("uid") + "/" + form.get("key")))
                        && folder.isDirectory()) {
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
                boolean paid = paid().contains(form.get("userId") + "/" + form.get("bookId"));
                StubServer.reply(ex, new JSONObject().put("paid", paid ? "true" : "false").toString());
            } else if (name.equals("pay")) {
                StubServer.reply(ex, 200, "text/html; charset=utf-8",
                        "<html><body>No payment is taken here.</body></html>".getBytes(StandardCharsets.UTF_8));
            } else if (name.equals("sync")) {
                String did = form.getOrDefault("did", "");
                if (form.containsKey("progress") || form.containsKey("tests")) {
                    JSONObject sent = new JSONObject().put("progress", new JSONArray(form.getOrDefault("progress", "[]")))
                            .put("tests", new JSONArray(form.getOrDefault("tests", "[]")));
                    synced().put(did, sent.toString());
                    StubServer.reply(ex, new JSONObject().put("saved",
                            sent.getJSONArray("progress").length() + sent.getJSONArray("tests").length()).toString());
                } else {
                    StubServer.reply(ex, synced().getOrDefault(did, "{}"));
                }
            } else if (name.equals("sound") && !form.getOrDefault("name", "/").contains("/")
                    && StubServer.data("library/sounds/" + form.get("name")).toFile().isFile()) {
                StubServer.reply(ex, 200, "audio/wav", Files.readAllBytes(StubServer.data("library/sounds/" + form.get("name"))));
            } else {
                StubServer.reply(ex, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Marks item key paid for user userId: for tests only, as no payment is taken here. */
    public static void markPaid(String userId, String key) {
        paid().add(userId + "/" + key);
    }

    /** What a device sent last to "sync" (JSON), or "{}". */
    public static String synced(String did) {
        return synced().getOrDefault(did, "{}");
    }

    // Kept in the system properties (JDK classes), as each Robolectric sandbox loads this class anew.
    @SuppressWarnings("unchecked")
    private static Set<String> paid() {
        return (Set<String>) System.getProperties().computeIfAbsent("stub.library.paid", k -> ConcurrentHashMap.newKeySet());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> synced() {
        return (Map<String, String>) System.getProperties().computeIfAbsent("stub.library.synced", k -> new ConcurrentHashMap<String, String>());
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
