package com.cyrelio.sdk;

/**
 * What the reader reports on its own (KaerReadClient.handleDataWithCA): each call gets the payload
 * of the frame, without command, status and checksum bytes.
 */
public interface OnDataReceivedListener {

    /** A card swiped on the reader: its serial number bytes. */
    void onCardReceived(byte[] data);

    /** A temperature: byte 0 unit (0 = Celsius), byte 1 the site measured, bytes 2-3 the value x100 (big-endian). */
    void onTempReceived(byte[] data);

    void onQRCodeReceived(byte[] data);

    void onTempAndQRCodeReceived(byte[] data);

    void onTempAndCardReceived(byte[] data);
}
