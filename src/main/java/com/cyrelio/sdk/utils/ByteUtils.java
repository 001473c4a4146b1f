package com.cyrelio.sdk.utils;

import java.io.UnsupportedEncodingException;

/**
 * Byte helpers of the SDK: hex text of frames for the log and the card number, and string bytes.
 */
public class ByteUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** Upper-case hex digits without separators, e.g. {0x0A, 0xFF} gives "0AFF"; null gives "". */
    public static String byteToHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /** Hex bytes separated by spaces, e.g. "AA AA 96"; null gives "null". */
    public static String formatData(byte[] data) {
        return formatData(data, data == null ? 0 : data.length);
    }

    /** As formatData, showing at most maxBytes bytes and "..." after a cut. */
    public static String formatData(byte[] data, int maxBytes) {
        if (data == null) {
            return "null";
        }
        int n = Math.min(data.length, Math.max(0, maxBytes));
        StringBuilder sb = new StringBuilder(n * 3);
        for (int i = 0; i < n; i++) {
            if (i > 0) sb.append(' ');
            sb.append(HEX[(data[i] >> 4) & 0x0F]).append(HEX[data[i] & 0x0F]);
        }
        if (n < data.length) {
            sb.append(" ...");
        }
        return sb.toString();
    }

    /** The bytes of text in the named charset; the platform charset if that one is unknown. */
    public static byte[] getBytes(String text, String charset) {
        if (text == null) {
            return new byte[0];
        }
        try {
            return text.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return text.getBytes();
        }
    }
}
