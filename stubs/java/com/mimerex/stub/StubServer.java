// Local replacement of the app's outside servers, for this machine only: the tests and run.sh
// point the app's plain-http proxy at this server, and each outside service registers its own
// handler here under its own path prefix. Seed data is read from files under stubs/data/.
package com.mimerex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    // Robolectric loads this class once per sandbox, so the running server is kept in the
    // system properties (JDK class, shared by all class loaders) to start it once per JVM.
    private static final String KEY = "stub.server.instance";
    private static StubServer running;

    private final HttpServer server;

    private StubServer(HttpServer server) {
        this.server = server;
    }

    public static synchronized StubServer start() {
        if (running != null) return running;
        synchronized (System.getProperties()) {
            Object shared = System.getProperties().get(KEY);
            if (shared instanceof HttpServer) {
                running = new StubServer((HttpServer) shared);
                return running;
            }
            int port = Integer.getInteger("stub.port", 18080);
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                s.createContext("/", ex -> {
                    System.err.println("stub: no handler for " + ex.getRequestMethod() + " " + ex.getRequestURI());
                    reply(ex, 404, "text/plain", new byte[0]);
                });
                s.start();
                System.getProperties().put(KEY, s);
                running = new StubServer(s);
                running.handle("/api/", new AppBackend());
                running.handle("/library/", new LibraryServer());
                running.handle("/travel/", new TravelAgencyServer());
                for (String path : TravelAgencyServer.ROOT_PATHS) running.handle(path, new TravelAgencyServer());
                running.handle("/ann/", new AnnouncementServer());
                running.handle("/user/", new UserServer());
                running.handle("/charter/", new CharterServer());
                running.handle("/weather/", new WeatherServer());
                running.handle("/rss/", new RssServer());
                running.handle("/sound/", new FileServer("/sound/", "media/sound/", "application/octet-stream"));
                running.handle("/question/", new QuestionServer());
                running.handle("/web/", new FileServer("/web/", "media/web/", "text/html; charset=utf-8"));
                running.handle("/shop/", new ShopServer());
                return running;
            } catch (IOException e) {
                throw new IllegalStateException("stub server could not listen on 127.0.0.1:" + port, e);
            }
        }
    }

    /** Routes every request whose URI path starts with pathPrefix (e.g. "/app/") to handler; replaces an earlier one. */
    public void handle(String pathPrefix, HttpHandler handler) {
        synchronized (server) {
            try {
                server.removeContext(pathPrefix);
            } catch (IllegalArgumentException none) {
                // not registered yet
            }
            server.createContext(pathPrefix, ex -> {
                try {
                    handler.handle(ex);
                } catch (IOException | RuntimeException | Error e) {
                    e.printStackTrace(); // the server itself would drop it silently
                    throw e;
                }
            });
        }
    }

    /** A seed data file: stubs/data/name, or under the folder in system property stub.data. */
    public static Path data(String name) {
        return Paths.get(System.getProperty("stub.data", "stubs/data"), name);
    }

    /** The query parameters and the form-urlencoded body of the request, decoded as UTF-8. */
    public static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), map);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), map);
        return map;
    }

    private static void parse(String s, Map<String, String> map) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Sends a 200 text/plain UTF-8 reply. */
    public static void reply(HttpExchange ex, String text) throws IOException {
        reply(ex, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static void reply(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
