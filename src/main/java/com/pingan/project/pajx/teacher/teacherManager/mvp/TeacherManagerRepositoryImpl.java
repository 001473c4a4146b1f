/*
 * Implements each repository request as a remote call through the shared HttpUtil instance. The
 * given map is sent as request parameters to each method's own TeaManager endpoint, and the
 * callback is passed through untouched; no parsing or checks happen here.
 */
package com.pingan.project.pajx.teacher.teacherManager.mvp;

import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class TeacherManagerRepositoryImpl implements TeacherManagerRepository {

    @Override
    public void addTeacherInfo(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("TeaManager/add_teacher", map, callBack);
    }

    @Override
    public void deleteTeacherInfo(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("TeaManager/del_teacher", map, callBack);
    }

    @Override
    public void getTeaList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        // The list endpoint answers getTeaList, which the manager exposes as getTeacherList.
        HttpUtil.getInstance().getRemoteData("TeaManager/get_teacher_list", map, callBack);
    }

    @Override
    public void loadTeacherInfo(LinkedHashMap<String, String> map, NetCallBack callBack) {
        HttpUtil.getInstance().getRemoteData("TeaManager/get_teacher_detail", map, callBack);
    }
}
