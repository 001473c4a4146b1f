/*
 * Callbacks the report screen receives: the loaded report types, and report success.
 */
package com.pingan.project.lib_circle.report;

import com.pingan.project.lib_circle.bean.ReportBean;
import com.pingan.project.lib_comm.base.IBaseView;

import java.util.List;

public interface IReportView extends IBaseView {

    void showType(List<ReportBean> list);

    void success();
}
