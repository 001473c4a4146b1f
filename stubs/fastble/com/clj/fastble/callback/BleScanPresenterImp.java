// Stand-in for com.clj.fastble.callback.BleScanPresenterImp (FastBle): not served by any registry; written from this app's calls.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

/**
 * The scan's progress: started (or not), and each device seen for the first time.
 */
public interface BleScanPresenterImp {

    void onScanStarted(boolean success);

    void onScanning(BleDevice bleDevice);
}
