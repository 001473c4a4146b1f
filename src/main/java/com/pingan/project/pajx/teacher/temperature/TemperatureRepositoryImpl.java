/*
 * Implements the repository by sending the caller's parameters to the Exam/get_exam_list endpoint
 * through the shared HttpUtil instance, passing the callback straight through.
 */
package com.pingan.project.pajx.teacher.temperature;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class TemperatureRepositoryImpl implements TemperatureRepository {
    @Override
    public void getDataList(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData("Exam/get_exam_list", map, netCallBack);
    }
}
