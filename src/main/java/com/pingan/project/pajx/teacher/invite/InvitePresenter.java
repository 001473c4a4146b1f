/*
 * Runs the invite screen's two network calls and feeds the results back to IInviteView. Each call
 * first checks connectivity and, when offline, shows a toast and returns. Otherwise it goes
 * through InviteManager with a callback that shows loading in onBefore and hides it in onUnify.
 * List replies go to the base class's success handling, which uses parseDataList. An invite reply
 * shows the returned code and tells the view to finish.
 */
package com.pingan.project.pajx.teacher.invite;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;
import com.pingan.project.pajx.teacher.bean.MyClassBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class InvitePresenter extends BaseRefreshPresenter<MyClassBean, IInviteView> {

    private InviteManager mManager;

    public InvitePresenter() {
        // Wired to the HTTP-backed repository; no other repository can be passed in.
        mManager = new InviteManager(new InviteRepositoryImpl());
    }

    public void getData() {
        getMap();
    }

    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }

    public void getStuList(LinkedHashMap<String, String> map) {
        if(!NetworkUtils.isConnected()) {
            if(mView != null) mView.T("网络不可用");
            return;
        }
        mManager.getStuList(map, new NetCallBack() {

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String code, String result) {
                // Hands the raw reply to BaseRefreshPresenter, which turns it into rows through
                // parseDataList.
                success(code, result);
            }

            @Override
            public void onFailure(int ecode, String emsg, String errorData) {
                checkError(ecode, emsg);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public void toInvite(LinkedHashMap<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            if(mView != null) mView.T("网络不可用");
            return;
        }
        mManager.toInvite(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String code, String result) {
                if(mView != null) {
                    // Shows the code string from the reply as a toast, then lets the view close.
                    mView.T(code);
                    mView.inviteSuccess();
                }
            }

            @Override
            public void onFailure(int ecode, String emsg, String errorData) {
                checkError(ecode, emsg);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    @Override
    protected List<MyClassBean> parseDataList(String dataListJson) throws JsonSyntaxException {
        List<MyClassBean> myClassList = new ArrayList<>();
        Gson gson = new Gson();
        List<MyClassBean> list = gson.fromJson(dataListJson,new TypeToken<List<MyClassBean>>() {}.getType());
        for(MyClassBean myClassBean: list) {
            if(myClassBean.getApp_flag() == 0) {
                myClassList.add(myClassBean);
            }
        }
        return myClassList;
    }
}
