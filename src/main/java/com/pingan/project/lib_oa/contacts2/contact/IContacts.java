/*
 * View contract for contact lists: it receives each parsed page or search result from
 * ContactsPresenter, along with the loading show and hide calls.
 */
package com.pingan.project.lib_oa.contacts2.contact;

import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_oa.bean.OAContactsBean;

import java.util.List;

public interface IContacts extends IBaseView {
    void showAllContactsList(List<OAContactsBean> list);

    @Override
    void showLoading();

    @Override
    void hideLoading();
}
