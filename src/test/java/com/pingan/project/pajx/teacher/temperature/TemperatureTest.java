package com.pingan.project.pajx.teacher.temperature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrelio.sdk.ble.BleReadClient;
import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.host.ViewFinder;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Temperature check-in (tile F41, /main/TemperatureCheckActivity) with a KT reader over the host's
 * Bluetooth LE shadows (KtReader), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = Backend.start();
        Backend.signIn(app, "1", "101");
        BleReadClient.getInstance().disconnectBle();
        // the host decodes no sound: each is a 0.6 s clip to the shadow player
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
    }

    /** Opens the screen with the reader saved by an earlier visit; it reconnects while opening. */
    private TemperatureCheckActivity openWithSaved(KtReader reader) throws Exception {
        PreferencesUtils.putString(app, "MAC", reader.device.getAddress());
        PreferencesUtils.putString(app, "BLE_NAME", reader.device.getName());
        TemperatureCheckActivity screen = Screens.route("/main/TemperatureCheckActivity");
        // the saved reader is connected on a thread of its own
        Backend.await(() -> List.of("蓝牙连接成功", "蓝牙连接失败").contains(ShadowToast.getTextOfLatestToast()));
        return screen;
    }

    private static String text(TemperatureCheckActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private List<Map<String, Object>> checkIns() {
        return server.store().table("temp_atts");
    }

    @Test
    public void connectSavedReader() throws Exception {
        KtReader reader = new KtReader("C8:FD:19:00:00:01", "KT8003-0001");
        TemperatureCheckActivity screen = openWithSaved(reader);
        Backend.settle();
        assertEquals("蓝牙连接成功", ShadowToast.getTextOfLatestToast());
        assertEquals("KT8003-0001", text(screen, R.id.tv_ble_device));
        // it asked the reader for its description and for the records it kept offline
        assertEquals(List.of("0901", "0916"), reader.commands);

        reader.leave();
        Backend.settle();
        assertEquals("蓝牙已断开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSavedReaderThatDoesNotAnswerIsForgotten() throws Exception {
        KtReader reader = new KtReader("C8:FD:19:00:00:02", "KT8003-0002");
        reader.absent = true;
        TemperatureCheckActivity screen = openWithSaved(reader);
        Backend.settle();
        assertEquals("蓝牙连接失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.tv_ble_device));
        assertEquals("", PreferencesUtils.getString(app, "MAC"));
    }

    @Test
    public void pickReader() throws Exception {
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        KtReader bonded = new KtReader("C8:FD:19:00:00:03", "KT8000-0003");
        KtReader scanned = new KtReader("C8:FD:19:00:00:04", "KT8003-0004");
        KtReader phone = new KtReader("C8:FD:19:00:00:05", "Phone");
        shadowOf(adapter).setBondedDevices(Set.of(bonded.device, phone.device));
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(new ScanResult(scanned.device, null, -60, 0));
        scanner.addScanResult(new ScanResult(phone.device, null, -60, 0));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        TemperatureCheckActivity screen = Screens.route("/main/TemperatureCheckActivity");
        screen.findViewById(R.id.rl_ble_device).performClick();
        // GPS off: the screen asks for it, and 取消 leaves
        BleDeviceActivity picker = Screens.next(screen);
        AlertDialog gps = (AlertDialog) ShadowDialog.getLatestDialog();
        gps.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Backend.settle();
        assertTrue(picker.isFinishing());

        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        screen.findViewById(R.id.rl_ble_device).performClick();
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        picker = Screens.next(screen);
        RecyclerView list = picker.findViewById(R.id.rv_ble_device);
        assertEquals(List.of("KT8000-0003|C8:FD:19:00:00:03", "KT8003-0004|C8:FD:19:00:00:04"), ViewFinder.texts(list).subList(0, 2));
        ViewFinder.rows(list).get(1).performClick();
        assertTrue(picker.isFinishing());

        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Backend.await(() -> !text(screen, R.id.tv_ble_device).isEmpty());
        assertEquals("蓝牙连接成功", ShadowToast.getTextOfLatestToast());
        assertEquals("KT8003-0004", text(screen, R.id.tv_ble_device));
        assertEquals("C8:FD:19:00:00:04", PreferencesUtils.getString(app, "MAC"));

        // picking again while connected lets the reader go
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Backend.settle();
        assertEquals("蓝牙连接已断开", ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferencesUtils.getString(app, "MAC"));
    }

    @Test
    public void recordTemperature() throws Exception {
        KtReader reader = new KtReader("C8:FD:19:00:00:06", "KT8003-0006");
        TemperatureCheckActivity screen = openWithSaved(reader);
        // a card swiped before the temperature is measured is not sent
        reader.swipe(0x01, 0xA1, 0xB2, 0xC3, 0xD4);
        Backend.settle();
        assertEquals("请先测体温", ShadowToast.getTextOfLatestToast());

        reader.measure(3695);
        screen.findViewById(R.id.rb_out).performClick();
        reader.swipe(0x01, 0xA1, 0xB2, 0xC3, 0xD4);
        Backend.await(() -> !checkIns().isEmpty());
        assertEquals("36.9℃", text(screen, R.id.tv_temperature));
        assertEquals("A1B2C3D4", text(screen, R.id.tv_card_sn));
        Backend.settle();
        assertEquals(R.raw.temperature_success, shadowOf(screen.mPlayer).getSourceResId());
        assertTrue(screen.mPlayer.isPlaying());
        Map<String, Object> checkIn = checkIns().get(0);
        assertEquals(List.of("KT8003-0006", "A1B2C3D4", "5001", "2", "36.9", "0"), List.of(checkIn.get("equ_no"),
                checkIn.get("card_sn"), checkIn.get("stu_id"), checkIn.get("inout_type"), checkIn.get("temperature"), checkIn.get("temperature_type")));
    }

    @Test
    public void submitByHand() throws Exception {
        // without a reader, then without a card: each check in its order
        TemperatureCheckActivity bare = Screens.route("/main/TemperatureCheckActivity");
        bare.findViewById(R.id.iv_switch).performClick();
        bare.findViewById(R.id.tv_post).performClick();
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());

        KtReader reader = new KtReader("C8:FD:19:00:00:07", "KT8003-0007");
        TemperatureCheckActivity screen = openWithSaved(reader);
        screen.findViewById(R.id.tv_post).performClick();
        assertEquals("请先测体温", ShadowToast.getTextOfLatestToast());
        reader.measure(3650);
        Backend.settle();
        screen.findViewById(R.id.tv_post).performClick();
        assertEquals("请刷卡", ShadowToast.getTextOfLatestToast());

        // with auto off a swipe only shows the card; 提交 sends it, entering by default
        reader.swipe(0x01, 0x0A, 0x0B, 0x0C, 0x0D);
        Backend.settle();
        assertTrue(checkIns().isEmpty());
        screen.findViewById(R.id.tv_post).performClick();
        Backend.await(() -> !checkIns().isEmpty());
        assertEquals(List.of("5002", "1", "36.5"), List.of(checkIns().get(0).get("stu_id"), checkIns().get(0).get("inout_type"), checkIns().get(0).get("temperature")));

        // a card the school has not issued: the stand-in's refusal is shown
        reader.swipe(0x01, 0xEE, 0xEE, 0xEE, 0xEE);
        Backend.settle();
        screen.findViewById(R.id.tv_post).performClick();
        Backend.settle();
        assertEquals("卡号未登记：EEEEEEEE", ShadowToast.getTextOfLatestToast());
        assertEquals(1, checkIns().size());
    }
}
