/*
 * Network operations for the first registration step; each takes request parameters and reports
 * through a NetCallBack.
 */
package com.pingan.project.lib_login.reg;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface RegRepository {

    void checkCode(LinkedHashMap<String,String> param, NetCallBack back);

    void checkPhoneFromRemote(LinkedHashMap<String,String> param, NetCallBack back);

    void sendCode(LinkedHashMap<String,String> param, NetCallBack back);

}
