/*
 * Builds the screen for composing and sending a school letter: title and content fields, a send
 * scope picked with three radio buttons (all, teachers, students), an optional send time and an
 * SMS switch. The teacher and student buttons pass the current selection lists to the host
 * activity through OnSelectListener, and the host returns the chosen lists through
 * setSelectStudentData or setSelectTeacherData. On send, sendSchoolLetter checks the input, joins
 * the selected ids into comma-separated strings and posts a form to NoticeNew/sendNotice. Content
 * can also be filled from the template screen's result or an EventBus message, and long content
 * shows a save-as-template action.
 */
package com.pingan.project.lib_notice.publish.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseMvpFragment;
import com.pingan.project.lib_comm.bean.AppFunctionBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.L;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.utils.TimePickerUtil;
import com.pingan.project.lib_comm.view.CircleCornerDialog;
import com.pingan.project.lib_comm.view.SwitchView;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.LetterContactBean;
import com.pingan.project.lib_notice.bean.LetterEventMessage;
import com.pingan.project.lib_notice.bean.SelectModelBean;
import com.pingan.project.lib_notice.bean.StudentDetailBean;
import com.pingan.project.lib_notice.model.NoticeModelActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发送校信的页面
 */
public class PublishLetterFragment extends BaseMvpFragment<ManagerPublishPresenter, IManagerPublishView> implements IManagerPublishView, View.OnClickListener {
    /**
     * Key under which newInstance stores the title and beforeInit reads it back.
     */
    private static final String ARG_PARAM_TITLE = "TITLE";
    private String title; //标题

    private RelativeLayout rlSetModel;
    private TextView tvSetModel, tvTime;
    private EditText etLetterContent, etLetterTitle;
    private RadioButton rbAll;
    private FrameLayout flSelectedObject;
    private SwitchView svTimer, svSms;
    private RelativeLayout rlTime;

    private TimePickerUtil timePickerUtil;
    /**
     * Host activity, cast in onAttach and set to null in onDetach; onClick and the send callback
     * both call through it.
     */
    private OnSelectListener mListener;

    /**
     * Set only by the two selection setters and cleared by resetData. When true, sendSchoolLetter
     * skips the empty-selection check, and for student scope it sends scl_id instead of the id
     * lists.
     */
    private boolean isSelectSchool; //是否选择全校

    /*选中：年级，班级，学生*/
    private List<SelectModelBean> gradeBeans = new ArrayList<>();
    /**
     * The setters replace these references with the caller's lists, so after a selection,
     * resetData's clear() empties the caller's list objects too.
     */
    private List<SelectModelBean> classBeans= new ArrayList<>();
    private List<StudentDetailBean> studentBeans= new ArrayList<>();

    /*选中：群组，老师*/
    private List<LetterContactBean> groupBeans = new ArrayList<>();
    private List<LetterContactBean> teacherBeans = new ArrayList<>();

    /*数据：年级班级，群组老师，学生*/
    private String notice_scope; //发送范围（0全校；1学生；2老师）
    /**
     * Comma-joined id strings, rebuilt by the transform methods just before each send; until
     * rebuilt they keep the values from the previous send.
     */
    private String gra_id, cls_id, tea_id, stu_id;
    /**
     * "0" means no timer; timeSelected replaces it with the picked time string, and turning the
     * timer switch off sets it back to "0".
     */
    private String timing = "0"; //定时时间,默认为0

    @Override
    protected boolean getIsShowBackView() {
        return true;
    }

