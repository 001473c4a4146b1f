/*
 * Callbacks the presenter uses to hand successful replies back to the screen.
 */
package com.pingan.project.lib_personal.editinfo;

import com.pingan.project.lib_comm.base.IBaseView;

public interface IEditInfoView extends IBaseView {
    void modifyName();
    void showHead(String data);
    void UploadImg(String data);
}
