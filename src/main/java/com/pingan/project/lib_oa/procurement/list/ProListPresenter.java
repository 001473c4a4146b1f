/*
 * Loads one page of the user's purchase approvals for the refreshable list. getList sends the
 * view's current page number and school id. Success and failure go straight to the base
 * presenter's success and failure handlers, and parseDataList supplies the Gson parsing those
 * handlers use for each page's payload.
 */
package com.pingan.project.lib_oa.procurement.list;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.ProListBean;

import java.util.LinkedHashMap;
import java.util.List;

public class ProListPresenter extends BaseRefreshPresenter<ProListBean, IProList> {
    public void getList() {
        String sclId = mView.getSclId();
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        // The page number comes from the view each time, so the base refresh logic controls
        // whether this call is a first load or a further page.
        paramsMap.put("page", String.valueOf(mView.getPage()));
        paramsMap.put("scl_id", sclId);

        HttpUtil.getInstance().getRemoteData("Purchase/get_purchase_list", paramsMap, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onFailure(int code, String errMessage, String data) {
                failure(code, errMessage, data);
            }

            @Override
            public void onSuccess(String message, String data) {
                success(message, data);
            }
        });
    }

    @Override
    protected List<ProListBean> parseDataList(String data) throws JsonSyntaxException {
        Gson gson = new Gson();
        return gson.fromJson(data, new TypeToken<List<ProListBean>>() {
        }.getType());
    }
}
