// Stand-in for the web services that the app calls over http, which can't be had here: the mood
// totals, the trends feed, the IP country lookup and the trend pictures. The app reaches it through
// the JVM's proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT). It answers
// http://HOST/PATH with the file DIR/HOST/PATH (a query stays in the file name) and 404 when
// there is no such file.
// Run: java stubs/SiteStandIn.java PORT DIR
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SiteStandIn {
    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
            Path file = dir.resolve(host + uri.getRawPath() + query);
            System.out.println(exchange.getRequestMethod() + " " + uri + " -> " + file);
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        System.out.println("Serving " + dir + " on 127.0.0.1:" + args[0]);
    }
}
