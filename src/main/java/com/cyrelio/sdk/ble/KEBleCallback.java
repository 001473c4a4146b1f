package com.cyrelio.sdk.ble;

/**
 * State of the BLE link to the reader, as BleGattCallback sees it.
 */
public interface KEBleCallback {

    /** newState as BluetoothProfile: 0 disconnected, 1 connecting, 2 connected, 3 disconnecting. */
    void onKEConnectionStateChanged(int newState);

    void onKERssiUpdate(int rssi);
}
