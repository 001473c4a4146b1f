/*
 * Presenter callbacks beyond the refresh basics: hideDistance hides the header divider, deal
 * receives the parsed records.
 */
package com.pingan.project.pajx.teacher.familyphone;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.pajx.teacher.bean.FamilyPhoneBean;

import java.util.List;

public interface IFamilyPhoneView extends IBaseRefreshView<FamilyPhoneBean> {
    void hideDistance();
    void deal(List<FamilyPhoneBean> mDataList);
}
