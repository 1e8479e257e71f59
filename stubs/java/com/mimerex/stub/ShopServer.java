// Local replacement of the shop's web service (a PrestaShop-style webservice API), for this machine
// only, under /shop/ (the store pages' "link" is http://shop.mimerex.test/shop/). "api/<resource>"
// answers JSON in the service's shapes from the seed data in stubs/data/store/shop.json: the filters
// filter[field]=value, =[a|b] and =%[text]%, sort=[field_DESC], limit=offset,count and
// display=[fields] or full. Every api call needs the key (store pages' "ws_key") as the HTTP Basic
// user name. A POST of <prestashop><resource>...</resource></prestashop> XML adds a row (a customer's
// passwd stored as md5(cookie key + plain), as the shop does); orders stay unpaid, awaiting cash on
// delivery, unless a test's own call to markPaid marked them paid. "img/c/<id>-0_thumb.jpg" and "img/p/../<id>-home_default.jpg"
// send the seed images; "password-recovery" and "accept.html" are the shop's pages.
package com.mimerex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.StringReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public final class ShopServer implements HttpHandler {
    /** The web service key of the stub shop. */
    public static final String KEY = "SHOPKEY7F3A9C2E51";
    /** The shop's cookie key, that a password is hashed with (the app's string k1). */
    static final String COOKIE_KEY = "store-demo-cookie-key-";

    private JSONObject shop;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/shop/".length());
        try {
            if (path.startsWith("img/")) {
                image(ex, path);
            } else if (path.equals("password-recovery") || path.equals("accept.html")) {
                StubServer.reply(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>"
                        + (path.equals("accept.html") ? "Terms of sale" : "Forgotten password")
                        + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (!path.startsWith("api/")) {
                StubServer.reply(ex, 404, "text/plain", new byte[0]);
            } else if (!authorised(ex)) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"Webservice\"");
                StubServer.reply(ex, 401, "text/plain", new byte[0]);
            } else {
                String[] parts = path.substring(4).split("/");
                String reply = api(ex, parts[0], parts.length > 1 ? parts[1] : null, query(ex));
                if (reply == null)
                    StubServer.reply(ex, 404, "text/plain", new byte[0]);
                else
                    StubServer.reply(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Marks order id paid (order state 2): for tests only, as the app never does and no payment is taken here. */
    public static void markPaid(String orderId) {
        paid().add(orderId);
    }

    // Kept in the system properties (JDK classes), as each Robolectric sandbox loads this class anew.
    @SuppressWarnings("unchecked")
    private static Set<String> paid() {
        return (Set<String>) System.getProperties().computeIfAbsent("stub.shop.paid", k -> ConcurrentHashMap.newKeySet());
    }

    /**
     * Only the HTTP Basic header is checked here. The shop's web service also accepts the key as a
     * ws_key query parameter, but this stub answers such a request with 401.
     */
    private static boolean authorised(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic "))
            return false;
        String user = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8);
        return user.equals(KEY + ":") || user.equals(KEY);
    }

    /** The reply to api/resource[/id], or null for an unknown resource. */
    private synchronized String api(HttpExchange ex, String resource, String id, Map<String, String> q)
            throws JSONException, IOException {
        JSONObject data = shop();
        if (!data.has(resource))
            return null;
        JSONArray rows = data.getJSONArray(resource);
        for (int i = 0; resource.equals("orders") && i < rows.length(); i++)
            if (paid().contains(rows.getJSONObject(i).optString("id")))
                rows.getJSONObject(i).put("current_state", "2");
        String single = resource.endsWith("ies") ? resource.substring(0, resource.length() - 3) + "y"
                : resource.endsWith("sses") ? resource.substring(0, resource.length() - 2)
                : resource.substring(0, resource.length() - 1);
        // A created row is sent back with status 200 here, while the shop's web service answers a
        // creation with 201 Created.
        if (ex.getRequestMethod().equals("POST"))
            return post(rows, single, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (id != null && !id.isEmpty()) {
            JSONObject row = find(rows, "id", id);
            return row == null ? null : new JSONObject().put(single, row).toString();
        }
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++)
            if (matches(rows.getJSONObject(i), q))
                found.add(rows.getJSONObject(i));
        String sort = q.get("sort");
        if (sort != null && sort.matches("\\[\\w+_(ASC|DESC)\\]")) {
            String field = sort.substring(1, sort.lastIndexOf('_'));
            int sign = sort.endsWith("_DESC]") ? -1 : 1;
            found.sort((a, b) -> sign * compare(a.optString(field), b.optString(field)));
        }
        String limit = q.get("limit");
        if (limit != null) {
            String[] l = limit.split(",");
            int offset = l.length > 1 ? Integer.parseInt(l[0].trim()) : 0;
            int count = Integer.parseInt(l[l.length - 1].trim());
            found = found.subList(Math.min(offset, found.size()), Math.min(offset + count, found.size()));
        }
        JSONArray out = new JSONArray();
        for (JSONObject row : found)
            out.put(display(row, q.get("display")));
        return new JSONObject().put(resource, out).toString();
    }

    /** Adds the row that the XML body holds, with the next id, and answers it. */
    private String post(JSONArray rows, String single, String body) throws JSONException, IOException {
        Element element;
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(body)));
            element = (Element) doc.getDocumentElement().getElementsByTagName(single).item(0);
        } catch (Exception e) {
            return null;
        }
        if (element == null)
            return null;
        JSONObject row = (JSONObject) json(element);
        int id = 0;
        for (int i = 0; i < rows.length(); i++)
            id = Math.max(id, Integer.parseInt(rows.getJSONObject(i).optString("id", "0")));
        row.put("id", String.valueOf(id + 1));
        if (!row.has("deleted"))
            row.put("deleted", "0");
        if (single.equals("customer")) {
            row.put("passwd", md5(COOKIE_KEY + row.optString("passwd")));
            row.put("secure_key", md5(row.optString("email") + id));
        } else if (single.equals("order")) {
            row.put("current_state", "1"); // awaiting cash on delivery
            row.put("date_add", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            orderRows(row);
        }
        rows.put(row);
        return new JSONObject().put(single, row).toString();
    }

    /** An order's rows: its cart's products, with their names. */
    private void orderRows(JSONObject order) throws JSONException, IOException {
        JSONObject cart = find(shop().getJSONArray("carts"), "id", order.optString("id_cart"));
        JSONArray rows = new JSONArray();
        JSONObject associations = cart == null ? null : cart.optJSONObject("associations");
        JSONArray cartRows = associations == null ? null : associations.optJSONArray("cart_rows");
        for (int i = 0; cartRows != null && i < cartRows.length(); i++) {
            JSONObject cartRow = cartRows.getJSONObject(i);
            JSONObject product = find(shop().getJSONArray("products"), "id", cartRow.optString("id_product"));
            rows.put(new JSONObject().put("product_id", cartRow.optString("id_product"))
                    .put("product_attribute_id", cartRow.optString("id_product_attribute"))
                    .put("product_quantity", cartRow.optString("quantity"))
                    .put("product_name", product == null ? "" : product.optString("name")));
        }
        order.put("associations", new JSONObject().put("order_rows", rows));
    }


    /** An element as JSON: text, an object of its children, or a list of them in associations. */
    private static Object json(Element element) throws JSONException {
        List<Element> children = new ArrayList<>();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                children.add((Element) n);
        if (children.isEmpty())
            return element.getTextContent().trim();
        // associations hold lists (groups, cart_rows)
        boolean list = element.getParentNode() instanceof Element
                && ((Element) element.getParentNode()).getTagName().equals("associations");
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        for (Element child : children) {
            if (list)
                array.put(json(child));
            else
                object.put(child.getTagName(), json(child));
        }
        return list ? array : object;
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each filter[field]: a value, [a|b] for any of them, or %[text]% for one that holds text. */
    private static boolean matches(JSONObject row, Map<String, String> q) {
        for (Map.Entry<String, String> e : q.entrySet()) {
            String key = e.getKey();
            if (!key.startsWith("filter[") || !key.endsWith("]"))
                continue;
            String value = row.optString(key.substring(7, key.length() - 1), "");
            String want = e.getValue();
            if (want.startsWith("%[") && want.endsWith("]%")) {
                if (!value.toLowerCase().contains(want.substring(2, want.length() - 2).toLowerCase()))
                    return false;
            } else if (want.startsWith("[") && want.endsWith("]")) {
                if (!("|" + want.substring(1, want.length() - 1) + "|").contains("|" + value + "|"))
                    return false;
            } else if (!value.equals(want)) {
                return false;
            }
        }
        return true;
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /** The fields that display=[a,b] names; all of them for full or none given. */
    private static JSONObject display(JSONObject row, String display) throws JSONException {
        // When no display is given, this stub returns every field of each row. The shop's web
        // service lists only each row's id in that case and sends all fields only for
        // display=full.
        if (display == null || display.equals("full") || !display.startsWith("["))
            return row;
        JSONObject out = new JSONObject();
        for (String field : display.substring(1, display.length() - 1).split(","))
            if (row.has(field.trim()))
                out.put(field.trim(), row.get(field.trim()));
        return out;
    }

    private static JSONObject find(JSONArray rows, String field, String value) throws JSONException {
        for (int i = 0; i < rows.length(); i++)
            if (rows.getJSONObject(i).optString(field).equals(value))
                return rows.getJSONObject(i);
        return null;
    }

    private JSONObject shop() throws IOException, JSONException {
        if (shop == null) {
            shop = new JSONObject(new String(Files.readAllBytes(StubServer.data("store/shop.json")), StandardCharsets.UTF_8));
            // A category's children, as the service lists them under associations.
            JSONArray categories = shop.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject child = categories.getJSONObject(i);
                JSONObject parent = find(categories, "id", child.optString("id_parent"));
                if (parent != null) {
                    JSONObject associations = parent.optJSONObject("associations");
                    if (associations == null)
                        parent.put("associations", associations = new JSONObject().put("categories", new JSONArray()));
                    associations.getJSONArray("categories").put(new JSONObject().put("id", child.getString("id")));
                }
            }
        }
        return shop;
    }

    /** img/c/<id>-0_thumb.jpg is category id's image; img/p/../<id>-home_default.jpg is image id. */
    private static void image(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dash = name.indexOf('-');
        Path file = StubServer.data("store/img/" + (path.startsWith("img/c/") ? "c/" : "p/")
                + (dash < 0 ? name : name.substring(0, dash)) + ".png");
        if (Files.isRegularFile(file))
            StubServer.reply(ex, 200, "image/png", Files.readAllBytes(file));
        else
            StubServer.reply(ex, 404, "text/plain", new byte[0]);
    }

    /** The query parameters, decoded as UTF-8, in their order. */
    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null)
            return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
