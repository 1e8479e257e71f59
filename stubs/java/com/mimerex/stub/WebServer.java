// Local replacement of the site that the mimerexWebview items show, for this machine only:
// "/web/<name>" sends the HTML page stubs/data/media/web/<name>, else 404.
package com.mimerex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class WebServer implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/web/".length());
        Path file = StubServer.data("media/web/" + name);
        if (!name.contains("/") && Files.isRegularFile(file))
            StubServer.reply(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(file));
        else
            StubServer.reply(ex, 404, "text/plain", new byte[0]);
    }
}
