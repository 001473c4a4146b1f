package com.cyrelio.sdk;

import com.cyrelio.sdk.utils.LogUtils;

/**
 * Posted when the SAM bind is asked for: if the server has not answered within its delay, the bind
 * is asked for once more.
 */
class BindRetryRunnable implements Runnable {
    private final KaerReadClient client;

    BindRetryRunnable(KaerReadClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (client.samBindId == 0) {
            LogUtils.w("BINDSAMV no answer, retry");
            client.sendBindSam(client.sessionToken);
        }
    }
}
