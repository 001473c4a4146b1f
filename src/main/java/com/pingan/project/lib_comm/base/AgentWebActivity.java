package com.pingan.project.lib_comm.base;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The third web-core choice (CORE_TYPE 2). No registry serves the AgentWeb library, so the page is
 * shown by the system WebView of WebActivity, with its title, share and back handling. The splash
 * ad opens it with the extras "title" and "url", skip2WebView with "TITLE" and "URL": both serve.
 */
@Route(path = "/base/AgentWebActivity")
public class AgentWebActivity extends WebActivity {

    @Override
    protected void beforeInitHead() {
        Intent intent = getIntent();
        if (!intent.hasExtra("URL")) {
            intent.putExtra("TITLE", intent.getStringExtra("title"));
            intent.putExtra("URL", intent.getStringExtra("url"));
        }
        super.beforeInitHead();
    }
}
