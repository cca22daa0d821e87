/*
 * Stand-in for the SDK's backend services (config, accounts, pay, account centre, reports and
 * the statistics websocket), which are not reachable here. One small server on 127.0.0.1 with
 * free ports: JDK HttpServer for the HTTP APIs and Java-WebSocket's server for the websocket.
 * It keeps real state from the requests it gets; the app's settings (backend-data.json) say
 * which apps exist with their keys, the remote config and the server list.
 */
package com.galvafen.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.utils.SignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkBackend {

    /** An API answer with a status other than 200. */
    public static class ApiError extends Exception {
        final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One HTTP API: the request parameters in, the data of a 200 answer out. */
    public interface Api {
        Object handle(Map<String, String> params) throws Exception;
    }

    final JSONObject data;
    final Accounts accounts = new Accounts(this);
    final Payments payments = new Payments(this);
    final Center center = new Center(this);
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Api> rawApis = new HashMap<>();
    /** What the backend writes to its log, such as the SMS codes it sends. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    /** Every report the SDK posted: {path, params}. */
    public final List<Map<String, Object>> reports = new CopyOnWriteArrayList<>();
    /** Every websocket message the SDK sent. */
    public final List<String> socketMessages = new CopyOnWriteArrayList<>();
    /** The "User" header of each websocket connection. */
    public final List<String> socketUsers = new CopyOnWriteArrayList<>();

    private final AtomicInteger nextMessage = new AtomicInteger();
    private volatile JSONObject upgrade;
    private HttpServer http;
    private WebSocketServer ws;
    private String httpBase;
    private String wsBase;

    public SdkBackend() {
        try (InputStream in = SdkBackend.class.getResourceAsStream("backend-data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        apis.put("config/init", p -> remoteSetting());
        accounts.install(apis);
        payments.install(apis, rawApis);
        center.install(apis);
        for (String report : new String[]{"report/extraData", "mo.json", "mg.json", "wss/online/additional"}) {
            apis.put(report, p -> {
                Map<String, Object> entry = new HashMap<>();
                entry.put("path", report);
                entry.put("params", p);
                reports.add(entry);
                return new JSONObject();
            });
        }
        apis.put("server/all", p -> {
            JSONObject servers = new JSONObject();
            servers.put("categories", JSON.parseArray(data.getJSONArray("servers").toJSONString()));
            return servers;
        });
        rawApis.put("upgrade/game_2.apk", p -> "stand-in upgrade package, version 2");
        rawApis.put("tools/timestamp", p -> String.valueOf(System.currentTimeMillis() / 1000));
        rawApis.put("tools/clientip", p -> "127.0.0.1");
    }

    public SdkBackend start() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        httpBase = "http://127.0.0.1:" + http.getAddress().getPort() + "/";

        CountDownLatch started = new CountDownLatch(1);
        ws = new WebSocketServer(new InetSocketAddress(loopback, 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                socketUsers.add(handshake.getFieldValue("User"));
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                socketMessages.add(message);
                if ("{\"type\":0}".equals(message)) {
                    conn.send("{\"type\":1}");
                }
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        ws.setReuseAddr(true);
        ws.start();
        started.await(10, TimeUnit.SECONDS);
        wsBase = "ws://127.0.0.1:" + ws.getPort() + "/";
        return this;
    }

    public void stop() throws Exception {
        http.stop(0);
        ws.stop(1000);
    }

    /** The base address the SDK's domains point at; it ends with "/". */
    public String httpBase() {
        return httpBase;
    }

    /** Sends a message to every connected websocket client. */
    public void push(String message) {
        ws.broadcast(message);
    }

    /** Pushes a BQ tracking event (register, login, create_order, payment) to the connected clients. */
    void pushBq(String messageType, JSONObject event) {
        JSONObject body = new JSONObject();
        body.put("messageType", messageType);
        body.put("data", event);
        JSONObject message = new JSONObject();
        message.put("type", 2);
        message.put("route", "bq");
        message.put("msg_id", "bq" + nextMessage.incrementAndGet());
        message.put("data", body);
        push(message.toJSONString());
    }

    /** For tests: config/init offers the upgrade of the data file, forced or not. */
    public void offerUpgrade(boolean force) {
        upgrade = data.getJSONObject("upgrade").clone();
        upgrade.put("isForce", force ? 1 : 0);
    }

    /** For tests: what the pay pages answer from now on (a PayWhatKeys value; unpaid by default). */
    public void setPayAnswer(String what) {
        payments.answer = what;
    }

    /** For tests: the account may no longer log in. */
    public void ban(String username) {
        accounts.byName.get(username).banned = true;
    }

    /** The pay orders created so far, by order number. */
    public Map<String, Map<String, String>> orders() {
        return payments.orders;
    }

    /** The user name a token was given to, or null. */
    public String userOf(String token) {
        Accounts.User user = accounts.tokens.get(token);
        return user == null ? null : user.username;
    }

    public boolean hasSocketClient() {
        return !ws.getConnections().isEmpty();
    }

    private JSONObject remoteSetting() {
        JSONObject setting = data.getJSONObject("setting").clone();
        if (upgrade != null) {
            setting.put("upgrade", upgrade);
        }
        return JSON.parseObject(setting.toJSONString().replace("{http}", httpBase).replace("{ws}", wsBase));
    }

    private void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> params = params(exchange);
            Api raw = rawApis.get(path);
            if (raw != null) {
                respond(exchange, 200, String.valueOf(raw.handle(params)));
                return;
            }
            Api api = apis.get(path);
            if (api == null) {
                respond(exchange, 404, "not found");
                return;
            }
            JSONObject answer = new JSONObject();
            try {
                checkSign(params);
                answer.put("data", api.handle(params));
                answer.put("status", 200);
                answer.put("message", "success");
            } catch (ApiError e) {
                answer.put("status", e.status);
                answer.put("message", e.getMessage());
            }
            respond(exchange, 200, answer.toJSONString());
        } catch (Exception e) {
            try {
                respond(exchange, 500, String.valueOf(e));
            } catch (Exception ignored) {
            }
        }
    }

    /** A signed request must carry the sign of a known app. */
    private void checkSign(Map<String, String> params) throws ApiError {
        if (!params.containsKey(SignUtils.KEY_SIGN)) {
            return;
        }
        String appKey = data.getJSONObject("apps").getString(params.get("app_id"));
        if (appKey == null) {
            throw new ApiError(4001, "应用不存在");
        }
        if (!SignUtils.createSign(params, appKey).equals(params.get(SignUtils.KEY_SIGN))) {
            throw new ApiError(4002, "签名错误");
        }
    }

    void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    private static Map<String, String> params(HttpExchange exchange) throws Exception {
        Map<String, String> params = new TreeMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        String text = body.toString(StandardCharsets.UTF_8.name());
        if (text.startsWith("{")) {
            for (Map.Entry<String, Object> entry : JSON.parseObject(text).entrySet()) {
                params.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        } else {
            parseForm(text, params);
        }
        return params;
    }

    private static void parseForm(String text, Map<String, String> params) throws Exception {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            params.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void respond(HttpExchange exchange, int code, String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (text.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
