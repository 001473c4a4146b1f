/*
 * Runs a notice-publishing flow in one container, fl_content, by stacking fragments.
 * PublishFragment sits at the base, ClassListFragment goes above it, and either
 * StudentListFragment or TeacherListFragment goes on top. Each forward step hides the current
 * fragment, adds the next with a back-stack entry, and hands it the current selection lists. Each
 * return removes the upper fragments, shows the one beneath, pops the matching entries, and passes
 * the updated lists down. A type of 2 picks the student branch and any other value the teacher
 * branch. A successful send ends the activity with result code 200.
 */
package com.pingan.project.lib_notice.edit;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.SelectModelBean;
import com.pingan.project.lib_notice.bean.StudentDetailBean;
import com.pingan.project.lib_notice.bean.TeacherDetailBean;
import com.pingan.project.lib_notice.edit.fragment.ClassListFragment;
import com.pingan.project.lib_notice.edit.fragment.PublishFragment;
import com.pingan.project.lib_notice.edit.fragment.StudentListFragment;
import com.pingan.project.lib_notice.edit.fragment.TeacherListFragment;

import java.util.List;

@Route(path = "/notice/EditNoticeActivity")
public class EditNoticeActivity extends BaseAct implements
        PublishFragment.OnSelectListener,
        ClassListFragment.OnShowDataList,
        StudentListFragment.OnFragmentInteractionListener,
        TeacherListFragment.OnFragmentInteractionListener {

    PublishFragment publishFragment;
    /**
     * Set only when the matching screen is opened, so callbacks that remove or show it assume that
     * screen was opened first in this activity instance.
     */
    ClassListFragment classListFragment;
    StudentListFragment studentListFragment;
    TeacherListFragment teacherListFragment;

    /**
     * A count of 1 means only the base PublishFragment entry remains, so the activity closes
     * rather than popping to an empty container. At 2 or more entries, only the top entry is
     * popped.
     */
    private void back() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }

    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_new_publish);
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public void onBackListener() {
        back();
    }

    /**
     * Steps back one level from the student list. The student fragment is removed, the class list
     * is shown, the student entry is popped, and the student details go back with a null teacher
     * list.
     */
    @Override
    public void onBackToClass(List<StudentDetailBean> studentDetailBeans) {//返回到班级
        getSupportFragmentManager().beginTransaction()
                .remove(studentListFragment)
                .show(classListFragment)
                .commit();
        getSupportFragmentManager().popBackStack();
        classListFragment.setDataList(studentDetailBeans, null);
    }

    /**
     * Teacher counterpart of onBackToClass: the teacher details are passed with a null student
     * list.
     */
    @Override
    public void onBackToClass2(List<TeacherDetailBean> teacherDetailBeans) {//返回到班级
        getSupportFragmentManager().beginTransaction()
                .remove(teacherListFragment)
                .show(classListFragment)
                .commit();
        getSupportFragmentManager().popBackStack();
        classListFragment.setDataList(null, teacherDetailBeans);
    }

    /**
     * Closes the class list and gives its selection to PublishFragment. Type 2 routes to
     * setSelectData with the student details, and any other type routes to setSelectTeacherData
     * with the teacher details. The list for the other branch is dropped.
     */
    @Override
    public void onClassConfirm(int type, boolean isCheckAll, List<SelectModelBean> selectModelBeans, List<SelectModelBean> selectModelBeans2, List<StudentDetailBean> studentDetailBeans, List<TeacherDetailBean> teacherDetailBeans) {
        getSupportFragmentManager().beginTransaction()
                .remove(classListFragment)
                .show(publishFragment)
                .commit();
        getSupportFragmentManager().popBackStack();
        if (type == 2) {
            publishFragment.setSelectData(isCheckAll, selectModelBeans, selectModelBeans2, studentDetailBeans);
        } else {
            publishFragment.setSelectTeacherData(isCheckAll, selectModelBeans, selectModelBeans2, teacherDetailBeans);
        }

    }

    @Override
    protected void onClickBack() {
        back();
    }

    /**
     * Returns from the student list straight to the publish screen. Both upper fragments are
     * removed in one transaction and two entries are popped, student then class, which leaves the
     * base count of 1. isCheckAll is passed as false.
     */
    @Override
    public void onConfirm(List<SelectModelBean> selectModelBeans, List<SelectModelBean> selectModelBeans2, List<StudentDetailBean> studentDetailBeans) {
        getSupportFragmentManager().beginTransaction()
                .remove(studentListFragment)
                .remove(classListFragment)
                .show(publishFragment)
                .commit();
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().popBackStack();
        publishFragment.setSelectData(false, selectModelBeans, selectModelBeans2, studentDetailBeans);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the base entry that back() counts as 1. A recreated activity gets it back restored.
        publishFragment = (PublishFragment) getSupportFragmentManager().findFragmentByTag("PublishFragment");
        if (publishFragment == null) {
            // publishFragment is assigned inside the add call, so the field is non-null once
            // onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, publishFragment = PublishFragment.newInstance("校信"), "PublishFragment")
                    .addToBackStack("PublishFragment")
                    .commit();
        }
    }

    @Override
    public void onHeadBack() {
        back();
    }

    @Override
    public void onSendSuccess() {
        // The caller receives result code 200 before the activity finishes.
        setResult(200);
        finish();
    }

    /**
     * Opens the class list over the publish screen. commit() is asynchronous, so setSelectData
     * reaches the new fragment object before it is attached. The fragment must therefore accept
     * data before its view exists.
     */
    @Override
    public void onShowClassList(int type, boolean isChangedData, List<SelectModelBean> selectModelBeans, List<SelectModelBean> selectModelBeans2, List<StudentDetailBean> studentDetailBeans, List<TeacherDetailBean> teacherDetailBeans, boolean isChecked) {
        getSupportFragmentManager().beginTransaction()
                .hide(publishFragment)
                .add(R.id.fl_content, classListFragment = ClassListFragment.newInstance(isChangedData, type))
                .addToBackStack("ClassListFragment")
                .commit();
        classListFragment.setSelectData(isChecked, selectModelBeans, selectModelBeans2, studentDetailBeans, teacherDetailBeans);
    }

    /**
     * Type 2 opens StudentListFragment and any other type opens TeacherListFragment.
     * selectModelBean and isAll go in through newInstance. The lists are set after commit, before
     * the fragment attaches.
     */
    @Override
    public void onShowDataList(List<SelectModelBean> selectModelBeans, List<SelectModelBean> selectModelBeans2, List<StudentDetailBean> studentDetailBeans, List<TeacherDetailBean> teacherDetailBeans, SelectModelBean selectModelBean, boolean isAll, int type) {
        if (type == 2) {
            getSupportFragmentManager().beginTransaction()
                    .hide(classListFragment)
                    .add(R.id.fl_content, studentListFragment = StudentListFragment.newInstance(selectModelBean, isAll))
                    .addToBackStack("StudentListFragment")
                    .commit();

            studentListFragment.setSelectData(selectModelBeans, selectModelBeans2, studentDetailBeans);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .hide(classListFragment)
                    .add(R.id.fl_content, teacherListFragment = TeacherListFragment.newInstance(selectModelBean, isAll))
                    .addToBackStack("TeacherListFragment")
                    .commit();

            teacherListFragment.setSelectData(selectModelBeans, selectModelBeans2, teacherDetailBeans);
        }

    }

    /**
     * Teacher counterpart of onConfirm. It removes the teacher and class fragments, pops two
     * entries, and passes the teacher selection with isCheckAll set to false.
     */
    @Override
    public void onTeacherConfirm(List<SelectModelBean> selectModelBeans, List<SelectModelBean> selectModelBeans2, List<TeacherDetailBean> teacherDetailBeans) {
        getSupportFragmentManager().beginTransaction()
                .remove(teacherListFragment)
                .remove(classListFragment)
                .show(publishFragment)
                .commit();
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().popBackStack();
        publishFragment.setSelectTeacherData(false, selectModelBeans, selectModelBeans2, teacherDetailBeans);
    }
}
