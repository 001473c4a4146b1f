/*
 * Contract for the purchase-approval detail screen, adding one callback that receives the parsed
 * detail record.
 */
package com.pingan.project.lib_oa.procurement.detail;

import com.pingan.project.lib_oa.IOADetail;
import com.pingan.project.lib_oa.bean.ProDetailBean;

public interface IProDetail extends IOADetail {
    void showDetail(ProDetailBean bean);
}
