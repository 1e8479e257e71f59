// Stand-in for the obfuscated weather client: one forecast day of a place.
package b.a.a.a.a;

import android.graphics.Bitmap;

import org.json.JSONObject;

public final class e {
    private final JSONObject day;

    e(JSONObject day) {
        this.day = day;
    }

    /** The condition icon; none is downloaded, as the client's icon download is off. */
    public Bitmap a() {
        return null;
    }

    /** The date, "d Mon yyyy". */
    public String b() {
        return day.optString("date");
    }

    /** The highest temperature in the unit asked. */
    public int c() {
        return day.optInt("high");
    }

    /** The lowest temperature in the unit asked. */
    public int d() {
        return day.optInt("low");
    }

    /** The condition text, e.g. "Partly Cloudy". */
    public String f() {
        return day.optString("text");
    }
}
