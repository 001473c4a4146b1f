/*
 * Bluetooth LE card-reader client that adds GATT transport to the shared read client it extends.
 * connectBle opens or reuses a GATT connection, then waits through wait(10) for BleGattCallback to
 * set status. readCert picks a reading mode from the device type and firmware version. Each read
 * path writes a command through writeData and waits while incoming notifications are framed into
 * header, expectedLen and transfer. The package-private fields below are the state shared with
 * BleGattCallback and BleReadThread, and connectServer always passes the getInstance singleton to
 * the superclass.
 */
package com.cyrelio.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.KaerReadClient;
import com.cyrelio.sdk.bt.BtUnicomProto;
import com.cyrelio.sdk.bt.DeviceType;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.CardCode;
import com.cyrelio.sdk.utils.FileUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.lang.reflect.Field;

public class BleReadClient extends KaerReadClient {

    private static BleReadClient instance;

    private BleReadThread readThread;

    private String host;
    private int port = 6888;


    private boolean useSsl;

    private DeviceType.Device deviceType;

    /**
     * Creates the shared instance on first call; the public constructor still allows separate
     * instances.
     */
    public static BleReadClient getInstance() {
        if (instance == null) {
            instance = new BleReadClient();
        }
        return instance;
    }

    public BleReadClient() {
    }

    BluetoothDevice device;
    private BluetoothManager bluetoothManager;
    BluetoothGatt gatt;
    BluetoothGattCharacteristic writeChar;
    BluetoothGattCharacteristic notifyChar;
    Context context;
    /**
     * connectBle resets this and BleGattCallback increments it on each reconnect.
     */
    int retryCount;
    /**
     * BleGattCallback writes outcome codes here; connectBle returns the value it finds after its
     * wait.
     */
    int status = 0;

    private final String serviceUuid = "49535343-FE7D-4AE5-8FA9-9FAFD205E455";
    private final String notifyUuid = "49535343-1E4D-4BD9-BA61-23C647249616";
    private final String writeUuid = "49535343-8841-43F4-A8D4-ECBE34729BB3";
    private final String descriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";

    @Override
    protected String getDeviceAddress() {
        if (device != null) {
            // Gives the hardware address as twelve hex digits with no colon separators.
            return device.getAddress().replaceAll(":", "");
        }
        return "";
    }

    @Override
    protected String getDeviceName() {
        if (device != null) {
            return device.getName();
        }
        return "";
    }

    @Override
    protected int getProtocolType() {
        return 32;
    }

    @Override
    protected String getDeviceInfoData() {
        if (deviceInfo != null) {
            return deviceInfo.data;
        }
        return "";
    }

    @Override
    protected String getSdkVersion() {
        return "android_5.8.8_20200329";
    }

