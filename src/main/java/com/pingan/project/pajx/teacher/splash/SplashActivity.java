/*
 * Runs the launch screen. It registers push services, fetches and stores an RSA public key, and
 * asks for runtime permissions before deciding where the user goes next. After permissions,
 * getData requests ad settings while countHandler waits one second and calls countNum, which
 * either shows a time-limited ad with a countdown or calls turn at once. turn routes to the guide,
 * to login, or to a login check whose success loads the app function list and opens MainActivity.
 * splashBean, countDownTimer and continueCount are shared by network callbacks, the handler,
 * clicks and onDestroy, so the paths that leave while an ad shows first cancel the timer and clear
 * continueCount.
 */
package com.pingan.project.pajx.teacher.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.pingan.project.lib_comm.AppConstant;
import com.pingan.project.lib_comm.base.AgentWebActivity;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.base.BaseApp;
import com.pingan.project.lib_comm.bean.SplashBean;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;
import com.pingan.project.lib_comm.utils.PermissionUtil.PermissionDataBean;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_login.LoginAct;
import com.pingan.project.pajx.teacher.MainActivity;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.guide.GuideActivity;
import com.pingan.project.pajx.teacher.push.LGTIntentService;
import com.pingan.project.pajx.teacher.push.LGTPushService;
import com.squareup.picasso.Picasso;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseAct implements View.OnClickListener {

    /**
     * Built in getData only when the guide has already been seen; it counts down the ad display
     * time and calls turn when it finishes.
     */
    private CountDownTimer countDownTimer;
    private LinearLayout layoutSkip;
    private TextView tvSecond;
    private FrameLayout flAd;
    private ImageView ivAdvertising;
    private ImageView ivLogo;
    /**
     * Counts handler messages; countNum acts only on the first one, when this becomes 1.
     */
    private int timeCount = 0;
    private String pic_url;
    private String adUrl;
    private String title;
    /**
     * Keeps countHandler rescheduling itself every second; each branch countNum takes on its first
     * tick clears it, and the ad and skip clicks clear it too.
     */
    private boolean continueCount = true;
    /**
     * Starts as an empty bean so countNum has something to read if the ad request has not answered
     * within the first second; getData replaces it on a parsed response.
     */
    private SplashBean splashBean = new SplashBean();

    /**
     * Each message runs countNum and, while continueCount holds, queues the next message one
     * second later; the -1 only tags the message.
     */
    @SuppressLint("HandlerLeak")
    Handler countHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            countNum();
            if (continueCount
                    ) {
                countHandler.sendMessageDelayed(countHandler.obtainMessage(-1), 1000);
            }

        }
    };

    /**
     * Decides on the first tick between showing an ad and leaving at once.
     */
    private void countNum() {
        timeCount++;

        if (timeCount == 1) {
            // Connectivity is checked at tick time, one second after scheduling, not at launch.
            if (!NetworkUtils.isConnected()) {
                continueCount = false;
                turn();
                return;
            }
            // Ads are used only when enable_ad is 1 and the ad list is not empty.
            if (splashBean.getEnable_ad() != 1 || splashBean.getAd_list().size() == 0) {
                continueCount = false;
                turn();
                return;
            }
            boolean adFound = false;
            for (SplashBean.AdListBean adListBean : splashBean.getAd_list()
                    ) {
                // Current time in seconds, compared with each ad's start and end times, which are
                // parsed as whole numbers.
                long l = System.currentTimeMillis();
                l /= 1000;
                long sta = Long.parseLong(adListBean.getStart_time());
                long end = Long.parseLong(adListBean.getEnd_time());
                // The window is open at both ends: with start 100 and end 200, a current time of
                // 150 shows the ad but 100 or 200 does not. The first ad whose window matches
                // wins.
                if (sta < l && l < end) {
                    pic_url = adListBean.getPic_url();
                    adUrl = adListBean.getRedirect_url();
                    title = adListBean.getTitle();
                    adFound = true;
                    break;
                }
            }
            if (adFound) {
                continueCount = false;
                // Starting the timer here relies on getData having built it, which it does only
                // when the guide was already seen; first-visit users were sent to the guide before
                // any tick was scheduled.
                countDownTimer.start();
                // Swaps the logo for the ad area and reveals the skip button that onCreate hid.
                ivLogo.setVisibility(View.GONE);
                flAd.setVisibility(View.VISIBLE);
                layoutSkip.setVisibility(View.VISIBLE);

                setAdImg();
            } else {
                continueCount = false;
                turn();
            }
        }
    }

    /**
     * Fetches the functions enabled for the user's school, sending a null scl_id when no role is
     * stored. Failure hands off to startToLogin.
     */
    private void httpGetFunction() {
        UserRoleBean roleBean = getUserRoleBean();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("scl_id", roleBean == null ? null : roleBean.getScl_id());

        HttpUtil.getInstance().getRemoteData("Pajx/get_app_functions", params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int i, String s, String s1) {
                startToLogin();
            }

            @Override
            public void onSuccess(String s, String s1) {
                try {
                    // The data part of the response is stored as-is under AppFunctionList;
                    // MainActivity opens and the splash finishes only if the write does not throw.
                    PreferencesUtils.putString(SplashActivity.this, "AppFunctionList", s1);
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });


    }

    /**
     * From Android 6 on, permissions are requested first. Older versions run here the same steps
     * onRequestSuccess runs: start the ad request, then either open the guide or schedule the
     * first count tick one second later.
     */
    private void initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionArray(new PermissionDataBean[]{
                    new PermissionDataBean(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0, "保存文件需要存储功能！！！！"),
                    new PermissionDataBean(Manifest.permission.CALL_PHONE, 1, "需要打电话！！！！"),
                    new PermissionDataBean(Manifest.permission.ACCESS_FINE_LOCATION, 2, "需要定位！！！！"),
                    new PermissionDataBean(Manifest.permission.RECEIVE_SMS, 4, "邀请功能需要"),
                    new PermissionDataBean(Manifest.permission.CAMERA, 5, "选择照片"),
            });
        } else {
            getData();
            if (PreferencesUtils.getBoolean(this, AppConstant.PREFERENCES_FIRST_VISIT_GUIDE, true))
                toGuide();
            else
                countHandler.sendMessageDelayed(countHandler.obtainMessage(-1), 1000);
        }
    }

    /**
     * Fetches the server's RSA public key in PEM form and stores only its body under RSA_KEY.
     * Request failures and JSON errors write nothing, leaving any earlier stored key in place.
     */
    private void loadRSAKey() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        HttpUtil.getInstance().getRemoteData("Com/get_rsa_pubkey", map, new NetCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onFailure(int code, String msg, String s) {

            }

            @Override
            public void onSuccess(String msg, String data) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    String key = jsonObject.getString("rsa_pubkey");
                    Log.e("RCW", "key=" + key);
                    // The body runs from the end of the BEGIN marker up to the start of the END
                    // marker.
                    int endIndex = key.indexOf("-----END PUBLIC KEY-----");
                    String temp = key;
                    // 26 为 "-----BEGIN PUBLIC KEY-----" 的长度
                    String newKey = temp.substring(26, endIndex);
                    // Line breaks, tabs and spaces are stripped so the stored key is one
                    // continuous string.
                    newKey = newKey.replaceAll("\n", "");
                    newKey = newKey.replaceAll("\r", "");
                    newKey = newKey.replaceAll("\t", "");
                    newKey = newKey.replaceAll(" ", "");
                    PreferencesUtils.putString(BaseApp.getContext(), "RSA_KEY", newKey);
                    Log.e("RCW", "rsa_key=" + newKey);
                } catch (
                        JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUnify() {

            }
        });
    }

    /**
     * Blanks the stored user and role before opening the guide, so a later turn finds no user and
     * goes to login rather than checkLogin.
     */
    private void toGuide() {
        PreferencesUtils.putString(this, "PREFERENCES_MAIN_USER", "");
        PreferencesUtils.putString(this, "PREFERENCES_MAIN_USER_ROLE", "");
        startActivity(new Intent(mContext, GuideActivity.class));
        finish();
    }

    private void toLogin() {
        startActivity(new Intent(mContext, LoginAct.class));
        finish();
    }

    /**
     * The first-visit flag is read with a default of true, so a missing value counts as a first
     * visit and goes to the guide. Otherwise an empty stored user goes to login, and a stored one
     * is verified by checkLogin.
     */
    private void turn() {

        if (PreferencesUtils.getBoolean(this, AppConstant.PREFERENCES_FIRST_VISIT_GUIDE, true))
            toGuide();
        else {
            String value = PreferencesUtils.getString(this, "PREFERENCES_MAIN_USER");
            if (TextUtils.isEmpty(value))
                toLogin();
            else
                checkLogin();
        }

    }

    /**
     * Verifies the stored session with the server. On success, the returned user info replaces the
     * user_info part of the stored UserBean, which is saved before the function list is loaded. A
     * request failure or any error while parsing or saving sends the user to login.
     */
    public void checkLogin() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        HttpUtil.getInstance().getRemoteData("Auth/check_login", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int i, String s, String s1) {
                toLogin();
            }

            @Override
            public void onSuccess(String s, String s1) {
                try {
                    UserInfoBean userInfoBean = new Gson().fromJson(s1, UserInfoBean.class);
                    UserBean userBean = getUserBean();
                    userBean.setUser_info(userInfoBean);
                    PreferencesUtils.putString(SplashActivity.this, "PREFERENCES_MAIN_USER", new Gson().toJson(userBean));
                    httpGetFunction();
                } catch (Exception e) {
                    e.printStackTrace();
                    toLogin();
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }


    /**
     * Requests the ads for position 1. Request failures are ignored, leaving splashBean as it was
     * and no timer built.
     */
    public void getData() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("position", "1");
        HttpUtil.getInstance().getRemoteData("Ad/get_ad", map, new NetCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onFailure(int code, String msg, String s) {

            }

            @Override
            public void onSuccess(String msg, String data) {
                try {
                    // If parsing throws, the assignment does not happen, so both splashBean and
                    // countDownTimer keep their earlier values.
                    splashBean = new Gson().fromJson(data, SplashBean.class);
                    if (!PreferencesUtils.getBoolean(SplashActivity.this, AppConstant.PREFERENCES_FIRST_VISIT_GUIDE, true)) {
                        // The extra 400 ms keeps the first tick at the full count. With ad_time 3
                        // the timer runs 3400 ms, ticks show 3s, 2s and 1s, and onFinish shows 0s
                        // and calls turn.
                        countDownTimer = new CountDownTimer(splashBean.getAd_time() * 1000 + 400, 1000) {

                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onFinish() {
                                tvSecond.setText("0s");
                                turn();
                            }

                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onTick(long l) {
                                // Integer division truncates, so 2400 ms remaining shows as 2s.
                                tvSecond.setText(l / 1000 + "s");
                            }
                        };
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onUnify() {

            }
        });
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_splash);
    }


    /**
     * Tapping the ad leaves only when a redirect URL was found. The CORE_TYPE preference picks the
     * web screen: 1 opens X5WebViewActivity, 0 opens WebViewActivity, and any other value opens
     * AgentWebActivity, each given the ad title and URL.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_advertising) {
            if (!TextUtils.isEmpty(adUrl)) {
                countDownTimer.cancel();
                continueCount = false;
                Intent intent;
                int type = PreferencesUtils.getInt(mContext, "CORE_TYPE");
                if (type == 1) {//x5内核
                    intent = new Intent(SplashActivity.this, X5WebViewActivity.class);
                } else if (type == 0) {
                    intent = new Intent(SplashActivity.this, WebViewActivity.class);
                } else {
                    intent = new Intent(SplashActivity.this, AgentWebActivity.class);
                }
                intent.putExtra("title", title);
                intent.putExtra("url", adUrl);
                startActivity(intent);
                finish();
            }
        } else if (id == R.id.layout_skip) {
            // Skip stops both the countdown and the counting loop before calling turn, so neither
            // can call turn a second time.
            countDownTimer.cancel();
            continueCount = false;
            turn();
        }

    }

    /**
     * On API 21 and up the window is adjusted before super.onCreate so content lays out behind a
     * transparent status bar; fullscreen is then forced after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //添加Flag把状态栏设为可绘制模式，这个flag在5.0即LOLLIPOP出现
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Push services are registered with the application context rather than this short-lived
        // activity.
        PushManager.getInstance().initialize(this.getApplicationContext(), LGTPushService.class);
        // LGTIntentService 为自定义的推送服务事件接收类
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), LGTIntentService.class);

        tvSecond = (TextView) findViewById(R.id.tv_second);
        layoutSkip = (LinearLayout) findViewById(R.id.layout_skip);
        flAd = (FrameLayout) findViewById(R.id.fl_ad);
        ivAdvertising = (ImageView) findViewById(R.id.iv_advertising);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        layoutSkip.setOnClickListener(this);
        ivAdvertising.setOnClickListener(this);
        // The skip button stays hidden until countNum finds an ad to show.
        layoutSkip.setVisibility(View.INVISIBLE);
        // The key request runs on its own; neither the permission flow nor the ad flow waits for
        // it.
        loadRSAKey();
        initPermission();
    }

    @Override
    protected void onDestroy() {
        // Removes pending count messages and stops the timer so neither countNum nor turn runs
        // after the activity is gone.
        countHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Runs the same steps as the pre-Android 6 branch of initPermission, from this permission
     * callback.
     */
    @Override
    protected void onRequestSuccess() {
        super.onRequestSuccess();
        getData();
        if (PreferencesUtils.getBoolean(this, AppConstant.PREFERENCES_FIRST_VISIT_GUIDE, true))
            toGuide();
        else
            countHandler.sendMessageDelayed(countHandler.obtainMessage(-1), 1000);
    }

    /**
     * Loads the ad picture with Picasso. With no picture URL, the countdown is cancelled and the
     * user moves on at once.
     */
    public void setAdImg() {
        if (!TextUtils.isEmpty(pic_url)) {
            Picasso.get().load(pic_url).into(ivAdvertising);
        } else {
            continueCount = false;
            countDownTimer.cancel();
            turn();
        }
    }
}
