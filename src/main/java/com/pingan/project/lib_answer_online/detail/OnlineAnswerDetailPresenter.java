/*
 * Drives the question detail screen: it loads one page of answers for a question, fetches the
 * question itself, and sends a support toggle for one answer. The answer list goes through the
 * manager to QaOnline/get_ans_list, and the base class success and failure methods handle the
 * result. The detail and support requests call HttpUtil directly and report to the view
 * themselves. Every request shows loading in onBefore and hides it in onUnify.
 */
package com.pingan.project.lib_answer_online.detail;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_answer_online.bean.OnlineAnswerCommentBean;
import com.pingan.project.lib_answer_online.bean.OnlineAnswerListBean;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;
import java.util.List;

public class OnlineAnswerDetailPresenter extends BaseRefreshPresenter<OnlineAnswerCommentBean, IOnlineAnswerDetailView> {
    /**
     * Built once in the constructor around the repository implementation; only getData uses it.
     */
    private OnlineAnswerDetailManager mManager;

    public OnlineAnswerDetailPresenter() {
        mManager = new OnlineAnswerDetailManager(new OnlineAnswerDetailRepositoryImpl());
    }


    @Override
    protected List<OnlineAnswerCommentBean> parseDataList(String result) throws JsonSyntaxException {
        // A TypeToken is needed because a plain List class loses its element type, so a JSON array
        // of two objects becomes two comment beans; malformed text throws the declared
        // JsonSyntaxException.
        return new Gson().fromJson(result, new TypeToken<List<OnlineAnswerCommentBean>>() {
        }.getType());
    }

    public void getData(String scl_id, String ques_id) {
        LinkedHashMap<String, String> map = getMap();
        map.put("scl_id", scl_id);
        map.put("ques_id", ques_id);
        // The page number is read from the view when the call is made, so mView must be attached
        // before getData runs, and the view's own counter decides which page is requested.
        map.put("page", String.valueOf(mView.getPage()));
        mManager.getDataList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onSuccess(String message, String dataList) {
                // Parsing and display are left to the base class, which presumably calls
                // parseDataList on this text.
                success(message, dataList);
            }

            @Override
            public void onFailure(int code, String message, String data) {
                failure(code, message, data);
            }
        });
    }

    /**
     * A fresh empty map on each call keeps parameters from one request out of the next.
     */
    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }

    public void getQuestionDetail(String ques_id) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("ques_id", ques_id);
        HttpUtil.getInstance().getRemoteData("QaOnline/get_ques_detail", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onSuccess(String message, String dataList) {
                // The view may have been detached before the response arrived; the result is then
                // dropped.
                if (mView == null) {
                    return;
                }
                // A body that cannot be parsed is only printed, so the screen simply gets no
                // detail and the user sees no error message.
                try {
                    OnlineAnswerListBean onlineAnswerListBean = new Gson().fromJson(dataList, OnlineAnswerListBean.class);
                    mView.showDetail(onlineAnswerListBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message, String data) {
                // Unlike the list request, this failure goes to checkError with only the code and
                // message.
                checkError(code, message);
            }
        });
    }


    /**
     * The position is not sent to the server; it is handed back so the view can update that row.
     */
    public void likeOrUnlike(String ans_id, int position) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("ans_id", ans_id);//答案编号
        HttpUtil.getInstance().getRemoteData("QaOnline/save_ans_support", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();

            }

            @Override
            public void onSuccess(String message, String data) {
                if (mView == null) {
                    return;
                }
                mView.T(message);
                mView.likeOrUnlikeSuccess(position);
            }

            @Override
            public void onFailure(int code, String message, String data) {
                checkError(code, message);
            }
        });
    }
}
