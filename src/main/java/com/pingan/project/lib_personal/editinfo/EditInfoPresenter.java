/*
 * Runs the three edit-info requests on behalf of the view. Each first checks connectivity and,
 * when offline, shows a toast instead of sending. Otherwise it shows loading in onBefore, hides it
 * in onUnify and hands errors to checkError. Successful replies go to the matching view method:
 * modifyName, showHead with the reply data, or UploadImg with the token reply. mView is checked
 * for null before each view call.
 */
package com.pingan.project.lib_personal.editinfo;

import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.util.LinkedHashMap;

public class EditInfoPresenter extends BasePresenter<IEditInfoView> {
    /**
     * Fixes the chain to the HttpUtil-backed repository, so every request here goes to the
     * network.
     */
    private EditInfoManager mManager = new EditInfoManager(new EditInfoRepositoryImpl());

    public void getData() {
        getMap();
    }
    /**
     * Returns a new, empty map on each call.
     */
    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }

    /**
     * 修改昵称
     */
    public void modifyName(LinkedHashMap<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.modifyName(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading(1);
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView != null) {
                    mView.T(msg);
                    mView.modifyName();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, String url) {
                checkError(errorCode, msg);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }
    /**
     * 上传头像
     */
    public void uploadImage(LinkedHashMap<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.uploadImage(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading(1);
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (mView != null) {
                    mView.T(msg);
                    mView.showHead(data);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, String url) {
                checkError(errorCode, msg);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }
    public void getQiNiuToken() {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        // The token request is sent with no parameters.
        mManager.getQiNiuToken(getMap(), new NetCallBack() {

            @Override
            public void onBefore() {
                showLoading(1);
            }

            @Override
            public void onSuccess(String msg, String data) {
                    // Unlike the other two requests, success here shows no toast; the raw reply is
                    // handed straight to UploadImg.
                    if (mView == null) {
                        return;
                    }
                    mView.UploadImg(data);
            }

            @Override
            public void onFailure(int errorCode, String msg, String url) {
                checkError(errorCode, msg);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }
}
