/*
 * Same flow as the platform WebView screen, but built on the com.tencent.smtt.sdk WebView. The
 * page's title and address come from intent extras, and leaving the page runs turn. With no saved
 * user, turn opens login. Otherwise checkLogin verifies the session and stores the refreshed user,
 * then httpGetFunction stores the function list and opens the main screen. A failed check or a bad
 * user reply opens login, and a failed function request calls startToLogin.
 */
package com.pingan.project.pajx.teacher.splash;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.pajx.teacher.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.LinkedHashMap;

public class X5WebViewActivity extends BaseAct implements View.OnClickListener {
    /**
     * SDK WebView found by id in onCreate; the back handlers consult its history before leaving.
     */
    private WebView mWebView;
    /**
     * Both read from the intent in beforeInitHead and needed by onCreate, which sets the head
     * title before looking up views.
     */
    private String title;
    private String url;

    /**
     * Saves the server's reply as-is under "AppFunctionList", opens "/main/main" and finishes so
     * this page drops out of the back stack. Exceptions are only printed, leaving this screen
     * open.
     */
    private void httpGetFunction(){
       //获取所拥有的功能
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        HttpUtil.getInstance().getRemoteData("Pajx/get_app_functions", params, new NetCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onUnify() {

            }

            @Override
            public void onFailure(int code, String message, String info) {
                startToLogin();
            }

            @Override
            public void onSuccess(String message, String info) {
                try {
                    PreferencesUtils.putString(X5WebViewActivity.this, "AppFunctionList", info);
                    ARouter.getInstance().build("/main/main").navigation();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The settings are applied before loadUrl, so even the first page uses them; no
        // mixed-content mode is set on this view.
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setDefaultTextEncodingName("utf-8");// 设置字符编码
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(true);
        // LOAD_NO_CACHE skips cached copies and fetches each page from the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存模式
        webSetting.setPluginState(WebSettings.PluginState.ON);// 设置是否可调用本地插件
        webSetting.setDomStorageEnabled(true);//设置中是否允许使用localStorage等存储
        mWebView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient());
        mWebView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                Log.i("rcw", "ssurl=" + url);
                webView.loadUrl(url);
                return true;
            }
        });

        mWebView.loadUrl(url);
    }

    private void toLogin(){
        ARouter.getInstance().build("/login/LoginAct").navigation();
        finish();
    }

    /**
     * An empty or absent saved user skips the network and goes straight to login; any saved user
     * is revalidated through checkLogin first.
     */
    private void turn() {
        if(TextUtils.isEmpty(PreferencesUtils.getString(X5WebViewActivity.this, "PREFERENCES_MAIN_USER")))
            toLogin();
        else
            checkLogin();
    }

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        title = getIntent().getStringExtra("title");
        url =  getIntent().getStringExtra("url");
    }

    /**
     * Calls "Auth/check_login" with the loading view shown between onBefore and onUnify. On
     * success the reply is parsed into UserInfoBean, set on the current UserBean, and the bean is
     * saved under "PREFERENCES_MAIN_USER" before the function list is requested. A failure or
     * exception in that chain opens login.
     */
    public void checkLogin(){
        //检测用户是否登录，是否有效
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        HttpUtil.getInstance().getRemoteData("Auth/check_login", params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onFailure(int code, String message, String info) {
                toLogin();
            }

            @Override
            public void onSuccess(String message, String info) {
                try {
                    UserInfoBean userInfoBean = new Gson().fromJson(info, UserInfoBean.class);
                    UserBean userBean = getUserBean();
                    userBean.setUser_info(userInfoBean);
                    PreferencesUtils.putString(X5WebViewActivity.this, "PREFERENCES_MAIN_USER",new Gson().toJson(userBean));

                    // Runs only after the refreshed user has been saved.
                    httpGetFunction();
                } catch (Exception e) {
                    e.printStackTrace();
                    toLogin();
                }
            }
        });
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_x5_web);
    }

    /**
     * Requests the toolbar delete and back views from BaseAct; the delete icon is bound to onClick
     * in onCreate.
     */
    @Override
    protected boolean IsShowDeleteView() {
        return true;
    }

    @Override
    protected boolean getIsShowBackView() {
        return true;
    }

    @Override
    public void onClick(View v) {
        turn();
    }

    @Override
    protected void onClickBack() {
        // History comes first; turn runs only when the page cannot go back.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            turn();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(title);
        ImageView ivDelete = (ImageView) findViewById(R.id.toolbar_delete);
        mWebView = (WebView) findViewById(R.id.web);
        ivDelete.setOnClickListener(this);

        // Called last, once mWebView has been assigned.
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through history when possible; otherwise it leaves through turn.
        // Both cases consume the event, and other keys fall through to the default.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            turn();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
