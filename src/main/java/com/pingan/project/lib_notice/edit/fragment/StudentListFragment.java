/*
 * Shows the students of one class, fetched from the server by class id, and lets the user toggle
 * them in and out of studentList. The adapter also reads studentList to draw its check marks.
 * newInstance puts the class bean and the SMS flag in the arguments, onCreate reads them, and
 * initView then builds the list and starts the fetch. Tapping a checked row removes it by stu_id;
 * tapping an unchecked row adds it only when it has a positive app or SMS count. The hosting
 * context must implement OnFragmentInteractionListener: back hands the selection to onBackToClass,
 * and the toolbar button hands the grade, class and student lists to onConfirm.
 */
package com.pingan.project.lib_notice.edit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.LinearItemDecoration;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.SelectModelBean;
import com.pingan.project.lib_notice.bean.StudentDetailBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class StudentListFragment extends BaseFragment {

    /**
     * Set in onAttach and cleared in onDetach. The confirm button checks it for null; onClickBack
     * does not.
     */
    OnFragmentInteractionListener interactionListener;

    public interface OnFragmentInteractionListener {
        void onBackToClass(List<StudentDetailBean> studentList);
        void onConfirm(List<SelectModelBean> gradeList, List<SelectModelBean> classList, List<StudentDetailBean> studentList);
    }

    private static final String PARAM_IS_SEND_SMS = "PARAM_IS_SEND_SMS";
    private static final String PARAM_CLS_ID = "PARAM_CLS_ID";
    private boolean isSendSms;
    private SelectModelBean currentBean;
    /**
     * Rows on screen, filled only by getStudentList and shared by reference with the adapter.
     */
    private List<StudentDetailBean> list = new ArrayList<>();
    /**
     * The selection, also used as the adapter's check list. The adapter holds whatever object this
     * field refers to when initView runs, so a list assigned later by setSelectData is not seen by
     * the adapter.
     */
    private List<StudentDetailBean> studentList = new ArrayList<>();
    private StudentListAdapter mAdapter;

    /**
     * Not changed here; only handed on through onConfirm.
     */
    private List<SelectModelBean> gradeList = new ArrayList<>();
    private List<SelectModelBean> classList = new ArrayList<>();

    /**
     * currentBean comes only from arguments set by newInstance. Without them this throws a
     * NullPointerException. New rows replace the contents of list.
     */
    private void getStudentList() {
        // One parameter, the class id of the bean from the arguments.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("cls_id", currentBean.getClsId());
        HttpUtil.getInstance().getRemoteData("Pajx/get_cls_stu_list", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String code, String msg) {
                // The reply can arrive after the fragment is detached, and touching the adapter or
                // context then is skipped.
                if (!isAdded()) {
                    return;
                }
                // A parse exception is printed and a null result is ignored, so in both cases the
                // previous rows stay on screen.
                try {
                    Gson gson = new Gson();
                    List<StudentDetailBean> newList = gson.fromJson(msg, new TypeToken<List<StudentDetailBean>>() {
                    }.getType());
                    if (newList != null) {
                        list.clear();
                        list.addAll(newList);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures leave the list as it was; the loading indicator is hidden in onUnify.
            @Override
            public void onFailure(int status, String code, String message) {

            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * The class bean goes in as a Parcelable, so the arguments and this fragment's state carry it.
     */
    public static StudentListFragment newInstance(SelectModelBean selectModelBean, boolean isSendSms) {
        StudentListFragment fragment = new StudentListFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM_CLS_ID, selectModelBean);
        args.putBoolean(PARAM_IS_SEND_SMS, isSendSms);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_student;
    }

    @Override
    protected void initView(View inflatedView) {
        setHeadTitle("选择发送范围");
        (setToolBarViewStubText("确定")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the live lists, not copies, so later changes by the receiver affect this
                // fragment's selection.
                if (null != interactionListener) {
                    interactionListener.onConfirm(gradeList,classList,studentList);
                }
            }
        });
        RecyclerView rvList = (RecyclerView) inflatedView.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.addItemDecoration(new LinearItemDecoration(mContext));
        // The adapter gets both lists by reference, so the edits in the callback below are what it
        // draws on the next rebind.
        mAdapter = new StudentListAdapter(mContext, list, studentList);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnCheckedChangeListener(new StudentListAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ImageView checkView, boolean checked, StudentDetailBean studentDetailBean) {
                // Removes the first entry with the same stu_id. If none matches, nothing changes
                // and no rebind happens.
                if (checked) {
                    for (int i = 0; i < studentList.size(); i++) {
                        if (TextUtils.equals(studentDetailBean.getStu_id(), studentList.get(i).getStu_id())) {
                            studentList.remove(i);
                            checkView.setImageResource(R.drawable.letter_normal);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    // Any positive count counts. Zero, empty or non-numeric values fall through to
                    // the return below.
                    if (isPositiveCount(studentDetailBean.getApp_reg_num()) || isPositiveCount(studentDetailBean.getOpen_num())) {
                        //未安装app且未选择同时发送短信时提示
                        if (!isSendSms && !isPositiveCount(studentDetailBean.getApp_reg_num())) {
                            // Example: app_reg_num "0", open_num "3" and isSendSms false show this
                            // hint, and the student is still selected below. With app_reg_num "2"
                            // no hint appears. When both counts are empty or "0" the student is
                            // not added at all.
                            T("该用户未安装app，请发布前勾选“同时发送短信");
                        }

                    } else {
                        //既无app也无短信的学生不可选中
                        return;
                    }
                    // The icon is set directly for immediate feedback. notifyDataSetChanged then
                    // rebinds the rows so each click handler gets the new checked state.
                    checkView.setImageResource(R.drawable.letter_checked);
                    // No duplicate check here. The adapter reports a row as unchecked only when
                    // its stu_id is absent from this list.
                    studentList.add(studentDetailBean);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // Started after mAdapter exists, because onSuccess calls notifyDataSetChanged on it.
        getStudentList();
    }

    @Override
    protected boolean getIsShowBackView() {
        return true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the interface fails with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            this.interactionListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    protected void onClickBack() {
        // Hands back the live selection list.
        interactionListener.onBackToClass(studentList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments currentBean stays null, and isSendSms stays false.
        if (getArguments() != null) {
            currentBean = getArguments().getParcelable(PARAM_CLS_ID);
            isSendSms = getArguments().getBoolean(PARAM_IS_SEND_SMS);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.interactionListener = null;
    }


    /**
     * Replaces the list references rather than copying contents.
     */
    public void setSelectData(List<SelectModelBean> mGradeList, List<SelectModelBean> mClassList, List<StudentDetailBean> mStudentList) {
        this.gradeList = mGradeList;
        this.classList = mClassList;
        this.studentList = mStudentList;
    }

    /**
     * Trims the string and parses it as an int. " 3 " gives true; "0", "-1", "" and null give
     * false; "abc" and "99999999999", which overflows int, throw NumberFormatException and give
     * false.
     */
    static boolean isPositiveCount(String num) {
        if (TextUtils.isEmpty(num)) {
            return false;
        }
        try {
            return Integer.parseInt(num.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
