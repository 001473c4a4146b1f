/*
 * Sends each registration request through the shared HttpUtil instance; the methods differ only in
 * the endpoint path, and the parameter map and callback pass through unchanged.
 */
package com.pingan.project.lib_login.reg;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class RegRepositoryImpl implements RegRepository {

    @Override public void checkCode(LinkedHashMap<String, String> param, NetCallBack back) {
        HttpUtil.getInstance().getRemoteData("Auth/check_auth_code",param, back);
    }

    @Override public void checkPhoneFromRemote(LinkedHashMap<String, String> param, NetCallBack back) {
        // Called before any code is sent.
        HttpUtil.getInstance().getRemoteData("Auth/reg_check_mobile",param, back);
    }

    @Override public void sendCode(LinkedHashMap<String, String> param, NetCallBack back) {
        HttpUtil.getInstance().getRemoteData("Auth/send_auth_code",param, back);
    }
}
