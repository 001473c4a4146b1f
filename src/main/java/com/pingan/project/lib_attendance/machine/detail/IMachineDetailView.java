/*
 * View callbacks for the machine detail screen: an error code with its message, or the parsed
 * detail bean.
 */
package com.pingan.project.lib_attendance.machine.detail;

import com.pingan.project.lib_attendance.bean.MachineDetailBean;
import com.pingan.project.lib_comm.base.IBaseView;

/**
 *
 * 机器详情
 */
public interface IMachineDetailView extends IBaseView{
    void showErrorStatus(int code, String msg);
    void showList(MachineDetailBean bean);
}
