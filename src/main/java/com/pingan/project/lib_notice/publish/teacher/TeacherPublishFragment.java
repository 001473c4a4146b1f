/*
 * Builds and sends a class notice from a teacher. The user enters a title and body and chooses
 * either the whole class or specific students. SMS and a scheduled send time are optional, and the
 * toolbar "发布" button validates the input and posts it to NoticeNew/sendNotice. The body can be
 * saved as a template, or filled from one through the template screen's activity result or an
 * EventBus LetterEventMessage. The host activity must implement OnTeacherNextListener; selected
 * students are supplied from outside through setmDataList.
 */
package com.pingan.project.lib_notice.publish.teacher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.bean.AppFunctionBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.L;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.utils.TimePickerUtil;
import com.pingan.project.lib_comm.view.SwitchView;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.LetterEventMessage;
import com.pingan.project.lib_notice.bean.StudentDetailBean;
import com.pingan.project.lib_notice.model.NoticeModelActivity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 校信发布
 */
public class TeacherPublishFragment extends BaseFragment {

    private EditText mEtPublishContent;//校信内容
    private TextView mTvWordCount;//已输入校信字数，和最多字数
    private TextView mTvSaveModel;//保存模板
    private TextView mTvUseModel;//使用模板
    private SwitchView svSms;
    private SwitchView svTimer;
    private RadioButton rbAllStudent;
    private RadioButton rbStudent;
    private RelativeLayout rlSetModel;
    private RelativeLayout rlTime;
    private TextView tvTime;
    private TextView mHeadRight;
    private OnTeacherNextListener mListener;
    private EditText etLetterTitle;
    private String cls_id;//班级id
    /**
     * True when sending to chosen students instead of the whole class. It decides whether
     * sendNotice sends stu_id or cls_id, and whether a non-empty selection is required.
     */
    private boolean isOtherCheck = false;
    /**
     * Scheduled send time as text from the picker, or "0" when no time is set; it is sent as
     * timing_time.
     */
    private String timing = "0";
    private TimePickerUtil timePickerUtil;
    /**
     * Students chosen for a targeted notice, set only through setmDataList; it stays null until
     * then.
     */
    List<StudentDetailBean> selectedStudents;

    /**
     * Joins the selected ids with commas: ids "12" and "34" first become "12,34,", and dropping
     * the trailing comma gives "12,34". Returns "" in whole-class mode. The send check ensures the
     * selection is non-empty before this loop runs.
     */
    private String getStudId() {
        if (!isOtherCheck) {
            return "";
        }
        StringBuilder stu_id = new StringBuilder();
        for (StudentDetailBean student : selectedStudents) {
            stu_id.append(student.getStu_id()).append(",");
        }
        if (stu_id.length() > 0) {
            stu_id.deleteCharAt(stu_id.length() - 1);
        }
        L.e("stu_id=" + stu_id.toString());
        return stu_id.toString();
    }

    private void initBaseView(View view) {
        mHeadRight = setToolBarViewStubText("发布");
        mEtPublishContent = view.findViewById(R.id.et_letter_content);
        etLetterTitle = view.findViewById(R.id.et_letter_title);
        rbAllStudent = view.findViewById(R.id.rb_all_student);
        rbStudent = view.findViewById(R.id.rb_student);
        mTvSaveModel = view.findViewById(R.id.tv_set_model);
        rlSetModel = view.findViewById(R.id.rl_set_model);
        mTvUseModel = view.findViewById(R.id.tv_use_model);
        mTvWordCount = view.findViewById(R.id.tv_word_count);
        svTimer = view.findViewById(R.id.sv_set_timer);
        svSms = view.findViewById(R.id.sv_sms);
        tvTime = view.findViewById(R.id.tv_time);
        rlTime = view.findViewById(R.id.rl_time);

        // The SMS row is made visible only when the F17 function is present; otherwise it keeps
        // the visibility set in the layout.
        RelativeLayout rlSendSms = view.findViewById(R.id.rl_send_sms);
        if (isShowSms()) {
            rlSendSms.setVisibility(View.VISIBLE);
        }
    }

