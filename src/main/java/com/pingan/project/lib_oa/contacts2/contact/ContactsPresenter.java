/*
 * Loads contact lists for an IContacts view through three request methods that differ only in
 * endpoint and parameters. All three go through getData, which shows loading, sends the request
 * through HttpUtil and parses a successful body as a JSON array of OAContactsBean for
 * showAllContactsList. Failures hide loading and pass the code to checkError without showing the
 * message to the user.
 */
package com.pingan.project.lib_oa.contacts2.contact;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.OAContactsBean;

import java.util.LinkedHashMap;
import java.util.List;

public class ContactsPresenter extends BasePresenter {

    private IContacts mView;

    public ContactsPresenter(IContacts mView) {
        this.mView = mView;
        attach(mView);
    }


    /**
     * Both callbacks return early when the view is null, so nothing is shown or parsed in that
     * case.
     */
    private void getData(LinkedHashMap<String, String> map, String url) {
        mView.showLoading();
        HttpUtil.getInstance().getRemoteData(url, map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errorCode, String message, String extra) {
                if (mView == null) {
                    return;
                }
                // Unlike the add-contact presenter, the server's failure message is not shown
                // here; only checkError sees it.
                mView.hideLoading();
                checkError(errorCode, message);
            }

            @Override
            public void onSuccess(String message, String result) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                try {
                    Gson gson = new Gson();
                    // A parse failure is printed and reported. showAllContactsList is not called,
                    // so the displayed list stays unchanged.
                    List<OAContactsBean> list = gson.fromJson(result, new TypeToken<List<OAContactsBean>>() {
                    }.getType());
                    mView.showAllContactsList(list);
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
     * 获取全部联系人
     */
    public void getAllContactsList(String sclId, int pageNum) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", sclId);
        map.put("page", String.valueOf(pageNum));
        getData(map, "SchoolContacts/get_all_contacts_list");
    }

    /**
     * 获取群组联系人
     */
    public void getContactsList(String sclId, String group_id, int pageNum) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", sclId);
        map.put("group_id", group_id);
        map.put("page", String.valueOf(pageNum));
        getData(map, "SchoolContacts/get_group_contacts_list");
    }

    /**
     * 搜索联系人
     */
    public void searchContacts(String sclId, String searchKey) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", sclId);
        map.put("search_key", searchKey);
        getData(map, "SchoolContacts/search_contacts");
    }

}
