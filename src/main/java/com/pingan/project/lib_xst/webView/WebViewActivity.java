/*
 * Shows the web page given by the "url" extra under the title given by the "title" extra. It uses
 * a WebView with JavaScript, zoom and DOM storage enabled and caching off. The hardware back key
 * and the toolbar back button step back through the page history before closing the screen, while
 * the delete icon closes it at once. checkLogin chains two requests: a successful login check
 * stores refreshed user info, then the app function list is fetched and stored, and the app opens
 * the main screen. A failure at either step routes to a login screen.
 */
package com.pingan.project.lib_xst.webView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.view.LollipopFixedWebView;
import com.pingan.project.lib_xst.R;

import java.util.LinkedHashMap;

@Route(path = "/xst/CameraStatics")
public class WebViewActivity extends BaseAct implements View.OnClickListener {
    private LollipopFixedWebView mWebView;
    String url;
    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected boolean getIsShowBackView() {
        return true;
    }

    @Override
    protected boolean IsShowDeleteView() {
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delete icon calls onClick, which closes the screen without walking back through page
        // history.
        ImageView toolbar_delte = (ImageView)findViewById(R.id.toolbar_delete);
        mWebView = (LollipopFixedWebView)findViewById(R.id.web);
        String title = getIntent().getStringExtra("title");
         url = getIntent().getStringExtra("url");
        setHeadTitle(title);

        toolbar_delte.setOnClickListener(this);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setSupportZoom(true);  //支持缩放
        // Every page is fetched from the network rather than from the WebView cache.
        webSettings.setCacheMode( WebSettings.LOAD_NO_CACHE );
        webSettings.setPluginState( WebSettings.PluginState.ON );
        webSettings.setDomStorageEnabled(true);
        WebChromeClient webChromeClient = new WebChromeClient();
        mWebView.setWebChromeClient(webChromeClient);
        // Returning true after loading the link in this same WebView keeps every navigation inside
        // the app instead of handing it to an external browser.
        mWebView.setWebViewClient( new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                Log.i("rcw", "ssurl="+s);
                webView.loadUrl(s);
                return true;
            }
        } );
        mWebView.loadUrl(url);

    }

    /**
     * Back first goes back in web history. With no history it finishes the screen. Both cases
     * return true so the key is consumed, and other keys fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if((keyCode == KeyEvent.KEYCODE_BACK)&&mWebView.canGoBack()){
            mWebView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            turn();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        turn();
    }

    private void turn(){
        finish();

    }

    /**
     * Mirrors the back-key logic for the toolbar back button.
     */
    @Override
    protected void onClickBack() {
        if(mWebView.canGoBack()){
            mWebView.goBack();
            return;
        }
        turn();
    }

    /**
     * Sends no parameters. onBefore shows the loading indicator and onUnify hides it.
     */
    public void checkLogin(){
        LinkedHashMap<String,String> hashMap =new LinkedHashMap<>();
        HttpUtil.getInstance().getRemoteData("Auth/check_login", hashMap, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String result, String data) {
                try {
                    Gson gson = new Gson();
                    UserInfoBean userInfoBean = gson.fromJson(data,UserInfoBean.class);
                    // The stored user bean keeps its other fields and only its user_info is
                    // replaced, then the whole bean is saved as JSON under PREFERENCES_MAIN_USER.
                    UserBean userBean = getUserBean();
                    userBean.setUser_info(userInfoBean);
                    PreferencesUtils.putString(WebViewActivity.this, "PREFERENCES_MAIN_USER",new Gson().toJson(userBean));
                    // The function list is requested only after the user data has been saved.
                    httpGetFunction();
                }catch (Exception e){
                    e.printStackTrace();
                    // A parse or storage error is treated like a failed login check.
                    toLogin();
                }
            }

            @Override
            public void onFailure(int type, String result, String data) {
                toLogin();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * On success the raw response data is saved under AppFunctionList before the main screen is
     * opened and this screen finishes. A failure here goes to startToLogin rather than toLogin.
     */
    private void httpGetFunction(){
        LinkedHashMap<String,String> hashMap = new LinkedHashMap<>();
        HttpUtil.getInstance().getRemoteData("Pajx/get_app_functions", hashMap, new NetCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(String result, String data) {
                try {
                    PreferencesUtils.putString(WebViewActivity.this,
                            "AppFunctionList",data);
                    ARouter.getInstance().build("/main/main").navigation();
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int type, String result, String data) {
                startToLogin();

            }

            @Override
            public void onUnify() {

            }
        });
    }

    /**
     * Finishing after navigation keeps this screen from staying under the login screen.
     */
    private void toLogin(){
        ARouter.getInstance().build("/login/LoginAct").navigation();
        finish();
    }
}
