/*
 * Document list screen contract: school id lookup, loading dialog control and row removal after a
 * confirmed delete.
 */
package com.pingan.project.lib_oa.document.doclist;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_oa.bean.OADocumentBean;

public interface IOADocumentList extends IBaseRefreshView<OADocumentBean> {
    String getSchoolId();

    @Override
    void hideLoading();

    @Override
    void showLoading();

    void deleteSuccess(int position);
}
