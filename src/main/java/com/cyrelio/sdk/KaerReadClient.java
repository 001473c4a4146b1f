/*
 * Drives an ID-card reader together with a websocket read server. A read runs beginRead →
 * startReading → search, select and bind. handleDataWithCb then steps a numeric state through each
 * reader reply and forwards the replies base64-encoded inside SEND_MESSAGE JSON, while
 * handleServerMessage passes the server's frames back to the reader or ends the read through
 * finishRead. Blocking reader calls build a frame with buildCommand, send it through sendData and
 * wait on a one-shot CountDownLatch until cancelLatch or a timeout; handleDataWithCA stores each
 * reply in a result field chosen by the reply's first two bytes or by commandFlag. The latch, the
 * busy flag and those fields are shared, so only one blocking call can wait at a time, and the
 * transport comes from whichever link of the delegation chains at the end a subclass overrides.
 */
package com.cyrelio.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.cyrelio.sdk.nfc.NfcReadClient;
import com.cyrelio.sdk.otg.OtgReadClient;
import com.cyrelio.sdk.serial.SerialReadClient;
import com.cyrelio.sdk.serial.update.UpdateArmHelper;
import com.cyrelio.sdk.union.BtReadClient;
import com.cyrelio.sdk.utils.AESSecurity;
import com.cyrelio.sdk.utils.Base64;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.CardCode;
import com.cyrelio.sdk.utils.CommonUtil;
import com.cyrelio.sdk.utils.IDCardUtils;
import com.cyrelio.sdk.utils.ImageBase64;
import com.cyrelio.sdk.utils.LogUtils;
import com.cyrelio.websockets.WebSocketClient;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A subclass must override at least one link of the write chain (writeData, sendCommand or
 * handleResponse) near the end of the class, or no frame ever leaves it and every blocking call
 * runs to its timeout.
 */
public abstract class KaerReadClient {
    static final HostnameVerifier hostnameVerifier = new ClientHostnameVerifier();
    protected String userName;
    protected String userToken;
    /**
     * Set while a blocking reader call or a card read runs. Calls that test it return 208 instead
     * of sending, and notifyResult clears it at the end of a read.
     */
    public boolean busy;
    /**
     * Last server payload handled by handleServerData; an identical repeat is ignored until
     * clearLastFrame resets it at the start of each read attempt.
     */
    private byte[] lastFrame;
    /**
     * Read phase: startSearch sets 1, startSelect 2 and startBind 3. handleDataWithCb uses it to
     * decide whether a reader reply advances search, select or the paged read.
     */
    private int stage;
    /**
     * Tells handleDataWithCA which blocking call is waiting when a reply's first two bytes match
     * no known command code: 1 search, 2 select, 3 read card, 4 reset SAM, 5 SAM status, 6 SAM id.
     * The calling method sets it back to 0 after its wait.
     */
    private int commandFlag;
    /**
     * Bytes received in the current read, reset by startReading. Progress is this count times 100
     * divided by 2200 in handleDataWithCb, or by 2115 in accumulateProgress.
     */
    private int totalBytes;
    private byte[] searchBytes;
    private byte[] selectBytes;
    /**
     * The int result fields here are set to 2 by their calling method just before the command goes
     * out, so a call whose reply never arrives returns 2. handleDataWithCA replaces them with 0
     * for the -112 status or with the status byte otherwise.
     */
    private int resetSamResult;
    private int samStatusResult;
    private byte[] samIdBytes;
    private int deviceAuthResult;
    private byte[] apduBytes;
    private int powerOnResult;
    private int powerOffResult;
    private byte[] dnBytes;
    private byte[] mcuSerialBytes;
    private int mcuSecretResult;
    private byte[] encryptedCardBytes;
    private byte[] m1Bytes;
    private int writeM1Result;
    private int tickResult;
    private int configResult;
    private byte[] correctDataBytes;
    private int offlineResult;
    private int clearOfflineResult;
    private byte[] smscBytes;
    private int updateStatus;
    protected WebSocketClient webSocket;
    protected int randomOffset;
    /**
     * checkReady and notifyResult only test for 2 (Connected); any other value makes checkReady
     * return 7.
     */
    protected int connectState;
    /**
     * Sequence byte written into each buildFrame frame and incremented after each use; reseeded to
     * a random 0..22 when a SAM bind succeeds.
     */
    protected int packetSeq;
    /**
     * The concrete client. instanceof tests on it choose per-transport framing in sendWrapped,
     * timeouts in the blocking calls and the retry limit in onReadResult.
     */
    private KaerReadClient client;
    /**
     * Assigned from RESP_LOGIN and sent as the "from" field of every SEND_MESSAGE built by
     * buildMessage.
     */
    protected String sessionToken;
    private OnDataReceivedListener dataListener;
    /**
     * Server id of the current SAM binding. 0 means none: notifyResult only unbinds when it is
     * nonzero, and disconnectServer and the UNBINDSAMV reply reset it.
     */
    protected long samBindId;
    HandlerThread handlerThread;
    /**
     * True after a server frame has been forwarded to the reader, or while a paged exchange is
     * running. It stops handleServerData from forwarding a second frame and makes onReadResult
     * queue a retry instead of restarting at once.
     */
    protected boolean cardSent;
    private Handler handler;
    /**
     * Queued retry. handleDataWithCb restarts the read when its exchange ends, or a PREREAD
     * message restarts it once cardSent is clear.
     */
    protected boolean readPending;
    Handler uiHandler;
    protected int statusCode;
    private String host;
    int port;
    protected DeviceInfo deviceInfo;
    /**
     * Last percentage passed to clientCallback. updateProgress only moves it upward, and
     * prepareRead resets it to 0.
     */
    private int progress;
    /**
     * Set at state 4: 5 when the card key equals the previous card's key, 10 when it differs.
     */
    protected int pageStatus;
    /**
     * Replaced by a new one-shot latch on every waitLatch call. cancelLatch counts down only the
     * current one, so only the most recent waiter wakes.
     */
    private CountDownLatch latch;
    /**
     * Assigned from RESP_GETSAMVSERVER; an empty value fails the read there. RESP_READRESULT
     * clears it together with deviceMac.
     */
    private String deviceToken;
    /**
     * When true, startReading asks the server for a SAM server first and skips the reader's search
     * and select.
     */
    protected boolean useSamServer;
    private String deviceMac;
    protected OnClientCallback clientCallback;
    /**
     * Reader replies of the current page, keyed by the state number at which each arrived. It is
     * sent as PREREAD and replaced with a new object at each page end.
     */
    private JSONObject pageJson;
    /**
     * First page, kept after state 4. When a retry reaches startBind with it set, the read resumes
     * at state 5 by resending this page instead of sending readFrame. prepareRead clears it for
     * each new read.
     */
    private JSONObject savedPage;
    /**
     * Step counter of the paged read, incremented once per reader reply in handleDataWithCb. The
     * values 4, 6, 9, 16, 30 and 44 end pages, and passing 7 + dataSlots.length ends the exchange.
     */
    private int state;
    private long startTime;
    /**
     * Set by setServerMode or setEncrypted. When true, startReading begins with a search, and
     * startSelect posts no select timer.
     */
    private boolean serverMode;
    /**
     * Hex text of the first 16 bytes of the state-4 reply. It is compared with the previous value
     * to set pageStatus and is sent with read results.
     */
    private String lastCardKey;
    /**
     * True once the server returned a parsed card. notifyResult then skips sending
     * SEND_READRESULT.
     */
    private boolean cardRead;
    /**
     * Sent as control.catch in SEND_LOGIN; set through setCatchValue.
     */
    private int catchValue;
    /**
     * Number of retries after a card result without the -112 status in the current read. Above 0,
     * startReading skips search and select and goes straight to startBind.
     */
    private int selectPhase;
    /**
     * initClient's return value: preset to 7, replaced by RESP_LOGIN's resultCode, or by 178 when
     * that field is missing.
     */
    int resultCode;
    /**
     * Select timer posted by startSelect. It is cancelled when the select reply arrives or in
     * finishRead.
     */
    Runnable selectRunnable;
    protected Context context = null;
    /**
     * Values of connectState. Only Connected is tested in this class.
     */
    public final int Disconnect = 0;
    public final int Connecting = 1;
    public final int Connected = 2;
    /**
     * idCardItem是读卡结果item
     */
    public IDCardItem idCardItem = null;
    /**
     * lastCard是最近读到卡
     */
    protected IDCardItem lastCard = null;
    /**
     * Only its length is read: with 37 entries, 7 + length = 44 is the last state of a read and
     * also the value handleDataWithCb returns on a reader error.
     */
    public String[] dataSlots = {"", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", ""};
    /**
     * Key sendText uses to AES-encrypt outgoing text when the parsed server port is the one it
     * checks.
     */
    String aesKey = "AES_KEY_16_BYTES";
    /**
     * 是否上报指纹信息
     */
    protected boolean fingerprintRequired = true;
    /**
     * Installed on each new WebSocketClient in connectWebSocket, before connect is called.
     */
    private TrustManager[] trustManagers = new TrustManager[]{new ClientTrustManager(this)};
    /**
     * Posted 2 s after a SAM bind request. It is removed when the BINDSAMV reply arrives or in
     * finishRead.
     */
    private Runnable retryRunnable = new BindRetryRunnable(this);
    protected final byte[] emptyBytes = new byte[]{};
    /**
     * Five-byte head that marks a final card frame in server data and begins every update frame.
     * handleServerData and fillCardItem compare a frame's first five bytes with it.
     */
    public final byte[] frameHeader = new byte[]{-86, -86, -86, -106, 105};
    public final byte[] dataHeader = new byte[]{};
    public final byte[] spareHeader = new byte[]{};
    public final byte[] spareFrame = new byte[]{};
    protected final byte[] spareData = new byte[]{};
    public final byte[] fillerBytes = new byte[]{85, 85, 85, 85, 85, 85, 85, 85};
    /**
     * Head of every frame built by buildWrappedFrame; the type byte follows it at index 4.
     */
    public final byte[] cmdPrefix = new byte[]{-86, -86, -86, -106};
    protected final byte[] cmd1100 = new byte[]{17, 0};
    protected final byte[] cmd1200 = new byte[]{18, 0};
    /**
     * Reader frames for each read phase: selectFrame is sent by startSelect, searchFrame by
     * startSearch and readFrame by startBind, and continueFrame goes to the server after the first
     * page or when a saved page is resumed.
     */
    private byte[] continueFrame = new byte[]{};
    private byte[] searchFrame = new byte[]{};
    private byte[] selectFrame = new byte[]{};
    protected byte[] readFrame = new byte[]{};
    /**
     * handleServerData forwards a server frame to the reader only when the frame's second byte
     * equals ackByte1 or ackByte3.
     */
    private byte ackByte1 = -120;
    private byte ackByte2 = -124;
    private byte ackByte3 = -126;
    protected final byte[] spareCommand = new byte[]{};
    protected final int defaultTimeout = 1000;
    /**
     * Two-byte command codes. buildCommand wraps them for the reader, and handleDataWithCA matches
     * a reply's first two bytes against them to choose the result field it fills.
     */
    protected byte[] cmdReadCard = new byte[]{48, 16};
    protected byte[] cmd3033 = new byte[]{48, 51};
    protected byte[] respAck = new byte[]{5, 1};
    protected byte[] cmdGetDn = new byte[]{6, 1};
    protected byte[] cmdSearchByDn = new byte[]{6, 5};
    protected byte[] cmdCardNumber = new byte[]{6, 6};
    protected byte[] cmd0607 = new byte[]{6, 7};
    protected byte[] cmdReadM1 = new byte[]{6, 16};
    protected byte[] cmdWriteM1 = new byte[]{6, 17};
    protected byte[] cmd0706 = new byte[]{7, 6};
    protected byte[] cmd0710 = new byte[]{7, 16};
    protected byte[] cmd0711 = new byte[]{7, 17};
    protected byte[] cmd0722 = new byte[]{7, 34};
    protected byte[] cmdReadIccid = new byte[]{8, 1};
    protected byte[] cmdPowerOn = new byte[]{8, 2};
    protected byte[] cmdPowerOff = new byte[]{8, 4};
    protected byte[] cmdApdu = new byte[]{8, 16};
    protected byte[] cmdLargeApdu = new byte[]{8, 17};
    protected byte[] cmd0820 = new byte[]{8, 32};
    protected byte[] imsiCmd = new byte[]{8, 97};
    protected byte[] cmdWriteImsi = new byte[]{8, 98};
    protected byte[] cmdWriteSmsc = new byte[]{8, 99};
    protected byte[] cmdReadSmsc = new byte[]{8, 100};
    protected byte[] cmdDeviceInfo = new byte[]{9, 1};
    protected byte[] cmdReadSmscText = new byte[]{9, 2};
    protected byte[] cmd0905 = new byte[]{9, 5};
    protected byte[] cmd0906 = new byte[]{9, 6};
    protected byte[] cmd0907 = new byte[]{9, 7};
    protected byte[] cmdBtFirmware = new byte[]{9, 9};
    protected byte[] cmd090A = new byte[]{9, 10};
    protected byte[] cmdMcuSerial = new byte[]{9, 12};
    protected byte[] cmdTick = new byte[]{9, 14};
    protected byte[] cmdDeviceAuthority = new byte[]{9, 15};
    protected byte[] cmdConfig = new byte[]{9, 16};
    protected byte[] cmdTemp = new byte[]{9, 17};
    protected byte[] cmd0912 = new byte[]{9, 18};
    protected byte[] cmdQrCode = new byte[]{9, 19};
    protected byte[] cmdCorrectData = new byte[]{9, 20};
    protected byte[] cmdTempAndQr = new byte[]{9, 21};
    protected byte[] cmdRequestOffline = new byte[]{9, 22};
    protected byte[] cmdTempAndCard = new byte[]{9, 23};
    protected byte[] cmdClearOffline = new byte[]{9, 24};
    protected byte[] cmdMcuSecret = new byte[]{10, 5};
    protected byte[] cmdEncryptCardInfo = new byte[]{10, 16};
    protected byte[] cmdResetSam = new byte[]{16, -1};
    protected byte[] cmdSamStatus = new byte[]{17, -1};
    protected byte[] cmdSamId = new byte[]{18, -1};
    protected byte[] cmd12FF = new byte[]{18, -1};
    SimpleDateFormat dateFormat;
    /**
     * During a read, each frame sent through sendWrapped re-arms this runnable for 3 s.
     * handleDataWithCb removes it on every reply and re-arms it while the exchange goes on;
     * finishRead removes it.
     */
    private Runnable timeoutRunnable = new ReadTimeoutRunnable(this);
    /**
     * Used by the blocking searchIDCardWithoutNet and selectCard. Their replies are recognised
     * through commandFlag, not through a code match.
     */
    private final byte[] searchCmd = new byte[]{32, 1};
    private final byte[] selectCmd = new byte[]{32, 2};
    protected byte[] btFirmwareVersion = null;
    private String iccidText = null;
    /**
     * The 65535 presets are replaced with 2 by ReadIMSI, WriteIMSI and WriteSMSC before each
     * command, so they are only seen if read before the first call.
     */
    private int readImsiResult = 65535;
    private byte[] imsiBytes = null;
    private int writeImsiResult = 65535;
    private int writeSmscResult = 65535;
    protected byte[] deviceInfoBytes = null;
    private String smscText = null;
    private Handler updateHandler = new HandlerSTUpdate(this);
    /**
     * Block index the reader asks for after an update frame without the -112 status. It is set to
     * -1 before each send and read from bytes 3 and 4 of the reply.
     */
    int updateDataIndex = -1;

    /**
     * No handler exists until initClient runs, so read-flow methods that post runnables
     * (sendWrapped, startSelect, finishRead) need initClient first.
     */
    public KaerReadClient() {
        dateFormat = new SimpleDateFormat("", Locale.CHINA);
    }


    /**
     * Sends one update frame up to three times. Each try sets updateStatus to 2 and waits up to 5
     * s, and any other value after the wait ends the loop. The result is 0 for the -112 status,
     * the status byte for another reply, or 2 after three tries with no answer.
     */
    int sendUpdateData(int i2, int i, byte[] bArr) {
        int i3;
        byte[] buildUpdateFrame = buildUpdateFrame(i2, i, bArr);
        int i4 = 0;
        while (true) {
            if (i4 >= 3) {
                i3 = 2;
                break;
            }
            this.updateStatus = 2;
            this.updateDataIndex = -1;
            sendData(buildUpdateFrame);
            waitSeconds(5);
            i3 = this.updateStatus;
            if (i3 != 2) {
                break;
            }
            i4++;
        }
        LogUtils.i("sendUpdateData" + i + ", result " + i3);
        return i3;
    }

    /**
     * Splits the file into chunks of i bytes. A 1000-byte file with i = 256 gives chunks of 256,
     * 256, 256 and 232. A missing or unreadable file is only logged, and the chunks read so far
     * come back, possibly none.
     */
    List readUpdateFile(String str, int i) {
        LogUtils.i("readUpdateFile path = " + str);
        List arrayList = new ArrayList();
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(str));
            while (true) {
                byte[] bArr = new byte[i];
                int read = bufferedInputStream.read(bArr, 0, bArr.length);
                if (read <= 0) {
                    break;
                }
                // Any read shorter than i, at the end of the file or not, becomes its own trimmed
                // chunk, so chunk sizes follow what read returned.
                if (read != i) {
                    bArr = Arrays.copyOfRange(bArr, 0, read);
                }
                arrayList.add(bArr);
            }
            bufferedInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return arrayList;
    }


