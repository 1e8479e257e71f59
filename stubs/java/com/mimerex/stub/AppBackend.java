// Local replacement of the app's own backend (string nodeJS_URL, and the notification, update and
// image links of the shipped pages), for this machine only. It serves the files of
// stubs/data/app/ by name under /api/; a name ending in .zip is the zip of the folder of that
// name, built on each request (the page-update packs). Images go as plain bytes, which is how the
// app reads them (URL.getContent).
package com.mimerex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AppBackend implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        Path file = StubServer.data("app/" + name);
        File folder = StubServer.data("app/" + name.replaceFirst("\\.zip$", "")).toFile();
        if (Files.isRegularFile(file)) {
            StubServer.reply(ex, 200, name.endsWith(".png") ? "application/octet-stream" : "application/json", Files.readAllBytes(file));
        } else if (name.endsWith(".zip") && folder.isDirectory()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (File page : folder.listFiles()) {
                    zip.putNextEntry(new ZipEntry(page.getName()));
                    zip.write(Files.readAllBytes(page.toPath()));
                    zip.closeEntry();
                }
            }
            StubServer.reply(ex, 200, "application/zip", bytes.toByteArray());
        } else {
            StubServer.reply(ex, 404, "text/plain", new byte[0]);
        }
    }
}
