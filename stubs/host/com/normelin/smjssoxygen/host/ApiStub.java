// Stand-in for the app's API server, which can't be had here (see README.md).
package com.normelin.smjssoxygen.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (appconstant.mainurl), which can't be had here. It listens on
 * 127.0.0.1 and answers login.php, register.php (their values in a form body), cities.php and
 * press.php as the app reads them: a JSON object whose "response" is "true", or "false" with an
 * "error". Users are kept in memory; the cities and editions come from api-data.json beside this
 * file, and the editions' images (appconstant.imageurl) from images/ beside it.
 *
 * Run alone: mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.normelin.smjssoxygen.host.ApiStub [-Dexec.args=PORT]
 */
public final class ApiStub {
    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> users = new HashMap<String, JsonObject>();

    private ApiStub(int port) throws IOException {
        try (Reader in = new InputStreamReader(ApiStub.class.getResourceAsStream("/api-data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiStub start(int port) throws IOException {
        return new ApiStub(port);
    }

    /** The base URL that appconstant.mainurl takes to reach this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The URL that appconstant.imageurl takes to reach this server's edition images. */
    public String imageUrl() {
        return baseUrl() + "images/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            image(exchange, path);
            return;
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        // register.php and login.php take their values as a form body
        query.putAll(parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonObject answer;
        int status = 200;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "register.php":
                answer = register(query);
                break;
            case "login.php":
                answer = login(query);
                break;
            case "cities.php":
                answer = success(data.getAsJsonArray("cities"));
                break;
            case "press.php":
                answer = success(editions(query));
                break;
            default:
                status = 404;
                answer = failure("Unknown call: " + path);
        }
        send(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An edition's image from images/ beside this file, or 404 for an image that it doesn't hold. */
    private void image(HttpExchange exchange, String path) throws IOException {
        String name = path.substring("/images/".length());
        InputStream file = name.matches("[a-z0-9-]+\\.png") ? ApiStub.class.getResourceAsStream("/images/" + name) : null;
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        try (InputStream in = file) {
            send(exchange, 200, "image/png", in.readAllBytes());
        }
    }

    private synchronized JsonObject register(Map<String, String> query) {
        String name = value(query, "name"), mobile = value(query, "username"), password = value(query, "password");
        if (name.isEmpty() || mobile.isEmpty() || password.isEmpty()) {
            return failure("Name, mobile number and password are required.");
        }
        if (users.containsKey(mobile)) {
            return failure("This mobile number is already registered.");
        }
        JsonObject user = new JsonObject();
        user.addProperty("user_id", String.valueOf(users.size() + 1));
        user.addProperty("name", name);
        user.addProperty("username", mobile);
        user.addProperty("password", password);
        users.put(mobile, user);
        return success(publicUser(user));
    }

    private synchronized JsonObject login(Map<String, String> query) {
        JsonObject user = users.get(value(query, "username"));
        if (user == null || !user.get("password").getAsString().equals(value(query, "password"))) {
            return failure("Wrong mobile number or password.");
        }
        return success(publicUser(user));
    }

    /** The editions of the state and city (an empty value filters nothing), each language's together. */
    private JsonArray editions(Map<String, String> query) {
        String state = value(query, "state"), city = value(query, "city"), languages = value(query, "language");
        List<String> wanted = languages.isEmpty() ? null : Arrays.asList(languages.split(","));
        Map<String, List<JsonElement>> byLanguage = new LinkedHashMap<String, List<JsonElement>>();
        for (JsonElement element : data.getAsJsonArray("editions")) {
            JsonObject edition = element.getAsJsonObject();
            String language = edition.get("language").getAsString();
            if ((state.isEmpty() || state.equals(edition.get("state").getAsString()))
                    && (city.isEmpty() || city.equals(edition.get("city").getAsString()))
                    && (wanted == null || wanted.contains(language))) {
                byLanguage.computeIfAbsent(language, k -> new ArrayList<JsonElement>()).add(edition);
            }
        }
        JsonArray result = new JsonArray();
        for (List<JsonElement> group : byLanguage.values()) {
            group.forEach(result::add);
        }
        return result;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static JsonObject success(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("response", "true");
        answer.add("data", payload);
        return answer;
    }

    private static JsonObject failure(String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("response", "false");
        answer.addProperty("error", error);
        return answer;
    }

    private static String value(Map<String, String> query, String key) {
        String value = query.get(key);
        return value == null ? "" : value.trim();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        ApiStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + stub.baseUrl());
        System.out.println("Point the app at it with -D" + Host.MAINURL + "=" + stub.baseUrl()
                + " -D" + Host.IMAGEURL + "=" + stub.imageUrl());
    }
}
