/*
 * Events the homework adapter reports to HomeworkActivity, such as item taps, status requests,
 * picture lists and avatar taps carrying a student id.
 */
package com.pingan.project.lib_homework.homework.list;

import com.pingan.project.lib_homework.bean.HomeworkBean;

import java.util.List;

public interface OnHomeWorkClickListener {

    void onItemClick(HomeworkBean bean, int position);

    void onItemLongClick(HomeworkBean bean, int position);

    void confirmClick(HomeworkBean bean, int position);

    void statusList(HomeworkBean bean, int position);

    void showBigPic(List<String> editPicList, int position);

    void clickAvatar(String stuId);
}
