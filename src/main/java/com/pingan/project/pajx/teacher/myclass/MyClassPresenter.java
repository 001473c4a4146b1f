/*
 * Presenter for the class screen. It checks connectivity, sends requests through MyClassManager on
 * top of the HTTP repository, parses the JSON data with Gson and hands the result to the view. For
 * every request, the callback shows loading in onBefore and hides it in onUnify. Student and photo
 * lists are parsed into MyClassBean and sent to showList, while contacts become ContactBean and go
 * to showPopupWindow. When the network is down, each request only shows a "网络不可用" toast and
 * returns, so no callback runs and loading is never shown.
 */
package com.pingan.project.pajx.teacher.myclass;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;
import com.pingan.project.pajx.teacher.bean.ContactBean;
import com.pingan.project.pajx.teacher.bean.MyClassBean;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

public class MyClassPresenter extends BaseRefreshPresenter<MyClassBean, IMyClassView> {
    /**
     * Wired straight to the HTTP-backed repository when the presenter is created.
     */
    private MyClassManager mManager = new MyClassManager(new MyClassRepositoryImpl());

    /**
     * Gson needs a TypeToken to keep the generic type, so that the JSON array becomes a List of
     * MyClassBean rather than of raw maps.
     */
    @Override
    protected List<MyClassBean> parseDataList(String data) throws JsonSyntaxException {
        Gson gson = new Gson();
        Type typeBeanList = new TypeToken<List<MyClassBean>>() {
        }.getType();
        return gson.fromJson(data, typeBeanList);
    }

    /**
     * Each call returns a new, empty, insertion-ordered map.
     */
    public LinkedHashMap<String, String> getMap() {
        return new LinkedHashMap<>();
    }

    public void getData() {
        LinkedHashMap<String, String> map = getMap();
    }

    /**
     * Loads the family contacts for the parameters given and hands them to the view's popup;
     * failures go to checkError only.
     */
    public void getContactList(LinkedHashMap<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }

        mManager.getContactList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String message, String data) {
                Gson gson = new Gson();
                // A separate TypeToken is needed because contacts parse into ContactBean and not
                // into the presenter's MyClassBean.
                List<ContactBean> model = gson.fromJson(data, new TypeToken<List<ContactBean>>() {
                }.getType());
                if (mView != null) {
                    mView.showPopupWindow(model);
                }
            }

            @Override
            public void onFailure(int status, String message, String data) {
                checkError(status, message);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Loads the class roster. On failure the view is told first, which also stops its refresh, and
     * checkError then handles the status.
     */
    public void getStuList(LinkedHashMap<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }

        mManager.getStuList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String message, String data) {
                if (mView != null) {
                    // A parse error here throws a JsonSyntaxException inside the callback.
                    mView.showList(parseDataList(data));
                }
            }

            @Override
            public void onFailure(int status, String message, String data) {
                mView.showFail(message);
                checkError(status, message);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Loads the student list for photo collection; the result goes through the same parsing and
     * showList path as the roster.
     */
    public void getStuPhotoList(LinkedHashMap<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }

        mManager.getStuPhotoList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String message, String data) {
                if (mView != null) {
                    mView.showList(parseDataList(data));
                }
            }

            @Override
            public void onFailure(int status, String message, String data) {
                checkError(status, message);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }
}
