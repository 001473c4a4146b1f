/*
 * Loads one page of travel records. getDatList posts the view's page number and scl_id, and the
 * inherited success and failure handlers take the response. parseDataList turns the JSON array
 * into TravelListBean objects.
 */
package com.pingan.project.lib_oa.travel.list;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.TravelListBean;

import java.util.LinkedHashMap;
import java.util.List;

public class TravelListPresenter extends BaseRefreshPresenter<TravelListBean,ITravelList> {
    public void getDatList() {
        String sclId = mView.getSclId();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The page number is read from the view on every call.
        map.put("page", String.valueOf(mView.getPage()));
        map.put("scl_id", sclId);
        HttpUtil.getInstance().getRemoteData("Outing/get_outing_list", map, new NetCallBack() {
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
                success(msg, data);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    @Override
    protected List<TravelListBean> parseDataList(String json) throws JsonSyntaxException {
        Gson gson = new Gson();
        // An anonymous TypeToken subclass keeps the List element type, which a plain List.class
        // would lose to erasure.
        return gson.fromJson(json, new TypeToken<List<TravelListBean>>() {
        }.getType());
    }
}
