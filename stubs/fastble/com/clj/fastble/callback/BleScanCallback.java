// Stand-in for com.clj.fastble.callback.BleScanCallback (FastBle): not served by any registry; written from this app's calls.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * What BleManager.scan reports, on the main thread: onScanStarted, onLeScan for every
 * advertisement received, onScanning for each device seen for the first time, and onScanFinished
 * with the devices seen once the scan time is over or the scan is cancelled.
 */
public abstract class BleScanCallback implements BleScanPresenterImp {

    public abstract void onScanFinished(List<BleDevice> scanResultList);

    public void onLeScan(BleDevice bleDevice) {
    }
}
