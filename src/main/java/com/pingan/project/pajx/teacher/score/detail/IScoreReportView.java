/*
 * Callbacks the report presenter uses to hand the screen a parsed report card, a message for an
 * empty report, or an error text.
 */
package com.pingan.project.pajx.teacher.score.detail;

import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.pajx.teacher.bean.ScoreReportBean;

public interface IScoreReportView extends IBaseView {


    void showData(ScoreReportBean scoreReportBean);

    void showEmpty(String msg);

    void showErrorView(String data);
}
