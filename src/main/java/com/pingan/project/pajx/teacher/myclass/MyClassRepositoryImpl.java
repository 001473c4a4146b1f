/*
 * Sends each class-data request through the shared HttpUtil instance to its own endpoint path,
 * passing the parameters and the callback through unchanged. The responses reach the caller's
 * NetCallBack.
 */
package com.pingan.project.pajx.teacher.myclass;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class MyClassRepositoryImpl implements MyClassRepository {
    @Override
    public void getContactList(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        // Endpoint for the family contacts of classmates.
        HttpUtil.getInstance()
                .getRemoteData("Pajx/get_classmate_fam_list", map, netCallBack);
    }

    @Override
    public void getStuList(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        // Endpoint for the class student roster.
        HttpUtil.getInstance()
                .getRemoteData("MyClass/get_classmate_list", map, netCallBack);
    }

    @Override
    public void getStuPhotoList(LinkedHashMap<String, String> map, NetCallBack netCallBack) {
        HttpUtil.getInstance()
                .getRemoteData("CollectPhoto/get_cls_student", map, netCallBack);
    }
}
