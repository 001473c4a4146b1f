/*
 * Requests one page of repair records for the view's school and hands the raw reply to the
 * BaseRefreshPresenter's failure and success handlers. It also supplies parseDataList, which turns
 * a JSON array into WarrantyListBean objects. Loading is shown in onBefore and hidden in onUnify.
 */
package com.pingan.project.lib_oa.warranty.list;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.WarrantyListBean;

import java.util.LinkedHashMap;
import java.util.List;

public class WarrantyListPresenter extends BaseRefreshPresenter<WarrantyListBean, IWarrantyList> {
    @Override
    protected List<WarrantyListBean> parseDataList(String data) throws JsonSyntaxException {
        // A TypeToken is needed because a plain class literal cannot carry the List element type.
        // Malformed JSON throws JsonSyntaxException to the caller.
        return new Gson().fromJson(data, new TypeToken<List<WarrantyListBean>>() {
        }.getType());
    }

    public void getList() {
        String schoolId = mView.getSchoolId();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The page number comes from the view on each call, so the view's page counter decides
        // which page is fetched.
        map.put("page", String.valueOf(mView.getPage()));
        map.put("scl_id", schoolId);
        HttpUtil.getInstance().getRemoteData("Repair/get_repair_list", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errorCode, String error, String message) {
                failure(errorCode, error, message);
            }

            @Override
            public void onSuccess(String error, String data) {
                success(error, data);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }
}
