// Local replacement of the travel agency's servers (charter724.info, charter724.ir,
// flight-agency.example), for this machine only. The app's literal paths /RE_City.html (the cities,
// or with "select" the destinations of that origin, S1-S2), /get_query.html (the date grid of a
// pair, S3) and /Get_Sec_Code_Auto-<session>.html (the session's captcha as a base64 PNG, S6) are
// registered as they are; the rest is under /travel/: agency.html (the agency's origins and
// destinations with their lowest prices, S7), flights.html?q=<session> (the day's flights, S5),
// book.html (checks the session's captcha, stores the booking and answers with the bank's page,
// S8), bank.html (the bank's stand-in: it takes no payment, a booking shows unpaid) and img/<name>
// (logos and icons, as plain bytes, which is how the app reads them). Seed data is under
// stubs/data/travel/: cities.json, schedule.json (flights by ISO weekday), agencies.json.
// While the shared counter "stub.travel.down" is above 0, flights.html answers a ServiceError.
package com.mimerex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TravelAgencyServer implements HttpHandler {
    /** The paths the app names at the root of the agency's hosts. */
    public static final String[] ROOT_PATHS = { "/RE_City.html", "/get_query.html", "/Get_Sec_Code_Auto-" };
    private static final String HOST = "http://charter724.ir/travel/";
    private static final String[] WEEKDAYS = { "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه", "یکشنبه" };
    private static final Random random = new Random();

    /** State shared by the sandboxes' copies of this class: captchas by session, bookings. */
    @SuppressWarnings("unchecked")
    public static <T> T shared(String name, T initial) {
        return (T) System.getProperties().computeIfAbsent("stub.travel." + name, k -> initial);
    }

    public static Map<String, String> captchas() {
        return shared("captchas", new ConcurrentHashMap<String, String>());
    }

    public static Map<String, JSONObject> bookings() {
        return shared("bookings", new ConcurrentHashMap<String, JSONObject>());
    }

    public static AtomicInteger down() {
        return shared("down", new AtomicInteger());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> form = StubServer.form(ex);
        try {
            JSONArray schedule = new JSONArray(read("schedule.json"));
            if (path.equals("/RE_City.html")) {
                StubServer.reply(ex, cities(schedule, form.getOrDefault("select", ""), form.getOrDefault("query", "")).toString());
            } else if (path.equals("/get_query.html")) {
                StubServer.reply(ex, new JSONObject().put("result", dateGrid(schedule, form.get("from"), form.get("to"))).toString());
            } else if (path.startsWith("/Get_Sec_Code_Auto-")) {
                String code = String.valueOf(10000 + random.nextInt(90000));
                captchas().put(path.substring(19, path.length() - 5), code);
                StubServer.reply(ex, Base64.getEncoder().encodeToString(digits(code)));
            } else if (path.equals("/travel/agency.html")) {
                if (!isAgency(form.get("id"), form.get("key")))
                    StubServer.reply(ex, 403, "text/plain", "unknown agency".getBytes(StandardCharsets.UTF_8));
                else
                    StubServer.reply(ex, origins(schedule).toString());
            } else if (path.equals("/travel/flights.html")) {
                StubServer.reply(ex, down().getAndUpdate(n -> Math.max(0, n - 1)) > 0 ? "{\"error\":\"ServiceError\"}"
                        : flights(schedule, form.getOrDefault("q", "").split("\\.")).toString());
            } else if (path.equals("/travel/book.html")) {
                StubServer.reply(ex, 200, "text/html; charset=utf-8", book(form).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/travel/bank.html")) {
                StubServer.reply(ex, 200, "text/html; charset=utf-8", bank(form.get("booking"), ex.getRequestMethod().equals("POST"))
                        .getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/travel/img/") && Files.isRegularFile(data(path.substring(8).replace(".png", "") + ".png"))) {
                StubServer.reply(ex, 200, "application/octet-stream", Files.readAllBytes(data(path.substring(8).replace(".png", "") + ".png")));
            } else {
                StubServer.reply(ex, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static Path data(String name) {
        return StubServer.data("travel/" + name);
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(data(name)), StandardCharsets.UTF_8);
    }

    private static boolean isAgency(String id, String key) throws IOException, JSONException {
        JSONArray agencies = new JSONArray(read("agencies.json"));
        for (int i = 0; i < agencies.length(); i++)
            if (agencies.getJSONObject(i).getString("id").equals(id) && agencies.getJSONObject(i).getString("key").equals(key))
                return true;
        return false;
    }

    /** The cities by country; with an origin, only those it has flights to; with a query, only names holding it. */
    private static JSONArray cities(JSONArray schedule, String origin, String query) throws IOException, JSONException {
        JSONArray all = new JSONArray(read("cities.json")), found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONArray kept = new JSONArray(), cities = all.getJSONObject(i).getJSONArray("suggestions");
            for (int j = 0; j < cities.length(); j++) {
                JSONObject city = cities.getJSONObject(j);
                if (city.getString("name").contains(query) && (origin.isEmpty() || lowest(schedule, origin, city.getString("city_id"), 0) != null))
                    kept.put(city);
            }
            if (kept.length() > 0)
                found.put(new JSONObject().put("country", all.getJSONObject(i).getString("country")).put("suggestions", kept));
        }
        return found;
    }

    private static String cityName(String id) throws IOException, JSONException {
        JSONArray all = new JSONArray(read("cities.json"));
        for (int i = 0; i < all.length(); i++)
            for (int j = 0; j < all.getJSONObject(i).getJSONArray("suggestions").length(); j++)
                if (all.getJSONObject(i).getJSONArray("suggestions").getJSONObject(j).getString("city_id").equals(id))
                    return all.getJSONObject(i).getJSONArray("suggestions").getJSONObject(j).getString("name");
        return id;
    }

    /** The cheapest flight from origin to destination on ISO weekday day (0: any day), or null. */
    private static JSONObject lowest(JSONArray schedule, String from, String to, int day) throws JSONException {
        JSONObject best = null;
        for (int i = 0; i < schedule.length(); i++) {
            JSONObject f = schedule.getJSONObject(i);
            if (f.getString("from").equals(from) && f.getString("to").equals(to) && (day == 0 || f.getJSONArray("days").toString().contains("" + day))
                    && (best == null || price(f) < price(best)))
                best = f;
        }
        return best;
    }

    private static long price(JSONObject flight) throws JSONException {
        return Long.parseLong(flight.getString("price").replace(",", ""));
    }

    /** Each origin of the schedule, in its order, with its destinations and their lowest prices. */
    private static JSONArray origins(JSONArray schedule) throws IOException, JSONException {
        Map<String, JSONObject> origins = new LinkedHashMap<>();
        for (int i = 0; i < schedule.length(); i++) {
            JSONObject f = schedule.getJSONObject(i);
            JSONObject origin = origins.get(f.getString("from"));
            if (origin == null)
                origins.put(f.getString("from"), origin = new JSONObject().put("title", cityName(f.getString("from")))
                        .put("city_id", f.getString("from")).put("pages", new JSONArray()));
            if (!origin.getJSONArray("pages").toString().contains("\"city_id\":\"" + f.getString("to") + "\""))
                origin.getJSONArray("pages").put(new JSONObject().put("to", cityName(f.getString("to"))).put("city_id", f.getString("to"))
                        .put("price", lowest(schedule, f.getString("from"), f.getString("to"), 0).getString("price")));
        }
        return new JSONArray(origins.values());
    }

    /** The next 30 days from today: Jalali month/day, weekday, the lowest price or the unavailable mark, and the day's flight list. */
    private static JSONArray dateGrid(JSONArray schedule, String from, String to) throws JSONException {
        JSONArray grid = new JSONArray();
        String session = Integer.toHexString(random.nextInt(0x10000));
        for (int i = 0; i < 30; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            long[] jalali = jalali(day);
            JSONObject flight = lowest(schedule, from, to, day.getDayOfWeek().getValue());
            grid.put(new JSONObject().put("week", WEEKDAYS[day.getDayOfWeek().getValue() - 1])
                    .put("date_flight", jalali[1] + "/" + jalali[2])
                    .put("price", flight == null ? "<img src=\"" + HOST + "img/ignor.png\">" : "از<br>" + flight.getString("price"))
                    .put("link", HOST + "flights.html?q=" + from + "." + to + "." + day.toString().replace("-", "") + "." + session));
        }
        return grid;
    }

    /** Jalali {year, month, day} of a date; 1 Farvardin 1403 was 20 March 2024. */
    static long[] jalali(LocalDate date) {
        long day = date.toEpochDay(), year = (day + 492633) * 33 / 12053;
        while (365 * (year + 1) + (8 * (year + 1) + 21) / 33 - 492633 <= day) year++;
        while (365 * year + (8 * year + 21) / 33 - 492633 > day) year--;
        long d = day - (365 * year + (8 * year + 21) / 33 - 492633);
        return d < 186 ? new long[] { year, d / 31 + 1, d % 31 + 1 } : new long[] { year, (d - 186) / 30 + 7, (d - 186) % 30 + 1 };
    }

    /** The flights of session q = from.to.yyyymmdd.token, in schedule order. */
    private static JSONArray flights(JSONArray schedule, String[] q) throws JSONException {
        JSONArray list = new JSONArray();
        if (q.length < 4) return list;
        int day = LocalDate.of(Integer.parseInt(q[2].substring(0, 4)), Integer.parseInt(q[2].substring(4, 6)),
                Integer.parseInt(q[2].substring(6))).getDayOfWeek().getValue();
        for (int i = 0; i < schedule.length(); i++) {
            JSONObject f = schedule.getJSONObject(i);
            if (f.getString("from").equals(q[0]) && f.getString("to").equals(q[1]) && f.getJSONArray("days").toString().contains("" + day))
                list.put(new JSONObject().put("time", f.getString("time")).put("user", f.getInt("seats") > 9 ? "9+" : "" + f.getInt("seats"))
                        .put("price", f.getString("price")).put("imageLink", HOST + "img/" + f.getString("airline"))
                        .put("flightClass", HOST + "img/" + (f.getString("class").equals("charter") ? "icon11" : "icon12"))
                        .put("number", f.getString("number")).put("date", q[2]));
        }
        return list;
    }

    /** Checks the session's captcha (used up by a booking) and the form, stores the booking and sends the bank's page. */
    private static String book(Map<String, String> form) throws JSONException {
        String code = captchas().get(form.getOrDefault("sid", ""));
        if (code == null || !code.equals(form.get("captcha")))
            return page("The code in the picture is wrong. Nothing was booked.");
        JSONArray passengers = new JSONArray(form.getOrDefault("passengers", "[]"));
        JSONObject flight = new JSONObject(form.getOrDefault("flight", "{}"));
        if (passengers.length() == 0 || form.getOrDefault("mobile", "").isEmpty() || !flight.has("price"))
            return page("The booking needs a flight, a passenger and a mobile number. Nothing was booked.");
        captchas().remove(form.get("sid"));
        String id = String.valueOf(bookings().size() + 1);
        bookings().put(id, new JSONObject().put("flight", flight).put("passengers", passengers).put("mobile", form.get("mobile"))
                .put("email", form.getOrDefault("email", "")).put("amount", price(flight) * passengers.length()));
        return bank(id, false);
    }

    /** The bank's stand-in: the booking and its amount, unpaid; paying is refused. */
    private static String bank(String id, boolean pay) throws JSONException {
        JSONObject booking = id == null ? null : bookings().get(id);
        if (booking == null)
            return page("No such booking.");
        return page("Bank payment page (stand-in). Booking " + id + ", flight " + booking.getJSONObject("flight").optString("number")
                + ", amount " + booking.getLong("amount") + " Rial. Not paid."
                + (pay ? " This stand-in takes no payment." : "")
                + "<form method=\"post\" action=\"" + HOST + "bank.html?booking=" + id + "\"><input type=\"submit\" value=\"Pay\"></form>");
    }

    private static String page(String body) {
        return "<html><body>" + body + "</body></html>";
    }

    /** A PNG of the code in seven-segment digits, black on white. */
    private static byte[] digits(String code) throws IOException {
        int[] segments = { 0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f };
        int[][] bars = { { 2, 0, 8, 2 }, { 10, 2, 2, 8 }, { 10, 12, 2, 8 }, { 2, 20, 8, 2 }, { 0, 12, 2, 8 }, { 0, 2, 2, 8 }, { 2, 10, 8, 2 } };
        BufferedImage image = new BufferedImage(code.length() * 16 + 4, 26, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(java.awt.Color.BLACK);
        for (int i = 0; i < code.length(); i++)
            for (int s = 0; s < 7; s++)
                if ((segments[code.charAt(i) - '0'] >> s & 1) != 0)
                    g.fillRect(4 + i * 16 + bars[s][0], 2 + bars[s][1], bars[s][2], bars[s][3]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
