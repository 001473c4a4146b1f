/*
 * Part of the stand-in for the school backend: the photo storage the app uploads to with the Qiniu
 * SDK (com.qiniu.android.storage.UploadManager), which can't be had here. The backend hands out
 * upload tokens (Com/get_qiniu_uploadToken); the SDK asks the storage's zone service
 * (https://uc.qbox.me/v2/query) where to upload, then posts the file there. The stand-in answers
 * all three: the zone service through an HTTPS proxy of its own (a CONNECT tunnel to an HTTPS
 * listener with a certificate for uc.qbox.me), which the app's JVM reaches by the settings
 * https.proxyHost/https.proxyPort and trusts by javax.net.ssl.trustStore; the upload host it names
 * is this stand-in, which keeps the files (table uploads: key, hash, size, data in base64; an area's
 * seed may add rows) and serves them by key at url(call, key).
 */
package com.pingan.project.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

class QiniuArea implements StandInServer.Area {

    static final String ZONE_HOST = "uc.qbox.me";
    static final String ACCESS_KEY = "standin";
    static final String BUCKET = "school";
    private static final String PASSWORD = "standin";

    @Override
    public void register(StandInServer server) {
        startZoneService(server);
        server.on("Com/get_qiniu_uploadToken", call -> {
            call.account();
            String policy = "{\"scope\":\"" + BUCKET + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("upload_token", ACCESS_KEY + ":" + StandInServer.md5(encoded) + ":" + encoded);
            return StandInServer.Reply.ok(data);
        });
        // the zone service: where this bucket takes uploads (every region's list names this server)
        server.onUnsigned("/v2/query", call -> {
            if (!ACCESS_KEY.equals(call.param("ak")) || !BUCKET.equals(call.param("bucket"))) {
                return json(Collections.singletonMap("error", "no such bucket"));
            }
            Map<String, Object> hosts = Collections.singletonMap("main",
                    Collections.singletonList("127.0.0.1:" + call.server.port() + "/qiniu/upload"));
            Map<String, Object> up = new LinkedHashMap<>();
            for (String tag : new String[]{"acc", "src", "old_acc", "old_src"}) {
                up.put(tag, hosts);
            }
            Map<String, Object> zone = new LinkedHashMap<>();
            zone.put("ttl", 86400);
            zone.put("up", up);
            return json(zone);
        });
        // the form upload: token, key and the file; kept by key
        server.onUnsigned("/qiniu/upload", call -> {
            String[] token = call.param("token").split(":");
            byte[] file = call.files.get("file");
            if (token.length != 3 || !StandInServer.md5(token[2]).equals(token[1]) || file == null) {
                return json(Collections.singletonMap("error", "bad token"));
            }
            Map<String, Object> upload = new LinkedHashMap<>();
            upload.put("key", call.param("key"));
            upload.put("hash", StandInServer.md5(new String(file, StandardCharsets.ISO_8859_1)));
            upload.put("size", file.length);
            Map<String, Object> reply = new LinkedHashMap<>(upload);
            upload.put("data", Base64.getEncoder().encodeToString(file));
            call.store.delete("uploads", "key", call.param("key"));
            call.store.table("uploads").add(0, upload);
            return json(reply);
        });
        server.onUnsigned("/qiniu/file", call -> {
            Map<String, Object> upload = call.store.find("uploads", "key", call.param("key"));
            return upload == null ? StandInServer.Reply.fail(404, "文件不存在")
                    : StandInServer.Reply.raw("application/octet-stream", Base64.getDecoder().decode(Store.text(upload.get("data"))));
        });
    }

    /** Where a stored file is served, by its key. */
    static String url(Call call, Object key) {
        return "http://127.0.0.1:" + call.server.port() + "/qiniu/file?key=" + key;
    }

    /** Where the stored files are served, by their keys, in order. */
    static List<String> urls(Call call, Iterable<?> keys) {
        List<String> urls = new ArrayList<>();
        for (Object key : keys) {
            urls.add(url(call, key));
        }
        return urls;
    }

    private static StandInServer.Reply json(Object body) {
        return StandInServer.Reply.raw("application/json", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * An HTTPS listener with a certificate for the zone host (made by the JDK's keytool), and a
     * proxy that tunnels CONNECTs to that host to it; the settings point the JVM at both.
     */
    private static void startZoneService(StandInServer server) {
        try {
            File keys = File.createTempFile("standin-storage", ".p12");
            keys.delete();
            keys.deleteOnExit();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD,
                    "-alias", "zone", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + ZONE_HOST, "-ext", "SAN=dns:" + ZONE_HOST).redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                store.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(store, PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(managers.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", server::serve);
            https.setExecutor(Executors.newFixedThreadPool(2, QiniuArea::daemon));
            https.start();
            ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            daemon(() -> tunnel(proxy, https.getAddress().getPort())).start();
            server.settings.put("https.proxyHost", "127.0.0.1");
            server.settings.put("https.proxyPort", String.valueOf(proxy.getLocalPort()));
            server.settings.put("javax.net.ssl.trustStore", keys.getPath());
            server.settings.put("javax.net.ssl.trustStorePassword", PASSWORD);
            server.settings.put("javax.net.ssl.trustStoreType", "PKCS12");
        } catch (Exception e) {
            throw new IllegalStateException("the storage's zone service", e);
        }
    }

    /** Accepts CONNECT host:443; the zone host is joined to the HTTPS listener, others refused. */
    private static void tunnel(ServerSocket proxy, int httpsPort) {
        while (true) {
            try {
                Socket client = proxy.accept();
                daemon(() -> {
                    try (Socket in = client) {
                        String head = readHead(in.getInputStream());
                        OutputStream out = in.getOutputStream();
                        if (!head.startsWith("CONNECT " + ZONE_HOST + ":")) {
                            out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                            return;
                        }
                        try (Socket target = new Socket("127.0.0.1", httpsPort)) {
                            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                            out.flush();
                            Thread back = daemon(() -> pipe(target, in));
                            back.start();
                            pipe(in, target);
                            back.join();
                        }
                    } catch (Exception ignored) {
                        // the client went away
                    }
                }).start();
            } catch (Exception e) {
                return;
            }
        }
    }

    private static String readHead(InputStream in) throws Exception {
        StringBuilder head = new StringBuilder();
        while (!head.toString().endsWith("\r\n\r\n")) {
            int c = in.read();
            if (c < 0) {
                break;
            }
            head.append((char) c);
        }
        return head.toString();
    }

    private static void pipe(Socket from, Socket to) {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = from.getInputStream().read(buffer)) > 0) {
                to.getOutputStream().write(buffer, 0, n);
                to.getOutputStream().flush();
            }
            to.shutdownOutput();
        } catch (Exception ignored) {
            // either side closed
        }
    }

    private static Thread daemon(Runnable work) {
        Thread thread = new Thread(work, "stand-in storage");
        thread.setDaemon(true);
        return thread;
    }
}
