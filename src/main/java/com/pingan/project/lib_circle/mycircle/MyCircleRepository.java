/*
 * Declares the three remote calls of the my-circle screen, each taking request parameters and
 * reporting results through a NetCallBack.
 */
package com.pingan.project.lib_circle.mycircle;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface MyCircleRepository {
    void getList(LinkedHashMap<String, String> map, NetCallBack callBack);

    void getPersonInfo(LinkedHashMap<String, String> map, NetCallBack callBack);

    void toAttention(LinkedHashMap<String, String> map, NetCallBack callBack);
}
