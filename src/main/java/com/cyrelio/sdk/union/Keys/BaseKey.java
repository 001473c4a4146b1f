package com.cyrelio.sdk.union.Keys;

/**
 * A reader model's device key: the model name (the start of its Bluetooth name) and the 3DES key
 * its authentication data is encrypted with.
 */
public class BaseKey {
    private final String name;
    private final byte[] key;

    public BaseKey(String name, byte[] key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public byte[] getKey() {
        return key == null ? null : key.clone();
    }
}
