/*
 * Passes each edit-info request unchanged to the repository given at construction, and holds no
 * other state.
 */
package com.pingan.project.lib_personal.editinfo;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class EditInfoManager {
    private EditInfoRepository mRepository;

    public EditInfoManager(EditInfoRepository repository) {
        mRepository = repository;
    }

    public void modifyName(LinkedHashMap<String,String> map,NetCallBack callBack){
        mRepository.modifyName(map,callBack);
    }
    public void uploadImage(LinkedHashMap<String,String> map,NetCallBack callBack){
        mRepository.uploadImage(map,callBack);
    }
    public void getQiNiuToken(LinkedHashMap<String,String> map,NetCallBack callBack){
        mRepository.getQiNiuToken(map,callBack);
    }
}
