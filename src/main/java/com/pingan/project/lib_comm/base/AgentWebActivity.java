package com.pingan.project.lib_comm.base;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.lib_comm.utils.PreferencesUtils;

/**
 * The third web-core choice (CORE_TYPE 2). No registry serves the AgentWeb library, so the page is
 * shown by the system WebView of WebActivity, with its title, share and back handling. The splash
 * ad opens it with the extras "title" and "url", skip2WebView with "TITLE" and "URL": both serve.
 * The splash has finished when its ad page opens, so leaving that page goes on as the splash would:
 * to the main screen with a stored user, else to login.
 */
@Route(path = "/base/AgentWebActivity")
public class AgentWebActivity extends WebActivity {

    private boolean fromSplash;

    @Override
    protected void beforeInitHead() {
        Intent intent = getIntent();
        fromSplash = !intent.hasExtra("URL");
        if (fromSplash) {
            intent.putExtra("TITLE", intent.getStringExtra("title"));
            intent.putExtra("URL", intent.getStringExtra("url"));
        }
        super.beforeInitHead();
    }

    @Override
    public void finish() {
        super.finish();
        if (fromSplash) {
            boolean signedIn = !TextUtils.isEmpty(PreferencesUtils.getString(this, "PREFERENCES_MAIN_USER"));
            ARouter.getInstance().build(signedIn ? "/main/main" : "/login/LoginAct").navigation();
        }
    }
}
