package com.cyrelio.sdk;

/**
 * The receive buffer of the reader links: a ring of fixed capacity that bytes are added to as they
 * arrive and frames are read from in order. Bytes that do not fit are dropped (and logged).
 */
public class DataTransfer {
    private final byte[] ring;
    private int head;
    private int size;

    public DataTransfer(int capacity) {
        ring = new byte[Math.max(1, capacity)];
    }

    /** Appends the first len bytes of data; returns how many fitted. */
    public synchronized int AddData(byte[] data, int len) {
        int n = Math.min(Math.min(len, data.length), ring.length - size);
        for (int i = 0; i < n; i++) {
            ring[(head + size + i) % ring.length] = data[i];
        }
        size += n;
        if (n < len) {
            com.cyrelio.sdk.utils.LogUtils.w("DataTransfer full, dropped " + (len - n));
        }
        return n;
    }

    public synchronized int GetDataLen() {
        return size;
    }

    /** Moves up to len bytes into out (from its start); returns how many. */
    public synchronized int ReadMultiData(byte[] out, int len) {
        int n = Math.min(Math.min(len, out.length), size);
        for (int i = 0; i < n; i++) {
            out[i] = ring[(head + i) % ring.length];
        }
        head = (head + n) % ring.length;
        size -= n;
        return n;
    }

    public synchronized void ClearData() {
        head = 0;
        size = 0;
    }
}
