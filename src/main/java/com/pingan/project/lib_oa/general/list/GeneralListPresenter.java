/*
 * Requests one page of general-approval applications from CommonApply/get_apply_list and turns the
 * JSON reply into GeneralListBean objects. getData reads the page number and school id from the
 * view. Its callbacks pass the loading state and the raw reply through to the base presenter's
 * success and failure handling.
 */
package com.pingan.project.lib_oa.general.list;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.GeneralListBean;

import java.util.LinkedHashMap;
import java.util.List;

public class GeneralListPresenter extends BaseRefreshPresenter<GeneralListBean, IGeneralListView> {

    @Override
    protected List<GeneralListBean> parseDataList(String httpResponse) throws JsonSyntaxException {
        // Expects a JSON array; malformed input throws JsonSyntaxException to the caller.
        return new Gson().fromJson(httpResponse, new TypeToken<List<GeneralListBean>>() {
        }.getType());
    }

    public void getData() {
        LinkedHashMap<String, String> map = getMap();
        String schoolId = mView.getSchoolId();

        map.put("page", String.valueOf(mView.getPage()));
        // schoolId can be null when no role is stored; the map accepts it as is.
        map.put("scl_id", schoolId);

        HttpUtil httpUtil = HttpUtil.getInstance();
        httpUtil.getRemoteData("CommonApply/get_apply_list", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                success(msg, data);
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                failure(code, msg, data);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Returns a new insertion-ordered map on each call, so parameters keep the order they were
     * put.
     */
    public LinkedHashMap<String, String> getMap() {
        return new LinkedHashMap<>();
    }
}
