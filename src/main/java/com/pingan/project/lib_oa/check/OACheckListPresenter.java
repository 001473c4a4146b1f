/*
 * Builds the list request from the view's school id and page number and sends it to the path that
 * matches the list type. The returned data string is turned into OACheckListBean items by
 * parseDataList using Gson. The callback shows loading before the call and hides it in onUnify,
 * while onFailure and onSuccess pass the response to the base presenter's failure and success.
 */
package com.pingan.project.lib_oa.check;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.OACheckListBean;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Loads one page of the task list the view's list type names.
 */
public class OACheckListPresenter extends BaseRefreshPresenter<OACheckListBean, IOACheckList> {

    /**
     * The list path of a list type: 1 pending, 2 doing, 3 completed, anything else applied.
     */
    public static String getListUrl(int listType) {
        switch (listType) {
            case 1:
                return "Com/get_pending_task_list";
            case 2:
                return "Com/get_doing_task_list";
            case 3:
                return "Com/get_completed_task_list";
            default:
                return "Com/get_applied_task_list";
        }
    }

    public void getTaskList() {
        // LinkedHashMap keeps the parameters in insertion order, with scl_id before page.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", mView.getSchoolId());
        map.put("page", String.valueOf(mView.getPage()));
        HttpUtil.getInstance().getRemoteData(getListUrl(mView.getListType()), map, new NetCallBack() {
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
    protected List<OACheckListBean> parseDataList(String data) throws JsonSyntaxException {
        // The anonymous TypeToken subclass keeps the generic List<OACheckListBean> type at
        // runtime, so Gson builds bean items rather than plain maps; malformed JSON throws
        // JsonSyntaxException.
        return new Gson().fromJson(data, new TypeToken<List<OACheckListBean>>() {
        }.getType());
    }
}
