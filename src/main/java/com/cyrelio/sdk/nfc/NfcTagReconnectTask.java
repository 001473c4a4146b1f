/*
 * Keeps an NfcB tag session alive for NfcReadClient while its tagReconnect flag is set. Each run
 * closes and reconnects the tag, then reposts itself 60 ms later on the client's handler.
 */
package com.cyrelio.sdk.nfc;

import com.cyrelio.sdk.utils.LogUtils;

class NfcTagReconnectTask implements Runnable{
	
	final NfcReadClient readClient;
	
	NfcTagReconnectTask(NfcReadClient readClient) {
		super();
		this.readClient = readClient;
	}

	@Override
	public void run() {
		if (readClient.tagReconnect) {
			try {
				if (readClient.mNfcBTag != null) {
					readClient.mNfcBTag.close();
					readClient.mNfcBTag.connect();
					LogUtils.e("tagReconnect");
					// If the tag is not connected, no repost happens and the loop ends without an
					// error.
					if (readClient.mNfcBTag.isConnected()) {
						readClient.getHandler().postDelayed(
								readClient.tagReconnectRunnable, 60);
					}
				} else {
					// A missing tag, or any failure while closing or reconnecting, reports 209 and
					// stops the loop.
					readClient.reportError(209, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				readClient.reportError(209, null);
			}
		} else {
			readClient.removeCallbacks();
		}
	}
}
