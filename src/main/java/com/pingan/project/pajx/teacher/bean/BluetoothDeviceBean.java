/*
 * Wraps a BluetoothDevice as a fastble BleDevice and keeps its own name, address and
 * signal-strength fields beside it. The constructor passes the device only to the parent, so these
 * three fields start as null, null and 0 until their setters fill them.
 */
package com.pingan.project.pajx.teacher.bean;

import android.bluetooth.BluetoothDevice;

import com.clj.fastble.data.BleDevice;

public class BluetoothDeviceBean extends BleDevice {
    private String deviceName;
    private String deviceAddress;
    private int rssi;

    public BluetoothDeviceBean(BluetoothDevice device) {
        super(device);
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Returns this class's rssi field instead of any value the parent holds, so a reading appears
     * here only after setRssi has been called on this object.
     */
    @Override
    public int getRssi() {
        return rssi;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
