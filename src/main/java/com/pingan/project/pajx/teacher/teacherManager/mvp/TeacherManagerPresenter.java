/*
 * Runs the teacher add, delete, list and detail requests for a screen and sends each network
 * result back to the attached ITeacherManagerView. Every public request method first checks
 * connectivity and, when offline, shows a toast and sends nothing. Otherwise it hands the map to a
 * TeacherManagerManager with a callback that shows loading in onBefore, hides it in onUnify,
 * passes failures to checkError and calls the matching view method on success. The view may be
 * null once detached, so each view call is guarded.
 */
package com.pingan.project.pajx.teacher.teacherManager.mvp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;
import com.pingan.project.pajx.teacher.bean.TeacherBean;

import java.util.LinkedHashMap;
import java.util.List;

public class TeacherManagerPresenter extends BasePresenter<ITeacherManagerView> {

    /**
     * Built once per presenter over the HTTP-backed repository, so all four requests go to the
     * remote server.
     */
    private TeacherManagerManager mManager = new TeacherManagerManager(new TeacherManagerRepositoryImpl());

    public void addTeacherInfo(LinkedHashMap<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.addTeacherInfo(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                checkError(code, msg);
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView != null) {
                    // Reports through the same showLoadSuccess that loadTeacherInfo uses, so a
                    // view receiving it cannot tell an add reply from a detail reply.
                    mView.showLoadSuccess(data, msg);
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public void deleteTeacherInfo(LinkedHashMap<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.deleteTeacherInfo(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                checkError(code, msg);
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView != null) {
                    mView.showDeleteSuccess(msg);
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Returns a new empty map on each call, so parameters put in for one request never carry into
     * the next.
     */
    public LinkedHashMap<String, String> getMap() {
        return new LinkedHashMap<>();
    }

    public void getTeacherList(LinkedHashMap<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.getTeacherList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                // Unlike the other three requests, a list failure also reaches the view through
                // showFail before checkError runs.
                if (mView != null) {
                    mView.showFail(msg);
                }
                checkError(code, msg);
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView != null) {
                    Gson gson = new Gson();
                    // The data string is parsed as a JSON array of TeacherBean objects; the
                    // TypeToken keeps the element type that erasure would otherwise lose. Parsing
                    // runs only while a view is attached.
                    List<TeacherBean> beans = gson.fromJson(data, new TypeToken<List<TeacherBean>>() {
                    }.getType());
                    mView.showTeacherList(beans);
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public void loadTeacherInfo(LinkedHashMap<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.loadTeacherInfo(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                checkError(code, msg);
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView != null) {
                    mView.showLoadSuccess(data, msg);
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }
}
