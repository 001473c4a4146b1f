package com.cyrelio.sdk;

import com.cyrelio.sdk.utils.ByteUtils;

/**
 * The reader's own description (KaerReadClient.getDeviceInfo): the raw text it sent (data, e.g.
 * "KT8000_V1.49_123456789012"), parsed into type, versions and id, with the result code of the
 * request (0 = read, else the error).
 */
public class DeviceInfo {
    /** How the reader is reached: 1 Bluetooth, 2 NFC, 3 OTG, 4 serial, 5 BLE. */
    public final byte connectType;
    public int retCode = 2;
    public String deviceType = "";
    public byte[] id = new byte[0];
    public String hardwareVersion = "";
    public String softVersion = "";
    public String data = "";

    public DeviceInfo(byte connectType) {
        this.connectType = connectType;
    }

    @Override
    public String toString() {
        return "DeviceInfo{retCode=" + retCode
                + ", connectType=" + connectType
                + ", deviceType='" + deviceType + '\''
                + ", id=" + new String(id)
                + ", hardwareVersion='" + hardwareVersion + '\''
                + ", softVersion='" + softVersion + '\''
                + ", data='" + data + '\''
                + ", idHex=" + ByteUtils.byteToHexString(id) + '}';
    }
}
