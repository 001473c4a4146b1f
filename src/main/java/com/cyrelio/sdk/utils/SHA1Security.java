package com.cyrelio.sdk.utils;

import java.security.MessageDigest;

/**
 * SHA-1 digest of a UTF-8 text as upper-case hex (the card signature of readCertWithSign).
 */
public class SHA1Security {

    public static String encode(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            return ByteUtils.byteToHexString(md.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            LogUtils.e("SHA1 " + e.getMessage());
            return "";
        }
    }
}
