/*
 * Lets the user pick a Bluetooth device whose name starts with "KT" and returns it to the calling
 * screen. Bonded devices are listed on every onResume. More devices are added by a BLE scan, which
 * starts once fine location is granted and GPS is on, or again on pull-to-refresh. bond_devices
 * and deviceNameList are filled together, and the name list keeps each device name from being
 * added twice. Choosing a row clears the stored "MAC" preference, then returns the BluetoothDevice
 * with result code 300 and finishes.
 */
package com.pingan.project.pajx.teacher.temperature;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.pajx.teacher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BleDeviceActivity extends BaseAct {

    /**
     * Request code for the system location settings screen; onActivityResult scans again only if
     * GPS is then enabled.
     */
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    /**
     * Request code under which every missing permission is asked for in one batch.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView rvBleDevice;
    /**
     * The adapter's own list, so it is changed in place and followed by notifyDataSetChanged.
     */
    private List<BleDevice> bond_devices = new ArrayList<>();
    private TextView tvStatus;
    private TemperatureAdapter mAdapter;
    /**
     * Names already listed; duplicates are detected by name, not by MAC address.
     */
    private List<String> deviceNameList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // BleManager must be set up before any scan. It reconnects once after 5000 ms, gives up
        // connecting after 20000 ms and times out operations after 5000 ms.
        super.onCreate(savedInstanceState);
        setHeadTitle("选择设备");

        //初始化蓝牙
        BleManager.getInstance().init(getApplication());
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(20000)
                .setOperateTimeout(5000);

        // initView must run first because it finds rvBleDevice, which initRecyclerView uses.
        initView();
        initRecyclerView();

        checkPermissions();
    }

    /**
     * Turns Bluetooth on if it is off, then handles permissions on API 23 and above. Each
     * permission already granted goes to onPermissionGranted, where only fine location starts a
     * scan. The missing permissions are requested together. Below API 23 no scan starts here, only
     * on pull-to-refresh.
     */
    private void checkPermissions() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isEnabled()) {
            adapter.enable();
            Toast.makeText(this, "蓝牙已开启", Toast.LENGTH_LONG).show();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN};

            List<String> permissionDeniedList = new ArrayList<>();
            for (String permission : permissions) {
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, permission);
                if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(permission);
                } else {
                    permissionDeniedList.add(permission);
                }
            }
            if (!permissionDeniedList.isEmpty()) {
                String[] deniedPermissions = permissionDeniedList.toArray(new String[0]);
                ActivityCompat.requestPermissions(this, deniedPermissions, REQUEST_CODE_PERMISSION_LOCATION);
            }
        }
    }

    @SuppressLint("ResourceType")
    private void initView() {
        tvStatus = (TextView) findViewById(R.id.tv_status);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        rvBleDevice = (RecyclerView) findViewById(R.id.rv_ble_device);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh starts a new scan; the spinner stops in onScanFinished.
        refreshLayout.setOnRefreshListener(() -> {
            tvStatus.setText("正在搜索设备");
            startScan();
        });
    }

    private void initRecyclerView() {
        rvBleDevice.setLayoutManager(new LinearLayoutManager(BleDeviceActivity.this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TemperatureAdapter(mContext, bond_devices);
        rvBleDevice.setAdapter(mAdapter);
        // Looks up the system BluetoothDevice from the chosen row's MAC address. It clears the
        // saved MAC, hands the device back with result 300 and closes. The local adapter variable
        // shadows the list adapter field. If an exception occurs, it is printed and the screen
        // stays open.
        mAdapter.setOnItemClickListener(position -> {
            try {
                BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter mAdapter = manager.getAdapter();
                Log.i("rcw","adapter == null " + (mAdapter == null));
                if (mAdapter != null) {
                    PreferencesUtils.putString(mContext,"MAC","");
                    BluetoothDevice device = mAdapter.getRemoteDevice(bond_devices.get(position).getMac());
                    Intent intent = new Intent();
                    intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
                    setResult(300, intent);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_tempurature);
    }

    /**
     * Reports GPS as off when no location service is available.
     */
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // On return from location settings, the scan starts only if the user actually enabled
            // GPS; otherwise nothing happens.
            case REQUEST_CODE_OPEN_GPS:
                if (checkGPSIsOpen()) {
                    startScan();
                }
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_LOCATION:
                // Only granted permissions are passed on; denied ones are ignored, so a denied
                // fine location means no automatic scan.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            onPermissionGranted(permissions[i]);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Only fine location is acted on. If GPS is off, a dialog that cannot be dismissed asks the
     * user to open location settings; cancelling closes this screen. With GPS on, scanning starts
     * directly.
     */
    private void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
                    new AlertDialog.Builder(this)
                            .setTitle("权限申请")
                            .setMessage("用于蓝牙连接,打开GPS定位" )
                            .setNegativeButton("取消", (dialog, which) -> finish())
                            .setPositiveButton("设置", (dialog, which) -> {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                            })
                            .setCancelable(false)
                            .show();

                } else {
                    startScan();
                }
                break;
        }
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        tvStatus.setText("正在搜索设备");
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                Log.e("rcw","bleDevice====" + bleDevice.getName());
                if (!TextUtils.isEmpty(bleDevice.getName()) && bleDevice.getName().startsWith("KT")) {
                    // The name check also skips bonded devices already shown by
                    // showConnectedDevice.
                    if (deviceNameList.indexOf(bleDevice.getName()) == -1) {
                        bond_devices.add(bleDevice);
                        mAdapter.notifyDataSetChanged();
                        deviceNameList.add(bleDevice.getName());
                    }
                }
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice result) {
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                tvStatus.setText("下拉刷新设备");
                refreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * The list is rebuilt on every resume, so rows found by an earlier scan are dropped until the
     * next scan.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showConnectedDevice();
    }

    /**
     * 显示已经配对的设备
     */
    private void showConnectedDevice() {
        bond_devices.clear();
        deviceNameList.clear();
        mAdapter.notifyDataSetChanged();
        Set<BluetoothDevice> bond = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        if (bond.size() > 0) {
            for (BluetoothDevice device : bond) {
                if (!TextUtils.isEmpty(device.getName()) && !deviceNameList.contains(device.getName()) && device.getName().startsWith("KT")) {
                    BleDevice bleDevice = new BleDevice(device);
                    bond_devices.add(bleDevice);
                    mAdapter.notifyDataSetChanged();
                    deviceNameList.add(device.getName());
                }
            }
        }
    }

    /**
     * Disconnects, releases and stops scanning through BleManager when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
        BleManager.getInstance().cancelScan();
    }


}
