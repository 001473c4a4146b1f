/*
 * Contract for fetching the classmate list with request parameters and a callback.
 */
package com.pingan.project.pajx.teacher.leave.student;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface StudentRepository {

    void getList(LinkedHashMap<String, String> map, NetCallBack call);

}
