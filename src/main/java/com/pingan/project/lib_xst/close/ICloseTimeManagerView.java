/*
 * Callbacks the presenter drives. getDataList is the presenter's hook for making the view trigger
 * a reload, and the switch methods receive the requested value so the view can keep or revert the
 * toggle.
 */
package com.pingan.project.lib_xst.close;

import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_xst.bean.CameraCloseTime;

import java.util.List;

public interface ICloseTimeManagerView extends IBaseView {
    void delete();

    void hideEditTime();

    void getDataList();

    void showDataList(List<CameraCloseTime> list);

    void showEmptyInfo();

    void closePage();

    void setSwitchEnable(boolean enable);

    void switchSuccess(String value);

    void switchError(String value);

    @Override
    void showLoading();

    @Override
    void hideLoading();
}