    private void sendPong() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("cmd", "PONG");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendJson(jSONObject);
    }

    /**
     * NFC clients get no progress from here. A value above 100, or not above the current progress,
     * is ignored. Otherwise the callback receives every step in between, so going from 40 to 43
     * calls updateProgress(41), (42) and (43).
     */
    private synchronized void updateProgress(int i) {
        if (this.client instanceof NfcReadClient && this.client != null) {
            return;
        }
        if (this.progress < i && i <= 100) {
            int i2 = this.progress;
            int i3 = i2;
            while (i2 < i) {
                if (this.clientCallback != null) {
                    i3++;
                    this.clientCallback.updateProgress(i3);
                }
                i2++;
            }
            this.progress = i;
        }
    }

    /**
     * Sends UNBINDSAMV for the given bind id along with the current item's result. A retCode of 1
     * is reported as 144, the same mapping the SEND_READRESULT messages use.
     */
    private void unbindSam(long j) {
        try {
            JSONObject buildMessage = buildMessage();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("type", "UNBINDSAMV");
            jSONObject.put("", j);
            if (this.idCardItem != null) {
                int i = this.idCardItem.retCode;
                if (i == 1) {
                    i = 144;
                }
                jSONObject.put("readResult", i);
            }
            buildMessage.put("msg", jSONObject);
            sendJson(buildMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like sendReadResult, but it carries the caller's signature and content strings and the
     * picture bytes from picData. When retCode is not 1, only that code is sent as the result.
     */
    private void sendCardResult(IDCardItem iDCardItem, String signedString, String content) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("cmd", "SEND_READRESULT");
            jSONObject.put("transNum", 1212);
            jSONObject.put("deviceToken", this.deviceToken);
            jSONObject.put("deviceMac", this.deviceMac);
            jSONObject.put("", this.samBindId);
            LogUtils.i("clientSendReadResult retCode " + iDCardItem.retCode);
            if (iDCardItem.retCode == 1) {
                jSONObject.put("result", 144);
                if (this.lastCardKey == null) {
                    this.lastCardKey = "";
                }
                jSONObject.put("", this.lastCardKey);
                jSONObject.put("readerId", getReaderId());
                jSONObject.put("cardName", iDCardItem.partyName);
                jSONObject.put("cardNum", iDCardItem.certNumber);
                jSONObject.put("cardAddress", iDCardItem.certAddress);
                jSONObject.put("", iDCardItem.gender);
                jSONObject.put("period", iDCardItem.effDate + "-" + iDCardItem.expDate.trim());
                jSONObject.put("authority", iDCardItem.certOrg);
                jSONObject.put("birth", iDCardItem.bornDay);
                jSONObject.put("ethnicity", iDCardItem.nation);
                jSONObject.put("encryptSign", signedString);
                jSONObject.put("contentInfo", content);
                jSONObject.put("pictureInfo", Base64.encodeBytes(iDCardItem.picData));
                jSONObject.put("passNum", iDCardItem.passNumber);
                jSONObject.put("signCount", iDCardItem.numberOfIssues);
            } else {
                jSONObject.put("result", iDCardItem.retCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendJson(jSONObject);
    }

    /**
     * Copies the server's parsed fields into the item. When raw frame data came with them, it
     * decodes the frame and lets IDCardUtils fill the item from the payload. Any exception is only
     * logged, so fields set before the failure stay set.
     */
    private void fillCardItem(IDCardItem iDCardItem, JSONObject jSONObject, String base64Value) {
        try {
            JSONObject jSONObject2 = jSONObject.getJSONObject("parsed");
            iDCardItem.partyName = CommonUtil.GetJsonStringValue(jSONObject2, "name");
            iDCardItem.certNumber = CommonUtil.GetJsonStringValue(jSONObject2, "cardNum");
            iDCardItem.certAddress = CommonUtil.GetJsonStringValue(jSONObject2, "address");
            iDCardItem.certOrg = CommonUtil.GetJsonStringValue(jSONObject2, "authority");
            iDCardItem.idCardType = CommonUtil.GetJsonStringValue(jSONObject2, "cardType");
            iDCardItem.nationCode = CommonUtil.GetJsonStringValue(jSONObject2, "nationCode");
            iDCardItem.nation = CommonUtil.GetJsonStringValue(jSONObject2, "nation");
            iDCardItem.genderCode = CommonUtil.GetJsonStringValue(jSONObject2, "");
            iDCardItem.gender = CommonUtil.GetJsonStringValue(jSONObject2, "");
            iDCardItem.bornDay = CommonUtil.GetJsonStringValue(jSONObject2, "birthday");
            iDCardItem.effDate = CommonUtil.GetJsonStringValue(jSONObject2, "effectDate");
            iDCardItem.expDate = CommonUtil.GetJsonStringValue(jSONObject2, "expireDate");

            iDCardItem.timestamp = CommonUtil.GetJsonStringValue(jSONObject2, "timestamp");
            iDCardItem.readUUID = CommonUtil.GetJsonStringValue(jSONObject2, "readUUID");
            iDCardItem.uuid = CommonUtil.GetJsonStringValue(jSONObject2, "uuid");
            iDCardItem.procId = CommonUtil.GetJsonStringValue(jSONObject2, "procId");
            iDCardItem.contentSign = CommonUtil.GetJsonStringValue(jSONObject2, "contentSign");
            iDCardItem.photoSign = CommonUtil.GetJsonStringValue(jSONObject2, "photoSign");
            iDCardItem.contentSignFields = CommonUtil.GetJsonStringValue(jSONObject2, "contentSignFields");
            iDCardItem.photoSignFields = CommonUtil.GetJsonStringValue(jSONObject2, "photoSignFields");
            iDCardItem.nfcSignature = CommonUtil.GetJsonStringValue(jSONObject2, "nfcSignature");
            iDCardItem.timeTag = CommonUtil.GetJsonStringValue(jSONObject2, "timeTag");

            // The bitmap and picBase64 are set only when the server sent image text; otherwise
            // they keep the item's defaults.
            String imgStr = CommonUtil.GetJsonStringValue(jSONObject2, "imageBase64");
            if (!TextUtils.isEmpty(imgStr)) {
                iDCardItem.picBitmap = ImageBase64.base64ToBitmap(imgStr);
                iDCardItem.picBase64 = imgStr;
            }

            iDCardItem.passNumber = CommonUtil.GetJsonStringValue(jSONObject2, "passNum");
            iDCardItem.englishName = CommonUtil.GetJsonStringValue(jSONObject2, "englishName");
            iDCardItem.numberOfIssues = CommonUtil.GetJsonStringValue(jSONObject2, "signCount");
            iDCardItem.collectKey = CommonUtil.GetJsonStringValue(jSONObject2, "");
            iDCardItem.deviceId = CommonUtil.GetJsonStringValue(jSONObject2, "Device_id");
            iDCardItem.factoryId = CommonUtil.GetJsonStringValue(jSONObject2, "factory_id");
            iDCardItem.Device_status = "";
            iDCardItem.dn = CommonUtil.GetJsonStringValue(jSONObject2, "");
            LogUtils.i("item.dn :" + iDCardItem.dn);
            LogUtils.i("" + lastCardKey);
            if (!TextUtils.isEmpty(base64Value)) {
                byte[] decode = Base64.decode(base64Value);
                byte[] copyOf = Arrays.copyOf(decode, 7);
                // Payload length is big-endian in header bytes 5 and 6. For example, 4 and 2 give
                // 4·256 + 2 = 1026 bytes, taken from index 7 up to 1033.
                byte[] copyOfRange = Arrays.copyOfRange(decode, 7, ((copyOf[5] & 0xFF) * 256) + 7 + (copyOf[6] & 0xFF));
                // The payload is parsed only when the frame starts with frameHeader and the
                // payload's third byte is the -112 status.
                if (Arrays.equals(Arrays.copyOf(copyOf, 5), this.frameHeader) && copyOfRange[2] == -112) {
                    IDCardUtils.getIDCardData(iDCardItem, copyOfRange);
                }
            }
        } catch (Exception e) {
            LogUtils.e("analyseData Exception " + e.getMessage());
        }
    }

    /**
     * URI.getPort gives -1 when the URL names no port, so sendText's port test then never matches.
     * A URL that cannot be parsed is only logged and leaves host and port unchanged.
     */
    private void parseServerUrl(String url) {
        try {
            URI create = URI.create(url);
            this.host = create.getHost();
            this.port = create.getPort();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Its answer, RESP_LOGIN, is what releases initClient's wait. The reader fields come through
     * the getReader* methods, which by default resolve to empty text or 0; parse is always 3 and
     * catch comes from setCatchValue.
     */
    void sendLogin(String userName, String userToken) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("cmd", "SEND_LOGIN");
            jSONObject.put("transNum", 4626);
            jSONObject.put("role", "client");
            jSONObject.put("name", userName);
            jSONObject.put("", userToken);
            jSONObject.put("readerType", getReaderType());
            jSONObject.put("readerMac", getReaderMac());
            jSONObject.put("readerVersion", getReaderVersion());
            jSONObject.put("softwareVersion", getSoftwareVersion());
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("parse", 3);
            jSONObject2.put("catch", catchValue);
            jSONObject.put("control", jSONObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendJson(jSONObject);
    }


    private void sendJson(JSONObject message) {
        sendText(message.toString());
    }

    /**
     * Sends a reader-bound frame during a read. NFC and Bluetooth union clients get the bytes
     * unchanged. Other transports get a buildDataFrame wrapper and a new 3 s timeout, removed
     * before posting so that only one is pending.
     */
    private void sendWrapped(byte[] data) {
        if ((this.client instanceof NfcReadClient) || (this.client instanceof BtReadClient)) {
            //NFC和蓝牙不加数据包头，直接发送数据
            sendData(data);
        } else {
            this.handler.removeCallbacks(this.timeoutRunnable);
            this.handler.postDelayed(this.timeoutRunnable, 3000);
            byte[] buildDataFrame = buildDataFrame(data);
            sendData(buildDataFrame);
        }

    }

    /**
     * 将SAM返回的字节转化为SAM编号字符串
     *
     * @param bArr     SAM返回的字节
     * @param replacer 输出的字符数组
     */
    private void formatSamId(byte[] bArr, char[] replacer) {

        // The first two groups each combine two bytes as low byte plus high byte times 256. The
        // bytes are signed, so a byte above 127 adds a negative amount.
        String numStr = String.format("", (bArr[0] + (bArr[1] * 256)));

        String str = numStr + String.format("", (bArr[2] + (bArr[3] * 256)));
        int start = 4;
        // Three 4-byte little-endian groups from bytes 4-15 follow, each after a dash: value = v1
        // + v2·256 + v3·65536 + v4·16777216, so v = 1,0,0,0 gives 1 and 0,1,0,0 gives 256. Only
        // the middle group goes through a format call.
        for (int i = 0; i < 3; i++) {
            long v1 = Long.valueOf(String.format("", bArr[start]), 16);
            long v2 = Long.valueOf(String.format("", bArr[start + 1]), 16);
            long v3 = Long.valueOf(String.format("", bArr[start + 2]), 16);
            long v4 = Long.valueOf(String.format("", bArr[start + 3]), 16);
            long value = v1 + v2 * 256 + v3 * 256 * 256 + v4 * 256 * 256 * 256;

            if (i == 1) {
                str += "-" + String.format("", value);
            } else {
                str += "-" + value;
            }
            start += 4;
        }
        // replacer must be at least as long as the built text; nothing is written after the last
        // character, so longer arrays keep their old contents there.
        char[] charArray = str.toCharArray();
        for (int i2 = 0; i2 < charArray.length; i2++) {
            replacer[i2] = charArray[i2];
        }
    }



    /**
     * Phase 1: handleDataWithCb answers the search reply by calling startSelect.
     */
    private void startSearch() {
        this.stage = 1;
        this.state = 1;
        sendWrapped(this.searchFrame);
    }

    /**
     * The RESP_GETSAMVSERVER answer brings the device token that starts the SAM bind.
     */
    private void requestSamServer() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("cmd", "SEND_GETSAMVSERVER");
            jSONObject.put("transNum", 1212);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendJson(jSONObject);
    }

    private void reportProgress(int value) {
        updateProgress(value);
    }

    /**
     * Socket events are handled on the read HandlerThread's handler, and the trust managers are
     * set before connect so that they apply to this connection.
     */
    void connectWebSocket(String url) {
        this.webSocket = new WebSocketClient(URI.create(url), this.handler, null);
        this.webSocket.setTrustManagers(this.trustManagers);
        this.webSocket.connect();
        LogUtils.i("clientSocket.connect()");
    }

    /**
     * Parses a server frame: a 7-byte head whose bytes 5 and 6 give the payload length. A
     * frameHeader frame is the final card data and goes to onReadResult; a dataHeader frame is
     * sent on to the reader.
     */
    private synchronized void handleServerData(byte[] data) {
        byte[] header = Arrays.copyOf(data, 7);
        // Length bytes 0 and 200 give a payload from index 7 to 207. A shorter array is padded
        // with zeros by copyOfRange instead of failing.
        byte[] payload = Arrays.copyOfRange(data, 7, ((header[5] & 0xFF) * 256) + 7 + (header[6] & 0xFF));
        LogUtils.i(ByteUtils.formatData(payload));
        // Skips a payload equal to the last one, so a resend from the server does not reach the
        // reader twice.
        if (!Arrays.equals(this.lastFrame, payload)) {
            this.lastFrame = payload;
            byte[] prefix = Arrays.copyOfRange(data, 0, 5);
            if (Arrays.equals(prefix, this.frameHeader)) {
                onReadResult(0, payload);
            } else if (Arrays.equals(prefix, this.dataHeader)) {
                // Drops the payload's last byte before forwarding it; sendWrapped adds its own
                // trailing XOR byte.
                byte[] cleaned = new byte[payload.length - 1];
                System.arraycopy(payload, 0, cleaned, 0, cleaned.length);
                try {
                    if (!this.cardSent) {
                        int code = cleaned[1];
                        // Only one frame is in flight at a time: cardSent stays set until
                        // handleDataWithCb ends the exchange. startTime records when the forward
                        // happened.
                        if (this.ackByte1 == code || this.ackByte3 == code) {
                            this.startTime = System.currentTimeMillis();
                            this.cardSent = true;
                            sendWrapped(cleaned);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Layout: frameHeader, a 2-byte length, the two respAck bytes, the two 2-byte numbers in
     * argument order, the data, then a sum byte and an XOR byte.
     */
    private byte[] buildUpdateFrame(int i, int i2, byte[] bArr) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(this.frameHeader, 0, this.frameHeader.length);
        // The length field is the data length plus 8, so 2 data bytes give 10, written as 0 and
        // 10.
        byte[] intToBytes = intToBytes(bArr.length + 2 + 2 + 2 + 1 + 1);
        byteArrayOutputStream.write(intToBytes, 0, intToBytes.length);
        byteArrayOutputStream.write(this.respAck, 0, this.respAck.length);
        try {
            byteArrayOutputStream.write(intToBytes(i));
            byteArrayOutputStream.write(intToBytes(i2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        byteArrayOutputStream.write(bArr, 0, bArr.length);
        byte[] toByteArray = byteArrayOutputStream.toByteArray();
        // 末尾两字节：数据求和校验与异或校验
        int i3 = 0;
        // The XOR covers every byte after the 5-byte head, while the sum starts at index 9, after
        // the length and ack bytes. For data 1,2 with numbers 0 and 1, the sum is 0+0+0+1+1+2 = 4
        // and the XOR is 12, so the frame ends with 4 and 12^4 = 8.
        byte b = (byte) 0;
        for (int i4 = 5; i4 < toByteArray.length; i4++) {
            if (i4 > 8) {
                i3 += toByteArray[i4];
            }
            b = (byte) (toByteArray[i4] ^ b);
        }
        byte[] bArr2 = new byte[(toByteArray.length + 2)];
        System.arraycopy(toByteArray, 0, bArr2, 0, toByteArray.length);
        // The sum uses signed bytes, so i3 % 256 can be negative; the byte cast keeps the low
        // eight bits either way.
        bArr2[bArr2.length - 2] = (byte) (i3 % 256);
        bArr2[bArr2.length - 1] = (byte) (b ^ bArr2[bArr2.length - 2]);
        return bArr2;
    }

    /**
     * Envelope of every SEND_MESSAGE: the device token plus the session token as sender. Callers
     * add a "msg" object before sending.
     */
    private JSONObject buildMessage() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("cmd", "SEND_MESSAGE");
        jSONObject.put("", this.deviceToken);
        jSONObject.put("from", this.sessionToken);
        return jSONObject;
    }


    /**
     * A message is dropped with a warning when there is no socket or it is not open; nothing is
     * queued or retried. Any exception, including one from encryption, is only logged.
     */
    private void sendText(String message) {
        try {
            if (this.webSocket != null) {
                if (this.port == 6891 && message != null) {
                    message = AESSecurity.encrypt(message, aesKey);
                }
                LogUtils.i("send data ");
                if (!this.webSocket.isOpen()) {
                    LogUtils.w("clientSendMsg androidClient.isOpen() false ");
                } else {
                    this.webSocket.send(message);
                }
            } else {
                LogUtils.w("androidClient==null");
            }
        } catch (Exception e) {
            LogUtils.e("clientSendMsg " + e.getMessage());
        }
    }

    /**
     * Example: 1057 bytes give 1057·100 / 2115 = 49 %.
     */
    private synchronized void accumulateProgress(byte[] data) {
        if (data != null) {
            //加上读到的字节数
            this.totalBytes += data.length;
            reportProgress((this.totalBytes * 100) / 2115);
        }
    }

    /**
     * Runs once per read, before startReading. Clearing selectPhase and savedPage makes the first
     * attempt go through search or select instead of resuming, and busy stays set until
     * notifyResult.
     */
    private void prepareRead() {
        if (this.clientCallback != null) {
            this.clientCallback.preExcute(System.currentTimeMillis());
        }

        this.progress = 0;
        this.busy = true;
        this.selectPhase = 0;
        this.savedPage = null;
    }

    /***
     * 绑定samv ID
     *
     * @param sessionToken
     */
    void sendBindSam(String sessionToken) {
        try {
            // The answer arrives as a SEND_MESSAGE of type BINDSAMV carrying the bind id. The
            // retryRunnable posted just before this call covers the case where no answer comes.
            JSONObject message = buildMessage();
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("type", "BINDSAMV");
            jSONObject2.put("userName", userName);
            message.put("msg", jSONObject2);
            sendJson(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns up to 9 bytes into 18 digit characters, low nibble first: 0x21 gives '1' then '2', and
     * a byte of -1 gives "FF". The order mirrors the packing in buildWriteImsiData.
     */
    private byte[] toHexChars(byte[] bArr) {
        byte[] bArr2 = new byte[18];
        for (int i = 0; i < bArr.length; i++) {
            if (bArr[i] == (byte) -1) {
                bArr2[i * 2] = (byte) 70;
                bArr2[(i * 2) + 1] = (byte) 70;
            } else {
                bArr2[(i * 2) + 1] = (byte) (((bArr[i] + 256) % 256 / 16) + 48);
                bArr2[i * 2] = (byte) (((bArr[i] + 256) % 256 % 16) + 48);
            }
        }
        return bArr2;
    }

    private void clearLastFrame() {
        this.lastFrame = null;
    }

    /**
     * 发送数据包
     *
     * @param data
     */
    private void sendSessionData(String data) {
        try {
            // Carries one base64 reader frame to the server, tagged with the current bind id.
            JSONObject message = buildMessage();
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("type", "");
            jSONObject2.put("", this.samBindId);
            jSONObject2.put("data", data);
            message.put("msg", jSONObject2);
            sendJson(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按位减法，-48
     *
     * @param bArr
     * @return
     */
    private byte[] subtractAscii(byte[] bArr) {
        // '7' (55) becomes 7; bytes that are not digits give values outside 0-9.
        byte[] bArr2 = new byte[bArr.length];
        for (int i = 0; i < bArr.length; i++) {
            bArr2[i] = (byte) (bArr[i] - 48);
        }
        return bArr2;
    }

    /**
     * Each attempt clears the in-flight flags, the duplicate filter and the byte count. The first
     * attempt picks the SAM-server, search or select path; retries (selectPhase above 0) skip
     * straight to startBind and reuse the existing binding.
     */
    private void startReading() {
        LogUtils.i("begin read card");

        this.readPending = false;
        this.cardSent = false;
        this.cardRead = false;
        clearLastFrame();
        this.totalBytes = 0;

        if (this.selectPhase == 0) {
            if (this.useSamServer) {
                requestSamServer();
            } else if (this.serverMode) {
                startSearch();
            } else {
                startSelect();
            }
        } else {
            startBind();
        }
    }

    /**
     * Routes each server command. Login and read-result replies release the waiting call, the
     * SAM-server reply starts a bind, and SEND_MESSAGE carries bind results, reader frames, the
     * final parsed card, or a PREREAD prompt. A message that is not valid JSON is only logged.
     */
    void handleServerMessage(String message) throws IOException {
        try {
            JSONObject jSONObject = new JSONObject(message);
            String GetJsonStringValue = jSONObject.getString("cmd");
            if ("PING".equals(GetJsonStringValue)) {
                sendPong();
            } else if ("RESP_LOGIN".equals(GetJsonStringValue)) {
                //获取服务器分配的sessionToken
                this.sessionToken = CommonUtil.GetJsonStringValue(jSONObject, "sessionToken");
                // This reply releases initClient's 10 s wait; a missing resultCode counts as 178.
                this.resultCode = CommonUtil.GetJsonIntValue(jSONObject, "resultCode", 178);
                cancelLatch();
            } else if ("RESP_GETSAMVSERVER".equals(GetJsonStringValue)) {
                this.deviceToken = CommonUtil.GetJsonStringValue(jSONObject, "deviceToken");
                this.deviceMac = CommonUtil.GetJsonStringValue(jSONObject, "deviceMac");
                // Without a device token the read ends at once, with the reply's resultCode or
                // 105.
                if (TextUtils.isEmpty(this.deviceToken)) {
                    LogUtils.i("GetSamvServerError ");
                    finishRead(new IDCardItem(CommonUtil.GetJsonIntValue(jSONObject, "resultCode", 105)));
                    return;
                }
                this.randomOffset = (int) (Math.random() * 100);
                // The bind-retry runnable is re-posted for 2 s before the bind request goes out,
                // so it is always pending while the reply is awaited.
                this.handler.removeCallbacks(this.retryRunnable);
                this.handler.postDelayed(this.retryRunnable, 2000);

                sendBindSam(this.sessionToken);
            } else if ("RESP_READRESULT".equals(GetJsonStringValue)) {
                LogUtils.i("RESP_READRESULT");
                // Tokens are cleared here, so the next read must fetch a new device token.
                this.deviceToken = null;
                this.deviceMac = null;

                String uuid = CommonUtil.GetJsonStringValue(jSONObject, "uuid");
                String nfcSignature = CommonUtil.GetJsonStringValue(jSONObject, "nfcSignature");
                String timeTag = CommonUtil.GetJsonStringValue(jSONObject, "timeTag");
                // Only a successful item gets the card key and server signature fields; this reply
                // then releases the wait in notifyResult or notifyKtIdCardResult.
                if (this.idCardItem != null && this.idCardItem.retCode == 1) {
                    LogUtils.i("");
                    this.idCardItem.dn = this.lastCardKey;
                    this.idCardItem.uuid = uuid;
                    this.idCardItem.nfcSignature = nfcSignature;
                    this.idCardItem.timeTag = timeTag;
                }
                LogUtils.i("resp_readresult");
                cancelLatch();
            } else if ("SEND_MESSAGE".equals(GetJsonStringValue)) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("msg");
                String GetJsonStringValue2 = CommonUtil.GetJsonStringValue(jSONObject2, "type");
                if ("BINDSAMV".equals(GetJsonStringValue2)) {
                    // The bind answered, so the retry runnable must not fire.
                    this.handler.removeCallbacks(this.retryRunnable);
                    this.samBindId = CommonUtil.GetJsonLongValue(jSONObject2, "", 0L);
                    // A bind id of 0 fails the read with the message's resultCode, or 105 when it
                    // has none.
                    if (this.samBindId == 0) {
                        LogUtils.i("BindSamv error");
                        finishRead(new IDCardItem(CommonUtil.GetJsonIntValue(jSONObject, "resultCode", 105)));
                        return;
                    }
                    // Seeds the sequence byte for this binding's frames with a random value 0..22.
                    this.packetSeq = (int) (Math.random() * 23);

                    startBind();
                } else if ("UNBINDSAMV".equals(GetJsonStringValue2)) {
                    LogUtils.i("resp_unbind");
                    this.samBindId = 0;
                } else if ("".equals(GetJsonStringValue2)) {
                    String GetJsonStringValue3 = CommonUtil.GetJsonStringValue(jSONObject2, "data");
                    // A message with "parsed" is the final card: the read ends successfully,
                    // progress jumps to 100 and lastCard is kept.
                    if (jSONObject2.has("parsed")) {
                        this.cardRead = true;
                        IDCardItem iDCardItem = new IDCardItem(1);
                        fillCardItem(iDCardItem, jSONObject2, GetJsonStringValue3);
                        if (this.progress != 100) {
                            updateProgress(100);
                        }
                        LogUtils.i("");
                        this.lastCard = iDCardItem;
                        if (this.client instanceof NfcReadClient) {
                            ((NfcReadClient) this.client).removeCallbacks();
                        }
                        finishRead(iDCardItem);
                    } else if (!TextUtils.isEmpty(GetJsonStringValue3)) {
                        handleServerData(Base64.decode(GetJsonStringValue3));
                    }
                } else if ("PREREAD".equals(GetJsonStringValue2) && !this.cardSent && this.readPending) {
                    startReading();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写IMSI数据转换
     *
     * @param bArr
     * @return
     */
    private byte[] buildWriteImsiData(byte[] bArr) {
        //获取byte数组， 值-48
        byte[] subtractAscii = subtractAscii(bArr);
        //15位
        byte[] bArr2 = new byte[18];
        // Builds an 18-digit buffer from three fixed digits plus the 15 IMSI digits. imsi must
        // hold at least 15 bytes, or arraycopy throws.
        bArr2[0] = (byte) 8;
        bArr2[1] = (byte) 0;
        bArr2[2] = (byte) 9;
        System.arraycopy(subtractAscii, 0, bArr2, 3, 15);
        byte[] bArr3 = new byte[9];
        for (int i = 0; i < 9; i++) {
            // Packs digit pairs with the second digit in the high nibble: 8,0 gives 8, and 9
            // followed by IMSI digit 4 gives 4·16 + 9 = 73. Nine bytes result.
            bArr3[i] = (byte) ((bArr2[(i * 2) + 1] * 16) + bArr2[i * 2]);
        }
        return bArr3;
    }

    private void startSelect() {
        this.stage = 2;
        this.state = 2;

        // NFC and server-mode reads post no select timer; every other read gets one before
        // selectFrame is sent.
        if (!(this.client instanceof NfcReadClient) && !this.serverMode) {
            RunnableFindI runnableFindI = new RunnableFindI(this);
            this.selectRunnable = runnableFindI;
            Handler handler = this.handler;

            // OTG and serial readers wait 2500 ms for the select answer, others 1500 ms.
            handler.postDelayed(runnableFindI, !(this.client instanceof OtgReadClient) && !(this.client instanceof SerialReadClient) ? 1500 : 2500);
        }

        sendWrapped(this.selectFrame);
    }

    /***
     * 将数字字符两两组合为BCD字节
     *
     * @return
     */
    private static byte[] packBcd(byte[] bArr) {
        // Needs at least 12 ASCII digits. Bytes 0-4 pack pairs with the first digit high, so "13"
        // gives 1·16 + 3 = 19.
        byte[] bArr2 = new byte[6];
        for (int i = 0; i < 6; i++) {
            if (i != 5) {
                bArr2[i] = (byte) ((((bArr[i * 2] - 48) * 16) + bArr[(i * 2) + 1]) - 48);
            } else {
                // The sixth byte uses only digit 11 and sets the high nibble to 15, so '5' gives 5
                // + 240 = 245 (byte -11); digit 10 is never read.
                bArr2[i] = (byte) (bArr[(i * 2) + 1] + 240 - 48);
            }
        }
        return bArr2;
    }

    /**
     * getLibVersion reports the detail string from here as the software version at login.
     */
    public static VersionInfo getVersionInfo() {
        VersionInfo versionInfo = new VersionInfo();
        versionInfo.setVersionName("5.8.8");
        versionInfo.setVersionCode(55);
        versionInfo.setVersionDetail("android_5.8.8_20200329");
        return versionInfo;
    }


    /**
     * 将每个字节拆分为低四位和高四位
     *
     * @param bArr
     * @return
     */
    private static byte[] unpackNibbles(byte[] bArr) {
        // Splits each byte into its low then high nibble: 0x31 gives 1, 3. The output holds 12
        // entries, so more than 6 input bytes throws.
        byte[] bArr2 = new byte[12];
        for (int i = 0; i < bArr.length; i++) {
            bArr2[i * 2] = (byte) (bArr[i] & 15);
            bArr2[(i * 2) + 1] = (byte) ((bArr[i] & 240) >> 4);
        }
        return bArr2;
    }

    /**
     * Starts the paged read with a new page. Without a saved page it sends readFrame to the reader
     * at state 3; with one it resends that page as PREREAD and the continue frame to the server,
     * then resumes at state 5.
     */
    private void startBind() {
        this.stage = 3;
        this.pageJson = new JSONObject();

        this.startTime = System.currentTimeMillis();
        JSONObject savedPage = this.savedPage;
        if (savedPage == null) {
            this.state = 3;
            sendWrapped(this.readFrame);
        } else {
            this.state = 5;
            sendPreRead(savedPage);
            sendEncoded(this.continueFrame);
        }
    }


    /**
     * Blocks the caller for up to 10 s while a separate thread connects and logs in. The result is
     * 8 for an empty argument, 7 when no login reply arrives, or RESP_LOGIN's resultCode.
     */
    protected int initClient(KaerReadClient c, Context ctx, String server, String u, String t) {
        int result = 7;
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(u) || TextUtils.isEmpty(t)) {
            return 8;
        }
        this.handlerThread = new HandlerThread("read_card");
        this.handlerThread.start();
        // The read HandlerThread and its handler are created here. Every runnable in the read flow
        // posts to this handler, so later read calls depend on it.
        this.handler = new ClientHandler(this, this.handlerThread.getLooper());
        this.client = c;
        this.context = ctx;
        this.userName = u;
        this.userToken = t;


        parseServerUrl(server);
        final String url = server;
        new Thread(new ConnectRunnable(this, url)).start();
        // Set after the connect thread starts but before the wait; a login reply that is handled
        // in between is overwritten by 7.
        this.resultCode = result;
        waitSeconds(10);
        LogUtils.i("" + this.resultCode);
        return this.resultCode;
    }

    /**
     * Login description fields. Each resolves through the delegation chains near the end of the
     * class, which return empty text or 0 unless a client overrides a link.
     */
    protected String getReaderMac() { return getDeviceAddress(); }

    protected String getReaderId() { return getDeviceName(); }

    protected int getReaderType() { return getProtocolType(); }

    protected String getReaderVersion() { return getDeviceInfoData(); }

    protected String getSoftwareVersion() { return getSdkVersion(); }

    /**
     * A frame whose 5-byte head matches dataHeader is rejoined with its body and passed on, with
     * the body's last byte dropped as the data; any other frame is ignored and returns 0.
     */
    public synchronized int handleRawData(byte[] bArr2, byte[] bArr) {
        byte[] header = new byte[5];
        System.arraycopy(bArr2, 0, header, 0, header.length);
        LogUtils.i("" + ByteUtils.formatData(bArr2) + " " + ByteUtils.formatData(bArr));
        if (Arrays.equals(this.dataHeader, header)) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write(bArr2, 0, bArr2.length);
            byteArrayOutputStream.write(bArr, 0, bArr.length);
            return handleDataWithCb(byteArrayOutputStream.toByteArray(), Arrays.copyOf(bArr, bArr.length - 1));
        }
        return 0;
    }


    /**
     * 处理读卡器返回的数据，按找卡、选卡、读卡阶段推进流程
     */
    public int handleDataWithCb(byte[] bArr, byte[] bArr2) {
        // Returns the step just handled (state − 1 after the increment), −1 for a null frame, or
        // 44 on a reader error. A null frame clears cardSent; on a serial client before the paged
        // read it also reports an empty result.
        if (bArr == null) {
            this.cardSent = false;
            if (this.stage < 3 && this.client instanceof SerialReadClient) {
                onReadResult(0, new byte[]{});
            }
            return -1;
        }
        // No data, or a 2-byte reply starting with -1, ends the read with code 128 through
        // onReadResult.
        if (bArr2 == null || (bArr2.length == 2 && bArr2[0] == -1)) {
            LogUtils.w("handleDataWithCB findCard Error");
            onReadResult(128, null);
            return 7 + this.dataSlots.length;
        }
        //找卡
        if (this.stage == 1) {
            LogUtils.i("search card " + ByteUtils.formatData(bArr));
            startSelect();
            return this.state - 1;
        }
        // The select reply cancels the select timer and asks the server for a SAM server, which
        // leads to the bind.
        if (this.stage == 2 || this.state == 2) {
            LogUtils.i("select card " + ByteUtils.formatData(bArr));
            if (this.selectRunnable != null) {
                this.handler.removeCallbacks(this.selectRunnable);
                this.selectRunnable = null;
            }
            requestSamServer();
            return this.state - 1;
        }
        try {
            // A reply arrived, so the reader timeout is stopped; it is re-armed at the end of this
            // method if the exchange goes on.
            handler.removeCallbacks(timeoutRunnable);
            byte[] bArr3 = bArr;
            // Without fingerprint data on NFC, a state-11 reply that passes this test has the byte
            // five from its end cleared and is rebuilt with buildDataFrame, and the rebuilt frame
            // is what gets stored.
            if (!this.fingerprintRequired && this.state == 11 && bArr2.length >= 5 && (this.client instanceof NfcReadClient)
                    && Arrays.equals(new byte[]{}, Arrays.copyOfRange(bArr2, bArr2.length - 5, bArr2.length - 3))) {
                bArr2[bArr2.length - 5] = 0;
                bArr3 = buildDataFrame(bArr2);
            }

            // Each reply is stored base64-encoded under its state number, so one page can hold
            // several replies.
            this.pageJson.put(String.valueOf(state), Base64.encodeBytes(bArr3));

            // At these states the page so far goes to the server as PREREAD and a new page starts.
            // sendPreRead writes type and bind id into the page object itself.
            if (this.state == 4 || this.state == 6 || this.state == 9 || this.state == 16 || this.state == 30 || this.state == 44) {
                sendPreRead(this.pageJson);
                if (this.state == 4) {
                    // Replies longer than 16 bytes set the card key. A change gives pageStatus 10
                    // and the same key gives 5.
                    if (bArr2.length > 16) {
                        String byteToHexString = ByteUtils.byteToHexString(Arrays.copyOf(bArr2, 16));
                        this.pageStatus = !byteToHexString.equals(this.lastCardKey) ? 10 : 5;
                        this.lastCardKey = byteToHexString;
                    }

                    // After the first page the server receives the continue frame, and that page
                    // is kept so that a retry can resume from it in startBind.
                    sendEncoded(this.continueFrame);
                    this.savedPage = this.pageJson;
                }
                this.pageJson = new JSONObject();
            } else if (this.state == 5) {
                this.pageJson = new JSONObject();
                sendEncoded(bArr3);
            } else if (state != 7) {
                // A state-31 reply that passes this test ends the exchange early: state jumps to 7
                // + dataSlots.length (44), and the increment below makes it 45.
                if (this.state == 31) {
                    if (Arrays.equals(!this.fingerprintRequired && (this.client instanceof NfcReadClient) ? new byte[4] : bArr3, new byte[]{})) {
                        this.state = 7 + this.dataSlots.length;
                    }
                } else if (this.state == 32) {
                    // Without fingerprints on NFC the reply is replaced by 83 zero bytes, which
                    // then go through the test below and count 83 bytes toward progress.
                    if (!this.fingerprintRequired && (this.client instanceof NfcReadClient)) {
                        bArr2 = new byte[83];
                    }
                    if (bArr2.length == 83 && Arrays.equals(new byte[]{}, Arrays.copyOf(bArr2, 5))) {
                        this.state = 7 + this.dataSlots.length;
                    }
                }
            } else if (!Arrays.equals(this.emptyBytes, bArr2)) {
                // State 7 sends the reply to the server unless it equals emptyBytes.
                sendEncoded(bArr3);
            }
            // One step per reply, including the early jumps above.
            this.state++;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (bArr2 != null) {
            this.totalBytes = bArr2.length + this.totalBytes;
        }
        // Progress is reported only when state is a multiple of 3; 1100 bytes give 1100·100 / 2200
        // = 50 %.
        if (this.state % 3 == 0) {
            updateProgress((this.totalBytes * 100) / 2200);
        }

        // The 3 s reader timeout is re-armed while more replies are expected. State 7, a state
        // past 44, or state 8 with data other than emptyBytes ends this exchange: cardSent is
        // cleared and a queued retry starts.
        if (this.state != 7 && this.state <= this.dataSlots.length + 7 && (this.state != 8 || Arrays.equals(this.emptyBytes, bArr2))) {
            this.handler.postDelayed(this.timeoutRunnable, 3000);
        } else {
            this.cardSent = false;
            if (this.readPending) {
                startReading();
            }
        }
        return this.state - 1;
    }

    protected void waitResponse() {
        waitSeconds(10);
    }

    protected void waitSeconds(int i) {
        waitLatch(i, TimeUnit.SECONDS);
    }

    /**
     * Returns after the timeout or cancelLatch, whichever comes first. Callers tell which by their
     * result field, because nothing is returned; an interrupt is logged and ends the wait early.
     */
    protected void waitLatch(int i, TimeUnit timeUnit) {
        this.latch = new CountDownLatch(1);
        try {
            LogUtils.i("launchLatch start " + i);
            this.latch.await((long) i, timeUnit);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends a read. busy is cleared, and a connected session with a binding unbinds; when the card
     * did not come back parsed from the server, the result is also reported and the caller waits
     * up to 5 s for RESP_READRESULT.
     */
    protected void notifyResult(IDCardItem iDCardItem) {
        this.busy = false;
        if (this.connectState == 2) {
            if (this.samBindId != 0) {
                LogUtils.i("notifyResult ");
                long j = this.samBindId;
                // The bind id is cleared before the messages go out, so a second call cannot
                // unbind the same binding again.
                this.samBindId = 0;
                unbindSam(j);
                if (!this.cardRead) {
                    sendReadResult(iDCardItem, j);
                    waitSeconds(5);
                }
            } else if (this.samBindId != 0) {
            } else {
                LogUtils.i("notifyResult samvID client= 0 ");
            }
        } else {
            LogUtils.i("notifyResult STATE Disconnected ");
        }
    }


    /**
     * Sends the signed result and blocks up to 5 s for the server's RESP_READRESULT, which
     * releases the latch; while disconnected it only logs.
     */
    protected void notifyKtIdCardResult(IDCardItem iDCardItem, String signedString, String content) {
        if (this.connectState == 2) {
            LogUtils.i("notifyKTIDCardResult ");
            sendCardResult(iDCardItem, signedString, content);
            waitSeconds(5);
            return;
        }
        LogUtils.w("notifyKTIDCardResult STATE Disconnected ");
    }

    /**
     * Counts the frame toward progress before sending it to the server; null is only logged.
     */
    protected synchronized void sendAndUpdate(byte[] bArr) {
        if (bArr == null) {
            LogUtils.w("");
        } else {
            accumulateProgress(bArr);
            sendEncoded(bArr);
        }
    }

    /**
     * Splits the device text on '_'. "T_1.2_000123456789ABC" sets type and hardware version to "T"
     * and softVersion to "1.2", and the id becomes the last 12 characters of the tail. Any
     * exception is only logged, leaving fields partly set.
     */
    protected void parseDeviceInfo(byte[] deviceInfoBytes) {
        if (deviceInfoBytes != null) {
            try {
                LogUtils.i("" + new String(deviceInfoBytes));
                String dInfo = new String(deviceInfoBytes);
                this.deviceInfo.data = dInfo;
                String[] split = dInfo.split("_");
                // deviceType and hardwareVersion both take the first segment.
                this.deviceInfo.deviceType = split[0];
                this.deviceInfo.hardwareVersion = split[0];
                if (split.length > 1) {
                    this.deviceInfo.softVersion = split[1];
                }
                this.deviceInfo.retCode = 0;
                // Sixteen zeros make the substring below always safe. A tail shorter than 12
                // characters is not appended, so the id becomes twelve '0' characters; a
                // 15-character tail keeps its last 12.
                StringBuilder stringBuilder = new StringBuilder("0000000000000000");
                int lastIndexOf = dInfo.lastIndexOf("_");
                if (lastIndexOf != dInfo.length() - 1) {
                    String idPart = dInfo.substring(lastIndexOf + 1);
                    if (idPart.length() >= 12) {
                        LogUtils.i("" + idPart);
                        stringBuilder.append(idPart);
                    } else {
                        LogUtils.i("" + idPart);
                    }
                }
                this.deviceInfo.id = ByteUtils.getBytes(stringBuilder.substring(stringBuilder.length() - 12, stringBuilder.length()), "UTF-8");
                int indexOf = dInfo.indexOf("");
                if (indexOf != -1) {
                    if (dInfo.indexOf("_", indexOf) != -1) {
                        this.deviceInfo.softVersion = dInfo.substring(indexOf, dInfo.indexOf("_", indexOf));
                    } else {
                        this.deviceInfo.softVersion = dInfo.substring(indexOf);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every start-read alias at the end of the class leads here; it returns at once, and the
     * result arrives later through finishRead.
     */
    protected void beginRead() {
        prepareRead();
        startReading();
    }

    /**
     * Blocking card read: idCardItem starts with retCode 2, so 2 is returned when no reply
     * arrives. OTG waits 2 s and other transports 5 s.
     */
    protected int readCardCmd() {
        this.commandFlag = 3;
        this.idCardItem = new IDCardItem(2);
        sendData(buildCommand(this.cmdReadCard));
        if (this.client instanceof OtgReadClient) {
            waitSeconds(2);
        } else {
            waitSeconds(5);
        }

        this.commandFlag = 0;
        return this.idCardItem.retCode;
    }

    /**
     * With retCode 0 and the -112 status the card is built from the frame and the read ends.
     * Another status triggers a retry; a nonzero retCode ends the read with that code, and retCode
     * 0 with null data does nothing.
     */
    public void onReadResult(int retCode, byte[] cardData) {
        if (this.client instanceof NfcReadClient) {
            ((NfcReadClient) this.client).removeCallbacks();
        }
        if (retCode == 0) {
            if (cardData != null) {
                if (cardData[2] == -112) {
                    IDCardItem iDCardItem = new IDCardItem(cardData);
                    if (this.progress != 100) {
                        updateProgress(100);
                    }
                    LogUtils.i("");
                    this.lastCard = iDCardItem;
                    finishRead(iDCardItem);
                } else {
                    LogUtils.w(ByteUtils.formatData(cardData));
                    // Allows 3 retries, or 2 for the Bluetooth union client. If a frame is still
                    // in flight, the retry is queued through readPending instead of starting now.
                    if (this.selectPhase < (!(this.client instanceof BtReadClient) ? 3 : 2)) {
                        this.selectPhase++;

                        if (!this.cardSent) {
                            startReading();
                        } else {
                            this.readPending = true;
                        }
                    } else {
                        // Out of retries: the read ends with the status byte as the item's code.
                        finishRead(new IDCardItem(cardData[2]));
                    }
                }
            }
        } else {
            LogUtils.i("readResult code:" + retCode);
            finishRead(new IDCardItem(retCode));
        }
    }

    /**
     * @param resultBytes 读取区域，为3时读取两个区域
     * @param check       是否有sim卡标志
     * @param imsi1       区域1的IMSI值
     * @param imsiLen1    区域1的IMSI长度
     * @param imsi2       区域2的IMSI值
     * @param imsiLen2    区域2的IMSI长度
     * @return 失败或成功的返回值
     */
    public int ReadIMSI(byte resultBytes, byte[] check, byte[] imsi1, byte[] imsiLen1, byte[] imsi2, byte[] imsiLen2) {
        // Waits 10 s on OTG and 5 s elsewhere. It returns 1 when an answer arrived, the status
        // byte when the reader refused, or 2 when nothing came.
        int r = checkConnection();
        if (r != 0) {
            return r;
        }
        // The result is preset to 2 and imsiBytes cleared, so stale data from an earlier call
        // cannot count as this call's answer.
        this.readImsiResult = 2;
        this.imsiBytes = null;
        if (this.busy) {
            this.readImsiResult = 208;
            return 208;
        }
        this.busy = true;
        byte[] bArr = new byte[3];
        System.arraycopy(this.imsiCmd, 0, bArr, 0, this.imsiCmd.length);
        bArr[2] = resultBytes;
        sendData(buildCommand(bArr));
        waitSeconds(this.client instanceof OtgReadClient ? 10 : 5);
        this.busy = false;
        if (this.imsiBytes != null) {
            int i = 0;
            // check[0] becomes 1 at the first byte that is not -1. When every byte is -1, check[0]
            // becomes 0 and 1 is returned without touching the IMSI arrays.
            while (i < this.imsiBytes.length) {
                if (this.imsiBytes[i] != (byte) -1) {
                    check[0] = (byte) 1;
                    break;
                } else if (i == this.imsiBytes.length - 1) {
                    check[0] = (byte) 0;
                    return 1;
                } else {
                    i++;
                }
            }
            byte[] bArr2 = new byte[9];
            System.arraycopy(this.imsiBytes, 0, bArr2, 0, bArr2.length);
            // The 9 bytes become 18 digit characters. The first three are skipped and up to 15 are
            // copied, so imsi1 must not be longer than 15.
            byte[] toHexChars = toHexChars(bArr2);
            imsiLen1[0] = (byte) 15;
            System.arraycopy(toHexChars, 3, imsi1, 0, imsi1.length);
            // Area 3 also decodes the second area from bytes 9-17.
            if (resultBytes == (byte) 3) {
                System.arraycopy(this.imsiBytes, 9, bArr2, 0, bArr2.length);
                toHexChars = toHexChars(bArr2);
                imsiLen2[0] = (byte) 15;
                System.arraycopy(toHexChars, 3, imsi2, 0, imsi2.length);
            }
            // Success returns 1, not 0, unlike most calls here.
            return 1;
        }
        return this.readImsiResult;
    }

    /**
     * Ends a read with this item: it cancels the select, timeout and bind-retry runnables, stores
     * the result under every name and wakes the waiting call.
     */
    protected void finishRead(IDCardItem iDCardItem) {
        LogUtils.i("return Data");
        if (this.selectRunnable != null) {
            this.handler.removeCallbacks(this.selectRunnable);
        }
        if (this.timeoutRunnable != null) {
            this.handler.removeCallbacks(this.timeoutRunnable);
        }
        if (this.retryRunnable != null) {
            this.handler.removeCallbacks(this.retryRunnable);
        }
        this.idCardItem = iDCardItem;
        // Keeps the three other names of the result equal to idCardItem.
        this.cardItem = this.cardResult = this.mCertItem = iDCardItem;
        cancelLatch();
    }

    /**
     * Returns 8 for a null array. A one-byte answer is the reader's status and is returned as a
     * signed byte; otherwise formatSamId fills samId and 0 is returned, and 2 means no answer
     * within 2 s.
     */
    public int SDT_GetSAMIDToStr(char[] samId) {
        if (samId == null) {
            return 8;
        }
        int result = checkConnection();
        if (result == 0) {
            this.commandFlag = 6;
            this.samIdBytes = null;
            byte[] buildCommand = buildCommand(this.cmdSamId);
            this.busy = true;
            sendData(buildCommand);
            waitSeconds(2);
            this.busy = false;
            if (this.samIdBytes != null) {
                if (this.samIdBytes.length == 1) {
                    result = this.samIdBytes[0];
                } else {
                    formatSamId(this.samIdBytes, samId);
                    result = 0;
                }
            } else {
                result = 2;
            }
        }
        this.commandFlag = 0;
        return result;
    }

    /**
     * The reply has no code match in handleDataWithCA and is recognised through commandFlag 5. A
     * state other than connected returns its code unchanged.
     */
    public int SDT_GetSAMStatus() {
        this.commandFlag = 5;
        this.samStatusResult = checkConnection();
        if (this.samStatusResult == 0) {
            this.samStatusResult = 2;
            byte[] buildCommand = buildCommand(this.cmdSamStatus);
            this.busy = true;
            sendData(buildCommand);
            waitSeconds(2);
            this.busy = false;
        }
        this.commandFlag = 0;
        return this.samStatusResult;
    }

    /**
     * Like SDT_GetSAMStatus but with commandFlag 4; it returns 0 for the -112 status, the status
     * byte otherwise, or 2 with no reply.
     */
    public int SDT_ResetSAM() {
        this.commandFlag = 4;
        this.resetSamResult = checkConnection();
        if (this.resetSamResult == 0) {
            this.resetSamResult = 2;
            byte[] buildCommand = buildCommand(this.cmdResetSam);
            this.busy = true;
            sendData(buildCommand);
            waitSeconds(2);
            this.busy = false;
        }
        this.commandFlag = 0;
        return this.resetSamResult;
    }


    /**
     * Returns 0 when the 3 stored reply bytes match the check, otherwise the third byte as 0-255,
     * or 2 with no reply. OTG waits 1 s and others 3 s.
     */
    protected int selectCard() {
        int result;
        this.commandFlag = 2;
        this.selectBytes = null;
        sendData(buildCommand(this.selectCmd));
        if (this.client instanceof OtgReadClient) {
            waitSeconds(1);
        } else {
            waitSeconds(3);
        }

        this.commandFlag = 0;
        if (Arrays.equals(new byte[]{}, this.selectBytes)) {
            result = 0;
        } else if (this.selectBytes != null) {
            result = this.selectBytes[2] & 255;
        } else {
            result = 2;
        }
        return result;
    }

    protected synchronized void sendEncoded(byte[] bArr) {
        sendSessionData(Base64.encodeBytes(bArr));
    }

    protected void setClient(KaerReadClient kaerReadClient) {
        this.client = kaerReadClient;
    }

    protected void setServerMode(boolean z) {
        this.serverMode = z;
    }

    /***
     * 信令写imsi
     *
     * @param imsi1
     * @param imsi2
     * @return
     */
    public int WriteIMSI(byte[] imsi1, byte[] imsi2) {
        // imsi1 must hold at least 15 digit bytes and imsi2 is optional; each becomes 9 packed
        // bytes. The result is 1 for the -112 status, the status byte otherwise, or 2 with no
        // reply.
        int r = checkConnection();
        if (r != 0) {
            return r;
        }
        this.writeImsiResult = 2;
        if (this.busy) {
            this.writeImsiResult = 208;
            return 208;
        }
        this.busy = true;
        byte[] bArr = buildWriteImsiData(imsi1);
        byte[] imsi;
        if (imsi2 != null) {
            byte[] buildWriteImsiData = buildWriteImsiData(imsi2);
            imsi = new byte[(bArr.length + buildWriteImsiData.length)];
            System.arraycopy(bArr, 0, imsi, 0, bArr.length);
            System.arraycopy(buildWriteImsiData, 0, imsi, bArr.length, buildWriteImsiData.length);
        } else {
            imsi = new byte[bArr.length];
            System.arraycopy(bArr, 0, imsi, 0, bArr.length);
        }
        // r is reused as the command length: 2 + 9 = 11 bytes with one IMSI, 2 + 18 = 20 with two.
        r = imsi.length + 2;
        byte[] bArr2 = new byte[r];
        System.arraycopy(this.cmdWriteImsi, 0, bArr2, 0, 2);
        System.arraycopy(imsi, 0, bArr2, 2, imsi.length);
        sendData(buildCommand(bArr2));
        waitSeconds(this.client instanceof OtgReadClient ? 10 : 5);

        this.busy = false;
        return this.writeImsiResult;
    }

    /**
     * Returns 1 for the -112 status, the status byte otherwise, or 2 with no reply, always after
     * an extra 500 ms pause.
     */
    public int WriteSMSC(String smscNum, byte index) {
        int r = checkConnection();
        if (r != 0) {
            return r;
        }
        this.writeSmscResult = 2;
        if (this.busy) {
            this.writeSmscResult = 208;
            return 208;
        }
        this.busy = true;
        String smscWrite = smscNum + "";
        try {
            byte[] smscWriteBytes = smscWrite.getBytes("UTF-8");
            byte[] smscPairs = new byte[smscWriteBytes.length];
            // Swaps each digit pair, so "8613" becomes "6831". The loop reads i + 1, so the number
            // needs an even byte count of at least 12 for packBcd.
            for (int i = 0; i < smscWriteBytes.length; i += 2) {
                smscPairs[i] = smscWriteBytes[i + 1];
                smscPairs[i + 1] = smscWriteBytes[i];
            }
            byte[] packbcd = packBcd(smscPairs);
            byte[] bArr = new byte[13];
            bArr[0] = index;
            bArr[1] = (byte) 8;
            bArr[2] = (byte) -111;
            bArr[3] = (byte) 104;
            bArr[4] = (byte) 16;
            bArr[5] = (byte) 50;
            bArr[6] = (byte) 84;
            bArr[7] = (byte) 118;
            bArr[8] = (byte) -104;
            bArr[9] = (byte) -8;
            bArr[10] = (byte) -1;
            bArr[11] = (byte) -1;
            bArr[12] = (byte) -1;
            // The six packed bytes overwrite positions 4-9 of the template, so only bytes 0-3 and
            // the three trailing -1 bytes keep their template values.
            System.arraycopy(packbcd, 0, bArr, 4, 6);
            byte[] bArr2 = new byte[15];
            System.arraycopy(this.cmdWriteSmsc, 0, bArr2, 0, 2);
            System.arraycopy(bArr, 0, bArr2, 2, 13);
            sendData(buildCommand(bArr2));

            int i2 = this.client instanceof OtgReadClient ? 10 : 5;
            waitSeconds(i2);

            this.busy = false;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
        return this.writeSmscResult;
    }


    /**
     * Busy returns 208. The result is 0 for the -112 status, the status byte otherwise, or 2 after
     * 10 s (OTG) or 5 s.
     */
    public int cardPowerOff() {
        int checkConnection = checkConnection();
        if (checkConnection != 0) {
            return checkConnection;
        }
        if (this.busy) {
            return 208;
        }
        this.busy = true;
        this.powerOffResult = 2;
        byte[] buildCommand = buildCommand(this.cmdPowerOff);
        LogUtils.i(ByteUtils.formatData(buildCommand, 100));
        sendData(buildCommand);
        waitSeconds(this.client instanceof OtgReadClient ? 10 : 5);
        this.busy = false;
        return this.powerOffResult;
    }


    /***
     * 卡片上电
     *
     * @return
     */
    public int cardPowerOn() {
        // Same flow as cardPowerOff with cmdPowerOn; powerOnResult is preset to 2 for the no-reply
        // case.
        int checkConnection = checkConnection();
        if (checkConnection != 0) {
            return checkConnection;
        }
        if (this.busy) {
            return 208;
        }
        this.busy = true;
        this.powerOnResult = 2;
        byte[] buildCommand = buildCommand(this.cmdPowerOn);
        LogUtils.i(ByteUtils.formatData(buildCommand, 100));
        sendData(buildCommand);
        waitSeconds(this.client instanceof OtgReadClient ? 10 : 5);
        busy = false;
        LogUtils.i("" + checkConnection);
        return this.powerOnResult;
    }

    /**
     * 此方法先获取本地版本号，然后与服务器版本号比较，再进行框架更新
     */
    public void checkUpdate(Context context, Handler handler, String db_url) {
        // The reader's own software version is read first; getDeviceInfo blocks up to 2 s, or 500
        // ms on OTG.
        this.uiHandler = handler;
        DeviceInfo deviceInfo = getDeviceInfo();
        // Any failure to read the version reports code 4100 to the UI handler and stops.
        if (deviceInfo.retCode != 0) {
            this.uiHandler.obtainMessage(4100, "本地版本获取超时").sendToTarget();
            return;
        }
        String str2 = deviceInfo.softVersion;
        if (!TextUtils.isEmpty(str2)) {
            str2 = str2.substring(str2.indexOf("") + 1);
        }
        LogUtils.i("checkUpdate DeviceInfo " + deviceInfo.toString() + "" + str2);
        // The version text is parsed as a number and scaled by 100, so "1.25" becomes 125 for
        // UpdateArmHelper.
        new UpdateArmHelper(context, Float.parseFloat(str2) * 100.0f, this.updateHandler).checkUpdate(true, db_url);
    }

    /**
     * An empty URL reports 4100 with error 8; otherwise CheckUpdateTask runs in the background
     * with the URL and i as text.
     */
    public void checkUpdate(Context context, Handler handler, String db_url, int i) {
        this.uiHandler = handler;
        if (TextUtils.isEmpty(db_url)) {
            this.uiHandler.obtainMessage(4100, 8, 8, CardCode.errorCodeDescription(8)).sendToTarget();
        } else {
            new CheckUpdateTask(this).execute(new String[]{db_url, String.valueOf(i)});
        }
    }

    /**
     * Waits up to 2 s; 0 means the -112 status, another value the status byte, and 2 no reply.
     */
    public int clearOfflineData() {
        int checkConnection = checkConnection();
        if (checkConnection != 0) {
            return checkConnection;
        }
        this.clearOfflineResult = 2;
        sendData(buildCommand(this.cmdClearOffline));
        waitSeconds(2);
        return this.clearOfflineResult;
    }


    /**
     * A null payload returns 8 without sending. The reply is awaited for only 500 ms, so a slower
     * one leaves the preset 2.
     */
    public int configrationParameter(byte[] bArr) {
        int checkConnection = checkConnection();
        if (checkConnection != 0) {
            return checkConnection;
        }
        if (bArr == null) {
            this.configResult = 8;
        } else {
            try {
                byte[] bArr2 = new byte[(this.cmdConfig.length + bArr.length)];
                System.arraycopy(this.cmdConfig, 0, bArr2, 0, this.cmdConfig.length);
                System.arraycopy(bArr, 0, bArr2, this.cmdConfig.length, bArr.length);
                this.configResult = 2;
                bArr2 = buildCommand(bArr2);
                LogUtils.i("configrationParameter:" + ByteUtils.byteToHexString(bArr2));
                sendData(bArr2);
                waitLatch(500, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.configResult;
    }


    /**
     * 读写器控制，大于2时按2处理
     *
     * @param switchValue
     * @return
     */
    public int deviceTickControl(int switchValue) {
        // Values above 2 are sent as 2; values below are sent unchanged, truncated to one byte.
        // The reply is awaited for 500 ms.
        int r = checkConnection();
        if (r != 0) {
            return r;
        }
        // Clamping keeps the control byte within 0-2 for values from 0 upward.
        if (switchValue > 2) {
            switchValue = 2;
        }
        this.tickResult = 2;
        byte[] bArr = new byte[3];
        System.arraycopy(this.cmdTick, 0, bArr, 0, this.cmdTick.length);
        bArr[2] = (byte) switchValue;
        sendData(buildCommand(bArr));
        waitLatch(500, TimeUnit.MILLISECONDS);
        return this.tickResult;
    }


    /**
     * Clearing the bind id first makes a later notifyResult skip the unbind, since no socket is
     * left to send it on.
     */
    public void disconnectServer() {
        this.samBindId = 0;
        if (this.webSocket != null) {
            this.webSocket.close();
            this.webSocket = null;
        }

    }

    public void enableLog(boolean z) {
        LogUtils.setDebug(z);
    }

    /***
     * 读卡序号
     *
     * @param data1
     * @param u
     * @return
     */
    public int getCardSN(byte[] data1, short[] u) {
        // Null arguments return −1. data1 receives the card number's first 10 bytes and u[0]
        // becomes 10.
        int checkConnection = checkConnection();
        if (checkConnection != 0) {
            return checkConnection;
        }
        int sendApduCommand;
        if (data1 == null || u == null) {
            return -1;
        }
        byte[] bArr = new byte[]{};
        byte[] bArr2 = new byte[]{};
        byte[] bArr3 = new byte[]{};
        byte[] bArr4 = new byte[100];
        short[] u2 = new short[1];
        // Three APDUs run in order, each only if the previous returned 0; the first nonzero code
        // is returned, and bArr4 and u2 are only scratch buffers.
        int sendApduCommand2 = sendApduCommand(bArr, bArr4, u2);
        if (sendApduCommand2 == 0) {
            sendApduCommand2 = sendApduCommand(bArr2, bArr4, u2);
        }
        if (sendApduCommand2 == 0) {
            sendApduCommand2 = sendApduCommand(bArr3, bArr4, u2);
            sendApduCommand = sendApduCommand2;
        } else {
            sendApduCommand = sendApduCommand2;
        }
        // The 10 bytes come from the last APDU's answer, so that answer must hold at least 10
        // bytes.
        if (sendApduCommand == 0) {
            System.arraycopy(this.apduBytes, 0, data1, 0, 10);
            System.arraycopy(new short[]{(short) 10}, 0, u, 0, 1);
        }
        return sendApduCommand;
    }

    public int getConnect() {
        return this.connectState;
    }

    /****
     * 读卡器授权
     *
     * @return
     */
    public int getDeviceAuthority() {
        // The reply is matched by cmdDeviceAuthority in handleDataWithCA; 2 means no answer within
        // 2 s.
        this.deviceAuthResult = checkConnection();
        if (this.deviceAuthResult == 0) {
            this.deviceAuthResult = 2;
            byte[] buildCommand = buildCommand(this.cmdDeviceAuthority);
            this.busy = true;
            sendData(buildCommand);
            waitSeconds(2);
            this.busy = false;
        }
        return this.deviceAuthResult;
    }

    /***
     * 读取设备信息
     *
     * @return
     */
    public DeviceInfo getDeviceInfo() {
        // A fresh DeviceInfo is created on every call, so an earlier one's fields are not reused.
        byte deviceType;
        // Only the bt package's BtReadClient gets 1; the union BtReadClient imported above is a
        // different class and falls through to 5.
        if (this.client instanceof com.cyrelio.sdk.bt.BtReadClient) {
            deviceType = (byte) 1;
        } else if (this.client instanceof NfcReadClient) {
            deviceType = (byte) 2;
        } else if (this.client instanceof OtgReadClient) {
            deviceType = (byte) 3;
        } else if (this.client instanceof SerialReadClient) {
            deviceType = (byte) 4;
        } else {
            deviceType = (byte) 5;
        }
        this.deviceInfo = new DeviceInfo(deviceType);
        int checkConnection = checkConnection();
        if (checkConnection != 0) {
            this.deviceInfo.retCode = checkConnection;
            return this.deviceInfo;
        }
        this.deviceInfo.retCode = 2;
        if (this.busy) {
            this.deviceInfo.retCode = 208;
            return this.deviceInfo;
        }
        this.busy = true;
        this.deviceInfoBytes = null;
        sendData(buildCommand(this.cmdDeviceInfo));
        // OTG readers get 500 ms and others 2 s. Without a reply, retCode stays 2 and no fields
        // are parsed.
        int i = (this.client instanceof OtgReadClient) ? 500 : 2000;
        waitLatch(i, TimeUnit.MILLISECONDS);
        if (this.deviceInfoBytes != null) {
            LogUtils.i("bt receive 0x11 " + ByteUtils.formatData(this.deviceInfoBytes));
            parseDeviceInfo(this.deviceInfoBytes);
        }
        this.busy = false;
        return this.deviceInfo;
    }


    /**
     * Errors come back as a one-element array holding the code: the connection code, 2 for no
     * reply, or the reader's status byte. On success the reply from byte 4 up to its
     * second-to-last byte is returned.
     */
    public byte[] getDnCode() {
        byte[] result = new byte[]{(byte) 0};
        int code = checkConnection();
        if (code != 0) {
            result[0] = (byte) code;
            return result;
        }
        this.dnBytes = null;
        sendData(buildCommand(this.cmdGetDn));
        waitSeconds(this.client instanceof OtgReadClient ? 5 : 2);
        if (this.dnBytes == null) {
            result[0] = (byte) 2;
            return result;
        }
        return this.dnBytes;
    }


    /**
     * Returns the reader's data bytes, or a single byte holding the connection code, the status
     * byte, or 2 for no reply.
     */
    public byte[] getEncryptCardInfo() {
        int checkConnection = checkConnection();
        if (checkConnection != 0) {
            return new byte[]{(byte) checkConnection};
        }
        this.encryptedCardBytes = null;
        sendData(buildCommand(this.cmdEncryptCardInfo));
        waitSeconds(this.client instanceof OtgReadClient ? 5 : 2);
        return this.encryptedCardBytes != null ? this.encryptedCardBytes : new byte[]{(byte) 2};
    }

    /***
     * 读SIM卡ICCID
     *
     * @param data
     * @param len
     * @return
     */
    public int getICCIDData(byte[] data, short[] len) {
        // Same three-APDU chain as getCardSN; data must hold 10 bytes and len[0] becomes 10 on
        // success.
        int checkConnection = checkConnection();
        if (checkConnection != 0) {
            return checkConnection;
        }
        if (data == null || len == null) {
            return -1;
        }
        byte[] bArr = new byte[]{};
        byte[] bArr2 = new byte[]{};
        byte[] bArr3 = new byte[]{};
        byte[] bArr4 = new byte[100];
        short[] u2 = new short[1];
        int sendApduCommand = sendApduCommand(bArr, bArr4, u2);
        if (sendApduCommand == 0) {
            sendApduCommand = sendApduCommand(bArr2, bArr4, u2);
        }
        if (sendApduCommand == 0) {
            sendApduCommand = sendApduCommand(bArr3, bArr4, u2);
        }
        if (sendApduCommand == 0) {
            System.arraycopy(this.apduBytes, 0, data, 0, 10);
            System.arraycopy(new short[]{(short) 10}, 0, len, 0, 1);
        }
        return sendApduCommand;
    }

    /***
     * 读取MCU序列号，返回最后24字节
     *
     * @return
     */
    public synchronized byte[] getMCUSerial() {
        // Any reply of 24 bytes or fewer, including a one-byte refusal, yields 63; a longer one
        // yields its last 24 bytes, and no reply yields 2.
        int checkConnection = checkConnection();
        if (checkConnection != 0) {
            return new byte[]{(byte) checkConnection};
        }
        this.mcuSerialBytes = null;
        sendData(buildCommand(this.cmdMcuSerial));
        waitSeconds(this.client instanceof OtgReadClient ? 5 : 2);
        if (this.mcuSerialBytes != null) {
            if (this.mcuSerialBytes.length > 24) {
                return Arrays.copyOfRange(this.mcuSerialBytes, this.mcuSerialBytes.length - 24, this.mcuSerialBytes.length);
            }
            return new byte[]{(byte) 63};
        }
        return new byte[]{(byte) 2};
    }

    /**
     * Stores a reader reply in the field its first two bytes select. Byte 2 is the status, and
     * data usually runs from index 3 for i − 4 bytes. Unmatched replies fall to the waiting
     * commandFlag; false is returned only when nothing matched.
     */
    public boolean handleDataWithCA(byte[] bArr, int i) {
        byte[] b = Arrays.copyOf(bArr, 2);
        if (Arrays.equals(this.respAck, Arrays.copyOf(bArr, 2))) {
            // The result becomes 0 for the -112 status and the status as 0-255 otherwise;
            // sendUpdateData stops retrying as soon as this differs from 2.
            this.updateStatus = bArr[2] & 255;
            if (bArr[2] == -112) {
                this.updateStatus = 0;
            } else {
                LogUtils.w("updateDataIndex " + this.updateDataIndex);
                // The block index is big-endian in bytes 3 and 4, so 1 and 2 give 258; the log
                // line before it prints the old value.
                this.updateDataIndex = ((bArr[3] & 255) << 8) + (bArr[4] & 255);
            }
        } else if (Arrays.equals(this.cmdCardNumber, b)) {
            if (bArr[2] == -112) {
                // With i = 20, 16 bytes from index 3 to 18 are passed on, dropping the two code
                // bytes, the status and the last byte.
                int i2 = i - 4;
                byte[] bArr2 = new byte[i2];
                System.arraycopy(bArr, 3, bArr2, 0, i2);
                if (this.dataListener != null) {
                    this.dataListener.onCardReceived(bArr2);
                }
            } else {
                LogUtils.i("卡号上报失败" + (bArr[2] & 255));
            }
        } else if (Arrays.equals(this.cmdTemp, b)) {
            if (bArr[2] == -112) {
                int i3 = i - 4;
                byte[] bArr3 = new byte[i3];
                System.arraycopy(bArr, 3, bArr3, 0, i3);
                if (this.dataListener != null) {
                    this.dataListener.onTempReceived(bArr3);
                }
            } else {
                LogUtils.i("温度上报失败" + (bArr[2] & 255));
            }
        } else if (Arrays.equals(this.cmdQrCode, b)) {
            if (bArr[2] == -112) {
                int i4 = i - 4;
                byte[] bArr4 = new byte[i4];
                System.arraycopy(bArr, 3, bArr4, 0, i4);
                if (this.dataListener != null) {
                    this.dataListener.onQRCodeReceived(bArr4);
                }
            } else {
                LogUtils.i("二维码上报失败" + (bArr[2] & 255));
            }
        } else if (Arrays.equals(this.cmdTempAndQr, b)) {
            if (bArr[2] == -112) {
                int i5 = i - 4;
                byte[] bArr5 = new byte[i5];
                System.arraycopy(bArr, 3, bArr5, 0, i5);
                if (this.dataListener != null) {
                    this.dataListener.onTempAndQRCodeReceived(bArr5);
                }
            } else {
                LogUtils.i("温度和二维码上报失败" + (bArr[2] & 255));
            }
        } else if (Arrays.equals(this.cmdRequestOffline, b)) {
            if (bArr[2] == -112) {
                this.offlineResult = 0;
            } else {
                // The status is stored as a signed byte, so values above 127 become negative
                // results.
                this.offlineResult = bArr[2];
            }
            LogUtils.i("requestOfflineDataRet " + this.offlineResult);
        } else if (Arrays.equals(this.cmdTempAndCard, b)) {
            if (bArr[2] == -112) {
                int i6 = i - 4;
                byte[] bArr6 = new byte[i6];
                System.arraycopy(bArr, 3, bArr6, 0, i6);
                if (this.dataListener != null) {
                    this.dataListener.onTempAndCardReceived(bArr6);
                }
            } else {
                LogUtils.i("温度和卡号上报失败" + (bArr[2] & 255));
            }
        } else if (Arrays.equals(this.cmdClearOffline, b)) {
            if (bArr[2] == -112) {
                this.clearOfflineResult = 0;
            } else {
                this.clearOfflineResult = bArr[2];
            }
            LogUtils.i("clearOfflineDataRet " + this.clearOfflineResult);
        } else if (Arrays.equals(this.cmdReadIccid, b)) {
            if (bArr[2] != -112) {
                // A refusal is stored as the status number in text, so readICCID returns digits in
                // both cases.
                this.iccidText = "" + bArr[2];
            } else {
                try {
                    this.iccidText = new String(bArr, 3, i - 4, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else if (Arrays.equals(this.imsiCmd, b)) {
            if (bArr[2] != -112) {
                this.readImsiResult = bArr[2];
            } else {
                // The area bytes are kept only for the -112 status; another status is stored in
                // readImsiResult instead.
                this.imsiBytes = new byte[(i - 4)];
                System.arraycopy(bArr, 3, this.imsiBytes, 0, this.imsiBytes.length);
            }
        } else {
            // 1 is the success value for the IMSI and SMSC writes; another status replaces it.
            int i7 = 1;
            if (Arrays.equals(this.cmdWriteImsi, b)) {
                if (bArr[2] != -112) {
                    i7 = bArr[2];
                }
                this.writeImsiResult = i7;
            } else if (Arrays.equals(this.cmdWriteSmsc, b)) {
                if (bArr[2] != -112) {
                    i7 = bArr[2];
                }
                this.writeSmscResult = i7;
            } else if (Arrays.equals(this.cmdReadSmsc, b)) {
                // The whole reply is kept; readSMSC checks its status and unpacks the digits
                // itself.
                this.smscBytes = bArr;
            } else if (Arrays.equals(this.cmdDeviceInfo, b)) {
                if (bArr[2] != -112) {
                    this.deviceInfoBytes = null;
                } else {
                    this.deviceInfoBytes = new byte[(i - 4)];
                    System.arraycopy(bArr, 3, this.deviceInfoBytes, 0, this.deviceInfoBytes.length);
                }
            } else if (Arrays.equals(this.cmdReadSmscText, b)) {
                if (bArr[2] != -112) {
                    this.smscText = "" + bArr[2];
                } else {
                    try {
                        this.smscText = new String(bArr, 3, i - 4, "UTF-8");
                    } catch (UnsupportedEncodingException e2) {
                        e2.printStackTrace();
                    }
                }
            } else if (Arrays.equals(this.cmdApdu, b)) {
                LogUtils.i("" + ByteUtils.formatData(bArr, 100));
                if (bArr[2] != -112) {
                    this.apduBytes = new byte[]{bArr[2]};
                } else {
                    this.apduBytes = new byte[(i - 4)];
                    System.arraycopy(bArr, 3, this.apduBytes, 0, this.apduBytes.length);
                }
            } else if (Arrays.equals(this.cmdPowerOn, b)) {
                LogUtils.i("cmd_power_on " + ByteUtils.formatData(bArr, 100));
                if (bArr[2] == -112) {
                    this.powerOnResult = 0;
                } else {
                    this.powerOnResult = bArr[2];
                }
            } else if (Arrays.equals(this.cmdPowerOff, b)) {
                LogUtils.i("cmd_power_off " + ByteUtils.formatData(bArr, 100));
                if (bArr[2] == -112) {
                    this.powerOffResult = 0;
                } else {
                    this.powerOffResult = bArr[2];
                }
            } else if (Arrays.equals(this.cmdReadCard, b)) {
                if (bArr[2] != -112) {
                    this.idCardItem = new IDCardItem(bArr[2]);
                } else {
                    // The entire reply minus its last byte goes to IDCardItem, not just the data
                    // part.
                    this.idCardItem = new IDCardItem(Arrays.copyOf(bArr, bArr.length - 1));
                }
            } else if (Arrays.equals(this.cmd3033, b)) {
                if (bArr[2] != -112) {
                    this.idCardItem = new IDCardItem(bArr[2]);
                } else {
                    this.idCardItem = new IDCardItem(1);
                }
            } else if (Arrays.equals(this.cmdGetDn, b) || Arrays.equals(this.cmdSearchByDn, b)) {
                if (bArr[2] == -112) {
                    // Data here starts at index 4, one byte later than most replies, and ends
                    // before the last byte; both DN commands share the field.
                    this.dnBytes = Arrays.copyOfRange(bArr, 4, bArr.length - 1);
                } else {
                    this.dnBytes = new byte[]{bArr[2]};
                }
            } else if (Arrays.equals(this.cmdMcuSerial, b)) {
                if (bArr[2] == -112) {
                    this.mcuSerialBytes = new byte[(i - 4)];
                    System.arraycopy(bArr, 3, this.mcuSerialBytes, 0, this.mcuSerialBytes.length);
                } else {
                    this.mcuSerialBytes = new byte[]{bArr[2]};
                }
                LogUtils.i("MCUSerial " + ByteUtils.byteToHexString(this.mcuSerialBytes));
            } else if (Arrays.equals(this.cmdMcuSecret, b)) {
                if (bArr[2] == -112) {
                    this.mcuSecretResult = 0;
                } else {
                    this.mcuSecretResult = bArr[2];
                }
                LogUtils.i("update MCU secret " + " updateMCUSecretRet:" + this.mcuSecretResult);
            } else if (Arrays.equals(this.cmdEncryptCardInfo, b)) {
                if (bArr[2] == -112) {
                    this.encryptedCardBytes = new byte[(i - 4)];
                    System.arraycopy(bArr, 3, this.encryptedCardBytes, 0, this.encryptedCardBytes.length);
                } else {
                    this.encryptedCardBytes = new byte[]{bArr[2]};
                }
                LogUtils.i("encryptCardInfo " + ByteUtils.byteToHexString(this.encryptedCardBytes));
            } else if (Arrays.equals(this.cmdDeviceAuthority, b) || Arrays.equals(new byte[]{}, b)) {
                if (bArr[2] == -112) {
                    this.deviceAuthResult = 0;
                } else {
                    this.deviceAuthResult = bArr[2];
                }
                LogUtils.i("deviceAuthorityRet " + this.deviceAuthResult);
            } else if (Arrays.equals(this.cmdReadM1, b)) {
                if (bArr[2] == -112) {
                    this.m1Bytes = new byte[(i - 4)];
                    System.arraycopy(bArr, 3, this.m1Bytes, 0, this.m1Bytes.length);
                } else {
                    this.m1Bytes = new byte[]{bArr[2]};
                }
                LogUtils.i("readM1Card return " + ByteUtils.byteToHexString(this.m1Bytes));
            } else if (Arrays.equals(this.cmdWriteM1, b)) {
                if (bArr[2] == -112) {
                    this.writeM1Result = 0;
                } else {
                    this.writeM1Result = bArr[2];
                }
                LogUtils.i("" + this.writeM1Result);
            } else if (Arrays.equals(this.cmdTick, b)) {
                if (bArr[2] == -112) {
                    this.tickResult = 0;
                } else {
                    this.tickResult = bArr[2];
                }
                LogUtils.i("deviceControlTick ret " + this.tickResult);
            } else if (Arrays.equals(this.cmdConfig, b)) {
                if (bArr[2] == -112) {
                    this.configResult = 0;
                } else {
                    this.configResult = bArr[2];
                }
                LogUtils.i("configrationParameter ret " + this.configResult);
            } else if (Arrays.equals(this.cmdCorrectData, b)) {
                if (bArr[2] == -112) {
                    this.correctDataBytes = Arrays.copyOfRange(bArr, 4, bArr.length - 1);
                } else {
                    this.correctDataBytes = new byte[]{bArr[2]};
                }
                LogUtils.i("cmd_read_correct_data ret " + ByteUtils.byteToHexString(this.correctDataBytes));
            } else if (Arrays.equals(this.cmdBtFirmware, b)) {
                if (bArr[2] == -112) {
                    this.btFirmwareVersion = Arrays.copyOfRange(bArr, 4, bArr.length - 1);
                } else {
                    this.btFirmwareVersion = new byte[]{bArr[2]};
                }
                LogUtils.i("cmd_read_btfw_version ret " + ByteUtils.byteToHexString(this.btFirmwareVersion));
            } else if (this.commandFlag == 1) {
                LogUtils.i(" commandFlag 1 " + i);
                this.searchBytes = Arrays.copyOf(bArr, 3);
                this.commandFlag = 0;
            } else if (this.commandFlag == 2) {
                LogUtils.i(" commandFlag 2 " + i);
                this.selectBytes = Arrays.copyOf(bArr, 3);
                this.commandFlag = 0;
            } else if (this.commandFlag == 3) {
                LogUtils.i(" commandFlag 3 " + i);
                LogUtils.d("result:" + ByteUtils.byteToHexString(bArr));
                // A reply over 1000 bytes is treated as the full card, and a shorter one as an
                // error carrying its status byte.
                if (i > 1000) {
                    this.idCardItem = new IDCardItem(bArr);
                } else {
                    this.idCardItem = new IDCardItem(bArr[2]);
                }
                this.commandFlag = 0;
            } else if (this.commandFlag == 4) {
                LogUtils.i("cmd_reset_sam " + ByteUtils.formatData(bArr, 100));
                if (bArr[2] == -112) {
                    this.resetSamResult = 0;
                } else {
                    this.resetSamResult = bArr[2];
                }
            } else if (this.commandFlag == 5) {
                LogUtils.i("cmd_get_sam_status " + ByteUtils.formatData(bArr, 100));
                if (bArr[2] == -112) {
                    this.samStatusResult = 0;
                } else {
                    this.samStatusResult = bArr[2];
                }
            } else if (this.commandFlag == 6) {
                LogUtils.i("cmd_get_sam_id " + ByteUtils.formatData(bArr, 100));
                if (bArr[2] == -112) {
                    this.samIdBytes = new byte[(i - 4)];
                    System.arraycopy(bArr, 3, this.samIdBytes, 0, this.samIdBytes.length);
                } else {
                    this.samIdBytes = new byte[]{bArr[2]};
                }
            } else if (b[0] != (byte) 0 || b[1] != (byte) 0 || bArr[2] != (byte) 33) {
                return false;
            } else {
                LogUtils.i("");
            }
        }
        return true;
    }

    public boolean isNeedFingerPrint() {
        return this.fingerprintRequired;
    }

    /**
     * Counts down the current latch only; a call made before any wait, or after the waiter's
     * timeout, changes nothing for the next wait, which creates its own latch.
     */
    public void cancelLatch() {
        LogUtils.i("cancelLatch " + (this.latch == null));
        try {
            if (this.latch != null) {
                this.latch.countDown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int checkConnection() { return checkConnected(); }

    /**
     * End of the connection-check chain: 7 when not connected, 208 while busy, otherwise 0.
     */
    protected int checkReady() {
        if (this.connectState != 2) {
            return 7;
        }
        return this.busy ? 208 : 0;
    }

    /**
     * Adds type and bind id into the given object itself, so the page object that startBind later
     * resends already carries these keys and they are written again.
     */
    protected void sendPreRead(JSONObject jSONObject) {
        try {
            JSONObject buildMessage = buildMessage();
            jSONObject.put("type", "PREREAD");
            jSONObject.put("", this.samBindId);
            buildMessage.put("msg", jSONObject);
            sendJson(buildMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A retCode of 1 is reported as 144 with the card key, reader id and card fields; other codes
     * are sent as they are. Exceptions other than JSONException are not caught.
     */
    protected void sendReadResult(IDCardItem iDCardItem, long samBindId) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("cmd", "SEND_READRESULT");
            jSONObject.put("transNum", 1212);
            jSONObject.put("deviceToken", this.deviceToken);
            jSONObject.put("deviceMac", this.deviceMac);
            jSONObject.put("", samBindId);
            LogUtils.i("clientSendReadResult retCode " + iDCardItem.retCode);
            if (iDCardItem.retCode == 1) {
                jSONObject.put("result", 144);
                if (this.lastCardKey == null) {
                    this.lastCardKey = "";
                }
                jSONObject.put("", this.lastCardKey);
                jSONObject.put("readerId", getReaderId());
                String imageBase64;
                // userName chooses one of two field layouts; only the first sends the picture as
                // base64.
                if ("".equals(this.userName)) {
                    jSONObject.put("address", iDCardItem.certAddress);
                    jSONObject.put("birthday", iDCardItem.bornDay);
                    jSONObject.put("effectDate", iDCardItem.effDate);
                    jSONObject.put("englishName", iDCardItem.englishName);
                    jSONObject.put("expireDate", iDCardItem.expDate);
                    jSONObject.put("gender", iDCardItem.gender);
                    jSONObject.put("genderCode", iDCardItem.genderCode);
                    jSONObject.put("idNum", iDCardItem.certNumber);
                    jSONObject.put("idType", iDCardItem.idCardType);
                    jSONObject.put("issueOrg", iDCardItem.certOrg);
                    jSONObject.put("name", iDCardItem.partyName);
                    jSONObject.put("nation", iDCardItem.nation);
                    jSONObject.put("nationCode", iDCardItem.nationCode);
                    jSONObject.put("passNum", iDCardItem.passNumber);
                    jSONObject.put("signCount", iDCardItem.numberOfIssues);
                    imageBase64 = ImageBase64.replaceBlank(ImageBase64.bitmapToBase64(iDCardItem.picBitmap));
                    jSONObject.put("imageBase64", imageBase64);
                } else {
                    jSONObject.put("cardName", iDCardItem.partyName);
                    jSONObject.put("cardNum", iDCardItem.certNumber);
                    jSONObject.put("cardAddress", iDCardItem.certAddress);
                    jSONObject.put("", iDCardItem.gender);
                    jSONObject.put("period", iDCardItem.effDate + "-" + iDCardItem.expDate.trim());
                    jSONObject.put("authority", iDCardItem.certOrg);
                    jSONObject.put("birth", iDCardItem.bornDay);
                    jSONObject.put("ethnicity", iDCardItem.nation);
                    if ("".equals(this.userName)) {
                        imageBase64 = ImageBase64.replaceBlank(ImageBase64.bitmapToBase64(iDCardItem.picBitmap));
                        jSONObject.put("imageBase64", imageBase64);
                    }
                }


            } else {
                jSONObject.put("result", iDCardItem.retCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendJson(jSONObject);
    }


    /**
     * Every reader-bound frame goes through the write chain at the end of the class, which only
     * logs unless a client overrides a link.
     */
    protected void sendData(byte[] apdu) { writeData(apdu); }

    /**
     * 获取蓝牙固件版本
     *
     * @return
     */
    public byte[] readBluetoothFirmwareVersion() {
        // Returns the version bytes, or a single byte holding the connection code, the status, or
        // 2 when no reply arrives within 5 s.
        int checkConnection = checkConnection();
        if (checkConnection != 0) {
            return new byte[]{(byte) checkConnection};
        }
        this.btFirmwareVersion = null;
        sendData(buildCommand(this.cmdBtFirmware));
        waitSeconds(5);
        if (this.btFirmwareVersion != null) {
            return this.btFirmwareVersion;
        }
        return new byte[]{(byte) 2};
    }

    /**
     * 读取校准数据
     *
     * @return
     */
    public byte[] readCorrectData() {
        // Same result rules as readBluetoothFirmwareVersion, with cmdCorrectData and a 5 s wait.
        int checkConnection = checkConnection();
        if (checkConnection != 0) {
            return new byte[]{(byte) checkConnection};
        }
        this.correctDataBytes = null;
        sendData(buildCommand(this.cmdCorrectData));
        waitSeconds(5);
        if (this.correctDataBytes != null) {
            return this.correctDataBytes;
        }
        return new byte[]{(byte) 2};
    }


    /**
     * 读SIM卡ICCID
     *
     * @return
     */
    public String readICCID() {
        // Returns the ICCID text, "208" while busy, the connection code or refusal status as text,
        // or "2" when no reply arrives.
        int checkConnection = checkConnection();
        if (checkConnection != 0) {
            return String.valueOf(checkConnection);
        }
        this.iccidText = "2";
        if (this.busy) {
            this.iccidText = "208";
            return "208";
        }
        this.busy = true;
        sendData(buildCommand(this.cmdReadIccid));
        waitSeconds(this.client instanceof OtgReadClient ? 10 : 5);
        this.busy = false;
        // A reply longer than five characters is followed by an extra 500 ms pause before
        // returning.
        if (this.iccidText != null && this.iccidText.length() > 5) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return this.iccidText;
    }


    /***
     *
     * @param block     块号，0-63
     * @param index     密钥类型
     * @param cardSn    6字节密钥
     * @param m1Data    16字节，读到的数据
     * @return
     */
    public int readM1Card(byte block, byte index, byte[] cardSn, byte[] m1Data) {
        // Waits up to 2 s. A one-byte reply returns that status; otherwise the data is copied into
        // m1Data and 0 is returned.
        int checkConnection = checkConnection();
        if (checkConnection != 0) {
            return checkConnection;
        }
        this.m1Bytes = null;
        // Out-of-range input returns 8 before anything is sent. The command is the code, block,
        // key type and the 6-byte key, 10 bytes in all.
        if (block < (byte) 0 || block > (byte) 63 || cardSn == null || cardSn.length != 6 || m1Data == null || m1Data.length != 16) {
            return 8;
        }
        byte[] bArr = new byte[10];
        System.arraycopy(this.cmdReadM1, 0, bArr, 0, this.cmdReadM1.length);
        bArr[2] = block;
        bArr[3] = index;
        System.arraycopy(cardSn, 0, bArr, 4, cardSn.length);
        sendData(buildCommand(bArr));
        waitSeconds(2);
        if (this.m1Bytes != null) {
            // A reply longer than 16 bytes would overflow m1Data and throw in arraycopy.
            if (this.m1Bytes.length == 1) {
                checkConnection = this.m1Bytes[0];
            } else {
                checkConnection = 0;
                System.arraycopy(this.m1Bytes, 0, m1Data, 0, this.m1Bytes.length);
            }
        } else {
            checkConnection = 2;
        }
        return checkConnection;
    }

    /**
     * 读sim卡中的短信中心
     *
     * @return
     */
    public String readSMSC() {
        // Returns the digits as text, or the code, status or "2" as text. Digits are read from
        // bytes 6-11 of the raw reply, low nibble first.
        int checkConnection = checkConnection();
        if (checkConnection != 0) {
            return "" + checkConnection;
        }
        if (this.busy) {
            return "208";
        }
        this.busy = true;
        this.smscBytes = null;
        sendData(buildCommand(this.cmdReadSmsc));
        waitSeconds(this.client instanceof OtgReadClient ? 10 : 5);
        this.busy = false;
        LogUtils.i("readSMSC readSMSCResult" + ByteUtils.formatData(this.smscBytes, 100));
        StringBuilder stringBuilder;
        if (this.smscBytes == null) {
            return "2";
        }
        // The raw reply still holds its status at index 2; anything other than -112 is returned as
        // that number.
        if (this.smscBytes[2] != -112) {
            return "" + this.smscBytes[2];
        }
        try {
            byte[] bArr = new byte[6];
            // Unpacking gives the low nibble first, so 0x31 yields 1 then 3; this mirrors the pair
            // swap and packing in WriteSMSC.
            System.arraycopy(this.smscBytes, 6, bArr, 0, bArr.length);
            bArr = unpackNibbles(bArr);
            stringBuilder = new StringBuilder();
            // The last of the 12 nibbles is dropped; in WriteSMSC's packing that is the high
            // nibble forced to 15.
            for (int i2 = 0; i2 < bArr.length - 1; i2++) {
                stringBuilder.append(bArr[i2]);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "2";
        }
    }

    /**
     * Waits up to 2 s; 0 means the -112 status, another value the status byte, and 2 no reply.
     */
    public int requestOfflineData() {
        int checkConnection = checkConnection();
        if (checkConnection != 0) {
            return checkConnection;
        }
        this.offlineResult = 2;
        sendData(buildCommand(this.cmdRequestOffline));
        waitSeconds(2);
        return this.offlineResult;
    }

    public int searchCardByDn() {
        int checkConnection = checkConnection();
        if (checkConnection != 0) {
            return checkConnection;
        }
        this.dnBytes = null;
        sendData(buildCommand(this.cmdSearchByDn));
        waitSeconds(this.client instanceof OtgReadClient ? 5 : 2);
        // A one-byte reply is the reader's refusal status and is returned; any longer reply means
        // found and gives 0.
        if (this.dnBytes != null) {
            return this.dnBytes.length == 1 ? this.dnBytes[0] : 0;
        } else {
            return 2;
        }
    }

    /**
     * Blocking search, matched through commandFlag 1. OTG waits 1.2 s and others 3 s.
     */
    protected int searchIDCardWithoutNet() {
        this.commandFlag = 1;
        this.searchBytes = null;
        sendData(buildCommand(this.searchCmd));
        if (this.client instanceof OtgReadClient) {
            waitLatch(1200, TimeUnit.MILLISECONDS);
        } else {
            waitSeconds(3);
        }

        this.commandFlag = 0;
        // Same result rules as selectCard: 0 on a match, the status byte as 0-255, or 2 with no
        // reply.
        if (Arrays.equals(new byte[]{}, this.searchBytes)) {
            return 0;
        }
        if (this.searchBytes != null) {
            return this.searchBytes[2] & 255;
        }
        return 2;
    }


    /**
     * Null arguments return −1. The APDU goes out behind cmdApdu and the reply is awaited for up
     * to 10 s.
     */
    public int sendApduCommand(byte[] cmd, byte[] apduRespData, short[] apduRespLen) {
        LogUtils.i("sendApduCommand begin");
        byte code = 2;
        int connect = checkConnection();
        if (connect != 0) {
            return connect;
        } else if (cmd == null || apduRespData == null || apduRespLen == null) {
            return -1;
        } else {
            this.busy = true;
            byte[] cmdSend = new byte[(cmd.length + this.cmdApdu.length)];
            System.arraycopy(this.cmdApdu, 0, cmdSend, 0, this.cmdApdu.length);
            System.arraycopy(cmd, 0, cmdSend, this.cmdApdu.length, cmd.length);
            this.apduBytes = null;
            sendData(buildCommand(cmdSend));
            waitSeconds(10);
            this.busy = false;
            if (this.apduBytes != null) {
                // A one-byte reply is the reader's status, returned as a signed byte. Otherwise
                // the whole reply is copied, so apduRespData must be at least that long, and
                // apduRespLen[0] becomes its length.
                if (this.apduBytes.length == 1) {
                    code = this.apduBytes[0];
                } else {
                    System.arraycopy(this.apduBytes, 0, apduRespData, 0, this.apduBytes.length);
                    System.arraycopy(new short[]{(short) this.apduBytes.length}, 0, apduRespLen, 0, 1);
                    code = 0;
                }
            }
            LogUtils.i("sendApduCommand end " + code);
            return code;
        }
    }

    /**
     * Same flow and result rules as sendApduCommand, but with cmdLargeApdu.
     */
    public int sendLargeApduCommand(byte[] cmd, byte[] apduRespData, short[] apduRespLen) {
        LogUtils.i("sendLargeApduCommand begin");
        byte code = 2;
        int connect = checkConnection();
        if (connect != 0) {
            return connect;
        } else if (cmd == null || apduRespData == null || apduRespLen == null) {
            return -1;
        } else {
            this.busy = true;
            byte[] cmdSend = new byte[(cmd.length + this.cmdLargeApdu.length)];
            System.arraycopy(this.cmdLargeApdu, 0, cmdSend, 0, this.cmdLargeApdu.length);
            System.arraycopy(cmd, 0, cmdSend, this.cmdLargeApdu.length, cmd.length);
            this.apduBytes = null;
            sendData(buildCommand(cmdSend));
            waitSeconds(10);
            this.busy = false;
            if (this.apduBytes != null) {
                if (this.apduBytes.length == 1) {
                    code = this.apduBytes[0];
                } else {
                    System.arraycopy(this.apduBytes, 0, apduRespData, 0, this.apduBytes.length);
                    System.arraycopy(new short[]{(short) this.apduBytes.length}, 0, apduRespLen, 0, 1);
                    code = 0;
                }
            }
            LogUtils.i("sendLargeApduCommand end " + code);
            return code;
        }
    }

    public void setCatchValue(int value) {
        this.catchValue = value;
    }

    public void setClientCallback(OnClientCallback callback) {
        this.clientCallback = callback;
    }

    public void setNeedFingerPrint(boolean need) {
        this.fingerprintRequired = need;
    }

    public void setOnDataReceivedListener(OnDataReceivedListener onDataReceivedListener) {
        this.dataListener = onDataReceivedListener;
    }

    /**
     * Big-endian low 16 bits: 300 gives 1, 44, and 65536 gives 0, 0, because higher bits are
     * dropped.
     */
    protected byte[] intToBytes(int i) {
        return new byte[]{(byte) ((i >> 8) & 255), (byte) (i & 255)};
    }

    /**
     * 加数据包头
     *
     * @param bArr
     * @return
     */
    protected synchronized byte[] buildCommand(byte[] bArr) {
        // All reader commands use type byte 105; the two-argument pack methods pass other types.
        byte[] buildWrappedFrame;
        buildWrappedFrame = buildWrappedFrame(bArr, (byte) 105);
        return buildWrappedFrame;
    }

    /**
     * 更新MCU密钥
     *
     * @param bArr
     * @return
     */
    public int updateMCUSecret(byte[] bArr) {
        // The key bytes follow cmdMcuSecret. The reply is awaited for 5 s on OTG and 2 s
        // otherwise; 2 means none arrived.
        int checkConnection = checkConnection();
        if (checkConnection != 0) {
            return checkConnection;
        }
        this.mcuSecretResult = 2;
        byte[] bArr2 = new byte[(this.cmdMcuSecret.length + bArr.length)];
        System.arraycopy(this.cmdMcuSecret, 0, bArr2, 0, this.cmdMcuSecret.length);
        System.arraycopy(bArr, 0, bArr2, this.cmdMcuSecret.length, bArr.length);
        sendData(buildCommand(bArr2));
        waitSeconds(this.client instanceof OtgReadClient ? 5 : 2);
        return this.mcuSecretResult;
    }

    /**
     * Frame: two -91 bytes, the sequence byte, type, a 2-byte length, the payload and an XOR byte.
     * The length field equals the whole frame's size, so a 2-byte payload gives 9.
     */
    protected synchronized byte[] buildFrame(byte b, byte[] bArr) {
        byte[] toByteArray;
        int length;
        length = bArr != null ? bArr.length : 0;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(-91);
        byteArrayOutputStream.write(-91);
        // packetSeq increases on every frame and wraps through the byte cast, so frames built
        // concurrently would share it; the method is synchronized for that reason.
        byteArrayOutputStream.write((byte) this.packetSeq);
        this.packetSeq++;
        byteArrayOutputStream.write(b);
        byte[] intToBytes = intToBytes(length + 7);
        byteArrayOutputStream.write(intToBytes, 0, intToBytes.length);
        if (length > 0) {
            byteArrayOutputStream.write(bArr, 0, bArr.length);
        }
        toByteArray = byteArrayOutputStream.toByteArray();
        b = (byte) 0;
        // The XOR starts after the two -91 bytes and covers the sequence, type, length and
        // payload.
        for (int i = 2; i < toByteArray.length; i++) {
            b = (byte) (toByteArray[i] ^ b);
        }
        byteArrayOutputStream.write(b);
        toByteArray = byteArrayOutputStream.toByteArray();
        return toByteArray;
    }

    /**
     * Example: payload 9,1 with type 105 gives the prefix, 105, 0, 3, 9, 1 and XOR 0^3^9^1 = 11,
     * ten bytes in all; the length counts the payload plus the checksum byte.
     */
    protected synchronized byte[] buildWrappedFrame(byte[] bArr, byte b) {
        byte[] toByteArray;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(this.cmdPrefix, 0, this.cmdPrefix.length);
        byteArrayOutputStream.write(b);
        byte[] intToBytes = intToBytes(bArr.length + 1);
        byteArrayOutputStream.write(intToBytes, 0, intToBytes.length);
        byteArrayOutputStream.write(bArr, 0, bArr.length);
        toByteArray = byteArrayOutputStream.toByteArray();
        b = (byte) 0;
        for (int i = 5; i < toByteArray.length; i++) {
            b = (byte) (toByteArray[i] ^ b);
        }
        byteArrayOutputStream.write(b);
        toByteArray = byteArrayOutputStream.toByteArray();
        return toByteArray;
    }


    /**
     * Bad input returns 8 before anything is sent; writeM1Result stays at 2 until a reply arrives
     * within 2 s.
     */
    public int writeM1Card(byte block, byte index, byte[] cardSn, byte[] m1Data) {
        int connect = checkConnection();
        if (connect != 0) {
            return connect;
        }
        this.writeM1Result = 2;
        if (block < (byte) 0 || block > (byte) 63 || cardSn == null || cardSn.length != 6 || m1Data == null || m1Data.length != 16) {
            return 8;
        }
        // Field order differs from readM1Card: code, block, 16 data bytes, then key type and the
        // 6-byte key, 26 bytes in all.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(this.cmdWriteM1, 0, this.cmdWriteM1.length);
        byteArrayOutputStream.write(block);
        byteArrayOutputStream.write(m1Data, 0, m1Data.length);
        byteArrayOutputStream.write(index);
        byteArrayOutputStream.write(cardSn, 0, cardSn.length);
        sendData(buildCommand(byteArrayOutputStream.toByteArray()));
        waitSeconds(2);
        return this.writeM1Result;
    }

    /**
     * Wraps data as dataHeader, a 2-byte length (data length plus 1 for the checksum), the data
     * and an XOR of every byte from index 5 on.
     */
    protected synchronized byte[] buildDataFrame(byte[] bArr) {
        byte[] toByteArray;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(this.dataHeader, 0, this.dataHeader.length);
        byte[] intToBytes = intToBytes(bArr.length + 1);
        byteArrayOutputStream.write(intToBytes, 0, intToBytes.length);
        byteArrayOutputStream.write(bArr, 0, bArr.length);
        toByteArray = byteArrayOutputStream.toByteArray();
        byte b = (byte) 0;
        for (int i = 5; i < toByteArray.length; i++) {
            b = (byte) (toByteArray[i] ^ b);
        }
        byteArrayOutputStream.write(b);
        toByteArray = byteArrayOutputStream.toByteArray();
        return toByteArray;
    }

    public Handler getHandler() {
        return this.handler;
    }

    protected int getState() {
        return this.state;
    }

    // ---- Members the SDK's clients (ble, bt, union, otg, serial, nfc) call under their own names.
    // Each client overrides one link of a chain below; the rest fall through to the base's member.

    // reader description: mac, id, type, version, software version
    protected String getDeviceAddress() { return getDeviceMac(); }
    /**
     * MAC chain: getDeviceAddress → getDeviceMac → getBtAddressTail → getDeviceId → getDeviceId2,
     * which returns empty text. Overriding any link changes every method above it.
     */
    protected String getDeviceMac() { return getBtAddressTail(); }
    protected String getBtAddressTail() { return getDeviceId(); }
    protected String getDeviceId() { return getDeviceId2(); }
    protected String getDeviceId2() { return ""; }
    /**
     * Reader id chain ending in getModel, which returns empty text.
     */
    protected String getDeviceName() { return getDeviceData(); }
    protected String getDeviceData() { return getModel(); }
    protected String getModel() { return ""; }
    /**
     * Reader type chain ending in getCardType, which returns 0.
     */
    protected int getProtocolType() { return getPacketLength(); }
    protected int getPacketLength() { return getConnectType(); }
    protected int getConnectType() { return getCardType(); }
    protected int getCardType() { return 0; }
    /**
     * Reader version chain ending in getAppPackage, which returns empty text.
     */
    protected String getDeviceInfoData() { return getHardwareVersion(); }
    protected String getHardwareVersion() { return getAuthData(); }
    protected String getAuthData() { return getDeviceExtra(); }
    protected String getDeviceExtra() { return getAppPackage(); }
    protected String getAppPackage() { return ""; }
    /**
     * Software version, by default the detail string from getVersionInfo.
     */
    protected String getSdkVersion() { return getLibVersion(); }
    protected String getLibVersion() { return getVersionInfo().getVersionDetail(); }

    // link to the reader: 0 = usable, else the error code; writing a frame to it
    protected int checkConnected() { return checkConnState(); }
    /**
     * This chain ends in checkReady, so checkConnection already returns 208 while busy; the later
     * busy tests in methods such as cardPowerOn only matter where a client overrides a link.
     */
    protected int checkConnState() { return getConnectState(); }
    protected int getConnectState() { return checkStatus(); }
    protected int checkStatus() { return checkReady(); }
    /**
     * Write chain ending in handleResponse, which only logs. Unless a client overrides writeData,
     * sendCommand or handleResponse, no frame reaches a reader and every blocking call returns its
     * preset after the timeout.
     */
    protected void writeData(byte[] data) { sendCommand(data); }
    protected void sendCommand(byte[] data) { handleResponse(data); }
    protected void handleResponse(byte[] data) { LogUtils.w("no link to send " + ByteUtils.formatData(data)); }
    protected int getPacketSize() { return 240; }

    // the read server: its state (0 = logged in, 7 = not connected, 208 = busy) and connecting to it
    protected String appId, appKey, appPassword, password, mAccessToken, mAccessKey;
    /**
     * Assigned in connectToServer; nothing else in this class reads it.
     */
    protected Context appContext;
    /**
     * All four report checkReady's code; none of them looks at the socket itself.
     */
    protected int checkServerConnected() { return checkReady(); }
    protected int checkServerConnection() { return checkReady(); }
    protected int getServerState() { return checkReady(); }
    protected int prepareNetRead() { return checkReady(); }
    /**
     * Every connect alias ends here. It records the context and blocks in initClient for up to 10
     * s.
     */
    protected int connectToServer(KaerReadClient c, Context ctx, String url, String user, String token) { appContext = ctx; return initClient(c, ctx, url, user, token); }
    protected int initServer(KaerReadClient c, Context ctx, String url, String user, String token) { return connectToServer(c, ctx, url, user, token); }
    protected int doConnect(KaerReadClient c, Context ctx, String url, String user, String token) { return connectToServer(c, ctx, url, user, token); }
    protected int connectWebSocket(KaerReadClient c, Context ctx, String url, String user, String token) { return connectToServer(c, ctx, url, user, token); }
    protected void setReadClient(KaerReadClient c) { setClient(c); }
    /**
     * Sets serverMode, so true makes the first read attempt start with a search.
     */
    protected void setEncrypted(boolean encrypted) { setServerMode(encrypted); }

    // waiting for the reader's answer (seconds), and waking the waiting call when it came
    /** An overload, not Object.wait(long): waits for the reader's answer up to the given seconds. */
    protected void wait(int seconds) { waitSeconds(seconds); }
    /**
     * Blocking waits in seconds; each replaces the current latch. waitForSignalResult always waits
     * 2 s.
     */
    protected void waitForResult(int seconds) { waitSeconds(seconds); }
    protected void waitResponse(int seconds) { waitSeconds(seconds); }
    protected void waitForDmResponse(int seconds) { waitSeconds(seconds); }
    protected void waitForResponse() { waitResponse(); }
    protected void waitForSignalResult() { waitSeconds(2); }
    /**
     * These only wake the current waiter and change no result field, so the waiting call returns
     * whatever its field holds.
     */
    public void notifyResult() { cancelLatch(); }
    public void notifyDataReady() { cancelLatch(); }
    public void notifyResponse() { cancelLatch(); }
    public void updateState() { cancelLatch(); }
    /**
     * Unlike finishRead(item), it neither stores a result nor cancels the select, timeout and
     * retry runnables.
     */
    protected void finishRead() { cancelLatch(); }

    // a card read: its result (every client's name for it, kept equal by finishRead) and flags
    public IDCardItem cardItem, cardResult, mCertItem;
    public volatile boolean reading, isReading, readCert, readingWithoutNet, readWithoutSearch, withoutSearch, dispatchEnabled;
    protected byte[] cachedData, certData;
    protected String randomKey;
    protected DeviceInfo devInfo;
    protected int selectIDCardWithoutNet() { return selectCard(); }
    /**
     * Copies the blocking read's item to every result name before returning its code.
     */
    protected int readIDCardWithoutNet() { int r = readCardCmd(); cardItem = cardResult = mCertItem = idCardItem; return r; }
    protected int readIDCardInfoWithoutNet() { return readIDCardWithoutNet(); }
    /**
     * All start-read aliases run the full server-backed read through beginRead and return before
     * it finishes.
     */
    protected void sendReadCommand() { beginRead(); }
    protected void startReadCert() { beginRead(); }
    protected void startNetRead() { beginRead(); }
    protected void requestReadCard() { beginRead(); }
    protected void onTagConnected() { beginRead(); }
    protected void resetSession() { beginRead(); }
    /**
     * Both wait up to 10 s through waitResponse.
     */
    protected void onCardReady() { waitResponse(); }
    protected void onReadComplete() { waitResponse(); }
    /**
     * Result aliases that all end the read through notifyResult.
     */
    protected void reportResult(IDCardItem item) { notifyResult(item); }
    protected void handleReadResult(IDCardItem item) { notifyResult(item); }
    protected void handleResult(IDCardItem item) { notifyResult(item); }
    protected void onCardRead(IDCardItem item) { notifyResult(item); }
    /**
     * Stores the item under every name and wakes the waiter, but leaves the pending runnables and
     * busy as they are.
     */
    protected void releaseCard(IDCardItem item) { this.idCardItem = this.cardItem = this.cardResult = this.mCertItem = item; cancelLatch(); }
    /**
     * Logs the code and message, then ends the wait with an item carrying that code.
     */
    public void reportError(int code, String message) { LogUtils.e("read error " + code + " " + message); releaseCard(new IDCardItem(code)); }
    /**
     * A failed send ends the wait with code 187.
     */
    protected void onSendFailed(byte[] data, String message) { reportError(187, message); }
    protected void parseDeviceVersion(byte[] version) { parseDeviceInfo(version); }
    protected void verifySignature(IDCardItem item, String sign, String content) { notifyKtIdCardResult(item, sign, content); }

    // frames: heads as each client names them, building and handing them on
    public final byte[] caHeader = frameHeader, headerP = frameHeader;
    public final byte[] commandHead = cmdPrefix, dmHeader = cmdPrefix;
    public final byte[] serverHeader = dataHeader, headerQ = dataHeader, serverHead = dataHeader, packetHeader = dataHeader;
    public final byte[] unicomHeader = com.cyrelio.sdk.bt.BtUnicomProto.HEADER, headerU = com.cyrelio.sdk.bt.BtUnicomProto.HEADER;
    public final byte[] idCardHead = spareHeader, lostPackHead = spareFrame;
    /**
     * Both single-argument forms wrap with type 105 through buildCommand.
     */
    protected byte[] packCommand(byte[] cmd) { return buildCommand(cmd); }
    protected byte[] packCaCommand(byte[] cmd) { return buildCommand(cmd); }
    /**
     * These forms pass the caller's type byte to buildWrappedFrame.
     */
    protected byte[] packCommand(byte[] cmd, byte type) { return buildWrappedFrame(cmd, type); }
    protected byte[] packTypedCommand(byte[] cmd, byte type) { return buildWrappedFrame(cmd, type); }
    protected byte[] encodeData(byte[] data) { return buildDataFrame(data); }
    /**
     * Null stays null; any other reply is wrapped as a data frame.
     */
    protected byte[] getStatusCode(byte[] response) { return response == null ? null : buildDataFrame(response); }
    protected int processFrame(byte[] frame, byte[] data) { return handleDataWithCb(frame, data); }
    protected int handleResponseCode(byte[] frame, byte[] data) { return handleDataWithCb(frame, data); }
    /**
     * Joins head and body into one array before parsing, so a 7-byte head plus the body forms the
     * frame that handleServerData(byte[]) expects.
     */
    public void handleServerData(byte[] header, byte[] body) { byte[] f = Arrays.copyOf(header, header.length + body.length); System.arraycopy(body, 0, f, header.length, body.length); handleServerData(f); }
    public void handleFrameData(byte[] header, byte[] body) { handleServerData(header, body); }
    public void handlePacket(byte[] header, byte[] body) { handleServerData(header, body); }
    /**
     * A frame with an unknown head is only logged and dropped; handleFrame routes every frame
     * here.
     */
    public void handleInvalidHeader(byte[] header, byte[] body) { LogUtils.w("invalid frame head " + ByteUtils.formatData(header)); }
    public void handleFrame(byte[] header, byte[] body) { handleInvalidHeader(header, body); }
    /**
     * These are the dataSlots array itself, so its length, 37, also decides the last read state
     * seen through them.
     */
    protected final String[] commandList = dataSlots, responseTable = dataSlots;
    protected final byte[] expectedResponse = emptyBytes;
    protected int pendingCount, totalCount, frameCount;

    // commands of the clients' own calls, bound to this protocol's command constants
    protected final byte[] pinCommand = cmd090A, samNoCommand = cmd12FF, cardStatusCommand = cmd0706, s1Command = cmd0710,
            h1Command = cmd0711, c1Command = cmd0722, closeCommand = cmd0906, sleepCommand = cmd0907, healthCardCommand = cmd0607;
    /**
     * Each name refers to the same array as its command constant, not a copy.
     */
    protected final byte[] fpPowerCommand = cmd0905, lostPackCommand = cmd0912, i2cReadCommand = cmd1100, i2cWriteCommand = cmd1200;
    protected final byte[] readCryptHeader = cmd1100, writeCryptHeader = cmd1200, syncCommand = fillerBytes;
}
