// Stand-in for com.clj.fastble.BleManager (FastBle): not served by any registry; written from this app's calls.
package com.clj.fastble;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * FastBle's entry point, over Android's Bluetooth LE API: scan runs the adapter's LE scanner for
 * the scan time (10 s) and reports on the main thread through the BleScanCallback; cancelScan ends
 * it early. The connection settings are kept for connections; this app makes none through FastBle.
 */
@SuppressLint("MissingPermission")
public class BleManager {
    private static final String TAG = "FastBle";
    public static final long DEFAULT_SCAN_TIME = 10000;

    private static BleManager instance;

    private Application context;
    private BluetoothAdapter bluetoothAdapter;
    private boolean log;
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;
    private long scanTime = DEFAULT_SCAN_TIME;
    private final List<BluetoothGatt> gatts = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private BleScanCallback scanCallback;
    private ScanCallback systemCallback;
    private final Map<String, BleDevice> found = new LinkedHashMap<>();
    private final Runnable scanTimeout = this::cancelScan;

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void init(Application app) {
        if (context == null && app != null) {
            context = app;
            BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        }
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long intervalMillis) {
        reConnectCount = Math.max(0, count);
        reConnectInterval = Math.max(0, intervalMillis);
        return this;
    }

    public BleManager setConnectOverTime(long millis) {
        connectOverTime = millis > 0 ? millis : 100;
        return this;
    }

    public BleManager setOperateTimeout(int millis) {
        operateTimeout = millis;
        return this;
    }

    public int getReConnectCount() {
        return reConnectCount;
    }

    public long getReConnectInterval() {
        return reConnectInterval;
    }

    public long getConnectOverTime() {
        return connectOverTime;
    }

    public int getOperateTimeout() {
        return operateTimeout;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    /** Starts a scan; a scan already running is ended first. */
    public void scan(final BleScanCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be Null!");
        }
        if (scanCallback != null) {
            cancelScan();
        }
        BluetoothLeScanner scanner = bluetoothAdapter != null && bluetoothAdapter.isEnabled()
                ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            if (log) Log.w(TAG, "Bluetooth not enabled");
            callback.onScanStarted(false);
            return;
        }
        found.clear();
        scanCallback = callback;
        systemCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                onResult(callback, result);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult r : results) {
                    onResult(callback, r);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                if (log) Log.w(TAG, "scan failed " + errorCode);
                main.post(() -> finishScan(callback));
            }
        };
        try {
            scanner.startScan(systemCallback);
        } catch (RuntimeException e) {
            if (log) Log.w(TAG, "startScan " + e);
            scanCallback = null;
            systemCallback = null;
            callback.onScanStarted(false);
            return;
        }
        callback.onScanStarted(true);
        main.postDelayed(scanTimeout, scanTime);
    }

    private void onResult(final BleScanCallback callback, final ScanResult result) {
        if (result == null || result.getDevice() == null) {
            return;
        }
        main.post(() -> {
            if (scanCallback != callback) {
                return;
            }
            BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                    result.getScanRecord() != null ? result.getScanRecord().getBytes() : null,
                    result.getTimestampNanos());
            if (log) Log.i(TAG, "device " + device.getName() + " " + device.getMac());
            callback.onLeScan(device);
            if (!found.containsKey(device.getKey())) {
                found.put(device.getKey(), device);
                callback.onScanning(device);
            }
        });
    }

    /** Ends a running scan; its callback gets onScanFinished with the devices seen. */
    public void cancelScan() {
        BleScanCallback callback = scanCallback;
        if (callback != null) {
            finishScan(callback);
        }
    }

    private void finishScan(BleScanCallback callback) {
        if (scanCallback != callback) {
            return;
        }
        main.removeCallbacks(scanTimeout);
        stopSystemScan();
        scanCallback = null;
        callback.onScanFinished(new ArrayList<>(found.values()));
    }

    private void stopSystemScan() {
        if (systemCallback != null) {
            try {
                BluetoothLeScanner scanner = bluetoothAdapter != null ? bluetoothAdapter.getBluetoothLeScanner() : null;
                if (scanner != null) {
                    scanner.stopScan(systemCallback);
                }
            } catch (RuntimeException e) {
                if (log) Log.w(TAG, "stopScan " + e);
            }
            systemCallback = null;
        }
    }

    public void disconnectAllDevice() {
        synchronized (gatts) {
            for (BluetoothGatt gatt : gatts) {
                gatt.disconnect();
                gatt.close();
            }
            gatts.clear();
        }
    }

    /** Ends any scan without reporting it and drops the connections. */
    public void destroy() {
        main.removeCallbacks(scanTimeout);
        stopSystemScan();
        scanCallback = null;
        found.clear();
        disconnectAllDevice();
    }
}
