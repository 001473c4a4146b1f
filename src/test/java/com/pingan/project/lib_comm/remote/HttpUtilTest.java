/*
 * These tests check `HttpUtil.getRemoteData` against a `com.sun.net.httpserver` server bound to
 * the loopback address. Each test records the callbacks in order (`onBefore`, `onUnify`, then a
 * success or failure). It idles the main looper until the third callback arrives, so results
 * posted to the main thread are delivered. The cases cover a JSON `status` of 200, another status,
 * a body that is not JSON, an HTTP 404, and a port where nothing listens.
 */
package com.pingan.project.lib_comm.remote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * HttpUtil's reply handling against a server on this machine: the JSON status decides between
 * onSuccess and onFailure, on the main thread as the screens need; what cannot be read, or no
 * server at all, is code 101.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build `base`.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply("/ok", 200, "{\"status\":200,\"message\":\"好\",\"data\":{\"n\":1}}");
        reply("/refused", 200, "{\"status\":902,\"message\":\"请修改密码\",\"data\":\"x\"}");
        reply("/garbled", 200, "<html>oops</html>");
        // A 404 whose body is never read as JSON.
        reply("/missing", 404, "not here");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, freeing the port for the next test.
        server.stop(0);
    }

    private void reply(String path, int code, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent, since the UTF-8 body is longer than its character
            // count.
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /**
     * Records the callbacks in order; the reply arrives on the main looper.
     */
    private List<String> call(String url) throws InterruptedException {
        List<String> calls = new ArrayList<>();
        HttpUtil.getInstance().getRemoteData(url, new LinkedHashMap<>(), new NetCallBack() {
            @Override
            public void onBefore() {
                calls.add("before");
            }

            @Override
            public void onUnify() {
                calls.add("unify");
            }

            @Override
            public void onSuccess(String message, String data) {
                // Also records whether the callback ran on the main looper.
                calls.add("success " + message + " " + data + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " elsewhere"));
            }

            @Override
            public void onFailure(int code, String message, String data) {
                calls.add("failure " + code + " " + message + " " + data);
            }
        });
        // Gives up after 10 seconds, leaving fewer than three entries for the assertion to catch.
        long end = System.currentTimeMillis() + 10000;
        while (calls.size() < 3 && System.currentTimeMillis() < end) {
            // Runs the callbacks posted to the main looper; the sleep leaves the request's thread
            // time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return calls;
    }

    @Test
    public void status200GoesToOnSuccessWithTheDataAsText() throws Exception {
        List<String> calls = call(base + "/ok");
        assertEquals("before", calls.get(0));
        assertEquals("unify", calls.get(1));
        assertEquals("success 好 {\"n\":1} on main", calls.get(2));
    }

    @Test
    public void anotherStatusGoesToOnFailureWithIt() throws Exception {
        assertEquals("failure 902 请修改密码 x", call(base + "/refused").get(2));
    }

    @Test
    public void unreadableReplyHttpErrorOrNoServerIs101() throws Exception {
        assertEquals("failure 101 数据解析异常 null", call(base + "/garbled").get(2));
        // An HTTP error status is reported as a network error, not a parse error.
        assertEquals("failure 101 网络异常 null", call(base + "/missing").get(2));
        int closedPort;
        // The socket is bound and then closed, so the port is free and nothing listens on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        List<String> calls = call("http://127.0.0.1:" + closedPort + "/none");
        // A refused connection gets the same code and message as the 404.
        assertEquals("failure 101 网络异常 null", calls.get(2));
    }
}
