package com.pingan.project.pajx.teacher.temperature;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothManager;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The KT temperature and card reader as the host's Bluetooth LE shadows hold it: a device with the
 * reader's GATT service (a write and a notify characteristic). When the app connects it accepts
 * (or, absent, refuses) the link, it answers the commands the app writes (device info, offline
 * data), and it sends its frames (AA AA AA 96 69, length, command, 90, data, xor) to the app's
 * receive path, the GATT callback the shadow holds. Its answers come from another thread once the
 * app's thread waits for them, as a device's would.
 */
final class KtReader {

    final BluetoothDevice device;
    final List<String> commands = new CopyOnWriteArrayList<>();
    volatile boolean absent;
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCharacteristic notify;
    private volatile BluetoothGattCallback app;

    KtReader(String mac, String name) {
        BluetoothManager manager = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class);
        device = manager.getAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connecting);
    }

    /** The card's number (5 bytes; the app keeps the last 4) swiped on the reader. */
    void swipe(int... card) {
        send(6, 6, card);
    }

    /** A temperature in hundredths of a degree Celsius measured by the reader. */
    void measure(int hundredths) {
        send(9, 17, 0, 0, hundredths >> 8, hundredths & 0xff);
    }

    /** The reader goes out of range. */
    void leave() {
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }

    private void connecting(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        BluetoothGattCallback app = shadow.getGattCallback();
        this.app = app;
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                app.onConnectionStateChange(g, status, state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                answer(c.getValue());
            }
        });
        this.gatt = gatt;
        this.notify = notify;
        Thread caller = Thread.currentThread();
        later(caller, () -> {
            if (absent) {
                app.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
            } else {
                ShadowBluetoothManager manager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class));
                manager.addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
                app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            }
        });
    }

    /** Answers a command the app wrote: device info (09 01) and offline data (09 16). */
    private void answer(byte[] written) {
        int code = (written[7] & 0xff) << 8 | written[8] & 0xff;
        commands.add(String.format("%04X", code));
        Thread caller = Thread.currentThread();
        if (code == 0x0901) {
            later(caller, () -> send(9, 1, "KT8003_V1.49_123456789012".getBytes()));
        } else if (code == 0x0916) {
            later(caller, () -> send(9, 22));
        }
    }

    private void send(int command, int sub, int... data) {
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            bytes[i] = (byte) data[i];
        }
        send(command, sub, bytes);
    }

    private void send(int command, int sub, byte[] data) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(new byte[]{(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0x96, 0x69}, 0, 5);
        int length = data.length + 4;
        frame.write(length >> 8);
        frame.write(length);
        frame.write(command);
        frame.write(sub);
        frame.write(0x90);
        frame.write(data, 0, data.length);
        byte[] bytes = frame.toByteArray();
        int xor = 0;
        for (int i = 5; i < bytes.length; i++) {
            xor ^= bytes[i];
        }
        frame.write(xor);
        notify.setValue(frame.toByteArray());
        app.onCharacteristicChanged(gatt, notify, frame.toByteArray());
    }

    /**
     * Runs the reader's part on its own thread once the calling thread waits for it (or, a
     * callback's thread, has ended).
     */
    private static void later(Thread caller, Runnable part) {
        new Thread(() -> {
            while (caller.getState() == Thread.State.RUNNABLE || caller.getState() == Thread.State.BLOCKED) {
                Thread.yield();
            }
            part.run();
        }).start();
    }
}
