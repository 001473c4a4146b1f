/*
 * View contract: the shared OA detail calls plus showDetail, which the presenter calls.
 */
package com.pingan.project.lib_oa.general.detail;

import com.pingan.project.lib_oa.IOADetail;
import com.pingan.project.lib_oa.bean.GeneralDetailBean;

public interface IGeneralDetail extends IOADetail {

    void showDetail(GeneralDetailBean data);


}
