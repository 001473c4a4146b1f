package com.cyrelio.sdk.utils;

import java.io.IOException;

/**
 * Base64 of the SDK's server messages: encodeBytes writes one line without breaks; decode throws
 * IOException on text that is not Base64.
 */
public class Base64 {

    public static String encodeBytes(byte[] data) {
        if (data == null) {
            return "";
        }
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) throws IOException {
        if (text == null) {
            throw new IOException("null input");
        }
        try {
            return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage());
        }
    }
}
