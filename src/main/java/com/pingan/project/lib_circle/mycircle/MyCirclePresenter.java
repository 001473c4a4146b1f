/*
 * Drives the my-circle screen by fetching one user's post list and profile and by sending follow
 * requests, each through MyCircleManager to its repository. Every request checks connectivity
 * first, then shows loading in onBefore and hides it in onUnify. List replies go to the inherited
 * success and failure handlers. Profile data is parsed here into a MyUserBean for refreshUserInfo,
 * and a follow success only calls refreshAttention. The view may be detached, so each call into it
 * is null-checked.
 */
package com.pingan.project.lib_circle.mycircle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_circle.bean.MyCircleBean;
import com.pingan.project.lib_circle.bean.MyUserBean;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class MyCirclePresenter extends BaseRefreshPresenter<MyCircleBean, IMyCircleView> {
    /**
     * Built once in the constructor over MyCircleRepositoryImpl.
     */
    private MyCircleManager mManager;

    public MyCirclePresenter() {
        super();
        mManager = new MyCircleManager(new MyCircleRepositoryImpl());
    }

    public void getData() {
        getMap();
    }

    public void getList(LinkedHashMap<String, String> map) {
        // When offline, the request is not sent and no callback runs, so loading never shows; an
        // attached view gets a fixed text through T instead.
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.getList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                success(msg, data);
            }

            @Override
            public void onFailure(int code, String msg, String error) {
                failure(code, msg, error);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }

    /**
     * Parses the JSON array into beans, then fills each bean's dateStr from its create_time
     * through DateUtils, so the formatted text travels with the bean; an empty array yields an
     * empty list.
     */
    @Override
    protected List<MyCircleBean> parseDataList(String data) throws JsonSyntaxException {
        Gson gson = new Gson();
        List<MyCircleBean> list = gson.fromJson(data, new TypeToken<List<MyCircleBean>>() {
        }.getType());
        for (int i = 0; i < list.size(); i++) {
            String timeStr = DateUtils.getDateFormatText(list.get(i).getCreate_time());
            list.get(i).setDateStr(timeStr);
        }
        return list;
    }

    public void getPersonInfo(LinkedHashMap<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.getPersonInfo(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                // Profile data is parsed here and passed straight to the view, bypassing the list
                // handlers used by getList.
                Gson gson = new Gson();
                MyUserBean bean = gson.fromJson(data, new TypeToken<MyUserBean>() {
                }.getType());
                if (mView != null) {
                    mView.refreshUserInfo(bean);
                }
            }

            @Override
            public void onFailure(int code, String msg, String error) {
                // Failures go to checkError with only the code and message; the error text is
                // dropped.
                checkError(code,msg);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public void toAttention(LinkedHashMap<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.toAttention(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                // No response data is read; the view is just told to refresh its follow state.
                if (mView != null) {
                    mView.refreshAttention();
                }
            }

            @Override
            public void onFailure(int code, String msg, String error) {
                checkError(code,msg);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }
}
