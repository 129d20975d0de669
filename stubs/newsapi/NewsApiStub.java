/*
 * Stand-in for the news API at api.newsportal.example, which can't be had here: a small server on
 * the JDK's HttpServer that computes every answer from posts.json and the request. start() points
 * the API host at it through the JVM's http.proxyHost/http.proxyPort; stop() clears them.
 */
package newsapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public class NewsApiStub {
    static final String HOST = "http://api.newsportal.example";
    static final int PAGE_SIZE = 4;

    private final JsonObject data = new Gson().fromJson(
            new InputStreamReader(NewsApiStub.class.getResourceAsStream("posts.json")), JsonObject.class);
    private final byte[] picture = read("picture.png");
    /** Registered push tokens, and whether each has notifications on. */
    private final Map<String, Boolean> tokens = new HashMap<>();
    private HttpServer server;

    public static NewsApiStub start() throws IOException {
        NewsApiStub stub = new NewsApiStub();
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
        return stub;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        // Proxied requests come in absolute form: route on the URI's path and query.
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        String method = exchange.getRequestMethod();
        Map<String, String> query = new HashMap<>();
        for (String pair : uri.getQuery() == null ? new String[0] : uri.getQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        String token = query.get("token");
        JsonElement body = null;
        boolean found = true;
        try {
            if (path.startsWith("/pictures/")) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                respond(exchange, 200, picture);
                return;
            } else if (path.equals("/slider")) {
                // Featured: the newest post of each category.
                Map<Integer, Integer> newest = new HashMap<>();
                for (JsonElement post : data.getAsJsonArray("posts")) {
                    newest.merge(post.getAsJsonObject().get("category").getAsInt(),
                            post.getAsJsonObject().get("id").getAsInt(), Math::max);
                }
                body = wrap(posts(p -> newest.get(p.get("category").getAsInt()) == p.get("id").getAsInt()));
            } else if (path.equals("/articles")) {
                body = page(posts(p -> true), query);
            } else if (path.equals("/articles/categories")) {
                body = wrap(data.getAsJsonArray("categories"));
            } else if (path.startsWith("/articles/category/")) {
                int category = Integer.parseInt(path.substring(19));
                body = page(posts(p -> p.get("category").getAsInt() == category), query);
            } else if (path.startsWith("/articles/")) {
                int id = Integer.parseInt(path.substring(10));
                JsonArray post = posts(p -> p.get("id").getAsInt() == id);
                found = post.size() > 0;
                body = found ? post.get(0) : null;
            } else if (path.startsWith("/search/")) {
                String keyword = path.substring(8).toLowerCase();
                body = wrap(posts(p -> p.get("titleAl").getAsString().toLowerCase().contains(keyword)));
            } else if (path.equals("/token") && method.equals("POST")) {
                tokens.put(token, true);
            } else if (path.equals("/token/") && method.equals("DELETE") && tokens.containsKey(token)) {
                tokens.put(token, "1".equals(query.get("enabled")));
            } else {
                found = false;
            }
        } catch (NumberFormatException e) {
            found = false;
        }
        respond(exchange, found ? 200 : 404, body == null ? new byte[0] : body.toString().getBytes("UTF-8"));
    }

    private static byte[] read(String name) {
        try {
            return NewsApiStub.class.getResourceAsStream(name).readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    private void respond(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        System.out.println("news API stand-in: " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
                + " -> " + status + ", " + bytes.length + " bytes" + (exchange.getRequestURI().getPath().startsWith("/token") ? ", tokens " + tokens : ""));
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** The posts that match, in the shape the app reads, pictures and url pointing at this host. */
    private JsonArray posts(Predicate<JsonObject> match) {
        JsonArray out = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("posts")) {
            JsonObject post = element.getAsJsonObject();
            if (match.test(post)) {
                int id = post.get("id").getAsInt();
                JsonObject shown = new JsonObject();
                shown.addProperty("id", id);
                shown.add("titleAl", post.get("titleAl"));
                JsonArray pictures = new JsonArray();
                pictures.add(HOST + "/pictures/" + id + ".png");
                shown.add("pictures", pictures);
                shown.addProperty("url", HOST + "/posts/" + id);
                out.add(shown);
            }
        }
        return out;
    }

    private JsonObject wrap(JsonArray items) {
        JsonObject out = new JsonObject();
        out.add("data", items);
        return out;
    }

    /** Page N (1 when none is given); a page past the end is empty. */
    private JsonObject page(JsonArray all, Map<String, String> query) {
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            items.add(all.get(i));
        }
        return wrap(items);
    }
}
