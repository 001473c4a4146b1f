/*
 * View contract for the homework list, a refreshable view of HomeworkBean items.
 */
package com.pingan.project.lib_homework.homework.list;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_homework.bean.HomeworkBean;

public interface IHomeworkView extends IBaseRefreshView<HomeworkBean> {

}
