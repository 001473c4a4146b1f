// Stand-in for com.igexin.sdk.PushManager (Getui push SDK): not served by any registry; written from this app's calls.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Entry point of the push service. No push server is reached here: initialize and
 * registerPushIntentService only record the app's service classes, the client id is one this
 * stand-in makes on first use and keeps in the app's preferences, and no message ever arrives.
 */
public class PushManager {

    private static final String PREFS = "getui_standin";
    private static final String KEY_CID = "client_id";
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends Service> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Records the app's push service class (declared in its manifest).
     */
    public void initialize(Context context, Class<? extends Service> userServiceClass) {
        pushServiceClass = userServiceClass;
    }

    /**
     * Records the service that would receive the client id, messages and notification events.
     */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentServiceClass) {
        intentServiceClass = userIntentServiceClass;
    }

    /**
     * The client id of this install: 32 hex digits, made once and kept, so every call and every
     * launch answers the same id.
     */
    public synchronized String getClientid(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cid = preferences.getString(KEY_CID, null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_CID, cid).apply();
        }
        return cid;
    }
}
