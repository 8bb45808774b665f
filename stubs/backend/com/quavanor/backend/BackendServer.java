/*
 * Stand-in for the app's REST backend (not the real server): a small in-memory HTTP server that
 * answers the endpoints the Android app calls through Retrofit (User/...), written from the app's
 * callers (api/*Api.java, api/request, api/response, data/*Provider). State lives in memory only and
 * is lost on stop; master data (professions, coin packs, coin settings) comes from the classpath
 * resource master-data.json next to this class. SMS is not sent: one-time codes are written to the
 * log. Binds to 127.0.0.1 only.
 */
package com.quavanor.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.quavanor.backend.Json.obj;

public final class BackendServer {

    /** One endpoint: takes the parsed request, answers a JsonElement or a {@link Reply}. */
    private interface Route {
        Object handle(Req r) throws IOException;
    }

    private record Reply(int status, String contentType, byte[] body) {
    }

    /** A parsed request: method, path relative to the base URL, query (keys matched ignoring case), body. */
    private static final class Req {
        final String method, path, contentType;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;

        Req(String method, String path, String rawQuery, String contentType, byte[] body) {
            this.method = method;
            this.path = path;
            this.contentType = contentType;
            this.body = body;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    query.putIfAbsent(k.toLowerCase(Locale.ROOT), v);
                }
            }
        }

        String q(String name) {
            return query.get(name.toLowerCase(Locale.ROOT));
        }

        /** A whole-number query parameter; 0 when absent or blank. */
        long qLong(String name) {
            String v = q(name);
            if (v == null || v.isBlank()) return 0;
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new Json.BadRequest(name + " must be a number");
            }
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) throw new Json.BadRequest("Request body is required");
            JsonElement e;
            try {
                e = JsonParser.parseString(text);
            } catch (JsonParseException ex) {
                throw new Json.BadRequest("Malformed JSON body");
            }
            if (!e.isJsonObject()) throw new Json.BadRequest("Request body must be a JSON object");
            return e.getAsJsonObject();
        }
    }

    private static final class Part {
        String name, filename;
        byte[] data;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create(); // nulls are not serialized
    private final Map<String, String> methods = new HashMap<>(); // lower-case path -> method
    private final Map<String, Route> routes = new HashMap<>();   // lower-case path -> route
    private final List<String> log = new ArrayList<>();
    private final Store store;
    private HttpServer server;
    private ExecutorService executor;
    private volatile int port = -1;

    public BackendServer() {
        store = new Store(loadMasterData(), this::addLog, this::baseUrl);

        get("User/GetUserAuthentication", r -> store.login(r.q("emailId"), r.q("password")));
        post("User/SocialLogin", r -> store.socialLogin(r.json()));
        post("User/RegisterUser", r -> store.register(r.json()));
        get("User/ValidateRefferalCode", r -> store.validateReferral(r.q("RefferalCode")));
        get("User/GetProfession", r -> store.professions());
        post("User/GetPhoneOTP", r -> store.requestOtp(r.json()));
        post("User/VerifyOTP", r -> store.verifyOtp(r.json()));
        post("User/CreatePassword", r -> store.createPassword(r.json()));

        get("User/GetSwipeUser", r -> store.swipeCandidates(r.qLong("userId"), r.q("intrested")));
        get("User/SwipeUser", r -> store.swipe(r.qLong("fromuserId"), r.qLong("touserId"), (int) r.qLong("status")));
        get("User/MatchSwipeUser", r -> store.matchList(r.qLong("userId")));
        get("User/ClaimCoin", r -> store.claimCoin(r.qLong("userid")));

        post("User/UserMatch", r -> store.shake(r.json()));
        get("User/GetProfile", r -> store.profile(r.qLong("userId")));
        get("User/GetProfileImages", r -> store.pictures(r.qLong("userId")));
        post("User/UpdateProfile", r -> store.updateProfile(r.json()));
        post("User/UploadProfileImage", this::upload);
        post("User/BlockUser", r -> store.block(r.qLong("FromUserId"), r.qLong("ToUserId")));

        get("User/GetPaymentHistory", r -> store.paymentHistory(r.qLong("userId")));
        post("User/InsertPaymentHistory", r -> store.insertPayment(r.json()));
        get("User/CoinMaster", r -> store.coinPacks());
    }

    // ---------------------------------------------------------------- public API

    /** Starts listening on 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public synchronized int start(int port) {
        if (server != null) throw new IllegalStateException("already started");
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot bind 127.0.0.1:" + port, e);
        }
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    /** The Retrofit base URL, e.g. "http://127.0.0.1:8080/". */
    public String baseUrl() {
        if (port < 0) throw new IllegalStateException("not started");
        return "http://127.0.0.1:" + port + "/";
    }

    /** The log lines written so far (requests, one-time codes, matches, payments). */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = new BackendServer();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("Backend stand-in listening on " + backend.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void get(String path, Route route) {
        methods.put(path.toLowerCase(Locale.ROOT), "GET");
        routes.put(path.toLowerCase(Locale.ROOT), route);
    }

    private void post(String path, Route route) {
        methods.put(path.toLowerCase(Locale.ROOT), "POST");
        routes.put(path.toLowerCase(Locale.ROOT), route);
    }

    private void handle(HttpExchange ex) {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String rawQuery = ex.getRequestURI().getRawQuery();
        Reply reply;
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            Req req = new Req(method, path, rawQuery, ex.getRequestHeaders().getFirst("Content-Type"), body);
            reply = dispatch(req);
        } catch (Json.BadRequest e) {
            reply = json(400, obj("userMessage", e.getMessage()));
        } catch (Exception e) {
            reply = json(500, obj("userMessage", "Internal error: " + e, "status", 500));
        }
        addLog(method + " /" + path + (rawQuery == null ? "" : "?" + rawQuery.replaceAll("(?i)(password=)[^&]*", "$1***"))
                + " -> " + reply.status());
        try {
            ex.getResponseHeaders().set("Content-Type", reply.contentType());
            ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            if (reply.body().length > 0) ex.getResponseBody().write(reply.body());
        } catch (IOException e) {
            addLog("Could not answer " + path + ": " + e);
        } finally {
            ex.close();
        }
    }

    private Reply dispatch(Req r) throws IOException {
        String key = r.path.toLowerCase(Locale.ROOT);
        if (key.startsWith("images/") && r.method.equals("GET")) {
            String name = r.path.substring("images/".length());
            Store.Image img = store.image(name);
            if (img == null) return notFound(r.path);
            return new Reply(200, img.contentType(), img.data());
        }
        Route route = routes.get(key);
        if (route == null) return notFound(r.path);
        if (!methods.get(key).equals(r.method)) {
            return json(405, obj("userMessage", "Method " + r.method + " not allowed for " + r.path, "status", 405));
        }
        Object result = route.handle(r);
        return result instanceof Reply ? (Reply) result : json(200, (JsonElement) result);
    }

    private Reply notFound(String path) {
        return json(404, obj("userMessage", "Not found: " + path, "status", 404));
    }

    private Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- multipart upload

    private Object upload(Req r) {
        Matcher m = Pattern.compile("(?i)boundary=(?:\"([^\"]+)\"|([^;\\s]+))").matcher(r.contentType == null ? "" : r.contentType);
        if (r.contentType == null || !r.contentType.toLowerCase(Locale.ROOT).startsWith("multipart/") || !m.find()) {
            throw new Json.BadRequest("Expected a multipart/form-data body");
        }
        List<Part> parts = parseMultipart(r.body, m.group(1) != null ? m.group(1) : m.group(2));
        String userId = null, values = null;
        Map<String, Part> files = new HashMap<>();
        for (Part p : parts) {
            if (p.filename != null) files.put(p.name, p);
            else if ("userid".equalsIgnoreCase(p.name)) userId = new String(p.data, StandardCharsets.UTF_8).trim();
            else if ("values".equalsIgnoreCase(p.name)) values = new String(p.data, StandardCharsets.UTF_8);
        }
        // the pictures are the numbered parts file1, file2, ...
        List<Store.Upload> uploads = new ArrayList<>();
        for (int n = 1; files.containsKey("file" + n); n++) {
            uploads.add(new Store.Upload(files.get("file" + n).filename, files.get("file" + n).data));
        }
        long id;
        try {
            id = Long.parseLong(userId == null ? "" : userId);
        } catch (NumberFormatException e) {
            throw new Json.BadRequest("Unknown user");
        }
        return store.uploadPictures(id, values, uploads);
    }

    private static List<Part> parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Pattern param = Pattern.compile("(?i)\\b(name|filename)\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]*))");
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) throw new Json.BadRequest("Malformed multipart body");
        pos += delimiter.length;
        while (true) {
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') return parts; // closing delimiter
            int headerStart = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headerStart < 0 || headerEnd < 0) throw new Json.BadRequest("Malformed multipart body");
            int end = indexOf(body, nextDelimiter, headerEnd + 4);
            if (end < 0) throw new Json.BadRequest("Malformed multipart body");
            Part part = new Part();
            String headers = new String(body, headerStart + 2, Math.max(0, headerEnd - headerStart - 2), StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) continue;
                Matcher m = param.matcher(line);
                while (m.find()) {
                    String v = m.group(2) != null ? m.group(2) : m.group(3);
                    if (m.group(1).equalsIgnoreCase("name")) part.name = v;
                    else part.filename = v;
                }
            }
            part.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, end);
            parts.add(part);
            pos = end + nextDelimiter.length;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- misc

    private void addLog(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.out.println("[backend] " + line);
    }

    private static JsonObject loadMasterData() {
        InputStream in = BackendServer.class.getResourceAsStream("master-data.json");
        if (in == null) throw new IllegalStateException("master-data.json is not on the classpath next to BackendServer");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Json.BadRequest("Malformed query string");
        }
    }
}
