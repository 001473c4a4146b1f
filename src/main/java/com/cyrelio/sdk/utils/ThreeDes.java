package com.cyrelio.sdk.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede/ECB/NoPadding) of the reader's session data: callers pad to 8 bytes
 * themselves. Returns null when the key or data do not fit.
 */
public class ThreeDes {

    public static byte[] encryptMode(byte[] key, byte[] data) {
        return run(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] decryptMode(byte[] key, byte[] data) {
        return run(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] run(int mode, byte[] key, byte[] data) {
        if (key == null || data == null) {
            return null;
        }
        try {
            byte[] k = new byte[24];
            // A 16-byte key is used as K1 K2 K1.
            System.arraycopy(key, 0, k, 0, Math.min(key.length, 24));
            if (key.length == 16) {
                System.arraycopy(key, 0, k, 16, 8);
            }
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(k, "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            LogUtils.e("3DES " + e.getMessage());
            return null;
        }
    }
}
