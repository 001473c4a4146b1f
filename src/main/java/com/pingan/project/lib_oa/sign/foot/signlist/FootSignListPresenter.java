/*
 * Requests one page of the signed-in list. getData puts scl_id, sign_date, sign_type and the
 * view's current page into an ordered map and sends it to SchoolSign/get_day_sign_list through
 * HttpUtil. The callback maps request start, success, failure and completion onto the base
 * presenter's showLoading, success, failure and hideLoading. parseDataList is the override that
 * turns a JSON array string into FootSignListBean items.
 */
package com.pingan.project.lib_oa.sign.foot.signlist;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.FootSignListBean;

import java.util.LinkedHashMap;
import java.util.List;

public class FootSignListPresenter extends BaseRefreshPresenter<FootSignListBean, IFootSignListView> {

    private FootSignListManager mManager = new FootSignListManager(new FootSignListRepositoryImpl());

    @Override
    protected List<FootSignListBean> parseDataList(String data) throws JsonSyntaxException {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds FootSignListBean objects; malformed JSON throws JsonSyntaxException.
        return new Gson().fromJson(data, new TypeToken<List<FootSignListBean>>() {/**/}.getType());
    }

    public void getData(String scl_id,String sign_date, int sign_type) {
        // Insertion order is kept, so the parameters come out as scl_id, sign_date, sign_type,
        // page.
        LinkedHashMap<String, String> map = getMap();
        
        map.put("scl_id", scl_id);
        map.put("sign_date", sign_date);
        // The int type is sent as decimal text, e.g. 1 becomes "1".
        map.put("sign_type", String.valueOf(sign_type));
        // The page is read from the view at call time, so mView must be attached before getData
        // runs.
        map.put("page", String.valueOf(mView.getPage()));
        String url = "SchoolSign/get_day_sign_list" ;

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
     * A new map on each call, so one request's parameters never carry into another.
     */
    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        return linkedHashMap;
    }

}
