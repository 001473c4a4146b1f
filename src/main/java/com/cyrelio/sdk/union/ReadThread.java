/*
 * Reads a union reader's RFCOMM socket on its own thread, buffers the bytes and cuts them into
 * frames. Each frame goes to BtReadClient, then cancelLatch wakes the waiting call. send clears
 * any partial frame before writing, so a reply is parsed from an empty buffer. Between frames
 * expected is -1, and a read header is kept until its whole body has arrived. An I/O error reports
 * connectionLost and ends the thread.
 */
package com.cyrelio.sdk.union;

import android.bluetooth.BluetoothSocket;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.bt.BtUnicomProto;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Reads the union reader's RFCOMM socket and cuts frames by mode: 3 the reader's own frames
 * (0xBB, type, length, data, checksum), 7 the card-reader frames (5-byte head, 2-byte length),
 * 11 unicom frames (11-byte head). Each frame is handed to the client, then the waiting call is
 * woken.
 */
class ReadThread extends Thread {
    final BtReadClient client;
    private final BluetoothSocket socket;
    private InputStream input;
    private OutputStream output;
    /**
     * Holds 4096 bytes; a body announced as longer than the free space can never be read in full.
     */
    private final DataTransfer buffer = new DataTransfer(4096);
    /** 3 own protocol (encrypted), 7 card-reader protocol, 11 unicom protocol. */
    volatile int mode = 3;
    private byte[] header;
    /**
     * -1 while a header is awaited; otherwise the body length the held header announced.
     */
    private int expected = -1;

    ReadThread(BtReadClient client, BluetoothSocket socket) {
        this.client = client;
        this.socket = socket;
        try {
            input = socket.getInputStream();
            output = socket.getOutputStream();
        } catch (IOException e) {
            LogUtils.e("union ReadThread " + e.getMessage());
        }
    }

    /**
     * Synchronized with parse, so a send cannot clear the buffer while a frame is being cut.
     */
    synchronized void reset() {
        expected = -1;
        header = null;
        buffer.ClearData();
    }

    void send(byte[] data) {
        try {
            // Reset comes first so leftover bytes of an earlier reply are not taken as the head of
            // the next answer.
            reset();
            output.write(data);
            LogUtils.i("union send " + ByteUtils.formatData(data, 128));
        } catch (Exception e) {
            LogUtils.e("union send " + e.getMessage());
        }
    }

    void cancel() {
        interrupt();
        try {
            // Closing the socket unblocks input.read in run, which interrupt alone does not; that
            // read then fails, so a cancel also reports connectionLost.
            socket.close();
        } catch (IOException e) {
            LogUtils.w("union cancel " + e.getMessage());
        }
    }

    @Override
    public void run() {
        byte[] readBuffer = new byte[512];
        while (!isInterrupted()) {
            try {
                int count = input.read(readBuffer);
                // End of stream stops the thread without telling the listener.
                if (count < 0) {
                    break;
                }
                buffer.AddData(readBuffer, count);
                parse();
            } catch (IOException e) {
                LogUtils.w("union read " + e.getMessage());
                if (client.bluetoothListener != null) {
                    client.bluetoothListener.connectionLost();
                }
                break;
            }
        }
    }

    private synchronized void parse() {
        while (true) {
            // Mode is read on every pass, so a change takes effect from the next header.
            int headLen = mode == 3 ? 3 : mode == 11 ? 11 : 7;
            if (expected == -1) {
                if (buffer.GetDataLen() < headLen) {
                    return;
                }
                header = new byte[headLen];
                buffer.ReadMultiData(header, headLen);
                if (mode == 3 && header[0] == (byte) 0xBB) {
                    // Byte 2 is the data length, plus one byte for the checksum: 0x10 gives a
                    // 17-byte body.
                    expected = (header[2] & 0xff) + 1;
                } else if (mode == 11 && Arrays.equals(BtUnicomProto.HEADER, Arrays.copyOf(header, 8))) {
                    // Length is in bytes 9-10, low byte first: 0x05 0x00 gives 5, meaning
                    // sequence, class, command, one data byte and the checksum.
                    expected = ((header[10] & 0xff) << 8) | (header[9] & 0xff);
                } else if (mode == 7 && Arrays.equals(client.frameHeader, Arrays.copyOf(header, 5))) {
                    // Length is in bytes 5-6, high byte first: 0x01 0x02 gives 258.
                    expected = ((header[5] & 0xff) << 8) | (header[6] & 0xff);
                } else {
                    LogUtils.w("union unknown head " + ByteUtils.formatData(header));
                    // An unknown head drops everything buffered, so parsing starts again from the
                    // next bytes read.
                    buffer.ClearData();
                    return;
                }
            }
            if (buffer.GetDataLen() < expected) {
                return;
            }
            byte[] body = new byte[expected];
            buffer.ReadMultiData(body, expected);
            // Cleared before the hand-off so the next pass looks for a new header.
            expected = -1;
            if (mode == 3) {
                client.handleFrame(header, body);
            } else if (mode == 11) {
                client.handleUnicomData(header, body, body.length);
            } else {
                client.handleDataWithCA(body, body.length);
            }
            // Called after every frame, including each of several frames cut from one read.
            client.cancelLatch();
        }
    }
}
