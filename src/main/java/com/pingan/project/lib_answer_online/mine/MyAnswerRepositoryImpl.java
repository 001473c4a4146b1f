/*
 * Network-backed repository that hands the action path, the parameter map and the callback
 * straight to the remote-data call of the shared HttpUtil singleton.
 */
package com.pingan.project.lib_answer_online.mine;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class MyAnswerRepositoryImpl implements MyAnswerRepository {
    @Override
    public void getDataList(String action, LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        HttpUtil.getInstance().getRemoteData(action, map, netCallBack);
    }
}
