package com.cyrelio.sdk;

import com.cyrelio.sdk.utils.LogUtils;

/**
 * Posted when the card is selected; the reader's select answer removes it. Run, the card was not
 * found in time and the read ends with code 129 (select failed).
 */
class RunnableFindI implements Runnable {
    private final KaerReadClient client;

    RunnableFindI(KaerReadClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (client.selectRunnable == this) {
            client.selectRunnable = null;
            LogUtils.w("select card timeout");
            client.onReadResult(129, null);
        }
    }
}
