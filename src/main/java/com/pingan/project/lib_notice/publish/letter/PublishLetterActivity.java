/*
 * Hosts the letter publishing screen and swaps selection fragments inside one container. From the
 * root PublishLetterFragment, one path goes to a class list and then one class's students; the
 * other goes to a group list and then one group's members. Each show callback hides the current
 * fragment, adds the next one on the back stack and hands it the current selections. Each confirm
 * callback removes the top fragment, shows the root, pops one back-stack entry per level opened
 * and passes the selections to the root, while each back callback returns one level. A successful
 * send posts a LetterEventMessage on the default EventBus and closes the activity.
 */
package com.pingan.project.lib_notice.publish.letter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.LetterContactBean;
import com.pingan.project.lib_notice.bean.LetterEventMessage;
import com.pingan.project.lib_notice.bean.SelectModelBean;
import com.pingan.project.lib_notice.bean.StudentDetailBean;
import com.pingan.project.lib_notice.publish.manager.PublishLetterFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/letter/PublishLetterActivity")
public class PublishLetterActivity extends BaseAct implements
        PublishLetterFragment.OnSelectListener,
        LetterClassFragment.OnShowDataList,
        LetterStudentFragment.OnFragmentInteractionListener,
        LetterGroupFragment.OnShowGroupList,
        LetterGroupChildFragment.OnShowGroupChildList {
    /**
     * Kept so later callbacks can hide, show or remove each fragment. Each stays null until its
     * show callback has run, so deeper-level callbacks depend on their parent having been shown
     * first.
     */
    private PublishLetterFragment publishLetterFragment;
    private LetterClassFragment classFragment;
    private LetterStudentFragment studentFragment;
    private LetterGroupFragment groupFragment;
    private LetterGroupChildFragment groupChildFragment;
    /**
     * Read from the TITLE extra and passed to the root fragment.
     */
    private String title;

    private void initView() {
        // A recreated activity gets the root fragment back restored; it is only added once.
        publishLetterFragment = (PublishLetterFragment) getSupportFragmentManager().findFragmentByTag("PublishLetterFragment");
        if (publishLetterFragment == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, publishLetterFragment = PublishLetterFragment.newInstance(title), "PublishLetterFragment").commit();
        }
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        title = getIntent().getStringExtra("TITLE");
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_publish_letter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onShowClassList(List<SelectModelBean> gradeBeans, List<SelectModelBean> classBeans, List<StudentDetailBean> studentBeans, boolean gradeCheckAll) {
        // commit() only schedules the transaction, so setSelectData below reaches the new fragment
        // before its view is created.
        getSupportFragmentManager()
                .beginTransaction()
                .hide(publishLetterFragment)
                .add(R.id.fl_content, classFragment = LetterClassFragment.newInstance())
                .addToBackStack("LetterClassFragment")
                .commit();
        classFragment.setSelectData(gradeCheckAll,gradeBeans, classBeans, studentBeans);
    }

    @Override
    public void onShowStudentList(List<SelectModelBean> gradeBeans, List<SelectModelBean> classBeans, List<StudentDetailBean> studentBeans, SelectModelBean model) {
        getSupportFragmentManager()
                .beginTransaction()
                .hide(classFragment)
                .add(R.id.fl_content, studentFragment = LetterStudentFragment.newInstance(model))
                .addToBackStack("LetterStudentFragment")
                .commit();
        // Same order as the class list: the student fragment gets the shared lists before its view
        // is built, so its adapter works on the studentBeans list passed here.
        studentFragment.setSelectData(gradeBeans, classBeans, studentBeans);
    }

    @Override
    public void onShowGroupList(List<LetterContactBean> groupBeans, List<LetterContactBean> teacherBeans, boolean hasIndex) {
        getSupportFragmentManager()
                .beginTransaction()
                .hide(publishLetterFragment)
                .add(R.id.fl_content, groupFragment = LetterGroupFragment.newInstance())
                .addToBackStack("LetterGroupFragment")
                .commit();
        groupFragment.setSelectData(hasIndex,groupBeans,teacherBeans);
    }

    @Override
    public void onShowGroupChild(List<LetterContactBean> groupContactBeans, List<LetterContactBean> teacherBeans, LetterContactBean currentBean) {
        getSupportFragmentManager()
                .beginTransaction()
                .hide(groupFragment)
                .add(R.id.fl_content, groupChildFragment = LetterGroupChildFragment.newInstance(currentBean))
                .addToBackStack("LetterGroupChildFragment")
                .commit();
        groupChildFragment.setSelectData(groupContactBeans, teacherBeans);
    }


    @Override
    public void onClassConfirm(boolean gradeCheckAll,List<SelectModelBean> gradeBeans, List<SelectModelBean> classBeans, List<StudentDetailBean> studentBeans) {
        // Removes the class list and shows the root; one pop undoes the single entry added by
        // onShowClassList.
        getSupportFragmentManager().beginTransaction().remove(classFragment).show(publishLetterFragment).commit();
        getSupportFragmentManager().popBackStack();
        publishLetterFragment.setSelectStudentData(gradeCheckAll,gradeBeans, classBeans, studentBeans);
    }

    @Override
    public void onGroupConfirm(boolean hasIndex,List<LetterContactBean> groupBeans, List<LetterContactBean> teacherBeans) {
        getSupportFragmentManager().beginTransaction().remove(groupFragment).show(publishLetterFragment).commit();
        getSupportFragmentManager().popBackStack();
        publishLetterFragment.setSelectTeacherData(hasIndex,groupBeans, teacherBeans);
    }

    @Override
    public void onGroupChildConfirm(List<LetterContactBean> groupContactBeans, List<LetterContactBean> teacherBeans) {
        getSupportFragmentManager().beginTransaction().remove(groupChildFragment).show(publishLetterFragment).commit();
        getSupportFragmentManager().popBackStack();
        // Two pops because two levels were opened: the group list and then the group child.
        getSupportFragmentManager().popBackStack();
        publishLetterFragment.setSelectTeacherData(false,groupContactBeans, teacherBeans);
    }


    @Override
    public void onGroupChildBack(List<LetterContactBean> groupContactBeans, List<LetterContactBean> teacherBeans) {
        getSupportFragmentManager().beginTransaction().remove(groupChildFragment).show(groupFragment).commit();
        getSupportFragmentManager().popBackStack();
        // hasIndex goes back as false when returning from a group's members.
        groupFragment.setSelectData(false,groupContactBeans,teacherBeans);
    }

    @Override
    public void onBackToClass(List<StudentDetailBean> studentBeans) {
        getSupportFragmentManager().beginTransaction().remove(studentFragment).show(classFragment).commit();
        getSupportFragmentManager().popBackStack();
        // Returns the ticked list the student fragment worked on to the class list that is shown
        // again.
        classFragment.setDataList(studentBeans);
    }

    @Override
    public void onStudentConfirm(List<SelectModelBean> gradeBeans, List<SelectModelBean> classBeans, List<StudentDetailBean> studentBeans) {
        getSupportFragmentManager().beginTransaction().remove(studentFragment).show(publishLetterFragment).commit();
        // Two pops, one for the class list and one for the student list, leave the root as the
        // only fragment; gradeCheckAll is passed as false on this path.
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().popBackStack();
        publishLetterFragment.setSelectStudentData(false,gradeBeans, classBeans, studentBeans);
    }

    @Override
    public void onSendSuccess() {
        // Tells any EventBus subscribers that a letter was sent before the activity finishes.
        EventBus.getDefault().post(new LetterEventMessage(true));
        finish();
    }
}
