/*
 * Hosts a list of attendance records, with the list, a start time, an end time and an attendance
 * type passed in through the fragment's arguments. newInstance packs these into a Bundle, onCreate
 * unpacks them into fields, and initView builds an AttTeacherAdapter over that list and type.
 * Tapping a row's info area opens CheckTeaAttActivity with a copy of that record and the same time
 * range.
 */
package com.pingan.project.lib_attendance.teacher.att_num;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.AttPersonalBean;
import com.pingan.project.lib_attendance.teacher.att_detail.CheckTeaAttActivity;
import com.pingan.project.lib_comm.LinearItemDecoration;
import com.pingan.project.lib_comm.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AttTeacherFragment extends BaseFragment {

    /**
     * These keys are used both for the arguments Bundle and for the Intent extras sent to
     * CheckTeaAttActivity. TEACHER_BEAN holds the whole list in one and a single bean in the
     * other.
     */
    private static final String TEACHER_BEAN = "AttPersonalBean";
    private static final String END_TIME = "end_time";
    private static final String START_TIME = "start_time";
    private static final String TYPE = "type";

    //结束时间
    private String end_time;

    //开始时间
    private String start_time;

    //人员列表
    private List<AttPersonalBean> mDataList;

    //考勤类型
    private int type;

    /**
     * The record list must be an ArrayList because it is stored with putParcelableArrayList.
     */
    public static AttTeacherFragment newInstance(ArrayList<AttPersonalBean> beans,
                                                 String start_time,
                                                 String end_time, int type) {
        AttTeacherFragment fragment = new AttTeacherFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(TEACHER_BEAN, beans);
        bundle.putString(START_TIME, start_time);
        bundle.putString(END_TIME, end_time);
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_attendance_list;
    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearItemDecoration(mContext));
        // The adapter receives the same list instance that was read from the arguments.
        AttTeacherAdapter adapter = new AttTeacherAdapter(mContext, mDataList, type);
        recyclerView.setAdapter(adapter);

        adapter.setOnSendClickListener(new AttTeacherAdapter.OnSendClickListener() {
            @Override
            public void onSend(AttPersonalBean bean) {

            }

            @Override
            public void onAvatar(AttPersonalBean item) {
                // Only id, name, attendance count, last attendance time and avatar URL are copied
                // into the new bean sent to the detail screen.
                AttPersonalBean bean = new AttPersonalBean();
                bean.setId(item.getId());
                bean.setName(item.getName());
                bean.setAtt_num(item.getAtt_num());
                bean.setLast_att_time(item.getLast_att_time());
                bean.setPajx_avatar_url(item.getPajx_avatar_url());

                Intent intent = new Intent(mContext, CheckTeaAttActivity.class);
                intent.putExtra(TEACHER_BEAN, bean);
                // The detail screen receives the same start and end times this fragment was
                // created with.
                intent.putExtra(START_TIME, start_time);
                intent.putExtra(END_TIME, end_time);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mDataList stays null, both times stay null and type stays 0, so every
        // row would be labelled "异常".
        if (getArguments() != null) {

            mDataList = getArguments().getParcelableArrayList(TEACHER_BEAN);

            start_time = getArguments().getString(START_TIME);

            end_time = getArguments().getString(END_TIME);

            type = getArguments().getInt(TYPE);
        }
    }

}
