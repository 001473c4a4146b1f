/*
 * Polling thread that runs the same header-and-body framing as BleGattCallback over
 * client.transfer, holding client.lock only around each ReadMultiData call. It loops until
 * interrupted and scans the buffer again each time the inner loop stops for lack of bytes.
 * Complete frames go to handleServerData or handleDataWithCA. client is read on the first pass, so
 * it must be set before start().
 */
package com.cyrelio.sdk.ble;

import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.util.Arrays;

class BleReadThread extends Thread {

    BleReadClient client;


    public void stopReading() {
        // The flag is checked only after the inner loop exits, so a frame being parsed is finished
        // first.
        this.interrupt();
    }

    @Override
    public void run() {
        super.run();
        while (!isInterrupted()) {
            while (client.transfer.GetDataLen() > 0) {
                if (client.expectedLen == -1) {
                    if (client.transfer.GetDataLen() >= client.headerLength) {
                        client.header = new byte[client.headerLength];
                        // Only the read is locked; parsing the header afterward runs without the
                        // lock.
                        synchronized (client.lock) {
                            client.transfer.ReadMultiData(client.header, client.header.length);
                        }


                        LogUtils.i("蓝牙回复头 " + ByteUtils.byteToHexString(client.header));
                        if (Arrays.equals(client.serverHeader, Arrays.copyOf(client.header, 5))) {
                            int len = (Arrays.copyOfRange(client.header, 5, 7)[0] & 0xff) << 8;
                            len = len | Arrays.copyOfRange(client.header, 5, 7)[1] & 0xff;

                            // 长度不合法时保持等待新的数据头
                            if (len >= 3 && len <= 84) {
                                client.expectedLen = len;
                                client.responseStarted = true;
                            }

                        } else if (Arrays.equals(client.caHeader, Arrays.copyOf(client.header, 5))) {
                            client.expectedLen = (Arrays.copyOfRange(client.header, 5, 7)[0] & 0xff) << 8;
                            client.expectedLen = client.expectedLen | Arrays.copyOfRange(client.header, 5, 7)[1] & 0xff;
                        } else if (client.header.length == 11 && Arrays.equals(client.unicomHeader, Arrays.copyOf(client.header, 8))) {
                            // 通联数据头长度为低字节在前
                            client.expectedLen = (Arrays.copyOfRange(client.header, 9, 11)[1] & 0xff) << 8;
                            client.expectedLen = client.expectedLen | Arrays.copyOfRange(client.header, 9, 11)[0] & 0xff;
                        } else {
                            client.handleInvalidHeader(null, null);
                            LogUtils.w("不支持的数据头" + client.expectedLen + " " + ByteUtils.formatData(client.header));
                            // The outer loop runs again at once, so unlike in the callback, the
                            // remaining bytes are tried as a header without waiting for new data.
                            break;
                        }
                    } else {
                        // 长度不够
                        break;
                    }
                } else {
                    if (client.transfer.GetDataLen() >= client.expectedLen) {
                        if (client.expectedLen > 0) {
                            byte[] buff = new byte[client.expectedLen];
                            synchronized (client.lock) {
                                client.transfer.ReadMultiData(buff, client.expectedLen);
                            }
                            if (Arrays.equals(client.serverHeader, Arrays.copyOf(client.header, 5))) {
                                client.responseStarted = false;
                                LogUtils.i("蓝牙回复数据 " + ByteUtils.formatData(buff));

                                client.handleServerData(client.header, buff);
                                client.expectedLen = -1;
                            } else if (Arrays.equals(client.caHeader, Arrays.copyOf(client.header, 5))) {
                                LogUtils.i("蓝牙回复数据  " + ByteUtils.formatData(buff));
                                client.handleDataWithCA(buff, client.expectedLen);
                                client.notifyResult();
                                // A fresh buffer replaces the old one only when it is empty,
                                // keeping bytes of any following frame.
                                if (client.transfer.GetDataLen() == 0) {
                                    client.initBuffer();
                                } else {
                                    client.expectedLen = -1;
                                    LogUtils.w("缓冲区有数据，不执行initBuffer");
                                }
                            } else {
                                client.expectedLen = -1;
                            }
                        } else {
                            // A zero CA length drops back to header search.
                            client.expectedLen = -1;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }
}
