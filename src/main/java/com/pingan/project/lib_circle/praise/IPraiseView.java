/*
 * View contract for the liked-posts list: refresh-list callbacks plus operSuccess after a like
 * toggle succeeds.
 */
package com.pingan.project.lib_circle.praise;

import com.pingan.project.lib_circle.bean.PraiseBean;
import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_comm.base.IBaseView;

public interface IPraiseView extends IBaseView, IBaseRefreshView<PraiseBean> {
    void operSuccess();
}
