/*
 * Requests one page of meeting approvals for the view's school and turns the response into a list
 * of MeetingListBean. Callback results are handed to the base refresh presenter's failure and
 * success methods, and parseDataList supplies the Gson parsing for the list.
 */
package com.pingan.project.lib_oa.meeting.meetinglist;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.MeetingListBean;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * @desc  : 会议审批记录-逻辑
 */
public class MeetingListPresenter extends BaseRefreshPresenter<MeetingListBean, IMeetingList> {

    /**
     * 获取会议审批列表
     */
    public void getMeetingList() {
        // The page number is read from the view on each call; the school id may be null when no
        // role is stored.
        String sclId = mView.getSchoolId();

        LinkedHashMap<String, String> paramMap=new LinkedHashMap<>();
        paramMap.put("page",String.valueOf(mView.getPage()));
        paramMap.put("scl_id",sclId);

        HttpUtil.getInstance().getRemoteData("Meeting/get_meeting_list", paramMap, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                // Failure and success handling are both delegated to the base refresh presenter.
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
    protected List<MeetingListBean> parseDataList(String data) throws JsonSyntaxException {
        // Gson needs a TypeToken to keep the element type of the list. Malformed JSON throws
        // JsonSyntaxException, as the signature declares, and a null data string returns null.
        Gson gson = new Gson();
        return gson.fromJson(data, new TypeToken<List<MeetingListBean>>() {
        }.getType());
    }

}
