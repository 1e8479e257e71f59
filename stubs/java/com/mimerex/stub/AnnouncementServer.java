// Local replacement of the announcements server (the "link" of the announcement pages), for this
// machine only. Under /ann/: "?module=..&action=.." as the app speaks it: the category tree, the
// ads of a category and of a customer (limit=offset,count), an ad's details and images, the
// customers (register, update by userId, login by phone and the stored password hash, forgotten
// password), the multipart add and the delete; "accept.html" is the licence page. It starts from
// the seed data of stubs/data/announce/ and keeps what is added in memory.
package com.mimerex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnnouncementServer implements HttpHandler {
    /** The client's placeholders (AnnouncementStore): KEY signs ids, SALT hashes passwords. */
    static final String KEY = "YOUR_STORE_KEY";
    static final String SALT = "YOUR_SALT";

    private JSONArray categories, ads, customers;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 1000;

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/ann/".length());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        boolean multipart = type != null && type.startsWith("multipart/form-data");
        // a multipart body is read first, so that form() reads only the query
        byte[] body = multipart ? ex.getRequestBody().readAllBytes() : null;
        Map<String, String> form = StubServer.form(ex);
        try {
            if (categories == null) {
                categories = seed("categories.json");
                ads = seed("ads.json");
                customers = seed("customers.json");
            }
            if (name.equals("accept.html")) {
                StubServer.reply(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(StubServer.data("announce/accept.html")));
                return;
            }
            String call = form.getOrDefault("module", "") + "/" + form.getOrDefault("action", "");
            if (call.equals("ContentManager/getImageContent")) {
                byte[] image = image(form.getOrDefault("cid", ""));
                if (image == null)
                    StubServer.reply(ex, 404, "text/plain", new byte[0]);
                else
                    StubServer.reply(ex, 200, "image/png", image);
                return;
            }
            String answer;
            if (call.equals("Category/mobileCategory"))
                answer = page(categoryRows(form.getOrDefault("ParentId", "0")), form.get("limit")).toString();
            else if (call.equals("Announcement/mobileAnnouncement"))
                answer = page(adRows("Category", form.getOrDefault("CategoryId", "")), form.get("limit")).toString();
            else if (call.equals("Announcement/mobileMyAnnouncement"))
                answer = page(myRows(form.getOrDefault("u", "")), form.get("limit")).toString();
            else if (call.equals("Announcement/getLastDetails"))
                answer = details(form.getOrDefault("AnnouncementId", ""));
            else if (call.equals("Announcement/mobileDetele"))
                answer = delete(form.getOrDefault("u", ""));
            else if (call.equals("Announcement/add") && multipart)
                answer = add(body, type, form);
            else if (call.equals("Customer/login"))
                answer = login(form.getOrDefault("userName", ""), form.getOrDefault("password", ""));
            else if (call.equals("Customer/register"))
                answer = form.containsKey("userId") ? update(form) : register(form);
            else if (call.equals("Customer/forgetPassword"))
                answer = forgetPassword(form.getOrDefault("userName", ""));
            else {
                StubServer.reply(ex, 404, "text/plain", new byte[0]);
                return;
            }
            StubServer.reply(ex, answer);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONArray seed(String file) throws IOException, JSONException {
        return new JSONArray(new String(Files.readAllBytes(StubServer.data("announce/" + file)), StandardCharsets.UTF_8));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** rows offset..offset+count-1 of "offset,count"; all of them without a limit. */
    static JSONArray page(JSONArray rows, String limit) throws JSONException {
        if (limit == null || !limit.contains(","))
            return rows;
        int offset = Integer.parseInt(limit.split(",")[0].trim());
        int count = Integer.parseInt(limit.split(",")[1].trim());
        JSONArray out = new JSONArray();
        for (int i = offset; i < rows.length() && i < offset + count; i++)
            out.put(rows.get(i));
        return out;
    }

    private JSONObject find(JSONArray table, String key, String value) throws JSONException {
        for (int i = 0; i < table.length(); i++)
            if (table.getJSONObject(i).optString(key).equals(value))
                return table.getJSONObject(i);
        return null;
    }

    private JSONArray categoryRows(String parent) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < categories.length(); i++) {
            JSONObject c = categories.getJSONObject(i);
            if (c.getString("parent").equals(parent))
                rows.put(new JSONObject().put("i", c.getString("id")).put("t", c.getString("title"))
                        .put("g", c.getString("image")).put("c", "")
                        .put("l", find(categories, "parent", c.getString("id")) != null ? "1" : ""));
        }
        return rows;
    }

    /** The list rows of the ads whose field (Category or Customer) is value, newest first. */
    private JSONArray adRows(String field, String value) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = ads.length() - 1; i >= 0; i--) {
            JSONObject a = ads.getJSONObject(i);
            if (a.getString(field).equals(value)) {
                JSONArray images = a.getJSONArray("images");
                rows.put(new JSONObject().put("i", a.getString("id")).put("t", a.getString("title"))
                        .put("g", images.length() > 0 ? images.getString(0) : "").put("c", a.getString("description")));
            }
        }
        return rows;
    }

    private JSONArray myRows(String u) throws JSONException {
        for (int i = 0; i < customers.length(); i++) {
            String id = customers.getJSONObject(i).getString("id");
            if (md5(id + KEY).equals(u))
                return adRows("Customer", id);
        }
        return new JSONArray();
    }

    private String details(String id) throws JSONException {
        JSONObject a = find(ads, "id", id);
        if (a == null)
            return "No such ad.";
        JSONArray images = new JSONArray();
        for (int i = 0; i < a.getJSONArray("images").length(); i++)
            images.put(new JSONObject().put("ImageId", a.getJSONArray("images").getString(i)));
        JSONObject category = find(categories, "id", a.getString("Category"));
        JSONObject customer = find(customers, "id", a.getString("Customer"));
        JSONObject data = new JSONObject().put("CatTitle", category == null ? "" : category.getString("title"))
                .put("Title", a.getString("title")).put("Description", a.getString("description"))
                .put("Phone", customer == null ? "" : customer.getString("phone"));
        return new JSONObject().put("images", images).put("data", new JSONArray().put(data)).toString();
    }

    private byte[] image(String cid) throws IOException {
        if (uploads.containsKey(cid))
            return uploads.get(cid);
        if (!cid.matches("[a-z0-9]+") || !Files.isRegularFile(StubServer.data("announce/images/" + cid + ".png")))
            return null;
        return Files.readAllBytes(StubServer.data("announce/images/" + cid + ".png"));
    }

    private String delete(String u) throws JSONException {
        for (int i = 0; i < ads.length(); i++)
            if (md5(ads.getJSONObject(i).getString("id") + KEY).equals(u)) {
                ads.remove(i);
                return "The ad has been deleted.";
            }
        return "No such ad.";
    }

    private static JSONObject account(JSONObject c) throws JSONException {
        return new JSONObject().put("CustomerId", c.getString("id")).put("Phone", c.getString("phone"))
                .put("Password", c.getString("password")).put("FullName", c.getString("fullName"))
                .put("Address", c.getString("address")).put("Email", c.getString("email"));
    }

    private String login(String phone, String hash) throws JSONException {
        JSONObject c = find(customers, "phone", phone);
        if (c == null || !c.getString("password").equals(hash))
            return "Wrong phone number or password.";
        return account(c).toString();
    }

    private String register(Map<String, String> form) throws JSONException {
        String phone = form.getOrDefault("phone", "");
        if (phone.isEmpty() || form.getOrDefault("password", "").isEmpty())
            return "The phone number and the password are needed.";
        if (find(customers, "phone", phone) != null)
            return "This phone number is already registered.";
        JSONObject c = new JSONObject().put("id", String.valueOf(nextId++)).put("phone", phone)
                .put("password", form.get("password")).put("fullName", form.getOrDefault("fullName", ""))
                .put("address", form.getOrDefault("address", "")).put("email", form.getOrDefault("email", ""));
        customers.put(c);
        return account(c).toString();
    }

    /** Changes the account userId, whose stored hash must be oldPass; an empty password keeps it. */
    private String update(Map<String, String> form) throws JSONException {
        JSONObject c = find(customers, "id", form.get("userId"));
        if (c == null || !c.getString("password").equals(form.getOrDefault("oldPass", "")))
            return "The account could not be found.";
        if (!form.getOrDefault("password", "").isEmpty())
            c.put("password", form.get("password"));
        c.put("fullName", form.getOrDefault("fullName", "")).put("address", form.getOrDefault("address", ""))
                .put("email", form.getOrDefault("email", ""));
        return account(c).toString();
    }

    private String forgetPassword(String user) throws JSONException {
        for (int i = 0; i < customers.length(); i++) {
            JSONObject c = customers.getJSONObject(i);
            if (!user.isEmpty() && (c.getString("phone").equals(user) || c.getString("email").equalsIgnoreCase(user))) {
                c.put("resetRequested", true);
                return "A link to set a new password has been sent to " + c.getString("email") + ".";
            }
        }
        return "No account has this phone number or e-mail.";
    }

    /** The multipart add: its text parts and its imageContent[] files make a new ad. */
    private String add(byte[] body, String type, Map<String, String> form) throws JSONException {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        JSONArray images = new JSONArray();
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0)
                continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n"))
                content = content.substring(0, content.length() - 2);
            int n = headers.indexOf("name=\"");
            String field = n < 0 ? "" : headers.substring(n + 6, headers.indexOf('"', n + 6));
            if (field.equals("imageContent[]")) {
                String cid = "u" + (nextId++);
                uploads.put(cid, content.getBytes(StandardCharsets.ISO_8859_1));
                images.put(cid);
            } else {
                form.put(field, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (find(customers, "id", form.getOrDefault("CustomerId", "")) == null)
            return "Sign in before posting an ad.";
        if (find(categories, "id", form.getOrDefault("CategoryId", "")) == null
                || form.getOrDefault("Title", "").isEmpty())
            return "The category and the title are needed.";
        String id = String.valueOf(nextId++);
        ads.put(new JSONObject().put("id", id).put("Category", form.get("CategoryId"))
                .put("Customer", form.get("CustomerId")).put("title", form.get("Title"))
                .put("description", form.getOrDefault("Description", "")).put("date", form.getOrDefault("Date", ""))
                .put("images", images));
        return "Your ad has been saved (number " + id + ", " + images.length() + " photos).";
    }
}
