/*
 * Fetches a class's student list only when the network is connected, and parses the JSON reply
 * into MyClassBean objects for the refresh base class. The callbacks map request start and end to
 * showing and hiding loading, and success or failure to the base handlers.
 */
package com.pingan.project.pajx.teacher.leave.student;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;
import com.pingan.project.pajx.teacher.bean.MyClassBean;

import java.util.LinkedHashMap;
import java.util.List;

public class StudentPresenter extends BaseRefreshPresenter<MyClassBean,
        IStudentView> {

    private StudentManager mManager = new StudentManager(new StudentRepositoryImpl());

    StudentPresenter() {
    }

    @Override
    protected List<MyClassBean> parseDataList(String result) throws JsonSyntaxException {
        // Expects a JSON array; malformed text throws JsonSyntaxException.
        return new Gson().fromJson(result, new TypeToken<List<MyClassBean>>() {
        }.getType());
    }

    public void getList(LinkedHashMap<String, String> map) {

        // When offline, the view only gets a message: no request runs and no loading is shown.
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }

        mManager.getList(map, new NetCallBack() {
            @Override
            public void onSuccess(String result, String message) {
                success(result, message);
            }

            @Override
            public void onFailure(int code, String message, String result) {
                failure(code, message, result);
            }

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

}
