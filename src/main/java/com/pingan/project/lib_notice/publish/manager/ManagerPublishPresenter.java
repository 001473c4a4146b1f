/*
 * Builds request parameters for loading a school's grade list and for publishing a notice, then
 * sends them through a manager backed by the HTTP repository. Each request reports to the attached
 * view through a NetCallBack: loading is shown in onBefore, hidden on success, failure and
 * onUnify, and failures are passed to checkError.
 */
package com.pingan.project.lib_notice.publish.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_notice.bean.GradeBean;

import java.util.LinkedHashMap;
import java.util.List;

public class ManagerPublishPresenter extends BasePresenter<IManagerPublishView> {
    private ManagerPublishManager mManager;

    public ManagerPublishPresenter() {
        // The concrete repository is wired here, so each presenter instance uses the remote
        // endpoints.
        mManager = new ManagerPublishManager(new ManagerPublishRepositoryImpl());
    }


    public void getGradeList(String id) {
        LinkedHashMap<String, String> map =getMap();
        map.put("scl_id", id);
        mManager.getGradeList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }


            @Override
            public void onSuccess(String status, String response) {
                // The view may have detached before the response arrives; returning early avoids
                // calling into a null view.
                if (mView == null)
                    return;
                mView.hideLoading();
                List<GradeBean> list = null;
                try {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic element type so Gson builds GradeBean
                    // objects rather than plain maps; malformed JSON is caught and only logged.
                    list = gson.fromJson(response, new TypeToken<List<GradeBean>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int type, String status, String msg) {
                if (mView == null)
                    return;
                mView.hideLoading();
                checkError(type, status);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Returns a fresh map on each call, so parameters from one request never carry into another,
     * and insertion order is kept.
     */
    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;    }

    public void sendNotice(String message, String gra, boolean sms) {
        LinkedHashMap<String, String> map = getMap();
        String type;
        // The notice type depends on whether a grade id is given: gra null or "" gives type "2"
        // with no gra_id, while gra "5" adds gra_id "5" and type "3".
        if (TextUtils.isEmpty(gra)) {
            type = "2";
        } else {
            map.put("gra_id", gra);
            type = "3";
        }

        map.put("notice_content", message);
        map.put("notice_type", type);
        // The boolean is sent as "1" or "0".
        map.put("is_sms", sms ? "1" : "0");
        map.put("notice_scope", null);
        mView.showLoading();
        mManager.sendNotice(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }


            @Override
            public void onSuccess(String status, String response) {
                if (mView == null)
                    return;
                mView.hideLoading();
                mView.T(status);
                mView.success();
            }

            @Override
            public void onFailure(int type, String status, String msg) {
                if (mView == null)
                    return;
                mView.hideLoading();
                checkError(type, status);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }
}
