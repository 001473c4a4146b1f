// Stand-in for com.igexin.sdk.message.GTTransmitMessage (Getui push SDK): not served by any registry; written from this app's calls.
package com.igexin.sdk.message;

/**
 * A pass-through ("transmission") message: the app's own payload bytes.
 */
public class GTTransmitMessage {

    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
