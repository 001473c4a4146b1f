/*
 * Sends each edit-info request through the shared HttpUtil instance to a fixed endpoint path. The
 * parameters and callback are passed on unchanged, and results arrive on the callback.
 */
package com.pingan.project.lib_personal.editinfo;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class EditInfoRepositoryImpl implements EditInfoRepository {
    @Override
    public void modifyName(LinkedHashMap<String, String> map, NetCallBack callBack) {
       HttpUtil.getInstance().getRemoteData("Auth/save_new_nickname",map,callBack);
    }
    @Override
    public void uploadImage(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Auth/save_new_avatar",map,callBack);
    }
    @Override
    public void getQiNiuToken(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("Com/get_qiniu_uploadToken",map,callBack);
    }

}
