package com.cyrelio.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyrelio.sdk.utils.LogUtils;
import com.cyrelio.websockets.WebSocketClient;

/**
 * The read-card thread's handler: takes the websocket's events (WebSocketClient.MSG_*) and the
 * client's posted runnables. Open logs in with the user name and token, a text goes to the
 * server message handling, close and error mark the client disconnected and wake a waiting call.
 */
class ClientHandler extends Handler {
    private final KaerReadClient client;

    ClientHandler(KaerReadClient client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WebSocketClient.MSG_OPEN:
                client.connectState = client.Connected;
                client.sendLogin(client.userName, client.userToken);
                break;
            case WebSocketClient.MSG_TEXT:
                try {
                    client.handleServerMessage(String.valueOf(msg.obj));
                } catch (Exception e) {
                    LogUtils.e("handleServerMessage " + e.getMessage());
                }
                break;
            case WebSocketClient.MSG_CLOSE:
            case WebSocketClient.MSG_ERROR:
                LogUtils.w("websocket closed: " + msg.obj);
                client.connectState = client.Disconnect;
                client.cancelLatch();
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
