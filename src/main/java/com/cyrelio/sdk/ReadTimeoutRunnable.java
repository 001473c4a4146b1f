package com.cyrelio.sdk;

import com.cyrelio.sdk.utils.LogUtils;

/**
 * Posted after each frame sent to the reader during a server read; the reader's answer removes it.
 * Run, it ends the read with code 2 (no answer).
 */
class ReadTimeoutRunnable implements Runnable {
    private final KaerReadClient client;

    ReadTimeoutRunnable(KaerReadClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        LogUtils.w("reader answer timeout");
        client.cardSent = false;
        client.finishRead(new IDCardItem(2));
    }
}
