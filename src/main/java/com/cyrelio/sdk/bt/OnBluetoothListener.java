package com.cyrelio.sdk.bt;

/**
 * The app's view of the classic Bluetooth link to the reader.
 */
public interface OnBluetoothListener {

    /** The link came up (true) or went down or could not be made (false). */
    void connectResult(boolean connected);

    /** The link broke while reading. */
    void connectionLost();
}
