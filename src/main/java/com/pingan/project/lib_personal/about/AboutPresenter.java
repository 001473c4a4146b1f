/*
 * Turns a version check into a request through AboutManager and its HTTP repository, with a
 * loading indicator shown around it. On success the JSON body is parsed into an AppBean with Gson
 * and handed to the attached view. Failures go to the base class's checkError with their type and
 * status.
 */
package com.pingan.project.lib_personal.about;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.bean.AppBean;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class AboutPresenter extends BasePresenter<IAboutView> {

    private AboutManager mManager;

    public AboutPresenter() {
        mManager = new AboutManager(new AboutRepositoryImpl());
    }

    public void getData() {
        getMap();
    }

    /**
     * Returns a new empty map on every call, so parameters from one request never carry over into
     * the next.
     */
    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }

    public void getVersion(int version) {
        LinkedHashMap<String, String> params = getMap();
        // The code is sent as a decimal string; for example, 14 becomes "14".
        params.put("version", String.valueOf(version));
        mManager.getVersion(params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int type, String status, String info) {
                checkError(type, status);
            }

            @Override
            public void onSuccess(String info, String json) {
                Gson gson = new Gson();
                AppBean data = gson.fromJson(json, new TypeToken<AppBean>() {
                }.getType());
                // If no view is attached when the response arrives, the parsed result is dropped.
                if (mView != null) mView.updateVersion(data);
            }

            @Override
            public void onUnify() {
                // Hides the indicator that onBefore showed.
                hideLoading();
            }
        });
    }

}
