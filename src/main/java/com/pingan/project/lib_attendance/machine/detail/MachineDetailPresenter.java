/*
 * Fetches one machine's detail and feeds it to IMachineDetailView. getHttpData checks
 * connectivity, then hands the parameters to MachineDetailManager with a NetCallBack. That
 * callback shows loading before the call and hides it in onUnify. It routes either a Gson-parsed
 * MachineDetailBean or the error code to the view, and each path checks mView so nothing is sent
 * when no view is attached.
 */
package com.pingan.project.lib_attendance.machine.detail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_attendance.bean.MachineDetailBean;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

public class MachineDetailPresenter extends BasePresenter<IMachineDetailView> {

    private MachineDetailManager mManager = new MachineDetailManager(new MachineDetailRepositoryImpl());

    public void getData() {
        getMap();
    }

    public void getHttpData(LinkedHashMap<String, String> map) {
        // When offline, only the toast "网络不可用" is shown and no callback runs, so loading never
        // appears and the screen keeps its current state.
        if (!NetworkUtils.isConnected()){
            if (mView != null){
                mView.T("网络不可用");
            }
            return;
        }
        mManager.getHttpData(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String exceptionMsg, String failureMsg) {
                // exceptionMsg, not failureMsg, reaches the view after checkError has handled the
                // code.
                checkError(code, exceptionMsg);
                if (mView !=null){
                    mView.showErrorStatus(code,exceptionMsg);
                }
            }

            @Override
            public void onSuccess(String msg, String json) {
                try {
                    if (mView !=null){
                        Type type = new TypeToken<MachineDetailBean>(){}.getType();
                        // Gson returns null for empty JSON, which showList turns into "没有数据". A
                        // parse exception is only printed, leaving the view unchanged.
                        MachineDetailBean bean = new Gson().fromJson(json,type);
                        mView.showList(bean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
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
}
