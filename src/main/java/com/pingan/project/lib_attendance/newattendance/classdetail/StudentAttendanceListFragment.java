/*
 * Shows a prepared list of student attendance records and sends two row actions on to other
 * screens. One of two factory methods packs the list, a display type, grade and class values, the
 * attendance type and the time range into the fragment's arguments. onCreate unpacks them into
 * fields, and initView hands the list, type and dorm flag to the adapter. The send action opens
 * the notice screen with the grade, the class and the tapped record. The avatar action builds a
 * personal attendance bean from the record and opens the attendance check screen with the stored
 * type and time range.
 */
package com.pingan.project.lib_attendance.newattendance.classdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.AttPersonalBean;
import com.pingan.project.lib_attendance.bean.StudentAttendanceListBean;
import com.pingan.project.lib_attendance.detail.CheckAttendanceActivity;
import com.pingan.project.lib_attendance.newattendance.SendNoticeAct;
import com.pingan.project.lib_comm.LinearItemDecoration;
import com.pingan.project.lib_comm.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class StudentAttendanceListFragment extends BaseFragment {
    /**
     * Argument keys shared by the factory methods and onCreate; each value written under a key in
     * newInstance is read back under the same key.
     */
    private static final String ARG_PARAM1 = "StudentAttendanceList";
    private static final String ARG_PARAM2 = "type";
    private static final String ARG_PARAM3 = "GradeId";
    private static final String ARG_PARAM4 = "ClsId";
    private static final String ATT_TYPE = "att_type";
    private static final String START_TIME = "start_time";
    private static final String END_TIME = "end_time";
    private static final String IS_DORM = "IS_DORM";

    private List<StudentAttendanceListBean> mDataList;

    /**
     * Set to 1 by the six-argument factory and to 2 by the factory that takes the dorm flag; the
     * adapter receives it unchanged.
     */
    private int mType;
    private String gradeId;
    private String clsId;

    private String att_type;
    private String start_time;
    private String end_time;
    /**
     * Stays false for the six-argument factory, because only the other factory stores this flag
     * and onCreate reads it with a false default.
     */
    private boolean isDorm;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_attendance_list;
    }

    @Override
    protected void initView(View v) {
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearItemDecoration(mContext));
        // Uses the list, type and flag read in onCreate; if no arguments were set they are still
        // null, 0 and false when the adapter is built.
        StudentAttendanceListAdapter adapter = new StudentAttendanceListAdapter(mContext, mDataList, mType, isDorm);
        recyclerView.setAdapter(adapter);
        adapter.setOnSendClickListener(new StudentAttendanceListAdapter.OnSendClickListener() {
            @Override
            public void onSend(StudentAttendanceListBean studentAttendanceListBean) {
                // Grade and class go out under the same GradeId and ClsId names that key the
                // arguments.
                startActivity(new Intent(mContext, SendNoticeAct.class)
                        .putExtra("GradeId", gradeId)
                        .putExtra("ClsId", clsId)
                        .putExtra("StudentAttendanceListBean", studentAttendanceListBean));
            }

            @Override
            public void onAvatar(StudentAttendanceListBean studentAttendanceListBean) {
                // Copies only the id, name, attendance count, last attendance time and avatar from
                // the tapped record into the bean for the check screen.
                AttPersonalBean personalBean = new AttPersonalBean();
                personalBean.setId(studentAttendanceListBean.getStu_id());
                personalBean.setName(studentAttendanceListBean.getStu_name());
                personalBean.setAtt_num(studentAttendanceListBean.getAtt_num());
                personalBean.setLast_att_time(studentAttendanceListBean.getLast_att_time());
                personalBean.setPajx_avatar_url(studentAttendanceListBean.getPajx_avatar_url());
                Intent intent = new Intent(mContext, CheckAttendanceActivity.class);
                intent.putExtra("AttPersonalBean", personalBean);
                // The type and time range sent here are the ones this fragment was created with,
                // not values taken from the tapped record.
                intent.putExtra("att_type", att_type);
                intent.putExtra("start_time", start_time);
                intent.putExtra("end_time", end_time);
                intent.putExtra("equ_no", "");
                startActivity(intent);
            }
        });
    }

    public StudentAttendanceListFragment() {
    }

    public static StudentAttendanceListFragment newInstance(ArrayList<StudentAttendanceListBean> list, String gradeName, String className,
                                                            String att_type, String start_time, String end_time) {
        StudentAttendanceListFragment fragment = new StudentAttendanceListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, list);
        // Type 1 marks this variant; no dorm flag is stored, so it reads as false later.
        args.putInt(ARG_PARAM2, 1);
        // The grade and class names are stored under the GradeId and ClsId keys and end up in the
        // gradeId and clsId fields.
        args.putString(ARG_PARAM3, gradeName);
        args.putString(ARG_PARAM4, className);
        args.putString(ATT_TYPE, att_type);
        args.putString(START_TIME, start_time);
        args.putString(END_TIME, end_time);
        fragment.setArguments(args);
        return fragment;
    }

    public static StudentAttendanceListFragment newInstance(ArrayList<StudentAttendanceListBean> list, String gradeName, String className,
                                                            String att_type, String start_time, String end_time, boolean isDorm) {
        StudentAttendanceListFragment fragment = new StudentAttendanceListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, list);
        // Type 2 marks the variant that also carries the dorm flag.
        args.putInt(ARG_PARAM2, 2);
        args.putString(ARG_PARAM3, gradeName);
        args.putString(ARG_PARAM4, className);
        args.putString(ATT_TYPE, att_type);
        args.putString(START_TIME, start_time);
        args.putString(END_TIME, end_time);
        args.putBoolean(IS_DORM, isDorm);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, so the list stays null.
        if (getArguments() != null) {
            mDataList = getArguments().getParcelableArrayList(ARG_PARAM1);
            mType = getArguments().getInt(ARG_PARAM2);
            gradeId = getArguments().getString(ARG_PARAM3);
            clsId = getArguments().getString(ARG_PARAM4);
            att_type = getArguments().getString(ATT_TYPE);
            start_time = getArguments().getString(START_TIME);
            end_time = getArguments().getString(END_TIME);
            isDorm = getArguments().getBoolean(IS_DORM, false);
        }
    }

}
