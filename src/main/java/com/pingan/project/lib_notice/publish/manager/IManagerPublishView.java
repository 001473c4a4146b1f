/*
 * View callback the presenter invokes once a notice send succeeds.
 */
package com.pingan.project.lib_notice.publish.manager;

import com.pingan.project.lib_comm.base.IBaseView;

public interface IManagerPublishView extends IBaseView {
    void success();
}
