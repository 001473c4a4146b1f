/*
 * Requests a school's grade and class attendance list and hands the parsed result to the attached
 * view, showing a loading state around the request.
 */
package com.pingan.project.lib_attendance.student;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_attendance.bean.AttGradeBean;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

public class StudentAttPresenter extends BasePresenter<IStudentAttView> {

    private StudentAttManager mManager = new StudentAttManager(new StudentAttRepositoryImpl());

    public void getData(String schoolId, int stay_flag) {
        LinkedHashMap<String, String> map = getMap();
        // Both values are sent as strings; a null school id is put as is.
        map.put("scl_id", schoolId);
        map.put("stay_flag", String.valueOf(stay_flag));
        mManager.getSchoolInfo(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errCode, String errMsg, String errData) {
                checkError(errCode, errMsg);
            }

            @Override
            public void onSuccess(String msg, String data) {
                // The view may have detached before the reply arrives; the result is then dropped.
                if (mView == null) {
                    return;
                }
                try {
                    //Gson解析
                    Gson gson = new Gson();
                    // A TypeToken keeps the element type, so Gson builds AttGradeBean objects
                    // instead of generic maps.
                    Type type = new TypeToken<List<AttGradeBean>>() {}.getType();
                    List<AttGradeBean> list = gson.fromJson(data, type);
                    mView.showData(list);

                } catch (Exception e) {
                    e.printStackTrace();
                }



            }

            @Override
            public void onUnify() {
                // Hides the loading state shown in onBefore.
                hideLoading();
            }
       } );


    }

    /**
     * A fresh map for each request, so parameters never carry over between calls.
     */
    public LinkedHashMap<String, String> getMap() {
        return new LinkedHashMap<>();
    }

}
