/*
 * Replays a bus's recorded route. It fetches the track for equ_no, fits the camera to the points,
 * and moves a SmoothMoveMarker car along them while drawing the path behind it. The start, pause
 * and stop buttons switch mMarkerStatus between START_STATUS and MOVE_STATUS and start or stop the
 * car. Stop also wipes the map and rebuilds the car from routePoints. canClick is cleared when no
 * usable track came back, and isFinish keeps the move listener from drawing after stop or destroy.
 */
package com.pingan.project.pajx.teacher.schoolbus.map;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.MapLatLng;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Describe 轨迹页
 */
@Route(path = "/main/BusTrackActivity")
public class BusTrackActivity extends BaseMvpAct<MapPresenter, IMapView> implements IMapView, View.OnClickListener {

    private MapView mapView;
    private AMap aMap;
    private Marker mLocationMarker;
    private SmoothMoveMarker moveMarker;
    /**
     * The last point where the car was drawn. Each move callback draws a segment from here to the
     * car's new position and then moves this forward.
     */
    private LatLng oldLatLng;
    private String equ_no;
    private TextView tvStart, tvPause, tvStop;
    /**
     * START_STATUS while the car is idle or paused, MOVE_STATUS while it runs. onClick switches
     * between the two.
     */
    private int mMarkerStatus = START_STATUS;

    //开始移动
    private final static int START_STATUS = 0;
    //移动中
    private final static int MOVE_STATUS = 1;
    //暂停中
    private final static int PAUSE_STATUS = 2;
    //结束
    private final static int FINISH_STATUS = 3;

    /**
     * While true, the move listener draws nothing. Stop and onDestroy set it; start and pause
     * clear it.
     */
    private boolean isFinish = false;
    /**
     * Cleared when the track is missing or too short. Start and stop then only show a message,
     * because no moveMarker has been built.
     */
    private boolean canClick = true;

    @Override
    protected MapPresenter initPresenter() {
        return new MapPresenter();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // equ_no is the only extra this page reads; it is sent with the track request.
        equ_no = getIntent().getStringExtra("equ_no");
    }

