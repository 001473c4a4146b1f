/*
 * Drives the daily sign-in screen: it fetches the user's sign count and the school's coordinates
 * and radius from the server, and in parallel takes one location fix for the device. Both replies
 * fill the same Bundle and go through the isLocOrDataComplete latch; the one that arrives second
 * calls computePoint1AndPoint2. That method measures the distance between the two points, sets the
 * button to a normal or field sign-in and enables it. The button opens SignRemarkAct with the
 * bundle, and a result code of 100 reloads the data and tells the host activity. The location
 * client is started in initView and onStart, stopped in onStop and released in onDestroy.
 */
package com.pingan.project.lib_oa.sign;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.CommonUtil;
import com.pingan.project.lib_oa.OADateUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.util.AMapUtil;
import com.pingan.project.lib_oa.bean.UserSignBean;
import com.pingan.project.lib_oa.sign.setting.SignSettingAct;
import com.pingan.project.lib_oa.sign.tabsign.view.MyDigitalClock;

import java.util.LinkedHashMap;

public class TabSignFragment extends BaseFragment {

    private TextView tv_time;
    private TextView tv_area;
    private TextView tv_title;
    private TextView tv_sign_status1;
    private TextView tv_sign_status2;
    private LinearLayout ll_bg_orange;
    private String currentYMD;
    private String currentYMD2;
    /**
     * Extras for SignRemarkAct, written by both the server reply and the location fix.
     */
    private Bundle bundle = new Bundle();
    /**
     * Two-arrival latch: the first of the server reply and the location fix sets it to true, and
     * the second calls computePoint1AndPoint2, which sets it back to false.
     */
    private boolean isLocOrDataComplete = false;
    private CoordinateConverter coordinateConverter;
    private String scl_id;
    private ProgressDialog progressDialog;
    private MyDigitalClock my_digitalClock;
    private String uid;

    /**
     * Compares the distance between the school (dPoint1) and the device (dPoint2) with v_radius;
     * with a radius of 200 and a distance of 150.3 the button turns orange and reads "签到", and
     * above 200 it turns green and reads "外勤签到".
     */
    private void computePoint1AndPoint2() {
        // Before initLocation has built the converter, the distance is taken as 0, which counts as
        // inside the radius.
        float meter = Math.abs(coordinateConverter!=null ?coordinateConverter.calculateLineDistance(dPoint1, dPoint2):0);
        // The float passes through a string and is parsed back as a double before the comparison.
        String s = meter + "";
        if(Double.parseDouble(s) <= v_radius){
            ll_bg_orange.setBackgroundResource(R.drawable.shape_sign_circle_orange);
            tv_title.setText("签到");
        }else {
            ll_bg_orange.setBackgroundResource(R.drawable.shape_sign_circle_green);
            tv_title.setText("外勤签到");
        }
        // The button was disabled in initView and first becomes usable here, once both points are
        // known.
        ll_bg_orange.setEnabled(true);
        // Resetting the latch means a later single arrival only sets it again; the following one
        // then recomputes.
        isLocOrDataComplete = false;
    }

    @Override
    protected boolean getIsShowBackView() {
        return true;
    }

    @Override
    public String setTag() {
        return "TabSignFragment";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_sign;
    }

