/*
 * Receive loop for the USB link. Each bulk read of up to 64 bytes is appended to the client's
 * DataTransfer buffer, and a 7-byte header followed by a payload of pendingLen bytes is parsed
 * from it. Complete payloads are routed by the header's first five bytes to server data, ID-card
 * packet assembly, lost-packet answers or typed command replies, and the client field a waiting
 * request reads is set before notifyDataReady. sendData calls resetBuffer first, so each command
 * starts parsing from an empty buffer.
 */
package com.cyrelio.sdk.otg;

import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.util.Arrays;

class ReadThread
extends Thread {
    /**
     * Payload bytes still expected for the current frame; -1 means the next bytes are a header.
     */
    private int pendingLen;
    private int bufferedLen;
    final OtgReadClient client;

    public ReadThread(OtgReadClient otgReadClient) {
        super();
        this.client = otgReadClient;
        this.resetBuffer();
    }

    @Override
    public void run() {
        // Stops when stopConnection sets usbConnection to null or the thread is interrupted. Any
        // exception during a read disconnects the client, which also ends the loop.
        while (client.usbConnection != null && !this.isInterrupted()) {
            try {
                int dataLen = client.usbConnection.bulkTransfer(client.inEndpoint, client.readBuffer, client.readBuffer.length, 3000);
                LogUtils.i("dataLen " + dataLen + "///" + ByteUtils.formatData(Arrays.copyOf(client.readBuffer, Math.max(dataLen, 0)), 100));
                if (dataLen > 0) {
                    client.dataBuffer.AddData(client.readBuffer, dataLen);
                    this.dispatchPacket();
                }
            }
            catch (Exception e) {
                LogUtils.d("run " + e.getMessage());
                client.disconnectOtg();
            }
        }
    }

    private void dispatchPacket() {
        // A parsed header leaves pendingLen set, so later reads go straight to the payload.
        if (this.pendingLen != -1 || this.parseHeader()) {
            this.readPayload();
        }
    }

    /**
     * Reads the 7-byte header once at least 7 bytes are buffered; bytes 5 and 6 form a big-endian
     * length, so 0x01 0x02 gives 258.
     */
    private boolean parseHeader() {
        this.bufferedLen = this.client.dataBuffer.GetDataLen();
        if (this.bufferedLen < 7) {
            return false;
        }
        this.client.dataBuffer.ReadMultiData(this.client.headBuffer, this.client.headBuffer.length);
        this.pendingLen = this.client.headBuffer[5] & 255;
        this.pendingLen <<= 8;
        this.pendingLen += this.client.headBuffer[6] & 255;
        LogUtils.i(" head array " + ByteUtils.formatData(this.client.headBuffer));
        // Only the first five bytes identify the frame kind; for the two kinds below, bytes 5 and
        // 6 hold the packet count and index instead, as readPayload reads them.
        System.arraycopy(this.client.headBuffer, 0, this.client.headCopy, 0, this.client.headCopy.length);
        // ID card packets carry a fixed payload length of 57 bytes
        if (Arrays.equals(this.client.idCardHead, this.client.headCopy) || Arrays.equals(this.client.lostPackHead, this.client.headCopy)) {
            this.pendingLen = 57;
            return true;
        }
        if (Arrays.equals(this.client.serverHead, this.client.headCopy)) {
            return true;
        }
        // An unknown prefix clears the buffer and pendingLen. Returning true lets readPayload run,
        // but it does nothing while pendingLen is -1.
        if (!Arrays.equals(this.client.commandHead, Arrays.copyOf(this.client.headBuffer, this.client.commandHead.length))) {
            LogUtils.w("\u4e0d\u7b26\u5408\u534f\u8bae\u683c\u5f0f" + ByteUtils.formatData(this.client.headBuffer));
            this.resetBuffer();
            return true;
        }
        // Byte 4 is the command type, which is only logged here.
        switch (this.client.headBuffer[4]) {
            case 64: {
                LogUtils.i("DM ");
                break;
            }
            case 96: {
                LogUtils.i("健康卡 ");
                break;
            }
            case 105: {
                LogUtils.i("A类头 ");
                break;
            }
        }
        return true;
    }

    /**
     * Consumes the payload once pendingLen bytes are buffered; otherwise it returns and waits for
     * more reads.
     */
    private void readPayload() {
        this.bufferedLen = this.client.dataBuffer.GetDataLen();
        int attribute = 64 - (this.pendingLen + 7) % 64;
        if (this.pendingLen > 0 && this.bufferedLen >= this.pendingLen) {
            byte[] pack = new byte[this.pendingLen];
            this.client.dataBuffer.ReadMultiData(pack, pack.length);
            int len = this.pendingLen;
            // resetBuffer also discards any bytes after this payload and re-arms header parsing;
            // headBuffer and headCopy keep this frame's header for the dispatch below.
            this.resetBuffer();
            LogUtils.i("data=" + ByteUtils.formatData(pack));
            if (Arrays.equals(this.client.serverHead, this.client.headCopy)) {
                this.client.handleServerData(this.client.headBuffer, Arrays.copyOf(pack, len));
            } else if (Arrays.equals(this.client.idCardHead, this.client.headCopy)) {
                // For example, total 5 and index 3 put the 57 bytes at offset 114 of a 285-byte
                // buffer; only the last index notifies the waiting read.
                this.client.totalPackets = this.client.headBuffer[5] & 255;
                this.client.packetIndex = this.client.headBuffer[6] & 255;
                if (this.client.idCardData == null) {
                    this.client.idCardData = new byte[this.client.totalPackets * len];
                    LogUtils.i("idcardPack.length = " + this.client.idCardData.length);
                }
                if (this.fitsCardData(this.client.packetIndex, len)) {
                    this.client.receivedPackets.add(this.client.packetIndex);
                    System.arraycopy(pack, 0, this.client.idCardData, (this.client.packetIndex - 1) * len, len);
                } else {
                    LogUtils.w("packet index out of range " + this.client.packetIndex);
                }
                if (this.client.packetIndex == this.client.totalPackets) {
                    this.client.notifyDataReady();
                }
            } else if (Arrays.equals(this.client.lostPackHead, this.client.headCopy)) {
                // Marks getLostPackets as answered; each lost packet notifies at once.
                this.client.lostPacketState = 0;
                this.client.totalPackets = this.client.headBuffer[5] & 255;
                this.client.packetIndex = this.client.headBuffer[6] & 255;
                if (this.fitsCardData(this.client.packetIndex, len)) {
                    System.arraycopy(pack, 0, this.client.idCardData, (this.client.packetIndex - 1) * len, len);
                    this.client.receivedPackets.add(this.client.packetIndex);
                } else {
                    LogUtils.w("packet index out of range " + this.client.packetIndex);
                }
                this.client.notifyDataReady();
            } else if (Arrays.equals(this.client.commandHead, Arrays.copyOf(this.client.headBuffer, this.client.commandHead.length))) {
                switch (this.client.headBuffer[4]) {
                    case 64: {
                        this.client.handleDataWithDM(Arrays.copyOf(pack, len), len);
                        break;
                    }
                    case 96: {
                        // Type 96 keeps all but the last byte.
                        --len;
                        this.client.m1Data = Arrays.copyOf(pack, len);
                        break;
                    }
                    case 105: {
                        byte[] ca = Arrays.copyOf(pack, len);
                        this.client.handleDataWithCA(ca, len);
                        break;
                    }
                }
                // Notifies for every command reply, including unknown byte-4 values.
                this.client.notifyDataReady();
            }
        }
    }

    /**
     * Accepts a 1-based index only if the whole slice fits; the long product avoids int overflow,
     * so index 6 × 57 = 342 > 285 is rejected.
     */
    private boolean fitsCardData(int index, int len) {
        byte[] buf = this.client.idCardData;
        return buf != null && index >= 1 && (long) index * len <= buf.length;
    }

    /**
     * Setting usbConnection to null ends this loop and MaintenanceThread's; release and close
     * errors are only logged.
     */
    public void stopConnection() {
        if (this.client.usbConnection != null) {
            try {
                this.client.usbConnection.releaseInterface(this.client.dataInterface);
                this.client.usbConnection.close();
            }
            catch (Exception e) {
                LogUtils.d("cancel " + e.getMessage());
            }
            this.client.inEndpoint = null;
            this.client.outEndpoint = null;
            this.client.usbConnection = null;
        }
    }

    /**
     * Clears half-parsed input before sending so that the reply is parsed from a fresh header; the
     * bulkTransfer result, bytes written or a negative value, is only logged.
     */
    public void sendData(byte[] data) {
        this.resetBuffer();
        LogUtils.i(this.client.usbConnection.bulkTransfer(this.client.outEndpoint, data, data.length, 5000) + " Otg send: " + ByteUtils.formatData(data));
    }

    public void resetBuffer() {
        this.pendingLen = -1;
        this.client.dataBuffer.ClearData();
    }
}
