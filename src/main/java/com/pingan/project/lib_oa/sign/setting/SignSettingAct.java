/*
 * Lets a user set the school's sign-in location: an attendance radius chosen from a list, plus a
 * place taken from a one-shot AMap fix, from a place picked in SelectPoiAct, or from the bean
 * passed in the intent. The radius is kept only as the text of the range field and is parsed back
 * by getRadius. The coordinates and address strings sit in fields that the location callback, the
 * picker result and the rename dialog all overwrite. Saving posts these values to
 * SchoolSign/save_sign_coordinate and, on success, finishes with result code 100.
 */
package com.pingan.project.lib_oa.sign.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.util.AMapUtil;
import com.pingan.project.lib_oa.bean.UserSignBean;

import java.util.LinkedHashMap;

public class SignSettingAct extends BaseAct {

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    private TextView mTvOaSelectContent;
    private TextView mTvOaLocationTitle;
    private TextView mTvOaLocationDes;
    private TextView mTvOaSettingLocation;
    private Button mBtnOaSave;
    /**
     * Existing setting read from the "SchoolLocationBean" extra; when it is null, the address
     * texts are filled from the device fix instead.
     */
    UserSignBean.SclInfoBean locationBean;


    //位置名称
    String mAddressTitle;
    //位置详细
    String mAddressDetail;
    //经度
    Double longitude;
    //纬度
    Double latitude;
    //保存用户当前定位经度
    Double mCurrentLong = 0d;
    //保存用户当前定位纬度
    Double mCurrentLat = 0d;

