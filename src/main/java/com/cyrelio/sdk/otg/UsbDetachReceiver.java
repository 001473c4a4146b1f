package com.cyrelio.sdk.otg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.cyrelio.sdk.utils.LogUtils;

/**
 * Registered while the OTG reader is connected: the reader's USB detach closes the connection.
 */
class UsbDetachReceiver extends BroadcastReceiver {
    private final OtgReadClient client;

    UsbDetachReceiver(OtgReadClient client) {
        this.client = client;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
            LogUtils.w("USB device detached");
            client.disconnectOtg();
        }
    }
}
