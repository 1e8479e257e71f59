// Local replacement of the weather service that the weather client stand-in (stubs/java/b/a/a/a/a)
// asks, for this machine only. Under /weather/: "forecast?place=&u=c|f" finds the place by any of
// its names in stubs/data/weather/places.json and answers its current condition (dated now) and
// five forecast days from today, temperatures in Celsius (u=c) or Fahrenheit (u=f); an unknown
// place gets 404.
package com.mimerex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherServer implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = StubServer.form(ex);
        try {
            JSONObject place = find(form.getOrDefault("place", "").trim());
            if (place == null || !ex.getRequestURI().getPath().equals("/weather/forecast")) {
                StubServer.reply(ex, 404, "text/plain", new byte[0]);
                return;
            }
            StubServer.reply(ex, answer(place, "f".equals(form.get("u")), Calendar.getInstance()).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    static JSONObject find(String name) throws IOException, JSONException {
        JSONArray places = new JSONArray(new String(Files.readAllBytes(StubServer.data("weather/places.json")),
                StandardCharsets.UTF_8));
        for (int i = 0; i < places.length(); i++) {
            JSONArray names = places.getJSONObject(i).getJSONArray("names");
            for (int n = 0; n < names.length(); n++)
                if (names.getString(n).equalsIgnoreCase(name))
                    return places.getJSONObject(i);
        }
        return null;
    }

    static JSONObject answer(JSONObject place, boolean fahrenheit, Calendar now) throws JSONException {
        JSONObject reply = new JSONObject()
                .put("title", place.getJSONArray("names").getString(0))
                .put("date", new SimpleDateFormat("EEE, d MMM yyyy hh:mm a z", Locale.US).format(now.getTime()))
                .put("temp", temp(place.getInt("temp"), fahrenheit))
                .put("text", place.getString("text"))
                .put("humidity", place.getString("humidity"))
                .put("wind", place.getString("wind"))
                .put("visibility", place.getString("visibility"));
        JSONArray days = place.getJSONArray("days"), forecast = new JSONArray();
        Calendar day = (Calendar) now.clone();
        for (int i = 0; i < days.length(); i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            JSONObject d = days.getJSONObject(i);
            forecast.put(new JSONObject()
                    .put("date", new SimpleDateFormat("d MMM yyyy", Locale.US).format(day.getTime()))
                    .put("text", d.getString("text"))
                    .put("low", temp(d.getInt("low"), fahrenheit))
                    .put("high", temp(d.getInt("high"), fahrenheit)));
        }
        return reply.put("forecast", forecast);
    }

    /** A Celsius temperature of the data in the unit asked. */
    static int temp(int celsius, boolean fahrenheit) {
        return fahrenheit ? Math.round(celsius * 9f / 5 + 32) : celsius;
    }
}
