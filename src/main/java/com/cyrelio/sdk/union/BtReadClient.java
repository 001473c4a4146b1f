/*
 * Drives a card reader over a Bluetooth RFCOMM socket as a single shared instance of a read-client
 * subclass, covering pairing, connection, a keyed handshake, card reads and SIM-card operations.
 * Outgoing requests are built as frames (start byte 0xBB, type, length, payload, additive
 * checksum) and sent through ReadThread. The thread's mode field picks how sendData wraps a
 * payload: 3 for encrypted frames, 11 for raw SIM packets, and 7 where work is handed to the
 * superclass. Replies arrive in handleFrame and handleUnicomData, which fill result fields that
 * the requesting method reads once waitResponse returns. readCard has to run the device-info
 * query, the auth exchange that derives sessionKey and a status command, in that order, before the
 * read itself.
 */
package com.cyrelio.sdk.union;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cyrelio.sdk.DeviceInfo;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.KaerReadClient;
import com.cyrelio.sdk.bt.BtUnicomProto;
import com.cyrelio.sdk.bt.IBtConnectListener;
import com.cyrelio.sdk.bt.OnBluetoothListener;
import com.cyrelio.sdk.union.Keys.BaseKey;
import com.cyrelio.sdk.union.Keys.KeyFactory;
import com.cyrelio.sdk.utils.Base64;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.LogUtils;
import com.cyrelio.sdk.utils.ThreeDes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

/**
 * 蓝牙读卡客户端
 */
public class BtReadClient extends KaerReadClient implements IBtConnectListener {
    /**
     * Lazily created by getInstance and also passed to doConnect by connectServer.
     */
    private static BtReadClient instance;
    OnBluetoothListener bluetoothListener;//蓝牙连接对外响应监听类

    /**
     * Each of these result fields is written by handleUnicomData while a SIM request waits. It is
     * read back by the method that sent the request, so each request resets or presets its own
     * field before sending.
     */
    private String iccidResult;
    private int imsiResult;
    /**
     * Holds the IMSI reply payload from byte 4 on, or a single error byte. It stays null when no
     * reply came.
     */
    private byte[] imsiData = null;
    private int smscResult;
    private int statusResult;

    /**
     * Cleared by prepareRead. In readCard, when this is true and the result still has code 2, the
     * result becomes code 188.
     */
    boolean closing;//是否已经请求关闭接口

    //-----------------------------bt-----------------------------------
    private BluetoothDevice btDevice;
    private BluetoothSocket btSocket;
    ReadThread readThread;

    private byte[] authData;
    private byte[] sessionKey;
    /**
     * Static and shared by every caller. connectBt, connectedBt and disconnectBt move it between
     * STATE_CONNECTED and STATE_DISCONNECTED.
     */
    static int connState;

    public static long TIME;

    /**
     * Set as a side effect of loadDeviceKey. readCard then requires the Bluetooth device name to
     * start with it.
     */
    private String keyName;

    /**
     * Key chosen by device type. It decrypts the 0x12 auth reply and is XORed with that reply to
     * form sessionKey.
     */
    private byte[] deviceKey;
    /**
     * Last processFrame flag. handleFrame compares lastResult + 1 with frameCount to decide
     * whether a trailing byte is appended to the next decrypted frame.
     */
    private int lastResult;

    int state;

    private String emptyText = "";
    /**
     * 24 bytes of 0xFF. getDeviceInfo puts this into sessionKey when it hands work to the
     * superclass.
     */
    private byte[] emptyKey = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    private int port = 7443;

    /**
     * Text of the 0x11 reply without its trailing checksum byte. getDeviceInfo clears it before
     * each query, so null means no reply arrived.
     */
    protected String deviceInfoRaw;
    private String tag = BtReadClient.class.getSimpleName();

    private BtReadClient() {
        connState = BluetoothProfile.STATE_DISCONNECTED;
    }

