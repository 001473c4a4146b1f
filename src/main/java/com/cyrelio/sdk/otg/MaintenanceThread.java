/*
 * Background thread that writes a 64-byte zero block to the out endpoint every two seconds and
 * logs the result, waiting in three-second steps while a card read is flagged, until the client's
 * usbConnection becomes null.
 */
package com.cyrelio.sdk.otg;

import com.cyrelio.sdk.utils.LogUtils;

class MaintenanceThread
extends Thread {
    final OtgReadClient client;

    MaintenanceThread(OtgReadClient otgReadClient) {
        super();
        this.client = otgReadClient;
    }

    @Override
    public void run() {
        super.run();
        while (this.client.usbConnection != null) {
            try {
                if (this.client.reading) {
                    Thread.sleep(3000L);
                    continue;
                }
                byte[] tmp = new byte[64];
                int dataLen = this.client.usbConnection.bulkTransfer(this.client.outEndpoint, tmp, tmp.length, 1000);
                LogUtils.i("维护线程 " + dataLen);
                Thread.sleep(2000L);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
