/*
 * Collects a student leave request and submits it through LeaveApprovalPresenter. initView builds
 * the views, registers for EventBus and sets isPrepare; after that, each time the fragment becomes
 * visible, initData clears the whole form. The student comes from an EventBus message or an
 * activity result, the times from TimePickerUtil callbacks, the type from a dialog, and the
 * approvers from approvalBeans. approvalBeans is shared with ApprovalAdapter. On submit the inputs
 * are checked, the approver ids are joined, and the fields are posted as one ordered parameter
 * map.
 */
package com.pingan.project.pajx.teacher.leave.apply;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.base.BaseMvpFragment;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.TimePickerUtil;
import com.pingan.project.lib_comm.view.LeaveDialog;
import com.pingan.project.lib_oa.bean.CheckManListBean;
import com.pingan.project.lib_oa.bean.OAContactsBean;
import com.pingan.project.lib_oa.contacts2.main.ContactsMainAct;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.EventLeaveMessage;
import com.pingan.project.pajx.teacher.bean.EventMessage;
import com.pingan.project.pajx.teacher.bean.MyClassBean;
import com.pingan.project.pajx.teacher.leave.student.StudentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyLeaveFragment extends BaseMvpFragment<LeaveApprovalPresenter, ILeaveApprovalView> implements ILeaveApprovalView, View.OnClickListener {
    private TextView tvLeaveStart;
    private TextView tvLeaveEnd;
    private EditText etLeaveCause;
    private TextView tvLeaveType;
    private TextView tvLeaveStudent;
    private TextView tvLeaveSclTime;

    private String gra_id;
    private String cls_id;

    /**
     * -1 means no type has been chosen. On submit it becomes null so that checkParams rejects it.
     * Otherwise it holds the index chosen in the leave-type dialog.
     */
    private int leave_type = -1;
    private String leave_time;
    private String start_time;
    private String end_time;
    private String stu_id;
    private String auditors;

    private TimePickerUtil timePickerUtil;

    private ApprovalAdapter mAdapter;
    /**
     * The same list object is handed to ApprovalAdapter, so changing it here and calling
     * notifyDataSetChanged redraws the grid. The code keeps a TYPE_ADD tile as the last entry and
     * inserts new avatars just before it.
     */
    private List<CheckManListBean> approvalBeans = new ArrayList<>();

    /**
     * Set only at the end of initView. It stops setUserVisibleHint from running initData before
     * the views and the adapter exist.
     */
    private boolean isPrepare = false;

    public static ApplyLeaveFragment newInstance() {
        ApplyLeaveFragment fragment = new ApplyLeaveFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_leave;
    }

    @Override
    protected void initView(View v) {
        // EventBus rejects a second registration of the same subscriber. The check lets initView
        // run again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initBaseView(v);

        initApprovalView(v);

        initClickListener(v);

        initTimePicker();

        initEditTouchListener();

        // Keeps the keyboard closed when the screen opens, even though the reason field can take
        // focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        isPrepare = true;

        // Uses cls_id, which onCreate reads. It does nothing when the user has no class.
        loadHeadTeacherInfo();
    }

    private void initApprovalView(View v) {
        RecyclerView rvApproval = v.findViewById(R.id.rv_approval_man);
        rvApproval.setNestedScrollingEnabled(false);
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 4);
        rvApproval.setLayoutManager(mLayoutManager);

        // The grid starts with only the add tile. showHeadTeacherInfo may replace this later.
        approvalBeans.add(new CheckManListBean(ApprovalAdapter.TYPE_ADD));
        mAdapter = new ApprovalAdapter(mContext, approvalBeans, ApprovalAdapter.TailImgType.TAIL_IMG_ARROW);
        rvApproval.setAdapter(mAdapter);

        mAdapter.setOnViewClickListener(new ApprovalAdapter.OnViewClickListener() {
            @Override
            public void onCheckAll(int position) {

            }

            @Override
            public void onAdd() {
                // Request code 100 matches the first branch of onActivityResult. That branch
                // expects result code 200 and an OAContactsBean extra.
                startActivityForResult(new Intent(mContext, ContactsMainAct.class).putExtra("TYPE",2), 100);
            }

            @Override
            public void onDelete(int position) {
                // The position is the one the adapter captured when it bound the tapped avatar
                // tile.
                approvalBeans.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initClickListener(View v) {
        LinearLayout llLeaveStudent = v.findViewById(R.id.ll_leave_student);
        LinearLayout llLeaveType = v.findViewById(R.id.ll_leave_type);
        LinearLayout llLeaveStart = v.findViewById(R.id.ll_leave_start);
        LinearLayout llLeaveEnd = v.findViewById(R.id.ll_leave_end);
        LinearLayout llLeaveSclTime = v.findViewById(R.id.ll_leave_scl_time);

        Button btnSubmit = v.findViewById(R.id.btn_submit);

        llLeaveStudent.setOnClickListener(this);
        llLeaveType.setOnClickListener(this);
        llLeaveStart.setOnClickListener(this);
        llLeaveEnd.setOnClickListener(this);
        llLeaveSclTime.setOnClickListener(this);

        btnSubmit.setOnClickListener(this);
    }

    private void initBaseView(View v) {
        tvLeaveStudent = v.findViewById(R.id.tv_leave_student);
        tvLeaveType = v.findViewById(R.id.tv_leave_type);
        tvLeaveStart = v.findViewById(R.id.tv_leave_start);
        tvLeaveEnd = v.findViewById(R.id.tv_leave_end);
        tvLeaveSclTime = v.findViewById(R.id.tv_leave_scl_time);
        etLeaveCause = v.findViewById(R.id.et_leave_cause);
    }

    /**
     * 解决scrollView中嵌套EditText导致不能上下滚动的问题。
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initEditTouchListener() {
        // When the text inside the EditText can scroll, the parent is told not to intercept
        // touches, so the drag scrolls the text instead of the page. On ACTION_UP the parent gets
        // interception back. Returning false lets the EditText still handle every event itself.
        etLeaveCause.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.et_leave_cause) {
                if (isTextScrollable(etLeaveCause)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        });
    }

    private void loadHeadTeacherInfo() {
        if(TextUtils.isEmpty(cls_id)){
            return;
        }
        // LinkedHashMap keeps insertion order, so parameters go out in the order they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cls_id",cls_id);
        mPresenter.loadHeadTeacherInfo(params);
    }

    /**
     * Joins the user ids of TYPE_AVATAR entries only, so the add tile is skipped. The trailing
     * comma is then removed. For example, ids "a" and "b" give "a,b". With no avatars the result
     * is "", which checkParams treats as missing.
     */
    private String getAuditorsData() {
        StringBuilder stringBuilder = new StringBuilder();
        for (CheckManListBean data : approvalBeans) {
            if (data.getType() == ApprovalAdapter.TYPE_AVATAR) {
                stringBuilder.append(data.getUser_id()).append(",");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        String auditors = stringBuilder.toString();
        Log.e("rcw", "params=" + auditors);
        return auditors;
    }

    /**
     * Gives the text's overflow beyond the visible area. For example, a layout 600 px tall in a
     * 300 px view with 20 px top and bottom padding gives 600 − 260 = 340. The method then returns
     * true while scrollY is above 0 or below 339. A zero difference returns false. When the text
     * is shorter than the view, the difference is negative and scrollY 0 also returns false.
     */
    protected boolean isTextScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        // text layout height minus the visible content height
        int scrollDifference = editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollDifference == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    protected void hideKeyboard() {
        // peekDecorView gives null when the window has no decor view yet. In that case nothing is
        // hidden.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private List<String> getLeaveTypeList() {
        String[] leaveType = getResources().getStringArray(R.array.student_leave_type);
        return Arrays.asList(leaveType);
    }

    private void showLeaveTypeDialog() {
        LeaveDialog dialog = new LeaveDialog(mContext);
        // The current leave_type is passed so the dialog can mark the existing choice. On confirm
        // the position index is stored and sent on submit. For example, "0" is sent for the first
        // entry of the string array.
        dialog.setLeaveBeans(getLeaveTypeList(), leave_type);
        dialog.setConfirmListener((positon, data) -> {
            leave_type = positon;
            tvLeaveType.setText(data);
            Log.e("rcw", "leave_type=" + leave_type);
        });
        dialog.show();
    }

    /**
     * Returns true when a value is missing, so callers stop. It shows one toast at the first null
     * or empty value and checks nothing after it.
     */
    private boolean checkParams(String... params) {
        for (String param : params) {
            if (TextUtils.isEmpty(param)) {
                T("请完整填写请假信息");
                return true;
            } else {
                Log.e("rcw", "params=" + param);
            }
        }
        return false;
    }

    private void initTimePicker() {
        // TimePickerUtil writes the chosen text into the three TextViews. This listener copies the
        // same strings into the fields that submit reads.
        timePickerUtil = new TimePickerUtil(mContext, tvLeaveStart, tvLeaveEnd, tvLeaveSclTime, "yyyy-MM-dd HH:mm");
        timePickerUtil.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void startTimeSelected(String time) {
                start_time = time;
            }

            @Override
            public void endTimeSelected(String time) {
                end_time = time;
            }

            @Override
            public void timeSelected(String time) {
                leave_time = time;
            }

            @Override
            public void backTimeSelected(Date time, String leave) {

            }
        });
    }

    @Override
    protected LeaveApprovalPresenter initPresenter() {
        return new LeaveApprovalPresenter();
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public String setTag() {
        return "ApplyLeaveFragment";
    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the approver picker only when a result with data comes back. A cancelled or
        // empty return changes nothing.
        if (100 == requestCode && 200 == resultCode && null != data) {
            Parcelable titleData = data.getParcelableExtra("OAContactsBean");
            OAContactsBean oaContactsBean = (OAContactsBean) titleData;

            // An approver already in the list, matched by user id, is ignored.
            for (CheckManListBean itemData : approvalBeans) {
                if (TextUtils.equals(itemData.getUser_id(), oaContactsBean.getPajx_user_id())){
                    return;
                }
            }
            // Removes the trailing add tile, appends the new avatar, then re-adds the add tile so
            // it stays last. This relies on the list being non-empty with the add tile at the end.
            int pos = approvalBeans.size() - 1;
            approvalBeans.remove(pos);
            approvalBeans.add(new CheckManListBean(ApprovalAdapter.TYPE_AVATAR, oaContactsBean.getAvatar_url(), oaContactsBean.getTrue_name(), oaContactsBean.getPajx_user_id()));
            approvalBeans.add(new CheckManListBean(ApprovalAdapter.TYPE_ADD));
            mAdapter.notifyDataSetChanged();
        } else if (200 == requestCode && 300 == resultCode) {
            String stu_name = data.getStringExtra("stu_name");
            stu_id = data.getStringExtra("stu_id");
            tvLeaveStudent.setText(stu_name);
        }
    }

    @Override
    public void onClick(View v) {
        // Closes the keyboard before any row action or submit, so pickers and dialogs are not
        // covered.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.ll_leave_student:
                // Managers open the routed class screen, and everyone else opens StudentActivity
                // with cls_id. This method only launches the screen. stu_id is filled later by
                // onReceiveEventBusMessage or onActivityResult.
                if (CommUtil.isManager(mContext)) {
                    ARouter.getInstance().build("/comm/ManagerClassActivity").withString("ROUTER_FLAG", "STUDENT_LEAVE").navigation();
                } else {
                    startActivity(new Intent(mContext,StudentActivity.class).putExtra("cls_id",cls_id));
                }
                break;
            case R.id.ll_leave_type:
                showLeaveTypeDialog();
                break;
            case R.id.ll_leave_start:
                timePickerUtil.initStartTimePicker(true);
                break;
            case R.id.ll_leave_end:
                // The end picker is given start_time, so it is blocked until a start time exists.
                if (TextUtils.isEmpty(start_time)) {
                    T("请选择开始时间");
                    return;
                }
                timePickerUtil.initEndTimePicker(start_time, true);
                break;
            case R.id.ll_leave_scl_time:
                timePickerUtil.initTimePicker("离校",true);
                break;
            case R.id.btn_submit:
                auditors = getAuditorsData();
                // The order checked is student, type, leave time, start, end, approvers. The first
                // missing value shows a toast and stops the submit. The reason text is not checked
                // and may be sent empty.
                if (checkParams(stu_id, leave_type == -1 ? null : String.valueOf(leave_type), leave_time, start_time, end_time, auditors)) {
                    return;
                }
                String leave_cause = etLeaveCause.getText().toString().trim();
                postLeaveInfo(leave_cause);
                break;
            default:
                break;
        }
    }

    private void postLeaveInfo(String leave_cause) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("stu_id", stu_id);
        params.put("leave_type", String.valueOf(leave_type));
        params.put("leave_time", leave_time);
        params.put("begin_time", start_time);
        params.put("end_time", end_time);
        params.put("leave_reason", leave_cause);
        params.put("auditors", auditors);

        mPresenter.addStudentLeave(params);
    }

    @Override
    public void addSuccess() {
        // Tells other EventBus subscribers that the leave was added. The form itself is not reset
        // here.
        EventBus.getDefault().post(new EventMessage(999));
    }

    @Override
    public void approvalSuccess(String status, String leave_id) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cls_id is read before initView runs. loadHeadTeacherInfo and the StudentActivity launch
        // depend on it.
        UserRoleBean userRoleBean = getUserRoleBean();
        gra_id = userRoleBean.getGra_id();
        cls_id = userRoleBean.getCls_id();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBusMessage(EventLeaveMessage event) {
        // Only messages tagged LEAVE_STUDENT set the student. All others are ignored.
        if (TextUtils.equals("LEAVE_STUDENT", event.getFrom_tag())) {
            MyClassBean studentBean = event.getStudentBean();
            tvLeaveStudent.setText(studentBean.getStu_name());
            stu_id = studentBean.getStu_id();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every change to visible once the views exist. Leaving the page and coming back
        // discards any input already typed.
        if (getUserVisibleHint() && isPrepare) {
            initData();
        }
    }

    /**
     * Clears every field and label, shrinks the approvers to the lone add tile, and then asks
     * again for the head teacher. That reply may put the head teacher back as the first approver.
     */
    private void initData() {
        start_time = "";
        end_time = "";
        leave_time = "";
        stu_id = "";
        auditors = "";
        leave_type = -1;
        tvLeaveStudent.setText("");
        tvLeaveType.setText("");
        tvLeaveStart.setText("");
        tvLeaveEnd.setText("");
        tvLeaveSclTime.setText("");
        etLeaveCause.setText("");

        approvalBeans.clear();
        approvalBeans.add(new CheckManListBean(ApprovalAdapter.TYPE_ADD));
        mAdapter.notifyDataSetChanged();
        loadHeadTeacherInfo();
    }

    @Override
    public void showHeadTeacherInfo(String data) {
        // Empty replies and the literal text "null" are ignored. A valid reply replaces the whole
        // approver list with the head teacher and then the add tile, dropping any approvers added
        // by hand. The empty avatar URL makes the adapter show a name badge. On a JSONException
        // the trace is printed and the list is left as it was.
        if(!TextUtils.isEmpty(data) && !TextUtils.equals("null",data)){
            try {
                JSONObject jsonObject = new JSONObject(data);
                String tea_name = jsonObject.getString("tea_name");
                String tea_id = jsonObject.getString("tea_id");
                approvalBeans.clear();
                approvalBeans.add(new CheckManListBean(ApprovalAdapter.TYPE_AVATAR, "", tea_name, tea_id));
                approvalBeans.add(new CheckManListBean(ApprovalAdapter.TYPE_ADD));
                mAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
