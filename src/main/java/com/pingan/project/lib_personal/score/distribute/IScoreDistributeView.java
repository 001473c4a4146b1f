/*
 * Callbacks the presenter uses to show the list and to report a distribution's success or failure
 * message.
 */
package com.pingan.project.lib_personal.score.distribute;

import com.pingan.project.lib_comm.base.IBaseRefreshView;

import java.util.List;

public interface IScoreDistributeView extends IBaseRefreshView<DistributeBean> {
    void saveScore(String ext);
    void saveFail(String msg);
    void showList(List<DistributeBean> beans);
}
