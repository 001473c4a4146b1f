package com.cyrelio.sdk.serial;

import android.content.Context;
import android.serialport.SerialPort;
import android.text.TextUtils;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.DeviceInfo;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.KaerReadClient;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.CardCode;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * \if English <br>
 * \elseif Chinese <br>
 * \endif SerialReadClient
 */
public class SerialReadClient extends KaerReadClient {
    private static SerialReadClient instance = new SerialReadClient();

    private SerialPort serialPort;
    InputStream inputStream;
    OutputStream outputStream;

    int expectedLength;

    DataTransfer dataTransfer;

    byte[] frameBuffer;

    private SerialReadThread readThread;

    /**
     * \if English Serialport status <br>
     * \elseif Chinese 串口状态 <br>
     * \endif 0: closed<br>
     * 2: opened
     */
    private int serialState = 0;

    private String portPath;
    private int baudRate;

    private boolean searching;

    private final int packetHeaderSize = 3;

    private int responseCode;

    private int statusCode;

    private byte[] responseData;

    private final byte[] commandPrefix = new byte[]{0xa, 0x3};

    /**
     * Singleton; use {@link #getInstance()}.
     */
    private SerialReadClient() {
    }

    public static SerialReadClient getInstance() {
        return instance;
    }

    /**
     * \if English Open serial port<br>
     * \elseif Chinese 打开串口<br>
     * \endif
     *
     * @param portPath device portPath
     * @param baudRate set baudRate
     * @return 0: success 1：error 5: no read/write permission on the device.
     */
    public int openSerialPort(String portPath, int baudRate) {
        // Asking again for the same path and baud rate while the port is open returns 0 without
        // opening a second port or starting another read thread. The path must not be null.
        if (portPath.equals(this.portPath) && this.baudRate == baudRate
                && serialState == 2) {
            return 0;
        }

        // The path and rate are stored before the open is tried, so a failed open still records
        // them. The shortcut above also requires state 2, so a later call still retries.
        if (serialPort != null) {
            closeSerialPort();
        }
        this.portPath = portPath;
        this.baudRate = baudRate;

        int su = 0;
        File device = new File(portPath);
        // Without read and write access, a root shell runs chmod 666 on the device file. If that
        // fails, 5 is returned even when the port below then opens.
        if (!device.canRead() || !device.canWrite()) {
            Process suPro = null;
            try {
                suPro = Runtime.getRuntime().exec("/system/bin/su");
                // The path is quoted so spaces or quotes in it stay one argument. "exit" ends the
                // root shell so waitFor can return.
                String cmd = "chmod 666 " + shellQuote(device.getAbsolutePath()) + "\n"
                        + "exit\n";
                suPro.getOutputStream().write(cmd.getBytes());
                suPro.getOutputStream().close();
                // Success needs both a zero exit status and a fresh check that access was really
                // granted.
                if ((suPro.waitFor() != 0) || !device.canRead()
                        || !device.canWrite()) {
                    su = 5;
                }
            } catch (Exception e) {
                LogUtils.e("su.waitFor " + e.getMessage());
                su = 5;
            } finally {
                if (suPro != null) {
                    suPro.destroy();
                }
            }
        }

        try {
            LogUtils.i("device:" + device.getAbsolutePath() + ", baudrate:"
                    + baudRate);
            serialPort = new SerialPort(device.getAbsolutePath(), baudRate);
            if (serialPort == null) {
                return 1;
            }

            inputStream = serialPort.getInputStream();
            outputStream = serialPort.getOutputStream();

            // The constructor resets the shared frame state, so the thread starts from an empty
            // receive buffer.
            readThread = new SerialReadThread(this);
            readThread.start();

            serialState = 2;

            // Device info is requested only once, on the first successful open.
            if (devInfo == null) {
                getDeviceInfo();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A permission failure (5) takes priority over the generic open failure (1).
            if (su == 0) {
                su = 1;
            }
        }
        return su;
    }

    /**
     * \if English Open serial port. Default device "/dev/ttyS3", default
     * baudrate 115200<br>
     * \elseif Chinese 打开串口（默认传入路径为“/dev/ttyS3”，波特率为115200）<br>
     * \endif
     *
     * @return 0: success 1：error.
     */
    public int openSerialPort() {
        return this.openSerialPort("/dev/ttyS3", 115200);
    }

    /**
     * Wraps a value in single quotes so the shell passes it as one literal argument.
     */
    private static String shellQuote(String value) {
        // Each embedded quote becomes '\'' ; for example a'b becomes 'a'\''b'.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * \if English Close serial port <br>
     * \elseif Chinese 关闭串口<br>
     * \endif
     *
     * @return Whether the shutdown was a success.
     */
    public boolean closeSerialPort() {
        if (readThread != null) {
            readThread.interrupt();
        }

        if (serialPort != null) {
            serialPort.close();
            serialPort = null;
        }
        // readCert is cleared here as well, so a read that was in progress is not treated as still
        // running after close.
        readCert = false;
        serialState = 0;

        LogUtils.i("closeSerialPort");
        return true;
    }

    /**
     * \if English Serialport status <br>
     * \elseif Chinese 串口状态 <br>
     * \endif 0: closed<br>
     * 2: opened
     *
     * @return the current serial port state.
     */
    public int getSerialState() {
        return serialState;
    }

    /**
     * \if English Initiates synchronous reading of the ID card <br>
     * \elseif Chinese 对外接口：发起同步读取身份证<br>
     * \endif
     */
    public IDCardItem readCardWithSync() {
        return readCertWithNet();
    }

    /**
     * \if English Initiate NET read ID card <br>
     * \elseif Chinese 联网读卡<br>
     * \endif
     *
     * @return IDCardItem the result of reading card 成功-0
     */
    public IDCardItem readCertWithNet() {
        // Cleared so a result from an earlier read is not returned. connectDevice or the CA
        // handler fills it in.
        mCertItem = null;
        int ret = connectDevice();
        if (ret != 0) {
            mCertItem = new IDCardItem(ret);
        }
        onCardRead(mCertItem);
        return mCertItem;
    }

    /**
     * \if English Initiate offline read ID card <br>
     * \elseif Chinese 非联网读卡<br>
     * \endif
     *
     * @return IDCardItem the result of reading card 成功-0
     */
    public IDCardItem readCertWithoutNet() {
        // Search and select results 0 and 2 both let the read continue. If no handler sets
        // mCertItem, the result is built from the last step's code.
        searching = true;
        mCertItem = null;
        setReadClient(this);

        int ret = checkConnection();
        int ret2 = 1;
        if (ret != 0) {
            mCertItem = new IDCardItem(ret);
        } else {
            readCert = true;
            ret2 = searchIDCardWithoutNet();
            LogUtils.i("searchIDCardWithoutNet " + ret2);
            if (ret2 != 0 && ret2 != 2) {
                LogUtils.w("searchIDCardWithoutNet " + ret2 + ", 描述:"
                        + CardCode.errorCodeDescription(ret2));
            } else {

                ret2 = selectIDCardWithoutNet();
                LogUtils.i("selectIDCardWithoutNet " + ret2);
                if (ret2 == 0 || ret2 == 2) {
                    // 非联网读卡：读取身份证信息
                    ret2 = readIDCardInfoWithoutNet();
                } else {
                    LogUtils.w("selectIDCardWithoutNet " + ret2 + ", 描述:"
                            + CardCode.errorCodeDescription(ret2));
                }
            }
        }
        if (mCertItem == null) {
            mCertItem = new IDCardItem(ret2);
        }
        readCert = false;
        searching = false;
        return mCertItem;
    }

    /**
     * \if English
     * <p>
     * <b>I2C write encryption data</b>
     * </p>
     * \elseif Chinese
     * <p>
     * <b>I2C写入加密数据</b>
     * </p>
     * \endif
     *
     * @param writeData   The sequence of bytes sent to I2C
     * @param writeLength Length of the byte array sent to I2C
     * @return 0 success, otherwise an error code (2 timeout)
     */
    public int I2C_WriteCrypt(byte[] writeData, int writeLength) {
        int result = checkConnection();
        if (result == 0) {
            // Preset to 2 so that a missing DM reply reads as a timeout. handleDataWithDm
            // overwrites it when a reply arrives.
            statusCode = 2;
            ByteBuffer byteBuf = ByteBuffer
                    .allocate(writeCryptHeader.length + writeLength);
            byteBuf.put(writeCryptHeader);
            byteBuf.put(Arrays.copyOf(writeData, writeLength));

            byte[] packet = packCommand(byteBuf.array(),
                    (byte) 64);
            sendData(packet);
            waitForDmResponse(5);
        } else {
            statusCode = result;
        }
        return statusCode;
    }

    /**
     * I2C read encryption data into readData.
     *
     * @return 0 success, 2 no data received, otherwise the connection error
     */
    public int I2C_ReadCrypt(byte[] readData, int readLength) {
        int result = checkConnection();

        if (result == 0) {
            // Cleared so that data from an earlier reply is never copied out as this call's
            // result.
            responseData = null;

            // The buffer holds 3 bytes, so readCryptHeader must be 2 bytes long or put throws
            // BufferOverflowException. readLength is cut to one byte, so 300 is sent as 44.
            ByteBuffer byteBuf = ByteBuffer.allocate(3);
            byteBuf.put(readCryptHeader);
            byteBuf.put((byte) readLength);

            byte[] p = packCommand(byteBuf.array(),
                    (byte) 64);
            sendData(p);
            waitForDmResponse(5);

            if (responseData != null) {
                // The whole reply is copied, so readData must be at least as long as the reply or
                // arraycopy throws.
                System.arraycopy(responseData, 0, readData, 0,
                        responseData.length);
                return 0;
            } else {
                return 2;
            }
        }
        return result;
    }

    /**
     * \if English Set finger module Run mode<br>
     * \elseif Chinese 设置模块运行模式<br>
     * \endif
     *
     * @param flag 0=without finger module 1=with finger module
     * @return 0 success, 2 timeout, 240 invalid flag
     */
    public int fingerModuleOper(int flag) {
        int res = checkConnection();
        if (res == 0) {
            for (int i = 0; i < 5; i++) {
                this.readThread.write(syncCommand);
            }

            byte[] request_data = new byte[3];
            System.arraycopy(commandPrefix, 0, request_data, 0,
                    commandPrefix.length);
            // The request is commandPrefix followed by the mode byte. An invalid flag returns 240
            // after the sync writes but before any request is sent.
            switch (flag) {
                case 1:
                    request_data[2] = 1;
                    break;
                case 0:
                    request_data[2] = 0;
                    break;
                default:
                    res = 240;
            }

            if (res != 0) {
                return res;
            }

            // Preset to 2 so no reply means timeout. handleDataWithCA sets it from the reply.
            responseCode = 2;

            sendData(packCaCommand(request_data));

            waitForResponse();

            // After the finger module is enabled, the call waits another 500 ms before returning.
            if (flag == 1) {
                if (responseCode == 0) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            return responseCode;
        } else {
            return res;
        }
    }

    /**
     * Handles a DM (type 64) response from the serial port.
     */
    protected void handleDataWithDm(byte[] data, int dataLength) {
        LogUtils.i(dataLength + " handleDataWithDM " + ByteUtils.formatData(data,
                64));
        try {
            // Byte 2 is the status, and 0x90 means success. Other status bytes are stored signed,
            // so values above 0x7F come out negative.
            int code = data[2];
            if (code == (byte) 0x90) {
                statusCode = 0;
                // The payload excludes the 3 leading bytes and the last byte: a 10-byte reply
                // yields bytes 3 to 8. Replies of 4 bytes or fewer leave responseData unchanged.
                if (dataLength > 4) {
                    responseData = Arrays.copyOfRange(data, 3,
                            dataLength - 1);
                }
            } else {
                statusCode = code;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.cyrelio.sdk.KaerReadClient#handleDataWithCA(byte[], int)
     */
    @Override
    public boolean handleDataWithCA(byte[] data, int dataLength) {
        // The superclass handles the reply first. Otherwise, a reply starting with commandPrefix
        // answers fingerModuleOper. Anything else is a card result: over 1000 bytes is parsed as
        // card data, shorter replies as an unsigned error code in byte 2.
        if (super.handleDataWithCA(data, dataLength)) {
        } else if (Arrays.equals(commandPrefix, Arrays.copyOf(data, 0x2))) {
            responseCode = data[2];
            if (data[2] == (byte) 0x90) {
                responseCode = 0;
            }
        } else {
            if (dataLength >= 3) {
                if (dataLength > 1000) {
                    mCertItem = new IDCardItem(data);
                } else {
                    mCertItem = new IDCardItem(data[2] & 0xff);
                }
            }
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.cyrelio.sdk.KaerReadClient#checkConnection()
     */
    @Override
    protected int checkConnection() {
        // 225 means the port is not open; 9 means it is open but has no input stream.
        if (serialState != 2) {
            return 225;
        } else if (inputStream == null) {
            return 9;
        } else {
            return 0;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.cyrelio.sdk.KaerReadClient#sendData(byte[])
     */
    @Override
    protected void sendData(byte[] bytes) {
        if (readThread != null) {
            readThread.write(bytes);
        } else {
            onSendFailed(null, null);
        }
    }

    /**
     * \if English Connect server<br>
     * \elseif Chinese 连接服务器<br>
     * \endif
     *
     * @param ctx         Context
     * @param coreAIP     server ip adress
     * @param corePort    server port
     * @param accessToken appId
     * @param accessKey   appSecret
     * @param isISO       whether to use wss
     * @return 0: success
     */
    public int connectServer(Context ctx, String coreAIP, int corePort,
                             String accessToken, String accessKey, boolean isISO) {
        mAccessToken = accessToken;
        mAccessKey = accessKey;
        String hostPort;
        if (isISO) {
            hostPort = "wss://";
        } else {
            hostPort = "ws://";
        }
        hostPort = hostPort + coreAIP + ":" + corePort;
        return connectServer(ctx, hostPort, accessToken, accessKey);
    }

    /**
     * \if English Connect server<br>
     * \elseif Chinese 连接服务器<br>
     * \endif
     *
     * @param ctx         Context
     * @param serverAIP   server ip adress
     * @param accessToken appId
     * @param appSecret   appSecret
     * @return 0: success 8: empty server address
     */
    public int connectServer(Context ctx, String serverAIP, String accessToken,
                             String appSecret) {
        // Null and empty addresses both return 8.
        if (TextUtils.isEmpty(serverAIP)) {
            return 8;
        }
        return super.connectWebSocket(instance, ctx, serverAIP, accessToken,
                appSecret);
    }

    /**
     * \if English connectDevice test communication <br>
     * \elseif Chinese 设备连接测试通讯<br>
     * \endif
     */
    private int connectDevice() {
        // The return value is the server check only. The card result arrives in mCertItem through
        // the response handler.
        if (serialState != 2) {
            return 225;
        }
        LogUtils.i("连接设备成功");
        int ret = checkServerConnection();
        if (ret == 0) {
            for (int i = 0; i < 5; i++) {
                this.readThread.write(syncCommand);
            }

            // Device info is fetched again if it is missing or its type is empty.
            DeviceInfo devInfo = this.devInfo;
            if (devInfo == null || TextUtils.isEmpty(devInfo.deviceType)) {
                getDeviceInfo();
            }

            // The default is code 2, which stays as the result if no card reply replaces it before
            // waitForResponse returns.
            mCertItem = new IDCardItem(2);
            requestReadCard();
            waitForResponse();

        }
        return ret;
    }

    /**
     * \if English Search ID card<br>
     * \elseif Chinese 寻卡<br>
     * \endif
     *
     * @return Search card successfully.
     */
    @Override
    public int searchIDCardWithoutNet() {
        return super.searchIDCardWithoutNet();
    }

    /*
     * (non-Javadoc)
     * @see com.cyrelio.sdk.KaerReadClient#getCardType()
     */
    @Override
    protected int getCardType() {
        return 33;
    }

    /*
     * (non-Javadoc)
     * @see com.cyrelio.sdk.KaerReadClient#getDeviceData()
     */
    @Override
    protected String getDeviceData() {
        if (devInfo != null) {
            return devInfo.data;
        }
        return "";
    }

    /*
     * (non-Javadoc)
     * @see com.cyrelio.sdk.KaerReadClient#getDeviceId()
     */
    @Override
    protected String getDeviceId() {
        if (devInfo != null) {
            return new String(devInfo.id);
        }
        return "";
    }

    /*
     * (non-Javadoc)
     * @see com.cyrelio.sdk.KaerReadClient#getSdkVersion()
     */
    @Override
    protected String getSdkVersion() {
        return "android_5.8.8_20200329";
    }

    /*
     * (non-Javadoc)
     * @see com.cyrelio.sdk.KaerReadClient#getDeviceExtra()
     */
    @Override
    protected String getDeviceExtra() {
        if (devInfo != null) {
            return devInfo.data;
        }
        return "";
    }

}
