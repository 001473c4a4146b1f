/*
 * Thin layer between RegPresenter and a RegRepository supplied at construction. Each method
 * forwards its parameter map and callback unchanged, and checkPhone maps to checkPhoneFromRemote.
 */
package com.pingan.project.lib_login.reg;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * 仓库管理层
 * */
public class RegManager {

    //依赖注入
    private RegRepository repository;

    public RegManager(RegRepository rep) {
        this.repository = rep;
    }

    public void sendCode(LinkedHashMap<String, String> map, NetCallBack back) {
        repository.sendCode(map, back);
    }

    public void checkCode(LinkedHashMap<String, String> map, NetCallBack back) {
        repository.checkCode(map, back);
    }

    public void checkPhone(LinkedHashMap<String, String> map, NetCallBack back) {
        repository.checkPhoneFromRemote(map, back);
    }


}
