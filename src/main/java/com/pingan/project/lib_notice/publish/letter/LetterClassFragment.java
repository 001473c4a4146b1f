/*
 * Lets a user pick recipients at whole-school, grade or class level from one flat list and reports
 * the choice to its host through OnShowDataList. loadData fetches the school's grades with their
 * classes and flattens them into gradeClassBeans: a head row, then each grade row followed by its
 * class rows, marking rows whose ids appear in the selection lists it holds. Row taps toggle
 * checked and open flags, and checking a wider level clears the narrower choices beneath it.
 * Before each report, getSelectData rebuilds the grade and class lists from the checked rows while
 * keeping the student list as given. The toolbar button, the back key and onClickBack each send
 * the result through onClassConfirm.
 */
package com.pingan.project.lib_notice.publish.letter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.L;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.adapter.LetterClassAdapter;
import com.pingan.project.lib_notice.bean.ClsListBean;
import com.pingan.project.lib_notice.bean.GradeListBean;
import com.pingan.project.lib_notice.bean.SelectModelBean;
import com.pingan.project.lib_notice.bean.StudentDetailBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class LetterClassFragment extends BaseFragment {

    private List<SelectModelBean> gradeClassBeans = new ArrayList<>();//年级/班级选择集合
    private boolean isSelectSchool;//是否全选全校
    /**
     * Current selection, filled from checked rows by getSelectData. setSelectData and setDataList
     * may replace these with the host's own list objects, which are then cleared and refilled in
     * place.
     */
    private List<SelectModelBean> gradeBeans = new ArrayList<>();
    private List<SelectModelBean> classBeans = new ArrayList<>();
    private List<StudentDetailBean> studentBeans = new ArrayList<>();
    /**
     * School whose grades and classes loadData requests, taken from the user role in beforeInit.
     */
    private String scl_id;
    /**
     * Name of the grade last toggled through onGradeClick, copied onto a class row when that class
     * is opened.
     */
    private String gra_name;

    private RecyclerView rvList;
    /**
     * Host callback, set in onAttach and cleared in onDetach.
     */
    private OnShowDataList mListener;
    private LetterClassAdapter classListAdapter;

    /**
     * Only grade rows follow the whole-school flag. Class rows are unchecked, and the class and
     * student selections are emptied.
     */
    private void clearAll(boolean isSelect) {
        for (SelectModelBean gradeClassBean : gradeClassBeans) {
            if (gradeClassBean.getType() == 1) {
                gradeClassBean.setChecked(isSelect);
            } else if (gradeClassBean.getType() == 2) {
                gradeClassBean.setChecked(false);
            }
        }
        // Clearing studentBeans matters most. getSelectData rebuilds grades and classes from rows
        // but keeps students, so without this, students picked before the whole-school tap would
        // still be reported.
        gradeBeans.clear();
        classBeans.clear();
        studentBeans.clear();
    }

    /**
     * Called when a grade becomes checked, since a whole grade covers its parts. Its class rows
     * are unchecked, its classes leave classBeans, and students whose grade id matches leave
     * studentBeans.
     */
    private void clearClassAndStudent(String gradeId) {
        //清空班级列表标记
        for (int i = 0; i < gradeClassBeans.size(); i++) {
            SelectModelBean select = gradeClassBeans.get(i);
            if (select.getType() == 2 && TextUtils.equals(select.getGradeId(), gradeId)) {
                select.setChecked(false);
                gradeClassBeans.set(i, select);
            }
        }
        //清除已选择班级列表
        Iterator<SelectModelBean> iterator = classBeans.iterator();
        while (iterator.hasNext()) {
            SelectModelBean student = iterator.next();
            if (student.getType() == 2 && TextUtils.equals(student.getGradeId(), gradeId)) {
                iterator.remove();
            }
        }
        //清除已选择学生列表
        Iterator<StudentDetailBean> iterator1 = studentBeans.iterator();
        while (iterator1.hasNext()) {
            StudentDetailBean studentListBean = iterator1.next();
            if (TextUtils.equals(studentListBean.getGra_id(), gradeId)) {
                iterator1.remove();
            }
        }
    }

    /**
     * Called when a class becomes checked: drops individually chosen students of that class, since
     * the whole class now covers them.
     */
    private void clearStudentOrTea(String clsId) {
        Iterator<StudentDetailBean> iterator = studentBeans.iterator();
        while (iterator.hasNext()) {
            StudentDetailBean stu = iterator.next();
            if (TextUtils.equals(stu.getCls_id(), clsId)) {
                iterator.remove();
            }
        }
    }

    /**
     * Rebuilds gradeBeans and classBeans from scratch out of the checked type 1 and type 2 rows,
     * in list order; the head row is never added. It must run before each report to the host,
     * because row taps only change the rows.
     */
    private void getSelectData() {
        // The null checks cover lists handed in as null through setSelectData or setDataList.
        if (gradeBeans != null) {
            gradeBeans.clear();
        } else {
            gradeBeans = new ArrayList<>();
        }
        if (classBeans != null) {
            classBeans.clear();
        } else {
            classBeans = new ArrayList<>();
        }
        // Students are kept, not rebuilt. They have no rows here and are only trimmed by clearAll,
        // clearClassAndStudent and clearStudentOrTea.
        if (studentBeans == null) {
            studentBeans = new ArrayList<>();
        }
        for (SelectModelBean gradeClassBean : gradeClassBeans) {
            if (gradeClassBean.getType() == 1 && gradeClassBean.isChecked()) {
                //年级
                gradeBeans.add(gradeClassBean);
            } else if (gradeClassBean.getType() == 2 && gradeClassBean.isChecked()) {
                //班级
                classBeans.add(gradeClassBean);
            }
        }
        for (SelectModelBean gradeBean : gradeBeans) {
            L.e("gradeName=" + gradeBean.getName());
        }
        for (SelectModelBean classBean : classBeans) {
            L.e("className=" + classBean.getName());
        }
        for (StudentDetailBean student : studentBeans) {
            L.e("stuName=" + student.getStu_name());
        }
    }

    private void initKeyBack() {
        // The list must be focusable in touch mode and hold focus, or the hardware back key never
        // reaches this listener.
        rvList.setFocusableInTouchMode(true);
        rvList.requestFocus();
        rvList.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is handled and consumed, so the host's own back handling
                // does not run for it. mListener is used without a null check, relying on onAttach
                // having set it.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    //监听到返回按钮点击事件
                    getSelectData();
                    mListener.onClassConfirm(classListAdapter.isSchoolSelect()
                            , gradeBeans, classBeans, studentBeans);
                    return true;
                }
                return false;
            }
        });
    }

    private void initRecyclerView(View rootView) {
        //列表
        rvList = rootView.findViewById(R.id.rv_list);

        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given gradeClassBeans itself, so loadData and the click handlers change
        // rows in that list and then notify the adapter.
        classListAdapter = new LetterClassAdapter(mContext, gradeClassBeans);
        rvList.setAdapter(classListAdapter);

        classListAdapter.setOnItemListener(new LetterClassAdapter.OnItemListener() {
            // A class row that is already checked stands for the whole class and is not opened.
            // Otherwise its open flag flips, it is tagged with gra_name, and the host is asked to
            // show that class's students along with the freshly rebuilt selection.
            @Override
            public void onClassClick(int position, SelectModelBean data) {
                //点击班级
                if (data.isChecked()) {
                    T("\u60a8\u5df2\u5168\u9009\u8be5\u5e74\u7ea7/\u73ed\u7ea7\uff0c\u5982\u9700\u8c03\u6574\uff0c\u8bf7\u5148\u53d6\u6d88\u9009\u62e9");
                } else {
                    if (data.isOpen()) {
                        data.setOpen(false);
                    } else {
                        data.setOpen(true);
                    }
                    //设置班级所属年级
                    data.setGra_name(gra_name);
                    classListAdapter.notifyItemChanged(position);
                    getSelectData();
                    if (mListener != null) {
                        mListener.onShowStudentList(gradeBeans, classBeans, studentBeans, data);
                    }
                }
            }

            // Toggling a class checkbox only changes the row; classBeans catches up at the next
            // getSelectData.
            @Override
            public void onClassSelect(int position, SelectModelBean data) {
                //班级选择状态
                if (data.isChecked()) {
                    data.setChecked(false);
                } else {
                    data.setChecked(true);
                    clearStudentOrTea(data.getClsId());
                }
                classListAdapter.notifyItemChanged(position);
            }

            // Expanding a grade is refused while the whole school or that grade is checked.
            // Otherwise gra_name is remembered for the next class click and the open flag flips.
            @Override
            public void onGradeClick(int position, SelectModelBean data) {
                //点击年级
                if (classListAdapter.isSchoolSelect() || data.isChecked()) {
                    T("\u60a8\u5df2\u9009\u62e9\u5168\u6821/\u5168\u5e74\u7ea7\uff0c\u5982\u9700\u8c03\u6574\uff0c\u8bf7\u5148\u53d6\u6d88\u9009\u62e9");
                } else {
                    gra_name = data.getName();
                    if (data.isOpen()) {
                        data.setOpen(false);
                    } else {
                        data.setOpen(true);
                    }
                    classListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGradeSelect(int position, SelectModelBean data) {
                //年级选择状态
                if (classListAdapter.isSchoolSelect()) {
                    //改变全校状态
                    gradeClassBeans.get(0).setChecked(false);
                }
                // Selecting a grade while the whole school is selected unchecks only the head row.
                // Example: after a head tap has checked grades A, B and C, selecting B leaves the
                // head unchecked, B unchecked, and A and C still checked.
                if (data.isChecked()) {
                    data.setChecked(false);
                } else {
                    data.setChecked(true);
                    clearClassAndStudent(data.getGradeId());
                }
                //关闭班级列表
                data.setOpen(false);
                classListAdapter.notifyDataSetChanged();
            }

            // Toggling the head checks or unchecks every grade to match, and in both cases
            // unchecks classes and empties the selection via clearAll.
            @Override
            public void onHeadClick(int position, SelectModelBean data) {
                //点击全校
                if (data.isChecked()) {
                    data.setChecked(false);
                    clearAll(false);
                } else {
                    data.setChecked(true);
                    clearAll(true);
                }
                classListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Requests the school's grades with nested classes and rebuilds the flat row list. Example: G1
     * with classes c1 and c2, and G2 with c3, gives rows head(0), G1(1), c1, c2, G2(4), c3. Here
     * c1 and c2 get 1 as their first constructor argument and c3 gets 4.
     */
    private void loadData() {
        //根据学校id获取年级集合和班级集合
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("scl_id", scl_id);//学校id
        // Shown here and again in onBefore; hideLoading runs in onFailure, onSuccess and onUnify.
        showLoading();
        HttpUtil.getInstance().getRemoteData("Pajx/get_scl_cls_list", params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errNo, String msg, String data) {
                hideLoading();
                if (errNo == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                }
            }

            @Override
            public void onSuccess(String message, String data) {
                // A response arriving after the fragment has left its host is dropped before it
                // touches the view or the loading state.
                if (!isAdded()) return;
                hideLoading();
                try {
                    Gson gson = new Gson();
                    List<GradeListBean> gradeListBeans = gson.fromJson(data, new TypeToken<List<GradeListBean>>() {
                    }.getType());
                    // A null parse result leaves the existing rows as they are.
                    if (gradeListBeans != null) {
                        gradeClassBeans.clear();

                        //全校
                        SelectModelBean head = new SelectModelBean(-1
                                , null, null, null, "\u5168\u6821", 0);
                        // The head's check comes from the flag passed to setSelectData, not from
                        // the grade list.
                        head.setChecked(isSelectSchool);
                        gradeClassBeans.add(head);
                        for (int i = 0; i < gradeListBeans.size(); i++) {
                            GradeListBean gradeListBean = gradeListBeans.get(i);
                            //年级
                            SelectModelBean gradeBean = new SelectModelBean(0
                                    , gradeListBean.getGra_id(), null, null,
                                    gradeListBean.getGra_name(), 1);
                            // Restores earlier choices by id: a grade row is checked if gradeBeans
                            // holds the same grade id, and a class row if classBeans holds the
                            // same class id. Both use whatever lists are held when the response
                            // arrives.
                            if (gradeBeans != null) {
                                for (SelectModelBean grade : gradeBeans) {
                                    if (TextUtils.equals(gradeBean.getGradeId(), grade.getGradeId())) {
                                        gradeBean.setChecked(true);
                                        break;
                                    }
                                }
                            }
                            gradeClassBeans.add(gradeBean);
                            // Index of the grade row just added, passed to each of its class rows.
                            int headPosition = gradeClassBeans.size() - 1;
                            List<ClsListBean> clsList = gradeListBean.getCls_list();
                            for (int i1 = 0; i1 < clsList.size(); i1++) {
                                ClsListBean clsListBean = clsList.get(i1);
                                SelectModelBean classBean = new SelectModelBean(headPosition
                                        , gradeListBean.getGra_id(), clsListBean.getCls_id()
                                        , null, clsListBean.getCls_name(), 2);
                                if (classBeans != null) {
                                    for (SelectModelBean para : classBeans) {
                                        if (TextUtils.equals(classBean.getClsId(), para.getClsId())) {
                                            classBean.setChecked(true);
                                            break;
                                        }
                                    }
                                }
                                gradeClassBeans.add(classBean);
                            }
                        }
                        classListAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Any exception while parsing or building rows is only printed, and the
                    // adapter is not notified.
                    e.printStackTrace();
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * The arguments bundle is empty; selections come in through setSelectData and setDataList
     * instead.
     */
    public static LetterClassFragment newInstance() {
        LetterClassFragment fragment = new LetterClassFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void beforeInit(@Nullable Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        scl_id = getUserRoleBean().getScl_id();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_letter_class;
    }

    @Override
    protected void initView(View rootView) {
        setHeadTitle("\u9009\u62e9\u5b66\u751f");
        setToolBarViewStubText("\u786e\u5b9a").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSelectData();
                if (mListener != null) {
                    mListener.onClassConfirm(classListAdapter.isSchoolSelect()
                            , gradeBeans, classBeans, studentBeans);
                }
            }
        });
        // initRecyclerView must come first, because it assigns rvList and classListAdapter, which
        // initKeyBack and loadData's success callback use.
        initRecyclerView(rootView);
        //获取焦点-监听返回
        initKeyBack();
        loadData();
    }

    /**
     * 宿主必须实现 OnShowDataList
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the interface fails at once rather than later at a
        // report.
        if (context instanceof OnShowDataList) {
            mListener = (OnShowDataList) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnShowDataList");
        }
    }

    @Override
    protected void onClickBack() {
        //获取选择集合
        getSelectData();
        // Same report as the toolbar button and the back key, but without a null check on
        // mListener.
        mListener.onClassConfirm(classListAdapter.isSchoolSelect(), gradeBeans, classBeans, studentBeans);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference once the fragment is detached.
        mListener = null;
    }

    public void setDataList(List<StudentDetailBean> mDataList) {
        // Replaces the student selection with the given list itself. getSelectData keeps and
        // reports it, and the clear methods remove entries from it.
        this.studentBeans = mDataList;
    }

    public void setSelectData(boolean isSelectSchool, List<SelectModelBean> gradeBeans, List<SelectModelBean> classBeans, List<StudentDetailBean> studentBeans) {
        // Stores the host's lists themselves, not copies, so getSelectData later clears and
        // refills the caller's grade and class lists. These must be set before loadData's response
        // arrives for the rows to be marked.
        this.isSelectSchool = isSelectSchool;
        this.gradeBeans = gradeBeans;
        this.classBeans = classBeans;
        this.studentBeans = studentBeans;
    }

    /**
     * Implemented by the host. onShowStudentList opens the student list for one class with the
     * current selection, and onClassConfirm returns the final selection and the whole-school flag.
     */
    public interface OnShowDataList {
        void onShowStudentList(List<SelectModelBean> gradeBeans, List<SelectModelBean> classBeans
                , List<StudentDetailBean> studentBeans, SelectModelBean data);

        void onClassConfirm(boolean isSelectSchool, List<SelectModelBean> gradeBeans, List<SelectModelBean> classBeans, List<StudentDetailBean> studentBeans);
    }
}
