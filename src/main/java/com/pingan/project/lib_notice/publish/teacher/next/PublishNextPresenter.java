/*
 * Presenter for the notice publish screen that loads the students of a class and sends the
 * finished notice. Each request builds a fresh parameter map, passes it through PublishNextManager
 * to PublishNextRepositoryImpl, and handles the answer in an anonymous NetCallBack that updates
 * the attached IPublishNextView. Every callback that touches the view first checks that mView is
 * non-null, so a response that arrives after the view is gone does nothing. A send disables the
 * save button until the request ends either way.
 */
package com.pingan.project.lib_notice.publish.teacher.next;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_notice.bean.StudentBean;

import java.util.LinkedHashMap;
import java.util.List;

public class PublishNextPresenter extends BasePresenter<IPublishNextView> {

    private PublishNextManager mManager;

    public PublishNextPresenter() {
        // The manager and concrete repository are wired here once, so both requests share the same
        // data source for the presenter's lifetime.
        mManager = new PublishNextManager(new PublishNextRepositoryImpl());
    }

    public LinkedHashMap<String, String> getMap() {
        // A new empty map on every call, so parameters from one request never leak into the next;
        // insertion order is kept for the request.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        return params;
    }


    public void getStudentListByClsId(String clsId) {
        LinkedHashMap<String, String> params = getMap();
        params.put("cls_id", clsId);
        // The view's loading state is shown right away, and onBefore later calls the presenter's
        // own showLoading as well.
        mView.showLoading();
        mManager.getDataList(params, new NetCallBack() {

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String json) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                checkError(errorNo, strMsg);
            }

            @Override
            public void onSuccess(String strMsg, String json) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                // Gson maps the JSON array in json onto a list of StudentBean through the
                // TypeToken; a body that is not such an array throws and lands in the catch below.
                try {
                    // On a parse failure the student list is left as it was and an error message
                    // is shown.
                    List<StudentBean> list = new Gson().fromJson(json, new TypeToken<List<StudentBean>>() {
                    }.getType());
                    mView.showStudentList(list);

                } catch (Exception e) {
                    e.printStackTrace();
                    mView.T("数据解析异常");
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });

    }


    public void sendNotice(String content, String gras, boolean isAll, String stu_ids) {
        // notice_scope is always "1" for this screen; notice_type is "4" when the view reports a
        // partial selection and "1" otherwise.
        String notice_scope = "1";
        String notice_type = mView.isPart() ? "4" : "1";
        LinkedHashMap<String, String> params = getMap();
        params.put("notice_content", content);
        params.put("notice_type", notice_type);
        params.put("gra_id", gras);
        // is_sms is driven by the isAll argument: true sends "1", false sends "0"; stu_ids and
        // gras go to the server as given, without checks.
        params.put("is_sms", isAll ? "1" : "0");
        params.put("notice_scope", notice_scope);
        params.put("stu_id", stu_ids);

        // Disabling the button before sending keeps a second tap from posting the same notice
        // while this request is still open; both onFailure and onSuccess turn it back on.
        mView.setSaveBtnEnable(false);
        mView.showLoading();
        mManager.sendNotice(params, new NetCallBack() {

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String json) {
                if (mView == null) {
                    return;
                }
                mView.setSaveBtnEnable(true);
                mView.hideLoading();
                checkError(errorNo, strMsg);
            }

            @Override
            public void onSuccess(String strMsg, String json) {
                if (mView == null) {
                    return;
                }
                mView.setSaveBtnEnable(true);
                mView.hideLoading();
                // success runs before the server message is passed to T, and the button is
                // re-enabled first so the view can act on it.
                mView.success();
                mView.T(strMsg);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }


}
