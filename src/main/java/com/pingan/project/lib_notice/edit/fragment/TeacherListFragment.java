/*
 * Shows the teachers of one class, fetched from the server by class id, and lets the user toggle
 * them in and out of allCheckList. The adapter also reads allCheckList to draw its check marks.
 * newInstance puts the class bean and the SMS flag in the arguments, onCreate reads them, and
 * initView then builds the list and starts the fetch. Tapping a checked row removes it by tjr_id;
 * tapping an unchecked row adds it only when its app flag is "1". The host context must implement
 * OnFragmentInteractionListener: back returns the selection through onBackToClass2, and the
 * toolbar button sends the grade, class and teacher lists through onTeacherConfirm.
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
import com.pingan.project.lib_notice.bean.TeacherDetailBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TeacherListFragment extends BaseFragment {

    /**
     * Set in onAttach and cleared in onDetach. The confirm button checks it for null; onClickBack
     * does not.
     */
    OnFragmentInteractionListener interactionListener;

    public interface OnFragmentInteractionListener {
        void onBackToClass2(List<TeacherDetailBean> stuList);

        void onTeacherConfirm(List<SelectModelBean> gradeList, List<SelectModelBean> classList,
                              List<TeacherDetailBean> teacherList);
    }

    private static final String PARAM_IS_SEND_SMS = "PARAM_IS_SEND_SMS";
    private static final String PARAM_CLS_ID = "PARAM_CLS_ID";
    private boolean isSendSms;
    private SelectModelBean currentBean;
    /**
     * Rows on screen, filled only by getTeacherList and shared by reference with the adapter.
     */
    private List<TeacherDetailBean> list = new ArrayList<>();
    /**
     * The selection, also used as the adapter's check list. The adapter keeps whatever object this
     * field refers to when initView runs, so a later setSelectData assignment is not seen by the
     * adapter.
     */
    private List<TeacherDetailBean> allCheckList = new ArrayList<>();
    private TeacherListAdapter mAdapter;
    private RecyclerView mRvList;

    /**
     * Not changed here; only handed on through onTeacherConfirm.
     */
    private List<SelectModelBean> gradeList = new ArrayList<>();
    private List<SelectModelBean> classList = new ArrayList<>();

    /**
     * currentBean must come from newInstance arguments, or this throws a NullPointerException. New
     * rows replace the contents of list.
     */
    private void getTeacherList() {
        // One parameter, the class id of the bean from the arguments.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("cls_id", currentBean.getClsId());
        HttpUtil.getInstance().getRemoteData("Pajx/get_cls_tea_list", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String code, String msg) {
                // Skips replies that arrive after the fragment has been detached.
                if (!isAdded()) {
                    return;
                }
                // A parse exception is printed and a null result is ignored, so the previous rows
                // stay on screen.
                try {
                    Gson gson = new Gson();
                    List<TeacherDetailBean> newList = gson.fromJson(msg, new TypeToken<List<TeacherDetailBean>>() {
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

            // Failures leave the list unchanged; onUnify hides the loading indicator.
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
     * Same argument keys as the student screen, so the class bean travels as a Parcelable.
     */
    public static TeacherListFragment newInstance(SelectModelBean selectModelBean, boolean isSendSms) {
        TeacherListFragment fragment = new TeacherListFragment();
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
                // Passes the live lists, not copies.
                if (null != interactionListener) {
                    interactionListener.onTeacherConfirm(gradeList, classList, allCheckList);
                }
            }
        });
        mRvList = (RecyclerView) inflatedView.findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.addItemDecoration(new LinearItemDecoration(mContext));
        // Both lists go in by reference, so the callback's edits are what the adapter draws after
        // a rebind.
        mAdapter = new TeacherListAdapter(mContext, list, allCheckList);
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnCheckedChangeListener(new TeacherListAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ImageView checkView, boolean checked, TeacherDetailBean teacherDetailBean) {
                // Removes the first entry with the same tjr_id. If none matches, nothing changes.
                if (checked) {
                    for (int i = 0; i < allCheckList.size(); i++) {
                        if (TextUtils.equals(teacherDetailBean.getTjr_id(), allCheckList.get(i).getTjr_id())) {
                            allCheckList.remove(i);
                            checkView.setImageResource(R.drawable.ic_check);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    //只有app状态为"1"的老师可以选中
                    if (!TextUtils.equals(teacherDetailBean.getApp_status_flag(), "1")) {
                        return;
                    }
                    // Immediate icon feedback. The rebind that follows refreshes every row's
                    // bind-time checked state.
                    checkView.setImageResource(R.drawable.ic_check_select);
                    allCheckList.add(teacherDetailBean);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // Started after mAdapter exists, because onSuccess refreshes it.
        getTeacherList();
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
        // Returns the live selection list.
        interactionListener.onBackToClass2(allCheckList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments currentBean stays null, and getTeacherList then fails when it reads
        // the class id.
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
     * Replaces the three list references rather than copying their contents.
     */
    public void setSelectData(List<SelectModelBean> mGradeList, List<SelectModelBean> mClassList,
                              List<TeacherDetailBean> teacherList) {
        this.gradeList = mGradeList;
        this.classList = mClassList;
        this.allCheckList = teacherList;
    }
}
