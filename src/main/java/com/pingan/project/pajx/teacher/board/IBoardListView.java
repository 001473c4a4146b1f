package com.pingan.project.pajx.teacher.board;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.pajx.teacher.bean.BoardBean;

/**
 * 公告板状态 IView
 */
public interface IBoardListView extends IBaseView, IBaseRefreshView<BoardBean> {
}
