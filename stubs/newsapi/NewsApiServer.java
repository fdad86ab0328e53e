/*
 * Stand-in for the news API's server, which can't be reached from here: a small HTTP server on
 * 127.0.0.1 that answers GET /v2/top-headlines?sources=..&apiKey=.. with the articles of the asked
 * sources, taken from a JSON file (an array of articles, each with source.id, title, description,
 * url and urlToImage). Without an apiKey it answers 401, as the real API does.
 */
package newsapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsApiServer {
    private final HttpServer server;
    private final JsonArray articles;

    private NewsApiServer(String articlesFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(articlesFile), StandardCharsets.UTF_8)) {
            articles = new Gson().fromJson(reader, JsonArray.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v2/top-headlines", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1 serving the articles of the file. */
    public static NewsApiServer start(String articlesFile) throws IOException {
        return new NewsApiServer(articlesFile);
    }

    /** The address to give the app as its news API base address. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"),
                    parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        JsonObject body = new JsonObject();
        int status = 200;
        if (query.get("apiKey") == null || query.get("apiKey").isEmpty()) {
            status = 401;
            body.addProperty("status", "error");
            body.addProperty("code", "apiKeyMissing");
            body.addProperty("message", "Your API key is missing.");
        } else {
            List<String> sources = Arrays.asList(String.valueOf(query.get("sources")).split(","));
            JsonArray found = new JsonArray();
            for (JsonElement article : articles) {
                JsonElement source = article.getAsJsonObject().get("source");
                if (source != null && sources.contains(source.getAsJsonObject().get("id").getAsString())) {
                    found.add(article);
                }
            }
            body.addProperty("status", "ok");
            body.addProperty("totalResults", found.size());
            body.add("articles", found);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
