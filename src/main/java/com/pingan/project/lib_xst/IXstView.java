/*
 * Contract through which the camera-list presenter drives this screen: deliver the grouped camera
 * list, show an empty or error state, or report that a camera switch went through.
 */
package com.pingan.project.lib_xst;

import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_xst.bean.CameraMessageBean;

import java.util.List;

public interface IXstView extends IBaseView {

    void showCameraList(List<CameraMessageBean> data);

    void showEmpty(String errorMessage);

    void showErrorView(String errorMessage);

    void switchSuccess();
}
