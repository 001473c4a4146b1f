/*
 * Adds to the refresh view the two replies CirclePresenter gives after a successful like toggle
 * and a successful comment delete.
 */
package com.pingan.project.lib_circle.list.fragment;

import com.pingan.project.lib_circle.list.bean.CircleItem;
import com.pingan.project.lib_comm.base.IBaseRefreshView;

public interface ICircleView extends IBaseRefreshView<CircleItem> {
    void operSuccess();

    void deleteSuccess();
}
