// Stand-in for com.igexin.sdk.PushService (Getui push SDK): not served by any registry; written from this app's calls.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The SDK's push service, which apps subclass and declare in their manifest. Here no push
 * connection is kept: the service starts and stays idle.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
