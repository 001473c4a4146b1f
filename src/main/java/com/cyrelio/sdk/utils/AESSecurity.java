package com.cyrelio.sdk.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding of a text with a 16-byte key, as Base64 (used for messages on the secure
 * server port). Returns the text unchanged when it cannot be encrypted.
 */
public class AESSecurity {

    public static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return Base64.encodeBytes(cipher.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            LogUtils.e("AES encrypt " + e.getMessage());
            return text;
        }
    }
}
