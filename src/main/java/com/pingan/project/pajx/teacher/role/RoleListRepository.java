/*
 * Contract for fetching a user's role list with request parameters and a callback.
 */
package com.pingan.project.pajx.teacher.role;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface RoleListRepository {
    void getRoleList(LinkedHashMap<String, String> map, NetCallBack callBack);
}
