/*
 * Sends the given parameters to the "Com/get_area_scl_list" endpoint through the shared HTTP
 * client, passing the callback along unchanged.
 */
package com.pingan.project.pajx.teacher.role.selectclass;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class SelectClassRepositoryImpl implements SelectClassRepository {
    @Override
    public void getSchoolList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Com/get_area_scl_list", map, callBack);
    }
}
