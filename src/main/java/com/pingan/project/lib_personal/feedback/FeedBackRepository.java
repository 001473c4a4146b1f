/*
 * Contract for sending a feedback map to the server with a NetCallBack.
 */
package com.pingan.project.lib_personal.feedback;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * 意见反馈
 */
public interface FeedBackRepository {


    void feedBack(LinkedHashMap<String, String> map, NetCallBack callBack);

}
