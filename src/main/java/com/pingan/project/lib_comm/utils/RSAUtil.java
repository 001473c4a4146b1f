package com.pingan.project.lib_comm.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA half of the login encryption: the server's public key, stored as the bare Base64 body of
 * its "BEGIN PUBLIC KEY" PEM (RSA_KEY), encrypts the AES key (RSA/ECB/PKCS1Padding, Base64 out).
 */
public class RSAUtil {

    /** Reads an X.509 (SubjectPublicKeyInfo) RSA public key from its Base64 text. */
    public static PublicKey loadPublicKeyByStr(String publicKeyStr) throws Exception {
        byte[] encoded = Base64.decode(publicKeyStr, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /** Encrypts the bytes with the public key; returns Base64 without line breaks. */
    public static String encryptByPublicKey(PublicKey publicKey, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }
}
