/*
 * Requests the classmate list from the MyClass/get_classmate_list endpoint through
 * HttpUtil.getInstance(), handing it the given parameters and callback.
 */
package com.pingan.project.pajx.teacher.leave.student;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class StudentRepositoryImpl implements StudentRepository {

    @Override
    public void getList(LinkedHashMap<String, String> map, NetCallBack call) {
        HttpUtil.getInstance()
                .getRemoteData("MyClass/get_classmate_list",
                        map, call);
    }

}
