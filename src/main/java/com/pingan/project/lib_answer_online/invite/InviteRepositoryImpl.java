/*
 * Maps the two invite requests to their QaOnline endpoints through the shared HttpUtil instance:
 * the list goes to get_tea_invite_list and the invitation to save_ques_invite. Parameters and
 * callbacks are passed through unchanged.
 */
package com.pingan.project.lib_answer_online.invite;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class InviteRepositoryImpl implements InviteRepository {
    @Override
    public void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("QaOnline/get_tea_invite_list", map, callBack);
    }

    @Override
    public void invite(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("QaOnline/save_ques_invite", map, callBack);
    }
}
