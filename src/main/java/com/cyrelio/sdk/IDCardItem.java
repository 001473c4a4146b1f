package com.cyrelio.sdk;

import android.graphics.Bitmap;

import com.cyrelio.sdk.utils.IDCardUtils;

/**
 * The result of a card read: retCode 1 when a card was read (its fields filled), else the error
 * code (see utils.CardCode). The byte form parses the reader's card reply.
 */
public class IDCardItem {
    public int retCode;

    public String partyName = "";
    public String gender = "";
    public String genderCode = "";
    public String nation = "";
    public String nationCode = "";
    public String bornDay = "";
    public String certAddress = "";
    public String certNumber = "";
    public String certOrg = "";
    public String effDate = "";
    public String expDate = "";
    /** "" resident ID card, "I" foreigner's permanent residence card, "J" HK/Macao/Taiwan residence permit. */
    public String idCardType = "";
    public String englishName = "";
    public String passNumber = "";
    public String numberOfIssues = "";

    /** The photo as the card holds it (WLT), and decoded when the server sent it. */
    public byte[] picData;
    public Bitmap picBitmap;
    public String picBase64;

    /** What a server read adds. */
    public String timestamp = "";
    public String readUUID = "";
    public String uuid = "";
    public String procId = "";
    public String contentSign = "";
    public String photoSign = "";
    public String contentSignFields = "";
    public String photoSignFields = "";
    public String nfcSignature = "";
    public String timeTag = "";
    public String collectKey = "";
    public String deviceId = "";
    public String factoryId = "";
    public String Device_status = "";
    public String dn = "";
    /** SHA-1 signature made by BtReadClient.readCertWithSign. */
    public String sha1Sign = "";

    public IDCardItem(int retCode) {
        this.retCode = retCode;
    }

    public IDCardItem(byte[] cardData) {
        IDCardUtils.getIDCardData(this, cardData);
    }

    @Override
    public String toString() {
        return "IDCardItem{retCode=" + retCode + ", partyName='" + partyName + "', certNumber='" + certNumber + "'}";
    }
}
