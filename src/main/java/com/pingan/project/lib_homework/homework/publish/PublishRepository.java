/*
 * Contract for the three remote calls of the publish screen; each takes a parameter map and
 * reports through a NetCallBack instead of returning a value.
 */
package com.pingan.project.lib_homework.homework.publish;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface PublishRepository {
    void getQiNiuToken(LinkedHashMap<String, String> map, NetCallBack callBack);
    void getSubjectList(LinkedHashMap<String, String> map, NetCallBack netCallBack);
    void publishSubject(LinkedHashMap<String, String> map, NetCallBack netCallBack);
}
