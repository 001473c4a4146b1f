/*
 * Forwards each role-list request unchanged to the repository it wraps, adding no behaviour of its
 * own.
 */
package com.pingan.project.pajx.teacher.role;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class RoleListManager implements RoleListRepository {
    private RoleListRepository repository;

    public RoleListManager(RoleListRepository repository) {
        this.repository = repository;
    }

    @Override
    public void getRoleList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getRoleList(map, callBack);
    }
}
