/*
 * Loads the paged list of student leave records and saves return-to-school times for the record
 * screen. Both requests check connectivity first; when offline they only show a "网络不可用" (network
 * unavailable) toast and return without calling the server. List results go through
 * BaseRefreshPresenter's success and failure handling, and parseDataList supplies the item list
 * from the same JSON.
 */
package com.pingan.project.pajx.teacher.leave.record;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;
import com.pingan.project.pajx.teacher.bean.LeaveStudentBean;

import java.util.LinkedHashMap;
import java.util.List;

public class LeavePresenter extends BaseRefreshPresenter<LeaveStudentBean.ListBean, ILeaveView> {
    /**
     * Manager over LeaveRepositoryImpl, created with the presenter and used by both requests.
     */
    private LeaveManager mManager = new LeaveManager(new LeaveRepositoryImpl());

    public void getList(LinkedHashMap<String, String> params) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }

        mManager.getList(params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                failure(code, msg, data);
            }

            @Override
            public void onSuccess(String msg, String data) {
                //处理分页返回下一页有无标记
                if (!TextUtils.isEmpty(data)) {
                    LeaveStudentBean bean = new Gson().fromJson(data, LeaveStudentBean.class);
                    mView.hasNextData(bean.isHas_next());
                }
                success(msg, data);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Parses the whole response into LeaveStudentBean and returns only its list field.
     */
    @Override
    protected List<LeaveStudentBean.ListBean> parseDataList(String data) throws JsonSyntaxException {
        LeaveStudentBean bean = new Gson().fromJson(data, LeaveStudentBean.class);
        return bean.getList();
    }

    public void setBackSchoolTime(LinkedHashMap<String,String> params) {
        if (!NetworkUtils.isConnected()) {
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }

        mManager.setBackTime(params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                failure(code, msg, data);
            }

            // Success only notifies the view; the list is not reloaded here.
            @Override
            public void onSuccess(String msg, String data) {
                if (mView != null) {
                    mView.setBackTimeSuccess();
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }
}
