/*
 * View contract for the add-contact screen: it receives the grade list and the subject list, each
 * with the row position that asked for it, and a notice that the save succeeded.
 */
package com.pingan.project.lib_oa.contacts2.add;

import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_oa.bean.ClassListModelBean;

import java.util.List;

public interface IAddContact extends IBaseView {

    void showGradeList(List<ClassListModelBean.GraListBean> list, int pos);

    void showSubjectList(List<String> list, int pos);

    void saveContactSuccess();

    @Override
    void showLoading();

    @Override
    void hideLoading();
}
