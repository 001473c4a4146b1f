/*
 * Singleton client for a USB card reader. connectDevice finds the device by vendor and product id,
 * claims an interface, keeps its endpoints and starts a ReadThread. Each request then goes out
 * through sendCommand, and the method calls waitForResult while ReadThread parses the reply into
 * fields here. Most requests preset a status or data field before sending and read it after the
 * wait, so an unchanged preset means no reply was handled. Device requests need connectState 2,
 * which connectDevice sets and disconnectOtg clears.
 */
package com.cyrelio.sdk.otg;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.KaerReadClient;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.CardCode;
import com.cyrelio.sdk.utils.FileUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class OtgReadClient extends KaerReadClient
{
    private static OtgReadClient instance = null;
    /**
     * The last interface connectDevice could read; it is claimed on open and released in
     * ReadThread.stopConnection.
     */
    UsbInterface dataInterface;
    private UsbDevice usbDevice;
    /**
     * Read only when connectDevice starts a new connection, so set it before connecting.
     */
    private boolean maintenanceEnabled;
    private BroadcastReceiver detachReceiver;
    /**
     * Lets disconnectOtg and disconnectServer unregister the detach receiver only once;
     * unregisterReceiver throws for a receiver that is not registered.
     */
    private boolean receiverRegistered;
    /**
     * ReadThread reads from inEndpoint, while sends and MaintenanceThread write to outEndpoint;
     * stopConnection sets both to null.
     */
    UsbEndpoint inEndpoint;
    UsbEndpoint outEndpoint;
    /**
     * Preset to 2 by I2C_WriteCrypt; handleDataWithDM sets it to 0 for a -112 status byte and to
     * the status byte otherwise.
     */
    private int dmState;
    private int fpState;

    /**
     * Asks the reader to send one ID-card packet again. Returns 0 if ReadThread handled a
     * lost-packet reply during the wait and 2 if it did not. When not connected, it returns the
     * current lostPacketState unchanged.
     */
    private int getLostPackets(int lostPacketNum)
    {
        int ret = checkConnection();
        if (ret == 0)
        {
            lostPacketState = 2;
            byte[] data = new byte[3];
            ByteBuffer buffer = ByteBuffer.allocate(data.length);
            buffer.put(lostPackCommand);
            buffer.put(((byte) lostPacketNum));
            data = buffer.array();
            byte[] packData = packCommand(data);
            LogUtils.i("getLostPackets " + lostPacketNum);
            sendCommand(packData);
            LogUtils.i("getLostPackets doInBackground ");
            waitForResult(1);
        }
        return lostPacketState;
    }

    /**
     * Runs search, select and read in turn, each only after an accepted code from the step before.
     * Returns cardItem if a step set it, else an item with the last code; for example, a search
     * result of 5 skips select and yields IDCardItem(5).
     */
    private IDCardItem useInternalCard()
    {
        cardItem = null;
        int ret = checkConnection();
        if (ret != 0)
        {
            cardItem = new IDCardItem(ret);
        } else
        {
            // MaintenanceThread pauses its writes while reading is true; every path below clears
            // the flag again.
            reading = true;
            ret = searchIDCardWithoutNet();
            LogUtils.i("searchIDCardWithoutNet " + ret);
            if (ret != 0 && ret != 128 && ret != 2)
            {
                LogUtils.w("searchIDCardWithoutNet " + ret + ", 描述:" + CardCode.errorCodeDescription(ret));
            } else
            {
                ret = selectIDCardWithoutNet();
                LogUtils.i("selectIDCardWithoutNet " + ret);
                if (ret == 0 || ret == 129 || ret == 2)
                {
                    // HeartbeatTask sends only while selectPhase is true and unschedules itself
                    // otherwise.
                    selectPhase = true;
                    ret = readIDCardWithoutNet();
                    selectPhase = false;
                } else
                {
                    LogUtils.w("selectIDCardWithoutNet " + ret + ", 描述:" + CardCode.errorCodeDescription(ret));
                }
            }
        }
        if (cardItem == null)
        {
            cardItem = new IDCardItem(ret);
        }
        reading = false;
        return cardItem;

    }

    /**
     * Needs connectState 2, else returns 217. After a successful prepareNetRead it fetches device
     * info if that is missing or has no device type, starts the read and waits; it returns
     * prepareNetRead's code.
     */
    private int initOtgSession()
    {
        int ret;
        if (connectState == 2)
        {
            LogUtils.i("连接设备成功");
        } else
        {
            return 217;
        }
        ret = prepareNetRead();
        if (ret == 0)
        {
            if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.deviceType))
            {
                getDeviceInfo();
            }
            startNetRead();
            // Placeholder code 2, which readCertWithNet reports if nothing replaces cardItem
            // during the wait.
            cardItem = new IDCardItem(2);
            waitForResult(15);
            return ret;
        } else
        {

            return ret;
        }
    }

    private int connectState;
    UsbManager usbManager;
    UsbInterface interfaces[];
    /**
     * Packet count and index, taken from header bytes 5 and 6 of the last ID-card or lost-packet
     * frame.
     */
    int totalPackets;
    UsbDeviceConnection usbConnection;
    /**
     * Holds totalPackets × 57 bytes and is allocated by ReadThread on the first ID-card packet;
     * readCertWithBD sets it to null before each attempt.
     */
    byte idCardData[];
    int packetIndex;
    /**
     * The 1-based indices of stored packets, added by ReadThread from its own thread.
     */
    ArrayList receivedPackets;
    private ArrayList missedPackets;
    private int vendorId;
    private int productId;
    Runnable heartbeatTask;
    private final byte sbkCommand[] = {
        0x12, 0
    };
    boolean selectPhase;
    private final byte m1Command[] = {
        1, 0
    };
    byte m1Data[];
    /**
     * Holds 2 while getLostPackets waits and 0 once ReadThread has parsed a lost-packet reply.
     */
    int lostPacketState;
    DataTransfer dataBuffer;
    
    /**
     * Called by HeartbeatTask once selectPhase is false; removing the callbacks stops further
     * heartbeats.
     */
    final void stopHeartbeat()
    {
        try
        {
            getHandler().removeCallbacks(heartbeatTask);
            selectPhase = false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private byte readData[];
    private OtgReadClient()
    {
        receiverRegistered = false;
        detachReceiver = new UsbDetachReceiver(this);
        usbDevice = null;
        interfaces = null;
        dataInterface = null;
        usbConnection = null;
        vendorId = 0x5000;
        productId = 1280;
        heartbeatTask = new HeartbeatTask(this);
        connectState = 0;
        // The sizes match ReadThread: a 7-byte header, its 5-byte prefix that is compared with the
        // known heads, and one 64-byte bulk read.
        dataBuffer = new DataTransfer(3072);
        headBuffer = new byte[7];
        headCopy = new byte[5];
        readBuffer = new byte[64];
    }

    public IDCardItem readCardWithSync()
    {
        return readCertWithNet();
    }



    public static OtgReadClient getInstance()
    {
        if (instance == null)
        {
            instance = new OtgReadClient();
        }
        return instance;
    }

    /**
     * A reply that starts with fpPowerCommand answers fpPowerControl: a status data[2] of -112
     * gives fpState 0, any other value is stored as is, and true marks the reply handled. All
     * other CA replies go to the superclass.
     */
    @Override
    public boolean handleDataWithCA(byte[] data, int len)
    {
        byte[] type = Arrays.copyOf(data, 2);
        if (Arrays.equals(type, fpPowerCommand))
        {
            int state = data[2];
            if (state == -112)
            {
                fpState = 0;
            } else
            {
                fpState = ((byte)state);
            }
            return true;
        } else
        {
            return super.handleDataWithCA(data, len);
        }
    }

    /**
     * Status -112 sets dmState to 0 and, when len exceeds 4, keeps bytes 3 to len-2 as readData,
     * dropping the last byte; for example, len 10 yields six bytes. Other statuses go into
     * dmState. A too-short array throws, and the exception is only printed.
     */
    protected void handleDataWithDM(byte[] data, int len)
    {
        LogUtils.i(len + " handleDataWithDM " + ByteUtils.formatData(data, 64));
        try
        {
            int state = data[2];
            if (state == -112)
            {
                dmState = 0;
                if (len > 4)
                {
                    readData = Arrays.copyOfRange(data, 3, len - 1);
                }
            } else
            {
                dmState = ((byte)state);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Sends a type-64 command, the type that ReadThread routes to handleDataWithDM. Returns 0
     * after copying readData into data, 2 if no data arrived, or 217 when not connected; data must
     * hold at least readData.length bytes.
     */
    public int I2C_ReadCrypt(byte data[], int addr)
    {
        int ret = checkConnection();
        if (ret == 0)
        {
            ret = 2;
            readData = null;
            byte packData[] = new byte[3];
            ByteBuffer buffer = ByteBuffer.allocate(packData.length);
            buffer.put(i2cReadCommand);
            buffer.put(((byte) addr));
            packData = packTypedCommand(buffer.array(), ((byte) 64));
            sendCommand(packData);
            waitForResult(5);
            if (readData != null)
            {
                System.arraycopy(readData, 0, data, 0, readData.length);
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * Sends i2cWriteCommand plus data_len bytes of data as a type-64 command. Returns 0 for a -112
     * reply, the status byte for another reply, 2 with no reply, or the connection error.
     */
    public int I2C_WriteCrypt(byte[] data, int data_len)
    {
        int ret = checkConnection();
        if (ret == 0)
        {
            dmState = 2;
            ByteBuffer buffer = ByteBuffer.allocate(data_len + i2cWriteCommand.length);
            buffer.put(i2cWriteCommand);
            buffer.put(Arrays.copyOf(data, data_len));
            byte[] writedata = buffer.array();
            writedata = packTypedCommand(writedata, ((byte) 64));
            sendCommand(writedata);
            waitForResult(5);
        } else
        {
            dmState = ret;
        }
        return dmState;
    }

    public int connectServer(Context context, String url, String username, String password)
    {
        if (TextUtils.isEmpty(url))
        {
            return 8;
        } else
        {
            return super.connectToServer(instance, context, url, username, password);
        }
    }

    public int connectServer(Context context, String ip, int port, String userName, String password, boolean secure)
    {
        super.userName = userName;
        super.password = password;
        String serverIp = (secure ? "wss" : "ws") + "://" + ip + ":" + port;
        return connectServer(context, serverIp, userName, password);
    }

    @Override
    protected String getDeviceId()
    {
        if (deviceInfo == null)
        {
            return "";
        } else
        {
            return new String(deviceInfo.id);
        }
    }

    @Override
    protected String getDeviceData()
    {
        if (deviceInfo == null)
        {
            return "";
        } else
        {
            return deviceInfo.data;
        }
    }

    @Override
    protected int getReaderType()
    {
        return 31;
    }

    @Override
    protected String getAuthData()
    {
        if (deviceInfo == null)
        {
            return "";
        } else
        {
            return deviceInfo.data;
        }
    }

    @Override
    protected String getSdkVersion()
    {
        return "android_5.8.8_20200329";
    }

    /**
     * Returns true only when the received count equals totalPackets, and false while totalPackets
     * is 0. Otherwise it rebuilds missedPackets; for example, 5 packets in total with 1, 2 and 4
     * received gives [3, 5].
     */
    private boolean checkPack()
    {

        missedPackets = new ArrayList();
        if (totalPackets == 0)
        {
            return false;
        }
        if (receivedPackets.size() == totalPackets)
        {
            LogUtils.i("checkPack success ");
            return true;
        }
        for (int i = 1; i <= totalPackets; i++)
        {
            if (!receivedPackets.contains(Integer.valueOf(i)))
            {
                missedPackets.add(Integer.valueOf(i));
                LogUtils.w("checkPack missedPack " + i);
            }
        }

        return false;
    }

    /**
     * Makes up to three offline attempts, each resetting packet state before calling
     * useInternalCard. With one to four packets missing, up to three rounds request them again.
     * Success returns the assembled data minus its first 7 bytes, and a failed round leaves 220.
     */
    public IDCardItem readCertWithBD()
    {
        setReadClient(this);
        IDCardItem item = null;
        for (int i = 0; i <= 2; i++)
        {
            totalPackets = 0;
            packetIndex = 0;
            idCardData = null;
            receivedPackets = new ArrayList();
            missedPackets = null;
            item = useInternalCard();
            if (item.retCode == 128 || item.retCode == 129)
            {
                break;
            }
            if (checkPack())
            {
                // For example, 5 packets of 57 bytes give 285 bytes and a 278-byte item.
                item = new IDCardItem(Arrays.copyOfRange(idCardData, 7, idCardData.length));
                break;
            }
            // These cases go straight to the next full attempt.
            if (item.retCode == 1 || missedPackets.size() <= 0 || missedPackets.size() > 4)
            {
                continue;
            }
            // 有少包的
            for (int j = 0; j <= 2; j++)
            {
                // A round stops at the first nonzero lostPacketState. checkPack then rebuilds
                // missedPackets, so the next round asks only for the packets still absent.
                for (int k = 0; k < missedPackets.size(); k++)
                {
                    int ret = getLostPackets(((Integer) missedPackets.get(k)).intValue());
                    LogUtils.w("lostPackets ret " + ret);
                    if (ret != 0)
                    {
                        break;
                    }
                }

                if (checkPack())
                {
                    return new IDCardItem(Arrays.copyOfRange(idCardData, 7, idCardData.length));
                }
                item = new IDCardItem(220);
            }

        }

        return item;
    }

    /**
     * A failed initOtgSession becomes an item carrying its code; otherwise the cardItem left after
     * the wait is passed to notifyResult and returned.
     */
    public IDCardItem readCertWithNet()
    {
        cardItem = null;
        int ret = initOtgSession();
        if (ret != 0)
        {
            cardItem = new IDCardItem(ret);
        }
        notifyResult(cardItem);
        return cardItem;
    }

    /**
     * Makes up to three offline reads, and only retCode 1 ends the loop early. Every other result
     * is logged to file and logcat, and the last item is returned, with null turned into code 65.
     */
    public IDCardItem readCertWithoutNet()
    {
        setReadClient(this);
        IDCardItem card = null;
        for (int i = 0; i <= 2; i++)
        {
            card = useInternalCard();
            if (card == null)
            {
                card = new IDCardItem(65);
            }
            if (card.retCode == 1)
            {
                break;
            }
            FileUtils.writeFile((new StringBuilder("readCertWithoutNet 第 ")).append(i + 1).append("次").append(" ret ").append(card.retCode).append(", 描述:").append(CardCode.errorCodeDescription(((int) (card.retCode)))).toString());
            LogUtils.e((new StringBuilder("readCertWithoutNet 第 ")).append(i + 1).append("次").append(" ret ").append(card.retCode).toString());
        }

        return card;
    }

    /**
     * ReadThread stores a type-96 reply, minus its last byte, in m1Data; null means the device was
     * not connected or no reply came during the wait.
     */
    public byte[] readM1Card()
    {
        int ret = checkConnection();
        byte data1[];
        if (ret == 0)
        {
            data1 = packTypedCommand(m1Command, ((byte) 96));
            m1Data = null;
            sendCommand(data1);
            waitForResult(5);
        }
        return m1Data;
    }

    @Override
    protected void handleResult(IDCardItem card)
    {
        super.handleResult(card);
    }

    public void readSBKWith8310()
    {
        int ret = checkConnection();
        if (ret == 0)
        {
            byte data[] = packCommand(sbkCommand);
            // Byte 4 of the frame from packCommand is overwritten with 80; no result is returned
            // to the caller.
            data[4] = 80;
            sendCommand(data);
            waitForResult(5);
        }
    }

    /**
     * Sends a fixed frame without packCommand and returns 0 without waiting for a reply; returns
     * 217 when not connected.
     */
    public int checkLCDStatus()
    {
        if (connectState == 2)
        {
            byte data1[] = {
                (byte)165, (byte)165, 0, 95, 0, 1, 0x1, (byte)45
            };
            sendCommand(data1);
            return 0;
        } else
        {
            return 217;
        }
    }

    public void openMaintenanecThread(boolean enable)
    {
        maintenanceEnabled = enable;
    }

    public int getOtgState()
    {
        return connectState;
    }

    /**
     * Returns 217 with no USB devices, 0 if already connected, 219 if no device matches vendorId
     * and productId, 218 without permission, 221 if opening or claiming fails, and 0 otherwise.
     * Only a first connection starts ReadThread, the detach receiver and, optionally,
     * MaintenanceThread.
     */
    public int connectDevice(Context context)
    {
        this.context = context;
        usbDevice = null;
        LogUtils.i("搜寻设备");
        usbManager = (UsbManager)context.getSystemService("usb");
        HashMap deviceList = usbManager.getDeviceList();
        int deviceCount = deviceList.size();
        if (deviceCount <= 0)
        {
            return 217; // 没有获取到设备列表
        }
        LogUtils.i("get device  list  = " + deviceList.size());
        if (connectState == 2)
        {
            LogUtils.i("设备已连接，不用重新连接");
            return 0;
        }
        for (Iterator deviceIterator = deviceList.values().iterator(); deviceIterator.hasNext();)
        {
            usbDevice = (UsbDevice)deviceIterator.next();
            if (usbDevice == null)
            {
                continue;
            }
            int vendorId = usbDevice.getVendorId();
            int productId = usbDevice.getProductId();
            int interfaceCount = usbDevice.getInterfaceCount();
            LogUtils.i("get device  list  = " + vendorId + "，" + productId + ", " + interfaceCount);
            // Without a match, usbDevice stays the last device seen, and the check below rejects
            // it with 219.
            if (vendorId == this.vendorId && productId == this.productId)
            {
                break;
            }
        }

        PendingIntent intent = PendingIntent.getBroadcast(this.context, 0, new Intent("com.android.example.USB_PERMISSION"), 0);
        if (usbDevice == null || usbDevice.getVendorId() != vendorId || usbDevice.getProductId() != productId)
        {
            return 219; // 获取设备信息不匹配
        }
        int interfaceCount = usbDevice.getInterfaceCount();
        LogUtils.i("interfaceCount:" + interfaceCount);
        interfaces = new UsbInterface[interfaceCount];
        int e = 0;
        // Later interfaces overwrite earlier ones, so dataInterface and the endpoints come from
        // the last interface read, and an exception ends the scan. Direction 128 is
        // UsbConstants.USB_DIR_IN.
        while (e < interfaceCount)
        {
            try
            {
                interfaces[e] = usbDevice.getInterface(e);
                dataInterface = interfaces[e];
                LogUtils.i("usbinterface[" + e + "].getEndpointCount() = " + dataInterface.getEndpointCount());
                for (int epCount = 0; epCount < dataInterface.getEndpointCount(); epCount++)
                {
                    UsbEndpoint point = dataInterface.getEndpoint(epCount);
                    LogUtils.i("endpoint[" + e + "][" + epCount + "].getDirection() = " + point.getDirection() + ",point.getType =" + point.getType());
                    if (point.getDirection() == 128)
                    {
                        inEndpoint = point;
                    } else
                    {
                        outEndpoint = point;
                    }
                }

                e++;
                continue;
            }
            catch (Exception e1)
            {
                LogUtils.e("getInterface " + e1.getMessage());
            }
            break;
        }
        // requestPermission answers asynchronously, so a first connection usually returns 218 and
        // must be retried after the user grants access.
        if (!usbManager.hasPermission(usbDevice))
        {
            LogUtils.i("manager has not Permission,request2");
            usbManager.requestPermission(usbDevice, intent);
        }
        if (!usbManager.hasPermission(usbDevice))
        {
            return 218;
        }

        usbConnection = usbManager.openDevice(usbDevice);
        // On failure, an opened connection is closed, so usbConnection never holds a handle
        // without a claimed interface.
        if (usbConnection == null || dataInterface == null || !usbConnection.claimInterface(dataInterface, true))
        {
            if (usbConnection != null)
            {
                usbConnection.close();
                usbConnection = null;
            }
            return 221; // 打开设备失败
        }
        if (connectState == 0)
        {
            connectState = 2; // 已连接
            readThread = new ReadThread(this);
            readThread.start();
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter("android.hardware.usb.action.USB_DEVICE_DETACHED");
            context.registerReceiver(detachReceiver, filter);
            if (maintenanceEnabled)
            {
                LogUtils.i("需要开启维护线程");
                MaintenanceThread maintenanceThread = new MaintenanceThread(this);
                maintenanceThread.start();
            }
        }
        return 0;
    }

    /**
     * Sends fpPowerCommand plus on as one byte. Returns 0 for a -112 reply, the status byte for
     * another reply, 2 with no reply, or 217 when not connected.
     */
    public int fpPowerControl(int on)
    {
        fpState = checkConnection();
        if (fpState == 0)
        {
            fpState = 2;
            byte data[] = new byte[3];
            ByteBuffer buffer = ByteBuffer.allocate(data.length);
            buffer.put(fpPowerCommand);
            buffer.put(((byte) on));
            data = buffer.array();
            data = packCommand(data);
            sendCommand(data);
            waitForResult(5);
            return fpState;
        } else
        {
            return fpState;
        }
    }

    /**
     * Clears device info and the receiver even when disconnected. When connected, stopConnection
     * sets usbConnection to null, which ends the ReadThread and MaintenanceThread loops.
     * ReadThread also calls this method after a failed transfer.
     */
    public boolean disconnectOtg()
    {
        deviceInfo = null;
        if (receiverRegistered)
        {
            receiverRegistered = false;
            context.unregisterReceiver(detachReceiver);
        }
        if (connectState == 2)
        {
            if (readThread != null)
            {
                readThread.interrupt();
                readThread.stopConnection();
                readThread = null;
            }
            connectState = 0;
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public void disconnectServer()
    {
        super.disconnectServer();
        if (receiverRegistered)
        {
            receiverRegistered = false;
            context.unregisterReceiver(detachReceiver);
        }
    }

    @Override
    protected int checkConnection()
    {
        if (connectState != 2)
        {
            return 217;
        } else
        {
            return 0;
        }
    }

    /**
     * Static, so sendCommand reaches the reader thread of the current connection; before
     * connectDevice runs, a send fails and is only logged.
     */
    private static ReadThread readThread;
    byte readBuffer[];
    byte headBuffer[];
    byte headCopy[];

    /**
     * Synchronized so that commands from several threads go out one at a time.
     */
    @Override
    protected synchronized void sendCommand(byte[] data)
    {
        try
        {
            readThread.sendData(data);
        }
        catch (Exception e)
        {
            LogUtils.e("doInBackground " + e.getMessage());
        }
    }

    /**
     * Takes effect only at the next connectDevice.
     */
    public void setVidPid(int vendorId, int productId)
    {
        this.vendorId = vendorId;
        this.productId = productId;
    }

}
