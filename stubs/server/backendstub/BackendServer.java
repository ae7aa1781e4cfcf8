/*
 * Stand-in for the app's backend (places, rates, favorites and users under /api/api/web/v1/) and
 * for the directions service (/maps/api/directions/json), servers that can't be had here: one small
 * HTTP server on 127.0.0.1:80, and HTTPS on 127.0.0.1:443, that keeps its data in memory, starting
 * from backend-data.json beside this file. The host names that the code names reach it through the
 * JVM hosts file stubs/hosts; HTTPS answers with the self-signed certificate in backend.p12, which
 * the tests' JVM trusts (javax.net.ssl.trustStore).
 */
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.conscrypt.Conscrypt;

public final class BackendServer {
    private static final String API = "/api/api/web/v1/";
    private static final String DIRECTIONS = "/maps/api/directions/json";
    // the field that a GET of a collection is filtered by
    private static final Map<String, String> FILTERS = Map.of("places", "country", "rates", "place_id");

    private static final char[] KEY_PASSWORD = "backend-stub".toCharArray();

    // the names of the form fields that came over plain HTTP
    public static final Set<String> PLAIN_FIELDS = ConcurrentHashMap.newKeySet();

    private static HttpServer server;
    private static HttpsServer secureServer;
    private static JsonObject data;

    private BackendServer() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try (FileReader reader = new FileReader("stubs/server/backend-data.json", StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
        try (FileInputStream in = new FileInputStream("stubs/server/backend.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_PASSWORD);
            // Conscrypt, the TLS of Robolectric's Android, which the JDK's TLS can't run beside
            Provider conscrypt = Conscrypt.newProvider();
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("PKIX", conscrypt);
            keyManagers.init(keys, KEY_PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS", conscrypt);
            tls.init(keyManagers.getKeyManagers(), null, null);
            secureServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            secureServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        secureServer.createContext("/", BackendServer::handle);
        secureServer.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            secureServer.stop(0);
            server = null;
        }
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String[] parts = path.startsWith(API) ? path.substring(API.length()).split("/") : new String[0];
        JsonArray items = parts.length > 0 && data.has(parts[0]) ? data.getAsJsonArray(parts[0]) : null;
        if (path.equals(DIRECTIONS) && method.equals("GET")) {
            // Only origin and destination are read; the real directions service also requires a
            // key parameter, which this stub never checks.
            directions(exchange, query.get("origin"), query.get("destination"));
        } else if (items == null) {
            answer(exchange, 404, error("no such path"));
        } else if (parts.length == 1 && method.equals("GET")) {
            String field = FILTERS.get(parts[0]);
            String wanted = field == null ? null : query.get(field);
            JsonArray found = new JsonArray();
            for (JsonElement item : items) {
                JsonElement value = wanted == null ? null : item.getAsJsonObject().get(field);
                String text = value == null ? "" : value.getAsString();
                // a country is asked for by its name up to the first comma
                if (wanted == null || text.equals(wanted) || text.startsWith(wanted + ",")) {
                    found.add(item);
                }
            }
            answer(exchange, 200, found);
        } else if (parts.length == 1 && method.equals("POST")) {
            JsonObject item = new JsonObject();
            int id = 0;
            for (JsonElement old : items) {
                id = Math.max(id, old.getAsJsonObject().get("id").getAsInt());
            }
            item.addProperty("id", id + 1);
            update(item, exchange);
            items.add(item);
            answer(exchange, 201, item);
        } else if (parts.length == 2 && method.equals("PATCH")) {
            JsonObject item = null;
            for (JsonElement old : items) {
                if (old.getAsJsonObject().get("id").getAsString().equals(parts[1])) {
                    item = old.getAsJsonObject();
                }
            }
            if (item == null) {
                answer(exchange, 404, error("no " + parts[0] + " " + parts[1]));
            } else {
                update(item, exchange);
                answer(exchange, 200, item);
            }
        } else {
            answer(exchange, 405, error(method + " is not served at " + path));
        }
    }

    // the request's form fields, the id aside, into the item
    private static void update(JsonObject item, HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!(exchange instanceof HttpsExchange)) {
            PLAIN_FIELDS.addAll(form(body).keySet());
        }
        for (Map.Entry<String, String> field : form(body).entrySet()) {
            if (!field.getKey().equals("id")) {
                item.addProperty(field.getKey(), field.getValue());
            }
        }
    }

    // a route of one leg, a straight line of five points from origin to destination
    private static void directions(HttpExchange exchange, String origin, String destination) throws IOException {
        double[] from;
        double[] to;
        try {
            from = latLng(origin);
            to = latLng(destination);
        } catch (RuntimeException e) {
            // The real directions service also accepts addresses and place names, while this stub
            // parses only LAT,LNG pairs and answers anything else with HTTP 400.
            answer(exchange, 400, error("origin and destination are each LAT,LNG"));
            return;
        }
        StringBuilder points = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (int i = 0; i <= 4; i++) {
            long lat = Math.round((from[0] + (to[0] - from[0]) * i / 4) * 1e5);
            long lng = Math.round((from[1] + (to[1] - from[1]) * i / 4) * 1e5);
            encode(lat - lastLat, points);
            encode(lng - lastLng, points);
            lastLat = lat;
            lastLng = lng;
        }
        // Only each step's polyline is given; the real response also carries fields such as
        // overview_polyline, bounds, and each leg's distance and duration.
        JsonObject polyline = new JsonObject();
        polyline.addProperty("points", points.toString());
        JsonObject step = new JsonObject();
        step.add("polyline", polyline);
        JsonObject leg = new JsonObject();
        leg.add("steps", array(step));
        JsonObject route = new JsonObject();
        route.add("legs", array(leg));
        JsonObject answer = new JsonObject();
        answer.add("routes", array(route));
        // The status is always OK here; the real service can also answer with statuses such as
        // ZERO_RESULTS or NOT_FOUND.
        answer.addProperty("status", "OK");
        answer(exchange, 200, answer);
    }

    private static double[] latLng(String text) {
        String[] parts = text.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    // one value of the encoded polyline format
    private static void encode(long value, StringBuilder out) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }

    private static JsonArray array(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] keyValue = pair.split("=", 2);
                fields.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
