package com.cyrelio.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyrelio.sdk.serial.update.UpdateArmHelper;

/**
 * Receives UpdateArmHelper's answers on the main thread: a downloaded firmware file is sent to the
 * reader (CheckUpdateTask); every other answer goes on to the caller's handler (checkUpdate).
 */
class HandlerSTUpdate extends Handler {
    private final KaerReadClient client;

    HandlerSTUpdate(KaerReadClient client) {
        super(Looper.getMainLooper());
        this.client = client;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == UpdateArmHelper.MSG_FIRMWARE_READY && msg.obj != null) {
            new CheckUpdateTask(client).execute(String.valueOf(msg.obj), String.valueOf(UpdateArmHelper.PACKET_SIZE));
        } else if (client.uiHandler != null) {
            client.uiHandler.sendMessage(Message.obtain(msg));
        }
    }
}
