/*
 * Sits between the presenter and the repository and forwards area-list requests unchanged to the
 * repository given at construction.
 */
package com.pingan.project.lib_login.select_area.top;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class AreaTopManager {
    private AreaTopRepo repo;

    public AreaTopManager(AreaTopRepo repo) {
        this.repo = repo;
    }

    public void getAreaList(LinkedHashMap<String, String> params, NetCallBack callBack) {
        repo.getArea(params, callBack);
    }
}
