/*
 * Reuses the Umeng WeChat callback activity unchanged under this package.
 */
package com.pingan.project.lib_comm.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
