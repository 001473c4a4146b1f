/*
 * Declares the view callback that a travel detail screen uses to show a fetched record.
 */
package com.pingan.project.lib_oa.travel.detail;

import com.pingan.project.lib_oa.IOADetail;
import com.pingan.project.lib_oa.bean.TravelDetailBean;

public interface ITravelDetail extends IOADetail {
    void showDetail(TravelDetailBean bean);
}
