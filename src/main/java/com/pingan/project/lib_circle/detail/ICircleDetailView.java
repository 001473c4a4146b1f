/*
 * View contract for the detail screen. It extends the CommentItem refresh view with callbacks for
 * comments, likes, deletions and the loaded post detail.
 */
package com.pingan.project.lib_circle.detail;

import com.pingan.project.lib_circle.bean.DetailBean;
import com.pingan.project.lib_circle.list.bean.CommentItem;
import com.pingan.project.lib_comm.base.IBaseRefreshView;

public interface ICircleDetailView extends IBaseRefreshView<CommentItem> {
    void commentSuccess(String msg);

    void operSuccess();

    void deleteSuccess();

    void setDetail(DetailBean bean);

    void deleteFinish();
}
