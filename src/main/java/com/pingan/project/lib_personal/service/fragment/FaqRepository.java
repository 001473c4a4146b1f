/*
 * Contract for fetching the FAQ list from a parameter map, reporting through a network callback.
 */
package com.pingan.project.lib_personal.service.fragment;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface FaqRepository {
    void getFaq(LinkedHashMap<String, String> map, NetCallBack netCallBack);
}
