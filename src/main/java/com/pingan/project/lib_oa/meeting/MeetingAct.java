/*
 * Collects a meeting request (name, start and end time, place, host and a list of agenda rows) and
 * posts it to "Meeting/save_meeting" through the OaCommAct base. getViewStubRes names the form
 * layout, and initCenterView binds its inputs and installs the time-picker and add-row listeners.
 * Agenda rows live in meetingThemeList, which is the same list object that MeetingThemeListAdapter
 * keeps and edits as the user types, so the validation here reads what the adapter wrote. submit
 * checks the agenda first, then the required fields and approvers, and only then builds the
 * parameter map.
 */
package com.pingan.project.lib_oa.meeting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.MeetingDetailBean.MeetingAgendaBean;
import com.pingan.project.lib_oa.bean.OACheckManBean;
import com.pingan.project.lib_oa.commdetail.OaCommAct;
import com.pingan.project.lib_oa.meeting.addmeeting.MeetingThemeListAdapter;
import com.pingan.project.lib_oa.meeting.meetinglist.MeetingListAct;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 会议
 */
public class MeetingAct extends OaCommAct {
    private EditText mEtName;
    /**
     * Start time as delivered by showTime. 0 means not picked yet, which submit rejects; the same
     * holds for endTime.
     */
    long startTime;
    long endTime;
    private TextView mTvOaStartTime;
    private TextView mTvOaEndTime;
    private EditText mEtAddress;
    private EditText mEtHost;
    private RecyclerView mListOaMeetingTheme;
    /**
     * Created in initMeetingTheme. canAddTheme, canSubmitTheme and getMeetingTheme all read it, so
     * they depend on initCenterView having run first.
     */
    MeetingThemeListAdapter themeListAdapter;

    @Override
    protected int getViewStubRes() {
        return R.layout.include_include_oa_meeting;
    }

    @Override
    protected void initCenterView(View centerView) {
        setHeadTitle("会议");
        mTvOaTopInfo.setText("会议审批记录");
        // Name, address and host come from three includes of one layout. Each is therefore looked
        // up by the same two ids inside its own container, then given its own title and hint.
        LinearLayout include_meeting_name = centerView.findViewById(R.id.include_meeting_name);
        TextView tv_oa_et_title = include_meeting_name.findViewById(R.id.tv_oa_et_title);
        mEtName = include_meeting_name.findViewById(R.id.et_oa_leave_day);
        tv_oa_et_title.setText("会议名称");
        mEtName.setHint("请输入(必填)");


        mTvOaStartTime = centerView.findViewById(R.id.tv_oa_start_time);
        mTvOaEndTime = centerView.findViewById(R.id.tv_oa_end_time);


        LinearLayout include_meeting_address = centerView.findViewById(R.id.include_meeting_address);
        TextView tv_oa_et_title3 = include_meeting_address.findViewById(R.id.tv_oa_et_title);
        mEtAddress = include_meeting_address.findViewById(R.id.et_oa_leave_day);
        tv_oa_et_title3.setText("会议地点");
        mEtAddress.setHint("请输入(必填)");


        LinearLayout include_meeting_host = centerView.findViewById(R.id.include_meeting_host);
        TextView tv_oa_et_title2 = include_meeting_host.findViewById(R.id.tv_oa_et_title);
        mEtHost = include_meeting_host.findViewById(R.id.et_oa_leave_day);
        tv_oa_et_title2.setText("主办方");
        mEtHost.setHint("请输入");

        mListOaMeetingTheme = centerView.findViewById(R.id.list_oa_meeting_theme);
        mListOaMeetingTheme.setNestedScrollingEnabled(false);
        TextView tv_oa_add_info = centerView.findViewById(R.id.tv_oa_add_info);
        tv_oa_add_info.setText("+增加议程明细");
        tv_oa_add_info.setOnClickListener(mAddThemeClick);


        initMeetingTheme();
        initStartTime();
        initEndTime();
    }

