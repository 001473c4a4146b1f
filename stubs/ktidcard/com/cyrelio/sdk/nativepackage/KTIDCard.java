// Stand-in for com.cyrelio.sdk.nativepackage.KTIDCard (the reader maker's native ID-card library, JNI): not served by any registry; written from this app's calls.
package com.cyrelio.sdk.nativepackage;

/**
 * The native library that opens a KT8000 reader by its Bluetooth address and reads a card with the
 * device's signature. It is not part of this build: no reader can be opened, so openIDCard answers
 * 186 (reader not connected) and the other calls answer as on a closed device.
 */
public class KTIDCard {
    /** Code for "the reader could not be opened". */
    public static final int NOT_OPEN = 186;
    private static boolean open;

    /** type 2 = Bluetooth; mac the reader's address. */
    public static synchronized int openIDCard(int type, String mac, String extra) {
        open = false;
        return NOT_OPEN;
    }

    public static synchronized int getIDCardVersion(byte[] version) {
        return open ? 0 : NOT_OPEN;
    }

    public static synchronized int setRandomKey(String key) {
        return open ? 0 : NOT_OPEN;
    }

    public static synchronized int getIdCardInfo(byte[] text, byte[] photo, byte[] sign) {
        return open ? 0 : NOT_OPEN;
    }

    public static synchronized int closeIDCard() {
        open = false;
        return 0;
    }
}
