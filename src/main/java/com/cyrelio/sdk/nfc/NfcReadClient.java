/*
 * A singleton KaerReadClient that reads cards over NFC-B through Android foreground dispatch.
 * enableDispatch and disableDispatch register the calling Activity for tag intents.
 * readCardWithIntent takes the Tag from such an intent, connects it as NfcB and passes the result
 * to notifyResult. handleResponse is the override through which outgoing data reaches the tag: it
 * sends it with transceiveCmd, feeds status codes to handleResponseCode, and may run the base
 * class's commandList. While tagReconnect is set, NfcTagReconnectTask closes and reopens the tag
 * on the base class's handler.
 */
package com.cyrelio.sdk.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.NfcB;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.KaerReadClient;
import com.cyrelio.sdk.utils.Base64;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class NfcReadClient extends KaerReadClient {

	/**
	 * Created on the first getInstance call and passed to doConnect by connectServer.
	 */
	private static NfcReadClient instance;
	private NfcAdapter nfcAdapter;
	private PendingIntent dispatchIntent;
	NfcB mNfcBTag;
	/**
	 * Set per intent from Build.MANUFACTURER; makes transceiveCmd append one byte to every
	 * response.
	 */
	private boolean needExtraBytes;
	/**
	 * Set after a status-5 exchange and cleared at the start of the next handleResponse or by
	 * removeCallbacks; the reconnect task stops when it reads false.
	 */
	boolean tagReconnect;
	private IntentFilter techFilter = new IntentFilter(
			NfcAdapter.ACTION_TECH_DISCOVERED);
	private IntentFilter[] techFilters = { techFilter };
	private String[][] techList = { { NfcB.class.getName() } };
	/**
	 * Cleared for some manufacturers in readCardWithIntent or through setTagNeedReconnect; when
	 * false, no reconnect task is scheduled after status 5.
	 */
	private boolean tagReconnectEnable = true;
	Runnable tagReconnectRunnable = new NfcTagReconnectTask(this);

	private NfcReadClient() {
		super();
		setNeedFingerPrint(false);
	}
	
	/**
	 * Returns 0 on success, checkStatus's own code when that is nonzero (dropping the tag), or 213
	 * when the tag is missing, fails to connect or throws. On success it also sets cardResult to
	 * IDCardItem(2) and calls onCardReady.
	 */
	private int connectTag() {
		int checkStatusCode = checkStatus();
		if (checkStatusCode == 0) {
			if (mNfcBTag != null) {
				try {
					mNfcBTag.connect();
					if (mNfcBTag.isConnected()) {
						onTagConnected();
						cardResult = new IDCardItem(2);
						onCardReady();
					} else {
						checkStatusCode = 213;
					}
				} catch (Exception e) {
					LogUtils.e("readCert connect tag exception", e);
					e.printStackTrace();
					checkStatusCode = 213;
				}
			} else {
				checkStatusCode = 213;
			}
		} else {
			LogUtils.i("checkReadClientStatus " + checkStatusCode);
			mNfcBTag = null;
		}
		return checkStatusCode;
	}
	
	private byte[] transceiveCmd(byte[] cmd) throws IOException {
		LogUtils.i("cmd " + ByteUtils.formatData(cmd));
		byte[] result = mNfcBTag.transceive(cmd);
		LogUtils.i("result " + ByteUtils.formatData(result));
		if (result != null && needExtraBytes) {
			// New Java arrays are zero-filled, so a response 90 00 becomes 90 00 00.
			byte[] data = new byte[result.length + 1];
			System.arraycopy(result, 0, data, 0, result.length);
			return data;
		} else {
			return result;
		}
	}

	public static NfcReadClient getInstance() {
		if (instance == null) {
			instance = new NfcReadClient();
		}
		return instance;
	}

	@Override
	protected String getDeviceId2() {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
		
	}

	@Override
	protected String getModel() {
		return android.os.Build.MODEL;
	}

	@Override
	protected int getReaderType() {
		return 6;
	}

	@Override
	protected String getAppPackage() {
		if (context != null) {
			return context.getPackageName();
		}
		return "";
	}

	@Override
	protected String getSdkVersion() {
		return "android_5.8.8_20200329";
	}

	@Override
	protected void releaseCard(IDCardItem result) {
		// Closing is attempted only on a connected tag; a failing close is just logged and the
		// base release still runs.
		if (mNfcBTag != null && mNfcBTag.isConnected()) {
			try {
				LogUtils.w("mTag.close()");
				mNfcBTag.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		super.releaseCard(result);
	}

	public boolean checkNfcEnable(Context context2) {
		// Stores the adapter as a side effect; the dispatch methods use nfcAdapter only after this
		// check succeeds.
		nfcAdapter = NfcAdapter.getDefaultAdapter(context2);
		return nfcAdapter != null && nfcAdapter.isEnabled();
	}

	/**
	 * 连接服务器
	 * 
	 * @param context
	 * @param appHost
	 *            隐藏协议头的服务器地址
	 * @param appPort
	 *            服务器端口
	 * @param appId
	 *            应用Id
	 * @param appKey
	 *            应用Key
	 * @param isHttps
	 *            是否Https连接
	 */
	public int connectServer(final Context context, final String appHost,
			final int appPort, final String appId, final String appKey,
			final boolean isHttps) {
		this.appId = appId;
		this.appKey = appKey;
		// Host and port are joined as "://host:port" after a prefix chosen by isHttps, so host h
		// and port 8080 give prefix + "://h:8080".
		return connectServer(context, (isHttps ? "" : "")
				+ "://" + appHost
				+ ":" + appPort, appId, appKey);
	}

	/**
	 * 连接服务器
	 * 
	 * @param context
	 *            context上下文
	 * @param appUrl
	 *            含协议头的服务器地址
	 * @param appId
	 *            应用ID
	 * @param appKey
	 *            应用Key
	 */
	public int connectServer(final Context context, final String appUrl,
			final String appId, final String appKey) {
		if (TextUtils.isEmpty(appUrl)) {
			// A null or empty URL returns 8 without attempting a connection.
			return 8;
		}
		
		return super.doConnect(instance, context, appUrl, appId, appKey);
	}

	public boolean disableDispatch(Context context) {
		boolean nfcEnable = checkNfcEnable(context);
		if (nfcEnable) {
			// The cast requires the context to be an Activity; any other Context throws
			// ClassCastException.
			nfcAdapter.disableForegroundDispatch((Activity) context);
		}
		dispatchEnabled = false;
		return nfcEnable;
	}

	public boolean enableDispatch(Context context) {
		boolean check = checkNfcEnable(context);

		// FLAG_ACTIVITY_SINGLE_TOP routes tag intents back to the existing calling activity
		// instead of starting a new instance.
		dispatchIntent = PendingIntent.getActivity(context, 0, new Intent(
				context, context.getClass()).addFlags(
				Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

		if (check) {
			nfcAdapter.enableForegroundDispatch((Activity) context,
					dispatchIntent, techFilters, techList);
		}

		return check;
	}

	@Override
	protected int getPacketSize() {
		return 240;
	}

	@Override
	protected void handleResponse(byte[] data) {
		try {
			// Cleared on every exchange so a queued reconnect task stops at its next run.
			tagReconnect = false;
			byte[] result = transceiveCmd(data);
			if (result != null) {
				int statusCode = handleResponseCode(getStatusCode(result), result);
				// Statuses 3 and 5 each trigger one follow-up command. After status 5, the
				// reconnect loop is armed at 60 ms intervals if allowed.
				if (statusCode == 3) {
					byte[] cmdFont = new byte[]{};
					result = transceiveCmd(cmdFont);
					handleResponseCode(getStatusCode(result), result);
					return;
				} else if (statusCode == 5) {
					byte[] cmdFingerPrint = new byte[]{};
					result = transceiveCmd(cmdFingerPrint);
					handleResponseCode(getStatusCode(result), result);
					tagReconnect = true;
					if (tagReconnectEnable) {
						getHandler().postDelayed(tagReconnectRunnable, 60);
					}
					return;
				} else if (statusCode == 7) {
					removeCallbacks();
					// commandList runs only when the tag's reply equals expectedResponse byte for
					// byte. Any queued reconnect is cancelled first.
					if (Arrays.equals(expectedResponse, result)) {
						for (int i = 0; i < commandList.length; i++) {
							String command = commandList[i];
							result = transceiveCmd(Base64.decode(command));
							byte[] bytes = Base64.decode(command);
							// If the command is 80 B0 (read binary) and the response length is wrong, send it once more.
							if (bytes[0] == (byte) 0x80 && bytes[1] == (byte) 0xB0) {
								// The expected response is the command's last byte plus 3. A read
								// ending 0x10 needs 19 bytes; a mismatch is resent once, and a
								// second mismatch reports 209.
								int readLen = bytes[bytes.length - 1] & 0xFF;
								int tmp = (result.length - 3);
								if (readLen != tmp) {
									result = transceiveCmd(bytes);
									LogUtils.w("重复一次命令");
									if (readLen != (result.length - 3)) {
										LogUtils.e("第二次数据不正确");
										reportError(209, null);
										return;
									}
								}
							}

							statusCode = handleResponseCode(getStatusCode(result), result);
							// The batch stops once handleResponseCode returns 7 plus the command
							// count, so three commands stop at 10.
							if (statusCode == (7 + commandList.length)) {
								return;
							}
						}
					}
					return;
				}
			}
			return;
		} catch (TagLostException e) {
			e.printStackTrace();
			LogUtils.e("lost tag");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any exception falls through to here; every normal path returns earlier.
		reportError(209, null);
	}

	public IDCardItem readCardWithIntent(Intent intent) {
		String manufacturer = Build.MANUFACTURER;
		String display = Build.DISPLAY;
		needExtraBytes = "Centerm".equals(manufacturer)
				|| "basewin".equals(manufacturer);
		tagReconnectEnable = !("Centerm".equals(manufacturer)
				|| "weipass".equals(manufacturer) || "basewin"
				.equals(manufacturer));
		// Cleared so a result from an earlier intent is never returned for this one.
		cardResult = null;

		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())
				|| NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
			// 支持B卡
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			List<String> techList = Arrays.asList(tag.getTechList());
			if (!techList.contains("android.nfc.tech.NfcB")) {
				// The 211 result is kept only if connectTag succeeds. NfcB.get returns null for
				// such tags, so connectTag normally replaces it with 213 or a checkStatus code.
				cardResult = new IDCardItem(211);
			}
			mNfcBTag = NfcB.get(tag);
			int checkNfcStatus = connectTag();
			if (checkNfcStatus != 0) {
				cardResult = new IDCardItem(checkNfcStatus);
			}
			
			notifyResult(cardResult);
			LogUtils.i("readCardWithIntent notifyResult end");
			
		} else {
			// 发现不是Tag
			cardResult = new IDCardItem(210);
		}
		return cardResult;
	}

	public void removeCallbacks() {
		try {
			// Exceptions from the handler lookup are only logged, so callers never see them.
			getHandler().removeCallbacks(tagReconnectRunnable);
			tagReconnect = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setTagNeedReconnect(boolean can) {
		tagReconnectEnable = can;
	}
}
