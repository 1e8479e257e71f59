// Local replacement of the account server (the links of the sign-in and account pages), for this
// machine only. Under /user/: "signup" stores a new, inactive user and mails it an activation key;
// "activate" activates the account with that key and signs it in; "login" checks the stored md5
// password and sets the session cookie; "password" mails a new password; "contact" (phone) and
// "passwordChange" change the session's user; "licence" is the licence page; "mail?email=" shows
// the last message sent to that address, as the user reads it in their mailbox. The users start as
// stubs/data/user/users.json and live in memory.
package com.mimerex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserServer implements HttpHandler {
    private static final Pattern SESSION = Pattern.compile("session=([^;\\s]+)");

    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> mails = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public UserServer() {
        try {
            JSONArray seed = new JSONObject(new String(Files.readAllBytes(StubServer.data("user/users.json")),
                    StandardCharsets.UTF_8)).getJSONArray("users");
            for (int i = 0; i < seed.length(); i++)
                users.put(seed.getJSONObject(i).getString("email"), seed.getJSONObject(i));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/user/".length());
        Map<String, String> form = StubServer.form(ex);
        JSONObject user = users.get(form.getOrDefault("email", ""));
        try {
            if (name.equals("signup")) {
                if (user != null) {
                    StubServer.reply(ex, "This email already has an account.");
                } else if (form.getOrDefault("email", "").isEmpty() || form.getOrDefault("password", "").isEmpty()) {
                    StubServer.reply(ex, "Email and password are needed.");
                } else {
                    user = new JSONObject();
                    for (String key : new String[] { "email", "password", "firstName", "lastName", "phone",
                            "countryId", "stateId", "cityId" })
                        user.put(key, form.getOrDefault(key, ""));
                    user.put("userID", String.valueOf(users.size() + 1));
                    user.put("active", false);
                    user.put("key", String.format("%06d", random.nextInt(1000000)));
                    users.put(user.getString("email"), user);
                    mails.put(user.getString("email"), "Your activation key is " + user.getString("key"));
                    StubServer.reply(ex, new JSONObject().put("key", "true").toString());
                }
            } else if (name.equals("activate")) {
                if (user == null || !user.optString("key").equals(form.get("key"))) {
                    StubServer.reply(ex, "The activation key is wrong.");
                } else {
                    user.put("active", true);
                    signIn(ex, user);
                    StubServer.reply(ex, profile(user).put("userName", user.getString("email"))
                            .put("password", user.getString("password")).toString());
                }
            } else if (name.equals("login")) {
                if (user == null || !user.getString("password").equals(form.get("password"))) {
                    StubServer.reply(ex, "Wrong email or password.");
                } else if (!user.getBoolean("active")) {
                    StubServer.reply(ex, "This account is not activated yet.");
                } else {
                    signIn(ex, user);
                    StubServer.reply(ex, profile(user).toString());
                }
            } else if (name.equals("password")) {
                if (user == null) {
                    StubServer.reply(ex, "No account has this email.");
                } else {
                    String password = String.format("%08d", random.nextInt(100000000));
                    user.put("password", md5(password));
                    mails.put(user.getString("email"), "Your new password is " + password);
                    StubServer.reply(ex, "A new password was sent to " + user.getString("email") + ".");
                }
            } else if (name.equals("contact") || name.equals("passwordChange")) {
                user = users.get(sessions.get(session(ex)));
                if (user == null) {
                    StubServer.reply(ex, "Please sign in again.");
                } else if (name.equals("contact")) {
                    user.put("phone", form.getOrDefault("phone", ""));
                    StubServer.reply(ex, new JSONObject().put("key", "true").toString());
                } else if (!user.getString("password").equals(form.get("oldPassword"))) {
                    StubServer.reply(ex, "The current password is wrong.");
                } else {
                    user.put("password", form.getOrDefault("newPassword", ""));
                    StubServer.reply(ex, new JSONObject().put("key", "true").toString());
                }
            } else if (name.equals("licence")) {
                StubServer.reply(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(StubServer.data("user/licence.html")));
            } else if (name.equals("mail")) {
                StubServer.reply(ex, mails.getOrDefault(form.getOrDefault("email", ""), ""));
            } else {
                StubServer.reply(ex, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The user's stored data as the app reads it. */
    public synchronized JSONObject user(String email) {
        return users.get(email);
    }

    private void signIn(HttpExchange ex, JSONObject user) throws JSONException {
        String session = UUID.randomUUID().toString();
        sessions.put(session, user.getString("email"));
        ex.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
    }

    private static String session(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        Matcher m = SESSION.matcher(cookie == null ? "" : cookie);
        return m.find() ? m.group(1) : "";
    }

    private static JSONObject profile(JSONObject user) throws JSONException {
        return new JSONObject().put("firstName", user.getString("firstName")).put("lastName", user.getString("lastName"))
                .put("userID", user.getString("userID")).put("phone", user.getString("phone"));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
