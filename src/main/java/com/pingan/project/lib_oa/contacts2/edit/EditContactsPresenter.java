/*
 * Sends the edit screen's three requests (detail fetch, add relation, delete relation) through
 * HttpUtil, and hands parsed results back to an IEditContacts view. Each callback shows loading in
 * onBefore and hides it again when the request ends. Failures go through handlerError: a 401
 * triggers ReLogin with no toast, other codes show the message. On success, JSON data is parsed
 * with Gson into beans and passed to the view.
 */
package com.pingan.project.lib_oa.contacts2.edit;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.OAGroupBean;
import com.pingan.project.lib_oa.bean.OaUserInfoBean;
import com.pingan.project.lib_oa.bean.RelationIdBean;

import java.util.LinkedHashMap;

public class EditContactsPresenter extends BasePresenter {

    private IEditContacts mView;

    public EditContactsPresenter(IEditContacts view){
        mView = view;
    }

    /**
     * groupBean is final so the success callback can pass it back together with the relation_id
     * parsed from the response.
     */
    public void addGroup(String schoolId,String pajxUserId,String userId,final OAGroupBean groupBean){
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("scl_id",schoolId);
        params.put("group_id",groupBean.getGroup_id());
        params.put("pajx_user_id",pajxUserId);
        params.put("user_id",userId);
        HttpUtil.getInstance().getRemoteData("SchoolContacts/save_relation", params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String message, String reason) {
                // When handlerError returns false (a 401 or no view), neither the toast nor
                // hideLoading on the view runs here.
                if (handlerError(code,message)){
                    mView.T(message);
                    mView.hideLoading();
                }
            }

            @Override
            public void onSuccess(String message, String data) {
                if (mView == null) return;
                mView.hideLoading();
                // A parse failure is only printed, so the view is not told and the new group never
                // appears.
                try {
                    RelationIdBean relationIdBean = new Gson().fromJson(data,RelationIdBean.class);
                    mView.addGrooupSuccess(groupBean,relationIdBean.getRelation_id());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Only scl_id and relation_id are sent; pos is captured by the callback and returned to the
     * view untouched.
     */
    public void deleteGroup(String schoolId,String relationId,int pos){
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("scl_id",schoolId);
        params.put("relation_id",relationId);
        HttpUtil.getInstance().getRemoteData("SchoolContacts/del_relation", params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String message, String reason) {
                if (handlerError(code,message)){
                    mView.T(message);
                    mView.hideLoading();
                    // Clearing the flag on a shown failure lets the user retry the delete.
                    mView.setDeleteStatus(false);
                }
            }

            @Override
            public void onSuccess(String message, String data) {
                if (mView == null) return;
                mView.hideLoading();
                // The flag is cleared before the row is removed, so the next delete can start as
                // soon as the list is updated.
                mView.setDeleteStatus(false);
                mView.T(message);
                mView.deleteGroupSuccess(pos);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Both user ids are sent; the response is parsed as a whole OaUserInfoBean.
     */
    public void getUserInfo(String schoolId,String pajxUserId,String userId){
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("scl_id",schoolId);
        params.put("pajx_user_id",pajxUserId);
        params.put("user_id",userId);
        HttpUtil.getInstance().getRemoteData("SchoolContacts/get_contacts_detail", params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String message, String reason) {
                if (handlerError(code,message)){
                    mView.T(message);
                    mView.hideLoading();
                }
            }

            @Override
            public void onSuccess(String message, String data) {
                if (mView == null) return;
                mView.hideLoading();
                try {
                    OaUserInfoBean userInfoBean = new Gson().fromJson(data,OaUserInfoBean.class);
                    mView.showUserInfo(userInfoBean);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    @Override
    public boolean handlerError(int code, String msg) {
        if (mView!=null){
            // 401: the login is no longer valid
            if (code == 401){
                mView.ReLogin(msg);
                return false;
            }else {
                return true;
            }
        }
        return false;

    }
}
