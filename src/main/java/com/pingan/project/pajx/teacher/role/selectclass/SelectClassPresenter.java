/*
 * Loads the school list for a user and role, optionally filtered by a name keyword, and hands the
 * parsed list to the view. Only the response to the most recent keyword reaches the view, and
 * loading is shown around each request.
 */
package com.pingan.project.pajx.teacher.role.selectclass;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;
import com.pingan.project.pajx.teacher.bean.SchoolBean;

import java.util.LinkedHashMap;
import java.util.List;

public class SelectClassPresenter extends BasePresenter<ISelectClassView> {
    private SelectClassManager mManager = new SelectClassManager(new SelectClassRepositoryImpl());
    /**
     * The keyword of the newest request; an answer to an older keyword is dropped.
     */
    private String lastKw;

    public void getData() {
        LinkedHashMap<String, String> map = getMap();
    }

    /**
     * Returns a new, empty map on each call, so parameters never leak between requests.
     */
    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }

    public void getSchoolList(String userFp, String rid, String kw) {
        // When offline, only a toast is shown, and lastKw is left unchanged. A response to the
        // previous keyword that is still in flight can therefore still be displayed.
        if (!NetworkUtils.isConnected()) {
            if (null != mView) {
                mView.T("网路不可用");
            }
            return;
        }
        lastKw = kw;
        LinkedHashMap<String, String> map = getMap();
        map.put("user_fp", userFp);
        map.put("rid", rid);
        // A null or empty keyword leaves out scl_name, so the server returns the unfiltered list.
        if (!TextUtils.isEmpty(kw)) {
            map.put("scl_name", kw);
        }
        mManager.getSchoolList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onSuccess(String msg, String result) {
                List<SchoolBean> data = new Gson().fromJson(result, new TypeToken<List<SchoolBean>>() {
                }.getType());
                // Suppose the user types "a" and then "ab". A response for "a" that arrives after
                // "ab" was sent no longer matches lastKw and is discarded. TextUtils.equals also
                // treats two nulls as equal.
                if (mView != null && TextUtils.equals(kw, lastKw)) {
                    mView.showDataList(data);
                }
            }

            @Override
            public void onFailure(int code, String msg, String extra) {
                if (null == mView) {
                    return;
                }
                // Failures are passed to the base presenter only while a view is attached.
                checkError(code, msg);
            }
        });
    }


}
