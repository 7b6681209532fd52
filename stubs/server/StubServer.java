// Stands in for the app's config server (api/queryConfigByKey, api/getPolicyInfo, policy pages
// under m/) and for the dictionary site WordQueryActivity reads (pages under dict/). Answers from
// the data files in stubs/server/data. Standalone: java stubs/server/StubServer.java [port] [dataDir]

package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StubServer {
    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";

    private final HttpServer server;
    private final Path dataDir;

    public StubServer(int port, Path dataDir) {
        this.dataDir = dataDir;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Path page = path.startsWith("/m/") ? dataDir.resolve("m").resolve(path.substring(3)) : null;
            String dict = path.startsWith("/dict/") ? dictPage(path.substring(6).toLowerCase(Locale.ROOT)) : null;
            if (path.equals("/api/queryConfigByKey")) {
                Path file = dataDir.resolve("config").resolve(form(exchange).getOrDefault("key", "") + ".json");
                send(exchange, 200, JSON, Files.isRegularFile(file) ? Files.readString(file) : "{\"code\":404,\"msg\":\"no config\"}");
            } else if (path.equals("/api/getPolicyInfo")) {
                Path file = dataDir.resolve("policy").resolve(form(exchange).getOrDefault("umengid", "") + ".txt");
                send(exchange, 200, JSON, Files.isRegularFile(file)
                        ? "{\"code\":200,\"msg\":\"ok\",\"obj\":{\"pageUrl\":\"" + Files.readString(file).trim() + "\"}}"
                        : "{\"code\":404,\"msg\":\"no page\"}");
            } else if (page != null && Files.isRegularFile(page)) {
                send(exchange, 200, HTML, Files.readString(page));
            } else if (dict != null) {
                send(exchange, 200, HTML, dict);
            } else {
                send(exchange, 404, HTML, "<html><body>404 Not Found</body></html>");
            }
        } finally {
            exchange.close();
        }
    }

    /** Reads the url-encoded form body (UTF-8) into a map. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /**
     * Builds the dictionary page for a word from data/words.txt
     * (word TAB "pos meaning|pos meaning" TAB optional "label:form|label:form"); null when unknown.
     */
    private String dictPage(String word) throws IOException {
        List<String> lines = Files.readAllLines(dataDir.resolve("words.txt"), StandardCharsets.UTF_8);
        for (String line : lines) {
            String[] cols = line.split("\t");
            if (cols.length < 2 || !cols[0].trim().equalsIgnoreCase(word)) {
                continue;
            }
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(cols[0]).append("</title></head><body><h1>").append(cols[0])
                    .append("</h1><ul class=\"dict-basic-ul\">");
            for (String sense : cols[1].split("\\|")) {
                int space = sense.indexOf(' ');
                html.append("<li><span>").append(space > 0 ? sense.substring(0, space) : "")
                        .append("</span><strong>").append(sense.substring(space + 1).trim()).append("</strong></li>");
            }
            html.append("</ul>");
            if (cols.length > 2 && !cols[2].isBlank()) {
                html.append("<div class=\"shape\">");
                for (String form : cols[2].split("\\|")) {
                    int colon = form.indexOf(':');
                    html.append("<label>").append(form, 0, Math.max(colon, 0)).append("</label><a>")
                            .append(form.substring(colon + 1)).append("</a>");
                }
                html.append("</div>");
            }
            return html.append("</body></html>").toString();
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        new StubServer(port, dataDir);
        System.out.println("StubServer on http://127.0.0.1:" + port + "/ serving " + dataDir.toAbsolutePath());
    }
}
