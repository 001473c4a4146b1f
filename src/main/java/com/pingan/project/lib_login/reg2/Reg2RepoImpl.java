/*
 * Sends registration-finish and login requests through the shared HttpUtil instance, passing the
 * caller's ordered parameter map and callback straight through; results arrive only via the
 * callback.
 */
package com.pingan.project.lib_login.reg2;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class Reg2RepoImpl implements Reg2Repository {
    @Override
    public void reg(LinkedHashMap<String, String> param, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Auth/reg_finish", param, callBack);
    }

    @Override
    public void login(LinkedHashMap<String, String> param, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Auth/login", param, callBack);
    }

    @Override
    public void saveUid(String uid) {

    }
}
