/*
 * Fetches one page of reimbursement records for the user's school. The network callbacks are
 * routed to the base refresh presenter's loading, success and failure handling.
 */
package com.pingan.project.lib_oa.reim.list;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.ReimListBean;

import java.util.LinkedHashMap;
import java.util.List;

public class ReimPresenter extends BaseRefreshPresenter<ReimListBean, IReimList> {

    public void getList(){
        // The page number and school id both come from the view; scl_id may be null when the view
        // has no role info.
        String scl_id = mView.getSchoolId();

        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("page",String.valueOf(mView.getPage()));
        data.put("scl_id",scl_id);

        HttpUtil.getInstance().getRemoteData("Reimbursement/get_reimb_list", data,new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errorCode, String postResult, String apiName) {
                failure(errorCode,postResult,apiName);
            }

            @Override
            public void onSuccess(String json, String apiName) {
                success(json,apiName);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Parses the response as a JSON array of ReimListBean through a TypeToken, because a generic
     * List type cannot be passed as a plain class. Malformed JSON throws JsonSyntaxException to
     * the caller.
     */
    @Override
    protected List<ReimListBean> parseDataList(String json) throws JsonSyntaxException {
        return new Gson().fromJson(json, new TypeToken<List<ReimListBean>>() {
        }.getType());
    }
}
