/*
 * Runs a temperature-attendance screen. It connects to a BLE card-and-thermometer reader, shows
 * the card number and temperature the reader sends, and posts them to the server with the chosen
 * entry or exit type. Reader callbacks and the connect thread only post messages to mHandler,
 * which updates the fields and views on the thread that built it. A card read triggers the upload
 * when the auto switch is on; otherwise the post button does. A screen wake lock is held from
 * onStart to onStop.
 */
package com.pingan.project.pajx.teacher.temperature;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrelio.sdk.OnDataReceivedListener;
import com.cyrelio.sdk.ble.BleReadClient;
import com.cyrelio.sdk.ble.KEBleCallback;
import com.cyrelio.sdk.utils.ByteUtils;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.EventMessage;

import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/TemperatureCheckActivity")
public class TemperatureCheckActivity extends BaseAct implements KEBleCallback, View.OnClickListener, OnDataReceivedListener {

    /**
     * Message codes for card and temperature readings. They differ from the other codes mHandler
     * handles: 100 is the connect result, 101 is a user disconnect and 700 is a connection state
     * change.
     */
    private final int RECEIVE_CARD_NO = 65537;
    private final int RECEIVE_TEMP = 65538;
    private TextView tvBleDevice;
    private TextView tvCardSn;
    private TextView tvTemperature;
    private TextView tvAutoTips;
    private TextView tvPost;


