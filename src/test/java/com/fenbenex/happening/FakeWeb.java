/*
 * Runs an in-process HTTP server and points the JVM's http proxy properties at it. The app's plain
 * http calls then arrive with the full URL as the request target, and that URL is the key looked
 * up in pages. A test fills pages before the call and can replace gate with a latch to hold
 * answers. It must call close, because the proxy properties are JVM-wide.
 */
package com.fenbenex.happening;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The web for a test: a local server, reached through the proxy setting, that answers each URL
 * with the page put under it and 404 otherwise. Answers wait until gate is open.
 */
class FakeWeb implements AutoCloseable {
    final Map<String, String> pages = new HashMap<String, String>();
    /**
     * A count of zero makes await return at once, so answers are held only when a test replaces
     * this latch.
     */
    CountDownLatch gate = new CountDownLatch(0);
    private final HttpServer server;

    FakeWeb() throws IOException {
        // Port 0 lets the system pick a free port, which is read back for the proxy setting below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and then answers anyway.
                Thread.currentThread().interrupt();
            }
            String page = pages.get(exchange.getRequestURI().toString());
            if (page == null) {
                // A length of -1 sends the headers with no body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = page.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @Override
    public void close() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }
}
