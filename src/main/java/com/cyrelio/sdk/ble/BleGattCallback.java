/*
 * Handles GATT events for one BleReadClient and drives its connection, its service setup and the
 * framing of data it receives. A connect event starts service discovery. Discovery finds one
 * service with its write and notify characteristics, enables notifications, stores an outcome code
 * in client.status and calls notifyResult. A disconnect with an error status reconnects up to four
 * times. Notified bytes are appended to client.transfer and split into frames using the client's
 * shared header, headerLength and expectedLen fields, then passed to the client's server or CA
 * handlers.
 */
package com.cyrelio.sdk.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;

import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

class BleGattCallback extends BluetoothGattCallback {

    /**
     * All of this callback's state lives in this client; every handler reads and writes its
     * package-private fields.
     */
    final BleReadClient client;


    BleGattCallback(BleReadClient client) {
        this.client = client;
    }


    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        // Listeners get every raw newState, including transitional ones, before any close or retry
        // happens.
        if (client.callback != null) {
            client.callback.onKEConnectionStateChanged(newState);
        }

        LogUtils.i("onConnectionStateChange status " + status + " ,newState " + newState);
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            LogUtils.i("蓝牙连接成功,寻找service");
            if (gatt != null) {
                // The result arrives in onServicesDiscovered.
                gatt.discoverServices();
            }
        } else {

            // Any state other than connected closes this GATT object, so a retry has to call
            // connectGatt again rather than reuse it.
            gatt.close();
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    LogUtils.e("BluetoothProfile.STATE_DISCONNECTED status " + status);
                    // The error status is kept so that, once retries run out, connectBle returns
                    // it.
                    client.status = status;
                    // connectBle resets retryCount to 0, so failures at counts 0 to 3 each
                    // reconnect and the fifth failure in a row notifies instead.
                    if (client.retryCount >= 4) {
                        client.notifyResult();
                    } else {
                        client.retryCount++;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // The new connection reuses client.gattCallback and replaces
                            // client.gatt, so later writes go to it.
                            client.gatt = client.device.connectGatt(client.context, false, client.gattCallback, BluetoothDevice.TRANSPORT_LE);
                        } else {
                            client.gatt = client.device.connectGatt(client.context, false, client.gattCallback);
                        }
                    }
                } else {
                    LogUtils.i("BluetoothProfile.STATE_DISCONNECTED status $status");
                }

            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        LogUtils.i("onServicesDiscovered status " + status);

        // The status ends at 0 only when the descriptor write was accepted. Codes 189, 190 and 191
        // mark the missing service, the missing write characteristic, and a missing notify
        // characteristic or refused write. A null descriptor leaves status at its earlier value.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (gatt != null) {
                List<BluetoothGattService> gattServices = gatt.getServices();
                LogUtils.i("gattServices.size " + gattServices.size());
                BluetoothGattService service = gatt.getService(UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455"));
                if (service == null) {
                    client.status = 189;
                } else {
                    client.notifyChar = service.getCharacteristic(UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616"));
                    client.writeChar = service.getCharacteristic(UUID.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3"));


                    if (client.writeChar == null) {
                        client.status = 190;
                    } else if (client.notifyChar != null) {
                        // 0x2902 is the standard Client Characteristic Configuration descriptor,
                        // and writing ENABLE_NOTIFICATION_VALUE to it asks the peripheral to send
                        // notifications.
                        BluetoothGattDescriptor descriptor = client.notifyChar.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                        LogUtils.i("getDescriptor == null is " + (descriptor == null));
                        if (descriptor != null) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            boolean s = gatt.writeDescriptor(descriptor);
                            if (s) {
                                client.status = 0;
                                LogUtils.i("onServicesDiscovered writeDescriptor true");
                                // The local registration is also needed, or notifications never
                                // reach onCharacteristicChanged.
                                gatt.setCharacteristicNotification(client.notifyChar, true);
                            } else {
                                LogUtils.i("onServicesDiscovered writeDescriptor false");
                                client.status = 191;
                            }
                        }
                    } else {
                        client.status = 191;
                    }
                }
            }

        } else {
            client.status = status;
        }
        // This runs on every path, so the waiting connect call always gets a result from this
        // event.
        client.notifyResult();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        // UUID.toString() gives lowercase text, which is why the comparison ignores case.
        if (characteristic != null && characteristic.getUuid().toString().equalsIgnoreCase("49535343-1E4D-4BD9-BA61-23C647249616")) {
            byte[] buffer = characteristic.getValue();
            LogUtils.i("onCharacteristicChanged size " + buffer.length + ",value " + ByteUtils.byteToHexString(buffer));
            client.transfer.AddData(buffer, buffer.length);
            LogUtils.i(" mTransfer.getDataLen " + client.transfer.GetDataLen());
            // expectedLen -1 means a header is awaited; any other value is the body length still
            // due for the stored header.
            while (client.transfer.GetDataLen() > 0) {
                if (client.expectedLen == -1) {
                    if (client.transfer.GetDataLen() >= client.headerLength) {
                        client.header = new byte[client.headerLength];
                        client.transfer.ReadMultiData(client.header, client.header.length);
                        LogUtils.i("蓝牙回复头 " + ByteUtils.byteToHexString(client.header));
                        // Bytes 5 and 6 give the length with the high byte first: 0x00 0x1E gives
                        // 30. A length outside 3 to 84 leaves expectedLen at -1, and because the
                        // header is already consumed, the loop tries the next bytes as a header.
                        if (Arrays.equals(client.serverHeader, Arrays.copyOf(client.header, 5))) {
                            int len = (Arrays.copyOfRange(client.header, 5, 7)[0] & 0xff) << 8;
                            len = len | Arrays.copyOfRange(client.header, 5, 7)[1] & 0xff;

                            // 长度不合法时保持等待新的数据头
                            if (len >= 3 && len <= 84) {
                                client.expectedLen = len;
                                client.responseStarted = true;
                            }

                        } else if (Arrays.equals(client.caHeader, Arrays.copyOf(client.header, 5))) {
                            // The CA length is also high byte first but has no range check; a zero
                            // length is reset by the expectedLen > 0 branch below.
                            client.expectedLen = (Arrays.copyOfRange(client.header, 5, 7)[0] & 0xff) << 8;
                            client.expectedLen = client.expectedLen | Arrays.copyOfRange(client.header, 5, 7)[1] & 0xff;
                        } else if (client.header.length == 11 && Arrays.equals(client.unicomHeader, Arrays.copyOf(client.header, 8))) {
                            // 通联数据头长度为低字节在前
                            client.expectedLen = (Arrays.copyOfRange(client.header, 9, 11)[1] & 0xff) << 8;
                            client.expectedLen = client.expectedLen | Arrays.copyOfRange(client.header, 9, 11)[0] & 0xff;
                        } else {
                            client.handleInvalidHeader(null, null);
                            LogUtils.w("不支持的数据头" + client.expectedLen + " " + ByteUtils.formatData(client.header));
                            // The leftover bytes stay buffered until the next notification
                            // restarts parsing.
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
                            client.transfer.ReadMultiData(buff, client.expectedLen);
                            // header still holds this frame's header, so it picks the handler for
                            // the body.
                            if (Arrays.equals(client.serverHeader, Arrays.copyOf(client.header, 5))) {
                                client.responseStarted = false;
                                LogUtils.i("蓝牙回复数据 " + ByteUtils.formatData(buff));

                                client.handleServerData(client.header, buff);
                                client.expectedLen = -1;
                            } else if (Arrays.equals(client.caHeader, Arrays.copyOf(client.header, 5))) {
                                LogUtils.i("蓝牙回复数据  " + ByteUtils.formatData(buff));
                                client.handleDataWithCA(buff, client.expectedLen);
                                client.notifyResult();
                                if (client.transfer.GetDataLen() == 0) {
                                    // initBuffer puts in a fresh buffer only when nothing is left,
                                    // so bytes of a following frame are kept.
                                    client.initBuffer();
                                } else {
                                    client.expectedLen = -1;
                                    LogUtils.w("缓冲区有数据，不执行initBuffer");
                                }
                            } else {
                                // Bodies under any other header are read out and dropped, and
                                // parsing goes back to header search.
                                client.expectedLen = -1;
                            }
                        } else {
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

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        super.onReadRemoteRssi(gatt, rssi, status);
        if (client.callback != null) {
            client.callback.onKERssiUpdate(rssi);
        }
    }
}
