/*
 * Presenter for the report screen that checks connectivity and then sends requests through a
 * manager backed by the HTTP repository. Each callback shows loading before the request and hides
 * it in onUnify, and routes failures to checkError. On success it passes results to the view only
 * if the view is still attached (mView non-null). With no network it shows a message through the
 * view's T method instead of making the request.
 */
package com.pingan.project.lib_circle.report;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_circle.bean.ReportBean;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class ReportPresenter extends BasePresenter<IReportView> {

    private ReportManager mManager;

    public ReportPresenter() {
        mManager = new ReportManager(new ReportRepositoryImpl());
    }

    public void getData() {
        getMap();
    }

    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }

    /**
     * Sends an empty parameter map; the success payload is parsed as a JSON array of ReportBean
     * and handed to showType.
     */
    public void getTypeData() {
        if (NetworkUtils.isConnected()) {
            mManager.getTypeData(getMap(), new NetCallBack() {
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
                        List<ReportBean> list = new Gson().fromJson(data, new TypeToken<List<ReportBean>>() {
                        }.getType());
                        mView.showType(list);
                    }
                }

                @Override
                public void onUnify() {
                    hideLoading();
                }
            });
        } else {
            // Offline, no callback runs, so loading is never shown and the view only gets the
            // message.
            if (mView != null) {
                mView.T("网络不可用");
            }
        }
    }

    /**
     * The map is sent as the activity built it; on success the server's message is shown before
     * success() finishes the screen.
     */
    public void report(LinkedHashMap<String, String> map) {
        if (NetworkUtils.isConnected()) {
            mManager.report(map, new NetCallBack() {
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
                        mView.T(msg);
                        mView.success();
                    }
                }

                @Override
                public void onUnify() {
                    hideLoading();
                }
            });
        } else {
            if (mView != null) {
                mView.T("网络不可用");
            }
        }
    }

}
