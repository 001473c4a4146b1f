/*
 * Adds the detail screen's callbacks to the refresh view: a comment load succeeded, a delete
 * succeeded, and the homework's header data.
 */
package com.pingan.project.lib_homework.homework.detail;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_homework.bean.HomeworkBean;
import com.pingan.project.lib_homework.bean.HomeworkCommentBean;

public interface IHomeworkDetailView extends IBaseRefreshView<HomeworkCommentBean> {
    void commentSuccess();

    void deleteSuccess();

    void showDetail(HomeworkBean homeworkBean);
}
