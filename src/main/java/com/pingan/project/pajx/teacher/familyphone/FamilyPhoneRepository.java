/*
 * Contract for fetching call records with request parameters and a result callback.
 */
package com.pingan.project.pajx.teacher.familyphone;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface FamilyPhoneRepository {
    void getList(LinkedHashMap<String, String> map, NetCallBack callBack);
}
