/*
 * Passes list requests straight to the repository it was built with and holds no other state.
 */
package com.pingan.project.pajx.teacher.familyphone;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class FamilyPhoneManager {
    private FamilyPhoneRepository repository;
    public FamilyPhoneManager(FamilyPhoneRepository repository) {
        this.repository =repository;
    }

    public void getList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getList(map, callBack);
    }
}
