// Stand-in for the app's backend: the REST paths its Retrofit services call and the chat broker, with in-memory state.
package com.alnovex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's REST paths on one port (TapaTybe, wallet, currency, hmqref, contact checker,
 * the IP lookup's GET /json, chat) and the chat broker on another. Accounts carry a token that
 * later requests send as "Authorization: Bearer" or, on chat paths, as user-account/user-token.
 * Amounts are kept in HMQ units of 1E-8, as the app reads them.
 *
 * Run: {@code Backend [httpPort [mqttPort]]}; without arguments the ports come from the system
 * properties alnovex.backend.port and alnovex.mqtt.port, else 8080 and 1883 (what Constants falls
 * back to).
 */
public final class Backend {
    static final Gson GSON = new GsonBuilder().create();
    /** USD per HMQ, the stand-in's fixed exchange rate. */
    static final double USD_PER_HMQ = 0.05;
    static final long UNIT = 100_000_000L;
    /** Transfers from this amount on need the PIN again (4001), from BIO_LIMIT on a face check (1010). */
    static final long PIN_LIMIT = 100 * UNIT, BIO_LIMIT = 1000 * UNIT;
    /** Rewards paid by the referral service, in HMQ (retention: the daily bonus). */
    static final double REGISTRATION_REWARD = 10, INVITE_REWARD = 5, PROMO_REWARD = 2, RETENTION_REWARD = 1;
    static final String[] EMOTIONS = {"happy", "sad", "surprise", "neutral"};
    /** Where the IP lookup places a caller (the stand-in has no address database). */
    static final double LOOKUP_LAT = 52.52, LOOKUP_LON = 13.405;

    /** The assistant bot's user id, the room id the app opens its chat by. */
    static final String ASSISTANT_BOT = "bot_assistant";
    /** The news feed channel's room id; every reader shares its one conversation. */
    static final String NEWS_FEED = "feed_hmqstories";
    /** The support desk's room id; each account has its own room with it. */
    static final String SUPPORT = "hmq_support_user";

    private static Backend running;

    final AtomicLong ids = new AtomicLong(100000);
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();           // token -> account id
    final Map<String, String> devices = new HashMap<>();          // device unique id -> account id
    final Map<String, Conv> convs = new LinkedHashMap<>();        // room key -> conversation
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Store> stores = new LinkedHashMap<>();
    final Map<String, Project> projects = new LinkedHashMap<>();
    final List<Tx> txs = new ArrayList<>();
    final Map<String, String> transactionTokens = new HashMap<>(); // transaction token -> account id, once validated by face
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> invites = new HashMap<>();          // invited phone -> inviting account id

    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private Broker broker;

    // ---------------------------------------------------------------- start

