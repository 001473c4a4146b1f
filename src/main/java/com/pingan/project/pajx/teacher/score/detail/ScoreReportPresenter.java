/*
 * Loads one report card for the report screen and routes the outcome to the view. A parsed report
 * with at least one subject goes to showData. A null result or an empty subject list goes to
 * showEmpty with the status string. Any exception during parsing or checking goes to
 * showErrorView. It reuses the detail manager and repository, so it calls the same endpoint as the
 * detail list.
 */
package com.pingan.project.pajx.teacher.score.detail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;
import com.pingan.project.pajx.teacher.bean.ScoreReportBean;

import java.util.LinkedHashMap;

public class ScoreReportPresenter extends BasePresenter<IScoreReportView> {

    private ScoreDetailManager mManager = new ScoreDetailManager(new ScoreDetailRepositoryImpl());

    public void getData() {
        LinkedHashMap<String, String> map = getMap();
    }

    public void getList(LinkedHashMap<String, String> map) {
        // When offline, the request is skipped entirely, so no loading indicator is shown and no
        // callback runs.
        if (!NetworkUtils.isConnected()) {
            if (null != mView) {
                mView.T("网络不可用");
            }
            return;
        }

        mManager.getList(map, new NetCallBack() {
            @Override
            public void onSuccess(String status, String data) {


                ScoreReportBean scoreReportBean;

                // If the view has detached, the response is dropped without being parsed.
                if (null != mView) {
                    try {
                        scoreReportBean = new Gson().fromJson(data, new TypeToken<ScoreReportBean>() {
                        }.getType());

                        // A null report_card list makes size() throw here, and the catch below
                        // turns that into the parse-error view.
                        if (scoreReportBean != null && scoreReportBean.getReport_card().size() != 0) {
                            mView.showData(scoreReportBean);
                        } else {
                            // The server status string becomes the empty-state message.
                            mView.showEmpty(status);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mView.showErrorView("数据解析异常");
                    }
                }


            }

            @Override
            public void onFailure(int code, String msg, String data) {
                // The failure is shown as an error view only when handlerError returns true.
                if (handlerError(code, msg)) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        return hashMap;
    }

}
