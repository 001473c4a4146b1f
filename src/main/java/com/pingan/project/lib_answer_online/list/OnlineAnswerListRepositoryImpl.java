/*
 * Sends the list query to the QaOnline/get_ques_list endpoint through the shared HttpUtil
 * instance, passing the parameters and callback straight through.
 */
package com.pingan.project.lib_answer_online.list;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class OnlineAnswerListRepositoryImpl implements OnlineAnswerListRepository {
    @Override
    public void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("QaOnline/get_ques_list", map, callBack);
    }
}
