package com.pingan.project.lib_personal.recorder;

import com.pingan.project.lib_comm.base.IBaseRefreshView;

/**
 * 查看消费记录的view接口
 *
 */

public interface IRecorderView extends IBaseRefreshView<RecorderBean> {

}
