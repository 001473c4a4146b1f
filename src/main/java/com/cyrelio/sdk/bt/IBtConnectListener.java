package com.cyrelio.sdk.bt;

import android.bluetooth.BluetoothSocket;

/**
 * Told by BtConnectTask how the RFCOMM connect went: the open socket, or null when it failed.
 */
public interface IBtConnectListener {

    void connectedBt(BluetoothSocket socket);
}
