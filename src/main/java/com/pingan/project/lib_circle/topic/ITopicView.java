/*
 * Refreshable list of circle posts, plus callbacks for a like toggle and a comment deletion.
 */
package com.pingan.project.lib_circle.topic;

import com.pingan.project.lib_circle.list.bean.CircleItem;
import com.pingan.project.lib_comm.base.IBaseRefreshView;

public interface ITopicView extends IBaseRefreshView<CircleItem> {

    void operSuccess();

    void deleteSuccess();
}
