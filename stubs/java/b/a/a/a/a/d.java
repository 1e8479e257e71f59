// Stand-in for the obfuscated weather client: the weather of a place, as the weather server of
// this machine (stubs/java/com/mimerex/stub/WeatherServer.java) answers it.
package b.a.a.a.a;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class d {
    private final JSONObject info;
    private final List<e> forecasts = new ArrayList<e>();

    d(JSONObject info) {
        this.info = info;
        JSONArray days = info.optJSONArray("forecast");
        for (int i = 0; days != null && i < days.length(); i++)
            forecasts.add(new e(days.optJSONObject(i)));
    }

    /** The forecast days, today first. */
    public List a() {
        return forecasts;
    }

    /** The date of the condition, "Wkd, d Mon yyyy hh:mm am zone". */
    public String b() {
        return info.optString("date");
    }

    /** The temperature in the unit asked. */
    public int c() {
        return info.optInt("temp");
    }

    /** The title: the place found. */
    public String d() {
        return info.optString("title");
    }

    /** The wind speed in km/h. */
    public String e() {
        return info.optString("wind");
    }

    /** The humidity in percent. */
    public String f() {
        return info.optString("humidity");
    }

    /** The visibility in miles. */
    public String g() {
        return info.optString("visibility");
    }

    /** The condition text, e.g. "Sunny". */
    public String h() {
        return info.optString("text");
    }

    /** The condition icon; none is downloaded, as the client's icon download is off. */
    public Bitmap i() {
        return null;
    }
}
