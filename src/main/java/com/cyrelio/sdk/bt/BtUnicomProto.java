package com.cyrelio.sdk.bt;

import java.io.ByteArrayOutputStream;

/**
 * Frames of the unicom protocol as this SDK's parsers read them (BleGattCallback, BtConnectedThread,
 * union.BtReadClient): an 11-byte head (the 8-byte HEADER, a direction byte, the body length
 * low byte first), then the body (sequence, command class, command, [status,] data) and one
 * checksum byte, the sum of every byte after HEADER.
 */
public class BtUnicomProto {
    public static final byte[] HEADER = {0x55, (byte) 0xAA, 0x55, (byte) 0xAA, 0x55, (byte) 0xAA, 0x55, (byte) 0xAA};
    public static final byte DOWN = 0x01;
    public static final byte UP = 0x02;
    private static int sequence;

    /** A frame to the reader carrying command cmdClass/cmd with data (null = none). */
    public static synchronized byte[] FormatDownLinkData(byte cmdClass, byte cmd, byte[] data) {
        int dataLen = data == null ? 0 : data.length;
        int bodyLen = 3 + dataLen + 1;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(HEADER, 0, HEADER.length);
        out.write(DOWN);
        out.write(bodyLen & 0xff);
        out.write((bodyLen >> 8) & 0xff);
        out.write(sequence++ & 0xff);
        out.write(cmdClass);
        out.write(cmd);
        if (dataLen > 0) {
            out.write(data, 0, dataLen);
        }
        byte[] frame = out.toByteArray();
        out.write(checksum(frame, frame.length));
        return out.toByteArray();
    }

    /** Whether a whole frame (head and body) ends with the right checksum. */
    public static boolean is_checksum_ok(byte[] frame) {
        if (frame == null || frame.length < HEADER.length + 4) {
            return false;
        }
        return checksum(frame, frame.length - 1) == frame[frame.length - 1];
    }

    private static byte checksum(byte[] frame, int end) {
        int sum = 0;
        for (int i = HEADER.length; i < end; i++) {
            sum += frame[i] & 0xff;
        }
        return (byte) sum;
    }
}
