/*
 * Declares the reg2 data operations: finish registration and log in, both reporting through a
 * NetCallBack, plus storing a uid.
 */
package com.pingan.project.lib_login.reg2;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface Reg2Repository {
    void reg(LinkedHashMap<String, String> param, NetCallBack callBack);

    void login(LinkedHashMap<String, String> param, NetCallBack callBack);

    void saveUid(String uid);
}
