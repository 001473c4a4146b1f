/*
 * Declares the one data call the attendance manager uses, keeping the HTTP implementation behind
 * an interface.
 */
package com.pingan.project.pajx.teacher.schoolbus.driver;

import com.pingan.project.lib_comm.base.BaseRepository;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface DriverAttendanceRepository extends BaseRepository {
    void getDataList(String urlPath, LinkedHashMap<String, String> map, NetCallBack callBack);
}
