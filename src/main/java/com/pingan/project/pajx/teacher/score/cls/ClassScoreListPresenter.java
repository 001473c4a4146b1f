/*
 * Presenter for the class score screen. Each public request first checks connectivity; when
 * offline it toasts through the view and sends nothing. Otherwise the call goes through the
 * manager and is bracketed by showLoading and hideLoading. Score replies are parsed for
 * dealTotalScore and then handed to the base class's success handling. Subject replies are parsed
 * into strings and passed to showSubject, which starts the score load.
 */
package com.pingan.project.pajx.teacher.score.cls;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseRefreshPresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.NetworkUtils;
import com.pingan.project.pajx.teacher.bean.ClassScoreListBean;

import java.util.LinkedHashMap;
import java.util.List;

public class ClassScoreListPresenter extends BaseRefreshPresenter<ClassScoreListBean, IClassScoreListView> {
    private ClassScoreListManager mManager;

    public ClassScoreListPresenter() {
        // Wires the manager to the HTTP-backed repository; no other repository is injected.
        this.mManager = new ClassScoreListManager(new ClassScoreListRepositoryImpl());
    }

    public void getData() {
        getMap();
    }

    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();


        return map;
    }

    @Override
    protected List<ClassScoreListBean> parseDataList(String succData) throws JsonSyntaxException {
        // Parses a JSON array of score rows. Malformed JSON throws JsonSyntaxException to the
        // caller.
        return new Gson().fromJson(succData, new TypeToken<List<ClassScoreListBean>>() {
        }.getType());
    }

    /**
     * 班级成绩列表
     */
    public void getScoreList(LinkedHashMap<String, String> map) {
        boolean b = NetworkUtils.isConnected();
        if (!b) {//如果网络不可用
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.getScoreList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int i, String s, String s1) {
                failure(i, s, s1);

            }

            @Override
            public void onSuccess(String str, String succData) {
                // Parsing is skipped when the view is gone or the data is null, but success still
                // runs in either case.
                if(mView!=null&&succData!=null)
                mView.dealTotalScore(parseDataList(succData));
                success(str, succData);

            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * 获取科目列表
     */
    public void getSubjectList(LinkedHashMap<String, String> map) {
        boolean b = NetworkUtils.isConnected();
        if (!b) {//如果网络不可用
            if (mView != null) {
                mView.T("网络不可用");
            }
            return;
        }
        mManager.getSubjectList(map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int i, String s, String s1) {
                failure(i, s, s1);

            }

            @Override
            public void onSuccess(String str, String succData) {

                // Expects a JSON array of subject names. A null result is passed on, and
                // showSubject handles it.
                List<String> subjectList = new Gson().fromJson(succData, new TypeToken<List<String>>() {
                }.getType());
                if (mView != null) {
                    mView.showSubject(subjectList);
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }


}
