/*
 * Callbacks the presenter uses beyond the base refresh view: one delivers subject names and the
 * other the parsed score list.
 */
package com.pingan.project.pajx.teacher.score.cls;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.pajx.teacher.bean.ClassScoreListBean;

import java.util.List;

public interface IClassScoreListView extends IBaseRefreshView<ClassScoreListBean> {

    void showSubject(List<String> subjectList);

    void dealTotalScore(List<ClassScoreListBean> dataList);
}
