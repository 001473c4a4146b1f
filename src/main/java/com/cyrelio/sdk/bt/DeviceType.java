package com.cyrelio.sdk.bt;

/**
 * Reader models, told by the Bluetooth name's start ("KT8003..." reads through the server, "KT8000..."
 * by itself or by the unicom protocol).
 */
public class DeviceType {

    public enum Device {
        KT8000, KT8003, UNKNOWN
    }

    public static Device getDeviceType(String name) {
        if (name == null) {
            return Device.UNKNOWN;
        }
        String n = name.trim().toUpperCase();
        if (n.startsWith("KT8003")) {
            return Device.KT8003;
        }
        if (n.startsWith("KT8000")) {
            return Device.KT8000;
        }
        return Device.UNKNOWN;
    }
}
