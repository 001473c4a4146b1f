/*
 * Contract for the three edit-info calls; each takes form parameters and a callback that receives
 * the outcome.
 */
package com.pingan.project.lib_personal.editinfo;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface EditInfoRepository {
    void modifyName(LinkedHashMap<String, String> map, NetCallBack callBack);
    void uploadImage(LinkedHashMap<String, String> map, NetCallBack callBack);
    void getQiNiuToken(LinkedHashMap<String, String> map, NetCallBack callBack);
}
