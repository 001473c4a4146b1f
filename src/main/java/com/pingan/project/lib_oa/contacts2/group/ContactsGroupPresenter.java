/*
 * Sends add, delete, rename and list requests for contact groups to the server through HttpUtil,
 * and reports the results back to an IContactsGroup view. Each public method builds an ordered
 * parameter map, shows the view's loading state and posts to a SchoolContacts endpoint with a
 * NetCallBack. On success the callback hides loading and calls the matching view update. On
 * failure it shows the result text, but only when handlerError returns true. Adding a group does
 * not touch the view directly: its success handler calls getGroupList for the same parent, so the
 * whole list is rebuilt from the server.
 */
package com.pingan.project.lib_oa.contacts2.group;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.bean.OAGroupBean;

import java.util.LinkedHashMap;
import java.util.List;

public class ContactsGroupPresenter extends BasePresenter {

    /**
     * View that receives loading, list and row updates. It is set once in the constructor and read
     * by every callback; the success callbacks check it for null before use.
     */
    IContactsGroup mView;



    /**
     * Keeps the view for this class's own calls and also hands it to attach in BasePresenter.
     */
    public ContactsGroupPresenter(IContactsGroup view) {
        mView = view;
        attach(view);

    }

    /**
     * groupId is the parent: it is sent as group_pid here and reused as group_id when the list is
     * reloaded after a successful save.
     */
    public void addGroup(String schoolId,String name,String groupId){

        mView.showLoading();
        LinkedHashMap <String, String> param = new LinkedHashMap<> ();
        param.put("scl_id", schoolId);
        param.put("group_name", name);
        param.put("group_pid", groupId);
        HttpUtil.getInstance ().getRemoteData ("SchoolContacts/save_group", param, new NetCallBack () {
            @Override
            public void onBefore() {
                ContactsGroupPresenter.this.showLoading();
            }

            @Override
            public void onSuccess(String message, String data) {
                // If the view has been cleared, this returns before any UI call is made.
                if (mView == null) return;
                mView.hideLoading ();
                // Refetches the parent's children so the new group appears with the ids the server
                // assigned.
                getGroupList(schoolId,groupId);
            }

            @Override
            public void onFailure(int code, String result, String msg) {
                // Loading is hidden and the result text shown only when handlerError returns true;
                // otherwise this callback leaves the view alone.
                if (handlerError (code, result)) {
                    mView.hideLoading ();
                    mView.T (result);
                }
            }

            // Also calls the presenter's own hideLoading, separate from the view's hideLoading in
            // the success and failure paths.
            @Override
            public void onUnify() {
                ContactsGroupPresenter.this.hideLoading();
            }
        });
    }

    /**
     * pos is the row's adapter position. On success the row is removed locally through removeGroup
     * and the list is not refetched, so pos must still point at the same row when the reply
     * arrives.
     */
    public void deleteGroup(String schoolId, String groupId ,final int pos){

        mView.showLoading();
        LinkedHashMap <String, String> param = new LinkedHashMap<> ();
        param.put("scl_id", schoolId);
        param.put("group_id", groupId);
        HttpUtil.getInstance ().getRemoteData ("SchoolContacts/del_group", param, new NetCallBack () {
            @Override
            public void onBefore() {
                ContactsGroupPresenter.this.showLoading();
            }

            @Override
            public void onSuccess(String message, String data) {
                if (mView == null) return;
                mView.hideLoading ();
                mView.removeGroup(pos);

            }

            @Override
            public void onFailure(int code, String result, String msg) {
                if (handlerError (code, result)) {
                    mView.hideLoading ();
                    mView.T (result);
                }
            }

            @Override
            public void onUnify() {
                ContactsGroupPresenter.this.hideLoading();
            }
        });

    }
    /**
     * On success the new name is applied to row pos locally. For example, renaming row 2 to
     * "Teachers" ends in mView.editGroup(2, "Teachers").
     */
    public void editGroup(String schoolId, String groupname, String groupId , final int pos){

        LinkedHashMap <String, String> param = new LinkedHashMap<> ();
        param.put("scl_id", schoolId);
        param.put("group_name", groupname);
        param.put("group_id", groupId);
        mView.showLoading();
        HttpUtil.getInstance ().getRemoteData ("SchoolContacts/update_group", param, new NetCallBack () {
            @Override
            public void onBefore() {
                ContactsGroupPresenter.this.showLoading();
            }

            @Override
            public void onSuccess(String message, String data) {
                if (mView == null) return;
                mView.hideLoading ();
                mView.editGroup(pos,groupname);
            }

            @Override
            public void onFailure(int code, String result, String msg) {
                if (handlerError (code, result)) {
                    mView.hideLoading ();
                    mView.T (result);
                }
            }

            @Override
            public void onUnify() {
                ContactsGroupPresenter.this.hideLoading();
            }
        });
    }

    /**
     * group_id picks which level of the tree to list. The reply replaces the whole list shown in
     * the view.
     */
    public void getGroupList(String schoolId,String groupId) {

        LinkedHashMap <String, String> param = new LinkedHashMap<> ();
        param.put("scl_id", schoolId);
        param.put("group_id", groupId);
        mView.showLoading();
        HttpUtil.getInstance ().getRemoteData ("SchoolContacts/get_group_list", param, new NetCallBack () {
            @Override
            public void onBefore() {
                ContactsGroupPresenter.this.showLoading();
            }

            @Override
            public void onSuccess(String message, String data) {
                if (mView == null) return;
                mView.hideLoading ();
                // The data string is parsed as a JSON array into OAGroupBean objects; a TypeToken
                // is needed because the generic element type is erased at runtime. If parsing
                // throws, the trace is printed and showGroupList is not called, so the view keeps
                // its previous list.
                try {
                    List<OAGroupBean> roleBeanList = new Gson ().fromJson (data,
                            new TypeToken<List<OAGroupBean>> () {
                            }.getType ());
                    mView.showGroupList(roleBeanList);
                } catch (Exception e) {
                    e.printStackTrace ();
                }
            }

            @Override
            public void onFailure(int code, String result, String msg) {
                if (handlerError (code, result)) {
                    mView.hideLoading ();
                    mView.T (result);
                }
            }

            @Override
            public void onUnify() {
                ContactsGroupPresenter.this.hideLoading();
            }
        });

    }
}
