/*
 * Stand-in for the app's server, which can't be had here; plain JDK. Run from the project folder as
 * `java stubs/server/Server.java [port]` (8080 by default). Answers the GET paths that AppConfig
 * names: productDetail from products.tsv beside this file, clickCount and countClick counted per
 * product in memory, complaint kept in memory. Prints one line per request.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Server {
    private final Map<String, String[]> products = new HashMap<>();
    /** Counts by path and product, e.g. "countClick:1". */
    public final Map<String, Integer> counts = new ConcurrentHashMap<>();
    public final List<String> complaints = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer http;

    public Server(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/server/products.tsv"), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                String[] fields = line.split("\t");
                products.put(fields[0], fields);
            }
        }
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Server server = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on http://localhost:" + server.port() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        String id = query.get("pro_id");
        int code = 200;
        String body;
        if (path.equals("productDetail")) {
            String[] p = products.get(id);
            body = p == null ? "{\"status\":\"fail\",\"message\":\"unknown product\"}"
                    : "{\"status\":\"success\",\"model\":{\"id\":" + json(p[0]) + ",\"name\":" + json(p[1])
                    + ",\"url\":" + json(p[2]) + ",\"jump_mode\":" + json(p[3]) + "}}";
        } else if (path.equals("clickCount") || path.equals("countClick")) {
            body = "{\"status\":\"success\",\"count\":" + counts.merge(path + ":" + id, 1, Integer::sum) + "}";
        } else if (path.equals("complaint")) {
            String mail = query.get("mail"), complaint = query.get("complaint");
            if (mail == null || mail.trim().isEmpty() || complaint == null || complaint.trim().isEmpty()) {
                code = 400;
                body = "{\"status\":\"fail\",\"message\":\"mail and complaint are required\"}";
            } else {
                complaints.add(mail + ": " + complaint);
                body = "{\"status\":\"success\"}";
            }
        } else {
            code = 404;
            body = "{\"status\":\"fail\",\"message\":\"not found\"}";
        }
        System.out.println("GET /" + path + " " + query + " -> " + code + " " + body);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