    private void addPolylineInPlayGround(LatLng start, LatLng to) {
        aMap.addPolyline(new PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture))
                .add(start, to).useGradient(true).width(18));
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_bus_track);
    }

    @Override
    protected void handleInstanceState(Bundle savedInstanceState) {
        super.handleInstanceState(savedInstanceState);
        // The MapView must get onCreate with the saved state before it draws.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();

        setHeadTitle("校车轨迹");
        tvStart = (TextView) findViewById(R.id.tv_start);
        tvPause = (TextView) findViewById(R.id.tv_pause);
        tvStop = (TextView) findViewById(R.id.tv_stop);
        initMap(); //初始化地图资源
        // Requested after initMap because both showBusTrackData and getLocationFail draw on aMap.
        getBusTrack();
        tvStart.setOnClickListener(this);
        tvPause.setOnClickListener(this);
        tvStop.setOnClickListener(this);
    }

    /**
     * 获取校车经过轨迹
     */
    private void getBusTrack() {
        // Sends only equ_no. The presenter answers through showBusTrackData or, on failure,
        // getLocationFail.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("equ_no", equ_no);
        mPresenter.getTrack(map);
    }

    /**
     * 实例化地图资源
     */
    private void initMap() {
        // mapView is assigned here, so every lifecycle forward to it depends on initMap having
        // run.
        mapView = (MapView) findViewById(R.id.map_view);
        if (aMap == null) {
            aMap = mapView.getMap();
            //隐藏缩放按钮
            aMap.getUiSettings().setZoomControlsEnabled(false);// 设置是否允许显示缩放按钮
        }
    }

    /**
     * The parsed track, kept so that stop can rebuild the car from the same points. initMoveMarker
     * writes one entry back in place.
     */
    List<LatLng> routePoints;

    @Override
    public void showBusTrackData(List<MapLatLng> data) {
        // A track of fewer than two points shows the fallback marker instead of a route and disables start and stop.
        if (data.size() < 2) {
            canClick = false;
            showLocationMark(34.7522353493, 113.6665463448, "二七纪念塔");
            return;
        }
        routePoints = new ArrayList<>();
        if (data != null && data.size() > 1) {
            // Each entry's lat and lng strings are parsed in order. The first entry also seeds
            // oldLatLng and snaps the camera there at zoom 18.
            for (int i = 0; i < data.size(); i++) {
                MapLatLng mapLatLng = data.get(i);
                double lat = Double.parseDouble(mapLatLng.getLat());
                double lng = Double.parseDouble(mapLatLng.getLng());
                routePoints.add(new LatLng(lat, lng));
                if (i == 0) {
                    oldLatLng = new LatLng(lat, lng);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 18));
                }
            }
            // At least two points reach this call because of the early return above.
            initMoveMarker(routePoints);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showLocationMark(double lat, double lng, String msg) {
        if (mLocationMarker != null) mLocationMarker.remove();
        LatLng startPoint = new LatLng(lat, lng);
        MarkerOptions markerOption = new MarkerOptions();

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_small);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        markerOption.position(startPoint).icon(bitmapDescriptor);
        mLocationMarker = aMap.addMarker(markerOption);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startPoint, 18));
    }


    private void initMoveMarker(List<LatLng> routePoints) {
        // Every route point goes into the bounds. The first camera move then shows the whole route
        // before the camera closes in on the car.
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (LatLng point : routePoints) {
            boundsBuilder.include(point);
        }
        LatLngBounds bounds = boundsBuilder.build();
        // 移动地图，所有marker自适应显示。LatLngBounds与地图边缘100像素的填充区域
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));


        // 构建 SmoothMoveMarker 对象
        moveMarker = new SmoothMoveMarker(aMap);
        // 设置 MovingPoint 的 图标
        moveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.car));

        // calShortestDistancePoint returns an index into the route and the nearest point there.
        // That index is set to drivePoint, and the part of the list from it onward is the path the
        // car travels. Because drivePoint is the first route point, the car starts at the route's
        // start.
        LatLng drivePoint = routePoints.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(routePoints, drivePoint);
        routePoints.set(pair.first, drivePoint);
        List<LatLng> subList = routePoints.subList(pair.first, routePoints.size());
        // 指定 MovingPoint 的 位置
        moveMarker.setPosition(drivePoint);
        // The camera is then sent to the car's start at zoom 18.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(drivePoint, 18));

        // 设置 MovingPoint 的 运动轨迹 点
        moveMarker.setPoints(subList);

        // 设置 MovingPoint 的 总体移动时间（秒）
        moveMarker.setTotalDuration(60);

        // 设置 MoveListener 来进行 移动过程中的 过程监听
        moveMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
            @Override
            public void move(double v) {
                Log.i("MY", "distance:  " + v);
                runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        // Skipped once stop or destroy has set isFinish, so a late callback draws
                        // nothing on the cleared map.
                        if (!isFinish) {
                            LatLng latLng = moveMarker.getPosition();

                            // Each callback adds one segment, so the path grows behind the car.
                            // For example, callbacks at B and then C, starting from A, add A to B
                            // and then B to C.
                            addPolylineInPlayGround(oldLatLng, latLng);//绘制路径

                            oldLatLng = latLng;

                            // The camera follows the car at zoom 18 on every callback.
                            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
                        }
                    }
                });
            }
        });
    }

    /**
     * Draws one textured gradient polyline through every point of list in order.
     */
    private void addPolylineInPlayGround(List<LatLng> list) {
        aMap.addPolyline(new PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture))
                .addAll(list).useGradient(true).width(18));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_start) {
            // Without a track there is no moveMarker, so the click only shows a message.
            if (!canClick) {
                T("未查询到相关轨迹信息");
                return;
            }
            tvPause.setSelected(false);
            tvStop.setSelected(false);
            // The start button toggles. From idle it starts the move and shows the started
            // background. While moving it stops the move and shows the paused background.
            if (mMarkerStatus == START_STATUS) {
                tvStart.setBackground(mContext.getDrawable(R.drawable.bus_track_started));
                mMarkerStatus = MOVE_STATUS;
                moveMarker.startSmoothMove();
            } else if (mMarkerStatus == MOVE_STATUS) {
                tvStart.setBackground(mContext.getDrawable(R.drawable.bus_track_paused));
                mMarkerStatus = START_STATUS;
                moveMarker.stopMove();
            }
            // Clearing isFinish lets the move listener draw again after a stop.
            isFinish = false;
            return;
        } else if (id == R.id.tv_pause) {
            tvStart.setSelected(false);
            tvStop.setSelected(false);
            // Pause acts only while moving. It stops the car and returns the status to
            // START_STATUS, so the next start press calls startSmoothMove again.
            if (mMarkerStatus == MOVE_STATUS) {
                tvPause.setSelected(true);
                mMarkerStatus = START_STATUS;
                moveMarker.stopMove();
            } else {
                tvPause.setSelected(false);
            }
            isFinish = false;
        } else if (id == R.id.tv_stop) {
            if (!canClick) {
                T("未查询到相关轨迹信息");
                return;
            }
            tvStart.setSelected(false);
            tvPause.setSelected(false);
            if (mMarkerStatus == START_STATUS || mMarkerStatus == MOVE_STATUS) {
                // Stop destroys the car, clears every overlay including the drawn path, and builds
                // a fresh car at the route's start.
                tvStop.setSelected(true);
                tvStart.setBackground(mContext.getDrawable(R.drawable.bus_track_start_normal));
                mMarkerStatus = START_STATUS;
                moveMarker.stopMove();
                moveMarker.destroy();
                // Reset before the rebuild so the next segment starts at the route's first point,
                // not where the car stopped.
                oldLatLng = routePoints.get(0);
                //清除之前绘制的轨迹
                aMap.clear();
                aMap.reloadMap();

                // routePoints is reused as is; the entry at the found index already holds the
                // first point from the previous call.
                initMoveMarker(routePoints);
                // Set after the rebuild so no callback draws until start is pressed again.
                isFinish = true;
            } else {
                tvStop.setSelected(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Set first so any pending move callback draws nothing while the car and map are torn
        // down.
        isFinish = true;
        if (moveMarker != null) {
            // The car is stopped and destroyed before the MapView it draws on.
            moveMarker.stopMove();
            moveMarker.destroy();
        }
        super.onDestroy();
        mapView.onDestroy();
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

    }

    @Override
    public void getLocationFail() {
        // A failed track request disables start and stop and shows the fixed fallback point.
        canClick = false;
        showLocationMark(34.7522353493, 113.6665463448, "二七纪念塔");
    }

}