    /**
     * Appends a blank agenda row only when every existing row has both theme and speaker. The
     * button therefore never adds a row while any row is incomplete.
     */
    private View.OnClickListener mAddThemeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canAddTheme())
                return;
            MeetingAgendaBean meetingThemeBean = new MeetingAgendaBean();
            meetingThemeList.add(meetingThemeBean);
            themeListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Shared with the adapter, which stores this same object. It starts with one blank row, added
     * in initMeetingTheme.
     */
    List<MeetingAgendaBean> meetingThemeList = new ArrayList<>();

    private void initMeetingTheme() {
        meetingThemeList.add(new MeetingAgendaBean());
        mListOaMeetingTheme.setLayoutManager(new LinearLayoutManager(this));
        mListOaMeetingTheme.setNestedScrollingEnabled(false);
        themeListAdapter = new MeetingThemeListAdapter(this, meetingThemeList);
        mListOaMeetingTheme.setAdapter(themeListAdapter);
    }

    private void initStartTime() {
        mTvOaStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(new OnTimeSelect() {
                    @Override
                    public void onTime(long timeLong, String time) {
                        startTime = timeLong;
                        mTvOaStartTime.setText(time);
                    }
                });
            }
        });
    }

    private void initEndTime() {
        mTvOaEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(new OnTimeSelect() {
                    @Override
                    public void onTime(long timeLong, String time) {
                        endTime = timeLong;
                        mTvOaEndTime.setText(time);
                    }
                });
            }
        });
    }


    /**
     * Makes the agenda optional: a lone row with both fields empty passes, and a lone row with
     * only one field filled fails with a toast. With two or more rows, every row needs both
     * fields. Examples: [{"A",""}] fails, [{"",""}] passes, and [{"A","B"},{"",""}] fails on the
     * second row. An empty list passes because the loop never runs.
     */
    private boolean canSubmitTheme() {
        List<MeetingAgendaBean> dataList = themeListAdapter.getDataList();
        if (dataList.size() == 1) {
            MeetingAgendaBean meetingThemeBean = dataList.get(0);
            if (TextUtils.isEmpty(meetingThemeBean.getTheme()) && TextUtils.isEmpty(meetingThemeBean.getSpokesman())) {
                return true;
            } else if (TextUtils.isEmpty(meetingThemeBean.getTheme()) || TextUtils.isEmpty(meetingThemeBean.getSpokesman())) {
                T("请填写数据");
                return false;
            } else return true;
        } else {
            for (MeetingAgendaBean meetingThemeBean : dataList) {
                if (TextUtils.isEmpty(meetingThemeBean.getSpokesman()) || TextUtils.isEmpty(meetingThemeBean.getTheme())) {
                    T("请填写数据");
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Uses the same per-row check as the multi-row branch of canSubmitTheme, but without the
     * exemption for one empty row. The first row must therefore be filled before a second can be
     * added.
     */
    private boolean canAddTheme() {
        List<MeetingAgendaBean> dataList = themeListAdapter.getDataList();
        for (MeetingAgendaBean meetingThemeBean : dataList) {
            if (TextUtils.isEmpty(meetingThemeBean.getSpokesman()) || TextUtils.isEmpty(meetingThemeBean.getTheme())) {
                T("请填写数据");
                return false;
            }
        }
        return true;
    }

    @Override
    protected void submit() {
        // The agenda is checked before the other fields, so its toast wins even when the name is
        // also empty.
        if (!canSubmitTheme())
            return;
        String mName = mEtName.getText().toString().trim();
        String mAddress = mEtAddress.getText().toString().trim();
        String mHost = mEtHost.getText().toString().trim();
        // This local shadows the field and holds JSON text. canSubmitTheme has already ruled out a
        // half-filled lone row, so the result is either "[]" or every row.
        String meetingThemeList = getMeetingTheme();


        List<OACheckManBean> checkManList = getCheckManList();
        // Approvers and CC recipients are sent as Gson JSON arrays. Only the approver list must be
        // non-empty (checked below); CC may be empty.
        String taskApproval = new Gson().toJson(checkManList);
        List<OACheckManBean> ccManList = getCCManList();
        String taskCC = new Gson().toJson(ccManList);

        if (TextUtils.isEmpty(mName)) {
            T(getString(R.string.tip_oa_meeting_name));
            return;
        }
        if (startTime == 0 || endTime == 0) {
            T(getString(R.string.tip_oa_start_end_time));
            return;
        }
        if (TextUtils.isEmpty(mAddress)) {
            T(getString(R.string.tip_oa_meeting_address));
            return;
        }
        if (checkManList.size() == 0) {
            T(getString(R.string.tip_oa_select_check_man));
            return;
        }

        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("scl_id", getSclId());
        params.put("meeting_name", mName);
        // Integer division drops the remainder, so 1234567 is sent as "1234".
        params.put("start_time", String.valueOf(startTime / 1000));
        params.put("end_time", String.valueOf(endTime / 1000));
        params.put("location", mAddress);
        params.put("meeting_host", mHost);
        params.put("meeting_agenda", meetingThemeList);
        params.put("task_approval", taskApproval);
        params.put("task_cc", taskCC);
        httpSubmit("Meeting/save_meeting", params);
    }

    /**
     * A lone row is sent only if both of its fields are filled; otherwise "[]" is returned, so an
     * untouched first row never becomes an empty agenda item. Any other list size is serialized
     * whole.
     */
    private String getMeetingTheme() {
        List<MeetingAgendaBean> dataList = themeListAdapter.getDataList();
        if (dataList != null && dataList.size() == 1) {
            MeetingAgendaBean meetingThemeBean = dataList.get(0);
            if (!TextUtils.isEmpty(meetingThemeBean.getSpokesman()) && !TextUtils.isEmpty(meetingThemeBean.getTheme())) {
                return new Gson().toJson(dataList);
            } else {
                return "[]";
            }
        } else {
            return new Gson().toJson(dataList);
        }
    }

    @Override
    protected void turnToList() {
        // Runs the base behaviour first, then opens the meeting list screen.
        super.turnToList();
        Intent intent = new Intent(this, MeetingListAct.class);
        startActivity(intent);
    }

    @Override
    public String getTaskType() {
        // Reports the fixed task type "1" for this form.
        return String.valueOf(1);
    }
}
