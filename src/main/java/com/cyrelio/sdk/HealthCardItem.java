package com.cyrelio.sdk;

/**
 * The number of a health card read by the reader: retCode 0 with the number, else the reader's
 * status or error code.
 */
public class HealthCardItem {
    public int retCode;
    public String healthCardNo = "";

    public HealthCardItem(int retCode) {
        this.retCode = retCode;
    }

    /** The payload of the reply: the card number as ASCII, padded with zeros or spaces. */
    public HealthCardItem(byte[] data) {
        this.retCode = 0;
        this.healthCardNo = data == null ? "" : new String(data).replace('\u0000', ' ').trim();
    }

    @Override
    public String toString() {
        return "HealthCardItem{retCode=" + retCode + ", healthCardNo='" + healthCardNo + "'}";
    }
}
