/*
 * Stand-in for the shop backend that the app calls, which can't be had here (README, "stubs/").
 * A JDK HttpServer on 127.0.0.1: each endpoint is one Handler, found by the last segment of the
 * request path whatever prefix the app puts before it (BASE_URL + "version", NEW_CRM1_URL +
 * Tags.*Webservice). A handler reads the request's fields and gives the "data" object of the
 * answer, computed from the State; the answer goes out as {"data": {...}}. Paths ending in .png
 * get the placeholder image, the language files their content.
 *
 * To add endpoints: write a class with a static register(ShopServer) that calls handle(name,
 * handler) for each, and call it in the constructor below.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ShopServer {

    /** One endpoint: reads the request's fields and gives the "data" object of its answer. */
    public interface Handler {
        JsonObject handle(Request request) throws Exception;
    }

    /** An endpoint that answers a page or text of its own (the card processor's), not {"data": ...}. */
    public interface PageHandler {
        String handle(Request request) throws Exception;
    }

    /** The fields of one request (JSON body, form body or query string) and the shop's state. */
    public static class Request {
        public final JsonObject fields;
        public final State state;
        /** Where a page handler sends the browser on (an HTTP 303), or null. */
        String location;

        Request(JsonObject fields, State state) {
            this.fields = fields;
            this.state = state;
        }

        /** The field as text, "" when it is absent. */
        public String get(String name) {
            return State.text(fields, name);
        }
    }

    public final State state;
    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, PageHandler> pages = new HashMap<>();

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        state = new State(Paths.get("stubs/server/seed.json"),
                "http://127.0.0.1:" + http.getAddress().getPort() + "/api/");
        // the endpoints, one class for each part of the shop
        StartEndpoints.register(this);
        CatalogueEndpoints.register(this);
        AccountEndpoints.register(this);
        CartEndpoints.register(this);
        CheckoutEndpoints.register(this);
        OrderEndpoints.register(this);
        NotificationEndpoints.register(this);
        CardEndpoints.register(this);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts the stand-in on the port (0: any free one), seeded from stubs/server/seed.json. */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    /** The address the version answer hands out, e.g. http://127.0.0.1:8080/api/. */
    public String baseUrl() {
        return state.base;
    }

    public void handle(String endpoint, Handler handler) {
        handlers.put(endpoint, handler);
    }

    public void handlePage(String endpoint, PageHandler handler) {
        pages.put(endpoint, handler);
    }

    public void stop() {
        http.stop(0);
    }

    /** For runs by hand: serves on the port given (8080 by default) until stopped. */
    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shop stand-in serving at " + server.baseUrl());
    }

    /** The "data" of an answer: status "1" and the message. */
    public static JsonObject ok(String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("status", "1");
        data.addProperty("msg", msg);
        return data;
    }

    /** The "data" of a refusal: status "0" and the message, as the services check it. */
    public static JsonObject fail(String msg) {
        JsonObject data = ok(msg);
        data.addProperty("status", "0");
        return data;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // get_info_1_0.php: the splash screen puts the app's version into the .php names
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("(_\\d+)+\\.php$", ".php");
        JsonObject answer = new JsonObject();
        int code = 200;
        try {
            if (name.endsWith(".png")) {
                respond(exchange, 200, "image/png", Files.readAllBytes(Paths.get("stubs/server/placeholder.png")));
                return;
            }
            byte[] file = state.languageFile(name);
            if (file != null) {
                respond(exchange, 200, "application/json; charset=utf-8", file);
                return;
            }
            PageHandler page = pages.get(name);
            if (page != null) {
                Request request = new Request(fields(exchange), state);
                byte[] body;
                synchronized (state) {
                    body = page.handle(request).getBytes(StandardCharsets.UTF_8);
                }
                if (request.location != null) {
                    exchange.getResponseHeaders().add("Location", request.location);
                }
                respond(exchange, request.location != null ? 303 : 200, "text/html; charset=utf-8", body);
                return;
            }
            Handler handler = handlers.get(name);
            if (handler == null) {
                code = 404;
                answer.add("data", fail("No such service: " + name));
            } else {
                synchronized (state) {
                    answer.add("data", handler.handle(new Request(fields(exchange), state)));
                }
            }
        } catch (Exception e) {
            code = 500;
            answer.add("data", fail(e.toString()));
        }
        // the billing page is shown in the app's WebView, which reads its body as the answer
        respond(exchange, code, (name.equals("pay") ? "text/html" : "application/json") + "; charset=utf-8",
                answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON body as it is; a form body and the query string as name/value fields. */
    private static JsonObject fields(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/json") && !body.isBlank()) {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                return json.getAsJsonObject();
            }
        }
        JsonObject fields = new JsonObject();
        String form = type.startsWith("application/x-www-form-urlencoded") ? body : "";
        for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + form).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.addProperty(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void respond(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
