/*
 * Shows one school bus's live position on an AMap map and keeps refreshing it while location
 * queries succeed. The driver details and the equ_no value come from the intent extras. initView
 * fills the driver panel, sets up the map, asks MapPresenter for the position once, and then
 * starts a Timer whose ticks are passed to the main-thread handler. The presenter answers through
 * showLocationData or getLocationFail. A success sets isSwipeCard so later ticks query again, and
 * a failure clears it and shows a fixed fallback marker. The MapView lifecycle calls are forwarded
 * from the activity's own, and onDestroy cancels the timer.
 */
package com.pingan.project.pajx.teacher.schoolbus.map;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.MapLatLng;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Describe 地图页
 */
@Route(path = "/main/BusLocationActivity")
public class BusLocationActivity extends BaseMvpAct<MapPresenter, IMapView> implements IMapView, View.OnClickListener {

    /**
     * Assigned in initView. handleInstanceState and the lifecycle forwards all dereference it, so
     * they depend on initView having run first.
     */
    private MapView mapView;
    private AMap aMap;
    /**
     * The one position marker on the map. showLocationMark removes it before adding a new one, so
     * a refresh never leaves a stale marker behind.
     */
    private Marker mLocationMarker;
    /**
     * Created in initView and cancelled in onDestroy. Its task runs on the timer's own background
     * thread.
     */
    private Timer timer;
    private String tea_name;
    private String tea_phone;
    private String equ_no;
    private String avatar_url;
    private LatLng oldlatlng;

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();

