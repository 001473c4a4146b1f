/*
 * Presenter for an add-contact screen that sends three requests through HttpUtil and reports the
 * results to an IAddContact view: the group/grade list for a school, the subject list, and a save
 * of the new contact. Each method calls the view's showLoading before sending, and the failure and
 * success callbacks call hideLoading again. Failures pass the server message to the view's T and
 * then to checkError. The pos argument is never sent to the server; it is handed back unchanged to
 * showGradeList or showSubjectList so the view knows which row asked.
 */
package com.pingan.project.lib_oa.contacts2.add;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.ClassListModelBean;

import java.util.LinkedHashMap;
import java.util.List;

public class AddContactsPresenter extends BasePresenter {

    /**
     * The view that receives every result; the constructor also registers it with the base
     * presenter through attach.
     */
    private IAddContact mView;

    public AddContactsPresenter(IAddContact mView) {
        this.mView = mView;
        attach(mView);
    }

    /**
     * Requests the group list for school sclId and parses the JSON body as a list of GraListBean,
     * which goes to showGradeList with pos unchanged.
     */
    public void getClassList(final String sclId, final int pos) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", sclId);
        mView.showLoading();
        HttpUtil.getInstance().getRemoteData("SchoolContacts/get_group_list", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errorCode, String message, String extra) {
                // On failure the message is shown first, then loading is hidden, and only then is
                // checkError given the code.
                mView.T(message);
                mView.hideLoading();
                checkError(errorCode, message);
            }

            @Override
            public void onSuccess(String message, String result) {
                mView.hideLoading();
                try {
                    Gson gson = new Gson();
                    // A JSON parse failure is printed and reported to the user. showGradeList is
                    // then never called, but loading has already been hidden above.
                    List<ClassListModelBean.GraListBean> list = gson.fromJson(result, new TypeToken<List<ClassListModelBean.GraListBean>>() {
                    }.getType());
                    mView.showGradeList(list, pos);
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.T("数据解析失败");
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Sends an empty parameter map, so the request depends on no argument; pos only travels back
     * to the view with the result.
     */
    public void getSubjectList(final int pos) {
        mView.showLoading();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        HttpUtil.getInstance().getRemoteData("Pajx/get_subject_list", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errorCode, String message, String extra) {
                mView.T(message);
                mView.hideLoading();
                checkError(errorCode, message);
            }

            @Override
            public void onSuccess(String message, String result) {
                mView.hideLoading();
                try {
                    Gson gson = new Gson();
                    // The body must be a JSON array of strings; for example ["a","b"] yields a
                    // two-item list passed to showSubjectList with pos.
                    List<String> list = gson.fromJson(result, new TypeToken<List<String>>() {
                    }.getType());
                    mView.showSubjectList(list, pos);
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.T("数据解析失败");
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * All seven values are sent exactly as given, so edu_infos and group_ids must already be in
     * the form the server expects; this method builds nothing from them.
     */
    public void saveContacts(String sclId, String name, String mobile, String sex, String is_manager, String edu_infos, String group_ids) {
        mView.showLoading();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", sclId);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("sex", sex);
        map.put("is_manager", is_manager);
        map.put("edu_infos", edu_infos);
        map.put("group_ids", group_ids);

        HttpUtil.getInstance().getRemoteData("SchoolContacts/save_contacts", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errorCode, String message, String extra) {
                // Unlike the other two requests, both callbacks here return early when the view is
                // null, skipping the toast, hideLoading and checkError.
                if (mView == null) {
                    return;
                }
                mView.T(message);
                mView.hideLoading();
                checkError(errorCode, message);
            }

            @Override
            public void onSuccess(String message, String result) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                // Success takes no parsing: the view is told the save succeeded, and then the
                // server's message text is shown.
                mView.saveContactSuccess();
                mView.T(message);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }
}
