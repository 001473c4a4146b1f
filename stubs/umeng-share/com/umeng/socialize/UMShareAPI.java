// Stand-in for com.umeng.socialize.UMShareAPI (Umeng share SDK): not served by any registry; written from this app's calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Entry point of the share service. The service is not part of this build: no platform app is
 * ever started, so no activity result ever belongs to a share.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Would hand a platform app's result to the share in progress; as no platform app is started
     * here, there is none to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
