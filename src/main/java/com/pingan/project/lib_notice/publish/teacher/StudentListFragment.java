/*
 * Lets a teacher pick which students of their class receive a notice. The class id from the user
 * role is sent to the Pajx/get_cls_stu_list endpoint, and the parsed students fill mDataList,
 * which the RecyclerView's adapter shows. Taps on a row's check icon add or remove that student in
 * studentList. The toolbar confirm button hands studentList to the host activity through
 * OnSelectListener. The host must implement that interface, and back presses are routed to it as
 * well.
 */
package com.pingan.project.lib_notice.publish.teacher;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.StudentDetailBean;
import com.pingan.project.lib_notice.edit.fragment.StudentListAdapter;
import com.pingan.project.lib_notice.publish.OnBackListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class StudentListFragment extends BaseFragment {
    private OnSelectListener mListener;
    private ProgressDialog mDialog;
    /**
     * mDataList holds every student of the class as returned by the server, and studentList holds
     * only the selected ones. Both lists are passed to the adapter by reference, so changes made
     * here are what it shows after notifyDataSetChanged.
     */
    private List<StudentDetailBean> mDataList = new ArrayList<>();
    private List<StudentDetailBean> studentList = new ArrayList<>();
    private StudentListAdapter adapter;
    private boolean isLoading = false;


    /**
     * Returns the studentList field itself, which is the selection built by the check listener in
     * initView. The caller receives that list, not a copy.
     */
    private List<StudentDetailBean> getCheckList() {
        List<StudentDetailBean> checkedList = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            StudentDetailBean stuModel = mDataList.get(i);
        }
        return studentList;
    }

    /**
     * Yields null when no user role is available; the request is then built with a null cls_id
     * value in the map.
     */
    private String getClsId() {
        UserRoleBean teacherModel = getUserRoleBean();
        if (teacherModel != null) {
            return teacherModel.getCls_id();
        }
        return null;
    }

    private void getStudentList() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cls_id", getClsId());
        HttpUtil.getInstance().getRemoteData("Pajx/get_cls_stu_list", params, new NetCallBack() {

            @Override
            public void onBefore() {
                showLoading();
            }


            @Override
            public void onSuccess(String msg, String data) {
                // The response may arrive after the fragment has left its activity; in that case
                // the adapter is not touched.
                if (!isAdded()) return;
                try {
                    List<StudentDetailBean> dataList = new Gson().fromJson(data, new TypeToken<List<StudentDetailBean>>() {
                    }.getType());
                    // Results are appended to whatever mDataList already holds. initView is the
                    // only caller of this request.
                    mDataList.addAll(dataList);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onFailure(int code, String msg, String host) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publish_next;
    }

    @Override
    protected void initView(View view) {
        setHeadTitle("选择发送范围");
        // The confirm button passes the current selection to the host. Nothing is passed once
        // onDetach has cleared mListener.
        setToolBarViewStubText("确定").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onShowSelectList(getCheckList());
                }
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.rv_notice_student_list);

        // The adapter is created before getStudentList is called, so onSuccess finds it set when
        // it calls notifyDataSetChanged.
        adapter = new StudentListAdapter(mContext, mDataList,studentList);
        recyclerView.addItemDecoration(new LinearItemDecoration(mContext));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        getStudentList();
        adapter.setOnCheckedChangeListener(new StudentListAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ImageView buttonView, boolean isChecked, StudentDetailBean studentDetailBean) {
                // A true isChecked marks a student who is already selected: the first entry with
                // the same stu_id is removed and the icon reset. If no id matches, nothing
                // changes. A false value adds the student and shows the checked icon; this branch
                // does not filter duplicates.
                if (isChecked) {
                    for (int i = 0; i < studentList.size(); i++) {
                        if (TextUtils.equals(studentDetailBean.getStu_id(), studentList.get(i).getStu_id())) {
                            studentList.remove(i);
                            buttonView.setImageResource(R.drawable.letter_normal);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else {
                    buttonView.setImageResource(R.drawable.letter_checked);
                    studentList.add(studentDetailBean);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected boolean getIsShowBackView() {
        return true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnSelectListener fails at once with a
        // RuntimeException.
        if (context instanceof OnSelectListener) {
            mListener = (OnSelectListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnTeacherNextListener");
        }
    }

    @Override
    protected void onClickBack() {
        if (mListener != null) {
            mListener.onBack();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * onShowSelectList receives the chosen students, and onBack comes from OnBackListener.
     */
    public interface OnSelectListener extends OnBackListener{
        void onShowSelectList(List<StudentDetailBean> list);
    }
}
