/*
 * Part of the stand-in for the school backend: the Qiniu upload token (Com/get_qiniu_uploadToken)
 * and, standing in for Qiniu's cloud storage, the hosts the served qiniu SDK reaches on their own
 * ports: the zone query at https://uc.qbox.me (443), form uploads at http://upload.qiniup.com (80),
 * the bucket's files at http://pajx.qiniudn.com (80) and the SDK's log at https://uplog.qbox.me.
 * The JVM is pointed at them by settings only: jdk.net.hosts.file = stubs/server/hosts maps those
 * names to 127.0.0.1, and javax.net.ssl.trustStore = stubs/server/qiniu-tls.p12 (password
 * "standin") trusts the certificate this stand-in serves with (the same file holds its key).
 * Uploaded files are kept in the table qiniu_files (bucket, key, mime, base64 data).
 */
package com.pingan.project.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

class QiniuArea implements StandInServer.Area {

    static final String AK = "standin-ak";
    static final String SK = "standin-sk";
    static final String BUCKET = "pajx";
    static final String UP_HOST = "upload.qiniup.com";
    static final String FILE_HOST = "pajx.qiniudn.com";

    /** The storage listens once a JVM and answers with the newest server's store. */
    private static volatile StandInServer current;
    private static boolean listening;

    /** The address a stored file is read at. */
    static String url(Object key) {
        return "http://" + FILE_HOST + "/" + key;
    }

    @Override
    public void register(StandInServer server) {
        server.on("Com/get_qiniu_uploadToken", call -> {
            call.account();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("upload_token", token(System.currentTimeMillis() / 1000 + 3600));
            return StandInServer.Reply.ok(data);
        });
        current = server;
        listen();
    }

    /** AK:sign:policy, the policy naming the bucket and the deadline, signed with the SK. */
    static String token(long deadline) {
        String policy = "{\"scope\":\"" + BUCKET + "\",\"deadline\":" + deadline + "}";
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        return AK + ":" + sign(encoded) + ":" + encoded;
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SK.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A token this storage issued, for its bucket, not past its deadline. */
    static boolean tokenValid(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !AK.equals(parts[0]) || !sign(parts[2]).equals(parts[1])) {
            return false;
        }
        Map<?, ?> policy = new Gson().fromJson(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8), Map.class);
        return BUCKET.equals(policy.get("scope")) && ((Number) policy.get("deadline")).longValue() > System.currentTimeMillis() / 1000;
    }

    private static synchronized void listen() {
        if (listening) {
            return;
        }
        listening = true;
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", QiniuArea::serve);
            http.setExecutor(Executors.newFixedThreadPool(2, QiniuArea::daemon));
            http.start();
            String store = System.getProperty("javax.net.ssl.trustStore");
            if (store != null) {
                char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keys.load(in, password);
                }
                KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                factory.init(keys, password);
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(factory.getKeyManagers(), null, null);
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(tls));
                https.createContext("/", QiniuArea::serve);
                https.setExecutor(Executors.newFixedThreadPool(2, QiniuArea::daemon));
                https.start();
            }
        } catch (Exception e) {
            System.out.println("[stand-in] the storage's ports 80/443 are not open here: " + e);
        }
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "qiniu-stand-in");
        thread.setDaemon(true);
        return thread;
    }

    private static void serve(HttpExchange exchange) {
        try {
            byte[] body = StandInServer.readAll(exchange.getRequestBody());
            StandInServer server = current;
            int status = 200;
            Object reply;
            String path = exchange.getRequestURI().getPath();
            String type = "application/json";
            synchronized (server) {
                Store store = server.store();
                if (path.startsWith("/v2/query")) {
                    Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                    reply = zone(AK.equals(query.get("ak")) && BUCKET.equals(query.get("bucket")));
                    status = reply == null ? 400 : 200;
                } else if ("POST".equals(exchange.getRequestMethod()) && path.startsWith("/log")) {
                    reply = new LinkedHashMap<>();
                } else if ("POST".equals(exchange.getRequestMethod())) {
                    Map<String, Object> form = multipart(body, exchange.getRequestHeaders().getFirst("Content-Type"));
                    if (!tokenValid((String) form.get("token"))) {
                        status = 401;
                        reply = error("bad token");
                    } else {
                        Map<String, Object> file = new LinkedHashMap<>();
                        Object key = form.containsKey("key") ? form.get("key") : UUID.randomUUID().toString();
                        store.delete("qiniu_files", "key", key);
                        file.put("bucket", BUCKET);
                        file.put("key", key);
                        file.put("mime", form.get("mime"));
                        file.put("data", Base64.getEncoder().encodeToString((byte[]) form.get("file")));
                        store.table("qiniu_files").add(0, file);
                        Map<String, Object> done = new LinkedHashMap<>();
                        done.put("hash", StandInServer.md5(file.get("data").toString()));
                        done.put("key", key);
                        reply = done;
                    }
                } else {
                    Map<String, Object> file = store.find("qiniu_files", "key", path.substring(1));
                    status = file == null ? 404 : 200;
                    reply = file == null ? error("no such file or directory") : Base64.getDecoder().decode(file.get("data").toString());
                    type = file == null ? type : String.valueOf(file.get("mime"));
                }
            }
            byte[] out = reply instanceof byte[] ? (byte[]) reply : new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    /** The up hosts of the bucket's region, as the SDK's AutoZone reads them. */
    private static Map<String, Object> zone(boolean known) {
        if (!known) {
            return null;
        }
        Map<String, Object> hosts = new LinkedHashMap<>();
        hosts.put("main", List.of(UP_HOST));
        hosts.put("backup", List.of(UP_HOST));
        Map<String, Object> up = new LinkedHashMap<>();
        for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
            up.put(kind, hosts);
        }
        Map<String, Object> zone = new LinkedHashMap<>();
        zone.put("ttl", 86400);
        zone.put("up", up);
        return zone;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("error", message);
        return error;
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    /** The upload form: text fields as strings, the file part's bytes under "file" (its type "mime"). */
    private static Map<String, Object> multipart(byte[] body, String contentType) {
        Map<String, Object> form = new LinkedHashMap<>();
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String head = part.substring(0, split);
            String field = head.substring(name + 6, head.indexOf('"', name + 6));
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                int at = head.toLowerCase().indexOf("content-type:");
                form.put("mime", at < 0 ? "application/octet-stream" : head.substring(at + 13).split("\r\n")[0].trim());
                form.put(field, content);
            } else {
                form.put(field, new String(content, StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
