/*
 * Fulfils the repository by handing path, parameters and callback to the shared HttpUtil instance,
 * which reports back through that NetCallBack.
 */
package com.pingan.project.pajx.teacher.schoolbus.driver;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class DriverAttendanceRepositoryImpl implements DriverAttendanceRepository {

    @Override
    public void getDataList(String urlPath, LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData(urlPath, map, callBack);
    }
}