    /**
     * Sends a type 0x04 frame with one id byte and waits up to 5 units. It returns 0 only if a
     * 0x14 frame arrived meanwhile. It returns -1 on a timeout and also when the connection check
     * fails, because the check's code is not returned.
     */
    private int sendStatusCommand(byte id) {
        statusResult = -1;
        int ret = checkConnState();
        if (ret == 0) {
            byte[] temp = new byte[]{id};
            byte[] data = buildFrame((byte) 0x04, temp);
            LogUtils.d("");
            readThread.send(data);
            waitResponse(5);
        }
        return statusResult;
    }

    /**
     * Dispatches on the type byte at header[1]. Types 0x11, 0x12, 0x14 and unknown types end in
     * finishRead, which releases the waiter. Type 0x13 always returns early and never calls
     * finishRead here.
     */
    public void handleFrame(byte[] header, byte[] data) {
        byte type = header[1];
        switch (type) {
            case 0x11:
                if (data != null && data.length > 0) {
                    LogUtils.i("bt receive 0x11 " + ByteUtils.formatData(data));
                    // The final byte of the payload is the frame checksum, so it is dropped from
                    // the device-info text.
                    deviceInfoRaw = new String(data, 0, data.length - 1);
                }
                break;
            case 0x12:
                if (data == null || data.length < 1) {
                    break;
                }
                LogUtils.i("bt receive 0x12 " + ByteUtils.formatData(data, 256));
                // Drops the checksum byte, then decrypts with deviceKey. fetchAuthData returns the
                // result through authData.
                byte b7[] = Arrays.copyOf(data, data.length - 1);
                data = ThreeDes.decryptMode(deviceKey, b7);
                LogUtils.i("bt receive 0x12 decrypt " + ByteUtils.formatData(data, 256));
                authData = data;
                break;
            case 0x13:
                if (data == null || data.length < 1) {
                    return;
                }
                // Drops the checksum byte. With no sessionKey, for example right after
                // getDeviceInfo cleared it, the payload goes to processFrame as it is.
                data = Arrays.copyOf(data, data.length - 1);
                if (sessionKey == null) {
                    processFrame(null, data);
                    return;
                }
                LogUtils.i("" + ByteUtils.formatData(data, 256));
                byte[] b8 = ThreeDes.decryptMode(sessionKey, data);
                LogUtils.i(b8 != null ? ("" + ByteUtils.byteToHexString(b8)) : "解密字符串为null");
                if (b8 == null || b8.length == 0) {
                    return;
                }
                // The last decrypted byte gives the padding length, matching how buildFrame pads.
                // For 16 decrypted bytes ending in 3, 13 bytes remain. A pad byte that is negative
                // or larger than the buffer drops the frame.
                int pad = b8[b8.length - 1];
                if (pad < 0 || pad > b8.length) {
                    return;
                }
                b8 = Arrays.copyOf(b8, b8.length - pad);
                // Copies the plaintext into a buffer one zero byte longer. The extra byte is left
                // off only when pendingCount < totalCount and the previous flag plus one equals
                // frameCount.
                byte b9[] = new byte[b8.length + ((pendingCount < totalCount && (lastResult + 1 == frameCount)) ? 0 : 1)];
                System.arraycopy(b8, 0, b9, 0, b8.length);
                int flag = processFrame(encodeData(b9), b9);
                lastResult = flag;
                LogUtils.i("bt receive 0x13 " + flag + " " + ByteUtils.formatData(b8));
                // Flags 3 and 5 answer with an empty payload. Flags of 7 or more answer with the
                // Base64-decoded responseTable entry at flag - 7; for flag 9 that is index 2. An
                // index past the table sends nothing.
                if (flag == 3) {
                    byte[] temp = new byte[]{};
                    sendData(temp);
                } else if (flag == 5) {
                    byte[] temp = new byte[]{};
                    sendData(temp);
                } else if (flag >= 7) {
                    int res = flag - 7;
                    try {
                        if (res >= responseTable.length) {
                            return;
                        }
                        byte[] target = Base64.decode(responseTable[res]);
                        sendData(target);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 0x14:
                LogUtils.i("bt receive 0x14 " + ByteUtils.formatData(data));
                // Any 0x14 frame counts as success for the pending status command, whatever its
                // payload.
                statusResult = 0;
                break;
            default:
                LogUtils.e("" + ByteUtils.formatData(data));
                break;
        }

        finishRead();
    }

    /**
     * Parses a SIM packet whose checksum is taken over header and data together. A bad checksum or
     * fewer than 4 data bytes yields card code 16. data[1..2] selects the command and data[3]
     * carries its status, with 0 meaning success.
     */
    final void handleUnicomData(byte[] header, byte[] data, int length) {
        byte[] tt = new byte[header.length + data.length];
        System.arraycopy(header, 0, tt, 0, header.length);
        System.arraycopy(data, 0, tt, header.length, data.length);
        LogUtils.i("handleDataWithUnicom is_checksum_ok " + BtUnicomProto.is_checksum_ok(tt));
        if (!BtUnicomProto.is_checksum_ok(tt) || data.length < 4) {
            cardResult = new IDCardItem(16);
            return;
        }
        byte[] temp = new byte[]{};
        byte[] t = Arrays.copyOfRange(data, 1, 3);
        if (Arrays.equals(t, temp)) {//读卡指令
            // On success a card reply needs at least 14 bytes, with 0x90 at index 13. Otherwise
            // the byte at index 13 becomes the result code. The card item is built from byte 11 to
            // the end.
            if (data[3] == 0) {
                if (data.length < 14) {
                    cardResult = new IDCardItem(16);
                    return;
                }
                if (data[13] != (byte) 0x90) {
                    cardResult = new IDCardItem(data[13]);
                    return;
                }
                cardResult = new IDCardItem(Arrays.copyOfRange(data, 11, data.length));
            } else {
                cardResult = new IDCardItem(data[3]);
            }
            return;
        }
        temp = new byte[]{0x03, 0x0F};
        if (Arrays.equals(t, temp)) {//iccid
            if (data[3] == 0) {
                try {
                    // data[4] is an unsigned length and the text starts at byte 5. For 25 data
                    // bytes the largest accepted length is 20. A length that overruns the packet
                    // leaves iccidResult as the caller preset it.
                    int len = data.length > 4 ? data[4] & 0xFF : -1;
                    if (len >= 0 && len <= data.length - 5) {
                        iccidResult = new String(data, 5, len, "UTF-8");
                        LogUtils.i("readICCIDString " + iccidResult);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                iccidResult = String.valueOf(data[3]);
            }
            return;
        }
        temp = new byte[]{0x03, 0x0A};
        if (Arrays.equals(t, temp)) {//imsi
            if (data[3] == 0) {
                t = Arrays.copyOfRange(data, 4, data.length);
                imsiData = t;
            } else {
                imsiData = new byte[]{data[3]};
            }
            return;
        }
        temp = new byte[]{0x03, 0x0B};
        if (Arrays.equals(t, temp)) {//写imsi
            byte state = data[3];
            // Both write results map device status 0 to 1 (success). Any other status becomes its
            // unsigned value, so a status byte of 0xFE yields 254.
            imsiResult = state != 0 ? state & 0xFF : 1;
            return;
        }
        temp = new byte[]{0x03, 0x0C};
        if (Arrays.equals(t, temp)) {//写smsc
            byte state = data[3];
            smscResult = state != 0 ? state & 0xFF : 1;
            return;
        }
    }

    /**
     * Type 0x03 payloads are padded to a multiple of 8, each pad byte holding the pad count, and
     * then 3DES-encrypted with sessionKey. A 5-byte payload gets three bytes of 3; an 8-byte
     * payload gets a whole extra block of 8s.
     */
    protected byte[] buildFrame(byte type, byte[] data) {
        byte ch;
        byte[] b;
        if (type == 0x03) {//加密前需要填充
            int l2 = 8;
            int t = data.length % 8;
            b = new byte[data.length + (l2 - t)];
            System.arraycopy(data, 0, b, 0, data.length);
            for (int i = data.length; i < b.length; i++) {
                b[i] = (byte) (l2 - t);
            }
            LogUtils.i("" + ByteUtils.formatData(b));
            b = ThreeDes.encryptMode(sessionKey, b);
            LogUtils.i("" + ByteUtils.formatData(b));
        } else {
            b = data;
        }
        ch = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(0xBB);
        baos.write(type);
        // The length byte keeps only the low eight bits of the (possibly encrypted) payload
        // length.
        baos.write((byte) b.length);
        baos.write(b, 0, b.length);
        byte[] temp = baos.toByteArray();
        // The checksum is the byte-wrapped sum of every byte after 0xBB. For an empty type 0x01
        // request the frame is BB 01 00 01. Because ch is a byte, the % 256 leaves it unchanged.
        for (int i = 1; i < temp.length; i++) {
            ch += temp[i];
        }
        ch %= 256;
        baos.write((byte) ch);
        return baos.toByteArray();
    }

    /**
     * Returns null for an empty type or one KeyFactory does not know. On success it also sets
     * keyName, which readCard checks next.
     */
    private byte[] loadDeviceKey(String type) {
        if (TextUtils.isEmpty(type)) return null;
        KeyFactory kf = new KeyFactory();
        BaseKey key = kf.getKey(type);
        if (key != null) {
            keyName = key.getName();
            return key.getKey();
        }
        return null;
    }

    /**
     * Requests auth data with an empty type 0x02 frame, which buildFrame leaves unencrypted. The
     * result is the decrypted 0x12 payload, or null if none arrived within the wait.
     */
    private byte[] fetchAuthData() {
        authData = null;
        int ret = checkConnState();
        if (ret == 0) {
            byte[] data = buildFrame((byte) 0x02, new byte[0]);
            LogUtils.d("");
            readThread.send(data);
            waitResponse(5);
        }
        return authData;
    }

    /**
     * Runs checkReady first, then the connection checks, returning the same 186 and 187 codes as
     * checkConnState. On success it marks cardResult with code 2 before onReadComplete, so code 2
     * left afterwards means nothing replaced it.
     */
    private int prepareRead() {
        int ret = checkReady();

        if (ret == 0) {
            if (connState != BluetoothProfile.STATE_CONNECTED) {
                ret = 186;
            } else if (btSocket == null) {
                ret = 187;
            } else {
                closing = false;
                // Encryption is turned on only when the thread is in mode 3.
                setEncrypted(readThread.mode == 3);
                resetSession();
                cardResult = new IDCardItem(2);
                onReadComplete();
            }
        }
        return ret;
    }

    /**
     * Created on first call and reused afterwards.
     */
    public static BtReadClient getInstance() {
        if (instance == null) {
            instance = new BtReadClient();
        }
        return instance;
    }

    @Override
    protected String getBtAddressTail() {
        try {
            if (btDevice != null) {
                String addr = btDevice.getAddress();
                // The colon-free address has 12 hex digits, so substring(6) keeps the last six.
                // Any failure, such as a malformed address, falls back to emptyText.
                addr = addr.replaceAll(":", "");
                return addr.substring(6);
            }
        } catch (Exception ignore) {
        }
        return emptyText;
    }

    @Override
    protected String getDeviceName() {
        if (btDevice != null) {
            return btDevice.getName();
        }
        return emptyText;
    }

    @Override
    protected int getConnectType() {
        return 2;
    }

    @Override
    protected String getHardwareVersion() {
        // Reports an empty string until a device-info reply has been parsed.
        if (deviceInfo == null) return "";
        return deviceInfo.hardwareVersion;
    }

    @Override
    protected String getLibVersion() {
        return "android_5.8.8_" + "20200329";
    }

    //------------------------unicom-------------------
    @Override
    public int ReadIMSI(byte nNetID, byte[] szIMSI, byte[] szMSISDN0,
                        byte[] lenMSISDN, byte[] szMSISDN1, byte[] lenMSISDN1) {

        // Depending on the name check, this either hands the call to the superclass in mode 7 or
        // sends a raw 0x03/0x0A packet in mode 11. Both paths switch back to mode 3 afterwards.
        int ret = checkConnState();
        if (ret == 0) {
            imsiData = null;
            String btName =btDevice.getName();
            if (btName.contains("")) {
                readThread.mode = 7;

                ret = super.ReadIMSI(nNetID,szIMSI,szMSISDN0,lenMSISDN,szMSISDN1,lenMSISDN1);

                readThread.mode = 3;
            } else {
                // Network id 2 is sent as 0 and 3 as 1; any other value is sent unchanged.
                if (nNetID == 0x02) {
                    nNetID = 0x00;
                } else if (nNetID == 0x03) {
                    nNetID = 0x01;
                }

                byte[] temp = new byte[]{nNetID};
                byte[] data = BtUnicomProto.FormatDownLinkData((byte) 0x03, (byte) 0x0A, temp);

                readThread.mode = 11;
                sendData(data);
                waitResponse(5);
                readThread.mode = 3;//恢复

                // 2 is the result when no reply arrives. A one-byte reply is an error code
                // returned as its unsigned value.
                ret = 2;
                if (imsiData != null) {
                    if (imsiData.length == 1) {//返回一个字节表示出错
                        ret = imsiData[0] & 0xFF;
                    } else {
                        try {
                            szIMSI[0] = imsiData[0];
                            // A first byte of 1 means numbers follow. The first number has its
                            // length at byte 1, and 15 bytes are copied from byte 2, or from byte
                            // 5 when that length is 18. The second number's length is at index
                            // len+2 and its data starts at len+3; with len 15 those are 17 and 18.
                            if (imsiData[0] == 1) {
                                lenMSISDN[0] = imsiData[1];
                                if (lenMSISDN[0] > 0) {
                                    int idx = 2 + (lenMSISDN[0] == 18 ? 3 : 0);
                                    System.arraycopy(imsiData, idx, szMSISDN0, 0, 15);
                                }

                                lenMSISDN1[0] = imsiData[lenMSISDN[0] + 1 + 1];
                                if (lenMSISDN1[0] > 0) {
                                    System.arraycopy(imsiData, lenMSISDN[0] + 3, szMSISDN1, 0, lenMSISDN1[0]);
                                }
                            }
                            // Reached only if every copy stayed in bounds. An exception from a
                            // short reply leaves ret at 2.
                            ret = 1;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public int WriteIMSI(byte[] IMSI, byte[] SMS) {
        // The connection check's code is returned directly when it is not 0.
        imsiResult = checkConnState();
        if (imsiResult == 0) {
            String btName = btDevice.getName();
            if (btName.contains("")) {
                readThread.mode = 7;

                imsiResult = super.WriteIMSI(IMSI, SMS);
            }else {
                imsiResult = 2;
                // The fixed 40-byte buffer is sent whole and zero-filled after the data. IMSI, SMS
                // and their two length bytes must fit in it, or put throws
                // BufferOverflowException.
                ByteBuffer bb = ByteBuffer.allocate(40);
                bb.put((byte) IMSI.length);
                bb.put(IMSI);
                if (SMS != null) {
                    bb.put((byte) SMS.length);
                    bb.put(SMS);
                } else {
                    bb.put((byte) 0);
                }
                byte[] data = BtUnicomProto.FormatDownLinkData((byte) 0x03, (byte) 0x0B, bb.array());
                LogUtils.i("WriteIMSI " + ByteUtils.formatData(data, 100));
                readThread.mode = 11;
                sendData(data);
                waitResponse(5);
            }
            readThread.mode = 3;
        }
        return imsiResult;
    }

    @Override
    public int WriteSMSC(String smscDa, byte dataLen) {
        // smscResult becomes 2 when the packet is sent but no reply arrives. It also stays 2 if
        // the number is empty, because nothing is sent then.
        smscResult = checkConnState();
        if (smscResult == 0) {
            String btName = btDevice.getName();
            if (btName.contains("")) {
                readThread.mode = 7;

                smscResult = super.WriteSMSC(smscDa, dataLen);

                readThread.mode = 3;
            } else {
                smscResult = 2;
                if (!TextUtils.isEmpty(smscDa)) {
                    // After the prefix is added, an 11-digit number becomes 14 characters. Each
                    // character is written as its low byte after two header bytes, filling 16 of
                    // the 20 bytes; the rest stay zero.
                    smscDa = "+86" + smscDa;
                    ByteBuffer bb = ByteBuffer.allocate(20);
                    // The first header byte is the low byte of the length. The second comes from
                    // bits 16 to 23 of the length.
                    bb.put((byte) (smscDa.length() & 0xFF));
                    bb.put((byte) ((smscDa.length() >> 16) & 0xFF));

                    char[] array = smscDa.toCharArray();
                    LogUtils.i("WriteSMSC array.length" + array.length);
                    for (int i = 0; i < array.length; i++) {
                        bb.put((byte) array[i]);
                    }
                    byte[] data = BtUnicomProto.FormatDownLinkData((byte) 0x03, (byte) 0x0C, bb.array());
                    LogUtils.i("" + ByteUtils.formatData(data, 100));
                    readThread.mode = 11;
                    sendData(data);
                    waitResponse(5);
                    readThread.mode = 3;
                }
            }
        }
        return smscResult;
    }

    //=======================blue tooth=================================================================
    /**
     * 连接蓝牙设备
     */
    public boolean connectBt(BluetoothDevice device) {
        // Bonding is started through reflection. If the device is still not bonded right after the
        // call, the method returns false and can be called again once pairing finishes.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            try {
                LogUtils.i("");
                Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                createBondMethod.invoke(device);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("createBond " + e.getMessage());
                return false;
            }
        }

        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            return false;
        }
        // Only a disconnected client opens a new socket. In any other state the method returns
        // true without touching btDevice or the socket.
        if (connState == BluetoothProfile.STATE_DISCONNECTED) {
            btDevice = device;
            int apiVersion = Integer.valueOf(Build.VERSION.SDK);
            try {
                // API level 10 and below uses the secure RFCOMM socket call; later levels use the
                // insecure one.
                if (apiVersion <= 10) {
                    btSocket = device.createRfcommSocketToServiceRecord(UUID.fromString(""));
                } else {
                    btSocket = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString(""));
                }
                btSocket.connect();
            } catch (Exception e) {
                e.printStackTrace();
                btSocket = null;

                LogUtils.i("exception " + e.getMessage());
                LogUtils.e("");
                return false;
            }
            connState = BluetoothProfile.STATE_CONNECTED;
            // Any older reader thread is cancelled before a new one is started on the fresh
            // socket. The short sleep gives the thread time to start before the listener is told.
            if (readThread != null) {//重连的话，先停止线程
                readThread.cancel();
                readThread = null;
            }
            readThread = new ReadThread(this, btSocket);
            readThread.start();
            //延迟200ms操作
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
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
     * 连接服务器
     *
     * @param ip       服务器ip
     * @param port     服务器端口
     */
    public int connectServer(Context context, String ip, int port, String id, String extra, boolean isServer) {
        // The address becomes scheme + "://ip:port", and the scheme depends on isServer. The
        // overload below does the rest.
        String address = isServer ? "" : "";
        address += ("://" + ip + ":" + port);
        return connectServer(context, address, id, extra);
    }

    /**
     * 连接服务器
     *
     * @param address  服务器串，格式为 协议://ip:端口
     */
    public int connectServer(Context context, String address, String id, String extra) {
        // Returns 8 for an empty address. Otherwise it passes the shared instance to doConnect.
        if (TextUtils.isEmpty(address)) {
            return 8;
        }

        return super.doConnect(instance, context, address, id, extra);
    }

    @Override
    public void connectedBt(BluetoothSocket socket) {
        if (socket == null) {
            connState = BluetoothProfile.STATE_DISCONNECTED;
            if (bluetoothListener != null) {
                bluetoothListener.connectResult(false);
            }
        } else {
            connState = BluetoothProfile.STATE_CONNECTED;
            btSocket = socket;
            if (readThread != null) {//重连的话，先停止线程
                readThread.cancel();
                readThread = null;
            }
            readThread = new ReadThread(this, btSocket);
            readThread.start();

            if (bluetoothListener != null) {
                bluetoothListener.connectResult(true);
            }
        }
    }

    /**
     * 断开蓝牙连接
     * 调用断开指令之后，必须重新连接之后读卡
     */
    public boolean disconnectBt() {
        // Returns false, changing nothing, unless the client is connected and has a reader thread.
        // btSocket keeps its value, so checkConnState then reports 186 rather than 187.
        if (connState == BluetoothProfile.STATE_CONNECTED && readThread != null) {
            connState = BluetoothProfile.STATE_DISCONNECTED;
            readThread.cancel();
            readThread = null;
            return true;
        }
        return false;
    }

    /**
     * 读取蓝牙连接状态
     */
    public int getBtState() {
        return connState;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        // Clears deviceInfoRaw so that only a reply to this query counts. On the mode 7 path it
        // loads emptyKey as the session key and returns the superclass result.
        DeviceInfo ret=null;
        deviceInfoRaw = null;
        int code = checkConnState();
        if (code == 0) {
            LogUtils.d("");

            String btName =btDevice.getName();
            if (btName.contains("")) {
                readThread.mode = 7;
                sessionKey = emptyKey;
                return super.getDeviceInfo();
            }
            // Clearing sessionKey makes handleFrame pass 0x13 payloads through undecrypted. The
            // 0x01 query frame itself is always sent in clear.
            sessionKey = null;
            readThread.mode = 3;
            byte[] temp = new byte[0];
            byte[] data = buildFrame((byte) 0x01, temp);
            readThread.send(data);
            waitResponse(2);
        }
        String raw = deviceInfoRaw;
        return raw != null ? parseDeviceInfo(raw) : ret;
    }

    @Override
    protected int checkConnState() {
        if (connState != BluetoothProfile.STATE_CONNECTED) {
            return 186;
        } else if (btSocket == null) {
            return 187;
        }
        return 0;
    }

    /**
     * 发送数据，使用的是byte数组
     */
    @Override
    protected synchronized void sendData(byte[] data) {
        // Frames that already begin with the 5-byte frameHeader, and anything sent in mode 11, go
        // out unchanged. Other data is wrapped as an encrypted 0x03 frame in mode 3, or by
        // encodeData in any other mode.
        boolean valid = data.length > 5 && Arrays.equals(frameHeader, Arrays.copyOf(data, 5));
        if (valid || readThread.mode == 11) {
            readThread.send(data);
        } else {
            if (readThread.mode == 3) {
                readThread.send(buildFrame((byte) 0x03, data));
            } else {
                readThread.send(encodeData(data));
            }
        }
    }

    /**
     * 读卡
     * 同步方式，务必在子线程中直接调用
     */
    public IDCardItem readCard() {
        // Device info must be read first, because its device type selects the key and decides
        // whether the handshake below runs.
        DeviceInfo deviceInfo = getDeviceInfo();

        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.deviceType)) {
            LogUtils.e("未获取到设备信息");
            return new IDCardItem(163);
        }

        if (readThread.mode == 3) {
            // The handshake runs only in mode 3. Each failure before the auth exchange returns
            // code 163.
            deviceKey = loadDeviceKey(deviceInfo.deviceType);
            if (deviceKey == null) {
                LogUtils.e("未获取到对应的设备秘钥");
                return new IDCardItem(163);
            }
            if (btDevice == null) {
                return new IDCardItem(163);
            }
            if (!btDevice.getName().startsWith(keyName)) {
                LogUtils.i(""+keyName+""+btDevice.getName());
                return new IDCardItem(163);
            }

            byte[] data = fetchAuthData();
            // Auth data shorter than 24 bytes returns 71. A shorter reply would not cover a
            // 24-byte key in the XOR below.
            if (data == null || data.length < 24) {
                return new IDCardItem(71);
            }

            // sessionKey is deviceKey XOR authData, byte by byte. If authData is shorter than the
            // key, the exception is swallowed and the remaining bytes stay zero.
            sessionKey = new byte[deviceKey.length];
            try {
                for (int i = 0; i < deviceKey.length; i++) {
                    sessionKey[i] = (byte) (deviceKey[i] ^ data[i]);
                }
            } catch (Exception ignore) {
            }

            // Status command 0x01 has to succeed before the read, or the read returns 192. In mode
            // 3, status command 0x02 is sent after the result is reported.
            if (sendStatusCommand((byte) 0x01) != 0) {
                return new IDCardItem(192);
            }


        }

        cardResult = null;
        int ret = prepareRead();//确保当前可以顺利读取
        LogUtils.i(""+ret);
        if (ret != 0) {
            cardResult = new IDCardItem(ret);
        }

        // Code 2 means prepareRead's placeholder result was never replaced. The reader thread is
        // reset while still connected, and a pending close turns the result into 188.
        if (cardResult.retCode == 2) {
            if (connState == BluetoothProfile.STATE_CONNECTED) {
                readThread.reset();
            }
            if (closing) {//已经请求关闭了
                cardResult = new IDCardItem(188);
            }
        }

        //处理结果时候的其他的一些操作
        reportResult(cardResult);

        if (readThread.mode == 3) {
            sendStatusCommand((byte) 0x02);
        }

        return cardResult;
    }

    @Override
    public String readICCID() {
        int ret = checkConnState();
        if (ret == 0) {
            iccidResult = null;
            String btName =btDevice.getName();
            // On the raw path iccidResult is preset to "2", so without a reply the method returns
            // "2". When not connected it returns the connection check's code as text.
            if (btName.contains("")) {
                readThread.mode = 7;
                iccidResult = super.readICCID();
            } else {
                iccidResult = String.valueOf(0x02);
                byte[] data = BtUnicomProto.FormatDownLinkData((byte) 0x03, (byte) 0x0F, null);

                readThread.mode = 11;
                sendData(data);
                waitResponse(5);
            }
            readThread.mode = 3;
        } else {
            iccidResult = String.valueOf(ret);
        }
        return iccidResult;
    }

    public void setBluetoothListener(OnBluetoothListener bluetoothListener) {
        this.bluetoothListener = bluetoothListener;
    }

    public void setContext(Context context) {
        appContext = context;
    }

    /**
     * Splits on "_" into device type, hardware version (copied to software version) and id. The id
     * is left-padded with zeros to 16 characters, so "1234" becomes "0000000000001234". It also
     * replaces the shared deviceInfo field.
     */
    protected DeviceInfo parseDeviceInfo(String s) {
        if (s!=null) {
            deviceInfo = new DeviceInfo((byte) 1);

                LogUtils.i(""+s);
                String[] array = s.split("_");
                deviceInfo.deviceType = array[0];
                if (array.length > 1) {
                    deviceInfo.hardwareVersion = array[1];
                    deviceInfo.softVersion=deviceInfo.hardwareVersion;
                }
                deviceInfo.retCode = 0;
                if (array.length > 2) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("0000000000000000");
                    sb.append(array[2]);
                    int len = sb.length();
                    deviceInfo.id = ByteUtils.getBytes(sb.substring(len - 16, len), "UTF-8");
                }
        }else{
            return null;
        }


        return deviceInfo;
    }
}
