// Stand-in for com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng share SDK): not served by any registry; written from this app's calls.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen WeChat returns to after a share or sign-in. WeChat is not reachable in this build, so
 * there is never a reply to read: the screen closes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
