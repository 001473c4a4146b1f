/*
 * Sends the request to the Pajx/get_att_equipment_group_list endpoint through the shared HttpUtil
 * instance, passing the map as parameters and the callback unchanged.
 */
package com.pingan.project.lib_attendance.machine.detail;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class MachineDetailRepositoryImpl implements MachineDetailRepository {
    @Override
    public void getHttpData(LinkedHashMap<String,String> map,NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData("Pajx/get_att_equipment_group_list",map,netCallBack);
    }
}
