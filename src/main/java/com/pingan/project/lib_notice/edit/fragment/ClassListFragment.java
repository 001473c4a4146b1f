/*
 * Shows the school's grades and classes as a checkable, expandable list and reports the chosen
 * range to the host activity. After the view is built, getHttpData loads the grades with their
 * classes and flattens them into classDataList, which the adapter reads directly. Rows are
 * pre-checked from any gradeList and classList given earlier through setSelectData. The adapter's
 * tap callbacks flip checked and open flags, keep the whole school apart from grade and class
 * choices, and remove classes, students or teachers under a newly checked grade or class.
 * getSelectData rebuilds the grade and class lists from the checked rows before each report to
 * OnShowDataList.
 */
package com.pingan.project.lib_notice.edit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.ClsListBean;
import com.pingan.project.lib_notice.bean.GradeListBean;
import com.pingan.project.lib_notice.bean.SelectModelBean;
import com.pingan.project.lib_notice.bean.StudentDetailBean;
import com.pingan.project.lib_notice.bean.TeacherDetailBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Title : 发送给
 * @Description : 选择班级页面
 */
public class ClassListFragment extends BaseFragment {


    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Passed on unchanged in onShowDataList.
     */
    private boolean isSendSms;
    /**
     * Taken from the arguments; 2 makes the clear helpers prune studentList, and any other value
     * prunes teaList.
     */
    private int type;
    /**
     * Only used to set the school row's checked flag when the list is built.
     */
    private boolean isSelectSchool;
    private ClassListAdapter classListAdapter;

    //筛选出的班级数据
    private List<SelectModelBean> classDataList = new ArrayList<>();
    //选择的年级数据
    private List<SelectModelBean> gradeList = new ArrayList<>();
    //选择的班级数据
    private List<SelectModelBean> classList = new ArrayList<>();
    //学生列表
    private List<StudentDetailBean> studentList = new ArrayList<>();
    //老师列表
    private List<TeacherDetailBean> teaList = new ArrayList<>();
    /**
     * Set in onAttach from the host activity and cleared in onDetach.
     */
    OnShowDataList showDataListener;


    /**
     * Values go into the arguments Bundle and are read in onCreate, so they survive fragment
     * re-creation.
     */
    public static ClassListFragment newInstance(boolean isSendSms, int type) {
        ClassListFragment fragment = new ClassListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, isSendSms);
        args.putInt(ARG_PARAM2, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_school;
    }


    /**
     * 清除该年级下选中的班级和学生或者老师
     */
    private void clearClassAndStudent(String gradeId) {
        // Unchecks this grade's class rows; the set call writes back the same object.
        for (int i = 0; i < classDataList.size(); i++) {
            SelectModelBean selectModelBean = classDataList.get(i);
            if (selectModelBean.getType() == 2) {
                if (TextUtils.equals(selectModelBean.getGradeId(), gradeId)) {
                    selectModelBean.setChecked(false);
                    classDataList.set(i, selectModelBean);
                }
            }
        }
        // An iterator is used so that matching classes can be removed while looping.
        for (Iterator<SelectModelBean> iterator = classList.iterator(); iterator.hasNext(); ) {
            SelectModelBean selectModelBean = iterator.next();
            if (selectModelBean.getType() == 2) {
                if (TextUtils.equals(selectModelBean.getGradeId(), gradeId)) {
                    iterator.remove();
                }
            }

        }
        // Only one people list is pruned, chosen by type and matched on the grade id.
        if (type == 2) {
            for (Iterator<StudentDetailBean> iterator = studentList.iterator(); iterator.hasNext(); ) {
                StudentDetailBean studentDetailBean = iterator.next();
                if (TextUtils.equals(studentDetailBean.getGra_id(), gradeId)) {
                    iterator.remove();
                }
            }
        } else {
            for (Iterator<TeacherDetailBean> iterator = teaList.iterator(); iterator.hasNext(); ) {
                TeacherDetailBean teacherDetailBean = iterator.next();
                if (TextUtils.equals(teacherDetailBean.getGra_id(), gradeId)) {
                    iterator.remove();
                }
            }
        }

    }