    @Override
    protected void initView(View view) {
        setHeadTitle("签到");
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_area = (TextView) view.findViewById(R.id.tv_area);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_sign_status1 = (TextView) view.findViewById(R.id.tv_sign_status1);
        tv_sign_status2 = (TextView) view.findViewById(R.id.tv_sign_status2);
        my_digitalClock = (MyDigitalClock) view.findViewById(R.id.my_digitalClock);
        ll_bg_orange = (LinearLayout) view.findViewById(R.id.ll_bg_orange);
        ll_bg_orange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SignRemarkAct.class);
                intent.putExtras(bundle);
                // Request code 100; the reply is read in onActivityResult.
                startActivityForResult(intent, 100);
            }
        });
        ll_bg_orange.setEnabled(false);
        initTime();//初始化时间
        initLocation();//初始化地图位置
        startLocation();//开始定位
        initData();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked; a value of 100 reloads the sign info and sends
        // "sign_count_changed" to the host activity.
        if(resultCode == 100){
            initData();
            callBackAct.sendMessage("sign_count_changed");
        }
    }

    /**
     * Loads the user's sign info for today, using the school id, the date and the user id; either
     * id stays null when its bean is missing.
     */
    private void initData() {
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean != null) {
            scl_id = userRoleBean.getScl_id();
        }
        UserInfoBean userInfoBean = getUserInfoBean();
        if (userInfoBean != null) {
            uid = userInfoBean.getUid();
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", scl_id);
        map.put("sign_date", currentYMD2);
        map.put("target_uid", uid);
        HttpUtil.getInstance().getRemoteData("SchoolSign/get_user_sign_info", map,
                new NetCallBack() {
                    @Override
                    public void onBefore() {
                        showLoading();
                    }

                    @Override
                    public void onUnify() {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String msg, String obj) {
                        try {
                            UserSignBean bean = new Gson().fromJson(obj, UserSignBean.class);
                            // A count of 0 shows only the "not signed yet" line, and any other
                            // count shows only the "signed N times" line.
                            if (bean.getSign_count() == 0) {
                                tv_sign_status1.setVisibility(View.VISIBLE);
                                tv_sign_status2.setVisibility(View.GONE);
                                tv_sign_status1.setText("今日你还未签到");
                            } else {
                                tv_sign_status1.setVisibility(View.GONE);
                                tv_sign_status2.setVisibility(View.VISIBLE);
                                tv_sign_status2.setText("今日你已签到" + bean.getSign_count() + "次");
                            }

                            // The school info reaches the host activity before the manager check,
                            // so it is passed on even when the screen then closes.
                            onLocationInfo(bean.getScl_info());

                            // A school without a place (longitude or latitude 0) sends managers
                            // to settings. The return skips setting the radius and the bundle.
                            if(CommonUtil.isManager(mContext) && (bean.getScl_info().getLng() == 0  || bean.getScl_info().getLat() == 0)){
                                Intent intent = new Intent(mContext, SignSettingAct.class);
                                startActivity(intent);
                                if(getActivity()!=null){
                                    getActivity().finish();
                                }
                                return;
                            }
                            // The radius and the school point are set only after the manager check
                            // has passed.
                            v_radius = bean.getScl_info().getRadius();
                            dPoint1.setLatitude(bean.getScl_info().getLat());
                            dPoint1.setLongitude(bean.getScl_info().getLng());
                            // Same latch step as in the location listener.
                            if(isLocOrDataComplete){
                                computePoint1AndPoint2();
                            }else {
                                isLocOrDataComplete = true;
                            }
                            // The bundle keeps the device coordinates and address from the last
                            // fix; each new fix overwrites them with its own.
                            bundle.putString("scl_id", scl_id);
                            bundle.putString("longitude", dPoint2.getLongitude() + "");
                            bundle.putString("latitude",  dPoint2.getLatitude() + "");
                            bundle.putString("currentYMD", currentYMD);
                            bundle.putString("address", tv_area.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, String obj) {
                        // Shows the server's message.
                        T(msg);
                    }
                });
    }

    private CallBackAct callBackAct;
    /**
     * The host activity must implement this; onAttach casts getActivity() to it.
     */
    public interface CallBackAct {
       void getLocationInfo(UserSignBean.SclInfoBean bean);
       void sendMessage(String message);
    }

    /**
     * Sign-in radius from the server, compared with the calculateLineDistance result.
     */
    private double v_radius;
    /**
     * dPoint1 holds the school position and dPoint2 the device position; both stay at 0,0 until
     * their reply arrives.
     */
    private DPoint dPoint1 = new DPoint();
    private DPoint dPoint2 = new DPoint();
    private AMapLocationClient locationClient = null;
    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 201;
    /**
     * 初始化定位
     */
    private void initLocation() {
        // 初始化client
        locationClient = AMapUtil.newLocationClient(mContext.getApplicationContext());
        // 设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // Used only for the distance in computePoint1AndPoint2.
        coordinateConverter = new CoordinateConverter(mContext);
    }

    /**
     * Needs initLocation to have created locationClient first.
     */
    private void startLocation(){
        // 开始定位
        locationClient.startLocation();
    }
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check and reset mean a second call does nothing.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    private void initTime() {
        // currentYMD is shown on screen and put into the bundle, and currentYMD2 is sent as
        // sign_date.
        currentYMD = OADateUtil.getCurrentYMD();
        currentYMD2  = OADateUtil.getCurrentYMD2();
        tv_time.setText(currentYMD);
    }

    /**
     * 默认的定位参数
     *
     */
    private AMapLocationClientOption getDefaultOption() {
        // One high-accuracy fix with a reverse-geocoded address, a 20000 ms network timeout and
        // the location cache turned off.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//不优先使用gps
        mOption.setHttpTimeOut(20000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(true);//单次定位
        mOption.setOnceLocationLatest(true);//等待wifi刷新
        // A static setter, so the protocol is set on the class rather than on mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(false); //不使用缓存定位
        return mOption;
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location is ignored with no message.
            if (null != location) {
                int errorCode = location.getErrorCode();
                int locationType = location.getLocationType();
                // On success the address label, dPoint2 and the bundle take this fix's values, and
                // the latch moves on by one step.
                if (errorCode == 0) {
                    //定位成功回调信息，设置相关消息
                    double longitude = location.getLongitude();
                    double latitude = location.getLatitude();
                    String address = location.getAddress();
                    tv_area.setText(address);
                    dPoint2.setLongitude(longitude);
                    dPoint2.setLatitude(latitude);
                    if(isLocOrDataComplete){
                        computePoint1AndPoint2();
                    }else {
                        isLocOrDataComplete = true;
                    }
                    bundle.putString("scl_id", scl_id);
                    bundle.putString("longitude", longitude+"");
                    bundle.putString("latitude", latitude+"");
                    bundle.putString("currentYMD", currentYMD);
                    bundle.putString("address", address);
                } else if (errorCode == 7) {
                    T("key鉴权失败");
                } else if (errorCode == 12) {
                    T("请开启定位权限");
                }else if (errorCode == 13) {
                    T("请开启定位权限");
                    new AlertDialog.Builder(mContext).setMessage("定位失败，请开启定位权限").setPositiveButton("确定",null).show();
                }else {
                    T(location.getErrorInfo());
                }
            }
        }
    };

    /**
     * Does nothing when no host callback is attached.
     */
    private void onLocationInfo(UserSignBean.SclInfoBean info) {
        if(callBackAct!=null){
            callBackAct.getLocationInfo(info);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity becomes the callback used by onActivityResult and onLocationInfo.
        callBackAct = (CallBackAct) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client when the fragment is destroyed.
        destroyLocation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped while the client is null or already running; after onStop it starts again,
        // asking for one new fix.
        if (locationClient != null && !locationClient.isStarted()) {
            startLocation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops location updates while the fragment is not visible.
        stopLocation();
    }
}
