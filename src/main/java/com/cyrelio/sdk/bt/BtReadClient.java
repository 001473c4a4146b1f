/*
 * Connects an Android device to a card reader over a Bluetooth RFCOMM socket and exposes blocking
 * calls for reading ID cards, health card numbers and module data. connectBt opens the socket and
 * starts a BtConnectedThread whose incoming frames come back through handleDataWithCA or
 * handleDataWithUnicom. Most request methods follow one pattern: clear or preset a result field,
 * send a packed command through sendData, block in the inherited waitForResult, then return
 * whatever the receive path stored in that field. Network-backed reads first need server
 * parameters from setReadParams or connectServer. State is shared through the singleton instance,
 * the static btState, socket, receiveThread and idCardItem.
 */
package com.cyrelio.sdk.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.cyrelio.sdk.DeviceInfo;
import com.cyrelio.sdk.HealthCardItem;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.KaerReadClient;
import com.cyrelio.sdk.nativepackage.KTIDCard;
import com.cyrelio.sdk.utils.CardCode;
import com.cyrelio.sdk.utils.CommonUtil;
import com.cyrelio.sdk.utils.FileUtils;
import com.cyrelio.sdk.utils.HttpURLConnectionUtil;
import com.cyrelio.sdk.utils.LogUtils;
import com.cyrelio.sdk.utils.SHA1Security;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared client with one connection at a time. btState uses 0 for disconnected and 2 for
 * connected, and getConnectState turns the other combinations into codes 186 or 187.
 */
public class BtReadClient extends KaerReadClient implements IBtConnectListener {

    /**
     * Created on the first getInstance call and reused afterwards; connectServer also passes this
     * reference to the base class.
     */
    private static BtReadClient instance;
    BluetoothDevice device;
    private BluetoothSocket socket;
    BtConnectedThread receiveThread;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    /**
     * checkSignalIntensity resets this to 100 before each probe and returns it afterwards, so
     * whatever the receive path writes during waitForSignalResult decides the result.
     */
    int signalIntensity;
    /**
     * Together with logBuilder, records how many milliseconds the send step of the signal probe
     * took.
     */
    private long lastTimeMillis;
    private StringBuilder logBuilder;
    /**
     * Reply slots for the module queries. Each is set to null before its request, and
     * handleDataWithCA fills it with either the payload or a one-byte status array. Null after the
     * wait means no reply arrived.
     */
    private byte[] samNo;
    private byte[] s1Data;
    private byte[] h1Data;
    private byte[] c1Data;
    private byte[] cardStatusData;
    /**
     * pinResult, closeResult and sleepState are set to -1 before their request; if they are still
     * -1 after the wait, no reply arrived.
     */
    private int pinResult;
    private int closeResult;
    private int sleepState;
    private DeviceType.Device deviceType;
    private HealthCardItem healthCardItem;
    OnBluetoothListener bluetoothListener;
    /**
     * Static, so it is shared by every reference to the class; the private constructor resets it
     * to 0.
     */
    static int btState;
    /**
     * Cleared before each network read. If the read is still pending with code 2 when the wait
     * ends and this flag is set, the result becomes code 188.
     */
    boolean aborted;
    /**
     * Default port used until setReadParams or connectServer supplies another.
     */
    private int port = 6888;
    private String host;
    /**
     * Either built by setReadParams or stored by connectServer. Network reads reuse it to connect
     * when the server state is 7.
     */
    private String serverUrl;
    private boolean secure;

    private BtReadClient() {
        btState = 0;
    }

    public static BtReadClient getInstance() {
        if (instance == null) {
            instance = new BtReadClient();
        }
        return instance;
    }

    /**
     * 连接蓝牙模块
     * @param bluetoothDevice 蓝牙设备
     */
    public boolean connectBt(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) {
            LogUtils.w("BluetoothDevice is null");
            return false;
        }
        // The device type is decided from the advertised name, and it later picks the read path in
        // readCert.
        deviceType = DeviceType.getDeviceType(bluetoothDevice.getName());

        // 判断是否已经绑定设备
        if (bluetoothDevice.getBondState() != 12) {
            try {
                LogUtils.i("设备未绑定", 100);
                // Pairing is started through reflection. Pairing finishes asynchronously, so the
                // check below usually still fails on the first call, and the caller has to retry
                // once the bond exists. 12 is Android's bonded state.
                BluetoothDevice.class.getMethod("createBond").invoke(bluetoothDevice);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("createBond " + e.getMessage());
                return false;
            }
        }
        if (bluetoothDevice.getBondState() != 12) {
            return false;
        }

