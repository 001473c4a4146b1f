/*
 * Network-backed repository that hands every getData call straight to the shared HttpUtil
 * instance, which performs the request and invokes the callback.
 */
package com.pingan.project.lib_attendance.teacher.att_detail;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class TeacherAttRepositoryImpl implements TeacherAttRepository {
    @Override
    public void getData(String url, LinkedHashMap<String, String> maps, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData(url, maps, netCallBack);
    }
}
