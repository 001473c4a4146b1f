/*
 * Runnable bound to one client: while selectPhase is true and a USB connection exists, it sends a
 * 64-byte zero command and prints any exception; otherwise it asks the client to stop the
 * heartbeat.
 */
package com.cyrelio.sdk.otg;

class HeartbeatTask
implements Runnable {
    final OtgReadClient client;

    HeartbeatTask(OtgReadClient otgReadClient) {
        this.client = otgReadClient;
    }

    @Override
    public void run() {
        if (client.selectPhase) {
            try {
                if (client.usbConnection != null) {
                    client.sendCommand(new byte[64]);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            client.stopHeartbeat();
        }
    }
}
