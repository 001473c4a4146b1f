/*
 * Passes version requests straight to the repository it was given at construction, adding no logic
 * of its own.
 */
package com.pingan.project.lib_personal.about;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class AboutManager {
    private AboutRepository mRepository;

    public AboutManager(AboutRepository repository) {
        this.mRepository = repository;
    }

    public void getVersion(LinkedHashMap<String, String> params, NetCallBack callBack){
        mRepository.getVersion(params, callBack);
    }
}
