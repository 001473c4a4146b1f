// Stand-in for com.cyrelio.websockets.WebSocketClient (the reader maker's websocket client): not served by any registry; written from this app's calls.
package com.cyrelio.websockets;

import android.os.Handler;

import java.net.URI;
import java.util.List;

import javax.net.ssl.TrustManager;

/**
 * The websocket to the maker's card-reading server, reporting its events to the given handler as
 * messages MSG_OPEN, MSG_TEXT (obj = text), MSG_CLOSE and MSG_ERROR (obj = reason). No such server
 * can be reached from this build: connect reports MSG_ERROR at once and the socket never opens.
 */
public class WebSocketClient {
    public static final int MSG_OPEN = 0x5701;
    public static final int MSG_TEXT = 0x5702;
    public static final int MSG_CLOSE = 0x5703;
    public static final int MSG_ERROR = 0x5704;

    private final URI uri;
    private final Handler handler;
    private TrustManager[] trustManagers;
    private volatile boolean open;

    public WebSocketClient(URI uri, Handler handler, List<String> extraHeaders) {
        this.uri = uri;
        this.handler = handler;
    }

    public void setTrustManagers(TrustManager[] trustManagers) {
        this.trustManagers = trustManagers;
    }

    public void connect() {
        open = false;
        if (handler != null) {
            handler.obtainMessage(MSG_ERROR, "no card-reading server for " + uri).sendToTarget();
        }
    }

    public boolean isOpen() {
        return open;
    }

    /** Dropped while the socket is not open. */
    public void send(String text) {
    }

    public void close() {
        if (open && handler != null) {
            handler.obtainMessage(MSG_CLOSE, "closed").sendToTarget();
        }
        open = false;
    }
}
