/*
 * Refresh-list view contract fixed to CommentBean items, adding no methods of its own.
 */
package com.pingan.project.lib_circle.comment;

import com.pingan.project.lib_circle.bean.CommentBean;
import com.pingan.project.lib_comm.base.IBaseRefreshView;

public interface IMyCommentView extends IBaseRefreshView<CommentBean> {
}
