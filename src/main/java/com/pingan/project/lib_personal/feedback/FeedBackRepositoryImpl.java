/*
 * Sends the feedback map to a fixed remote path through the shared HttpUtil instance; results
 * arrive through the supplied callback.
 */
package com.pingan.project.lib_personal.feedback;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class FeedBackRepositoryImpl implements FeedBackRepository {


    /**
     * 意见反馈
     */
    @Override
    public void feedBack(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Com/save_feedback", map, callBack);
    }


}
