// Local replacement of a server of plain files, for this machine only: "<prefix><name>" sends the
// file stubs/data/<folder>/<name> with the given content type, else 404. It serves the sound files
// (the updateLink of the playSound items) and the site that the mimerexWebview items show.
package com.mimerex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FileServer implements HttpHandler {
    private final String prefix, folder, contentType;

    public FileServer(String prefix, String folder, String contentType) {
        this.prefix = prefix;
        this.folder = folder;
        this.contentType = contentType;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(prefix.length());
        Path file = StubServer.data(folder + name);
        if (!name.contains("/") && Files.isRegularFile(file))
            StubServer.reply(ex, 200, contentType, Files.readAllBytes(file));
        else
            StubServer.reply(ex, 404, "text/plain", new byte[0]);
    }
}
