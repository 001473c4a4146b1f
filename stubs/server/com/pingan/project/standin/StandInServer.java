/*
 * Stand-in for the school backend, which can't be had here: a small HTTP server (JDK httpserver)
 * that answers the app's form POSTs at .../V4/<Area>/<action> in the backend's reply shape
 * {"status":200,"message":…,"data":…}, keeping its data in memory, loaded from seed.json.
 */
package com.pingan.project.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class StandInServer {

    /** The parts of the backend, each registering the paths it answers. */
    static final Area[] AREAS = {
            new StartArea(),
            new OaRequestArea(),
            new LoginArea(),
            new CircleArea(),
            new MainArea(),
            new QiniuArea(), new HomeworkArea(), new NoticeArea(),
            new AttendanceArea(),
            new OaArea(), new OaSignArea(), new OaContactsArea(),
            new PersonalArea(),
            new CameraArea(),
            new QaOnlineArea(),
            new MyClassArea(), new CollectPhotoArea(), new StuLeaveArea(),
            new FeaturesArea(),
            new TemperatureArea(),
    };

    private final Map<String, Handler> routes = new HashMap<>();
    /** Paths that other services' clients call: no app token is checked. */
    private final Set<String> unsigned = new HashSet<>();
    /** The JVM settings (system properties) the app takes to reach this stand-in. */
    final Map<String, String> settings = new LinkedHashMap<>();
    private final HttpServer http;
    Store store;
    final Crypto crypto = new Crypto();

    public StandInServer(int port) throws IOException {
        store = Store.seed(AREAS);
        for (Area area : AREAS) {
            area.register(this);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.createContext("/files/", this::serveFile);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's HttpUtil takes through the system property app.api.base. */
    public String base() {
        return "http://127.0.0.1:" + port() + "/app_api_v4/index.php/V4/";
    }

    /** app.api.base and the settings the areas added (e.g. the storage's). */
    public Map<String, String> settings() {
        Map<String, String> all = new LinkedHashMap<>(settings);
        all.put("app.api.base", base());
        return all;
    }

    public Store store() {
        return store;
    }

    /** Back to the seed: what earlier calls stored is gone. */
    public void reset() {
        synchronized (this) {
            store = Store.seed(AREAS);
        }
    }

    /** The absolute address of a file this stand-in holds (stubs/server/files), as the app loads it. */
    String fileUrl(String name) {
        return "http://127.0.0.1:" + port() + "/files/" + name;
    }

    /** The files it holds: pictures and pages the seed names (ads, banners). */
    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        InputStream in = name.contains("..") ? null : StandInServer.class.getResourceAsStream("/files/" + name);
        byte[] body = in == null ? new byte[0] : readAll(in);
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(in == null ? 404 : 200, in == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A path another service's client calls, without the app's token. */
    void onUnsigned(String path, Handler handler) {
        routes.put(path, handler);
        unsigned.add(path);
    }

    void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String uri = exchange.getRequestURI().getPath();
        int at = uri.indexOf("/V4/");
        String path = at < 0 ? uri : uri.substring(at + 4);
        try {
            Call call = new Call(this, path, readForm(exchange));
            Handler handler = routes.get(path);
            if (handler == null) {
                reply = Reply.fail(404, "接口不存在：" + path);
            } else if (!unsigned.contains(path) && !call.tokenValid()) {
                reply = Reply.fail(403, "签名错误");
            } else {
                synchronized (this) {
                    reply = handler.handle(call);
                }
            }
        } catch (Call.NeedLogin e) {
            reply = Reply.fail(401, "登录已失效，请重新登录");
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail(500, "服务器错误：" + e);
        }
        System.out.println("[stand-in] " + path + " -> " + reply.status);
        byte[] body = reply.body != null ? reply.body : new Gson().toJson(reply.json()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.body != null ? reply.type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The form fields of a urlencoded or multipart body (and the query), files by field name. */
    private static Form readForm(HttpExchange exchange) throws IOException {
        Form form = new Form();
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseUrlEncoded(query, form.fields);
        }
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), form);
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form.fields);
        }
        return form;
    }

    private static void parseUrlEncoded(String text, Map<String, String> fields) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Form form) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(head, "name");
            if (name == null) {
                continue;
            }
            if (attribute(head, "filename") != null) {
                form.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                form.fileNames.put(name, attribute(head, "filename"));
            } else {
                form.fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The app's signature: md5 of the sorted "key=value" pairs (key without [..]) and "123". */
    static String sign(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(fields).entrySet()) {
            String key = entry.getKey();
            if (key.equals("token")) {
                continue;
            }
            if (key.contains("[") && key.contains("]")) {
                key = key.substring(0, key.indexOf('['));
            }
            text.append(key).append('=').append(entry.getValue());
        }
        return md5(text.append("123").toString());
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static class Form {
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();
    }

    /** One part of the backend. */
    interface Area {
        void register(StandInServer server);

        /** Its seed file (tables beside seed.json's), or null. */
        default String seed() {
            return null;
        }
    }

    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** The reply shape: data goes out as JSON (objects and arrays) or as a string. */
    public static class Reply {
        final int status;
        final String message;
        final Object data;
        /** A body sent as it is (a file, another service's JSON), of this content type. */
        byte[] body;
        String type;

        Reply(int status, String message, Object data) {
            this.status = status;
            this.message = message;
            this.data = data;
        }

        static Reply raw(String type, byte[] body) {
            Reply reply = new Reply(200, "", null);
            reply.type = type;
            reply.body = body;
            return reply;
        }

        static Reply ok(Object data) {
            return new Reply(200, "成功", data);
        }

        static Reply ok(String message, Object data) {
            return new Reply(200, message, data);
        }

        static Reply fail(int status, String message) {
            return new Reply(status, message, "");
        }

        Map<String, Object> json() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("status", status);
            json.put("message", message);
            json.put("data", data == null ? "" : data);
            return json;
        }
    }

    /** Runs the stand-in alone: port from the first argument (default 8090). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StandInServer server = new StandInServer(port).start();
        System.out.println("[stand-in] listening at " + server.base());
    }
}