    private void initEditListener() {
        mEtPublishContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit resets the template button, undoing the disabled "设置成功" state left by a
                // successful save, so the changed text can be saved again.
                mTvSaveModel.setText("存为模板");
                mTvSaveModel.setEnabled(true);
                mTvSaveModel.setTextColor(getResources().getColor(R.color.colorPrimary));
                String content = mEtPublishContent.getText().toString();
                // The counter shows the untrimmed length against a fixed 1000; for example, 25
                // characters gives "25/1000".
                mTvWordCount.setText(content.length() + "/" + "1000");
                // The template row appears only for more than 20 characters: 21 shows it and 20
                // hides it.
                if (content.length() > 20) {
                    rlSetModel.setVisibility(View.VISIBLE);
                } else {
                    rlSetModel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initListener() {
        mTvSaveModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存模板
                String content = mEtPublishContent.getText().toString().trim();
                // The content is trimmed before saving, and saveModel also requires a title.
                saveModel(content);
            }
        });
        mTvUseModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到模板界面
                Intent intent = new Intent(mContext, NoticeModelActivity.class);
                // Request code 200 matches the check in onActivityResult, which also expects
                // result code 300 from the template screen.
                intent.putExtra("FLAG", 1);
                startActivityForResult(intent, 200);
            }
        });

        rbAllStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching back to the whole class leaves selectedStudents as it is; only this
                // flag decides which parameter is sent.
                isOtherCheck = false;
            }
        });
        rbStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOtherCheck = true;
                if (mListener != null) {
                    // The host is asked to show the student list. If no students are set
                    // afterwards, sending is blocked by the recipient check in initSendLetter.
                    mListener.onShowStudent();
                }
            }
        });
        svSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                svSms.setOpened(svSms.isOpened);
            }
        });

    }

    private void initSendLetter() {
        mHeadRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order title, content, then recipients. Each stops at the first
                // failure with a toast, so a tap shows at most one message.
                String content = mEtPublishContent.getText().toString().trim();
                String title = etLetterTitle.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    T("校信标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    T("校信内容不能为空");
                    return;
                }
                // A targeted send needs at least one selected student; whole-class mode needs
                // none.
                if (isOtherCheck) {
                    if (selectedStudents == null || selectedStudents.size() == 0) {
                        T("请选择发送对象");
                        return;
                    }
                }
                sendNotice(content);
            }
        });
    }

    private void initTimePicker() {
        // Picked times are formatted as "yyyy-MM-dd HH:mm" and shown in tvTime.
        timePickerUtil = new TimePickerUtil(mContext, tvTime, "yyyy-MM-dd HH:mm");
        timePickerUtil.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void startTimeSelected(String start_time) {

            }

            @Override
            public void endTimeSelected(String end_time) {

            }

            @Override
            public void backTimeSelected(Date date, String view) {

            }

            @Override
            public void timeSelected(String time) {
                // This is the only callback used; the picked string becomes timing and is sent
                // unchanged.
                timing = time;
            }
        });
    }

    private void initTimerView() {

        svTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the switch reports not opened, any scheduled time is discarded by restoring
                // "0" and clearing the label, and the time row is hidden. Otherwise the row is
                // shown so a time can be picked.
                if (!svTimer.isOpened) {
                    timing = "0";
                    tvTime.setText("");
                    rlTime.setVisibility(View.GONE);
                } else {
                    rlTime.setVisibility(View.VISIBLE);
                }
                svTimer.setOpened(svTimer.isOpened);
            }
        });

        rlTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker titled "定时发送"; the chosen value arrives in timeSelected.
                timePickerUtil.initTimePicker("定时发送", true);
            }
        });
    }

    private boolean isShowSms() {
        // Reads the app function list, stored in preferences as a JSON array. A null parse result,
        // such as when nothing is stored, gives false.
        String s = PreferencesUtils.getString(mContext, "AppFunctionList");
        List<AppFunctionBean> datas = new Gson().fromJson(s, new TypeToken<List<AppFunctionBean>>() {
        }.getType());
        if (datas != null) {
            for (AppFunctionBean bean : datas) {
                // Returns on the first F17 match.
                if (TextUtils.equals(bean.getAf_code(), "F17")) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    protected void beforeInit(@Nullable Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        //获取班级id
        UserRoleBean teacherModel = getUserRoleBean();
        // The class id is read once, before the view exists, and is used for whole-class sends.
        cls_id = teacherModel.getCls_id();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_publish;
    }

    @Override
    public String setTag() {
        return "TeacherPublishFragment";
    }


    /**
     * Returns the selected students, or null if none were set.
     */
    public List<StudentDetailBean> getmDataList() {
        return selectedStudents;
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroy, so template messages reach the fragment
        // for as long as it exists.
        EventBus.getDefault().register(this);
        setHeadTitle("校信");
        // initBaseView must run first because the listener setup methods use the views it looks
        // up.
        initBaseView(view);
        initListener();
        initEditListener();
        initSendLetter();
        initTimerView();
        initTimePicker();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the template screen are used (request 200, result 300), and the
        // template text replaces the body.
        if (requestCode == 200 && resultCode == 300 && data != null) {
            String model = data.getStringExtra("model");
            mEtPublishContent.setText(model);
            mTvWordCount.setText(model.length() + "/" + "1000");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnTeacherNextListener) {
            mListener = (OnTeacherNextListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnTeacherNextListener");
        }
    }

    @Override
    protected boolean getIsShowBackView() {
        return true;
    }

    @Override
    protected void onClickBack() {
        // Back closes the whole activity, not only this fragment.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLetterSuccessMessage(LetterEventMessage bean) {
        L.e("Teacher");
        // Only messages flagged "LETTER_MODEL" fill the body; others are ignored. They are
        // delivered on the main thread, so the EditText is updated directly.
        if (bean != null && TextUtils.equals("LETTER_MODEL", bean.getLetter_flag())) {
            L.e("bean.getLetter_content()=" + bean.getLetter_content());
            mEtPublishContent.setText(bean.getLetter_content());
        }
    }

    /**
     * Saves the title and the given content as a template through Notice/template_fav. The button
     * is disabled during the request to prevent repeat saves. On failure it is re-enabled, and a
     * 401 triggers re-login instead of a toast. On success it stays disabled with "设置成功" until the
     * body is edited.
     */
    public void saveModel(String content) {
        String title = etLetterTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            T("请输入校信标题");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("title", title);
        params.put("content", content);
        mTvSaveModel.setEnabled(false);
        showLoading();
        HttpUtil.getInstance().getRemoteData("Notice/template_fav", params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String host) {
                mTvSaveModel.setEnabled(true);
                hideLoading();
                if (code == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                }
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (!isAdded()) return;
                mTvSaveModel.setText("设置成功");
                mTvSaveModel.setEnabled(false);
                mTvSaveModel.setTextColor(getResources().getColor(R.color.grey_9f));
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
     * 发布校信
     */
    public void sendNotice(String content) {
        // Sends stu_id or cls_id, never both, depending on isOtherCheck. is_sms is "1" or "0" from
        // the switch, notice_scope is always "1", and timing_time is "0" when no time was picked.
        String title = etLetterTitle.getText().toString();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (isOtherCheck) {
            params.put("stu_id", getStudId());
        } else {
            params.put("cls_id", cls_id);
        }
        params.put("title", title);
        params.put("content", content);
        params.put("is_sms", svSms.isOpened ? "1" : "0");
        params.put("notice_scope", "1");
        params.put("timing_time", timing);
        // The publish button stays disabled until the server answers, which blocks duplicate
        // sends.
        mHeadRight.setEnabled(false);
        showLoading();
        HttpUtil.getInstance().getRemoteData("NoticeNew/sendNotice", params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String host) {
                if (!isAdded()) return;
                mHeadRight.setEnabled(true);
                hideLoading();
                // A 401 response leads to re-login instead of a toast.
                if (code == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                }
            }

            @Override
            public void onSuccess(String msg, String data) {
                if (!isAdded()) return;
                mHeadRight.setEnabled(true);
                hideLoading();
                T(msg);
                // The host decides what happens after a successful send.
                if (mListener != null) {
                    mListener.publishSuccess();
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Stores the given list by reference as the recipients for a targeted send; getStudId reads it
     * at send time.
     */
    public void setmDataList(List<StudentDetailBean> mDataList) {
        this.selectedStudents = mDataList;
    }

    /**
     * Callbacks the hosting activity must implement; onAttach throws otherwise. publishSuccess
     * follows a successful send, and onShowStudent follows a tap on the specific-student option.
     */
    public interface OnTeacherNextListener {
        /**
         * 发送成功提示
         */
        void publishSuccess();

        /**
         * 展示学生列表
         */
        void onShowStudent();
    }
}