    /**
     * Drops the students (type 2) or teachers (other types) whose class id matches; the class rows
     * themselves are left as they are.
     */
    private void clearStudentOrTea(String clsId) {
        if (type == 2) {
            for (Iterator<StudentDetailBean> iterator = studentList.iterator(); iterator.hasNext(); ) {
                StudentDetailBean studentDetailBean = iterator.next();
                if (TextUtils.equals(studentDetailBean.getCls_id(), clsId)) {
                    iterator.remove();
                }
            }
        } else {

            for (Iterator<TeacherDetailBean> iterator = teaList.iterator(); iterator.hasNext(); ) {
                TeacherDetailBean teacherDetailBean = iterator.next();
                if (TextUtils.equals(teacherDetailBean.getCls_id(), clsId)) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    protected boolean getIsShowBackView() {
        return true;
    }

    @Override
    protected void initView(View view) {
        setHeadTitle("选择发送范围");
        // Confirm rebuilds the grade and class lists first, so the host receives the current
        // checked rows together with the school flag read from row 0.
        setToolBarViewStubText("确定").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSelectData();
                if (showDataListener != null) {
                    showDataListener.onClassConfirm(type, classListAdapter.isSchoolSelect(), gradeList, classList, studentList, teaList);
                }
            }
        });

        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        classListAdapter = new ClassListAdapter(mContext, classDataList);
        recycler.setAdapter(classListAdapter);
        classListAdapter.setOnItemListener(new ClassListAdapter.OnItemListener() {
            @Override
            public void onHeadClick(int pos, SelectModelBean selectModelBean) {
                // Expansion is refused while the whole school is checked or while this grade
                // itself is checked.
                if (classListAdapter.isSchoolSelect()) {
                    T("您已全选该年级/班级，如需调整，请先取消全选");
                    return;
                }
                if (!selectModelBean.isChecked()) {
                    if (selectModelBean.isOpen()) {
                        selectModelBean.setOpen(false);
                    } else {
                        selectModelBean.setOpen(true);
                    }
                    // A full refresh is needed because the class rows below read this grade's open
                    // flag for their height.
                    classListAdapter.notifyDataSetChanged();
                } else {
                    T("您已全选该年级/班级，如需调整，请先取消全选");
                }
            }


            @Override
            public void onSubClick(int pos, SelectModelBean selectModelBean) {
                // On a class name tap, a checked class is not toggled. Otherwise the class's open
                // flag flips and the host gets the current selection plus this class bean.
                if (selectModelBean.isChecked()) {
                    T("您已全选该年级/班级，如需调整，请先取消全选");
                } else {
                    if (selectModelBean.isOpen()) {
                        selectModelBean.setOpen(false);
                    } else {
                        selectModelBean.setOpen(true);
                    }
                    classListAdapter.notifyItemChanged(pos);
                    // getSelectData must run first so the lists passed along match the checked
                    // rows.
                    getSelectData();
                    if (showDataListener != null) {
                        showDataListener.onShowDataList(gradeList, classList, studentList, teaList, selectModelBean, isSendSms, type);
                    }

                }

            }

            @Override
            public void onHeadSelect(int pos, SelectModelBean selectModelBean) {
                // Grades cannot be checked or unchecked while the whole school is selected.
                if (classListAdapter.isSchoolSelect()) {
                    T("您已选择全校，如需调整，请先取消全选");
                    return;
                }
                if (selectModelBean.isChecked()) {
                    selectModelBean.setChecked(false);
                } else {
                    selectModelBean.setChecked(true);
                    //年级选择之后，该年级下的班级和学生老师就被清除掉了
                    clearClassAndStudent(selectModelBean.getGradeId());
                }
                // The grade is always collapsed; once it is checked, its class rows stay at zero
                // height.
                selectModelBean.setOpen(false);
                classListAdapter.notifyDataSetChanged();
            }



            @Override
            public void onSubSelect(int pos, SelectModelBean selectModelBean) {
                // Checking a class removes people already picked in it, while unchecking leaves
                // the lists as they are. Only this row is refreshed.
                if (selectModelBean.isChecked()) {
                    selectModelBean.setChecked(false);

                } else {
                    selectModelBean.setChecked(true);
                    //班级选择之后，该班级下的学生或者老师就被清除掉了
                    clearStudentOrTea(selectModelBean.getClsId());
                }
                classListAdapter.notifyItemChanged(pos);

            }

            @Override
            public void onTopSelect(int pos, SelectModelBean selectModelBean) {
                // The school row can be toggled only when no grade or class is checked, which
                // keeps the whole school and narrower choices apart.
                if (classListAdapter.isOtherSelect()) {
                    T("您已选择其他年级/班级，如需调整，请先取消选择");
                    return;
                }
                if (selectModelBean.isChecked()) {
                    selectModelBean.setChecked(false);

                } else {
                    selectModelBean.setChecked(true);

                }
                classListAdapter.notifyDataSetChanged();

            }
        });
        getHttpData();

    }

