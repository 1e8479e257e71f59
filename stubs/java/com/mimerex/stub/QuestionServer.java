// Local replacement of the question service (the link of the questionForm items), for this
// machine only. "POST /question/ask" with question, userId and deviceId answers with the first
// answer of stubs/data/media/question/answers.json whose keyword the question holds, else its
// default; an empty question is refused (400 and the reason).
package com.mimerex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuestionServer implements HttpHandler {
    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = StubServer.form(ex);
        if (!ex.getRequestURI().getPath().equals("/question/ask") || !ex.getRequestMethod().equals("POST")) {
            StubServer.reply(ex, 404, "text/plain", new byte[0]);
            return;
        }
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(StubServer.data("media/question/answers.json")),
                    StandardCharsets.UTF_8));
            String question = form.getOrDefault("question", "").trim();
            if (question.isEmpty()) {
                StubServer.reply(ex, 400, "text/plain; charset=utf-8", data.getString("empty").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String answer = data.getString("default");
            JSONArray answers = data.getJSONArray("answers");
            for (int i = 0; i < answers.length(); i++)
                if (question.toLowerCase().contains(answers.getJSONObject(i).getString("keyword"))) {
                    answer = answers.getJSONObject(i).getString("answer");
                    break;
                }
            StubServer.reply(ex, answer);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
