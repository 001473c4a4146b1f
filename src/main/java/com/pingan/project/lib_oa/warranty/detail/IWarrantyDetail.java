/*
 * Contract for a view that shows one repair request's detail from a WarrDetailBean.
 */
package com.pingan.project.lib_oa.warranty.detail;

import com.pingan.project.lib_oa.IOADetail;
import com.pingan.project.lib_oa.bean.WarrDetailBean;

public interface IWarrantyDetail extends IOADetail {
    void showDetail(WarrDetailBean warrDetailBean);
}