        // If another address is already connected, that connection is dropped, which sets btState
        // to 0 so the block below connects the new device. A repeat call for the same address
        // skips to the already-connected return.
        if (btState == 2) {
            if (device != null && !device.getAddress().equals(bluetoothDevice.getAddress())) {
                disconnectBt();
            }
        }


        if (btState == 0) {
            device = bluetoothDevice;

            int intOsVer = Build.VERSION.SDK_INT ;
            try {
                // API level 10 and below uses the authenticated socket; newer levels use the
                // insecure variant. Both use the same service UUID.
                if ( intOsVer <= Build.VERSION_CODES.GINGERBREAD_MR1 ) {
                    String uuidString = "00001101-0000-1000-8000-00805f9b34fb";
                    LogUtils.i("osVersion<=10  " + intOsVer);
                    socket = bluetoothDevice.createRfcommSocketToServiceRecord(UUID.fromString(uuidString));
                } else {
                    String uuidString = "00001101-0000-1000-8000-00805f9b34fb";
                    LogUtils.i("osVersion>10 " + intOsVer);
                    socket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString(uuidString));
                }
                // Blocks until connected or failed. On any exception the half-open socket is
                // closed and set to null, btState stays 0, and the method returns false.
                socket.connect();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i("exception " + e.getMessage(), 100);
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Exception closeException) {
                        closeException.printStackTrace();
                    }
                }
                socket = null;
                LogUtils.e("bt socket 连接失败!", 100);
                return false;
            }
            btState = 2;
            // Any earlier receive thread is closed first, so only one thread ever reads from the
            // socket.
            if (receiveThread != null) {
                receiveThread.closeSocket();
                receiveThread = null;
            }
            receiveThread = new BtConnectedThread(this, socket);
            receiveThread.start();
            try {
                // A short pause lets the receive thread start before getDeviceInfo sends its first
                // command and waits for the reply.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // 读取设备信息
            if (deviceInfo == null) {
                // Device info is fetched once per connection; disconnectBt sets it back to null.
                getDeviceInfo();
            }
            if (bluetoothListener != null) {
                bluetoothListener.connectResult(true);
            }
            return true;
        }
        LogUtils.i("蓝牙已连接，不需要再次操作");
        return true;
    }

    /**
     * 连接蓝牙
     * @param address 蓝牙地址
     */
    public boolean connectBt(String address) {
        if (TextUtils.isEmpty(address)) {
            LogUtils.w("mac is null");
            return false;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            // getRemoteDevice needs a colon-separated hardware address. A missing or disabled
            // adapter returns false without trying.
            return connectBt(adapter.getRemoteDevice(address));
        }
        LogUtils.i("adapter ＝ null ");
        return false;
    }

    /**
     * 连接服务器
     * @param context 上下文
     * @param ip    IP/域名
     * @param port  端口
     * @param appID 应用ID
     * @param apiPassword 秘钥
     * @param ssl   是否加密
     */
    public int connectServer(Context context, String ip, int port, String appID, String apiPassword, boolean ssl) {
        this.host = ip;
        this.port = port;
        this.appId = appID;
        this.appPassword = apiPassword;
        this.secure = ssl;
        return connectServer(context, (ssl ? "wss" : "ws") + "://" + ip + ":" + port, appID, apiPassword);
    }

    /**
     * 连接服务器
     * @param context 上下文
     * @param url 服务器地址
     * @param appID 应用ID
     * @param apiPassword 秘钥
     */
    public int connectServer(Context context, String url, String appID, String apiPassword) {
        if (TextUtils.isEmpty(url)) {
            // An empty URL returns 8 and changes nothing; otherwise the URL is kept for later lazy
            // reconnects and the base initServer result is returned.
            return 8;
        }
        serverUrl = url;
        return super.initServer(instance, context, url, appID, apiPassword);
    }

    @Override
    public void connectedBt(BluetoothSocket btSocket) {
        // Callback for a connection made outside connectBt. A null socket marks the failure.
        // Unlike connectBt, success here does not fetch device info.
        if (btSocket == null) {
            btState = 0;
            if (bluetoothListener != null) {
                bluetoothListener.connectResult(false);
            }
        } else {
            btState = 2;
            socket = btSocket;
            if (receiveThread != null) {
                receiveThread.closeSocket();
                receiveThread = null;
            }
            receiveThread = new BtConnectedThread(this, socket);
            receiveThread.start();
            if (bluetoothListener != null) {
                bluetoothListener.connectResult(true);
            }
        }
    }

    public int getBtState() {
        return btState;
    }

    /**
     * 断开蓝牙连接
     */
    public boolean disconnectBt() {
        LogUtils.i("BtReadClient disconnectBt");
        // Device info is cleared even when nothing is connected. The method returns false unless
        // both the state is 2 and a receive thread exists.
        deviceInfo = null;
        if (btState == 2 && receiveThread != null) {
            btState = 0;
            if (bluetoothListener != null) {
                // The listener hears about the disconnect before the socket is actually closed.
                bluetoothListener.connectResult(false);
            }
            receiveThread.closeSocket();
            receiveThread = null;
            device = null;
            return true;
        }
        return false;
    }

    /**
     * 读取身份证，按设备类型和固件版本选择读卡方式
     */
    public IDCardItem readCert() {
        if (deviceType == DeviceType.Device.KT8003) {
            LogUtils.i("readCard KT8003");
            // KT8003 readers always use the server-backed read, whatever their firmware.
            return readCertWithNet();
        }
        if (deviceInfo == null) {
            getDeviceInfo();
        }

        if (deviceInfo.softVersion.contains("V")) {
            String sv = deviceInfo.softVersion;
            // Firmware text after the first "V" is split on dots into major*100+minor. For example
            // "V1.49" gives 149, above 148, so it uses mode 0 (local read), while "V1.48" gives
            // 148 and uses mode 1. Note that "V1.5" gives 105. Text with no "V" or no dot falls
            // back to mode 1.
            String ver = deviceInfo.softVersion.substring(sv.indexOf("V") + 1);
            if (ver.contains(".")) {
                String[] arr = ver.split("\\.");
                int softVer = 0;
                if (arr.length > 1) {
                    softVer = Integer.parseInt(arr[0]) * 100 + Integer.parseInt(arr[1]);
                }
                LogUtils.i("readCert KT8000 " + softVer);
                if (softVer > 148) { // 1.48以上版本可以使用新版本读卡
                    return readCert(0);
                } else {
                    return readCert(1);
                }
            }
        }
        return readCert(1);
    }

    /**
     * 读取身份证
     * @param mode 读卡模式，0 为本地读卡，其他为联通协议读卡
     */
    public IDCardItem readCert(int mode) {
        if (deviceType == DeviceType.Device.KT8003) {
            LogUtils.i("readCard KT8003");
            return readCertWithNet();
        } else if (deviceType == DeviceType.Device.KT8000) {
            LogUtils.i("readCard KT8000");
            if (mode == 0) {
                return readCertWithoutNet();
            } else {
                return readCertWithUnicom();
            }
        }
        // Any device type other than the two known ones yields code 163, which is also stored as
        // the current idCardItem.
        idCardItem = new IDCardItem(163);
        return idCardItem;
    }

    /**
     * 读取身份证，阻塞结果
     */
    public IDCardItem readCertWithBlocking() {
        return readCert();
    }

    /**
     * 读取身份证
     * 存在联网的过程
     * 服务器认证模式将请求会话
     */
    public IDCardItem readCertWithNet() {
        // Clears earlier results so a stale card cannot be returned. Failure codes from server or
        // connection checks become the result when no card item was produced.
        certData = null;
        idCardItem = null;
        int ret = getServerState();
        if (ret == 7) { // 如果未初始化
            // A server state of 7 triggers a connection with the stored URL and credentials, so
            // setReadParams must have been called first.
            ret = connectServer(context, serverUrl, appId, appPassword);
        }
        if (ret == 0) {
            ret = getConnectState();
            if (ret == 0) {
                // 读取设备信息
                if (deviceInfo == null) {
                    getDeviceInfo();
                }
                aborted = false;
                startReadCert();

                // Preset to code 2 so the result stays 2 if the receive path never replaces it
                // while waiting with argument 15 (3 * 5).
                idCardItem = new IDCardItem(2);
                waitForResult(3 * 5);
                if (idCardItem.retCode == 2) {
                    if (btState == 2) {
                        receiveThread.logError();
                    }
                    if (aborted) {
                        idCardItem = new IDCardItem(188);
                    }
                }
            }
        }
        if (idCardItem == null) {
            idCardItem = new IDCardItem(ret);
        }
        // Applied on every path, including failures, before the item is returned.
        handleReadResult(idCardItem);
        return idCardItem;
    }

    /**
     * 通过设备签名读取身份证
     * 存在联网的过程
     * @param btDevice 蓝牙设备
     */
    public IDCardItem readCertWithSignature(BluetoothDevice btDevice) {
        if (btDevice == null) {
            LogUtils.w("BluetoothDevice is null");
            return new IDCardItem(8);
        }
        idCardItem = null;
        deviceType = DeviceType.getDeviceType(btDevice.getName());
        if (deviceType == DeviceType.Device.KT8003) {
            return readCertWithNet();
        }
        if (deviceType == DeviceType.Device.KT8000) {
            // Drops the socket connection, because the native KTIDCard layer opens the reader
            // itself by address. The Bluetooth connection is not restored afterwards.
            disconnectBt();
            int ret = KTIDCard.openIDCard(2, btDevice.getAddress(), "");
            if (ret != 0) {
                return new IDCardItem(ret);
            }
            byte[] version = new byte[64]; // 设备version读取
            KTIDCard.getIDCardVersion(version);
            // Version text runs up to the first zero byte. If none of the 64 bytes is zero,
            // deviceInfo is left as it was.
            for (int i = 0; i < 64; i++) {
                if (version[i] == 0) {
                    deviceInfo = new DeviceInfo((byte) 1);
                    parseDeviceVersion(Arrays.copyOf(version, i));
                    break;
                }
            }
            // Kept set while the server step and the signature check run, so getDeviceMac and
            // getDeviceName report this reader, and cleared once the read succeeds.
            device = btDevice;
            ret = getServerState();
            if (ret == 7) { // 如果未初始化
                ret = connectServer(context, serverUrl, appId, appPassword);
            }
            if (ret != 0) {
                // 关闭设备
                KTIDCard.closeIDCard();
                return new IDCardItem(ret);
            }
            // The server session must have supplied randomKey; without it the native device is
            // closed and code 181 is returned.
            if (TextUtils.isEmpty(randomKey)) {
                KTIDCard.closeIDCard();
                return new IDCardItem(181);
            }
            KTIDCard.setRandomKey(randomKey);

            byte[] szOut = new byte[256];
            byte[] photo = new byte[1024];
            byte[] sign = new byte[16];
            ret = KTIDCard.getIdCardInfo(szOut, photo, sign);
            // The native device is closed before the read result is checked, so it is released on
            // both success and failure.
            KTIDCard.closeIDCard();
            if (ret != 0) {
                return new IDCardItem(ret);
            }
            byte[] head = {0x00, 0x00, (byte) 0x90, 0x01, 0x00, 0x04, 0, 0, 0};
            // The record is a fixed 9-byte header, then 256 bytes of text and 1024 bytes of photo,
            // which is 1289 bytes; the last of the 1290 bytes stays zero.
            byte[] cardItem = new byte[1290];
            System.arraycopy(head, 0, cardItem, 0, head.length);
            System.arraycopy(szOut, 0, cardItem, head.length, szOut.length);
            System.arraycopy(photo, 0, cardItem, head.length + szOut.length, photo.length);

            idCardItem = new IDCardItem(cardItem);
            // 转换为 base64
            String signBase64 = Base64.encodeToString(sign, Base64.DEFAULT);
            String szOutBase64 = Base64.encodeToString(szOut, Base64.DEFAULT);
            // 验签
            verifySignature(idCardItem, signBase64, szOutBase64);
            device = null;
        } else {
            return new IDCardItem(163);
        }
        return idCardItem;
    }

    /**
     * 通过设备签名读取身份证，使用蓝牙地址
     * 存在联网的过程
     * @param address 蓝牙地址
     */
    public IDCardItem readCertWithSignature(String address) {
        if (TextUtils.isEmpty(address)) {
            LogUtils.e("mac is null");
            return new IDCardItem(8);
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (adapter.isEnabled()) {
                // A missing or disabled adapter returns code 8, the same code as an empty address.
                return readCertWithSignature(adapter.getRemoteDevice(address));
            }
        }
        LogUtils.e("adapter ＝ null ");
        return new IDCardItem(8);
    }

    /**
     * 读取身份证并生成SHA1签名
     * 存在联网的过程
     * request json
     * {
     *      "appId" : "appId",
     *      "baseUrl" : "baseUrl",
     *      "restPath" : "restPath"
     * }
     */
    public IDCardItem readCertWithSign(String request_json) {
        String appID = null, baseUrl = null, restPath = null;
        try {
            // Malformed JSON is only logged, which leaves the fields null, so it ends in code 8
            // below.
            JSONObject json = new JSONObject(request_json);
            appID = CommonUtil.GetJsonStringValue(json, "appId");
            baseUrl = CommonUtil.GetJsonStringValue(json, "baseUrl");
            restPath = CommonUtil.GetJsonStringValue(json, "restPath");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(restPath)) {
            return new IDCardItem(8);
        }
        String url = baseUrl + restPath;
        Map<String, String> map = new HashMap<>();
        map.put("appId", appID);
        map.put("secretKey", appID);
        String result = HttpURLConnectionUtil.post(url, map);
        // An empty server reply and a reply with no secretKey both return code 51, and no card
        // read is attempted.
        if (TextUtils.isEmpty(result)) {
            return new IDCardItem(51);
        }
        String secretKey = null;
        try {
            secretKey = CommonUtil.GetJsonStringValue(new JSONObject(result), "secretKey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(secretKey)) {
            return new IDCardItem(51);
        }
        LogUtils.i("result received");
        IDCardItem cert = readCert();
        if (cert.retCode  == 1) { // 成功制作签名
            // Only a read with retCode 1 is signed: SHA-1 of gender code, birth date, certificate
            // number and effective date followed by secretKey, all concatenated as text.
            cert.sha1Sign = SHA1Security.encode(cert.genderCode + cert.bornDay + cert.certNumber + cert.effDate + secretKey);
        }
        return cert;
    }

    /**
     * 本地读取身份证
     */
    public IDCardItem readCertWithoutNet() {
        certData = null;
        idCardItem = null;
        int state = getConnectState();
        if (state != 0) {
            idCardItem = new IDCardItem(state);
            isReading = false;
		    return idCardItem;
        }
        // isReading brackets the whole local read, so checkSignalIntensity answers 102 in the
        // meantime.
        isReading = true;
        int ret = searchIDCardWithoutNet();
        LogUtils.i("searchIDCardWithoutNet " + ret);
        if (ret == 2) {  // 超时
            LogUtils.w("searchIDCardWithoutNet Timeout ");
            FileUtils.writeFile("searchIDCardWithoutNet first Timeout " + ret + ", 描述:" + CardCode.errorCodeDescription(ret));
            // 再找一次
            ret = getConnectState();
            if (ret == 0) {
                ret = searchIDCardWithoutNet();
                if (ret != 0) {
                    LogUtils.e("searchIDCardWithoutNet " + ret);
                    FileUtils.writeFile("searchIDCardWithoutNet second ret " + ret + ", 描述:" + CardCode.errorCodeDescription(ret));
                }
            }
        }
        if (ret == 0) {
            ret = selectIDCardWithoutNet();
            LogUtils.i("selectIDCardWithoutNet " + ret);
            if (ret == 0) {
                ret = readIDCardWithoutNet();
            } else {
                LogUtils.w("selectIDCardWithoutNet " + ret);
                FileUtils.writeFile("selectIDCardWithoutNet ret " + ret + ", "
                        + "   描述:" + CardCode.errorCodeDescription(ret));
            }
        }
        // readIDCardWithoutNet is expected to set idCardItem; if no item was produced, the last
        // step's code becomes the result.
        if (idCardItem == null) {
            idCardItem = new IDCardItem(ret);
        }
        isReading = false;
        return idCardItem;
    }

    /**
     * 读取身份证信息，需要服务器支持
     * 存在联网的过程
     */
    public IDCardItem readCertWithoutSearch() {
        idCardItem = null;
        // 联网连接服务器
        int ret = getServerState();
        if (ret == 7) { // 如果未初始化
            ret = connectServer(context, serverUrl, appId, appPassword);
        }
        if (ret == 0) {
            ret = getConnectState();
            if (ret == 0) {
                // 读取设备信息
                if (deviceInfo == null) {
                    getDeviceInfo();
                }
                aborted = false;
                // Works like readCertWithNet but sets withoutSearch for the duration and waits
                // with argument 10 (3 * 2 + 4). Both withoutSearch and isReading are reset before
                // returning.
                withoutSearch = true;
                startReadCert();
                idCardItem = new IDCardItem(2);
                waitForResult(3 * 2 + 4);
                if (idCardItem.retCode == 2) {
                    if (btState == 2) {
                        receiveThread.logError();
                    }
                    if (aborted) {
                        idCardItem = new IDCardItem(188);
                    }
                }
            }
        }
        if (idCardItem == null) {
            idCardItem = new IDCardItem(ret);
        }
        handleReadResult(idCardItem);
        isReading = false;
        withoutSearch = false;
        return idCardItem;
    }

    /**
     * 通过联通协议读取身份证，需要设备支持
     */
    public IDCardItem readCertWithUnicom() {
        idCardItem = null;
        int state = getConnectState();
        if (state == 0) {
            // Preset to 2 so a missing reply returns code 2; a reply sets idCardItem through
            // handleDataWithUnicom.
            state = 2;
            byte[] data = BtUnicomProto.FormatDownLinkData((byte) 0x0a, (byte) 0x04, null);

            // Replies to this request have an 11-byte header, so the receive thread is switched
            // for the wait and set back to 7 afterwards.
            receiveThread.headerLength = 11;
            sendData(data);
            waitForResult(5);
            receiveThread.headerLength = 7;
        }
        if (idCardItem == null) {
            idCardItem = new IDCardItem(state);
        }
		return idCardItem;
    }

    /**
     * 设置读卡附加参数
     * @param ip    IP/域名
     * @param port  端口
     * @param appID 应用ID
     * @param apiPassword 秘钥
     */
    public void setReadParams(String ip, int port, String appID, String apiPassword) {
        // SSL is inferred from the port: 7443 or 443 gives wss, and any other port gives ws.
        setReadParams(ip, port, appID, apiPassword, (port == 7443 || port == 443));
    }

    /**
     * 设置读卡附加参数
     * @param ip    IP/域名
     * @param port  端口
     * @param appID 应用ID
     * @param apiPassword 秘钥
     * @param ssl 是否使用安全链接
     */
    public void setReadParams(String ip, int port, String appID, String apiPassword, boolean ssl) {
        this.host = ip;
        this.port = port;
        this.appId = appID;
        this.appPassword = apiPassword;
        this.secure = ssl;
        // Only stores settings; the server connection is made lazily when a network read finds
        // server state 7.
        this.serverUrl = (this.secure ? "wss" : "ws") + "://" + this.host + ":" + this.port;
    }

    /**
     * 设置读卡附加参数
     * @param serverUrl 服务器地址带端口号
     * @param appID 应用ID
     * @param apiPassword 秘钥
     */
    public void setReadParams(String serverUrl, String appID, String apiPassword) {
        this.appId = appID;
        this.appPassword = apiPassword;
        this.serverUrl = serverUrl;
    }

    /**
     * 设置Context引用
     * @param context 上下文
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setBluetoothListener(OnBluetoothListener bluetoothListener) {
        this.bluetoothListener = bluetoothListener;
    }

    public int checkSignalIntensity() {
        // 读卡中，设备忙
        if (isReading) {
            // 102 is returned while a card read is running and 101 when no socket connection
            // exists; otherwise the fixed probe frame is sent.
            return 102;
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder();
        } else {
            logBuilder.setLength(0);
        }
        signalIntensity = 100;
        byte[] data = {(byte) 0xA5, (byte) 0xA5, (byte) 0x7F, (byte) 0x10, 0x00, 0x0E, '2', '0', '1', '5', '1', '0', '2', '7', '0', '9', '4', '8', '0', '0', 'f'};
        if (socket != null && btState == 2) {
            lastTimeMillis = System.currentTimeMillis();
            sendData(data);
            long currentTimeMillis = System.currentTimeMillis();
            // Only the time spent in sendData is logged here, in milliseconds, before waiting for
            // the reply.
            logBuilder.append(currentTimeMillis - lastTimeMillis);
            logBuilder.append("毫秒,");
            lastTimeMillis = currentTimeMillis;
            // 接收
            waitForSignalResult();

            return signalIntensity;
        }
        return 101;
    }

    /**
     * 检查LCD状态
     * @return 0 为已发送，-1 为未连接
     */
    public int checkLCDStatus() {
        byte[] data = {(byte) 0xA5, (byte) 0xA5, 0x00, 0x5F, 0x00, 0x01, 0x01, 0x2D};
        if (socket != null && btState == 2) {
            // Fire-and-forget: 0 means only that the frame was handed to the receive thread, not
            // that the reader answered.
            sendData(data);
            return 0;
        }
        return -1;
    }

    /**
     * 更改PIN码，只允许4位数字
     * @param pinNo PIN码
     */
    public int changePin(String pinNo) {
        if (TextUtils.isEmpty(pinNo) || pinNo.length() != 4 || !isNumeric(pinNo)) {
            return 8;
        }
        byte[] pinByte = pinNo.getBytes();
        pinResult = -1;
        int ret = getConnectState();
        if (ret == 0) {
            // The frame is the 2-byte pinCommand prefix followed by the 4 ASCII digits, 6 bytes in
            // total, before packCommand wraps it.
            byte[] pinData = new byte[2 + pinByte.length];
            System.arraycopy(pinCommand, 0, pinData, 0, 2);
            System.arraycopy(pinByte, 0, pinData, 2, pinByte.length);

            byte[] buff = packCommand(pinData);

            sendData(buff);
            waitForResult(5);
            // -1 means no reply and maps to 2. The status byte is sign-extended, so 0x90 arrives
            // as -112 and matches (byte) 0x90, giving 0. Any other status is returned as is.
            if (pinResult == -1) {
                ret = 2;
            } else if (pinResult == (byte) 0x90) {
                ret = 0;
            } else {
                ret = pinResult;
            }
        }
        return ret;
    }

    /**
     * 检测是否为数字
     * @param str 字符串
     */
    public boolean isNumeric(String str){
        // The pattern also accepts an empty string; changePin rejects that case before calling
        // this.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    /**
     * 查询卡片状态
     * @return 0 为正常，2 为无应答，其他为设备返回的状态
     */
    private int queryCardStatus() {
        if (getConnectState() == 0) {
            cardStatusData = null;
            sendData(packCommand(cardStatusCommand));
            waitForResult(3);
        }
        // 2 means no reply. A one-element array holds a status byte that is not 0x90 and is
        // returned as is. A longer payload means the card is present and returns 0.
        if (cardStatusData == null) {
            return 2;
        }
        if (cardStatusData.length == 1) {
            return cardStatusData[0];
        }
        return 0;
    }

    public byte[] getS1() {
        int ret = getConnectState();
        // The S1 request is sent only when the card status is 0; otherwise s1Data is not reset and
        // its previous value is returned.
        if (ret == 0 && queryCardStatus() == 0) {
            s1Data = null;
            sendData(packCommand(s1Command));
            waitForResult(3);
        }
        return s1Data;
    }

    public byte[] getH1() {
        int ret = getConnectState();
        if (ret == 0) {
            // Same request pattern as getS1 but without the card status check. When not connected,
            // the previous value is returned.
            h1Data = null;
            sendData(packCommand(h1Command));
            waitForResult(3);
        }
        return h1Data;
    }

    public byte[] getC1() {
        int ret = getConnectState();
        if (ret == 0) {
            c1Data = null;
            sendData(packCommand(c1Command));
            waitForResult(3);
        }
        return c1Data;
    }

    public byte[] getSAMNo() {
        int ret = getConnectState();
        if (ret == 0) {
            // Waits with argument 5 instead of 3. The result is null, a one-byte status, or the
            // payload.
            samNo = null;
            sendData(packCommand(samNoCommand));
            waitForResult(5);
        }
        return samNo;
    }

    public HealthCardItem getHealthCardNo() {
        int ret = getConnectState();
        if (ret == 0) {
            // Preset with code 2, so a missing reply returns that item. When not connected, the
            // previous item, or null, is returned.
            healthCardItem = new HealthCardItem(2);
            sendData(packCommand(healthCardCommand));
            waitForResult(5);
        }
        return healthCardItem;
    }

    /**
     * 关闭设备
     * @return 结果
     */
    public int closeDevice() {
        if (getConnectState() == 0) {
            closeResult = -1;
            // Copies the command prefix into the first bytes and sets the third byte to 2. When
            // not connected, the last stored closeResult is returned, 0 before any call.
            byte[] byteData = new byte[3];
            System.arraycopy(closeCommand, 0, byteData, 0, closeCommand.length);
            byteData[2] = 2;
            sendData(packCommand(byteData));
            waitForResult(5);
        }
        return closeResult;
    }

    /**
     * 设备休眠
     * @return 结果
     */
    public int sleepDevice() {
        if (getConnectState() == 0) {
            // When not connected, no request is sent and the last stored sleepState is returned.
            sleepState = -1;
            sendData(packCommand(sleepCommand));
            waitForResult(5);
        }
        return sleepState;
    }

    @Override
    protected int getConnectState() {
        // Checks the state first, then the socket, so a connected state with a null socket gives
        // 187.
        if (btState != 2) {
            return 186;
        }
        if (socket == null) {
            return 187;
        }
        return 0;
    }

    @Override
    protected String getDeviceMac() {
        // Colons are removed, so six colon-separated pairs become 12 hex characters; with no
        // device an empty string is returned.
        return device != null ? device.getAddress().replaceAll(":", "") : "";
    }

    @Override
    protected String getDeviceName() {
        return device != null ? device.getName() : "";
    }

    @Override
    protected int getPacketLength() {
        return 32;
    }

    @Override
    protected String getDeviceInfoData() {
        return deviceInfo != null ? deviceInfo.data : "";
    }

    @Override
    protected String getSdkVersion() {
        return "android_5.8.8_20200329";
    }

    @Override
    protected synchronized void sendData(byte[] data) {
        if (receiveThread != null) {
            receiveThread.write(data);
        }
    }

    /**
     * 处理联通协议的读卡返回包
     * @param header 包头
     * @param body 包体
     * @param length 数据长度
     */
    final void handleDataWithUnicom(byte[] header, byte[] body, int length) {
        byte[] buffer = new byte[header.length + body.length];
        System.arraycopy(header, 0, buffer, 0, header.length);
        System.arraycopy(body, 0, buffer, header.length, body.length);
        // The checksum is computed over header and body joined together; a mismatch gives code 16.
        boolean checksum_ok = BtUnicomProto.is_checksum_ok(buffer);
        LogUtils.i("handleDataWithUnicom is_checksum_ok " + checksum_ok);
        if (!checksum_ok) {
            idCardItem = new IDCardItem(16);
            return;
        }
        // body[13] is read only when the body is longer than 13 bytes. A reply that echoes 0x0A
        // 0x04 at body[1..2] with body[3] zero and body[13] equal to 0x90 yields card data from
        // body offset 11. A non-zero body[3] gives 65. Any other long body gives the status in
        // body[13], and a short body gives 65.
        if (body.length > 13 && Arrays.equals(Arrays.copyOfRange(body, 1, 3), new byte[] {0x0A, 0x04})) {
            if (body[3] == 0x00) {
                if (body[13] == (byte) 0x90) {
                    idCardItem = new IDCardItem(Arrays.copyOfRange(body, 11, body.length));
                } else {
                    idCardItem = new IDCardItem(body[13]);
                }
            } else {
                idCardItem = new IDCardItem(65);
            }
        } else if (body.length > 13) {
            idCardItem = new IDCardItem(body[13]);
        } else {
            // 未知错误
            idCardItem = new IDCardItem(65);
        }
    }

    @Override
    public boolean handleDataWithCA(byte[] buffer, int length) {
        // The base class handles the frame first; the prefixes below then send module replies to
        // their fields. Replies shorter than 3 bytes are ignored after that step, and every call
        // returns true.
        boolean match = super.handleDataWithCA(buffer, length);
        LogUtils.i("handleDataWithCA match " + match);
        byte[] ret = Arrays.copyOf(buffer, 2);
        if (buffer.length < 3) {
            return true;
        }
        // Replies are matched by their first two bytes against the command prefixes; byte 2 is the
        // status, and 0x90 means the payload follows.
        if (Arrays.equals(pinCommand, ret)) {
            // 更改PIN码结果
            pinResult = buffer[2];
        } else if (Arrays.equals(samNoCommand, ret)) {
            // 获取sam卡号
            if (buffer[2] == (byte) 0x90) {
                samNo = payload(buffer, length);
            } else {
                samNo = new byte[] {buffer[2]};
            }
        } else if (Arrays.equals(cardStatusCommand, ret)) {
            // 查询卡片状态
            if (buffer[2] == (byte) 0x90) {
                cardStatusData = payload(buffer, length);
            } else {
                cardStatusData = new byte[] {buffer[2]};
            }
        } else if (Arrays.equals(s1Command, ret)) {
            // 获取S1数据
            if (buffer[2] == (byte) 0x90) {
                s1Data = payload(buffer, length);
            } else {
                s1Data = new byte[] {buffer[2]};
            }
        } else if (Arrays.equals(h1Command, ret)) {
            // 获取H1数据
            if (buffer[2] == (byte) 0x90) {
                h1Data = payload(buffer, length);
            } else {
                h1Data = new byte[] {buffer[2]};
            }
        } else if (Arrays.equals(c1Command, ret)) {
            // 获取C1数据
            if (buffer[2] == (byte) 0x90) {
                c1Data = payload(buffer, length);
            } else {
                c1Data = new byte[] {buffer[2]};
            }
        } else if (Arrays.equals(closeCommand, ret)) {
            // 关闭模块
            closeResult = buffer[2];
        } else if (Arrays.equals(sleepCommand, ret)) {
            // 睡眠模块
            sleepState = buffer[2];
        } else if (Arrays.equals(healthCardCommand, ret)) {
            // 获取健康卡号
            if (buffer[2] == (byte) 0x90) {
                byte[] bufHealthCardID = payload(buffer, length);
                healthCardItem = new HealthCardItem(bufHealthCardID);
            } else {
                healthCardItem = new HealthCardItem(buffer[2]);
            }
        }
        return true;
    }

    private static byte[] payload(byte[] buffer, int length) {
        // Payload starts at index 3 and ends one byte before the length, clamped to the buffer.
        // For example, length 10 with a 10-byte buffer gives min(6, 7) = 6 bytes at indexes 3 to
        // 8, and length 3 gives an empty array.
        int size = Math.max(0, Math.min(length - 4, buffer.length - 3));
        return Arrays.copyOfRange(buffer, 3, 3 + size);
    }
}
