/*
 * Shows a web page in a WebView and offers a toolbar share button whose data follows the page
 * being browsed. The opening intent supplies the URL, title, image, description and type, which
 * beforeInitHead reads into fields. initShareView and initWebView, both run from onCreate, depend
 * on those fields. Each navigation decides whether the share button is visible and, for news
 * detail pages, overwrites the share fields from the link's query string. A successful share is
 * reported to the server through saveShare.
 */
package com.pingan.project.lib_comm.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_comm.R;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.umshare.ShareUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/base/X5WebActivity")
public class X5WebActivity extends BaseAct {

    private WebView mWeb;
    private String title;
    private String url;
    private String shareUrl;
    private String img;
    private String desc;
    private TextView mTvRight;
    private String type = "";

    /**
     * A toast reports each share outcome, and only a successful result goes on to record the share
     * with the server.
     */
    private UMShareListener callBack = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            T("分享成功！");
            saveShare();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            T("分享失败：" + throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            T("分享取消");
        }
    };

    @Override
    protected boolean getIsShowBackView() {
        return true;
    }

    /**
     * The click listener reads shareUrl, title, desc and img when tapped, so it shares whatever
     * values navigation has most recently stored. The button stays hidden unless the intent's type
     * equals the marker string; a null type never matches.
     */
    private void initShareView() {
        mTvRight = setToolBarViewStubText("分享");
        mTvRight.setVisibility(View.GONE);

        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareWeb(X5WebActivity.this, shareUrl, title, desc, img, callBack);
            }
        });
        if (TextUtils.equals("微官网", type)) {
            mTvRight.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWeb = findViewById(R.id.web);

        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.getSettings().setDomStorageEnabled(true);
        mWeb.getSettings().setSavePassword(false);
        // Each page title the browser reports replaces the screen's header title.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                setHeadTitle(s);
            }
        };
        mWeb.setWebChromeClient(webChromeClient);
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // news detail pages carry title and img in the query string for sharing
                if (!TextUtils.isEmpty(url) && url.contains("/Home/Web/schoolNewsDetail.html")) {
                    // Group 2 is the key and group 3 is the value up to the next '&'. For
                    // "...schoolNewsDetail.html?id=5&title=A%20B&img=x.jpg" the loop yields id=5
                    // (ignored), title "A B" and img "x.jpg". If a key repeats, the last value
                    // wins.
                    Pattern pattern = Pattern.compile("(\\?|&+)(.+?)=([^&]*)");
                    Matcher matcher = pattern.matcher(url);
                    while (matcher.find()) {
                        String key = matcher.group(2);
                        String value = matcher.group(3);
                        if(TextUtils.equals(key,"title")){
                            title = replacer(value);
                        }else if(TextUtils.equals(key,"img")){
                            img = replacer(value);
                        }
                    }
                    shareUrl = url;
                    // The description reuses the title. A link without a title parameter keeps the
                    // previous title.
                    desc = title;
                    mTvRight.setVisibility(View.VISIBLE);
                } else {
                    mTvRight.setVisibility(View.GONE);
                }

                if(url.startsWith("tel:")) {
                    Uri uri = Uri.parse("tel:" + url.substring(Math.max(url.lastIndexOf("/"), url.indexOf(":"))+1));
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    return true;
                }

                // Other links load in this same WebView. Returning true tells the WebView the load
                // is already handled.
                webView.loadUrl(url);
                return true;
            }
        });
        // Caching is off, so each load fetches the page again.
        mWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWeb.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWeb.getSettings().setBlockNetworkImage(false);
        mWeb.getSettings().setLoadsImagesAutomatically(true);
        mWeb.loadUrl(url);
    }

    /**
     * A '%' not followed by two hex digits becomes "%25", and '+' becomes "%2B". This keeps
     * URLDecoder from rejecting a bad escape or turning '+' into a space. For "50%+off" the text
     * becomes "50%25%2Boff", which decodes back to "50%+off". On an exception the text is returned
     * as escaped so far.
     */
    public static String replacer(String url) {
        try {
            String regexStr = "%(?![0-9a-fA-F]{2})";
            url = url.replaceAll(regexStr, "%25");
            url = url.replaceAll("\\+", "%2B");
            url = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Posts fixed share codes to the share-record endpoint. The loading indicator shows until
     * onUnify, and success and failure are both ignored.
     */
    private void saveShare() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("share_code", "4");
        map.put("share_type", "1");
        HttpUtil.getInstance().getRemoteData("Com/save_share", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String message, String body) {

            }

            @Override
            public void onFailure(int code, String message, String body) {

            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        // Any absent extra comes back null.
        type = getIntent().getStringExtra("TYPE");
        title = getIntent().getStringExtra("TITLE");
        url = getIntent().getStringExtra("URL");
        img = getIntent().getStringExtra("IMG");
        desc = getIntent().getStringExtra("DESC");
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_x5_web);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it can deliver the share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onClickBack() {
        // Stepping back through history also clears shareUrl and hides the share button. With no
        // history left, the screen closes.
        if (mWeb.canGoBack()) {
            mWeb.goBack();
            if (!TextUtils.isEmpty(shareUrl)) {
                shareUrl = null;
                mTvRight.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a translucent window format before the views are set up.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // initShareView must run first because the navigation handler in initWebView uses
        // mTvRight.
        initShareView();
        initWebView();
    }

    @Override
    protected boolean IsShowDeleteView() {
        return true;
    }
}
