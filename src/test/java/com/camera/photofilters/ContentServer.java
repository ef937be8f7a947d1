/*
 * Starts a local file server and a TLS tunnel in front of it, and points the JVM's proxy
 * properties at them, so the app's HTTP and HTTPS downloads are served from stubs/server. Plain
 * requests reach the HttpServer directly as proxy requests. HTTPS connections open a CONNECT to
 * the tunnel, where relay ends TLS and streams the decrypted bytes to the same HttpServer. Every
 * path served is recorded for tests to count, and close clears the proxy settings so that later
 * connections in the JVM go direct again.
 */
package com.camera.photofilters;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowStatFs;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * The content server the app downloads from, for tests and the start command: a static file
 * server on 127.0.0.1 over stubs/server, whose folders follow the URL paths (camera/json,
 * camera/filter, ...). The hosts the code names are pointed at it through the JVM's HTTP proxy
 * properties, so the URLs in the code stay as they are. HTTPS goes through a CONNECT tunnel that
 * ends TLS with a certificate made here for the hosts (keytool, in target/), which HTTPS
 * connections are set to trust, and hands the requests on to the same file server.
 */
public final class ContentServer implements Closeable {

    /**
     * Resolved against the working directory, so files are found only when that directory holds
     * stubs/server.
     */
    public static final File ROOT = new File("stubs/server");

    /** Paths asked for, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Paths asked for over plain HTTP, in order. */
    public final List<String> plainRequests = Collections.synchronizedList(new ArrayList<>());

    /**
     * Kept between runs: tls runs keytool only when this file is missing.
     */
    private static final File KEYSTORE = new File("target/content-server.p12");
    private static final char[] PASSWORD = "content".toCharArray();

    private final HttpServer server;
    private final ServerSocket tunnel;

    private ContentServer() throws IOException {
        // Port 0 lets the system pick a free port; the real one is read back from getAddress for
        // the proxy properties and the tunnel.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            // A request sent through an HTTP proxy carries the full URL, while those relayed out
            // of the tunnel carry only the path, so only proxied plain HTTP is counted here.
            if (exchange.getRequestURI().isAbsolute()) plainRequests.add(path);
            File file = new File(ROOT, path);
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            if (head) exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            // A missing path or a folder gets 404 with no body. Length -1 tells HttpServer there
            // is no body, so HEAD sets Content-Length itself to still report the file size. An
            // existing empty file gets 200 with no body.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, head || body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!head) out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        tunnel = new ServerSocket(0, 0, server.getAddress().getAddress());
        SSLContext tls = tls();
        Thread accept = new Thread(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    // Each tunnelled connection gets its own thread, so one long download does not
                    // hold up the accept loop.
                    new Thread(() -> relay(client, tls)).start();
                } catch (IOException closed) {
                    return;
                }
            }
        });
        // Daemon, so a loop still blocked in accept does not keep the JVM alive; closing the
        // tunnel makes accept throw, which ends the loop.
        accept.setDaemon(true);
        accept.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    }

    /**
     * The server's key and certificate for the hosts the code names, made once with the JDK's keytool;
     * HTTPS connections opened from now on trust it.
     */
    private static SSLContext tls() throws IOException {
        try {
            if (!KEYSTORE.isFile()) {
                KEYSTORE.getParentFile().mkdirs();
                Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                        "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=files.example", "-ext", "SAN=dns:files.example",
                        "-storetype", "PKCS12", "-keystore", KEYSTORE.getPath(),
                        "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                        .inheritIO().start();
                if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEYSTORE)) {
                keys.load(in, PASSWORD);
            }
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, PASSWORD);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keys);
            SSLContext client = SSLContext.getInstance("TLS");
            client.init(null, trust.getTrustManagers(), null);
            // The client context trusts only what is in this store, and making its factory the
            // default affects HttpsURLConnections created from now on.
            HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Answers one CONNECT, ends TLS, and pipes the requests inside to the file server and back. */
    private void relay(Socket client, SSLContext tls) {
        try (Socket in = client; Socket files = new Socket(server.getAddress().getAddress(), server.getAddress().getPort())) {
            // Drops lines up to the blank one that ends the CONNECT headers; the host named there
            // is ignored, since every tunnel leads to the file server.
            while (!readLine(in.getInputStream()).isEmpty()) {
                // the CONNECT line and its headers
            }
            in.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            // Layers TLS over the already open socket in server mode; autoClose false leaves
            // closing the socket to the try-with-resources.
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(in, null, in.getPort(), false);
            secure.setUseClientMode(false);
            Thread back = new Thread(() -> pipe(files, secure));
            back.start();
            pipe(secure, files);
            // Waits for the response direction to drain before the try closes both sockets, so no
            // reply is cut off.
            back.join();
        } catch (IOException | InterruptedException ignored) {
            // the app closed the connection
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = from.getInputStream().read(buffer)) > 0; ) to.getOutputStream().write(buffer, 0, n);
            // Half-closes the far side so it sees the end of the stream, while its replies can
            // still flow back.
            to.shutdownOutput();
        } catch (IOException ignored) {
            // either side closed
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        // Reads byte by byte up to LF and drops every CR, so "CONNECT x\r\n" gives "CONNECT x";
        // the stream ending before an LF throws.
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) throw new IOException("closed");
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    /**
     * Also gives the disk free space: OkDownload checks StatFs before it writes a file, and
     * Robolectric's StatFs reports none for paths nobody registered.
     */
    public static ContentServer start() throws IOException {
        // Registers 1 << 20 = 1,048,576 blocks as total, free and available for the root path.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        return new ContentServer();
    }

    @Override
    public void close() {
        // Without clearing these, later connections in this JVM would still go to the closed
        // ports.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        try {
            tunnel.close();
        } catch (IOException ignored) {
            // already closed
        }
        server.stop(0);
    }
}
