/*
 * Opens a Bluetooth RFCOMM connection to one device off the main thread and hands the result to a
 * listener. doInBackground delegates to connect, which builds a socket for a fixed service UUID
 * and blocks until it connects. onPostExecute then passes that socket, or null after a failure, to
 * notifyConnected.
 */
package com.cyrelio.sdk.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.os.Build;

import com.cyrelio.sdk.utils.LogUtils;

import java.io.IOException;
import java.util.UUID;

public class BtConnectTask extends AsyncTask<Void, Void, BluetoothSocket> {

    private BluetoothDevice device;
    private IBtConnectListener listener;
    private BluetoothSocket socket;
    private int sdkVersion;

    public BtConnectTask(IBtConnectListener listener,
                         BluetoothDevice device) {
        this.listener = listener;
        this.device = device;
        // Read once at construction; connect uses it to choose a secure or insecure socket.
        sdkVersion = Integer.valueOf(Build.VERSION.SDK);
    }

    protected BluetoothSocket connect(Void... params) {
        try {
            // Insecure RFCOMM sockets are only available above API level 10
            socket = sdkVersion <= 10 ? device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"))
                    : device.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));

            // Blocks until the link is up, or throws into the catch below.
            socket.connect();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                LogUtils.e("bt socket 关闭失败!");
            }
            // After any failure the socket is closed and cleared, so the listener receives null
            // rather than an unconnected socket.
            socket = null;
            LogUtils.e("bt socket 连接失败!");
        }
        return socket;
    }

    protected void notifyConnected(BluetoothSocket socket) {
        if (listener != null) {
            // Runs on the main thread after doInBackground, and socket may be null.
            listener.connectedBt(socket);
        }
    }

    @Override
    protected BluetoothSocket doInBackground(Void... params) {
        return connect(params);
    }

    @Override
    protected void onPostExecute(BluetoothSocket socket) {
        notifyConnected(socket);
    }

}