    /**
     * Position of the chosen radius entry, passed to the list dialog as its current position;
     * starts at 0.
     */
    int selectPos;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_sign_setting);
    }

    protected void initView() {
        setHeadTitle("签到设置");

        locationBean = getIntent().getParcelableExtra("SchoolLocationBean");
        TextView mTvOaSelectTitle = findViewById(R.id.tv_oa_select_title);
        mTvOaSelectContent = findViewById(R.id.tv_oa_select_content);
        mTvOaLocationTitle = findViewById(R.id.tv_poi_title);
        mTvOaLocationDes = findViewById(R.id.tv_poi_des);
        mTvOaSettingLocation = findViewById(R.id.tv_oa_add_info);
        mBtnOaSave = findViewById(R.id.btn_oa_save);
        mTvOaSelectTitle.setText("选择有效范围");
        mTvOaSettingLocation.setText("+ 添加办公地点");

        // getRadius only reads a radius from this text if it is digits followed by 米; any other
        // item text counts as no range chosen.
        mTvOaSelectContent.setOnClickListener(v -> OAUtil.showDialogCenterList(SignSettingAct.this, getResources().getStringArray(R.array.sign_location_radius), selectPos, (selectPos, item) -> {
            // The lambda parameter shadows the field, so the field is assigned through
            // SignSettingAct.this.
            SignSettingAct.this.selectPos = selectPos;

            mTvOaSelectContent.setText(item);
        }));

        mTvOaSettingLocation.setOnClickListener(v -> {

            int radius = getRadius();

            if (radius == 0) {
                T("请选择考勤范围");
            } else {
                // Both stay 0 until the listener gets a successful fix, so the picker only opens
                // around the device's current position.
                if (mCurrentLat != 0 && mCurrentLong != 0) {
                    // Request code 100 is the one onActivityResult matches.
                    startActivityForResult(new Intent(SignSettingAct.this, SelectPoiAct.class)
                                    .putExtra("latitude", mCurrentLat)
                                    .putExtra("radius", radius)
                                    .putExtra("longitude", mCurrentLong),
                            100);
                } else {
                    T("定位中。。。");
                }
            }
        });

        mBtnOaSave.setOnClickListener(v -> saveSignSetting());

        // initLocation must run first, because startLocation hands its options to the client that
        // initLocation creates.
        initLocation();
        startLocation();

        // When a fix arrives later, the listener replaces latitude and longitude but leaves these
        // address texts alone, because locationBean is set.
        if (locationBean != null) {

            mAddressTitle = locationBean.getAddress();
            mAddressDetail = locationBean.getFull_address();
            latitude = locationBean.getLat();
            longitude = locationBean.getLng();
            mTvOaLocationTitle.setText(mAddressTitle);
            mTvOaLocationDes.setText(mAddressDetail);

            // Written as number plus 米 so getRadius can read it back: a radius of 300 becomes
            // "300米", which parses to 300.
            mTvOaSelectContent.setText(locationBean.getRadius() + "米");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A pick is applied only when SelectPoiAct returns result code 200.
        if (requestCode == 100 && resultCode == 200) {
            if (data != null) {
                PoiItem poiItem = data.getParcelableExtra("PoiItem");
                latitude = poiItem.getLatLonPoint().getLatitude();
                longitude = poiItem.getLatLonPoint().getLongitude();
                mAddressTitle = poiItem.getTitle();
                mAddressDetail = poiItem.getSnippet();
                mTvOaLocationTitle.setText(mAddressTitle);
                mTvOaLocationDes.setText(mAddressDetail);

                // Lets the user rename the place. The lambda parameter shadows the field, so only
                // the title changes; the coordinates and the detail text stay as picked.
                OAUtil.showDialogEditList(SignSettingAct.this, poiItem, mAddressTitle -> {
                    SignSettingAct.this.mAddressTitle = mAddressTitle;

                    mTvOaLocationTitle.setText(mAddressTitle);

                });

            }
        }
    }

    /**
     * Drops the last character of the range text: "500米" gives "500" and then 500. Empty text,
     * text without 米, or a non-digit remainder gives 0, which callers treat as no range chosen.
     */
    private int getRadius() {
        String trim = mTvOaSelectContent.getText().toString().trim();
        if (!TextUtils.isEmpty(trim) && trim.contains("米")) {
            String radius = trim.substring(0, trim.length() - 1);

            if (TextUtils.isDigitsOnly(radius)) {
                return Integer.parseInt(radius);
            }
        }

        return 0;
    }

    /**
     * Returns null when there is no role bean, in which case scl_id is posted with a null value.
     */
    private String getSchool() {
        UserRoleBean userRoleBean = getUserRoleBean();
        return userRoleBean == null ? null : userRoleBean.getScl_id();
    }

    /**
     * Handles the fix from the one-shot client. A result with a non-zero error code is ignored, so
     * the coordinates stay null or keep the bean's values.
     */
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    // Caches the fix's city code in preferences under "LocationCityCode".
                    PreferencesUtils.putString(SignSettingAct.this, "LocationCityCode", location.getCityCode());

                    if (locationBean == null) {

                        mAddressTitle = location.getStreet();
                        mAddressDetail = location.getAddress();
                        mTvOaLocationTitle.setText(mAddressTitle);
                        mTvOaLocationDes.setText(mAddressDetail);
                    }

                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // These copies only gate the place picker; latitude and longitude may later be
                    // overwritten by a picked place.
                    mCurrentLat = latitude;
                    mCurrentLong = longitude;
                }
            }
        }
    };

    /**
     * 初始化定位
     *
     */
    private void initLocation() {
        //初始化client
        mLocationClient = AMapUtil.newLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        //声明AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //定位参数
        mLocationOption.setOnceLocation(true);
        // Only one fix is requested, so the coordinates do not follow the user after the first
        // result.
        mLocationOption.setOnceLocationLatest(true);
    }

    /**
     * 开始定位
     *
     */
    private void startLocation() {

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 停止定位
     *
     */
    private void stopLocation() {
        //停止定位后，本地定位服务并不会被销毁
        mLocationClient.stopLocation();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs after super.onCreate and starts the location request.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is stopped and then destroyed; it exists because onCreate ran initView.
        stopLocation();//停止定位
        //销毁定位客户端
        mLocationClient.onDestroy();
    }

    /**
     * Checks in order: first a radius must be chosen, then coordinates must exist. Either failure
     * shows a toast and sends nothing.
     */
    private void saveSignSetting() {
        int radius = getRadius();
        if (radius == 0) {
            T("请选择考勤范围");
        } else if (latitude == null || longitude == null) {
            T("定位中。。。");
        } else {
            // LinkedHashMap keeps the parameters in insertion order.
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("scl_id", getSchool());
            params.put("lat", String.valueOf(latitude));
            params.put("lng", String.valueOf(longitude));
            params.put("radius", String.valueOf(radius));
            params.put("address", mAddressTitle);
            params.put("full_address", mAddressDetail);
            HttpUtil.getInstance().getRemoteData("SchoolSign/save_sign_coordinate",
                    params, new NetCallBack() {
                        @Override
                        public void onBefore() {
                            showLoading();
                        }

                        @Override
                        public void onUnify() {
                            hideLoading();
                        }

                        @Override
                        public void onFailure(int code, String errorMsg, String msg) {
                            OAUtil.checkNetResult(SignSettingAct.this, code, errorMsg);
                        }

                        @Override
                        public void onSuccess(String result, String message) {
                            // Result code 100 is set only after the server reports success.
                            setResult(100);
                            finish();

                        }
                    });

        }
    }


}
