/*
 * Receives a tapped comment and its row position in the list.
 */
package com.pingan.project.lib_homework.homework.detail;

import com.pingan.project.lib_homework.bean.HomeworkCommentBean;

public interface OnCommentClickListener {
    void onItemClick(HomeworkCommentBean data, int position);
}
