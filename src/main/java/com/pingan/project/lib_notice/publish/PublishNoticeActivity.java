/*
 * Hosts the teacher notice-publishing flow in one container, switching between a publish fragment
 * and a student list fragment through the fragment back stack. The publish fragment is the bottom
 * back-stack entry. Asking for students hides it and stacks a new list fragment on top, and a
 * confirmed selection pops the list and hands the chosen students back to the publish fragment.
 * Back presses pop the list if it is showing; otherwise they finish with result 200, the same code
 * set after a successful publish.
 */
package com.pingan.project.lib_notice.publish;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.StudentDetailBean;
import com.pingan.project.lib_notice.publish.teacher.StudentListFragment;
import com.pingan.project.lib_notice.publish.teacher.TeacherPublishFragment;

import java.util.List;

/**
 * 教师发通知
 */
@Route(path = "/notice/PublishNoticeActivity")
public class PublishNoticeActivity extends BaseAct
        implements TeacherPublishFragment.OnTeacherNextListener, StudentListFragment.OnSelectListener {

    /**
     * Set in onCreate; onShowSelectList passes the confirmed students to this same instance, so it
     * must be the one added to the container.
     */
    TeacherPublishFragment teacherPublishFragment;
    StudentListFragment studentListFragment;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_publish_notice);
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public void onBack() {
        // A count of 1 means only the publish fragment's entry remains, so back leaves the screen.
        // A higher count means the student list is on top, and popping it reveals the hidden
        // publish fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            setResult(200);
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onClickBack() {
        onBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(getIntent().getStringExtra("TITLE"));
        // Adding to the back stack makes this the bottom entry, which onBack counts as 1.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, teacherPublishFragment = new TeacherPublishFragment())
                .addToBackStack("TeacherPublishFragment")
                .commit();
    }

    @Override
    public void onShowSelectList(List<StudentDetailBean> mDataList) {
        // Popping the "StudentListFragment" entry pushed in onShowStudent removes the list
        // fragment and shows the publish fragment again, so onBack no longer counts it.
        getSupportFragmentManager().popBackStack();
        teacherPublishFragment.setmDataList(mDataList);
    }

    @Override
    public void onShowStudent() {
        // Hiding instead of replacing keeps the publish fragment alive beneath the list, and the
        // back-stack entry lets one popBackStack undo both the add and the hide.
        getSupportFragmentManager().beginTransaction()
                .hide(teacherPublishFragment)
                .add(R.id.fl_content, studentListFragment = new StudentListFragment())
                .addToBackStack("StudentListFragment")
                .commit();
    }

    @Override
    public void publishSuccess() {
        // Same result code as backing out from the first screen.
        setResult(200);
        finish();
    }
}
