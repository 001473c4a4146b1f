/*
 * Contract for the three remote login calls; each takes a prepared parameter map and reports
 * through NetCallBack instead of returning a value.
 */
package com.pingan.project.lib_login.login;

import com.pingan.project.lib_comm.base.BaseRepository;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface LoginRepository extends BaseRepository {


    void loginFromRemote(LinkedHashMap<String, String> params, NetCallBack netCallBack);

    void loginMessage(LinkedHashMap<String, String> params, NetCallBack netCallBack);

    void sendCode(LinkedHashMap<String, String> params, NetCallBack netCallBack);

}
