// Local replacement of the airport's flight board feed (the "link" of a tci2020 page item), for
// this machine only. Under /charter/: "flights" answers {"local_in","local_out","int_in",
// "int_out"}: the flights of stubs/data/charter/schedule.json, whose "offset" is the minutes from
// now to the flight, each with its time, full date and a status computed from the minutes left
// (or its "state": delayed, cancelled), in the Arabic letters the board compares.
package com.mimerex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CharterServer implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        StubServer.form(ex);
        if (!ex.getRequestURI().getPath().equals("/charter/flights")) {
            StubServer.reply(ex, 404, "text/plain", new byte[0]);
            return;
        }
        try {
            JSONArray schedule = new JSONArray(new String(Files.readAllBytes(StubServer.data("charter/schedule.json")),
                    StandardCharsets.UTF_8));
            StubServer.reply(ex, board(schedule, Calendar.getInstance()).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    static JSONObject board(JSONArray schedule, Calendar now) throws JSONException {
        JSONObject board = new JSONObject();
        for (String list : new String[] { "local_in", "local_out", "int_in", "int_out" })
            board.put(list, new JSONArray());
        for (int i = 0; i < schedule.length(); i++) {
            JSONObject f = schedule.getJSONObject(i);
            int offset = f.getInt("offset");
            Calendar at = (Calendar) now.clone();
            at.add(Calendar.MINUTE, offset);
            boolean out = f.getString("dir").equals("out");
            board.getJSONArray(f.getString("kind") + (out ? "_out" : "_in")).put(new JSONObject()
                    .put("airline", f.getString("airline"))
                    .put("number", f.getString("number"))
                    .put("location", f.getString("location"))
                    .put("terminal", f.getString("terminal"))
                    .put("aircraft", f.getString("aircraft"))
                    .put("time", new SimpleDateFormat("HH:mm", Locale.US).format(at.getTime()))
                    .put("fulldate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(at.getTime()))
                    .put("status", status(f.optString("state"), out, offset)));
        }
        return board;
    }

    /** The status of a flight minutesLeft from now. */
    static String status(String state, boolean departure, int minutesLeft) {
        if (state.equals("cancelled"))
            return "\u0644\u063a\u0648 \u0634\u062f";
        if (state.equals("delayed"))
            return "\u062a\u0627\u062e\u064a\u0631 \u062f\u0627\u0631\u062f";
        if (!departure)
            return minutesLeft < 0 ? "\u0646\u0634\u0633\u062a" : "\u0637\u0628\u0642 \u0628\u0631\u0646\u0627\u0645\u0647";
        if (minutesLeft < 0)
            return "\u067e\u0631\u0648\u0627\u0632 \u0643\u0631\u062f";
        if (minutesLeft <= 10)
            return "\u0622\u0645\u0627\u062f\u0647 \u067e\u0631\u0648\u0627\u0632";
        if (minutesLeft <= 30)
            return "\u062f\u0631 \u062d\u0627\u0644 \u0633\u0648\u0627\u0631 \u0634\u062f\u0646 \u0627\u0632 \u06af\u064a\u062a \u062e\u0631\u0648\u062c";
        if (minutesLeft <= 60)
            return "\u067e\u0627\u064a\u0627\u0646 \u067e\u0630\u064a\u0631\u0634";
        if (minutesLeft <= 150)
            return "\u062f\u0631\u064a\u0627\u0641\u062a \u0643\u0627\u0631\u062a \u067e\u0631\u0648\u0627\u0632 \u062f\u0631 \u0643\u0627\u0646\u062a\u0631";
        return "\u0637\u0628\u0642 \u0628\u0631\u0646\u0627\u0645\u0647";
    }
}
