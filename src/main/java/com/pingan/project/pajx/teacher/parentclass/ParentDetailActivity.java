/*
 * Shows one parent-class item as a web page inside this screen. The item arrives as a Parcelable
 * extra, and its page address is loaded once the WebView is set up in onCreate. "tel:" links open
 * the dialer, and every other link loads inside the same WebView. The back button steps back
 * through the page history before it closes the screen.
 */
package com.pingan.project.pajx.teacher.parentclass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.view.LollipopFixedWebView;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.ParentLearnListBean;

@Route(path = "/ps/ParentDetailActivity")
public class ParentDetailActivity extends BaseAct {
    private LollipopFixedWebView mWeb;
    private ParentLearnListBean learnListBean;

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        // Read here so initView can load the item's page; a missing extra leaves this null.
        learnListBean = getIntent().getParcelableExtra("ParentLearnListBean");
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_web);
    }

    /**
     * Lint is silenced because JavaScript is enabled on purpose below. The API level note covers
     * setMixedContentMode, which exists from Lollipop on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        mWeb = (LollipopFixedWebView) findViewById(R.id.web);
        // 启用javascript
        mWeb.getSettings().setJavaScriptEnabled(true);

        // DOM storage lets pages use localStorage and sessionStorage.
        mWeb.getSettings().setDomStorageEnabled(true);
        mWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWeb.getSettings().setSavePassword(false);

        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };

        mWeb.setWebChromeClient(wvcc);
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A "tel:" URL opens the dialer with the text after the scheme or the last "/". For
                // example, "tel:12345" or "tel://12345" dials 12345.
                if(url.startsWith("tel:")) {
                    Uri uri = Uri.parse("tel:"+url.substring(Math.max(url.lastIndexOf("/"), url.indexOf(":"))+1));
                    Intent intent = new  Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    return true;
                }else {
                    // The link is loaded here and true is returned, so navigation stays inside
                    // this WebView.
                    view.loadUrl(url);
                    return true;
                }
            }

        });
        //关闭WebView中缓存
        mWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWeb.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWeb.getSettings().setBlockNetworkImage(false);
        mWeb.getSettings().setLoadsImagesAutomatically(true);

        // Loading starts only after all settings and clients are in place.
        mWeb.loadUrl(learnListBean.getHtmlpage());
    }

    @Override
    protected boolean getIsShowBackView() {
        return true;
    }

    @Override
    protected void onClickBack() {
        // Back first walks the page history, and the screen closes only when no earlier page is
        // left.
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected boolean IsShowDeleteView() {
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("家长课堂");
        initView();
    }
}
