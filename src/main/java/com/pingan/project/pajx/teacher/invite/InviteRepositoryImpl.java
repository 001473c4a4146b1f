/*
 * Sends each invite operation to its server path through the instance from HttpUtil.getInstance().
 * The map is passed as request parameters and the callback is passed through untouched.
 */
package com.pingan.project.pajx.teacher.invite;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class InviteRepositoryImpl implements InviteRepository {
    @Override
    public void getStuList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("MyClass/get_classmate_list", map, callBack);
    }

    @Override
    public void toInvite(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Com/save_invite", map, callBack);
    }
}
