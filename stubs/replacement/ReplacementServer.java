// Replacement for the two servers the app talks to, on this machine (JDK HttpServer):
// - /method/<name>: the VK API methods the app calls (users.get, friends.get, friends.getSuggestions,
//   notifications.get), computed from vk_data.json, a file of made-up users whose dates are kept as
//   "seconds ago". A request whose access_token this server did not issue gets VK's error 5.
// - /backend/<path>: the app's back end, a plain JSON document store: PUT stores the body at the
//   path, GET returns it, 404 when absent.
// signIn plays the sign-in service's part: it issues a token for a user.
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ReplacementServer {
    private static final List<String> ITEM_FEEDBACK_TYPES = Arrays.asList(
            "follow", "friend_accepted", "copy_post", "copy_photo", "copy_video");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> documents = new ConcurrentHashMap<>();

    private ReplacementServer(int port) throws IOException {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("vk_data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("id").getAsString(), user.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/method/", this::handleMethod);
        server.createContext("/backend/", this::handleBackend);
        server.start();
    }

    /** Starts on 127.0.0.1 at the given port (the app's settings default to 18080). */
    public static ReplacementServer start(int port) throws IOException {
        return new ReplacementServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** The account the data file signs in as. */
    public String accountId() {
        return data.get("account").getAsString();
    }

    /** Issues an access token for the user, as the sign-in service would. */
    public String signIn(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    private void handleMethod(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestURI().getPath().substring("/method/".length());
        String userId = tokens.get(String.valueOf(query.get("access_token")));
        JsonObject reply = new JsonObject();
        if (userId == null) {
            // The error carries only a code and a message here, unlike VK, whose error objects
            // also list the request's parameters in request_params.
            JsonObject error = new JsonObject();
            error.addProperty("error_code", 5);
            error.addProperty("error_msg", "User authorization failed: invalid access_token.");
            reply.add("error", error);
        } else {
            JsonElement response = answer(method, query, userId);
            if (response == null) {
                JsonObject error = new JsonObject();
                error.addProperty("error_code", 3);
                error.addProperty("error_msg", "Unknown method passed.");
                reply.add("error", error);
            } else {
                reply.add("response", response);
            }
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement answer(String method, Map<String, String> query, String userId) {
        List<String> fields = list(query.get("fields"));
        long now = System.currentTimeMillis() / 1000;
        switch (method) {
            case "users.get": {
                List<String> ids = list(query.get("user_ids"));
                if (ids.isEmpty()) ids = Arrays.asList(userId);
                JsonArray result = new JsonArray();
                for (String id : ids) {
                    if (users.containsKey(id)) result.add(user(users.get(id), fields, now));
                }
                return result;
            }
            case "friends.get":
                // Any offset parameter is ignored here, unlike VK, where friends.get and
                // friends.getSuggestions skip that many entries before the page.
                return page(relation("friends", userId), Integer.MAX_VALUE, fields, now);
            case "friends.getSuggestions":
                return page(relation("suggestions", userId), intParam(query, "count", 500), fields, now);
            case "notifications.get":
                return notifications(intParam(query, "count", 30), Long.parseLong(query.getOrDefault("start_time", "0")), now);
            default:
                return null;
        }
    }

    /** Friends in hints order, or suggestions; only the data file's account has any. */
    private List<String> relation(String name, String userId) {
        List<String> ids = new ArrayList<>();
        if (userId.equals(accountId())) {
            for (JsonElement id : data.getAsJsonArray(name)) ids.add(id.getAsString());
        }
        return ids;
    }

    private JsonObject page(List<String> ids, int count, List<String> fields, long now) {
        JsonArray items = new JsonArray();
        for (String id : ids.subList(0, Math.min(count, ids.size()))) items.add(user(users.get(id), fields, now));
        JsonObject result = new JsonObject();
        result.addProperty("count", ids.size());
        result.add("items", items);
        return result;
    }

    private JsonObject user(JsonObject source, List<String> fields, long now) {
        JsonObject user = new JsonObject();
        for (String name : new String[]{"id", "first_name", "last_name", "deactivated"}) {
            if (source.has(name)) user.add(name, source.get(name));
        }
        long seenAgo = source.get("seen_ago").getAsLong();
        for (String field : fields) {
            switch (field) {
                case "sex":
                case "blacklisted_by_me":
                    user.addProperty(field, source.has(field) ? source.get(field).getAsInt() : 0);
                    break;
                case "online":
                    user.addProperty("online", seenAgo < 300 ? 1 : 0);
                    break;
                case "last_seen":
                    JsonObject lastSeen = new JsonObject();
                    lastSeen.addProperty("time", now - seenAgo);
                    user.add("last_seen", lastSeen);
                    break;
                case "counters":
                    JsonObject counters = new JsonObject();
                    counters.addProperty("friends", relation("friends", source.get("id").getAsString()).size());
                    user.add("counters", counters);
                    break;
                default:
                    // Photos, birthdays and cities are not in the data file: VK leaves them out too.
                    break;
            }
        }
        return user;
    }

    private JsonObject notifications(int count, long startTime, long now) {
        JsonArray items = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("notifications")) {
            JsonObject source = element.getAsJsonObject();
            long date = now - source.get("ago").getAsLong();
            if (date < startTime || items.size() >= count) continue;
            String type = source.get("type").getAsString();
            JsonObject feedback = new JsonObject();
            if (type.startsWith("like_") || ITEM_FEEDBACK_TYPES.contains(type)) {
                JsonArray from = new JsonArray();
                for (JsonElement id : source.getAsJsonArray("from")) {
                    JsonObject item = new JsonObject();
                    item.add("from_id", id);
                    from.add(item);
                }
                feedback.addProperty("count", from.size());
                feedback.add("items", from);
            } else {
                feedback.add("from_id", source.get("from"));
            }
            JsonObject item = new JsonObject();
            item.addProperty("type", type);
            item.addProperty("date", date);
            item.add("feedback", feedback);
            items.add(item);
        }
        // Only count and items are returned here, unlike VK's notifications.get, which also sends
        // profiles, groups and next_from for the next page.
        JsonObject result = new JsonObject();
        result.addProperty("count", items.size());
        result.add("items", items);
        return result;
    }

    private void handleBackend(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        switch (exchange.getRequestMethod()) {
            case "PUT":
                documents.put(path, readAll(exchange.getRequestBody()));
                send(exchange, 200, new byte[0]);
                break;
            case "GET":
                byte[] document = documents.get(path);
                if (document == null) send(exchange, 404, new byte[0]);
                else send(exchange, 200, document);
                break;
            default:
                send(exchange, 405, new byte[0]);
        }
    }

    private static int intParam(Map<String, String> query, String name, int otherwise) {
        return query.containsKey(name) ? Integer.parseInt(query.get(name)) : otherwise;
    }

    /** "a, b,c" as [a, b, c]; empty for null or blank. */
    private static List<String> list(String value) {
        List<String> result = new ArrayList<>();
        if (value == null) return result;
        for (String part : value.split(",")) {
            if (!part.trim().isEmpty()) result.add(part.trim());
        }
        return result;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
