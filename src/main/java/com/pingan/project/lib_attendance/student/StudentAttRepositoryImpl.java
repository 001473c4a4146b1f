/*
 * Sends the parameter map to the get_stuatt_scl_group_list endpoint through the shared HttpUtil
 * instance and hands it the callback for the reply.
 */
package com.pingan.project.lib_attendance.student;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class StudentAttRepositoryImpl implements StudentAttRepository{
    @Override
    public void getSchoolInfo(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Pajx/get_stuatt_scl_group_list", map, callBack);
    }
}
