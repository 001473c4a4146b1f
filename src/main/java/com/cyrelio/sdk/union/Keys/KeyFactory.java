package com.cyrelio.sdk.union.Keys;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the device key of a reader type (DeviceInfo.deviceType). The makers' keys are not part of
 * this build: a key is known once it has been registered, and an unknown type gives null (the
 * read then ends with 163, unsupported device).
 */
public class KeyFactory {
    private static final Map<String, BaseKey> KEYS = new HashMap<>();

    public static synchronized void register(String deviceType, BaseKey key) {
        KEYS.put(deviceType, key);
    }

    public BaseKey getKey(String deviceType) {
        synchronized (KeyFactory.class) {
            return deviceType == null ? null : KEYS.get(deviceType);
        }
    }
}
