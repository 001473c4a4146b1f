/*
 * Contract for a reimbursement detail screen, so its presenter can hand it the parsed record.
 */
package com.pingan.project.lib_oa.reim.detail;

import com.pingan.project.lib_oa.IOADetail;
import com.pingan.project.lib_oa.bean.ReimDetailBean;

public interface IReimDetail extends IOADetail {
    void showDetail(ReimDetailBean bean);
}
