// Stand-in for the outside HTTP servers that the app calls and that can't be had here: the photo
// site's profile and post look-ups and pictures, the time service and the order panel. One local
// server does their work from photosite.json beside this file, and serves each picture that it names
// from the placeholder image file of that name beside it; the JVM's http.proxyHost/http.proxyPort
// point the app's http:// URLs at it, and it reads each request's absolute URL.
package standin;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * One port answers for every host the proxy sends it and picks a reply by path alone, so a path
 * meant for one service is answered whatever host the URL names; an unknown path gets a 404 with a
 * small JSON error body.
 */
public final class StandInServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpServer server;
    private final Map<String, Object> data;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    @SuppressWarnings("unchecked")
    private StandInServer() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("photosite.json")) {
            data = MAPPER.readValue(in, LinkedHashMap.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** Starts a server on a free loopback port and points the JVM's HTTP proxy at it. */
    public static StandInServer start() {
        try {
            StandInServer started = new StandInServer();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(started.port()));
            return started;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "METHOD url" of every request so far. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The form of every order the panel recorded. */
    public List<Map<String, String>> orders() {
        return new ArrayList<>(orders);
    }

    public void clear() {
        requests.clear();
        orders.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        if (namesPicture(exchange.getRequestURI().toString())) {
            String picture = path.substring(path.lastIndexOf('/') + 1);
            try (InputStream in = StandInServer.class.getResourceAsStream(picture)) {
                send(exchange, 200, URLConnection.guessContentTypeFromName(picture), readAll(in));
            }
            return;
        }
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Map<String, Object> panel = map(data.get("panel"));
        String postLookup = (String) data.get("postLookupPath");
        Object reply = null;
        if (path.equals("/" + data.get("profileFolder") + "/test.php")) {
            reply = profile(query.get("username"));
        } else if (path.startsWith(postLookup) && path.endsWith("/")) {
            Map<String, Object> post = findPost(path.substring(postLookup.length(), path.length() - 1));
            if (post != null) {
                reply = Collections.singletonMap("thumbnail_url", post.get("thumbnail_src"));
            }
        } else if (path.equals("/deneme.php")) {
            reply = Collections.singletonMap("milliseconds_since_epoch", String.valueOf(System.currentTimeMillis()));
        } else if (path.equals(panel.get("path")) && exchange.getRequestMethod().equals("POST")) {
            reply = order(panel, form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        byte[] body = reply == null ? "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8) : MAPPER.writeValueAsBytes(reply);
        send(exchange, reply == null ? 404 : 200, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object order(Map<String, Object> panel, Map<String, String> form) {
        String quantity = form.getOrDefault("quantity", "");
        if (!panel.get("key").equals(form.get("key"))) {
            return Collections.singletonMap("error", "Invalid API key");
        }
        if (!panel.get("action").equals(form.get("action"))) {
            return Collections.singletonMap("error", "Incorrect request");
        }
        if (!((List<?>) panel.get("services")).contains(form.get("service"))) {
            return Collections.singletonMap("error", "Incorrect service ID");
        }
        if (form.getOrDefault("link", "").isEmpty()) {
            return Collections.singletonMap("error", "Incorrect link");
        }
        if (!quantity.matches("[1-9][0-9]*")) {
            return Collections.singletonMap("error", "Incorrect quantity");
        }
        synchronized (orders) {
            orders.add(form);
            return Collections.singletonMap("order", orders.size());
        }
    }

    /** The profile JSON that the app parses, or null for an unknown name. */
    private Object profile(String username) {
        Map<String, Object> account = username == null ? null : map(map(data.get("accounts")).get(username));
        if (account == null) {
            return null;
        }
        List<Object> edges = new ArrayList<>();
        for (Object item : (List<?>) account.get("posts")) {
            Map<String, Object> post = map(item);
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("shortcode", post.get("shortcode"));
            node.put("is_video", post.get("is_video"));
            node.put("thumbnail_src", post.get("thumbnail_src"));
            node.put("edge_liked_by", Collections.singletonMap("count", post.get("likes")));
            edges.add(Collections.singletonMap("node", node));
        }
        Map<String, Object> media = new LinkedHashMap<>();
        media.put("count", edges.size());
        media.put("edges", edges);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("username", username);
        user.put("full_name", account.get("full_name"));
        user.put("is_private", account.get("is_private"));
        user.put("profile_pic_url", account.get("profile_pic_url"));
        user.put("edge_followed_by", Collections.singletonMap("count", account.get("followers")));
        user.put("edge_follow", Collections.singletonMap("count", account.get("following")));
        user.put("edge_owner_to_timeline_media", media);
        return Collections.singletonMap("graphql", Collections.singletonMap("user", user));
    }

    /** Whether the URL is a profile photo or post picture that photosite.json names. */
    private boolean namesPicture(String url) {
        for (Object item : map(data.get("accounts")).values()) {
            Map<String, Object> account = map(item);
            if (url.equals(account.get("profile_pic_url"))) {
                return true;
            }
            for (Object post : (List<?>) account.get("posts")) {
                if (url.equals(map(post).get("thumbnail_src"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private Map<String, Object> findPost(String shortcode) {
        for (Object account : map(data.get("accounts")).values()) {
            for (Object item : (List<?>) map(account).get("posts")) {
                if (shortcode.equals(map(item).get("shortcode"))) {
                    return map(item);
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> result = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return result;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return result;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
