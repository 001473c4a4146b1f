/*
 * View contract adding onFinish, which the presenter calls after a successful submission.
 */
package com.pingan.project.lib_personal.feedback;

import com.pingan.project.lib_comm.base.IBaseView;

public interface IFeedBackView extends IBaseView {

    void onFinish();

}