    /**
     * Returns 8 for a null context or empty address, 186 when there is no adapter, and otherwise
     * the status left after the wait.
     */
    public int connectBle(Context context, String address) {
        if (context == null || TextUtils.isEmpty(address)) {
            return 8;
        }
        this.context = context;
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter adapter = bluetoothManager.getAdapter();
        if (adapter == null) {
            return 186;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        if (device == null) {
            return 186;
        }

        // The type detected from the device name later decides which read path readCert uses.
        deviceType = DeviceType.getDeviceType(device.getName());
        retryCount = 0;
        // Moving to a different address closes the old link first, which also stops the read
        // thread and clears deviceInfo.
        if (this.device != null && !this.device.getAddress().equals(device.getAddress())) {
            // 之前有连接，先断开
            if (isOpened()) {
                disconnectBle();
            }
        }
        // 重复连接而且之前的gatt有效，先查看蓝牙状态
        if (this.device != null && this.device.getAddress().equals(device.getAddress()) && gatt != null) {
            // A link that is still up returns 0 at once and skips the device-info fetch below.
            if (isOpened()) {
                LogUtils.i("蓝牙已连接");
                return 0;
            }
            LogUtils.i("deviceGatt.connect()");
            // Reconnects the existing GATT object instead of creating a new one.
            gatt.connect();
        } else {
            this.device = device;
            status = 186;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                LogUtils.i("above Lollipop");
                gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                LogUtils.i("below Lollipop");
                gatt = device.connectGatt(context, false, gattCallback);
            }

        }
        // If nothing changes status after this line, connectBle returns 2.
        status = 2;

        wait(10);
        // On success, any old read thread is stopped, the code pauses 200 ms, and device info is
        // fetched once per connection, since disconnectBle clears it.
        if (status == 0) {
            if (readThread != null) {
                readThread.stopReading();
                readThread = null;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (deviceInfo == null) {
                // 获取设备信息
                getDeviceInfo();
            }
        }
        return status;
    }


    public int connectServer(Context context, String host, int port, String appId, String key, boolean useSsl) {
        this.host = host;
        this.port = port;
        this.appId = appId;
        this.appKey = key;
        this.useSsl = useSsl;
        String prefix = useSsl ? "wss" : "ws";
        return connectServer(context, prefix + "://" + host + ":" + port, appId, key);
    }

    private String serverUrl;

    public int connectServer(Context context, final String url, final String appId, final String key) {
        if (TextUtils.isEmpty(url)) {
            return 8;
        }
        // The read paths reuse this URL to reconnect when checkServerConnected returns 7.
        this.serverUrl = url;
        return super.connectToServer(instance, context, url, appId, key);
    }

    public void disconnectBle() {
        if (this.gatt != null) {
            this.gatt.close();
            this.gatt = null;
        }
        if (readThread != null) {
            readThread.stopReading();
            readThread = null;
        }
        // device is kept, so a later connectBle to the same address with gatt null takes the
        // connectGatt branch.
        deviceInfo = null;
    }

    public boolean isOpened() {
        // Asks the system for the GATT profile state of device; this is false before the first
        // connectBle.
        return bluetoothManager != null
                && bluetoothManager.getConnectionState(device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
    }

    @Override
    protected int checkConnected() {
        if (gatt == null || !isOpened()) {
            // 没有连接
            return 186;
        }
        return 0;
    }

    @Override
    protected void writeData(byte[] buff) {
        LogUtils.i("KEBle writeData " + ByteUtils.byteToHexString(buff));

        // Locking on this client lets only one write poll and send at a time.
        synchronized (this) {
            long t = System.currentTimeMillis();
            final long timeOut = 3000;
            // Polls every 30 ms while the hidden busy flag is set, for up to 3000 ms; if the flag
            // stays set, it returns without writing and reports nothing.
            while (System.currentTimeMillis() <= t + timeOut) {
                if (isDeviceBusy(gatt)) {
                    LogUtils.w("writeCharacteristic device is Busy");
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Clears the receive buffer just before sending so stale bytes cannot be taken
                    // for the reply.
                    initBuffer();

                    if (writeChar != null) {
                        writeChar.setValue(buff);
                        boolean written = gatt.writeCharacteristic(writeChar);
                        LogUtils.i("writeCharacteristic " + written);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 读卡
     */
    public IDCardItem readCert() {
        if (deviceType == DeviceType.Device.KT8003) {
            LogUtils.i("readCard KT8003");
            return readCertWithNet();
        }
        if (deviceInfo == null) {
            getDeviceInfo();
        }
        // KT8000 按软件版本（主版本*100+次版本）选择读卡方式
        if (deviceInfo.softVersion.contains("V")) {
            String version = deviceInfo.softVersion.substring(deviceInfo.softVersion.indexOf("V") + 1);
            if (version.contains(".")) {
                String[] v = version.split("\\.");
                int appVersion = 0;
                if (v.length > 1) {
                    appVersion = Integer.parseInt(v[0]) * 100 + Integer.parseInt(v[1]);
                }
                LogUtils.i("readCert KT8000 " + appVersion);
                if (appVersion > 148) {
                    return readCert(0);
                } else {
                    return readCert(1);
                }

            } else {
                return readCert(1);
            }
        }
        return readCert(1);
    }

    public IDCardItem readCert(int mode) {
        if (deviceType == DeviceType.Device.KT8003) {
            LogUtils.i("readCard KT8003");
            return readCertWithNet();
        } else if (deviceType == DeviceType.Device.KT8000) {
            LogUtils.i("readCard KT8000");
            switch (mode) {
                case 0:
                    return readCertWithoutNet();
                default:
                    return readCertWithUnicom();

            }
        }
        // Devices that are neither KT8003 nor KT8000 get result code 163.
        cardItem = new IDCardItem(163);
        return cardItem;
    }

    /**
     * 只能读卡
     *
     * @return IDCardItem
     */
    public IDCardItem readCertWithoutNet() {
        cachedData = null;
        cardItem = null;
        int ret = 0;
        ret = checkConnected();
        if (ret != 0) {
            cardItem = new IDCardItem(ret);
        } else {
            readingWithoutNet = true;
            ret = searchIDCardWithoutNet();

            LogUtils.i("searchIDCardWithoutNet " + ret);
            // Only code 2, which the log treats as a timeout, gets one more search; any other
            // failure ends the read.
            if (ret == 2) {
                // 再尝试一次
                LogUtils.w("searchIDCardWithoutNet Timeout ");

                FileUtils.writeFile("searchIDCardWithoutNet first Timeout " + ret + ", " + "描述:" + CardCode.errorCodeDescription(ret));

                ret = searchIDCardWithoutNet();
                if (ret != 0) {
                    LogUtils.e("searchIDCardWithoutNet " + ret);
                    FileUtils.writeFile("searchIDCardWithoutNet second ret " + ret + ", " + "描述:" + CardCode.errorCodeDescription(ret));

                }

            }
            if (ret == 0) {
                ret = selectIDCardWithoutNet();
                LogUtils.i("selectIDCardWithoutNet " + ret);
                if (ret == 0) {
                    ret = readIDCardWithoutNet();
                } else {
                    LogUtils.w("selectIDCardWithoutNet " + ret);
                    FileUtils.writeFile("selectIDCardWithoutNet ret " + ret + ", " + "   描述:" + CardCode.errorCodeDescription(ret));
                }
            }
        }
        // When none of the steps filled cardItem, the last ret becomes its result code.
        if (cardItem == null) {
            cardItem = new IDCardItem(ret);
        }

        readingWithoutNet = false;
        return cardItem;
    }

    public IDCardItem readCertWithoutSearch(){
        cardItem = null;
        int ret = checkServerConnected();
        if (ret == 7) {
            // Code 7 triggers a reconnect with the URL and credentials kept from the last
            // connectServer call.
            ret = connectServer(appContext, serverUrl, appId, appKey);
        }
        if (ret == 0) {
            ret = checkConnected();
            if (ret == 0) {

                if (deviceInfo == null) {
                    // 获取设备信息
                    getDeviceInfo();
                }

                responseStarted = false;
                readWithoutSearch = true;
                sendReadCommand();

                // The placeholder code 2 stays after the wait only if no result replaced it; then,
                // if a server header arrived without its body, the result becomes 188.
                cardItem = new IDCardItem(2);
                wait(10);
                if (cardItem.retCode == 2) {
                    if (responseStarted) {
                        cardItem = new IDCardItem(188);
                    }
                }

            }
        }
        if (cardItem == null) {
            cardItem = new IDCardItem(ret);
        }

        // The result is reported on every path, including connection failures.
        reportResult(cardItem);

        readingWithoutNet = false;
        readWithoutSearch = false;
        return cardItem;
    }

    /**
     * 通联方式读卡
     *
     * @return IDCardItem
     */
    public IDCardItem readCertWithUnicom() {
        cardItem = null;
        int ret = checkConnected();
        if (ret == 0) {
            ret = 2;
            byte[] buff = BtUnicomProto.FormatDownLinkData((byte) 0x0A, (byte) 0x04, null);
            // The unicom reply uses an 11-byte header, so the parser is switched to it for this
            // command and set back to 7 after the wait.
            headerLength = 11;
            writeData(buff);
            wait(5);
            headerLength = 7;
        }

        if (cardItem == null) {
            cardItem = new IDCardItem(ret);
        }
        return cardItem;
    }

    /**
     * 实时联网读卡
     *
     * @return IDCardItem
     */
    public IDCardItem readCertWithNet() {
        cachedData = null;
        cardItem = null;
        int ret = checkServerConnected();
        if (ret == 7) {
            ret = connectServer(appContext, serverUrl, appId, appKey);
        }
        if (ret == 0) {
            ret = checkConnected();
            if (ret == 0) {

                if (deviceInfo == null) {
                    // 获取设备信息
                    getDeviceInfo();
                }

                responseStarted = false;
                sendReadCommand();

                cardItem = new IDCardItem(2);
                // Same flow as readCertWithoutSearch, but with a longer wait and no
                // readWithoutSearch flag.
                wait(15);
                if (cardItem.retCode == 2) {
                    if (responseStarted) {
                        cardItem = new IDCardItem(188);
                    }
                }
            }
        }
        if (cardItem == null) {
            cardItem = new IDCardItem(ret);
        }

        reportResult(cardItem);

        return cardItem;
    }

    /**
     * BleReadThread holds this lock around each read from transfer; BleGattCallback reads transfer
     * without it.
     */
    Object lock = new Object();

    /**
     * Setting -1 restarts header search, and the new 3096-byte buffer drops any unread bytes.
     */
    final void initBuffer() {
        expectedLen = -1;
        transfer = new DataTransfer(3096);
    }

    /**
     * 7 normally, and 11 only while readCertWithUnicom is waiting.
     */
    int headerLength = 7;
    byte[] header;
    /**
     * -1 means a header is awaited; any other value is the body length still due for header.
     */
    int expectedLen;
    /**
     * Set when a valid server header is parsed and cleared when its body arrives; the read paths
     * use it to choose 188 over 2.
     */
    boolean responseStarted;
    DataTransfer transfer;

    KEBleCallback callback = null;

    /**
     * Bound to this instance when the object is built.
     */
    BluetoothGattCallback gattCallback = new BleGattCallback(this);

    // 通过反射读取 BluetoothGatt 的隐藏字段 mDeviceBusy
    private boolean isDeviceBusy(BluetoothGatt mBluetoothGatt) {
        boolean isDeviceBusy = false;
        try {
            // Any failure, including a null gatt, is logged and treated as not busy, so writeData
            // writes at once.
            Object field = readField(mBluetoothGatt, "mDeviceBusy");
            isDeviceBusy = (boolean) field;
            Log.e("gattprobe7", "isDeviceBusy:" + isDeviceBusy);
        } catch (NullPointerException e) {
            e.printStackTrace();
            LogUtils.e("NullPointerException: " + e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtils.e("IllegalAccessException: " + e.getMessage());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            LogUtils.e("NoSuchFieldException: " + e.getMessage());
        }
        return isDeviceBusy;
    }
    public Object readField(Object target, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Class<?> clazz = target.getClass();
        // getDeclaredField looks only at the runtime class itself, not its superclasses, and
        // throws NoSuchFieldException otherwise.
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        Object object = field.get(target);
        return object;
    }

    public void setKEBleCallback(KEBleCallback callback) {
        // Receives connection-state and RSSI updates; null turns them off.
        this.callback = callback;
    }


}
