/*
 * Requests one page of a not-signed-in list from whichever endpoint the caller passes. getData
 * sends scl_id, sign_date and the view's current page in an ordered map through HttpUtil, with no
 * type parameter. Callback start, success, failure and completion go to the base presenter's
 * showLoading, success, failure and hideLoading, and parseDataList turns the JSON array into
 * FootUnSignListBean items.
 */
package com.pingan.project.lib_oa.sign.foot.unsignlist;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.FootUnSignListBean;

import java.util.LinkedHashMap;
import java.util.List;

public class FootUnSignListPresenter extends BaseRefreshPresenter<FootUnSignListBean, IFootUnSignListView> {

    private FootUnSignListManager mManager = new FootUnSignListManager(new FootUnSignListRepositoryImpl());

    @Override
    protected List<FootUnSignListBean> parseDataList(String data) throws JsonSyntaxException {
        // The TypeToken subclass keeps the generic element type for Gson; malformed JSON throws
        // JsonSyntaxException.
        return new Gson().fromJson(data, new TypeToken<List<FootUnSignListBean>>() {/**/}.getType());
    }

    public void getData(String scl_id,String sign_date, String url) {
        // A fresh LinkedHashMap keeps the order scl_id, sign_date, page.
        LinkedHashMap<String, String> map = getMap();
        
        map.put("scl_id", scl_id);
        map.put("sign_date", sign_date);
        // Read from the view when the call is made, so mView must be attached.
        map.put("page", String.valueOf(mView.getPage()));

        // url comes from the fragment as a relative path such as
        // SchoolSign/get_unsigned_user_list.
        HttpUtil.getInstance().getRemoteData(url, map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String data, String message) {
                success(data, message);
            }

            @Override
            public void onFailure(int code, String message, String detail) {
                failure(code, message, detail);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * A new map on each call, so requests never share parameters.
     */
    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        return linkedHashMap;
    }

}
