/*
 * Requests one page of leave records for the current school and converts the JSON into
 * LeaveListBean objects. Paging state lives in the view, and result handling is passed to the base
 * class's success and failure. parseDataList overrides the base hook that turns the payload into a
 * list.
 */
package com.pingan.project.lib_oa.leave.list;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.LeaveListBean;

import java.util.LinkedHashMap;
import java.util.List;

public class LeaveListPresenter extends BaseRefreshPresenter<LeaveListBean, ILeaveList> {

    public void getList() {
        String school_id = mView.getSchoolId();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The page number is read from the view at call time, so each request uses whatever page
        // the view holds then.
        params.put("page", String.valueOf(mView.getPage()));
        params.put("scl_id", school_id);
        HttpUtil.getInstance().getRemoteData("Leaving/get_leaving_list", params, new NetCallBack() {
            @Override
            public void onBefore() {
                LeaveListPresenter.this.showLoading();
            }

            @Override
            public void onFailure(int responseCode, String responseMsg, String responseResult) {
                failure(responseCode, responseMsg, responseResult);
            }

            @Override
            public void onSuccess(String responseMsg, String responseResult) {
                success(responseMsg, responseResult);
            }

            @Override
            public void onUnify() {
                LeaveListPresenter.this.hideLoading();
            }
        });
    }

    @Override
    protected List<LeaveListBean> parseDataList(String Data) throws JsonSyntaxException {
        // A TypeToken keeps the element type that erasure would drop, so Gson builds LeaveListBean
        // items rather than maps. Malformed JSON throws JsonSyntaxException to the caller.
        List<LeaveListBean> data_list = new Gson().fromJson(Data, new TypeToken<List<LeaveListBean>>() {
        }.getType());
        return data_list;
    }
}
