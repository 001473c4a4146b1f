/*
 * Callbacks that ContactsGroupPresenter uses to drive the group screen: loading state, a full
 * list, and removal or renaming of single rows.
 */
package com.pingan.project.lib_oa.contacts2.group;

import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_oa.bean.OAGroupBean;

import java.util.List;

public interface IContactsGroup extends IBaseView {

    void removeGroup( int pos);
    void showLoading();
    void hideLoading();
    void showGroupList(List<OAGroupBean> groupList);
    void editGroup(int postion,String gName);
}
