package com.pingan.project.lib_comm.base;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The third web-core choice (CORE_TYPE 2). No registry serves the AgentWeb library, so the page is
 * shown by the system WebView of WebActivity, with its title, share and back handling.
 */
@Route(path = "/base/AgentWebActivity")
public class AgentWebActivity extends WebActivity {
}
