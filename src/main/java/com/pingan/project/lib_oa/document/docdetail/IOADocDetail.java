/*
 * Calls the detail presenter makes on its screen: school id lookup, loading dialog toggling,
 * rendering fetched detail and handling a saved file.
 */
package com.pingan.project.lib_oa.document.docdetail;

import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_oa.bean.DocDetailBean;

import java.io.File;

public interface IOADocDetail extends IBaseView {


    String getSchoolID();

    @Override
    void hideLoading();

    @Override
    void showLoading();

    void showDocDetail(DocDetailBean docDetailBean);

    void downSuccess(File file);

}
