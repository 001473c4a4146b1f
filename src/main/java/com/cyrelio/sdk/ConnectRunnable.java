package com.cyrelio.sdk;

/**
 * Opens the read server's websocket off the caller's thread (KaerReadClient.initClient waits for
 * the login answer meanwhile).
 */
class ConnectRunnable implements Runnable {
    private final KaerReadClient client;
    private final String url;

    ConnectRunnable(KaerReadClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void run() {
        client.connectState = client.Connecting;
        try {
            client.connectWebSocket(url);
        } catch (Exception e) {
            com.cyrelio.sdk.utils.LogUtils.e("connectWebSocket " + e.getMessage());
            client.connectState = client.Disconnect;
            client.cancelLatch();
        }
    }
}
