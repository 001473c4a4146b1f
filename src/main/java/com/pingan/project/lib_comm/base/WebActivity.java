/*
 * Activity reached through the route "/base/WebActivity" that loads the URL extra in a WebView and
 * offers an optional share button. Extras are read in beforeInitHead. onCreate builds the share
 * button before the WebView, because link handling toggles the button. Links stay inside the
 * WebView, except tel: links, which open the dialer; news-detail links also fill the share fields
 * from their query. A successful share is recorded with a server request.
 */
package com.pingan.project.lib_comm.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_comm.R;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.umshare.ShareUtils;
import com.pingan.project.lib_comm.view.LollipopFixedWebView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/base/WebActivity")
public class WebActivity extends BaseAct {

    private String title;
    private String url;
    private String type = "";
    private LollipopFixedWebView mWeb;
    private Uri requestUri;
    private String img;//图片地址
    private String desc;//分享描述
    private String shareUrl;//分享url
    private TextView mTvRight;

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        type = getIntent().getStringExtra("TYPE");
        title = getIntent().getStringExtra("TITLE");
        url = getIntent().getStringExtra("URL");
        img = getIntent().getStringExtra("IMG");
        desc = getIntent().getStringExtra("DESC");
    }

    @Override
    protected boolean IsShowDeleteView() {
        return true;
    }

    @Override
    protected boolean getIsShowBackView() {
        return true;
    }

    /**
     * The button starts hidden and shows at once only when the TYPE extra equals the fixed label
     * below; after that, link handling decides. A click shares the current shareUrl, title, desc
     * and img.
     */
    private void initShareView() {
        mTvRight = setToolBarViewStubText("分享");
        mTvRight.setVisibility(View.GONE);
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareWeb(WebActivity.this, shareUrl, title, desc, img, callBack);
            }
        });
        //分享资源
        if (TextUtils.equals("微官网", type)) {
            mTvRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_web);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("rcw", "Web");
        // initShareView must run first because shouldOverrideUrlLoading and onClickBack use
        // mTvRight.
        initShareView();
        initWebView();
    }

    @Override
    protected void onRequestSuccess() {
        super.onRequestSuccess();
        if (requestUri != null) {
            startActivity(new Intent(Intent.ACTION_DIAL, requestUri));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initWebView() {
        mWeb = (LollipopFixedWebView) findViewById(R.id.web);
        mWeb.getSettings().setJavaScriptEnabled(true);// 启用JavaScript
        mWeb.getSettings().setDomStorageEnabled(true);
        mWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWeb.getSettings().setSavePassword(false);
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setHeadTitle(title);
            }
        };
        mWeb.setWebChromeClient(wvcc);
        mWeb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.contains("/Home/Web/schoolNewsDetail.html")) {
                    // Matches each query pair after ? or &. For
                    // "detail.html?id=5&title=A%20B&img=x.png" the loop sees (id,5), (title,A%20B)
                    // and (img,x.png). Only title and img are kept, decoded by replacer, so the
                    // title becomes "A B".
                    Pattern pa = Pattern.compile("(\\?|&+)(.+?)=([^&]*)");
                    Matcher ma = pa.matcher(url);
                    while (ma.find()) {
                        String key = ma.group(2);// 得到参数名，如name
                        String value = ma.group(3);// 得到参数值，如jack
                        if (TextUtils.equals(key, "title")) {
                            title = WebActivity.replacer(value);
                        } else if (TextUtils.equals(key, "img")) {
                            img = WebActivity.replacer(value);
                        }
                    }

                    // The whole link becomes shareUrl and desc copies the title, so a share uses
                    // this page's own link.
                    shareUrl = url;
                    desc = title;
                    mTvRight.setVisibility(View.VISIBLE);
                } else {
                    mTvRight.setVisibility(View.GONE);
                }
                if (url.startsWith("tel:")) {
                    Uri uri = Uri.parse("tel:" + url.substring(Math.max(url.lastIndexOf("/"), url.indexOf(":")) + 1));
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    return true;
                }
                // Loading the link here and returning true keeps navigation inside this activity.
                view.loadUrl(url);
                return true;
            }
        });
        mWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//设置webview在函数调用时得到最新的结果,不使用缓存
        mWeb.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWeb.getSettings().setBlockNetworkImage(false);
        mWeb.getSettings().setLoadsImagesAutomatically(true);
        mWeb.loadUrl(url);
    }

    /**
     * A % not followed by two hex digits becomes %25 and every + becomes %2B, so URLDecoder does
     * not throw on a stray % or turn + into a space. For example, "50%+off%20now" becomes
     * "50%25%2Boff%20now" and decodes to "50%+off now". If a step throws, the result of the last
     * finished step is returned.
     */
    public static String replacer(String url) {
        String reg = "%(?![0-9a-fA-F]{2})";
        String reg1 = "\\+";
        try {
            url = url.replaceAll(reg, "%25");
            url = url.replaceAll(reg1, "%2B");
            url = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    protected void onClickBack() {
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

    /**
     * Listener passed to ShareUtils.shareWeb; only a successful result also records the share
     * through saveShare.
     */
    private UMShareListener callBack = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            T("分享成功！");
            saveShare();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            T("分享失败：" + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            T("分享取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also passed to UMShareAPI, so screens started by the share SDK report back
        // to it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Sends fixed share_code and share_type values to "Com/save_share"; a loading indicator is
     * shown in onBefore and hidden in onUnify.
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
            public void onSuccess(String successMsg, String data) {

            }

            @Override
            public void onFailure(int code, String errorMsg, String tag) {

            }

            @Override
            public void onUnify() {
                hideLoading();
            }

        });
    }
}
