/*
 * Fulfils the answer-list contract by sending the given parameters to QaOnline/get_ans_list
 * through the shared HttpUtil instance, with the callback passed through unchanged.
 */
package com.pingan.project.lib_answer_online.detail;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class OnlineAnswerDetailRepositoryImpl implements OnlineAnswerDetailRepository {
    @Override
    public void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("QaOnline/get_ans_list", map, callBack);
    }
}
