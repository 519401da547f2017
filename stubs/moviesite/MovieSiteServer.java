package moviesite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the movie site, whose WordPress-style JSON API cannot be had here. It answers the
 * app's requests from stubs/moviesite/site.json on 127.0.0.1: get_recent_posts,
 * get_category_posts (slug), get_posts (post_type), get_search_results (search) and get_post
 * (slug), each honouring count, newest first; /ads.json with the ad document; and one small plain
 * image for every /img/ URL. Paths in the data that begin with "/" are answered as URLs on this
 * server, so that nothing leaves the machine.
 *
 * Start from the project's root: mvn -q compile exec:java -Dexec.args=PORT
 */
public class MovieSiteServer {
    private static final Path DATA = Paths.get("stubs", "moviesite");

    private final HttpServer server;
    private final String base;
    private final List<JSONObject> posts = new ArrayList<>();
    private final JSONObject ad;
    private final byte[] image;

    public MovieSiteServer(int port) throws IOException, JSONException {
        JSONObject site = new JSONObject(new String(Files.readAllBytes(DATA.resolve("site.json")), StandardCharsets.UTF_8));
        image = Files.readAllBytes(DATA.resolve("image.png"));
        ad = site.getJSONObject("ad");
        JSONArray all = site.getJSONArray("posts");
        for (int i = 0; i < all.length(); i++) {
            posts.add(all.getJSONObject(i));
        }
        Collections.sort(posts, (a, b) -> b.optInt("id") - a.optInt("id"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** The site's address, as the app's "domain" preference takes it. */
    public String url() {
        return base + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        System.out.println("movie site on " + new MovieSiteServer(Integer.parseInt(args[0])).url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", image);
            } else if (path.equals("/ads.json")) {
                send(exchange, 200, "application/json", onThisServer(ad).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/")) {
                String answer = answer(query(exchange.getRequestURI().getRawQuery())).toString();
                send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(Map<String, String> query) throws JSONException {
        int count = query.containsKey("count") ? Integer.parseInt(query.get("count")) : Integer.MAX_VALUE;
        JSONArray found = new JSONArray();
        for (JSONObject post : posts) {
            if (found.length() < count && matches(query, post)) {
                found.put(onThisServer(post));
            }
        }
        return new JSONObject().put("status", "ok").put("count", found.length()).put("posts", found);
    }

    private static boolean matches(Map<String, String> query, JSONObject post) throws JSONException {
        String request = String.valueOf(query.get("json"));
        switch (request) {
            case "get_recent_posts":
                return true;
            case "get_category_posts":
                JSONArray categories = post.getJSONArray("categories");
                for (int i = 0; i < categories.length(); i++) {
                    if (categories.getString(i).equals(query.get("slug"))) {
                        return true;
                    }
                }
                return false;
            case "get_posts":
                return post.getString("type").equals(query.get("post_type"));
            case "get_search_results":
                String search = query.containsKey("search") ? query.get("search").trim().toLowerCase(Locale.ROOT) : "";
                String title = post.getString("title").toLowerCase(Locale.ROOT);
                for (String word : search.split("\\s+")) {
                    if (!title.contains(word)) {
                        return false;
                    }
                }
                return !search.isEmpty();
            case "get_post":
                return post.getString("slug").equals(query.get("slug"));
            default:
                return false;
        }
    }

    /** A copy in which every text that begins with "/" is a URL on this server. */
    private Object onThisServer(Object value) throws JSONException {
        if (value instanceof String && ((String) value).startsWith("/")) {
            return base + value;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            JSONArray copy = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                copy.put(onThisServer(array.get(i)));
            }
            return copy;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            JSONObject copy = new JSONObject();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                copy.put(key, onThisServer(object.get(key)));
            }
            return copy;
        }
        return value;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
