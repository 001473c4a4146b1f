/*
 * Adds to the refresh view contract the hook the presenter calls with the first parsed record.
 */
package com.pingan.project.pajx.teacher.schoolbus.driver;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.pajx.teacher.bean.DriverAttBean;

public interface IDriverAttendanceView extends IBaseRefreshView<DriverAttBean> {
    void showDriverData(DriverAttBean attBean);
}
