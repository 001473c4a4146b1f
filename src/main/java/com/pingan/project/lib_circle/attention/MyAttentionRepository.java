/*
 * Contract for the three network calls of the followed-users screen; each takes the request
 * parameters and reports through the given NetCallBack.
 */
package com.pingan.project.lib_circle.attention;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface MyAttentionRepository {

    void cancel(LinkedHashMap<String, String> map, NetCallBack back);

    void getAttentionList(LinkedHashMap<String, String> map, NetCallBack back);

    void searchList(LinkedHashMap<String, String> map, NetCallBack back);
}
