/*
 * Sends the parameters to the role-list endpoint through the shared HttpUtil instance, passing
 * results straight to the caller's callback.
 */
package com.pingan.project.pajx.teacher.role;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class RoleListRepositoryImpl implements RoleListRepository {
    @Override
    public void getRoleList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Auth/get_user_pajx_info_list", map, callBack);
    }
}
