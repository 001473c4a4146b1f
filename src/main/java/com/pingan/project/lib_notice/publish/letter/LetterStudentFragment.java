/*
 * Lets the user tick students of one class. It reads the class from its arguments, fetches that
 * class's students from the server and lists them with a check mark per row, under a horizontal
 * breadcrumb of grade and class names. Ticked students go into a list the host supplies through
 * setSelectData. That list goes back to the host through onBackToClass when the user taps back or
 * the grade crumb. It also goes back through onStudentConfirm, with the grade and class lists,
 * when the toolbar's right text is tapped.
 */
package com.pingan.project.lib_notice.publish.letter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.LinearItemDecoration;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.adapter.GroupNavigationAdapter;
import com.pingan.project.lib_notice.adapter.LetterStudentAdapter;
import com.pingan.project.lib_notice.bean.GroupBean;
import com.pingan.project.lib_notice.bean.SelectModelBean;
import com.pingan.project.lib_notice.bean.StudentDetailBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LetterStudentFragment extends BaseFragment {
    private static final String PARAM_CURRENT_BEAN = "CURRENT_BEAN";
    private LetterStudentAdapter mAdapter;
    private OnFragmentInteractionListener mListener;
    /**
     * Rows shown by the adapter. Only loadData's success callback fills it, by appending to this
     * same list object.
     */
    private List<StudentDetailBean> studentBeans = new ArrayList<>();
    /**
     * Ticked students. setSelectData replaces this with the host's list, and the adapter gets
     * whichever list is set when intiRecyclerView runs.
     */
    private List<StudentDetailBean> checkStudentBeans = new ArrayList<>();
    /**
     * Grade and class selections from setSelectData; they are only handed back in
     * onStudentConfirm.
     */
    private List<SelectModelBean> gradeBeans = new ArrayList<>();
    private List<SelectModelBean> classBeans = new ArrayList<>();
    private SelectModelBean currentBean;

    /**
     * Builds two crumbs: the grade name with id "0", which the click handler treats as the way
     * back to the class list, and the class name with an empty id, which does nothing when tapped.
     * It needs navigationAdapter, so it runs after initNavigationView.
     */
    private void initNavigationData() {
        navigationBeans.add(new GroupBean(currentBean.getGra_name(), "0"));
        navigationBeans.add(new GroupBean(currentBean.getName(), ""));
        navigationAdapter.notifyDataSetChanged();
    }

    private GroupNavigationAdapter navigationAdapter;
    private List<GroupBean> navigationBeans = new ArrayList<>();

    private void initNavigationView(View v) {
        RecyclerView rv = v.findViewById(R.id.rv_head);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(navigationAdapter = new GroupNavigationAdapter(mContext, navigationBeans, R.layout.letter_head_navigation));
        navigationAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the grade crumb reacts, and only while a listener is attached.
                if (TextUtils.equals(navigationBeans.get(position).getGroup_id(), "0")
                        && mListener != null) {
                    mListener.onBackToClass(checkStudentBeans);
                }
            }
        });
    }

    private void intiRecyclerView(View v) {
        RecyclerView rvList = v.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        int color = getResources().getColor(R.color.windowBackground2);
        LinearItemDecoration itemDecoration = new LinearItemDecoration(mContext, color, 1, 0, 3);
        rvList.addItemDecoration(itemDecoration);
        rvList.setAdapter(mAdapter = new LetterStudentAdapter(mContext, studentBeans, R.layout.letter_student_item, checkStudentBeans));
        mAdapter.setOnCheckedChangeListener(new LetterStudentAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ImageView view, boolean isChecked, StudentDetailBean item) {
                // isChecked is the row's state before the tap. An unticked row becomes ticked, and
                // the student is stamped with this fragment's gra_id and cls_id before being
                // added.
                if (!isChecked) {
                    view.setImageResource(R.drawable.letter_checked);
                    item.setGra_id(gra_id);
                    item.setCls_id(cls_id);
                    checkStudentBeans.add(item);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Removes the first entry whose stu_id matches. For example, a second tap on
                    // student s1 finds s1 and drops it; if nothing matches, the list and the icon
                    // stay unchanged.
                    for (int i = 0; i < checkStudentBeans.size(); i++) {
                        if (TextUtils.equals(item.getStu_id(), checkStudentBeans.get(i).getStu_id())) {
                            checkStudentBeans.remove(i);
                            view.setImageResource(R.drawable.letter_normal);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests the students of currentBean's class, with the loader shown before the call and
     * hidden in onUnify. The JSON array is appended to studentBeans, not swapped in; a null
     * result, a parse exception or a failure response leaves the list as it was.
     */
    private void loadData() {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("cls_id", currentBean.getClsId());
        HttpUtil.getInstance().getRemoteData("Pajx/get_cls_stu_list", param, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String code, String data) {
                // Skips the update once the fragment is no longer added to its activity.
                if (!isAdded()) return;
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<StudentDetailBean>>() {
                    }.getType();
                    List<StudentDetailBean> list = gson.fromJson(data, type);
                    if (list != null) {
                        studentBeans.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg, String data) {

            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Stores the chosen class as a Parcelable argument for beforeInit to read back.
     */
    public static LetterStudentFragment newInstance(SelectModelBean currentBean) {
        LetterStudentFragment fragment = new LetterStudentFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM_CURRENT_BEAN, currentBean);
        fragment.setArguments(args);
        return fragment;
    }

    private String gra_id;
    private String cls_id;
    @Override
    protected void beforeInit(@Nullable Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        if (getArguments() != null) {
            currentBean = getArguments().getParcelable(PARAM_CURRENT_BEAN);
            gra_id = currentBean.getGradeId();
            cls_id = currentBean.getClsId();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_letter_student;
    }

    @Override
    protected void initView(View v) {
        setHeadTitle("选择学生");
        TextView headRight = setToolBarViewStubText("确定");
        headRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onStudentConfirm(gradeBeans, classBeans, checkStudentBeans);
                }
            }
        });
        // Order matters: both views and their adapters must exist before initNavigationData and
        // loadData use them.
        initNavigationView(v);
        intiRecyclerView(v);
        initNavigationData();
        loadData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any host that does not implement the listener fails fast here with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    protected void onClickBack() {
        mListener.onBackToClass(checkStudentBeans);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onStudentConfirm(List<SelectModelBean> gradeBeans, List<SelectModelBean> classBeans, List<StudentDetailBean> studentBeans);

        void onBackToClass(List<StudentDetailBean> studentBeans);
    }


    /**
     * Keeps the caller's lists by reference, so ticks made here change the caller's list too. It
     * must run before initView for the adapter to share that list.
     */
    public void setSelectData(List<SelectModelBean> gradeList, List<SelectModelBean> classList, List<StudentDetailBean> studentBeans) {
        gradeBeans = gradeList;
        classBeans = classList;
        checkStudentBeans = studentBeans;
    }
}
