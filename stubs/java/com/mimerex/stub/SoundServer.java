// Local replacement of the server of the sound files (the updateLink of the playSound items), for
// this machine only: "/sound/<name>" sends stubs/data/media/sound/<name>, else 404.
package com.mimerex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class SoundServer implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/sound/".length());
        Path file = StubServer.data("media/sound/" + name);
        if (!name.contains("/") && Files.isRegularFile(file))
            StubServer.reply(ex, 200, "application/octet-stream", Files.readAllBytes(file));
        else
            StubServer.reply(ex, 404, "text/plain", new byte[0]);
    }
}
