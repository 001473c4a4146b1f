/*
 * View contract for the comment screen: the base view plus success(), which is called once the
 * comment is saved.
 */
package com.pingan.project.lib_homework.homework.comment;

import com.pingan.project.lib_comm.base.IBaseView;

public interface IHomeworkCommentView extends IBaseView {
    void success();
}
