package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Stand-in for the app's backend server (not rebuilt): an HTTP server on a free loopback port that
 * answers from the JSON data file beside it (backend.json). It reads the app's requests (form or
 * JSON body; the "edata" field decrypted with md5(ts), the signature checked) and records each one.
 * An api (or path) with a fixed answer under "answers" gets it; the game apis are computed from the
 * "catalog" by the decrypted fields: searchGames (names holding keyword), categoryGames
 * (category_id), tagGames (tags), gameDetail (pack_name's detail, an error when unknown),
 * relatedGames (sharing a category or tag) and gamesByPackage (the others), with keyword and
 * order_by_publish / latest (newest update first) applied. Answers go in the envelope
 * {code, msg, time, ts, e, data, log_detail} with data encrypted by md5(time). Files under "files"
 * are served to GET, with Range. The app reaches it through client(): an OkHttpClient that sends
 * every request, whatever its url, to this server.
 */
public final class BackendServer {
    private final HttpServer server;
    private final JsonObject data;
    private final List<Received> received = new CopyOnWriteArrayList<>();

    /**
     * One request as the server read it: params is the decrypted edata (or null), body the raw text.
     */
    public static final class Received {
        public final String method;
        public final String path;
        public final String api;
        public final Map<String, String> fields;
        public final String params;
        public final String body;

        Received(String method, String path, String api, Map<String, String> fields, String params, String body) {
            this.method = method;
            this.path = path;
            this.api = api;
            this.fields = fields;
            this.params = params;
            this.body = body;
        }
    }

    private BackendServer(File dataFile, int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException | GeneralSecurityException e) {
                respond(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8), null);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /**
     * Starts on a free port with the data file named by the property backend.data, else
     * stubs/server/backend.json under the working folder or its parent.
     */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    public static BackendServer start(int port) throws IOException {
        String path = System.getProperty("backend.data", "stubs/server/backend.json");
        File file = new File(path);
        if (!file.exists()) file = new File("..", path);
        return new BackendServer(file, port);
    }

    /**
     * Runs on its own: java server.BackendServer [port]
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in at " + backend.url());
        Thread.currentThread().join();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * A client that keeps each request's path and query but sends it to this server.
     */
    public OkHttpClient client() {
        HttpUrl base = HttpUrl.get(url());
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder().scheme("http").host(base.host()).port(base.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
    }

    /**
     * The requests received so far, oldest first.
     */
    public List<Received> received() {
        return new ArrayList<>(received);
    }

    /**
     * Replaces (or with null removes) the fixed answer for an api name or path; a fixed answer
     * comes before the catalog's.
     */
    public void answer(String key, String json) {
        JsonObject answers = data.getAsJsonObject("answers");
        if (json == null) {
            answers.remove(key);
        } else {
            answers.add(key, JsonParser.parseString(json));
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException, GeneralSecurityException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = parseFields(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                fields.put(entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString());
            }
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            fields.putAll(parseFields(body));
        }
        String api = fields.containsKey("api") ? fields.get("api") : "";
        String params = fields.containsKey("edata") ? aes(Cipher.DECRYPT_MODE, fields.get("ts"), fields.get("edata")) : null;
        received.add(new Received(method, path, api, fields, params, body));

        JsonElement file = data.getAsJsonObject("files").get(path);
        if ("GET".equals(method) && file != null) {
            serveFile(exchange, file.getAsString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject answer;
        if (fields.containsKey("signature") && !fields.get("signature").equals(sign(fields))) {
            answer = reply(19999, "signature mismatch", null);
        } else {
            JsonElement found = data.getAsJsonObject("answers").get(api.isEmpty() ? path : api);
            if (found == null && params != null) found = fromCatalog(api, JsonParser.parseString(params).getAsJsonObject());
            if (found == null) {
                respond(exchange, 404, ("No answer for " + (api.isEmpty() ? path : api)).getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            answer = found.getAsJsonObject();
        }
        respond(exchange, 200, envelope(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /**
     * The answer of an api that selects from the catalog by the request's fields, else null.
     */
    private JsonObject fromCatalog(String api, JsonObject params) {
        String packName = field(params, "pack_name");
        String keyword = field(params, "keyword").toLowerCase(Locale.ROOT);
        List<String> tags = field(params, "tags").isEmpty() ? List.of() : List.of(field(params, "tags").split(","));
        List<JsonObject> games = new ArrayList<>();
        data.getAsJsonArray("catalog").forEach(element -> games.add(element.getAsJsonObject()));
        JsonObject named = games.stream().filter(game -> field(game, "pack_name").equals(packName)).findFirst().orElse(null);
        if (api.equals("gameDetail")) {
            if (named == null) return reply(19999, "no game " + packName, null);
            JsonObject detail = named.getAsJsonObject("detail").deepCopy();
            detail.add("tags", named.get("tags"));
            return reply(0, "ok", detail);
        }
        Predicate<JsonObject> match;
        switch (api) {
            case "searchGames":
            case "categoryGames":
            case "tagGames":
                match = game -> field(game, "display_name").toLowerCase(Locale.ROOT).contains(keyword)
                        && (!params.has("category_id") || game.getAsJsonArray("category_ids").contains(params.get("category_id")))
                        && names(game, "tags").containsAll(tags);
                break;
            case "relatedGames":
                match = game -> named != null && game != named && (!Collections.disjoint(names(game, "category_ids"), names(named, "category_ids"))
                        || !Collections.disjoint(names(game, "tags"), names(named, "tags")));
                break;
            case "gamesByPackage":
                match = game -> game != named;
                break;
            default:
                return null;
        }
        if (field(params, "order_by_publish").equals("true") || field(params, "latest").equals("true")) {
            games.sort(Comparator.comparing((JsonObject game) -> field(game.getAsJsonObject("detail"), "update_time")).reversed());
        }
        JsonArray list = new JsonArray();
        games.stream().filter(match).forEach(game -> {
            JsonObject item = game.deepCopy();
            item.remove("category_ids");
            item.remove("tags");
            item.remove("detail");
            list.add(item);
        });
        if (!api.equals("searchGames")) return reply(0, "ok", list);
        JsonObject page = new JsonObject();
        page.add("list", list);
        return reply(0, "ok", page);
    }

    private static String field(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }

    private static List<String> names(JsonObject game, String name) {
        List<String> names = new ArrayList<>();
        game.getAsJsonArray(name).forEach(element -> names.add(element.getAsString()));
        return names;
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (data != null) answer.add("data", data);
        return answer;
    }

    private String envelope(JsonObject answer) throws GeneralSecurityException {
        long ts = System.currentTimeMillis();
        int time = (int) (ts / 1000);
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", answer.get("code").getAsInt());
        envelope.put("msg", answer.has("msg") ? answer.get("msg").getAsString() : "");
        envelope.put("time", time);
        envelope.put("ts", ts);
        envelope.put("e", answer.has("data"));
        if (answer.has("data")) {
            envelope.put("data", aes(Cipher.ENCRYPT_MODE, String.valueOf(time), answer.get("data").toString()));
        }
        envelope.put("log_detail", "");
        return new Gson().toJson(envelope);
    }

    private void serveFile(HttpExchange exchange, byte[] content) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int start = 0;
        int end = content.length - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", -1);
            start = Integer.parseInt(bounds[0]);
            if (!bounds[1].isEmpty()) end = Math.min(end, Integer.parseInt(bounds[1]));
            if (start > end) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + content.length);
                respond(exchange, 416, new byte[0], null);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + content.length);
        }
        byte[] part = java.util.Arrays.copyOfRange(content, start, end + 1);
        respond(exchange, range != null ? 206 : 200, part, "application/octet-stream");
    }

    private static void respond(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> parseFields(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return fields;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    /**
     * AES/CBC with the first and last 16 hex digits of md5(seed) as iv and key, text in Base64.
     */
    private static String aes(int mode, String seed, String text) throws GeneralSecurityException {
        String key = md5(seed);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.substring(16, 32).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(key.substring(0, 16).getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /**
     * md5 of the fields but the signature, sorted by name, as key=value joined with '&'.
     */
    private static String sign(Map<String, String> fields) throws GeneralSecurityException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(fields).entrySet()) {
            if (field.getKey().equals("signature")) continue;
            if (text.length() > 0) text.append('&');
            text.append(field.getKey()).append('=').append(field.getValue());
        }
        return md5(text.toString());
    }

    private static String md5(String text) throws GeneralSecurityException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