        // The keys name, phone, equ_no and photo_url are copied into fields so that
        // initDriverInfo, the location query and onClick can read them. A missing key leaves its
        // field null.
        Bundle bundle = getIntent().getExtras();
        tea_name = bundle.getString("name");
        tea_phone = bundle.getString("phone");
        equ_no = bundle.getString("equ_no");
        avatar_url = bundle.getString("photo_url");
    }

    @Override
    protected MapPresenter initPresenter() {
        return new MapPresenter();
    }


    private void addPolylineInPlayGround(LatLng start, LatLng to) {
        aMap.addPolyline(new PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture))
                .add(start, to).useGradient(true).width(18));
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_bus_location);
    }

    @Override
    protected void handleInstanceState(Bundle savedInstanceState) {
        super.handleInstanceState(savedInstanceState);
        // The AMap MapView must get onCreate with the saved state before it draws, so the bundle
        // from the base class is passed straight on.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();

        setHeadTitle("校车位置");
        mapView = (MapView) findViewById(R.id.map_view);
        ImageView iv_bus_track = (ImageView) findViewById(R.id.iv_bus_track);
        initDriverInfo();
        // The map is set up before the first query because both result callbacks draw on aMap.
        initMap(); //初始化地图资源
        getSchoolCarLocation();// 获取校车当前位置
        timer = new Timer();
        // The TimerTask runs off the main thread, so it only posts message 0, and the handler does
        // the map work on the main thread. The first tick comes after 100 ms and the rest every
        // 5000 ms, which is about 12 ticks a minute.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 100, 5000);

        iv_bus_track.setOnClickListener(this);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // A tick only queries again after a success. Before the first answer and after a
                // failure the flag is false, so ticks do nothing.
                if (isSwipeCard) {
                    getSchoolCarLocation();
                }
            }
        }
    };

    /**
     * 是否刷卡
     */
    private boolean isSwipeCard = false;

    /**
     * 获取校车位置
     */
    private void getSchoolCarLocation() {
        // Each call builds a fresh map holding only equ_no. The presenter checks connectivity
        // before sending it.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("equ_no", equ_no);
        mPresenter.getLocation(map);
    }

    private void initDriverInfo() {
        CircleImageView civ_avatar = (CircleImageView) findViewById(R.id.civ_avatar);
        TextView tv_driver_name = (TextView) findViewById(R.id.tv_driver_name);
        TextView tv_driver_phone = (TextView) findViewById(R.id.tv_driver_phone);
        LinearLayout ll_driver_info = (LinearLayout) findViewById(R.id.ll_driver_info);
        // The avatar is loaded only when a URL exists; otherwise the layout's default image stays.
        if (!TextUtils.isEmpty(avatar_url)) BaseImageUtils.setAvatarImage(mContext, avatar_url, civ_avatar);
        if (TextUtils.isEmpty(tea_phone)) {
            tv_driver_phone.setVisibility(View.GONE);
        }
        // The whole panel hides only when both name and phone are empty. With a name but no phone
        // it stays visible without the phone row.
        if (TextUtils.isEmpty(tea_phone) && TextUtils.isEmpty(tea_name)) ll_driver_info.setVisibility(View.GONE);
        tv_driver_name.setText(tea_name);
        tv_driver_phone.setText(tea_phone);
        // Tapping the panel dials the driver through onClick and callPhone.
        ll_driver_info.setOnClickListener(this);
    }

    /**
     * 实例化地图资源
     */
    private void initMap() {
        // The null check means repeated calls keep the same AMap instance and set the zoom-control
        // option only once.
        if (aMap == null) {
            aMap = mapView.getMap();
            //隐藏缩放按钮
            aMap.getUiSettings().setZoomControlsEnabled(false);// 设置是否允许显示缩放按钮
        }
    }

    @SuppressLint("SetTextI18n")
    private void showLocationMark(double lat, double lng, String msg) {
        // Removing the old marker first keeps exactly one position marker after each refresh.
        if (mLocationMarker != null) mLocationMarker.remove();
        LatLng startPoint = new LatLng(lat, lng);
        MarkerOptions markerOption = new MarkerOptions();
        // The bubble layout is inflated fresh each time and rendered to a bitmap by fromView. That
        // is why the text is set before that call.
        View inflate = View.inflate(this, R.layout.att_map_custom_view, null); // 自定义的气泡view
        TextView tv = (TextView) inflate.findViewById(R.id.tv_des);
        ImageView iv_att_photo = (ImageView) inflate.findViewById(R.id.iv_att_photo);

        tv.setText(msg);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(inflate);

        markerOption.position(startPoint).icon(bitmapDescriptor);
        if (!TextUtils.isEmpty(avatar_url)) BaseImageUtils.setAvatarImage(mContext, avatar_url, iv_att_photo);

        markerOption.position(startPoint).icon(bitmapDescriptor);
        mLocationMarker = aMap.addMarker(markerOption);
        // Each refresh recenters the camera on the new point at zoom level 18.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startPoint, 18));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Opens the track page and passes the same equ_no and the driver name as extras.
        if (id == R.id.iv_bus_track) {
            ARouter.getInstance().build("/main/BusTrackActivity")
                    .withString("equ_no", equ_no)
                    .withString("name", tea_name)
                    .navigation();
        } else if (id == R.id.ll_driver_info) {
            // An empty phone does nothing, which matches the hidden phone row.
            if (!TextUtils.isEmpty(tea_phone)) {
                callPhone(tea_phone);
            }
        }
    }

    /**
     * 拨打电话
     *
     * @param phone
     */
    public void callPhone(String phone) { // 调用系统电话
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Cancelling stops further ticks, so the handler gets no more messages after the page is
        // gone.
        timer.cancel();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void showLocationData(MapLatLng data) {
        // Lat and lng arrive as strings. A non-numeric value makes parseDouble throw
        // NumberFormatException.
        double lat = Double.parseDouble(data.getLat());
        double lng = Double.parseDouble(data.getLng());
        // A success turns on the periodic re-query in the handler.
        isSwipeCard = true;
        showLocationMark(lat, lng, "校车当前位置");
    }

    @Override
    public void getLocationFail() {
        // A failure stops the periodic queries and shows a fixed fallback point with a fixed label
        // instead of the bus.
        isSwipeCard = false;
        showLocationMark(34.7522353493, 113.6665463448, "二七纪念塔");
    }

    @Override
    public void showBusTrackData(List<MapLatLng> data) {

    }
}