    /**
     * 处理传过来的参数
     */
    @Override
    protected void beforeInit(@Nullable Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        title = getArguments().getString(ARG_PARAM_TITLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publish_letter;
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        // peekDecorView returns null while the window has no decor view yet, so the keyboard is
        // only hidden when there is a window token to use.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected ManagerPublishPresenter initPresenter() {
        return new ManagerPublishPresenter();
    }

    @Override
    protected void initView(View rootView) {
        // Paired with unregister in onDestroy; onLetterSuccessMessage receives events only between
        // the two calls.
        EventBus.getDefault().register(this);
        setHeadTitle(title);
        // Must run first: the later init steps use the view fields it assigns.
        initBaseView(rootView);
        initRadioGroup();
        initTextWatcher();
        initTimePicker();
        initKeyBack();

        //发送，请求网络
        setToolBarViewStubText("发送").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSchoolLetter();
            }
        });
    }

    private void initBaseView(View rootView) {
        rlSetModel = rootView.findViewById(R.id.rl_set_model);
        tvSetModel = rootView.findViewById(R.id.tv_set_model);
        TextView tvUseModel = rootView.findViewById(R.id.tv_use_model);
        etLetterContent = rootView.findViewById(R.id.et_letter_content);
        etLetterTitle = rootView.findViewById(R.id.et_letter_title);
        rbAll = rootView.findViewById(R.id.rb_all);
        RadioButton rbTeacher = rootView.findViewById(R.id.rb_teacher);
        RadioButton rbStudent = rootView.findViewById(R.id.rb_student);
        flSelectedObject = rootView.findViewById(R.id.fl_selected_object);
        svTimer = rootView.findViewById(R.id.sv_set_timer);
        svSms = rootView.findViewById(R.id.sv_sms);
        tvTime = rootView.findViewById(R.id.tv_time);
        rlTime = rootView.findViewById(R.id.rl_time);

        //短信功能是否显示
        RelativeLayout rlSendSms = rootView.findViewById(R.id.rl_send_sms);
        // The SMS row is made visible only when the cached function list contains the SMS code.
        if (isShowSms()) {
            rlSendSms.setVisibility(View.VISIBLE);
        }

        tvSetModel.setOnClickListener(this);
        tvUseModel.setOnClickListener(this);
        svTimer.setOnClickListener(this);
        svSms.setOnClickListener(this);
        rlTime.setOnClickListener(this);

        // The radio buttons go through onClick rather than a checked-change listener, so the scope
        // changes only on user clicks; the programmatic check in initRadioGroup does not reach
        // onClick.
        rbAll.setOnClickListener(this);
        rbTeacher.setOnClickListener(this);
        rbStudent.setOnClickListener(this);
    }

    private void initKeyBack() {
        // Focus is requested so the key listener below, which only receives keys while this field
        // has focus, sees the back key.
        etLetterContent.setFocusableInTouchMode(true);
        etLetterContent.requestFocus();
        // Without an activity the listener is not installed, since both of its branches finish the
        // activity.
        if (getActivity() == null) {
            return;
        }

        etLetterContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so a single press does not act twice on its down
                // and up events. Non-blank content asks for confirmation before leaving; blank
                // content finishes at once. Returning true consumes the key so the default back
                // handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!TextUtils.isEmpty(etLetterContent.getText().toString().trim())) {
                        final CircleCornerDialog dialog = new CircleCornerDialog(mContext);
                        dialog.setTitle("溫馨提示");
                        dialog.setMessage("确定离开当前页面？");
                        dialog.setConfirmListener(new CircleCornerDialog.ConfirmListener() {
                            @Override
                            public void onConfirmClick(EditText editText) {
                                getActivity().finish();
                            }
                        });
                        dialog.show();
                    } else{
                        getActivity().finish();
                    }
                    return true;
                }

                return false;
            }
        });
    }

    private void initRadioGroup() {
        // Ticks the "all" button and sets its scope, as a click on it would.
        if (!rbAll.isChecked()) {
            rbAll.setChecked(true);
        }
        // Scope starts as "0", so the screen opens in whole-school mode with no selection lists
        // needed.
        notice_scope = "0";
    }

    private void initTextWatcher() {
        etLetterContent.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is counted before trimming, so spaces count: 21 characters, blank or not,
                // show the save-template row, and 20 hide it.
                if (etLetterContent.getText().toString().length() > 20) {
                    rlSetModel.setVisibility(View.VISIBLE);
                } else {
                    rlSetModel.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initTimePicker() {
        // The picker writes the chosen time into tvTime in the given pattern; timeSelected stores
        // the same string in timing, which is sent as timing_time.
        timePickerUtil = new TimePickerUtil(mContext, tvTime, "yyyy-MM-dd HH:mm");
        timePickerUtil.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void timeSelected(String time) {
                timing = time;
            }

            @Override
            public void startTimeSelected(String startTime) {

            }

            @Override
            public void backTimeSelected(Date backDate, String backTime) {

            }

            @Override
            public void endTimeSelected(String endTime) {

            }
        });
    }

    private boolean isShowSms() {
        // Reads the function list cached as JSON and returns true on the first entry whose code is
        // "F17"; if parsing yields null, the SMS row stays hidden.
        String AppFunctionList = PreferencesUtils.getString(mContext, "AppFunctionList");
        Gson gson = new Gson();
        Type type = new TypeToken<List<AppFunctionBean>>() {
        }.getType();
        List<AppFunctionBean> functionBeans = gson.fromJson(AppFunctionList, type);

        if (functionBeans != null) {
            for (AppFunctionBean functionBean : functionBeans) {
                if (TextUtils.equals(functionBean.getAf_code(), "F17")) { //短信
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Walks a contact tree depth first: it adds the direct members' tea_ids, then recurses into
     * each child group, all into one shared builder. Each id is followed by a comma, so the
     * builder always ends with a comma or is empty.
     */
    private void loadGroupMembers(LetterContactBean contactBean, StringBuilder builder) {
        List<LetterContactBean> groupMemberBeans = contactBean.getDepartMemberBean();
        if (groupMemberBeans != null) {
            L.e("groupMemberBeans=" + groupMemberBeans.size());
            for (LetterContactBean groupMember : groupMemberBeans) {
                // Example: builder "12," becomes ",12,", which does not contain ",1,", so "1" is
                // appended to give "12,1,"; a second "12" is then found and skipped.
                String tea_id = groupMember.getTea_id();
                //按完整id去重，避免"1"被"12"包含
                if (!("," + builder.toString()).contains("," + tea_id + ",")) {
                    builder.append(tea_id);
                    builder.append(",");
                }
            }
        }

        List<LetterContactBean> groupBeans = contactBean.getChild();
        if (groupBeans != null) {
            for (int i = 0; i < groupBeans.size(); i++) {
                loadGroupMembers(groupBeans.get(i), builder);
            }
        }
    }

    /**
     * The factory puts the title into the arguments that beforeInit reads.
     */
    public static PublishLetterFragment newInstance(String title) {
        PublishLetterFragment fragment = new PublishLetterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Clears the selections only; notice_scope and the joined id strings keep their values.
        isSelectSchool = false;
        gradeBeans.clear();
        classBeans.clear();
        studentBeans.clear();
        teacherBeans.clear();
        groupBeans.clear();
    }

    //发送校信的方法
    private void sendSchoolLetter() {
        String letter_content = etLetterContent.getText().toString().trim();
        String letter_title = etLetterTitle.getText().toString().trim();

        /*判断输入文本是否正确*/
        if (TextUtils.isEmpty(letter_title)) {
            T("请输入校信标题");
            return;
        }

        if (TextUtils.isEmpty(letter_content)) {
            T("请输入校信内容");
            return;
        }

        if (TextUtils.isEmpty(notice_scope)) {
            T("请选择发送范围");
            return;
        }

        // isNull is only worked out for scopes "1" and "2"; for scope "0" it stays false, so a
        // whole-school send needs no selection.
        boolean isNull = false;
        if (TextUtils.equals("2", notice_scope)) { //教师
            isNull = groupBeans.size() == 0 && teacherBeans.size() == 0;
        } else if (TextUtils.equals("1", notice_scope)) { //学生
            isNull = gradeBeans.size() == 0 && classBeans.size() == 0 && studentBeans.size() == 0;
        }

        if (!isSelectSchool && isNull) { //如果不是全校，且没有选择任何学生或教师，提示选择发送对象
            T("请选择发送对象");
            return;
        }

        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("title", letter_title);
        hashMap.put("content", letter_content);
        hashMap.put("notice_scope", notice_scope);
        hashMap.put("timing_time", timing);
        // The switch's isOpened state is sent as "1" or "0".
        hashMap.put("is_sms", svSms.isOpened ? "1" : "0");

        // The role is only used to supply scl_id for a whole-school student send.
        UserRoleBean userRoleBean = getUserRoleBean();

        // Scope "0" adds no id fields. Scope "2" always builds tea_id, even when isSelectSchool is
        // true.
        if (TextUtils.equals("1", notice_scope)) { //学生
            if (isSelectSchool) { //全校
                hashMap.put("scl_id", userRoleBean.getScl_id());
            } else {
                transformStudentId2Bean();
                hashMap.put("gra_id", gra_id);
                hashMap.put("cls_id", cls_id);
                hashMap.put("stu_id", stu_id);

                L.e("gra_id=" + gra_id);
                L.e("cls_id=" + cls_id);
                L.e("stu_id=" + stu_id);
            }
        } else if (TextUtils.equals("2", notice_scope)) { //老师
            transformTeacherId2Bean();
            hashMap.put("tea_id", tea_id);

            L.e("tea_id=" + tea_id);
        }

        // onBefore shows loading and onUnify hides it. The isAdded guards stop the failure and
        // success handlers from showing toasts or re-login on a fragment that has already been
        // removed. Error 401 goes to ReLogin; any other failure shows the server message.
        HttpUtil.getInstance().getRemoteData("NoticeNew/sendNotice", hashMap, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int error_code, String msg, String data) {
                if (!isAdded()) return;
                hideLoading();
                if (error_code == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                }
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (!isAdded()) return;
                hideLoading();

                T(msg);

                // mListener is null after onDetach, so the host is told of success only while the
                // fragment is attached.
                if (mListener != null) {
                    mListener.onSendSuccess();
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * 学生：选中的年级、班级、学生转换成id = id,id,id...
     */
    private void transformStudentId2Bean() {
        // Each list is joined with commas and the trailing comma removed: grades 3 and 5 give
        // "3,5". An empty list gives "", not null. A list set to null by a setter leaves that
        // field's old value in place.
        if (gradeBeans != null) {
            StringBuilder gradeBuilder = new StringBuilder();
            for (SelectModelBean selectModelBean : gradeBeans) {
                gradeBuilder.append(selectModelBean.getGradeId());
                gradeBuilder.append(",");
            }
            if (gradeBuilder.length() > 0) {
                gradeBuilder.deleteCharAt(gradeBuilder.length() - 1);
            }
            gra_id = gradeBuilder.toString();
        }
        if (classBeans != null) {
            StringBuilder classBuilder = new StringBuilder();
            for (SelectModelBean selectModelBean : classBeans) {
                classBuilder.append(selectModelBean.getClsId());
                classBuilder.append(",");
            }
            if (classBuilder.length() > 0) {
                classBuilder.deleteCharAt(classBuilder.length() - 1);
            }
            cls_id = classBuilder.toString();
        }
        if (studentBeans != null) {
            StringBuilder stuBuilder = new StringBuilder();
            for (StudentDetailBean studentDetailBean : studentBeans) {
                stuBuilder.append(studentDetailBean.getStu_id());
                stuBuilder.append(",");
            }
            if (stuBuilder.length() > 0) {
                stuBuilder.deleteCharAt(stuBuilder.length() - 1);
            }
            stu_id = stuBuilder.toString();
        }
    }

    /**
     * 老师：选中的群组成员和老师转换成id = id,id,id...
     */
    private void transformTeacherId2Bean() {
        // Group members are added first, then individual teachers, all checked against the same
        // builder, so a teacher both in a group and picked alone is sent once. Example: group
        // members 1 and 12 plus teacher 12 give "1,12".
        StringBuilder builder = new StringBuilder();

        if (groupBeans != null) {
            for (LetterContactBean groupBean : groupBeans) {
                loadGroupMembers(groupBean, builder);
            }
        }

        L.e("schoolTeacherBeans==" + teacherBeans.size());

        if (teacherBeans != null) {
            for (LetterContactBean teacherBean : teacherBeans) {
                String tea_id = teacherBean.getTea_id();
                //按完整id去重，避免"1"被"12"包含
                if (!("," + builder.toString()).contains("," + tea_id + ",")) {
                    builder.append(tea_id);
                    builder.append(",");
                }
            }
        }

        if (builder.length() > 0 ) {
            builder.deleteCharAt(builder.length() - 1);
        }

        tea_id = builder.toString();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used when opening the template screen, and 300 is the result
        // code it must return. Setting the text also triggers the content watcher, so a long
        // template shows the save row.
        if (requestCode == 200 && resultCode == 300) {
            if (data != null) {
                String model = data.getStringExtra("model"); //获取别的Activity传来的值
                etLetterContent.setText(model);
            }
        }
    }

    @Override
    public void success() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host that does not implement OnSelectListener makes attaching fail at once, rather
        // than later in onClick.
        if (context instanceof OnSelectListener) {
            mListener = (OnSelectListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSelectListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Every click closes the soft keyboard before it is handled.
        hideKeyboard();

        int id = v.getId();
        if (id == R.id.tv_set_model) { //保存模板
            saveModel(etLetterContent.getText().toString().trim());
        } else if (id == R.id.tv_use_model) { //去使用模板
            Intent intent = new Intent(mContext, NoticeModelActivity.class);
            intent.putExtra("FLAG", 0);
            startActivityForResult(intent, 200);
        } else if (id == R.id.sv_set_timer) { //定时
            // When the switch reads closed, the time is cleared and its row hidden, so a hidden
            // time is not sent with the letter.
            if (!svTimer.isOpened) {
                timing = "0";
                tvTime.setText("");
                rlTime.setVisibility(View.GONE);
            } else {
                rlTime.setVisibility(View.VISIBLE);
            }
            svTimer.setOpened(svTimer.isOpened);
        } else if (id == R.id.sv_sms) { //短信
            svSms.setOpened(svSms.isOpened);
        } else if (id == R.id.rl_time) { //展示时间
            timePickerUtil.initTimePicker("定时发送", true);
        } else if (id == R.id.rb_all) { //全校
            // Switching to all hides the selection area but keeps the lists; scope "0" ignores
            // them when sending.
            notice_scope = "0";
            flSelectedObject.setVisibility(View.GONE);
        } else if (id == R.id.rb_teacher) { //教师
            // Moving here from another scope wipes every selection. Clicking the same scope again
            // keeps them, so the host receives the current picks.
            if (!TextUtils.equals("2", notice_scope)) { //如果切换List数据了，清空之前数据
                resetData();
            }
            notice_scope = "2";
            mListener.onShowGroupList(groupBeans, teacherBeans, isSelectSchool);
        } else if (id == R.id.rb_student) { //学生
            hideKeyboard();
            if (!TextUtils.equals("1", notice_scope)) {
                resetData();
            }
            notice_scope = "1";

            // The host gets the live lists and the flag; the new choice comes back through
            // setSelectStudentData.
            mListener.onShowClassList(gradeBeans, classBeans, studentBeans, isSelectSchool);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the handler can set view text directly. Only messages
     * flagged LETTER_MODEL replace the content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLetterSuccessMessage(LetterEventMessage letterEventMessage) {
        L.e("FFFFF");
        if (letterEventMessage != null && TextUtils.equals("LETTER_MODEL", letterEventMessage.getLetter_flag())) {
            L.e("bean.getLetter_content()=" + letterEventMessage.getLetter_content());
            etLetterContent.setText(letterEventMessage.getLetter_content());
        }
    }

    /**
     * Saves the content as a template under the current title; the title is required, the content
     * is not checked. The button is disabled during the request. After success it stays disabled
     * with new text and grey color, so the same template cannot be saved twice; after a failure it
     * is enabled again.
     */
    public void saveModel(String template_cnt) {
        String noticeTitle = etLetterTitle.getText().toString().trim();

        if (TextUtils.isEmpty(noticeTitle)) {
            T("请输入校信标题");
            return;
        }

        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("title", noticeTitle);
        hashMap.put("content", template_cnt);

        tvSetModel.setEnabled(false);
        showLoading();
        HttpUtil.getInstance().getRemoteData("Notice/template_fav", hashMap, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int error_code, String msg, String data) {
                if (!isAdded()) return;
                tvSetModel.setEnabled(true);
                hideLoading();
                if (error_code == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                }
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (!isAdded()) return;
                tvSetModel.setText("设置成功");
                tvSetModel.setEnabled(false);
                tvSetModel.setTextColor(getResources().getColor(R.color.grey_9f));
                hideLoading();
                T(msg);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * 处理由fragment到activity到fragment的方法
     * @param isSelectSchool 是否选择全校
     * @param gradeBeans 年级
     * @param classBeans 班级
     * @param studentBeans 学生
     */
    public void setSelectStudentData(boolean isSelectSchool, List<SelectModelBean> gradeBeans, List<SelectModelBean> classBeans, List<StudentDetailBean> studentBeans) {
        // Keeps the caller's list references rather than copies, so later changes by either side
        // are seen by both.
        this.isSelectSchool = isSelectSchool;
        this.gradeBeans = gradeBeans;
        this.classBeans = classBeans;
        this.studentBeans = studentBeans;
    }

    /**
     * 处理由fragment到activity到fragment的方法
     * @param isSelectSchool 是否选择全校
     * @param groupBeans 选中的群组
     * @param teacherBeans 选中的老师
     */
    public void setSelectTeacherData(boolean isSelectSchool, List<LetterContactBean> groupBeans, List<LetterContactBean> teacherBeans) {
        // Same sharing as the student setter; these lists feed transformTeacherId2Bean at send
        // time.
        this.isSelectSchool = isSelectSchool;
        this.groupBeans = groupBeans;
        this.teacherBeans = teacherBeans;
    }

    /**
     * 由宿主Activity实现
     */
    public interface OnSelectListener {
        /**
         * Receives the fragment's current teacher-side lists and flag; the chosen result is passed
         * back through setSelectTeacherData.
         */
        void onShowGroupList(List<LetterContactBean> groupBeans, List<LetterContactBean> teacherBeans, boolean isSelectSchool);
        void onShowClassList(List<SelectModelBean> gradeBeans, List<SelectModelBean> classBeans, List<StudentDetailBean> studentBeans, boolean isSelectSchool);
        /**
         * Called after a successful send, only while the fragment is attached.
         */
        void onSendSuccess();
    }
}
