/*
 * Shows a school's class attendance lists, grouped by grade, for a given stay_flag. initView asks
 * StudentAttPresenter for the data, and showData fills the grade label and the class list with the
 * first grade, then wires the clicks. Tapping the grade label opens a popup built from mDataList;
 * choosing a grade records selectPos and refills classList in place for the existing
 * ClassAttListAdapter. Tapping a class routes to the statistics screen with stay_flag and that
 * class's bean.
 */
package com.pingan.project.lib_attendance.student;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.AttClassBean;
import com.pingan.project.lib_attendance.bean.AttGradeBean;
import com.pingan.project.lib_comm.LinearItemDecoration;
import com.pingan.project.lib_comm.base.BaseMvpFragment;
import com.pingan.project.lib_comm.bean.UserRoleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：学生考勤页面
 */
public class StudentAttFragment extends BaseMvpFragment<StudentAttPresenter, IStudentAttView> implements IStudentAttView {

    private static final String ARG_PARAM1 = "stay_flag";

    /**
     * Read from the arguments in onCreate; stays 0 when the fragment was created without
     * arguments.
     */
    private int stay_flag;
    private FrameLayout mFlStudentAttGrade;
    private TextView mTvStudentAttGrade;
    private List<AttGradeBean> mDataList = new ArrayList<>();//年级数据
    private RecyclerView mRvList;

    /**
     * One instance shared with ClassAttListAdapter; it is only cleared and refilled, never
     * replaced, so a notify is enough to redraw it.
     */
    List<AttClassBean> classList = new ArrayList<>();  //班级列表

    ClassAttListAdapter classAdapter;
    private PopListAdapter mAdapter;
    private PopupWindow popupWindow;
    /**
     * Index into mDataList of the chosen grade, passed to each new PopListAdapter; starts at 0,
     * the grade showData shows first.
     */
    private int selectPos;


    public static StudentAttFragment newInstance(int stay_flag) {
        StudentAttFragment fragment = new StudentAttFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, stay_flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected StudentAttPresenter initPresenter() {
        return new StudentAttPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_att;
    }

    @Override
    protected void initView(View rootView) {
        mFlStudentAttGrade = rootView.findViewById(R.id.fl_student_att_grade);
        mTvStudentAttGrade = rootView.findViewById(R.id.tv_student_att_grade);
        mRvList = rootView.findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.addItemDecoration(new LinearItemDecoration(mContext, 2));
        // The school id is null when there is no role bean; the reply arrives through showData.
        mPresenter.getData(getSclId(), stay_flag);//获取数据
    }

    //获取当前的学校id
    private String getSclId() {
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean != null) {
            return userRoleBean.getScl_id();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            stay_flag = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public void showData(List<AttGradeBean> list) {
        //年级数据
        if(list == null || list.isEmpty()){
            return;
        }
        mDataList.clear();
        mDataList.addAll(list);
        mTvStudentAttGrade.setText(mDataList.get(0).getGra_name() + "年级");
        // Clears, then appends. The adapter holds this same list instance, so later clear and
        // addAll calls followed by a notify update the rows.
        classList.clear();
        classList.addAll(mDataList.get(0).getCls_list()); //班级
        // A new adapter is set on each call; the grade click listener is attached only after this,
        // so classAdapter is set whenever the popup can be opened.
        mRvList.setAdapter(classAdapter = new ClassAttListAdapter(mContext,classList));

        //年级点击事件,
        mFlStudentAttGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPop();
            }
        });

        classAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads classList, so the bean comes from the grade currently shown.
                AttClassBean bean = classList.get(position);
                ARouter.getInstance().build("/att/StudentAttStatisticAct")
                        .withInt("stay_flag",stay_flag)
                        .withParcelable("AttClassBean",bean)
                        .navigation();
            }
        });
    }

    //加载Pop
    private void initPop() {
        // The list, adapter and PopupWindow are built anew on each tap, so the popup reflects the
        // current mDataList and selectPos.
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearItemDecoration(mContext, getResources().getColor(R.color.windowBackground2), 1.0F, 0, 2));
        mAdapter = new PopListAdapter(mContext, mDataList, selectPos);
        recyclerView.setAdapter(mAdapter);
        popupWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside close the popup without
        // choosing a grade.
        popupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置列表回调接口
        mAdapter.setOnItemClickListener(gradeItemClickListener);
        popupWindow.showAsDropDown(mFlStudentAttGrade);
    }

    @Override
    public String setTag() {
        return "StudentAttFragment";
    }

    //点击回调接口
    BaseAdapter.OnItemClickListener gradeItemClickListener = new BaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int adapterPos) {
            // Saved so the next popup marks this grade.
            selectPos = adapterPos;
            mTvStudentAttGrade.setText(mDataList.get(adapterPos).getGra_name() + "年级");
            //切换班级数据
            if (classList != null) {
                // Refilled in place and notified, rather than given a new adapter, so the item
                // click listener set in showData stays attached.
                classList.clear();
                classList.addAll(mDataList.get(adapterPos).getCls_list());
                classAdapter.notifyDataSetChanged();
            }
            popupWindow.dismiss();
        }
    };
}