    private BleReadClient mBtReadClient;
    private PowerManager.WakeLock wl;
    private ImageView ivSwitch;
    /**
     * Entry/exit type sent with each upload: "1" for rb_in and "2" for rb_out. It stays "1" until
     * the radio group changes.
     */
    private String inout_type = "1";
    /**
     * These hold the latest card, temperature, unit flag and device name. postData never clears
     * them, so a temperature stays in use for later cards until a new reading replaces it.
     */
    private String card_sn;
    private String temperature;
    private String temperature_type;
    private String equ_no;
    /**
     * Device picked in BleDeviceActivity. Once it is set, initBluetooth stops reconnecting to the
     * saved MAC and connects to or disconnects this device instead.
     */
    private BluetoothDevice device;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_temperature_check);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHeadTitle("体温考勤");
        initBluetooth();
        initView();
        initRadioGroup();
    }

    private void initRadioGroup() {
        RadioGroup rgInOut = findViewById(R.id.rg_inout);
        rgInOut.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_in) {
                inout_type = "1";
            } else if (checkedId == R.id.rb_out) {
                inout_type = "2";
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 300 with data, returned to request 200, is acted on. initBluetooth then
        // runs again with device set.
        if (requestCode == 200 && resultCode == 300 && data != null) {

            device = data.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            initBluetooth();
            Log.e("rcw", "initBluetooth " + device.getAddress() + ",device.getName() " + device.getName());

        }
    }

    /**
     * Called only from threads started in initBluetooth. connectBle returns a status, and 0 means
     * connected. On success the MAC and name are saved, so the next onCreate reconnects by itself,
     * and offline data is requested. On failure the saved values are cleared, so no automatic
     * retry happens. Either way the status reaches the UI as message 100.
     */
    private void bluetoothConnect(String mac, String name) {
        Log.e("rcw", "开始连接设备...");
        int connectStatus = mBtReadClient.connectBle(this, mac);
        if (connectStatus == 0) {
            // equ_no is set here, off the handler's thread, and is what postData sends as the
            // device number.
            equ_no = name;
            PreferencesUtils.putString(mContext, "MAC", mac);
            PreferencesUtils.putString(mContext, "BLE_NAME", name);
            int r = mBtReadClient.requestOfflineData();
            Log.e("rcw", "请求离线数据返回" + (r == 0 ? "成功" : r));
        } else {
            PreferencesUtils.putString(mContext, "MAC", "");
            PreferencesUtils.putString(mContext, "BLE_NAME", "");
        }
        mHandler.obtainMessage(100, connectStatus).sendToTarget();
    }

    @Override
    public void onKEConnectionStateChanged(int i) {
        // State changes arrive as message 700. mHandler treats 0 as disconnected and any other
        // value as connected.
        mHandler.obtainMessage(700, i).sendToTarget();
    }

    @Override
    public void onKERssiUpdate(int i) {

    }

    @Override
    public void onCardReceived(byte[] bytes) {
        // The card bytes become a hex string. When it is longer than 8 characters its first two
        // are dropped, so a 10-character string keeps its last 8.
        String sn = ByteUtils.byteToHexString(bytes);
        if (sn.length() > 8) {
            sn = sn.substring(2);
        }
        mHandler.obtainMessage(RECEIVE_CARD_NO, sn).sendToTarget();
    }

    @Override
    public void onTempReceived(byte[] bytes) {
        // The array must hold at least four bytes. bytes[0] is the unit flag (0 for ℃, else ℉) and
        // goes to arg1; bytes[1] goes to arg2, which mHandler does not read. Bytes 2 and 3 form a
        // big-endian value in hundredths: 0x0E,0x42 gives 14*256+66 = 3650, then 36.50, shown as
        // "36.5".
        byte[] tmpbays = Arrays.copyOfRange(bytes, 2, bytes.length);
        Double tempValue = (double) ((tmpbays[0] & 0xff) * 256 + (tmpbays[1] & 0xff));
        mHandler.obtainMessage(RECEIVE_TEMP, bytes[0], bytes[1], getTemperature(tempValue / 100)).sendToTarget();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 100:
                    // msg.obj is the boxed int status from bluetoothConnect; 0 means connected.
                    if (Integer.parseInt(msg.obj.toString()) == 0) {
                        T("蓝牙连接成功");
                        tvBleDevice.setText(equ_no);
                    } else {
                        T("蓝牙连接失败");
                        tvBleDevice.setText("");
                    }
                    break;
                case 101:
                    T("蓝牙连接已断开");
                    tvBleDevice.setText("");
                    break;
                case RECEIVE_CARD_NO:
                    card_sn = msg.obj.toString();
                    tvCardSn.setText(card_sn);
                    // With AUTO on (true when unset), each card read uploads at once with whatever
                    // temperature is held.
                    if (PreferencesUtils.getBoolean(mContext, "AUTO", true)) {
                        postData();
                    }
                    break;
                case RECEIVE_TEMP:

                    temperature = msg.obj.toString();
                    // arg1 is the unit flag and is sent as temperature_type. A temperature alone
                    // never triggers an upload; it waits for a card read or the post button.
                    temperature_type = String.valueOf(msg.arg1);
                    tvTemperature.setText(temperature + (msg.arg1 == 0 ? "℃" : "℉"));


                    break;
                case 700:
                    if (Integer.parseInt(msg.obj.toString()) == 0) {
                        T("蓝牙已断开");
                    } else {
                        T("蓝牙连接成功");

                        ByteBuffer byteBuffer = ByteBuffer.allocate(10);
                        byte A = 0x01;
                        byteBuffer.put(A);



                    }
                    break;
            }
        }
    };

    private void initView() {
        RelativeLayout rlBle = findViewById(R.id.rl_ble_device);
        tvBleDevice = findViewById(R.id.tv_ble_device);
        tvCardSn = findViewById(R.id.tv_card_sn);
        tvTemperature = findViewById(R.id.tv_temperature);
        tvAutoTips = findViewById(R.id.tv_auto_tips);
        ivSwitch = findViewById(R.id.iv_switch);
        tvPost = findViewById(R.id.tv_post);

        rlBle.setOnClickListener(this);
        ivSwitch.setOnClickListener(this);
        tvPost.setOnClickListener(this);

        // The switch, post button and tips follow the AUTO preference. When it is on, the post
        // button is INVISIBLE, so it keeps its layout space, and the tips show.
        if (PreferencesUtils.getBoolean(mContext, "AUTO", true)) {
            ivSwitch.setImageResource(R.drawable.ic_switch_on);
            tvPost.setVisibility(View.INVISIBLE);
            tvAutoTips.setVisibility(View.VISIBLE);
        } else {
            ivSwitch.setImageResource(R.drawable.ic_switch_off);
            tvPost.setVisibility(View.VISIBLE);
            tvAutoTips.setVisibility(View.GONE);
        }

        // Broadcasts EventMessage(100) on the default EventBus each time the view is set up.
        EventMessage message = new EventMessage(100);
        EventBus.getDefault().post(message);

    }

    private void postData() {
        // Checks run in the order device, temperature, card, and the first missing value is
        // toasted before anything is sent. The map keeps insertion order for the Att/add_temp_att
        // request, and only onSuccess plays the success sound.
        if (TextUtils.isEmpty(equ_no)) {
            T("请选择设备");
            return;
        }
        if (TextUtils.isEmpty(temperature)) {
            T("请先测体温");
            return;
        }
        if (TextUtils.isEmpty(card_sn)) {
            T("请刷卡");
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("equ_no", equ_no);
        map.put("card_sn", card_sn);
        map.put("inout_type", inout_type);
        map.put("temperature", temperature);
        map.put("temperature_type", temperature_type);
        HttpUtil.getInstance().getRemoteData("Att/add_temp_att", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                T(msg);
                hideLoading();
            }

            @Override
            public void onSuccess(String data, String msg) {
                hideLoading();
                initSounds();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public MediaPlayer mPlayer;

    private void initSounds() {
        // The previous player is released before a new one is made, so repeated uploads hold at
        // most one MediaPlayer. MediaPlayer.create returns it prepared, so start can follow
        // directly.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = MediaPlayer.create(mContext, R.raw.temperature_success);
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.start();
        mPlayer.setVolume(1.0f, 1.0f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ble_device:
                // Request code 200 ties the picker's result back to onActivityResult.
                Intent intent = new Intent(mContext, BleDeviceActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.iv_switch:
                // Flips the stored AUTO flag and the view states together, matching the setup done
                // in initView.
                if (PreferencesUtils.getBoolean(mContext, "AUTO", true)) {
                    ivSwitch.setImageResource(R.drawable.ic_switch_off);
                    PreferencesUtils.putBoolean(mContext, "AUTO", false);
                    tvPost.setVisibility(View.VISIBLE);
                    tvAutoTips.setVisibility(View.GONE);
                } else {
                    ivSwitch.setImageResource(R.drawable.ic_switch_on);
                    PreferencesUtils.putBoolean(mContext, "AUTO", true);
                    tvPost.setVisibility(View.INVISIBLE);
                    tvAutoTips.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_post:
                postData();
                break;
        }
    }

    /**
     * Turns Bluetooth on if needed and registers this activity for reader callbacks. With no
     * device picked, it reconnects to the saved MAC on a new thread. With
     * a picked device, it disconnects if the reader is open, otherwise it connects on a new
     * thread.
     */
    private void initBluetooth() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
            Toast.makeText(this, "蓝牙已开启", Toast.LENGTH_LONG).show();
        }
        mBtReadClient = BleReadClient.getInstance();
        mBtReadClient.setKEBleCallback(this);
        mBtReadClient.enableLog(false);
        mBtReadClient.setOnDataReceivedListener(this);
        if (device == null) {
            String mac = PreferencesUtils.getString(mContext, "MAC");
            String ble_name = PreferencesUtils.getString(mContext, "BLE_NAME");
            // A blank saved MAC means there was no earlier successful connect, so nothing is
            // started.
            if (TextUtils.isEmpty(mac)) {
                return;
            }
            new Thread(() -> bluetoothConnect(mac, ble_name)).start();
        } else {
            if (mBtReadClient.isOpened()) {
                mBtReadClient.disconnectBle();
                PreferencesUtils.putString(mContext, "MAC", "");
                PreferencesUtils.putString(mContext, "BLE_NAME", "");
                // Message 101 shows the disconnect and clears the device text. The user must pick
                // a device again to connect.
                mHandler.obtainMessage(101).sendToTarget();
            } else {

                new Thread(() -> {
                    bluetoothConnect(device.getAddress(), device.getName());
                }).start();
                Log.e("rcw", mBtReadClient.getDeviceInfo().toString());
            }
        }

    }

    @Override
    public void onTempAndCardReceived(byte[] bytes) {

    }

    @Override
    public void onQRCodeReceived(byte[] bytes) {

    }

    @Override
    public void onTempAndQRCodeReceived(byte[] bytes) {

    }

    /**
     * Keeps one decimal and truncates, so 36.59 becomes "36.5" and never "36.6".
     */
    private String getTemperature(Double temperature) {
        DecimalFormat df = new DecimalFormat("#.0");
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(temperature);
    }

    @SuppressLint("WakelockTimeout")
    @Override
    protected void onStart() {
        super.onStart();

        // wl is null on the first start and after releaseWakeLock, so each start makes its own.
        if (wl == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // SCREEN_DIM_WAKE_LOCK keeps the screen on, dimmed, while this activity is started.
            wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "KaerReadDemoDevelop:bt");
        }
        // Wake locks count references by default, so a second acquire would need a second release;
        // onStop releases only once.
        if (!wl.isHeld()) {
            wl.acquire();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing here lets the screen sleep whenever the activity is not visible.
        releaseWakeLock();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped so none reach views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        // BleReadClient comes from getInstance, so the callbacks are unset here; otherwise the
        // shared client would keep calling into this destroyed activity.
        if (mBtReadClient != null) {
            if (mBtReadClient.isOpened()) {
                mBtReadClient.disconnectBle();
            }
            mBtReadClient.setKEBleCallback(null);
            mBtReadClient.setOnDataReceivedListener(null);
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void releaseWakeLock() {
        // Called from onStop. A lock that is not held is left alone.
        if (wl != null && wl.isHeld()) {
            wl.release();
            wl = null;
        }
    }
}
