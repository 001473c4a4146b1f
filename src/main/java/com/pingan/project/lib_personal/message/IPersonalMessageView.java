package com.pingan.project.lib_personal.message;

import com.pingan.project.lib_comm.base.IBaseRefreshView;

/**
 * 消息中心
 */
public interface IPersonalMessageView extends IBaseRefreshView<MessageData> {

}
