/*
 * Loads the read status of a homework. getStatusList checks connectivity and, when offline, shows
 * a toast and stops. Otherwise it sends the caller's map through HomeworkStatusManager. The msg of
 * a successful response is parsed into StuBean objects for showList. Loading is shown and hidden
 * around the request, and failures go to checkError.
 */
package com.pingan.project.lib_homework.homework.status;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;
import com.pingan.project.lib_homework.bean.StuBean;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

public class HomeworkStatusPresenter extends BasePresenter<IHomeworkStatusView> {

    private HomeworkStatusManager mManager = new HomeworkStatusManager(new HomeworkStatusRepositoryImpl());

    public void getData() {
        getMap();
    }

    public LinkedHashMap<String, String> getMap() {
        // Returns a new empty map; getStatusList uses the map passed by the caller instead.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }

    public void getStatusList(LinkedHashMap<String,String> map) {
        if (!NetworkUtils.isConnected()){
            if (mView != null)
                mView.T("网络不可用");
            return;
        }

        mManager.getHasReadList(map, new NetCallBack() {
            @Override
            public void onSuccess(String all_msg, String msg) {
                if (mView != null)
                {
                    Gson gson = new Gson();
                    // msg must be a JSON array of student objects, mapped onto StuBean fields by
                    // Gson. Parsing happens only while a view is attached.
                    Type type = new TypeToken<List<StuBean>>(){}.getType();
                    List<StuBean> list = gson.fromJson(msg,type);
                    mView.showList(list);
                }
            }

            @Override
            public void onFailure(int status, String all_msg, String msg) {
                checkError(status, all_msg);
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
