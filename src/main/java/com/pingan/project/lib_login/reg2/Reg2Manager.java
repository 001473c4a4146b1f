/*
 * Forwards registration and login requests to the injected Reg2Repository unchanged; saveUid does
 * nothing with its argument.
 */
package com.pingan.project.lib_login.reg2;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class Reg2Manager {

    private Reg2Repository reg2Repository;

    public Reg2Manager(Reg2Repository reg2Repository) {
        this.reg2Repository = reg2Repository;
    }

    public void reg(LinkedHashMap<String, String> map, NetCallBack back){
        reg2Repository.reg(map, back);
    }

    public void login(LinkedHashMap<String, String> map, NetCallBack back){
        reg2Repository.login(map, back);
    }

    public void saveUid(String uid) {
    }
}