    /**
     * 获取班级和年级数据
     */
    private void getHttpData() {
        // The request carries only the school id, which is null when no role bean is available.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", getSclId());
        showLoading();
        HttpUtil.getInstance().getRemoteData("Pajx/get_scl_cls_list", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                hideLoading();
                // A 401 sends the user to log in again; any other failure shows the message.
                if (code == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                }
            }

            @Override
            public void onSuccess(String msg, String data) {
                // A reply that arrives after the fragment has left its activity is dropped before
                // any UI work.
                if (!isAdded()) {
                    return;
                }
                hideLoading();
                try {
                    List<GradeListBean> list = new Gson().fromJson(data, new TypeToken<List<GradeListBean>>() {
                    }.getType());
                    // Rows built here for two grades with two and one classes: 0 school, 1 grade
                    // G1, 2 and 3 its classes with upPos 1, 4 grade G2, and 5 its class with upPos
                    // 4.
                    if (list != null) {
                        classDataList.clear();
                        // The school row is added first so that isSchoolSelect can read index 0;
                        // its checked state comes from setSelectData.
                        SelectModelBean selectModelBean = new SelectModelBean(-1, null, null, null, "全校", 0);
                        selectModelBean.setChecked(isSelectSchool);
                        classDataList.add(selectModelBean);
                        //年级循环
                        for (int i = 0; i < list.size(); i++) {
                            GradeListBean bean = list.get(i);
                            //组装年级数据
                            SelectModelBean head = new SelectModelBean(0, bean.getGra_id(), null, null, bean.getGra_name(), 1);
                            //判断年级是否深度选择
                            if (gradeList != null) {
                                // A grade is pre-checked when its id equals the id of one in the
                                // previously chosen gradeList.
                                for (SelectModelBean gradeBean : gradeList) {
                                    if (TextUtils.equals(head.getGradeId(), gradeBean.getGradeId())) {
                                        head.setChecked(true);
                                        break;
                                    }
                                }
                            }
                            // The grade is added before upPos is computed, so size() - 1 is this
                            // grade's own index.
                            classDataList.add(head);
                            //获取上一个布局的位置
                            int upPos = classDataList.size() - 1;

                            //班级循环
                            List<ClsListBean> cls_list = bean.getCls_list();
                            for (int j = 0; j < cls_list.size(); j++) {
                                ClsListBean clsListBean = cls_list.get(j);
                                // Each class stores its grade id, its own class id and the grade
                                // row's index.
                                SelectModelBean child = new SelectModelBean(upPos, bean.getGra_id(), clsListBean.getCls_id(), null, clsListBean.getCls_name(), 2);
                                //判断班级是否深度选择
                                if (classList != null) {
                                    // Classes are pre-checked by matching class ids against the
                                    // earlier classList.
                                    for (SelectModelBean classBean : classList) {
                                        if (TextUtils.equals(child.getClsId(), classBean.getClsId())) {
                                            child.setChecked(true);
                                            break;
                                        }
                                    }
                                }
                                classDataList.add(child);

                            }
                        }
                        // One full refresh after all rows are added.
                        classListAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // A parse or data error is logged, the user is told, and the rows built so far
                    // are refreshed.
                    e.printStackTrace();
                    classListAdapter.notifyDataSetChanged();
                    T("数据解析失败");
                }
            }

            @Override
            public void onUnify() {
                // Hides the loading view after either outcome.
                hideLoading();
            }
        });
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement OnShowDataList; anything else fails at attach time with
        // a RuntimeException.
        if (context instanceof OnShowDataList) {
            showDataListener = (OnShowDataList) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnShowDataList");
        }
    }

    private String getSclId() {
        UserRoleBean roleBean = getUserRoleBean();
        if (roleBean != null) {
            return roleBean.getScl_id();
        }
        return null;

    }


    /**
     * 获取年级，班级数据
     */
    private void getSelectData() {
        // Lists are emptied in place, which also empties lists handed in through setSelectData,
        // since only their references were stored. A null list is replaced with a new one.
        if (gradeList != null) {
            gradeList.clear();
        } else {
            gradeList = new ArrayList<>();
        }
        if (classList != null) {
            classList.clear();
        } else {
            classList = new ArrayList<>();
        }
        // With the whole school checked, both lists stay empty and the school flag alone describes
        // the range.
        if (classListAdapter.isSchoolSelect()) {
            return;
        }

        // Otherwise every checked grade row goes to gradeList and every checked class row to
        // classList, in list order.
        for (SelectModelBean babdy : classDataList) {
            if (babdy.getType() == 1) {
                if (babdy.isChecked()) {
                    gradeList.add(babdy);
                }
            } else if (babdy.getType() == 2) {
                if (babdy.isChecked()) {
                    classList.add(babdy);
                }
            }
        }
    }


    @Override
    protected void onClickBack() {
        // Forwards back to the host; showDataListener is set only between onAttach and onDetach.
        showDataListener.onHeadBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, isSendSms stays false and type stays 0, so the clear helpers then
        // prune teaList.
        if (getArguments() != null) {
            isSendSms = getArguments().getBoolean(ARG_PARAM1);
            type = getArguments().getInt(ARG_PARAM2);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        showDataListener = null;
    }

    /**
     * Stores the caller's lists by reference, so later removals in the clear helpers change the
     * caller's lists too.
     */
    public void setDataList(List<StudentDetailBean> studentList, List<TeacherDetailBean> teaList) {
        this.studentList = studentList;
        this.teaList = teaList;
    }

    /**
     * Must be called before the grade data arrives for getHttpData's pre-checking to use these
     * values; null grade or class lists are allowed.
     */
    public void setSelectData(boolean isSelectSchool, List<SelectModelBean> gradeList, List<SelectModelBean> classList, List<StudentDetailBean> studentList, List<TeacherDetailBean> teaList) {
        this.isSelectSchool = isSelectSchool;
        this.gradeList = gradeList;
        this.classList = classList;
        this.studentList = studentList;
        this.teaList = teaList;

    }

    /**
     * Extends OnBackListener, so the host also handles onHeadBack.
     */
    public interface OnShowDataList extends OnBackListener {

        /**
         * Sent on a class name tap with the freshly rebuilt selection and the tapped class.
         */
        void onShowDataList(List<SelectModelBean> gradeList, List<SelectModelBean> classList, List<StudentDetailBean> studentList, List<TeacherDetailBean> teaList, SelectModelBean selectModelBean, boolean isSendSms, int type);

        /**
         * Sent on confirm; when isSchoolSelect is true, the grade and class lists are empty.
         */
        void onClassConfirm(int type, boolean isSchoolSelect, List<SelectModelBean> gradeList, List<SelectModelBean> classList, List<StudentDetailBean> studentList, List<TeacherDetailBean> teaList);

    }


}
