/*
 * Declares the four circle requests. Each takes a parameter map and a NetCallBack that receives
 * the outcome, so callers do not depend on how the request is sent.
 */
package com.pingan.project.lib_circle.list.fragment;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface CircleRepository {
    void addOrCancelList(LinkedHashMap<String, String> maps, NetCallBack netCallBack);

    void delete(LinkedHashMap<String, String> maps, NetCallBack netCallBack);

    void deleteComment(LinkedHashMap<String, String> maps, NetCallBack netCallBack);

    void getCircleList(LinkedHashMap<String, String> maps, NetCallBack netCallBack);
}
