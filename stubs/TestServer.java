/*
 * Stand-in for the server that HttpServiceFactory.main calls; the real one can't be had.
 * Answers GET /test on localhost:18654 with its query parameters as a JSON object
 * (min=7 gives {"min":"7"}). Start it with: java stubs/TestServer.java
 */

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.StringJoiner;
import java.util.concurrent.Executors;

public class TestServer {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18654), 0);
        server.createContext("/test", exchange -> {
            StringJoiner json = new StringJoiner(",", "{", "}");
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] keyValue = pair.split("=", 2);
                    json.add(quote(keyValue[0]) + ":" + quote(keyValue.length > 1 ? keyValue[1] : ""));
                }
            }
            byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(10));
        server.start();
        System.out.println("TestServer on http://localhost:18654/test");
    }

    private static String quote(String raw) throws UnsupportedEncodingException {
        String text = URLDecoder.decode(raw, "UTF-8");
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
