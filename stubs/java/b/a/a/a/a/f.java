// Stand-in for the obfuscated weather client (a place-name weather lookup library that no
// registry serves; the web service it called was shut down). Same shape as its callers use it:
// b() the one instance; a(h) the unit, a(g) the search mode, a(k) the failure listener, c() drops
// the answer of a query still running, a(Context, place, j) asks the weather server of this
// machine (plain http through the proxy the tests and run.sh set) on a thread of its own and tells
// the listener on the main thread.
package b.a.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public final class f {
    static final String URL = "http://weather.example/weather/forecast";
    private static final f instance = new f();

    private h unit = h.CELSIUS;
    private g mode = g.PLACE_NAME;
    private k failureListener;
    private int query;

    public static f b() {
        return instance;
    }

    public g a() {
        return mode;
    }

    public void a(h unit) {
        this.unit = unit;
    }

    public void a(g mode) {
        this.mode = mode;
    }

    public void a(k listener) {
        failureListener = listener;
    }

    public synchronized void c() {
        query++;
    }

    public void a(Context context, final String place, final j listener) {
        final int asked;
        synchronized (this) {
            asked = ++query;
        }
        final String u = unit == h.FAHRENHEIT ? "f" : "c";
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                final d info = fetch(place, u);
                main.post(new Runnable() {
                    public void run() {
                        synchronized (f.this) {
                            if (asked != query)
                                return;
                        }
                        listener.a(info);
                    }
                });
            }
        }).start();
    }

    /** The weather of place, or null when the server doesn't know it or can't be reached. */
    static d fetch(String place, String unit) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(URL + "?place="
                    + URLEncoder.encode(place.trim(), "UTF-8") + "&u=" + unit).openConnection();
            if (c.getResponseCode() != 200)
                return null;
            InputStream in = c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;)
                out.write(buf, 0, n);
            in.close();
            return new d(new JSONObject(out.toString("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }
}
