/*
 * Data-source contract for fetching school lists with prebuilt request parameters and a callback.
 */
package com.pingan.project.pajx.teacher.role.selectclass;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface SelectClassRepository {
    void getSchoolList(LinkedHashMap<String, String> map, NetCallBack callBack);
}
