package com.camera.photofilters;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowStatFs;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The content server the app downloads from, for tests and the start command: a static file
 * server on 127.0.0.1 over stubs/server, whose folders follow the URL paths (camera/json,
 * camera/filter, ...). The hosts the code names are pointed at it through the JVM's HTTP proxy
 * properties, so the URLs in the code stay as they are.
 */
public final class ContentServer implements Closeable {

    public static final File ROOT = new File("stubs/server");

    /** Paths asked for, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;

    private ContentServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            File file = new File(ROOT, path);
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            if (head) exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, head || body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!head) out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /**
     * Also gives the disk free space: OkDownload checks StatFs before it writes a file, and
     * Robolectric's StatFs reports none for paths nobody registered.
     */
    public static ContentServer start() throws IOException {
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        return new ContentServer();
    }

    @Override
    public void close() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }
}