    public static void main(String[] args) throws Exception {
        Backend b = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("alnovex.backend.port", "8080")),
                Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("alnovex.mqtt.port", "1883")));
        System.out.println("Backend stand-in: REST " + b.restUrl() + "  MQTT " + b.mqttUrl());
        Thread.currentThread().join();
    }

    /** Starts one instance per JVM (port 0: any free port); later calls return the running one. */
    public static synchronized Backend start(int httpPort, int mqttPort) throws Exception {
        if (running == null) {
            Backend b = new Backend();
            b.routes();
            b.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
            b.http.createContext("/", b::handle);
            b.http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            }));
            b.http.start();
            b.broker = new Broker(b);
            b.broker.start(mqttPort == 0 ? freePort() : mqttPort);
            running = b;
        }
        return running;
    }

    public String restUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public String mqttUrl() { return "tcp://127.0.0.1:" + broker.port(); }

    public int httpPort() { return http.getAddress().getPort(); }

    /** The whole state as JSON, for tests that check what the app did. */
    public synchronized String stateJson() {
        JsonObject o = new JsonObject();
        o.add("accounts", GSON.toJsonTree(accounts));
        o.add("conversations", GSON.toJsonTree(convs));
        o.add("groups", GSON.toJsonTree(groups));
        o.add("stores", GSON.toJsonTree(stores));
        o.add("projects", GSON.toJsonTree(projects));
        o.add("transactions", GSON.toJsonTree(txs));
        o.add("devices", GSON.toJsonTree(devices));
        o.add("invites", GSON.toJsonTree(invites));
        return GSON.toJson(o);
    }

    /** Pays hmq into an account, as the stand-in's emission does; for tests that need a balance. */
    public synchronized void credit(String accountId, double hmq) {
        credit(account(accountId), Math.round(hmq * UNIT));
    }

    private static int freePort() throws IOException {
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    // ---------------------------------------------------------------- state

    static final class Account {
        String id, nickname, password, token, deviceId, imei, countryCode = "", phone = "", address, avatar, fcm, promoCode;
        String pendingPhoneCode, pendingCountryCode, pendingPhone, facialImageId, requiredEmotion;
        boolean phoneValidated, faceValidated, online, promoUsed, rewarded, signedOut, phoneCodeConfirmed;
        long balance, pinConfirmedAt;
        double lat, lon;
        JsonObject person = new JsonObject();
        int codeRequests, attempts;
    }

    static final class Msg {
        long id, ts;
        String type, text, payload, author, groupId;
        boolean seen;
        Boolean callback;
    }

    static final class Conv {
        String key, type;
        Set<String> members = new LinkedHashSet<>();
        List<Msg> messages = new ArrayList<>();
        Map<String, Long> mutedUntil = new HashMap<>();
    }

    static final class Group {
        String id, name, description = "", avatar, admin;
        Set<String> members = new LinkedHashSet<>();
    }

    static final class Store {
        String id, owner, name, description, avatar;
        List<String> categories = new ArrayList<>();
        Set<String> clients = new LinkedHashSet<>();
        JsonObject info = new JsonObject();
    }

    static final class Project {
        String id, owner, name, currency = "HMQ", status = "active";
        JsonObject info = new JsonObject();
        Map<Long, String> images = new LinkedHashMap<>();
        Map<Long, String> imageTypes = new HashMap<>();
        List<JsonObject> donations = new ArrayList<>();
        double raised;
        Set<String> followers = new LinkedHashSet<>();
        long created;
    }

    static final class Tx {
        String hash, fromUser, toUser, fromAddress, toAddress;
        int status = 1;
        long amount, timestamp;
    }

    synchronized boolean isToken(String accountId, String token) {
        return accountId != null && accountId.equals(tokens.get(token));
    }

    private String newId() { return String.valueOf(ids.incrementAndGet()); }

    private Account newAccount(String deviceId, String imei) {
        Account a = new Account();
        a.id = newId();
        a.token = UUID.randomUUID().toString().replace("-", "");
        a.address = "0x" + String.format("%040x", 0xA1000000000L + Long.parseLong(a.id));
        a.deviceId = deviceId;
        a.imei = imei;
        accounts.put(a.id, a);
        tokens.put(a.token, a.id);
        if (deviceId != null) devices.put(deviceId, a.id);
        // every account has its assistant bot's room, opened with the bot's greeting
        add(conv("bot:" + a.id, "bot", a.id, ASSISTANT_BOT), ASSISTANT_BOT, "Simple", "Hi, I am Nia, your assistant.", null);
        return a;
    }

    private Account byNickname(String nickname) {
        for (Account a : accounts.values()) if (nickname != null && nickname.equalsIgnoreCase(a.nickname)) return a;
        return null;
    }

    private Account byPhone(String countryCode, String phone) {
        String full = digits(countryCode) + digits(phone);
        for (Account a : accounts.values()) if (a.phoneValidated && !full.isEmpty() && full.equals(digits(a.countryCode) + digits(a.phone))) return a;
        return null;
    }

    private Account byFullPhone(String number) {
        String n = digits(number);
        for (Account a : accounts.values())
            if (a.phoneValidated && !n.isEmpty() && (n.equals(digits(a.countryCode) + digits(a.phone)) || n.endsWith(digits(a.phone)) && digits(a.phone).length() >= 6)) return a;
        return null;
    }

    private Account byAddress(String address) {
        for (Account a : accounts.values()) if (a.address.equalsIgnoreCase(address)) return a;
        return null;
    }

    private static String digits(String s) { return s == null ? "" : s.replaceAll("\\D", ""); }

    // ---------------------------------------------------------------- http plumbing

    interface Handler { Res handle(Req r) throws Exception; }

    static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replaceAll("\\{[^/]+}", "([^/]*)"));
            this.handler = handler;
        }
    }

    final class Req {
        String method, path;
        String[] p;
        Map<String, List<String>> query = new HashMap<>(), form = new HashMap<>();
        Map<String, Part> parts = new HashMap<>();
        HttpExchange ex;
        byte[] body;
        JsonObject json;

        String q(String name) { List<String> v = query.get(name); return v == null ? null : v.get(0); }
        List<String> qs(String name) { return query.getOrDefault(name, Collections.emptyList()); }
        String f(String name) { List<String> v = form.get(name); return v == null ? null : v.get(0); }
        String part(String name) { Part x = parts.get(name); return x == null ? null : new String(x.data, StandardCharsets.UTF_8); }
        String s(String name) { return str(json, name); }

        /** The caller, from "Authorization: Bearer token" or the chat client's user-account/user-token headers. */
        Account me() {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            List<String> tokenHeaders = ex.getRequestHeaders().get("user-token");
            if (tokenHeaders != null) {
                for (String t : tokenHeaders) {
                    String id = tokens.get(t);
                    if (id != null && id.equals(ex.getRequestHeaders().getFirst("user-account"))) return accounts.get(id);
                }
            }
            List<String> auths = ex.getRequestHeaders().get("Authorization");
            if (auths != null) for (String h : auths) {
                if (h.startsWith("Bearer ")) {
                    String id = tokens.get(h.substring(7).trim());
                    if (id != null) return accounts.get(id);
                }
            }
            return null;
        }
    }

    static final class Part {
        String name, fileName, type;
        byte[] data;
    }

    static final class Res {
        int status;
        String contentType = "application/json; charset=utf-8";
        byte[] body;

        Res(int status, JsonElement json) { this.status = status; this.body = GSON.toJson(json).getBytes(StandardCharsets.UTF_8); }
        Res(int status, String type, byte[] body) { this.status = status; this.contentType = type; this.body = body; }
    }

    /** Thrown by a handler to answer with an error status and body. */
    static final class Fail extends RuntimeException {
        final Res res;
        Fail(Res res) { super(null, null, false, false); this.res = res; }
    }

    private void on(String method, String path, Handler h) { routes.add(new Route(method, path, h)); }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            parseQuery(ex.getRequestURI().getRawQuery(), r.query);
            r.body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) parseMultipart(r, type);
            else if (type.startsWith("application/x-www-form-urlencoded")) parseQuery(new String(r.body, StandardCharsets.UTF_8), r.form);
            else if (r.body.length > 0) {
                try {
                    JsonElement e = new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) r.json = e.getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // not JSON
                }
            }
            if (r.json == null) r.json = new JsonObject();
            res = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(r.path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!route.method.equals(r.method)) continue;
                r.p = new String[m.groupCount()];
                for (int i = 0; i < r.p.length; i++) r.p[i] = URLDecoder.decode(m.group(i + 1), "UTF-8");
                synchronized (this) {
                    res = route.handler.handle(r);
                }
                break;
            }
            if (res == null) res = pathKnown ? error(405, 405, "Method not allowed") : error(404, 404, "Not found: " + r.path);
        } catch (Fail f) {
            res = f.res;
        } catch (Exception e) {
            e.printStackTrace();
            res = error(500, 500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String raw, Map<String, List<String>> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static void parseMultipart(Req r, String type) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!bm.find()) return;
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String chunk : body.split("--" + Pattern.quote(bm.group(1)))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = chunk.substring(0, split);
            String data = chunk.substring(split + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Part part = new Part();
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!n.find()) continue;
            part.name = n.group(1);
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fn.find()) part.fileName = fn.group(1);
            Matcher ct = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(headers);
            part.type = ct.find() ? ct.group(1) : "application/octet-stream";
            part.data = data.getBytes(StandardCharsets.ISO_8859_1);
            r.parts.put(part.name, part);
        }
    }

    // ---------------------------------------------------------------- answers

    static String str(JsonObject o, String name) {
        if (o == null || !o.has(name) || o.get(name).isJsonNull()) return null;
        JsonElement e = o.get(name);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).isJsonObject() ? o.getAsJsonObject(name) : new JsonObject();
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static Res ok(JsonElement body) { return new Res(200, body); }

    /** TapaTybe / wallet envelope (BasePayload, BaseResponse): code, message, payload. */
    static Res payload(int code, String message, Object payload) {
        return ok(o("code", code, "message", message, "payload", payload == null ? JsonNull.INSTANCE : payload, "deprecated", false));
    }

    /** TapaTybe error body, read by BaseErrorResponse and NetworkError: code, message, data. */
    static Res error(int status, int code, String message) {
        return new Res(status, o("code", code, "message", message));
    }

    static Fail fail(int status, int code, String message) { return new Fail(error(status, code, message)); }

    /** Chat and wallet error body (ErrorResponse, ErrorWalletResponse): Code, Message, Data. */
    static Fail chatFail(int status, int code, String message, JsonElement data) {
        return new Fail(new Res(status, o("Code", code, "Message", message, "Data", data == null ? JsonNull.INSTANCE : data)));
    }

    private Account auth(Req r) {
        Account a = r.me();
        if (a == null) throw fail(401, 401, "Not authorized");
        return a;
    }

    private Account account(String id) {
        Account a = id == null ? null : accounts.get(id);
        if (a == null) throw fail(404, 4004, "Account not found");
        return a;
    }

    private String deviceId(JsonObject body) {
        return str(obj(obj(body, "metadata"), "react_native_device_info"), "device_unique_id");
    }

    private String imei(JsonObject body) {
        return str(obj(obj(body, "metadata"), "react_native_imei"), "device_imei");
    }

    private void geo(Account a, JsonObject body) {
        JsonObject g = obj(obj(body, "metadata"), "geo_info");
        try {
            if (str(g, "latitude") != null) a.lat = Double.parseDouble(str(g, "latitude"));
            if (str(g, "longitude") != null) a.lon = Double.parseDouble(str(g, "longitude"));
        } catch (NumberFormatException ignored) {
            // no usable position
        }
    }

    JsonObject phoneJson(Account a) {
        return o("country_code", a.countryCode, "phone_number", a.phone, "validated", a.phoneValidated);
    }

    JsonObject registered(Account a) {
        return o("token", a.token, "account_information", o("account_id", a.id, "phone_number", phoneJson(a),
                "phone_number_validations", o("validation_code_requests", a.codeRequests, "current_attempts", a.attempts, "total_attempts", a.attempts)));
    }

    JsonObject authorized(Account a) {
        return o("token", a.token, "account_id", a.id, "nickname", a.nickname, "phone_number", phoneJson(a));
    }

    JsonObject profile(Account a) {
        JsonObject person = a.person.deepCopy();
        person.addProperty("nickname", a.nickname);
        // names never set are empty, not missing (AccountProfile.getFullName joins them with no null check)
        person.addProperty("first_name", strOr(a.person, "first_name"));
        person.addProperty("last_name", strOr(a.person, "last_name"));
        // the profile lists read avatar.url with no null check: an account without a photo has {"url": null}
        return o("account_id", a.id, "wallet", o("address", a.address), "phone_number", phoneJson(a), "person", person,
                "avatar", o("url", a.avatar));
    }

    /** Chat's user shape (UserResponse). */
    JsonObject user(String id) {
        if (ASSISTANT_BOT.equals(id)) return o("UserId", id, "FirstName", "Nia", "LastName", "", "NickName", "nia", "Avatar", "", "Avatar200", "", "Status", 1);
        if (NEWS_FEED.equals(id)) return o("UserId", id, "FirstName", "Stories", "LastName", "", "NickName", "stories", "Avatar", "", "Avatar200", "", "Status", 1);
        Account a = accounts.get(id);
        if (a == null) return o("UserId", id, "FirstName", "", "LastName", "", "Status", 0);
        return o("UserId", a.id, "Appeal", "", "Avatar", a.avatar == null ? "" : a.avatar, "Avatar200", a.avatar == null ? "" : a.avatar,
                "FirstName", strOr(a.person, "first_name"), "LastName", strOr(a.person, "last_name"), "Status", a.online ? 1 : 0,
                "NickName", a.nickname == null ? "" : a.nickname, "PhoneCountryCode", digits(a.countryCode), "PhoneNumber", a.phone);
    }

    /** An account's name as the chat shows an author: full name, else nickname, else phone. */
    String displayName(Account a) {
        String name = (strOr(a.person, "first_name") + " " + strOr(a.person, "last_name")).trim();
        if (name.isEmpty()) name = a.nickname == null ? "" : a.nickname;
        return name.isEmpty() ? a.phone : name;
    }

    static String strOr(JsonObject o, String name) {
        String s = str(o, name);
        return s == null ? "" : s;
    }

    String fileUrl(Req r, Part part) {
        String id = newId();
        files.put(id, part.data);
        String name = part.fileName == null ? id : part.fileName;
        return "http://127.0.0.1:" + httpPort() + "/files/" + id + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private Part requirePart(Req r) {
        for (Part p : r.parts.values()) if (p.fileName != null) return p;
        throw fail(400, 400, "No file in the request");
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        tapatybe();
        wallet();
        referral();
        chat();
        groupChat();
        businessChat();
        charity();
        on("GET", "/json", r -> ok(o("status", "success", "lat", LOOKUP_LAT, "lon", LOOKUP_LON, "latitude", LOOKUP_LAT, "longitude", LOOKUP_LON,
                "query", r.ex.getRemoteAddress().getAddress().getHostAddress())));
        on("GET", "/files/{id}/{name}", r -> {
            byte[] data = files.get(r.p[0]);
            if (data == null) throw fail(404, 404, "No such file");
            return new Res(200, "application/octet-stream", data);
        });
    }

    private static final String T = "/tapatybe/api/v6/public";

    private void tapatybe() {
        // The device's account decides where the app goes: 6001 unknown device (sign up by
        // nickname), 6003 phone registration not finished, 6009 signed in without a passcode
        // (login by device), 6007 signed out without a passcode (sign up again), 6002 / 6008
        // passcode login without / with a validated phone.
        on("POST", T + "/registered", r -> {
            String device = deviceId(r.json);
            if (device == null || device.isEmpty()) throw fail(400, 9005, "Suspicious request: no device id");
            Account a = accounts.get(devices.get(device));
            if (a == null) return payload(6001, "Device is not registered", null);
            if (a.nickname == null && !a.phoneValidated) return payload(6003, "Registration is not finished", null);
            if (a.password == null) {
                return a.signedOut ? payload(6007, "Signed out, no passcode is set", null)
                        : payload(6009, "Authorized without passcode", o("facial_image_id", a.facialImageId, "face_validated", a.faceValidated));
            }
            return payload(a.phoneValidated ? 6008 : 6002, "Passcode login", null);
        });
        Handler checkNickname = r -> {
            String nick = r.s("nickname");
            if (nick == null || !nick.matches("[A-Za-z0-9_]{3,29}")) throw fail(400, 5013, "Nickname is not valid");
            if (byNickname(nick) != null) throw fail(400, 5011, "Nickname already exists");
            return payload(200, "Nickname is available", null);
        };
        on("POST", T + "/nickname/check", checkNickname);
        on("POST", T + "/nickname/registered/check", r -> {
            Account a = byNickname(r.s("nickname"));
            if (a == null) throw fail(400, 5012, "Nickname is not registered");
            return payload(200, "Nickname is registered", o("account_id", a.id));
        });
        on("POST", T + "/nickname/registration", r -> {
            checkNickname.handle(r);
            String device = deviceId(r.json);
            Account a = accounts.get(devices.get(device));
            if (a == null || a.nickname != null) a = newAccount(device, imei(r.json));
            a.nickname = r.s("nickname");
            if (r.s("password") != null) a.password = r.s("password");
            geo(a, r.json);
            return payload(200, "Account created", registered(a));
        });
        on("POST", T + "/registration", r -> {
            Account a = r.me();
            if (a == null && r.s("account_id") != null) a = accounts.get(r.s("account_id"));
            if (a == null) a = accounts.get(devices.get(deviceId(r.json)));
            if (a == null || !a.phoneValidated) throw fail(400, 4013, "Phone number is not validated");
            if (r.s("password") != null) a.password = r.s("password");
            if (r.s("nickname") != null && a.nickname == null) a.nickname = r.s("nickname");
            geo(a, r.json);
            return payload(200, "Account registered", registered(a));
        });
        on("POST", T + "/authenticate/user", r -> {
            Account a = null;
            if (r.s("account_id") != null) a = accounts.get(r.s("account_id"));
            if (a == null && r.s("nickname") != null) a = byNickname(r.s("nickname"));
            if (a == null) a = accounts.get(devices.get(deviceId(r.json)));
            if (a == null) throw fail(400, 2003, "Account not found");
            // A phone registration's device login follows the flash call that verified its pending
            // number on the device: the number is validated, or, when it is another account's, this
            // device signs in to that one (with its passcode, if it has one).
            if (a.nickname == null && a.password == null && !a.phoneValidated && a.pendingPhone != null) {
                Account owner = byPhone(a.pendingCountryCode, a.pendingPhone);
                if (owner == null) {
                    a.countryCode = a.pendingCountryCode; a.phone = a.pendingPhone; a.pendingPhone = null; a.pendingPhoneCode = null;
                    a.phoneValidated = true;
                    rewardInvite(a);
                } else {
                    accounts.remove(a.id); tokens.remove(a.token);
                    devices.put(a.deviceId, owner.id); owner.deviceId = a.deviceId;
                    a = owner;
                }
            }
            String device = deviceId(r.json);
            if (a.password != null ? !a.password.equals(r.s("password")) : a.signedOut || device == null || !device.equals(a.deviceId))
                throw fail(400, 2002, "Wrong passcode");
            if (device != null) { devices.put(device, a.id); a.deviceId = device; }
            geo(a, r.json);
            a.signedOut = false;
            a.pinConfirmedAt = System.currentTimeMillis();
            return payload(2001, "Authorized", authorized(a));
        });
        on("POST", T + "/authenticate/light/user", r -> {
            Account a = r.me();
            if (a == null) a = account(r.s("account_id"));
            if (a.password == null || !a.password.equals(r.s("password"))) throw fail(400, 2002, "Wrong passcode");
            a.pinConfirmedAt = System.currentTimeMillis();
            return payload(2001, "Passcode confirmed", null);
        });
        on("POST", T + "/deauthenticate/user", r -> {
            Account a = auth(r);
            tokens.remove(a.token);
            a.token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(a.token, a.id);
            a.online = false;
            a.signedOut = true;
            return payload(200, "Signed out", null);
        });
        on("PUT", T + "/password/reset", r -> {
            Account a = r.me();
            if (a == null && r.s("account_id") != null) a = accounts.get(r.s("account_id"));
            if (a == null) a = accounts.get(devices.get(deviceId(r.json)));
            if (a == null) throw fail(400, 2003, "Account not found");
            if (a.password != null && !a.phoneCodeConfirmed) throw fail(400, 5007, "Confirm the phone number first");
            a.password = r.s("password");
            a.phoneCodeConfirmed = false;
            return payload(5006, "Passcode reset", null);
        });
        on("PUT", T + "/password/recovery", r -> {
            Account a = accounts.get(devices.get(deviceId(r.json)));
            // With a new passcode: the flash call verified the pending number on this device, so the
            // number's account takes the passcode and this device.
            if (a != null && r.s("password") != null && a.pendingPhone != null) {
                Account owner = byPhone(a.pendingCountryCode, a.pendingPhone);
                if (owner == null) throw fail(400, 4015, "Phone number is not linked to an account");
                if (owner != a && a.nickname == null && !a.phoneValidated) { accounts.remove(a.id); tokens.remove(a.token); }
                devices.put(a.deviceId, owner.id); owner.deviceId = a.deviceId;
                a.pendingPhone = null; a.pendingPhoneCode = null;
                owner.password = r.s("password");
                return payload(5006, "Passcode reset", null);
            }
            if (a == null || !a.phoneValidated) throw fail(400, 5007, "No validated phone number for this device");
            a.pendingPhoneCode = code(a);
            a.phoneCodeConfirmed = false;
            return payload(5005, "Recovery code sent", null);
        });
        on("PUT", T + "/account/update", r -> {
            Account a = r.me();
            // the first passcode of a new account may be set by its id alone
            if (a == null && r.s("account_id") != null && accounts.containsKey(r.s("account_id")) && accounts.get(r.s("account_id")).password == null)
                a = accounts.get(r.s("account_id"));
            if (a == null) throw fail(401, 401, "Not authorized");
            if (r.s("password") != null) a.password = r.s("password");
            if (r.s("nickname") != null) {
                Account other = byNickname(r.s("nickname"));
                if (other != null && other != a) throw fail(400, 5011, "Nickname already exists");
                a.nickname = r.s("nickname");
            }
            return payload(200, "Account updated", null);
        });
        on("PUT", T + "/account/password", r -> {
            Account a = auth(r);
            String old = r.s("old_password");
            if (a.password != null && old != null && !a.password.equals(old)) throw fail(400, 2002, "Wrong passcode");
            a.password = r.s("password") != null ? r.s("password") : r.s("new_password");
            return payload(200, "Passcode changed", null);
        });
        on("PUT", T + "/account/phone_number/change", r -> {
            Account a = auth(r);
            JsonObject phone = obj(r.json, "phone_number");
            String cc = str(phone, "country_code"), ph = str(phone, "phone_number");
            Account other = byPhone(cc, ph);
            if (other != null && other != a) throw fail(400, 4011, "Phone number is already registered");
            a.countryCode = cc;
            a.phone = ph;
            return payload(200, "Phone number changed", phoneJson(a));
        });
        // Phone numbers: a code is "sent" (kept on the account) and must come back to validate.
        on("POST", T + "/phone_number", r -> {
            JsonObject phone = obj(r.json, "phone_number");
            Account a = r.me();
            if (a == null) a = accounts.get(devices.get(deviceId(r.json)));
            if (a == null) a = newAccount(deviceId(r.json), imei(r.json));
            if (digits(str(phone, "phone_number")).length() < 6) throw fail(400, 4012, "Phone number is not valid");
            a.pendingCountryCode = str(phone, "country_code");
            a.pendingPhone = str(phone, "phone_number");
            a.pendingPhoneCode = code(a);
            return payload(200, "Validation code sent", registered(a));
        });
        Handler validate = r -> {
            Account a = r.me();
            if (a == null && r.s("account_id") != null) a = accounts.get(r.s("account_id"));
            if (a == null) a = accounts.get(devices.get(deviceId(r.json)));
            if (a == null || a.pendingPhoneCode == null) throw fail(400, 4017, "No validation was requested");
            if (++a.attempts > 5) throw fail(400, 4018, "Too many attempts, the number is suspicious");
            // the flash call is verified on the device (Sinch), which then validates without a code
            String given = r.s("validation_code");
            if (given != null && !a.pendingPhoneCode.equals(given)) throw fail(400, 4017, "Wrong validation code");
            a.pendingPhoneCode = null;
            a.attempts = 0;
            a.phoneCodeConfirmed = true;
            // 6002 / 6007: the number is an existing account's (with / without a passcode), which
            // this device now signs in to; 6004: added to this account, which has a passcode;
            // 6003: a new number for a new registration.
            Account owner = a.pendingPhone == null ? a : byPhone(a.pendingCountryCode, a.pendingPhone);
            if (owner != null && owner != a) {
                if (a.deviceId != null) { devices.put(a.deviceId, owner.id); owner.deviceId = a.deviceId; }
                owner.phoneCodeConfirmed = true;
                if (a.nickname == null && !a.phoneValidated) { accounts.remove(a.id); tokens.remove(a.token); }
                return payload(owner.password != null ? 6002 : 6007, "Phone number belongs to an account", registered(owner));
            }
            if (a.pendingPhone != null) { a.countryCode = a.pendingCountryCode; a.phone = a.pendingPhone; }
            a.pendingPhone = null;
            a.phoneValidated = true;
            rewardInvite(a);
            return payload(a.password != null ? 6004 : 6003, "Phone number validated", registered(a));
        };
        on("POST", T + "/phone_number/validate", validate);
        on("POST", T + "/phone_number/validate/light", validate);
        Handler requestCode = r -> {
            Account a = r.me();
            if (a == null && r.s("account_id") != null) a = accounts.get(r.s("account_id"));
            if (a == null) a = accounts.get(devices.get(deviceId(r.json)));
            if (a == null) throw fail(400, 2003, "Account not found");
            JsonObject phone = obj(r.json, "phone_number");
            if (str(phone, "phone_number") != null) { a.pendingCountryCode = str(phone, "country_code"); a.pendingPhone = str(phone, "phone_number"); }
            a.pendingPhoneCode = code(a);
            return payload(200, "Validation code sent", registered(a));
        };
        on("POST", T + "/phone_number/request_token", requestCode);
        on("POST", T + "/phone_number/request_call", requestCode);
        // 4016 the number is linked to an account, 4015 it is linked to none
        on("POST", T + "/phone_number/check", r -> {
            JsonObject phone = obj(r.json, "phone_number");
            Account a = byPhone(str(phone, "country_code"), str(phone, "phone_number"));
            if (a == null) return payload(4015, "Phone number is not linked to an account", null);
            return payload(4016, "Phone number is linked to an account", o("account_id", a.id));
        });
        // 4011 the number belongs to an account, 4012 it is free
        on("POST", T + "/phone_number/exists", r -> {
            JsonObject phone = r.json.has("phone_number") && r.json.get("phone_number").isJsonObject() ? obj(r.json, "phone_number") : r.json;
            Account a = byPhone(str(phone, "country_code"), str(phone, "phone_number"));
            if (a == null && str(phone, "country_code") == null) a = byFullPhone(str(phone, "phone_number"));
            return a != null ? payload(4011, "Phone number exists", o("account_id", a.id)) : payload(4012, "Phone number does not exist", null);
        });
        on("POST", T + "/recaptcha/validate", r -> {
            String response = r.s("g-recaptcha-response");
            if (response == null || response.isEmpty()) throw fail(400, 9007, "reCAPTCHA response is missing");
            return ok(o("code", 9006, "message", "reCAPTCHA validated"));
        });
        on("POST", T + "/account/service_info", r -> {
            Account a = auth(r);
            a.person.add("service_info", r.json);
            return ok(o("code", 5010, "message", "Device data saved"));
        });
        on("POST", T + "/emission", r -> {
            Account a = r.me();
            if (a == null) a = accounts.get(devices.get(deviceId(r.json)));
            if (a == null) throw fail(400, 2003, "Account not found");
            if (!a.faceValidated) throw fail(400, 6010, "Face is not validated");
            // 6005 paid now, 6006 paid before: either way the face check is done
            if (a.rewarded) return payload(6006, "Registration reward already paid", null);
            a.rewarded = true;
            credit(a, Math.round(REGISTRATION_REWARD * UNIT));
            return payload(6005, "Reward paid", o("amount", REGISTRATION_REWARD, "currency", "HMQ"));
        });
        Handler facial = r -> {
            Part image = requirePart(r);
            Account a = r.me();
            if (a == null) a = accounts.get(devices.get(r.part("device_unique_id")));
            if (a == null) a = newAccount(r.part("device_unique_id"), r.part("imei"));
            a.facialImageId = newId();
            a.avatar = fileUrl(r, image);
            // Liveness: a new face check first asks for an emotion; the next photo, showing it, completes it.
            JsonArray emotions = new JsonArray();
            if (a.requiredEmotion == null) emotions.add(a.requiredEmotion = EMOTIONS[Integer.parseInt(a.facialImageId) % EMOTIONS.length]);
            else a.requiredEmotion = null;
            return payload(200, "Facial image received", o("facial_image_validation_id", a.facialImageId, "facial_image_id", a.facialImageId,
                    "required_emotions", emotions, "url", a.avatar));
        };
        on("POST", T + "/facial_recognition/validation/raw", facial);
        on("POST", T + "/facial_recognition/updatevalidation/raw", facial);
        on("POST", T + "/facial_recognition/validate/raw", r -> {
            requirePart(r);
            Account a = r.me();
            if (a == null) a = accounts.get(devices.get(r.part("device_unique_id")));
            if (a == null || a.facialImageId == null || !a.facialImageId.equals(r.part("facial_image_validation_id")))
                throw fail(400, 6005, "Unknown facial image validation");
            a.faceValidated = true;
            return payload(200, "Face validated", o("face_validated", true, "facial_image_id", a.facialImageId));
        });
        // A face check for a transfer: the transaction token then lets the transfer through.
        on("POST", T + "/bio_identification/raw", r -> {
            requirePart(r);
            Account a = r.me();
            if (a == null) a = account(r.part("account_id"));
            String token = r.part("transaction_token");
            if (token == null || !transactionTokens.containsKey(token) || !a.id.equals(transactionTokens.get(token).split(":")[0]))
                throw fail(400, 6005, "Unknown transaction token");
            if (!a.faceValidated) throw fail(400, 6010, "Face is not validated");
            transactionTokens.put(token, a.id + ":validated");
            // 3008: the face matched (CameraEditActivity.onValidateBioResponse takes no other code as passed)
            return payload(3008, "Identity confirmed", o("account_id", a.id, "avatar", a.avatar == null ? JsonNull.INSTANCE : o("url", a.avatar)));
        });
        on("GET", T + "/account/profile", r -> {
            auth(r);
            return payload(200, "Profile", profile(account(r.q("account_id"))));
        });
        on("GET", T + "/account/profiles", r -> {
            auth(r);
            List<JsonObject> list = new ArrayList<>();
            for (String id : r.qs("account_id")) if (accounts.containsKey(id)) list.add(profile(accounts.get(id)));
            return payload(200, "Profiles", o("account_profiles", arr(list)));
        });
        on("POST", T + "/account/profile", r -> {
            Account a = auth(r);
            JsonObject person = r.json.has("person") ? obj(r.json, "person") : r.json;
            String nick = str(person, "nickname");
            if (nick != null && !nick.equalsIgnoreCase(a.nickname)) {
                if (byNickname(nick) != null) throw fail(400, 5011, "Nickname already exists");
                a.nickname = nick;
            }
            for (Map.Entry<String, JsonElement> e : person.entrySet()) if (!e.getKey().equals("nickname")) a.person.add(e.getKey(), e.getValue());
            return payload(200, "Profile updated", o("account_id", a.id, "person", profile(a).get("person")));
        });
        on("POST", T + "/account/avatar/raw", r -> {
            Account a = auth(r);
            a.avatar = fileUrl(r, requirePart(r));
            return payload(3008, "Avatar updated", o("account_id", a.id, "avatar", o("url", a.avatar)));
        });
        on("POST", T + "/nickname/search", r -> {
            auth(r);
            String q = r.s("nickname") != null ? r.s("nickname") : r.s("query");
            List<JsonObject> list = new ArrayList<>();
            for (Account a : accounts.values())
                if (q != null && a.nickname != null && a.nickname.toLowerCase().contains(q.toLowerCase()))
                    list.add(o("account_id", a.id, "nickname", a.nickname, "avatar", a.avatar, "first_name", strOr(a.person, "first_name"),
                            "last_name", strOr(a.person, "last_name"), "phone_number", a.countryCode + a.phone));
            return payload(200, "Found " + list.size(), arr(list));
        });
    }

    /** The validation code sent to the account's phone; the stand-in keeps it to compare and shows it in stateJson. */
    private String code(Account a) {
        a.codeRequests++;
        return String.format("%04d", (Long.parseLong(a.id) * 7919 + a.codeRequests) % 10000);
    }

    // ---------------------------------------------------------------- wallet

    void credit(Account a, long amount) {
        a.balance += amount;
        Tx t = new Tx();
        t.hash = "0x" + UUID.randomUUID().toString().replace("-", "");
        t.fromUser = "0";
        t.fromAddress = "emission";
        t.toUser = a.id;
        t.toAddress = a.address;
        t.amount = amount;
        t.timestamp = System.currentTimeMillis() / 1000;
        txs.add(t);
    }

    /**
     * Moves amount (1E-8 HMQ) from one account to another. The PIN must have been confirmed in the
     * last five minutes from PIN_LIMIT on (4001), and a face-checked transaction token is needed
     * from BIO_LIMIT on (1010 hands one out).
     */
    Tx transfer(Account from, Account to, long amount, String token) {
        if (to == null) throw chatFail(400, 1008, "Receiver's wallet is not available", null);
        if (to == from) throw chatFail(400, 1101, "Cannot send to yourself", null);
        if (amount <= 0) throw chatFail(400, 1103, "Amount must be positive", null);
        if (amount > from.balance) throw chatFail(400, 1104, "Amount is larger than the balance", null);
        if (amount >= BIO_LIMIT && !(from.id + ":validated").equals(transactionTokens.get(token))) {
            String t = UUID.randomUUID().toString().replace("-", "");
            transactionTokens.put(t, from.id);
            throw chatFail(400, 1010, "Additional authorization required", o("transaction_token", t));
        }
        if (amount >= PIN_LIMIT && amount < BIO_LIMIT && System.currentTimeMillis() - from.pinConfirmedAt > 5 * 60_000)
            throw chatFail(400, 4001, "Passcode required", null);
        if (token != null) transactionTokens.remove(token);
        from.balance -= amount;
        to.balance += amount;
        Tx t = new Tx();
        t.hash = "0x" + UUID.randomUUID().toString().replace("-", "");
        t.fromUser = from.id;
        t.toUser = to.id;
        t.fromAddress = from.address;
        t.toAddress = to.address;
        t.amount = amount;
        t.timestamp = System.currentTimeMillis() / 1000;
        txs.add(t);
        return t;
    }

    /** UserTransaction: type 1 outgoing, 0 incoming; status 0 pending, 1 confirmed, 2 failed. */
    JsonObject txJson(Tx t, Account viewer) {
        return o("hash", t.hash, "type", viewer.id.equals(t.fromUser) ? 1 : 0, "status", t.status,
                "amount", t.amount, "from_user", walletUser(t.fromUser), "to_user", walletUser(t.toUser),
                "from_address", t.fromAddress, "to_address", t.toAddress, "timestamp", t.timestamp);
    }

    JsonElement walletUser(String id) {
        Account a = accounts.get(id);
        if (a == null) return JsonNull.INSTANCE;
        return o("account_id", a.id, "person", o("first_name", strOr(a.person, "first_name"), "last_name", strOr(a.person, "last_name")),
                "avatar", a.avatar == null ? JsonNull.INSTANCE : o("url", a.avatar), "phone_number", phoneJson(a));
    }

    private Account walletOwner(Req r) {
        Account a = auth(r);
        if (!a.id.equals(r.p[0])) throw fail(400, 1101, "Account id does not match");
        return a;
    }

    /** The wallet opens once the account's face is validated; before that its calls fail with 6010 (no logout, no block). */
    private Account faceChecked(Req r) {
        Account a = walletOwner(r);
        if (!a.faceValidated) throw fail(400, 6010, "Face is not validated");
        return a;
    }

    private void wallet() {
        on("GET", "/wallet/api/v1/users/{user_id}/balance", r -> {
            Account a = faceChecked(r);
            long pending = 0;
            String usd = String.valueOf(Math.round(a.balance * USD_PER_HMQ));
            return payload(200, "Balance", o("address", a.address, "token", o("currency", "HMQ", "amount", String.valueOf(a.balance)),
                    "local", o("currency", "USD", "amount", usd), "default", o("currency", "USD", "amount", usd), "pending", String.valueOf(pending)));
        });
        on("POST", "/wallet/api/v1/users/{user_id}/transactions", r -> {
            Account a = faceChecked(r);
            String toUser = r.f("to_user_id"), toAddress = r.f("to_address");
            Account to = toUser != null && !toUser.isEmpty() ? accounts.get(toUser) : toAddress != null ? byAddress(toAddress) : null;
            Tx t = transfer(a, to, Long.parseLong(r.f("amount")), null);
            return payload(200, "Transaction created", o("transactionId", t.hash));
        });
        on("GET", "/wallet/api/v1/users/{user_id}/transactions/{hash}", r -> {
            Account a = faceChecked(r);
            for (Tx t : txs) if (t.hash.equals(r.p[1]) && (a.id.equals(t.fromUser) || a.id.equals(t.toUser))) return payload(200, "Transaction", txJson(t, a));
            throw fail(404, 1200, "Transaction not found");
        });
        on("GET", "/wallet/api/v1/users/{user_id}/transactions", r -> {
            Account a = faceChecked(r);
            List<JsonObject> mine = new ArrayList<>();
            for (int i = txs.size() - 1; i >= 0; i--) {
                Tx t = txs.get(i);
                if (a.id.equals(t.fromUser) || a.id.equals(t.toUser)) mine.add(txJson(t, a));
            }
            int offset = r.q("offset") == null ? 0 : Integer.parseInt(r.q("offset"));
            int limit = r.q("limit") == null ? mine.size() : Integer.parseInt(r.q("limit"));
            return payload(200, "Transactions", arr(mine.subList(Math.min(offset, mine.size()), Math.min(mine.size(), offset + limit))));
        });
        on("GET", "/wallet/api/v1/availability", r -> payload(200, "Wallet availability", o("available", r.q("latitude") != null && !r.q("latitude").isEmpty())));
        on("GET", "/currency/api/v1/usd_exchange", r -> payload(200, "USD to HMQ", o("HMQ", Double.parseDouble(r.q("amount")) / USD_PER_HMQ)));
        on("GET", "/currency/api/v1/hmq_exchange", r -> payload(200, "HMQ to USD", o("USD", Double.parseDouble(r.q("amount")) * USD_PER_HMQ)));
    }

    // ---------------------------------------------------------------- referral and contacts

    private void rewardInvite(Account a) {
        String inviter = invites.remove(digits(a.countryCode) + digits(a.phone));
        if (inviter != null && accounts.containsKey(inviter)) credit(accounts.get(inviter), Math.round(INVITE_REWARD * UNIT));
    }

    private void referral() {
        on("GET", "/hmqref/api/v1/users/{account_id}/referral_link", r -> {
            Account a = walletOwner(r);
            if (a.promoCode == null) a.promoCode = "ALX" + a.id;
            return ok(o("success", true, "data", o("promoCode", a.promoCode, "link", restUrl() + "invite/" + a.promoCode,
                    "message", "Join me on Alnovex with promo code " + a.promoCode)));
        });
        on("POST", "/hmqref/api/v2/invite", r -> {
            Account a = auth(r);
            String phone = digits(str(r.json, "phoneNumber"));
            if (phone.isEmpty()) return ok(o("success", false, "error", "Phone number is missing"));
            if (byFullPhone(phone) != null) return ok(o("success", false, "error", "Already registered"));
            invites.put(phone, a.id);
            if (a.promoCode == null) a.promoCode = "ALX" + a.id;
            return ok(o("success", true, "app_link", restUrl() + "invite/" + a.promoCode));
        });
        on("POST", "/hmq-referral/api/referrals/facial_image", r -> {
            Account a = auth(r);
            a.person.addProperty("referral_facial_image", str(r.json, "facial_image"));
            return payload(200, "Referral saved", null);
        });
        on("GET", "/hmqref-admin/api/v1/public/rewards", r -> {
            Account a = r.me();
            List<JsonObject> rewards = new ArrayList<>(List.of(
                    o("amount", REGISTRATION_REWARD, "currency", "HMQ", "type", "registration"),
                    o("amount", INVITE_REWARD, "currency", "HMQ", "type", "invite"),
                    o("amount", PROMO_REWARD, "currency", "HMQ", "type", "promo_code"),
                    o("amount", RETENTION_REWARD, "currency", "HMQ", "type", "retention")));
            // the face check's reward (what emission pays), while the caller's face is not validated
            if (a == null || !a.faceValidated) rewards.add(o("amount", REGISTRATION_REWARD, "currency", "HMQ", "type", "bioidentification"));
            return ok(o("success", true, "data", arr(rewards)));
        });
        on("POST", "/hmqref/api/v1/users/{account_id}/promo_code_rewards", r -> {
            Account a = walletOwner(r);
            String codeGiven = r.f("promo_code");
            Account owner = null;
            for (Account x : accounts.values()) if (codeGiven != null && codeGiven.equalsIgnoreCase("ALX" + x.id)) owner = x;
            if (owner == null || owner == a) return new Res(400, o("success", false, "error", "Promo code is not valid"));
            if (a.promoUsed) return new Res(400, o("success", false, "error", "A promo code was already used"));
            a.promoUsed = true;
            credit(a, Math.round(PROMO_REWARD * UNIT));
            credit(owner, Math.round(PROMO_REWARD * UNIT));
            return ok(o("success", true, "data", o("rewardAmountHMQ", PROMO_REWARD)));
        });
        on("PUT", "/contact-checker/api/v1/users/{account_id}/group_phone_numbers", r -> {
            Account a = auth(r);
            List<JsonObject> registered = new ArrayList<>(), notRegistered = new ArrayList<>(), invalid = new ArrayList<>(),
                    invited = new ArrayList<>(), registeredInvited = new ArrayList<>();
            JsonArray numbers = r.json.has("phoneNumbers") ? r.json.getAsJsonArray("phoneNumbers") : new JsonArray();
            for (JsonElement n : numbers) {
                String number = n.getAsString();
                String d = digits(number);
                Account x = byFullPhone(number);
                if (d.length() < 6) invalid.add(o("phoneNumber", number));
                else if (x != null) registered.add(o("phoneNumber", number, "accountID", x.id));
                else if (a.id.equals(invites.get(d))) invited.add(o("phoneNumber", number));
                else notRegistered.add(o("phoneNumber", number));
            }
            return ok(o("success", true, "data", o("phoneNumbers", o("registered", arr(registered), "notRegistered", arr(notRegistered),
                    "invalid", arr(invalid), "registeredInvited", arr(registeredInvited), "invited", arr(invited)),
                    "meta", o("totalRegisteredInvitedCount", registeredInvited.size()))));
        });
    }

    // ---------------------------------------------------------------- chat

    static String pmKey(String a, String b) { return a.compareTo(b) < 0 ? "pm:" + a + ":" + b : "pm:" + b + ":" + a; }

    Conv conv(String key, String type, String... members) {
        Conv c = convs.get(key);
        if (c == null) {
            c = new Conv();
            c.key = key;
            c.type = type;
            convs.put(key, c);
        }
        Collections.addAll(c.members, members);
        return c;
    }

    /** The conversation a caller means by (chat type, room id) on the chat paths. */
    Conv convFor(Account me, String chatType, String roomId) {
        switch (chatType) {
            case "groupchat":
            case "group": {
                Group g = groups.get(roomId);
                if (g == null) throw chatFail(404, 1002, "Chat room does not exist", null);
                if (!g.members.contains(me.id)) throw chatFail(403, 1005, "User is not a group member", null);
                return conv("group:" + roomId, "group", g.members.toArray(new String[0]));
            }
            case "bizchat": {
                Store s = stores.get(roomId);
                if (s != null && !s.owner.equals(me.id)) {
                    s.clients.add(me.id);
                    return conv("biz:" + s.id + ":" + me.id, "business", me.id, s.owner);
                }
                throw chatFail(400, 1000, "Incorrect chat room id", null);
            }
            case "hmqcharity": {
                Project p = projects.get(roomId);
                if (p == null) throw chatFail(404, 1002, "Chat room does not exist", null);
                p.followers.add(me.id);
                return conv("charity:" + roomId, "charity", p.owner);
            }
            case "complain":
                return conv("complain:" + roomId, "complain", me.id);
            default: {
                if (ASSISTANT_BOT.equals(roomId)) return conv("bot:" + me.id, "bot", me.id, ASSISTANT_BOT);
                if (NEWS_FEED.equals(roomId)) return conv("feed:" + roomId, "channel", me.id);
                if (SUPPORT.equals(roomId)) return conv("support:" + me.id, "support", me.id, SUPPORT);
                if (!accounts.containsKey(roomId) || roomId.equals(me.id)) throw chatFail(400, 1000, "Incorrect chat room id", null);
                return conv(pmKey(me.id, roomId), "pm", me.id, roomId);
            }
        }
    }

    Msg add(Conv c, String author, String type, String text, String payload) {
        Msg m = new Msg();
        m.id = ids.incrementAndGet();
        m.ts = System.currentTimeMillis() / 1000;
        m.author = author;
        m.type = type;
        m.text = text;
        m.payload = payload;
        if (c.key.startsWith("group:")) m.groupId = c.key.substring(6);
        c.messages.add(m);
        return m;
    }

    /** History shape (MessageResponse), seen by viewer. */
    JsonObject msgJson(Conv c, Msg m, String viewer) {
        JsonObject o = o("MessageId", m.id, "MessageType", m.type, "Text", m.text, "Payload", m.payload == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(payloadFor(m, viewer)),
                "Timestamp", m.ts, "ReadStatus", m.seen, "Seen", m.seen, "Callback", m.callback == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(m.callback),
                "Author", user(m.author));
        if (m.groupId != null) {
            Group g = groups.get(m.groupId);
            o.addProperty("GroupId", m.groupId);
            if (g != null) { o.addProperty("GroupName", g.name); o.addProperty("GroupAvatar", g.avatar); }
        }
        String companion = null;
        for (String id : c.members) if (!id.equals(viewer) && (c.key.startsWith("pm:") || c.key.startsWith("bot:"))) companion = id;
        if (companion != null) {
            Account a = accounts.get(companion);
            o.addProperty("CompanionId", companion);
            o.addProperty("CompanionName", a == null ? "" : (strOr(a.person, "first_name") + " " + strOr(a.person, "last_name")).trim());
            o.addProperty("CompanionAvatar", a == null ? "" : a.avatar);
        }
        return o;
    }

    /** Live shape (DataMessageResponse) that ChatPresenter.onMessageReceived reads. */
    JsonObject liveJson(Msg m, String recipient) {
        JsonObject data = o("MessageId", m.id, "MessageType", m.type, "Text", m.text, "Timestamp", m.ts, "ReadStatus", m.seen, "Seen", m.seen,
                "Payload", m.payload == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(m.payload), "Author", user(m.author));
        if (m.groupId != null) {
            data.addProperty("GroupId", m.groupId);
            Group g = groups.get(m.groupId);
            if (g != null) data.addProperty("GroupName", g.name);
        }
        Account to = accounts.get(recipient);
        return o("OnlineDelivered", to != null && to.online, "Callback", m.callback == null ? false : m.callback, "Data", data, "Recipient", user(recipient));
    }

    /** Sends a message to every member but the author on their /chat/&lt;accountId&gt; topics. */
    void deliver(Conv c, Msg m) {
        for (String member : c.members) {
            if (member.equals(m.author)) continue;
            if (broker != null) broker.deliver("/chat/" + member, GSON.toJson(liveJson(m, member)));
        }
    }

    /** A notification that is delivered but not kept (typing, allseen, online/offline). */
    void notify(String to, String from, String text, String groupId) {
        Msg m = new Msg();
        m.id = 0;
        m.ts = System.currentTimeMillis() / 1000;
        m.author = from;
        m.type = "Notification";
        m.text = text;
        m.groupId = groupId;
        if (broker != null) broker.deliver("/chat/" + to, GSON.toJson(liveJson(m, to)));
    }

    /** What a client published on /chat|group|bizchat|hmqcharity|complain/&lt;room&gt;. */
    synchronized void onPublish(String accountId, String topic, String payload) {
        Account me = accounts.get(accountId);
        if (me == null) return;
        String[] t = topic.split("/");
        if (t.length < 3) return;
        String kind = t[1], room = t[2];
        JsonObject body;
        try {
            body = new JsonParser().parse(payload).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String type = str(body, "MessageType"), text = strOr(body, "Text");
        if ("notifications".equals(room)) {
            // "online:<id>" / "away:<id>": passed to everyone who shares a one-to-one room
            me.online = text.startsWith("online");
            for (Conv c : convs.values())
                if (c.key.startsWith("pm:") && c.members.contains(me.id))
                    for (String other : c.members) if (!other.equals(me.id)) notify(other, me.id, (me.online ? "online:" : "offline:") + me.id, null);
            return;
        }
        if ("UserAction".equals(type) && body.has("MessageId")) {
            // an option tapped in a bot message: kept on that message, as api/chat/user_action does
            for (Conv c : convs.values()) for (Msg m : c.messages) if (m.id == body.get("MessageId").getAsLong() && c.members.contains(me.id)) act(me, m, body);
            return;
        }
        if (t.length > 3 || "bot_assistant".equals(room)) return;
        Conv c;
        try {
            Store own = null;
            for (Store s : stores.values()) if (s.owner.equals(me.id)) own = s;
            // a store's owner writes to /bizchat/<client id>; a client to /bizchat/<store id>
            c = "bizchat".equals(kind) && own != null && accounts.containsKey(room) ? bizConv(me, own.id, room)
                    : convFor(me, "chat".equals(kind) ? "chat" : kind, room);
        } catch (Fail f) {
            return;
        }
        boolean group = c.key.startsWith("group:");
        if ("Notification".equalsIgnoreCase(type)) {
            if (text.startsWith("allseen")) {
                for (Msg m : c.messages) if (!m.author.equals(me.id)) m.seen = true;
                for (String other : c.members) if (!other.equals(me.id)) notify(other, me.id, "allseen:" + (group ? room : me.id), group ? room : null);
            } else if (text.startsWith("typing")) {
                for (String other : c.members) if (!other.equals(me.id)) notify(other, me.id, "typing:" + (group ? room : me.id), group ? room : null);
            }
            return;
        }
        Msg m = add(c, me.id, type == null ? "Simple" : type, text, str(body, "Payload"));
        deliver(c, m);
    }

    private List<JsonObject> page(Conv c, Req r, String viewer) {
        List<Msg> all = c.messages;
        int count = r.q("Count") == null ? 30 : Integer.parseInt(r.q("Count"));
        List<Msg> out;
        if (r.q("MiddleId") != null) {
            long mid = Long.parseLong(r.q("MiddleId"));
            int i = 0;
            while (i < all.size() && all.get(i).id < mid) i++;
            int from = Math.max(0, i - count / 2);
            out = all.subList(from, Math.min(all.size(), from + count));
        } else if (r.q("IdOffset") != null) {
            long off = Long.parseLong(r.q("IdOffset"));
            List<Msg> side = new ArrayList<>();
            for (Msg m : all) if ("true".equals(r.q("IsNewer")) ? m.id > off : m.id < off) side.add(m);
            out = "true".equals(r.q("IsNewer")) ? side.subList(0, Math.min(count, side.size())) : side.subList(Math.max(0, side.size() - count), side.size());
        } else {
            out = all.subList(Math.max(0, all.size() - count), all.size());
        }
        List<JsonObject> list = new ArrayList<>();
        for (Msg m : out) list.add(msgJson(c, m, viewer));
        return list;
    }

    JsonObject roomJson(Conv c, String viewer) {
        int unread = 0;
        for (Msg m : c.messages) if (!m.seen && !m.author.equals(viewer)) unread++;
        Msg last = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
        Long muted = c.mutedUntil.get(viewer);
        JsonObject o = o("Status", muted != null && muted > System.currentTimeMillis() ? 0 : 1, "UnreadMessagesCount", unread,
                "LastMessage", last == null ? JsonNull.INSTANCE : msgJson(c, last, viewer));
        if (c.key.startsWith("pm:")) {
            String other = null;
            for (String id : c.members) if (!id.equals(viewer)) other = id;
            o.add("Companion", user(other));
            o.addProperty("chatType", "pm");
        } else if (c.key.startsWith("bot:")) {
            o.add("Companion", user(ASSISTANT_BOT));
            o.addProperty("chatType", "bot");
        } else if (c.key.startsWith("feed:")) {
            o.add("Companion", user(NEWS_FEED));
            o.addProperty("chatType", "channel");
        } else if (c.key.startsWith("group:")) {
            o.add("Group", groupJson(groups.get(c.key.substring(6)), viewer));
            o.addProperty("chatType", "group");
        } else if (c.key.startsWith("biz:")) {
            Store s = stores.get(c.key.split(":")[1]);
            o.add("Business", storeJson(s));
            if (s.owner.equals(viewer)) o.add("Companion", user(c.key.split(":")[2]));
            o.addProperty("chatType", "business");
        } else if (c.key.startsWith("charity:")) {
            o.add("Charity", projectJson(projects.get(c.key.substring(8))));
            o.addProperty("chatType", "charity");
        }
        return o;
    }

    JsonObject groupJson(Group g, String viewer) {
        List<JsonObject> members = new ArrayList<>();
        for (String id : g.members) members.add(user(id));
        Long muted = convs.containsKey("group:" + g.id) ? convs.get("group:" + g.id).mutedUntil.get(viewer) : null;
        return o("RoomId", g.id, "Name", g.name, "Description", g.description, "Avatar", g.avatar == null ? "" : g.avatar,
                "Avatar200", g.avatar == null ? "" : g.avatar, "AdminId", g.admin, "Members", arr(members),
                "Notifications", muted != null && muted > System.currentTimeMillis() ? 0 : 1);
    }

    /** A transaction message in a room, as the app's MessageTransformer reads it. */
    private Res sendTransaction(Account me, Conv c, Account to, JsonObject body) {
        long amount = body.has("amount_hmq") ? body.get("amount_hmq").getAsLong() : 0;
        Tx t = transfer(me, to, amount, str(body, "token"));
        Msg m = add(c, me.id, "HMQTransaction", strOr(body, "comment"),
                GSON.toJson(o("amount_hmq", amount, "amount_usd", amount * USD_PER_HMQ / UNIT, "status", 1, "confirmed", 1, "hash", t.hash)));
        deliver(c, m);
        return ok(msgJson(c, m, me.id));
    }

    private Res requestTransaction(Account me, Conv c, JsonObject body) {
        long amount = body.has("amount_hmq") ? body.get("amount_hmq").getAsLong() : 0;
        if (amount <= 0) throw chatFail(400, 1103, "Amount must be positive", null);
        Msg m = add(c, me.id, "HMQTransferRequest", strOr(body, "comment"),
                GSON.toJson(o("amount_hmq", amount, "amount_usd", amount * USD_PER_HMQ / UNIT, "status", 0, "confirmed", 0)));
        deliver(c, m);
        return ok(msgJson(c, m, me.id));
    }

    /** confirmed 1 pays the request, 2 declines it, 3 cancels it (by its author). */
    private Res confirmTransaction(Account me, Conv c, JsonObject body) {
        long id = Long.parseLong(str(body, "message_id"));
        Msg req = null;
        for (Msg m : c.messages) if (m.id == id && "HMQTransferRequest".equals(m.type)) req = m;
        if (req == null) throw chatFail(404, 1200, "Transfer request not found", null);
        JsonObject p = new JsonParser().parse(req.payload).getAsJsonObject();
        if (p.get("confirmed").getAsInt() != 0) throw chatFail(400, 1201, "Transfer request is already closed", null);
        int confirmed = body.get("confirmed").getAsInt();
        String status;
        if (confirmed == 1) {
            if (req.author.equals(me.id)) throw chatFail(400, 1101, "Cannot pay your own request", null);
            transfer(me, accounts.get(req.author), p.get("amount_hmq").getAsLong(), str(body, "token"));
            status = "transferApproved";
        } else if (confirmed == 2) {
            status = "transferRejected";
        } else {
            if (!req.author.equals(me.id)) throw chatFail(400, 1101, "Only the author can cancel", null);
            status = "transferCancelled";
        }
        p.addProperty("confirmed", confirmed);
        p.addProperty("status", confirmed == 1 ? 1 : 2);
        req.payload = GSON.toJson(p);
        for (String member : c.members) notify(member, me.id, status + ":" + req.id, req.groupId);
        return ok(msgJson(c, req, me.id));
    }

    private Res upload(Req r, Conv c, Account me, String type) {
        Part part = requirePart(r);
        String url = fileUrl(r, part);
        if ("FileMessage".equals(type)) {
            String name = r.part("original_name") != null ? r.part("original_name") : part.fileName;
            int dot = name == null ? -1 : name.lastIndexOf('.');
            url += "?name=" + name + "&extension=" + (dot < 0 ? "" : name.substring(dot + 1)) + "&file_size=" + part.data.length;
        }
        Msg m = add(c, me.id, type, url, null);
        deliver(c, m);
        return ok(o("MessageId", m.id, "URL", url));
    }

    private void chat() {
        // mobileTopUp: the app pairs each HMQ amount in allowedAmounts with the local amount at the same index of allowedCurrencies.
        // the chat service's major version; a newer one (setting alnovex.chat.major) asks the app to update
        on("GET", "/api/chat/v1/api_version", r -> ok(o("major", Integer.getInteger("alnovex.chat.major", 1), "minor", 0, "service_name", "chat", "features", o("mobileTopUp", o("allowedAmounts", GSON.toJsonTree(List.of(5, 10, 20)), "allowedCurrencies", GSON.toJsonTree(List.of(1, 2, 4)), "currencyName", "USD"), "showContacts", true))));
        on("GET", "/api/chat/rooms", r -> {
            Account me = auth(r);
            // every reader has the news feed's one conversation
            convFor(me, "chat", NEWS_FEED);
            List<Conv> mine = new ArrayList<>();
            for (Conv c : convs.values()) if (c.members.contains(me.id) && (c.key.startsWith("pm:") || c.key.startsWith("bot:") || c.key.startsWith("feed:") || c.key.startsWith("group:") || c.key.startsWith("charity:") || c.key.startsWith("biz:") && !stores.get(c.key.split(":")[1]).owner.equals(me.id))) mine.add(c);
            mine.sort((a, b) -> Long.compare(lastId(b), lastId(a)));
            List<JsonObject> list = new ArrayList<>();
            for (Conv c : mine) list.add(roomJson(c, me.id));
            // the owner's store is one room over its clients' chats, placed by their newest message
            for (Store s : stores.values()) {
                if (!s.owner.equals(me.id)) continue;
                Conv latest = null;
                int unread = 0;
                for (Conv c : convs.values()) {
                    if (!c.key.startsWith("biz:" + s.id + ":")) continue;
                    for (Msg m : c.messages) if (!m.seen && !m.author.equals(me.id)) unread++;
                    if (latest == null || lastId(c) > lastId(latest)) latest = c;
                }
                JsonObject room = latest == null ? o("Status", 1, "LastMessage", JsonNull.INSTANCE) : roomJson(latest, me.id);
                room.remove("Companion");
                room.add("Business", storeJson(s));
                room.addProperty("chatType", "business");
                room.addProperty("UnreadMessagesCount", unread);
                int at = 0;
                while (at < mine.size() && latest != null && lastId(mine.get(at)) >= lastId(latest)) at++;
                list.add(latest == null ? list.size() : at, room);
            }
            return ok(arr(list));
        });
        on("POST", "/api/chat/{user_id}/room", r -> {
            Account me = auth(r);
            convFor(me, "chat", r.p[0]);
            return ok(o("Message", "ok"));
        });
        on("POST", "/api/chat/user_action", r -> {
            Account me = auth(r);
            long id = Long.parseLong(str(r.json, "MessageId") != null ? str(r.json, "MessageId") : strOr(r.json, "message_id"));
            for (Conv c : convs.values())
                for (Msg m : c.messages)
                    if (m.id == id) {
                        act(me, m, r.json);
                        // a rating is answered with plain text (ChatService.sendRating reads a String)
                        return ok("Rating".equals(str(r.json, "message_type")) ? new com.google.gson.JsonPrimitive("ok") : msgJson(c, m, me.id));
                    }
            throw chatFail(404, 1200, "Message not found", null);
        });
        on("GET", "/api/chat/newsfeed/{id}", r -> {
            Account me = auth(r);
            long id = Long.parseLong(r.p[0]);
            for (Conv c : convs.values()) for (Msg m : c.messages) if (m.id == id && (c.members.contains(me.id) || c.key.startsWith("charity:"))) return ok(msgJson(c, m, me.id));
            throw chatFail(404, 1200, "Message not found", null);
        });
        on("GET", "/api/chat/search/{query}", r -> {
            Account me = auth(r);
            String q = r.p[0].toLowerCase();
            List<JsonObject> list = new ArrayList<>();
            // the search opens a hit as a one-to-one, bot or group chat, by its companion or group
            for (Conv c : convs.values())
                if (c.members.contains(me.id) && (c.key.startsWith("pm:") || c.key.startsWith("bot:") || c.key.startsWith("group:")))
                    for (Msg m : c.messages) if ("Simple".equals(m.type) && m.text != null && m.text.toLowerCase().contains(q)) list.add(msgJson(c, m, me.id));
            return ok(arr(list));
        });
        on("POST", "/api/chat/setpushudid", r -> {
            auth(r).fcm = str(r.json, "DeviceUDID");
            return ok(o("Message", "ok"));
        });
        on("POST", "/api/chat/setgps", r -> {
            Account me = auth(r);
            try {
                me.lat = Double.parseDouble(strOr(r.json, "Latitude").isEmpty() ? strOr(r.json, "latitude") : strOr(r.json, "Latitude"));
                me.lon = Double.parseDouble(strOr(r.json, "Longitude").isEmpty() ? strOr(r.json, "longitude") : strOr(r.json, "Longitude"));
            } catch (NumberFormatException ignored) {
                // no usable position
            }
            return ok(o("Message", "ok"));
        });
        on("POST", "/api/contactstatus", r -> {
            auth(r);
            List<JsonObject> list = new ArrayList<>();
            JsonArray ids = r.json.has("AccountIDs") ? r.json.getAsJsonArray("AccountIDs") : new JsonArray();
            for (JsonElement id : ids) {
                Account a = accounts.get(id.getAsString());
                list.add(o("AccountID", id.getAsString(), "IsOnline", a != null && a.online));
            }
            return ok(arr(list));
        });
        // Mobile top-up of the account's own phone: the HMQ amount is paid out of the wallet.
        on("POST", "/api/mobiletopup", r -> {
            Account me = auth(r);
            if (str(r.json, "accountId") != null && !me.id.equals(str(r.json, "accountId"))) throw chatFail(400, 1101, "Account id does not match", null);
            if (!me.phoneValidated) throw chatFail(400, 1100, "The account has no validated phone number", null);
            long amount = Math.round(Double.parseDouble(strOr(r.json, "amount").isEmpty() ? "0" : strOr(r.json, "amount")) * UNIT);
            if (amount <= 0) throw chatFail(400, 1103, "Amount must be positive", null);
            if (amount > me.balance) throw chatFail(400, 1104, "Amount is larger than the balance", null);
            me.balance -= amount;
            Tx t = new Tx();
            t.hash = "0x" + UUID.randomUUID().toString().replace("-", "");
            t.fromUser = me.id;
            t.fromAddress = me.address;
            t.toUser = "0";
            t.toAddress = "mobiletopup";
            t.amount = amount;
            t.timestamp = System.currentTimeMillis() / 1000;
            txs.add(t);
            return ok(o("Message", "ok", "TransactionId", t.hash));
        });
        on("POST", "/api/chat/send_to_address", r -> {
            Account me = auth(r);
            Account to = byAddress(strOr(r.json, "Address"));
            if (to == null) throw chatFail(400, 1008, "Receiver's wallet is not available", null);
            return sendTransaction(me, convFor(me, "chat", to.id), to, r.json);
        });
        on("POST", "/api/chat/{room_id}/hmq_transaction", r -> {
            Account me = auth(r);
            return sendTransaction(me, convFor(me, "chat", r.p[0]), accounts.get(r.p[0]), r.json);
        });
        on("POST", "/api/chat/{room_id}/hmq_transfer_request", r -> {
            Account me = auth(r);
            return requestTransaction(me, convFor(me, "chat", r.p[0]), r.json);
        });
        on("POST", "/api/chat/{room_id}/hmq_confirm_request", r -> {
            Account me = auth(r);
            return confirmTransaction(me, convFor(me, "chat", r.p[0]), r.json);
        });
        // the paths shared by one-to-one and group rooms: {chat_type} is "chat" or "groupchat"
        on("GET", "/api/{chat_type}/{room_id}/messages", r -> {
            Account me = auth(r);
            Conv c = convFor(me, r.p[0], r.p[1]);
            return ok(arr(page(c, r, me.id)));
        });
        on("POST", "/api/{chat_type}/{room_id}/message", r -> {
            Account me = auth(r);
            Conv c = convFor(me, r.p[0], r.p[1]);
            Msg m = add(c, me.id, "Simple", strOr(r.json, "Text"), null);
            deliver(c, m);
            return ok(o("MessageId", m.id));
        });
        on("POST", "/api/{chat_type}/{room_id}/singleimage", r -> upload(r, convFor(auth(r), r.p[0], r.p[1]), auth(r), "SingleImage"));
        on("POST", "/api/{chat_type}/{room_id}/voicemessage", r -> upload(r, convFor(auth(r), r.p[0], r.p[1]), auth(r), "VoiceMessage"));
        on("POST", "/api/{chat_type}/{room_id}/filemessage", r -> upload(r, convFor(auth(r), r.p[0], r.p[1]), auth(r), "FileMessage"));
        on("POST", "/api/{chat_type}/{room_id}/notifications_enable", r -> {
            Account me = auth(r);
            convFor(me, r.p[0], r.p[1]).mutedUntil.remove(me.id);
            return ok(o("Message", "ok"));
        });
        on("POST", "/api/{chat_type}/{room_id}/notifications_disable", r -> {
            Account me = auth(r);
            String minutes = str(r.json, "Minutes");
            // no Minutes, or 0 (notifications off), mutes for good
            long until = minutes == null || Long.parseLong(minutes) == 0 ? Long.MAX_VALUE : System.currentTimeMillis() + Long.parseLong(minutes) * 60_000;
            convFor(me, r.p[0], r.p[1]).mutedUntil.put(me.id, until);
            return ok(o("Message", "ok"));
        });
    }

    /** A message's payload as viewer sees it: the option viewer last picked is marked selected. */
    String payloadFor(Msg m, String viewer) {
        if (!m.payload.startsWith("{") || !m.payload.contains("\"actions\"")) return m.payload;
        JsonObject p = new JsonParser().parse(m.payload).getAsJsonObject();
        JsonObject mine = obj(obj(p, "actions"), viewer);
        String item = str(mine.has("Payload") ? obj(mine, "Payload") : obj(mine, "payload"), "item_id");
        for (String key : new String[]{"message_options", "action_options", "navigate_options"})
            if (p.has(key) && p.get(key).isJsonArray())
                for (JsonElement e : p.getAsJsonArray(key)) e.getAsJsonObject().addProperty("selected", item != null && item.equals(str(e.getAsJsonObject(), "id")));
        return GSON.toJson(p);
    }

    /** Keeps a user's action on a message (option tap, rating, view) in its payload under "actions". */
    void act(Account me, Msg m, JsonObject action) {
        JsonObject p = m.payload != null && m.payload.startsWith("{") ? new JsonParser().parse(m.payload).getAsJsonObject() : new JsonObject();
        JsonObject actions = obj(p, "actions");
        actions.add(me.id, action);
        p.add("actions", actions);
        if (!"Simple".equals(m.type) || m.payload != null) m.payload = GSON.toJson(p);
    }

    /**
     * A post by a bot, channel or the support desk, whose logic is the real server's and not the
     * stand-in's (tests script it): the assistant bot and support write in an account's own room
     * with them, the news feed in the feed its readers share. Delivered like any message; returns
     * its id.
     */
    public synchronized long post(String accountId, String room, String type, String text, String payload) {
        Conv c = convFor(account(accountId), "chat", room);
        Msg m = add(c, room, type, text, payload);
        deliver(c, m);
        return m.id;
    }

    /** Message ids grow with each message, so they order messages of the same second. */
    private static long lastId(Conv c) {
        return c.messages.isEmpty() ? 0 : c.messages.get(c.messages.size() - 1).id;
    }

    // ---------------------------------------------------------------- groups

    private Group ownGroup(Account me, String id) {
        Group g = groups.get(id);
        if (g == null) throw chatFail(404, 1002, "Chat room does not exist", null);
        if (!g.members.contains(me.id)) throw chatFail(403, 1005, "User is not a group member", null);
        return g;
    }

    /** A "GroupMembers" event ("joined:", "left:", "removed:") kept in the group and sent to its members. */
    private void groupEvent(Group g, String author, String text) {
        Conv c = conv("group:" + g.id, "group", g.members.toArray(new String[0]));
        Msg m = add(c, author, "GroupMembers", text, null);
        deliver(c, m);
    }

    private void groupChat() {
        on("POST", "/api/groupchat/room", r -> {
            Account me = auth(r);
            String name = strOr(r.json, "RoomName").trim();
            if (name.length() < 3) throw chatFail(400, 1003, "Chat room name is too short", null);
            Group g = new Group();
            g.id = newId();
            g.name = name;
            g.description = strOr(r.json, "RoomDescription");
            g.admin = me.id;
            g.members.add(me.id);
            if (r.json.has("Members")) for (JsonElement e : r.json.getAsJsonArray("Members")) if (accounts.containsKey(e.getAsString())) g.members.add(e.getAsString());
            groups.put(g.id, g);
            conv("group:" + g.id, "group", g.members.toArray(new String[0]));
            return ok(o("ChatRoomId", g.id));
        });
        on("GET", "/api/groupchat/{room_id}/room", r -> {
            Account me = auth(r);
            Group g = ownGroup(me, r.p[0]);
            return ok(o("Group", groupJson(g, me.id)));
        });
        on("POST", "/api/groupchat/{room_id}/join", r -> {
            Account me = auth(r);
            Group g = groups.get(r.p[0]);
            if (g == null) throw chatFail(404, 1002, "Chat room does not exist", null);
            if (g.members.contains(me.id)) throw chatFail(400, 1001, "User is already a member of the group", null);
            g.members.add(me.id);
            groupEvent(g, me.id, "joined:" + me.id);
            return ok(o("Message", "ok"));
        });
        Handler leave = r -> {
            Account me = auth(r);
            Group g = ownGroup(me, r.p[0]);
            groupEvent(g, me.id, "left:" + me.id);
            g.members.remove(me.id);
            convs.get("group:" + g.id).members.remove(me.id);
            if (g.admin.equals(me.id) && !g.members.isEmpty()) g.admin = g.members.iterator().next();
            return ok(o("Message", "ok"));
        };
        on("DELETE", "/api/groupchat/{room_id}/leave", leave);
        on("DELETE", "/api/groupchat/{room_id}/leave_getlist", r -> {
            leave.handle(r);
            Account me = auth(r);
            List<JsonObject> list = new ArrayList<>();
            for (Conv c : convs.values()) if (c.members.contains(me.id) && (c.key.startsWith("pm:") || c.key.startsWith("group:"))) list.add(roomJson(c, me.id));
            return ok(arr(list));
        });
        on("DELETE", "/api/groupchat/{room_id}/remove", r -> {
            Account me = auth(r);
            Group g = ownGroup(me, r.p[0]);
            if (!g.admin.equals(me.id)) throw chatFail(403, 1006, "Only the admin can remove members", null);
            String user = strOr(r.json, "UserId");
            if (!g.members.contains(user)) throw chatFail(400, 1005, "User is not a group member", null);
            groupEvent(g, me.id, "removed:" + user);
            g.members.remove(user);
            convs.get("group:" + g.id).members.remove(user);
            Msg m = new Msg();
            m.author = me.id;
            m.type = "GroupMembers";
            m.text = "removedFromGroup:" + g.id;
            m.groupId = g.id;
            m.ts = System.currentTimeMillis() / 1000;
            if (broker != null) broker.deliver("/chat/" + user, GSON.toJson(liveJson(m, user)));
            return ok(o("Message", "ok"));
        });
        on("POST", "/api/groupchat/{room_id}/invite", r -> {
            Account me = auth(r);
            Group g = ownGroup(me, r.p[0]);
            if (r.json.has("UserIds")) for (JsonElement e : r.json.getAsJsonArray("UserIds")) {
                String id = e.getAsString();
                if (accounts.containsKey(id) && g.members.add(id)) {
                    convs.get("group:" + g.id).members.add(id);
                    groupEvent(g, id, "joined:" + id);
                }
            }
            return ok(o("Message", "ok"));
        });
        on("POST", "/api/groupchat/{room_id}/avatar", r -> {
            Account me = auth(r);
            Group g = ownGroup(me, r.p[0]);
            g.avatar = fileUrl(r, requirePart(r));
            for (String member : g.members) notify(member, me.id, "groupinfo:" + g.id, g.id);
            return ok(o("Message", "ok"));
        });
        on("POST", "/api/groupchat/{room_id}/info", r -> {
            Account me = auth(r);
            Group g = ownGroup(me, r.p[0]);
            String name = str(r.json, "RoomName");
            if (name != null && name.trim().length() < 3) throw chatFail(400, 1003, "Chat room name is too short", null);
            if (name != null) g.name = name.trim();
            if (str(r.json, "RoomDescription") != null) g.description = str(r.json, "RoomDescription");
            for (String member : g.members) notify(member, me.id, "groupinfo:" + g.id, g.id);
            return ok(o("Message", "ok"));
        });
        on("DELETE", "/api/groupchat/{room_id}/deletegroup", r -> {
            Account me = auth(r);
            Group g = ownGroup(me, r.p[0]);
            if (!g.admin.equals(me.id)) throw chatFail(403, 1006, "Only the admin can delete the group", null);
            for (String member : g.members) {
                Msg m = new Msg();
                m.author = me.id;
                m.type = "GroupMembers";
                m.text = "roomDeleted:" + g.id;
                m.groupId = g.id;
                m.ts = System.currentTimeMillis() / 1000;
                if (broker != null) broker.deliver("/chat/" + member, GSON.toJson(liveJson(m, member)));
            }
            groups.remove(g.id);
            convs.remove("group:" + g.id);
            return ok(o("Message", "ok"));
        });
    }

    // ---------------------------------------------------------------- stores (business chats)

    JsonObject storeJson(Store s) {
        JsonObject o = s.info.deepCopy();
        o.addProperty("RoomId", s.id);
        o.addProperty("OwnerId", s.owner);
        o.addProperty("Name", s.name);
        o.addProperty("Description", s.description == null ? "" : s.description);
        o.addProperty("Avatar", s.avatar == null ? "" : s.avatar);
        o.add("Categories", GSON.toJsonTree(s.categories));
        return o;
    }

    private Store ownStore(Account me) {
        for (Store s : stores.values()) if (s.owner.equals(me.id)) return s;
        throw chatFail(404, 1002, "You have no business chat", null);
    }

    private void storeInfo(Store s, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) s.info.add(e.getKey(), e.getValue());
        if (str(body, "Name") != null) s.name = str(body, "Name").trim();
        if (str(body, "Description") != null) s.description = str(body, "Description");
        if (body.has("Categories") && body.get("Categories").isJsonArray()) {
            s.categories.clear();
            for (JsonElement t : body.getAsJsonArray("Categories")) s.categories.add(t.getAsString());
        }
    }

    private List<JsonObject> searchStores(String query, List<String> tags) {
        List<JsonObject> list = new ArrayList<>();
        for (Store s : stores.values()) {
            String hay = (s.name + " " + s.description + " " + s.categories).toLowerCase();
            boolean match = query == null || query.isEmpty() || hay.contains(query.toLowerCase());
            for (String t : tags) match &= s.categories.stream().anyMatch(x -> x.equalsIgnoreCase(t));
            if (match) list.add(o("Business", storeJson(s), "chatType", "business", "Status", 1, "UnreadMessagesCount", 0));
        }
        return list;
    }

    private void businessChat() {
        on("POST", "/api/bizchat/create", r -> {
            Account me = auth(r);
            // Code 400: ChatBusinessCreateActivity shows the message of a 400 and keeps the form open
            for (Store s : stores.values()) if (s.owner.equals(me.id)) throw chatFail(400, 400, "You already have a business chat", null);
            if (strOr(r.json, "Name").trim().length() < 3) throw chatFail(400, 400, "Chat room name is too short", null);
            Store s = new Store();
            s.id = newId();
            s.owner = me.id;
            storeInfo(s, r.json);
            stores.put(s.id, s);
            // the store opens its conversation with a first message, so the owner's chat row shows before any client writes
            Conv c = conv("biz:" + s.id + ":" + s.id, "business", me.id);
            add(c, s.id, "Simple", s.name + " is open for clients", null);
            return ok(o("Message", "ok", "RoomId", s.id));
        });
        on("POST", "/api/bizchat/info", r -> {
            Store s = ownStore(auth(r));
            storeInfo(s, r.json);
            return ok(o("Message", "ok", "RoomId", s.id));
        });
        on("DELETE", "/api/bizchat/room", r -> {
            Store s = ownStore(auth(r));
            stores.remove(s.id);
            convs.keySet().removeIf(k -> k.startsWith("biz:" + s.id + ":"));
            return ok(o("Message", "ok"));
        });
        on("POST", "/api/bizchat/avatar", r -> {
            Store s = ownStore(auth(r));
            s.avatar = fileUrl(r, requirePart(r));
            return ok(o("Message", "ok", "URL", s.avatar));
        });
        on("GET", "/api/bizchat/rooms", r -> {
            Account me = auth(r);
            Store s = ownStore(me);
            List<JsonObject> list = new ArrayList<>();
            for (String client : s.clients) list.add(roomJson(conv("biz:" + s.id + ":" + client, "business", client, s.owner), me.id));
            return ok(arr(list));
        });
        on("GET", "/api/bizchat/top_categories", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Store s : stores.values()) for (String c : s.categories) counts.merge(c, 1, Integer::sum);
            List<String> top = new ArrayList<>(counts.keySet());
            top.sort((a, b) -> counts.get(b) - counts.get(a));
            return ok(o("Categories", GSON.toJsonTree(top)));
        });
        on("GET", "/api/bizchat/room/{id}", r -> {
            Account me = auth(r);
            Store s = stores.get(r.p[0]);
            if (s == null) throw chatFail(404, 1002, "Chat room does not exist", null);
            return ok(s.owner.equals(me.id) ? o("Business", storeJson(s), "chatType", "business", "Status", 1, "UnreadMessagesCount", 0)
                    : roomJson(conv("biz:" + s.id + ":" + me.id, "business", me.id, s.owner), me.id));
        });
        on("GET", "/api/bizchat/search/{query}", r -> { auth(r); return ok(arr(searchStores(r.p[0], Collections.emptyList()))); });
        on("GET", "/api/bizchat/search", r -> { auth(r); return ok(arr(searchStores(r.q("query"), r.qs("tags")))); });
        on("GET", "/api/bizchat/{id}/add", r -> {
            Account me = auth(r);
            Store s = stores.get(r.p[0]);
            if (s == null) throw chatFail(404, 1002, "Chat room does not exist", null);
            if (s.owner.equals(me.id)) throw chatFail(400, 1000, "Incorrect chat room id", null);
            s.clients.add(me.id);
            conv("biz:" + s.id + ":" + me.id, "business", me.id, s.owner);
            return ok(o("Message", "ok"));
        });
        on("POST", "/api/bizchat/{biz_chat_id}/{client_id}/hmq_transaction", r -> {
            Account me = auth(r);
            Conv c = bizConv(me, r.p[0], r.p[1]);
            Store s = stores.get(r.p[0]);
            return sendTransaction(me, c, accounts.get(me.id.equals(s.owner) ? r.p[1] : s.owner), r.json);
        });
        on("POST", "/api/bizchat/{biz_chat_id}/{client_id}/hmq_transfer_request", r -> {
            Account me = auth(r);
            return requestTransaction(me, bizConv(me, r.p[0], r.p[1]), r.json);
        });
        on("POST", "/api/bizchat/{biz_chat_id}/{client_id}/hmq_confirm_request", r -> {
            Account me = auth(r);
            return confirmTransaction(me, bizConv(me, r.p[0], r.p[1]), r.json);
        });
        on("POST", "/api/bizchat/{biz_chat_id}/{client_id}/singleimage", r -> upload(r, bizConv(auth(r), r.p[0], r.p[1]), auth(r), "SingleImage"));
        on("POST", "/api/bizchat/{biz_chat_id}/{client_id}/voicemessage", r -> upload(r, bizConv(auth(r), r.p[0], r.p[1]), auth(r), "VoiceMessage"));
        on("POST", "/api/bizchat/{biz_chat_id}/{client_id}/filemessage", r -> upload(r, bizConv(auth(r), r.p[0], r.p[1]), auth(r), "FileMessage"));
        on("GET", "/api/bizchat/{biz_chat_id}/{client_id}", r -> {
            Account me = auth(r);
            return ok(arr(page(bizConv(me, r.p[0], r.p[1]), r, me.id)));
        });
    }

    /**
     * The conversation between a store and one client, from the path's two ids (the caller's own
     * store, if any, and the room): the owner names the client, a client names the store.
     */
    private Conv bizConv(Account me, String first, String second) {
        Store s = stores.get(first);
        if (s == null || !s.owner.equals(me.id) && stores.containsKey(second)) s = stores.get(second);
        if (s == null) throw chatFail(404, 1002, "Chat room does not exist", null);
        String client = s.owner.equals(me.id) ? (s.id.equals(first) ? second : first) : me.id;
        if (!accounts.containsKey(client) || client.equals(s.owner)) throw chatFail(400, 1000, "Incorrect chat room id", null);
        s.clients.add(client);
        return conv("biz:" + s.id + ":" + client, "business", client, s.owner);
    }

    // ---------------------------------------------------------------- charity projects

    JsonObject projectJson(Project p) {
        JsonObject o = p.info.deepCopy();
        o.addProperty("RoomId", p.id);
        o.addProperty("OwnerId", p.owner);
        o.addProperty("Name", p.name);
        o.addProperty("Currency", p.currency);
        o.addProperty("Status", p.status);
        o.addProperty("Raised", p.raised);
        o.addProperty("Created", p.created);
        // a project made without a goal (the UBI form sends none) has a goal of 0
        o.addProperty("Goal", o.has("Goal") ? str(o, "Goal") : "0");
        List<JsonObject> images = new ArrayList<>();
        for (Map.Entry<Long, String> e : p.images.entrySet()) images.add(o("Id", e.getKey(), "URL", e.getValue(), "Type", p.imageTypes.get(e.getKey())));
        o.add("Images", arr(images));
        if (!o.has("Avatar")) o.addProperty("Avatar", p.images.isEmpty() ? "" : p.images.values().iterator().next());
        if (!o.has("Categories")) o.add("Categories", str(p.info, "Type") == null ? new JsonArray() : GSON.toJsonTree(List.of(str(p.info, "Type"))));
        if (!o.has("Supporters")) o.add("Supporters", new JsonArray());
        return o;
    }

    private Project ownProject(Account me) {
        for (Project p : projects.values()) if (p.owner.equals(me.id) && !"deleted".equals(p.status)) return p;
        throw chatFail(404, 1002, "You have no charity project", null);
    }

    private Project project(String id) {
        Project p = projects.get(id);
        if (p == null) throw chatFail(404, 1002, "Project does not exist", null);
        return p;
    }

    private List<JsonObject> searchProjects(Req r, String query) {
        List<Project> found = new ArrayList<>();
        for (Project p : projects.values()) {
            if ("deleted".equals(p.status)) continue;
            String hay = (p.name + " " + p.info).toLowerCase();
            boolean match = query == null || query.isEmpty() || hay.contains(query.toLowerCase());
            if (r.q("status") != null && !"all".equalsIgnoreCase(r.q("status"))) match &= r.q("status").equalsIgnoreCase(p.status);
            if (r.q("account") != null) match &= r.q("account").equals(p.owner);
            for (String t : r.qs("tags")) match &= t.equalsIgnoreCase(str(p.info, "Type")) || hay.contains(t.toLowerCase());
            if (match) found.add(p);
        }
        if ("raised".equalsIgnoreCase(r.q("order"))) found.sort((a, b) -> Double.compare(b.raised, a.raised));
        else if (r.q("order") != null) found.sort((a, b) -> Long.compare(b.created, a.created));
        int offset = r.q("offset") == null ? 0 : Integer.parseInt(r.q("offset"));
        int limit = r.q("limit") == null || Integer.parseInt(r.q("limit")) == 0 ? found.size() : Integer.parseInt(r.q("limit"));
        List<JsonObject> list = new ArrayList<>();
        for (Project p : found.subList(Math.min(offset, found.size()), Math.min(found.size(), offset + limit)))
            list.add(o("Charity", projectJson(p), "chatType", "charity", "Status", 1, "UnreadMessagesCount", 0));
        return list;
    }

    private void charity() {
        on("POST", "/api/hmqcharity/create", r -> {
            Account me = auth(r);
            for (Project p : projects.values()) if (p.owner.equals(me.id) && !"deleted".equals(p.status)) throw chatFail(400, 1009, "You already have a charity project", null);
            // Code 400: CharityProjectCreateActivity keeps the form open to fix the input
            if (strOr(r.json, "Name").trim().length() < 3) throw chatFail(400, 400, "Project name is too short", null);
            Project p = new Project();
            p.id = newId();
            p.owner = me.id;
            p.created = System.currentTimeMillis() / 1000;
            p.info = r.json.deepCopy();
            p.name = strOr(r.json, "Name").trim();
            if (str(r.json, "Currency") != null && !str(r.json, "Currency").isEmpty()) p.currency = str(r.json, "Currency");
            projects.put(p.id, p);
            // the project opens its conversation with a first message, so the owner's chat row shows
            Conv c = conv("charity:" + p.id, "charity", me.id);
            deliver(c, add(c, p.id, "Simple", p.name + " is open for donations", null));
            return ok(o("Message", "ok", "RoomId", p.id));
        });
        on("POST", "/api/hmqcharity/info", r -> {
            Project p = ownProject(auth(r));
            for (Map.Entry<String, JsonElement> e : r.json.entrySet()) p.info.add(e.getKey(), e.getValue());
            if (str(r.json, "Name") != null) p.name = str(r.json, "Name").trim();
            p.info.add("DateUpdated", GSON.toJsonTree(System.currentTimeMillis() / 1000));
            return ok(o("Message", "ok", "RoomId", p.id));
        });
        on("DELETE", "/api/hmqcharity/project", r -> {
            Project p = ownProject(auth(r));
            p.status = "deleted";
            // its conversation goes with it, so the owner's chat list drops the row
            convs.remove("charity:" + p.id);
            return ok(o("Message", "ok"));
        });
        on("POST", "/api/hmqcharity/image", r -> {
            Project p = ownProject(auth(r));
            String url = fileUrl(r, requirePart(r));
            long id = ids.incrementAndGet();
            p.images.put(id, url);
            p.imageTypes.put(id, r.q("type"));
            if ("avatar".equalsIgnoreCase(r.q("type"))) p.info.addProperty("Avatar", url);
            return ok(o("Message", "ok", "Id", id, "URL", url));
        });
        on("DELETE", "/api/hmqcharity/image", r -> {
            Project p = ownProject(auth(r));
            if (p.images.remove(Long.parseLong(r.q("imageId"))) == null) throw chatFail(404, 1200, "Image not found", null);
            p.info.add("DateUpdated", GSON.toJsonTree(System.currentTimeMillis() / 1000));
            return ok(o("Message", "ok"));
        });
        on("GET", "/api/hmqcharity/categories", r -> {
            Set<String> types = new LinkedHashSet<>();
            for (Project p : projects.values()) if (str(p.info, "Type") != null && !str(p.info, "Type").isEmpty()) types.add(str(p.info, "Type"));
            return ok(o("Categories", GSON.toJsonTree(types)));
        });
        on("GET", "/api/hmqcharity/search/{query}", r -> { auth(r); return ok(arr(searchProjects(r, r.p[0]))); });
        on("GET", "/api/hmqcharity/search", r -> { auth(r); return ok(arr(searchProjects(r, r.q("query")))); });
        on("GET", "/api/hmqcharity/room/{id}", r -> {
            Account me = auth(r);
            Project p = project(r.p[0]);
            return ok(roomJson(conv("charity:" + p.id, "charity", p.owner), me.id));
        });
        on("GET", "/api/hmqcharity/project/{id}", r -> { auth(r); return ok(projectJson(project(r.p[0]))); });
        on("GET", "/api/hmqcharity/feed/{id}", r -> {
            Account me = auth(r);
            Project p = project(r.p[0]);
            return ok(arr(page(conv("charity:" + p.id, "charity", p.owner), r, me.id)));
        });
        on("POST", "/api/hmqcharity/{id}/donatemobile", r -> {
            Account me = auth(r);
            Project p = project(r.p[0]);
            if (!"active".equals(p.status)) throw chatFail(400, 1002, "Project is not active", null);
            long amount = Math.round(Double.parseDouble(strOr(r.json, "amount").isEmpty() ? strOr(r.json, "Amount").isEmpty() ? "0" : strOr(r.json, "Amount") : strOr(r.json, "amount")) * UNIT);
            Tx t = transfer(me, accounts.get(p.owner), amount, str(r.json, "token"));
            double hmq = (double) amount / UNIT;
            p.raised += hmq;
            p.followers.add(me.id);
            p.donations.add(o("ToUser", Long.parseLong(p.owner), "Amount", hmq, "AmountUSD", hmq * USD_PER_HMQ, "Currency", "HMQ", "Timestamp", t.timestamp, "From", displayName(me)));
            Conv c = conv("charity:" + p.id, "charity", p.owner);
            // the project posts the donation to its feed (the app has only an incoming layout for it)
            Msg m = add(c, p.id, "IncomingDonation", strOr(r.json, "Message"), GSON.toJson(o("amountHMQ", hmq, "amountUSD", hmq * USD_PER_HMQ, "hash", t.hash, "from", me.id)));
            deliver(c, m);
            return ok(o("code", 200, "message", "Donation received", "Code", 200, "Message", "ok", "TransactionId", t.hash));
        });
        on("GET", "/api/hmqcharity/financial/{id}", r -> {
            auth(r);
            Project p = project(r.p[0]);
            double goal = p.info.has("Goal") ? p.info.get("Goal").getAsDouble() : 0;
            long last = p.donations.isEmpty() ? 0 : p.donations.get(p.donations.size() - 1).get("Timestamp").getAsLong();
            double avg = p.donations.isEmpty() ? 0 : p.raised / p.donations.size();
            return ok(o("Goal", goal, "GoalUSD", goal * USD_PER_HMQ, "GoalProgress", goal == 0 ? 0 : p.raised / goal, "GoalProgressUSD", goal == 0 ? 0 : p.raised / goal,
                    "Currency", p.currency, "DonationHistory", arr(p.donations), "DonationsTotal", p.donations.size(), "LastDonation", last,
                    "AverageDonation", avg, "AverageDonationUSD", avg * USD_PER_HMQ));
        });
        // UBI projects are open to accounts whose phone number is validated and that have no project yet (create allows one).
        on("GET", "/api/hmqcharityubi/availability", r -> {
            Account me = auth(r);
            for (Project p : projects.values()) if (p.owner.equals(me.id) && !"deleted".equals(p.status)) return ok(o("code", 1009, "message", "You already have a charity project", "payload", false));
            return ok(o("code", me.phoneValidated ? 0 : 4013, "message", me.phoneValidated ? "Available" : "Phone number is not validated", "payload", me.phoneValidated));
        });
    }
}
