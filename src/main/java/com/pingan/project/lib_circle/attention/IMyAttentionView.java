/*
 * Screen contract: a refreshable AttentionBean list plus a callback for a successful cancel
 * request.
 */
package com.pingan.project.lib_circle.attention;

import com.pingan.project.lib_circle.bean.AttentionBean;
import com.pingan.project.lib_comm.base.IBaseRefreshView;

public interface IMyAttentionView extends IBaseRefreshView<AttentionBean> {

    void refreshStatus();
}
