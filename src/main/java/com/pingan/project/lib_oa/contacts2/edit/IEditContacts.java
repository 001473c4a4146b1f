/*
 * View contract through which EditContactsPresenter reports fetched details, group add and delete
 * results, and the state of the delete guard.
 */
package com.pingan.project.lib_oa.contacts2.edit;

import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_oa.bean.OAGroupBean;
import com.pingan.project.lib_oa.bean.OaUserInfoBean;

public interface IEditContacts extends IBaseView {
    void showUserInfo(OaUserInfoBean userInfoBean);
    /**
     * relationId is the server's id for the new membership and is what a later delete sends.
     */
    void addGrooupSuccess(OAGroupBean groupBean, String relationId);
    void deleteGroupSuccess(int pos);
    void setDeleteStatus(boolean isDelete);

    @Override
    void hideLoading();

    @Override
    void showLoading();
}
