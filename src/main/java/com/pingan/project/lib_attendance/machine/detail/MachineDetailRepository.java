/*
 * Data-source contract for the machine detail request; results arrive only through the given
 * NetCallBack.
 */
package com.pingan.project.lib_attendance.machine.detail;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface MachineDetailRepository {

    void getHttpData(LinkedHashMap<String, String> map, NetCallBack netCallBack);
}
