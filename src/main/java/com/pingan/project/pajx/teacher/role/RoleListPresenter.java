/*
 * Loads the role list for a user: the request passes through the manager to the HTTP repository.
 * On success, the JSON array is parsed into roles and handed to the view. Failures go to
 * checkError, and onUnify hides the loading indicator.
 */
package com.pingan.project.pajx.teacher.role;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;
import java.util.List;

public class RoleListPresenter extends BasePresenter<IRoleListView> {
    private RoleListManager mManager;

    public RoleListPresenter() {
        mManager = new RoleListManager(new RoleListRepositoryImpl());
    }

    public void getData(String user_fp) {
        LinkedHashMap<String, String> map = getMap();
        map.put("user_fp", user_fp);
        mManager.getRoleList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                // The view may be detached by the time the response arrives, so parsing is
                // skipped.
                if (mView == null) return;
                try {
                    Gson gson = new Gson();
                    List<UserRoleBean> list = gson.fromJson(data, new TypeToken<List<UserRoleBean>>() {
                    }.getType());
                    mView.showDataList(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                checkError(code, msg);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }


    /**
     * Returns a new empty map each call, so requests never share parameters.
     */
    public LinkedHashMap<String, String> getMap() {
        return new LinkedHashMap<>();
    }
}
