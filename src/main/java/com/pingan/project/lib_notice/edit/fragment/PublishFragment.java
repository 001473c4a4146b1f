/*
 * Builds the notice compose screen. It has a text box with a live count out of 1000, template save
 * and load, an SMS toggle, and a switch between teacher and student recipients. The host activity
 * must implement OnSelectListener: tapping a recipient type hands it the current selection lists,
 * and it writes the chosen grades, classes and people back through setSelectData or
 * setSelectTeacherData. On publish, sendNotice turns these lists into JSON strings and checks that
 * something is chosen unless the whole school is. It then posts them with the content and flags to
 * Notice/new_save_notice, sometimes after a warning about students whose open_num is "0".
 */
package com.pingan.project.lib_notice.edit.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.bean.AppFunctionBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.ParamBean;
import com.pingan.project.lib_notice.bean.SelectModelBean;
import com.pingan.project.lib_notice.bean.StudentDetailBean;
import com.pingan.project.lib_notice.bean.TeacherDetailBean;
import com.pingan.project.lib_notice.bean.TeacherParamBean;
import com.pingan.project.lib_notice.model.NoticeModelActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Describe 发布界面
 */
public class PublishFragment extends BaseFragment {

    /**
     * Key under which newInstance stores the title and from which onCreate reads it back into
     * mTitle.
     */
    private static final String ARG_PARAM1 = "param1";
    private EditText mEdtNotice;
    private TextView mTxtTeacher, mTxtStudent,mTxtSms;
    private TextView mTvSaveModel, mTvUseModel;
    private TextView mTvWordCount;
    /**
     * After changeTeacher or changeStudent at most one of these two flags is true; both start
     * false, and in that state sendNotice behaves as in student mode (notice_scope "1", stu_id
     * from studentList).
     */
    private boolean isTeacherSelect = false; //是否选择的老师
    private boolean isStudentSelect = false; //是否选择的学生
    private String mTitle;
    /**
     * Set in onAttach from the host context and cleared in onDetach; every use here checks it for
     * null first.
     */
    OnSelectListener selectListener;

    /**
     * When true, sendNotice skips the empty-selection check and sends no gra_id, cls_id or stu_id
     * at all.
     */
    private boolean isSelectSchool;       //是全校
    /**
     * The setters replace these lists with the host's own list references, and recover clears
     * whatever lists are held in place.
     */
    private List<SelectModelBean> gradeList = new ArrayList<>();
    private List<SelectModelBean> classList = new ArrayList<>();
    private List<StudentDetailBean> studentList = new ArrayList<>();
    private List<TeacherDetailBean> teacherList = new ArrayList<>();
    /**
     * Starts true. The SMS row gets the ticked icon in initView only when isShowSms allows it, and
     * changeSms flips this flag and the icon together.
     */
    private boolean isSelectSms=true;

    /**
     * In onShowClassList, type 1 means the teacher picker and 2 means the student picker, and the
     * lists passed are the fragment's current selection.
     */
    public interface OnSelectListener {
        void onShowClassList(int type, boolean isSelectSms, List<SelectModelBean> gradeList, List<SelectModelBean> classList, List<StudentDetailBean> studentList, List<TeacherDetailBean> teacherList, boolean isSelectSchool);

        void onSendSuccess();

        void onBackListener();
    }

    public static PublishFragment newInstance(String title) {
        PublishFragment fragment = new PublishFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_edit_publish;
    }

    @Override
    protected void initView(View view) {
        setHeadTitle(mTitle);
        // The toolbar's "发布" action is the only path to sendNotice in this class.
        setToolBarViewStubText("发布").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendNotice();
            }
        });
        mEdtNotice = view.findViewById(R.id.edt_notice);
        mTxtSms=view.findViewById(R.id.txt_sms);
        mTxtTeacher = view.findViewById(R.id.txt_teacher);
        mTxtStudent = view.findViewById(R.id.txt_student);
        mTvSaveModel = view.findViewById(R.id.tv_save_model);
        mTvUseModel = view.findViewById(R.id.tv_use_model);
        mTvWordCount = view.findViewById(R.id.tv_word_count);

        mTvSaveModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is what gets sent as the template content.
                String trim = mEdtNotice.getText().toString().trim();
                saveModel(trim);
            }
        });

        mTvUseModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NoticeModelActivity.class);
                // Request code 200 is matched in onActivityResult, which also needs result code
                // 300 and a "model" extra.
                intent.putExtra("FLAG", 1);
                startActivityForResult(intent, 200);
            }
        });

        mEdtNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit resets the template button from its disabled "设置成功" state, so the
                // changed text can be saved again.
                mTvSaveModel.setText("存为模板");
                mTvSaveModel.setEnabled(true);
                mTvSaveModel.setTextColor(getResources().getColor(R.color.colorPrimary));
                String content = mEdtNotice.getText().toString();
                mTvWordCount.setText(content.length() + "/1000");
                // The save button shows only past 20 characters of untrimmed text: 21 characters
                // shows it, exactly 20 hides it.
                if (content.length() > 20) {
                    mTvSaveModel.setVisibility(View.VISIBLE);
                } else {
                    mTvSaveModel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTxtTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With students already chosen, a dialog asks first; confirming clears all lists
                // and then calls changeTeacher, and cancelling changes nothing.
                if (isStudentSelect) {
                    showChangeObjDialog(1);
                } else {
                    changeTeacher();
                }
            }
        });
        // The SMS row is made visible with the ticked icon only when feature F17 is present;
        // otherwise its visibility is whatever the layout sets, while isSelectSms still starts
        // true.
        if (isShowSms()){
            mTxtSms.setVisibility(View.VISIBLE);
            Drawable complete = this.getResources().getDrawable(R.drawable.ic_check_select);
            complete.setBounds(0, 0, complete.getMinimumWidth(), complete.getMinimumHeight());
            mTxtSms.setCompoundDrawables(null, null, complete, null);
        }
        mTxtSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSms();
            }
        });
        mTxtStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isTeacherSelect){
                    showChangeObjDialog(2);
                }else {
                    changeStudent();
                }

            }
        });
    }

    /**
     * 判断是否展示短信的发送
     */
    private boolean isShowSms(){
        // Reads the feature list cached as JSON under "AppFunctionList"; Gson returns null for
        // null or empty input, hence the null check below.
        String jsonStr = PreferencesUtils.getString(mContext, "AppFunctionList");
        List<AppFunctionBean> list=new Gson().fromJson(jsonStr, new TypeToken<List<AppFunctionBean>>(){}.getType());
        if (list!=null){
            for (AppFunctionBean bean:list){
                // Returns true on the first bean whose code equals "F17"; TextUtils.equals also
                // accepts a null code without throwing.
                if (TextUtils.equals(bean.getAf_code(),"F17")){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 切换为老师
     */
    private void changeTeacher() {
        // Without a host listener nothing changes, not even the flags or the icons.
        if(selectListener!=null){
            isTeacherSelect = true;
            isStudentSelect = false;
            Drawable complete = this.getResources().getDrawable(R.drawable.ic_check_select);
            complete.setBounds(0, 0, complete.getMinimumWidth(), complete.getMinimumHeight());
            mTxtTeacher.setCompoundDrawables(null, null, complete, null);
            Drawable complete_no = this.getResources().getDrawable(R.drawable.ic_check);
            complete_no.setBounds(0, 0, complete_no.getMinimumWidth(), complete_no.getMinimumHeight());
            mTxtStudent.setCompoundDrawables(null, null, complete_no, null);
            // The field references themselves are passed, so the host works on the same list
            // objects this fragment later reads in sendNotice.
            selectListener.onShowClassList(1, isSelectSms, gradeList, classList, studentList, teacherList, isSelectSchool);
        }
    }


    /**
     * 切换为学生
     */
    private void changeStudent() {
        if(selectListener!=null){
            isStudentSelect = true;
            isTeacherSelect = false;
            Drawable complete = this.getResources().getDrawable(R.drawable.ic_check_select);
            complete.setBounds(0, 0, complete.getMinimumWidth(), complete.getMinimumHeight());
            mTxtStudent.setCompoundDrawables(null, null, complete, null);
            Drawable complete_no = this.getResources().getDrawable(R.drawable.ic_check);
            complete_no.setBounds(0, 0, complete_no.getMinimumWidth(), complete_no.getMinimumHeight());
            mTxtTeacher.setCompoundDrawables(null, null, complete_no, null);
            selectListener.onShowClassList(2, isSelectSms, gradeList, classList, studentList, teacherList, isSelectSchool);
        }
    }

    /**
     * 改变短信发送
     */
    private void changeSms() {
        // Flipping this flag changes which students getStudentStr keeps at send time, but it does
        // not touch the lists.
        if (isSelectSms){
            isSelectSms=false;
            Drawable complete_no = this.getResources().getDrawable(R.drawable.ic_check);
            complete_no.setBounds(0, 0, complete_no.getMinimumWidth(), complete_no.getMinimumHeight());
            mTxtSms.setCompoundDrawables(null, null, complete_no, null);
        }else {
            isSelectSms=true;
            Drawable complete = this.getResources().getDrawable(R.drawable.ic_check_select);
            complete.setBounds(0, 0, complete.getMinimumWidth(), complete.getMinimumHeight());
            mTxtSms.setCompoundDrawables(null, null, complete, null);
        }
    }

    /**
     * 清空已选择的数据
     */
    private void recover() {
        // Clears in place, so list objects the host handed over through the setters are emptied as
        // well.
        isSelectSchool = false;
        gradeList.clear();
        classList.clear();
        studentList.clear();
        teacherList.clear();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the template picker's result fills the editor. setText also fires the text watcher,
        // which recomputes the same count.
        if (requestCode == 200 && resultCode == 300 && data != null) {
            String model = data.getStringExtra("model");
            mEdtNotice.setText(model);
            mTvWordCount.setText(model.length() + "/1000");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement OnSelectListener, or attaching fails with a RuntimeException.
        if (context instanceof PublishFragment.OnSelectListener) {
            selectListener = (PublishFragment.OnSelectListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement "
                    + "OnSelectListener");
        }
    }

    @Override
    protected void onClickBack() {
        if (selectListener != null) {
            selectListener.onBackListener();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once this is null, a send result that arrives later skips onSendSuccess.
        selectListener = null;
    }

    /**
     * Posts the content to Notice/template_fav. On success the button stays disabled and shows
     * "设置成功" in grey; on failure it is enabled again.
     */
    public void saveModel(String content) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("content", content);
        mTvSaveModel.setEnabled(false);
        showLoading();
        HttpUtil.getInstance().getRemoteData("Notice/template_fav", params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                // The response can arrive after the fragment is detached, and getResources below
                // would then throw, so the update is skipped.
                if(!isAdded()){
                    return;
                }
                mTvSaveModel.setText("设置成功");
                mTvSaveModel.setTextColor(getResources().getColor(R.color.grey_9f));
                mTvSaveModel.setEnabled(false);
                hideLoading();
                T(msg);
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                mTvSaveModel.setEnabled(true);
                hideLoading();
                // A 401 code goes to ReLogin with the server message; any other failure passes the
                // message to T.
                if (code == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Called by the host after a student selection; teacherList is left as it is. Null lists are
     * stored as given, and the matching get…Str method then returns null.
     */
    public void setSelectData(boolean isSelectSchoolN, List<SelectModelBean> gradeListN, List<SelectModelBean> classListN, List<StudentDetailBean> studentListN) {
        isSelectSchool = isSelectSchoolN;
        gradeList = gradeListN;
        classList = classListN;
        studentList = studentListN;
    }

    /**
     * Teacher counterpart of setSelectData; studentList is left as it is.
     */
    public void setSelectTeacherData(boolean isSelectSchoolN, List<SelectModelBean> gradeListN, List<SelectModelBean> classListN, List<TeacherDetailBean> teacherListN) {
        isSelectSchool = isSelectSchoolN;
        gradeList = gradeListN;
        classList = classListN;
        teacherList = teacherListN;
    }

    /**
     * 获取要发送通知的学生列表
     */
    private String getStudentStr() {
        // With SMS ticked, a student is included when open_num or app_reg_num is a positive count;
        // without SMS, only when app_reg_num is. For example, open_num "1" with app_reg_num "0" is
        // sent only with SMS. Returns "[]" when no one qualifies, and null only when studentList is
        // null.
        List<ParamBean> mList = new ArrayList<ParamBean>();
        if (studentList != null) {
            for (StudentDetailBean studentDetailBean : studentList) {
                if(isSelectSms){
                    //勾选了短信时，开通校信或注册了app的学生都可收到
                    if (StudentListFragment.isPositiveCount(studentDetailBean.getOpen_num())||StudentListFragment.isPositiveCount(studentDetailBean.getApp_reg_num())) {
                        mList.add(new ParamBean(studentDetailBean.getGra_id(), studentDetailBean.getCls_id(), studentDetailBean.getStu_id()));
                    }
                }else {
                    if (StudentListFragment.isPositiveCount(studentDetailBean.getApp_reg_num())) {
                        mList.add(new ParamBean(studentDetailBean.getGra_id(), studentDetailBean.getCls_id(), studentDetailBean.getStu_id()));
                    }
                }

            }
            try {
                Gson gson = new Gson();
                return gson.toJson(mList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Every teacher in teacherList is included, with no SMS filter. Returns "[]" for an empty list
     * and null only when the list is null.
     */
    private String getTeacherStr() {
        List<TeacherParamBean> mList = new ArrayList<TeacherParamBean>();
        if (teacherList != null) {
            for (TeacherDetailBean bean : teacherList) {
                mList.add(new TeacherParamBean(bean.getGra_id(), bean.getCls_id(), bean.getTea_id()));
            }
            try {
                Gson gson = new Gson();
                return gson.toJson(mList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取选择的年级列表
     */
    private String getGradeStr() {
        List<ParamBean> mList = new ArrayList<ParamBean>();
        if (gradeList != null) {
            for (SelectModelBean selectModelBean : gradeList) {
                // Only the grade id is set; the other two ParamBean arguments are null, and Gson
                // leaves null fields out of its output by default.
                mList.add(new ParamBean(selectModelBean.getGradeId(), null, null));
            }
            try {
                Gson gson = new Gson();
                return gson.toJson(mList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取具体的班级id
     */
    private String getClassStr() {
        List<ParamBean> mList = new ArrayList<ParamBean>();
        if (classList != null) {
            for (SelectModelBean selectModelBean : classList) {
                // Each class entry carries both its grade id and its class id; the third argument
                // is null.
                mList.add(new ParamBean(selectModelBean.getGradeId(), selectModelBean.getClsId(), null));
            }
            try {
                Gson gson = new Gson();
                return gson.toJson(mList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private boolean isListEmpty(String str) {
        // Treats null, "" and "[]" alike, so an empty selection counts as nothing chosen.
        return TextUtils.isEmpty(str) || TextUtils.equals("[]", str);
    }


    /**
     * 获取未开通短信的学生数量
     */
    private int getStudentCount(){
        // Counts only students whose open_num is exactly "0"; a null or any other string is not
        // counted.
        int count=0;
        if (studentList != null) {
            for (StudentDetailBean studentDetailBean : studentList) {
                if (TextUtils.equals("0",studentDetailBean.getOpen_num())){
                    count++;
                }
            }
        }
        return count;
    }
    /**
     * 发布通知
     */
    private void sendNotice() {
        // The content is trimmed, so whitespace-only text is refused with a prompt.
        String trim = mEdtNotice.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            T("请输入通知内容");
            return;
        }
        String gradeStr = getGradeStr();
        String classStr = getClassStr();
        String studentStr = getStudentStr();
        String teacherStr = getTeacherStr();
        // Outside whole-school mode, at least one of grades, classes or the active recipient list
        // must be non-empty. For example, teacher mode with one grade and no teachers passes.
        if (!isSelectSchool) {
            if (isTeacherSelect) {
                if (gradeStr.equals("[]") && classStr.equals("[]") && teacherStr.equals("[]")) {
                    T("请选择发送对象");
                    return;
                }
            } else {
                if (gradeStr.equals("[]") && classStr.equals("[]") && studentStr.equals("[]")) {
                    T("请选择发送对象");
                    return;
                }
            }

        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("notice_content", trim);
        if (!isSelectSchool) {
            params.put("gra_id", gradeStr);
            params.put("cls_id", classStr);
            if (isTeacherSelect) {
                // Teachers go out under the same stu_id key as students; notice_scope tells the
                // server which kind it is.
                params.put("stu_id", teacherStr);
            } else {
                params.put("stu_id", studentStr);
            }
        }
        // is_scl is "1" for whole school and "2" otherwise; is_sms is "1" or "0"; notice_scope is
        // "2" for teachers and "1" otherwise.
        params.put("is_scl", isSelectSchool?"1":"2");
        params.put("is_sms", isSelectSms?"1":"0");
        params.put("notice_scope", isTeacherSelect?"2":"1");

        int studentCount=getStudentCount();
        // The warning needs SMS on, no grades or classes, at least one qualifying student, and at
        // least one chosen student with open_num "0". For example, three students where one has
        // open_num "0" and app_reg_num "2" gives the message with 1.
        if (isSelectSms&&isListEmpty(gradeStr)&&isListEmpty(classStr)&&!isListEmpty(studentStr)&&studentCount>0){
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("您选择的对象中有"+studentCount+"位未开通校信业务，将通过app收到该通知");
            // Only the "确定" button sends; the other button closes the dialog without sending.
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    send(params);
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }else {
            send(params);
        }


    }

    /**
     * Shared by both paths in sendNotice. It posts the params to Notice/new_save_notice and, on
     * success, tells the host through onSendSuccess.
     */
    private void send(LinkedHashMap<String, String> params){
        showLoading();
        HttpUtil.getInstance().getRemoteData("Notice/new_save_notice", params, new NetCallBack() {
            @Override
            public void onBefore() {
                setLoadingDialogMsg(1);
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                if(!isAdded()){
                    return;
                }
                hideLoading();
                // The server message is passed to T on success only when a student or teacher list
                // is non-empty; grade-only, class-only and whole-school sends skip it.
                if((studentList != null && studentList.size() != 0)||(teacherList!=null&&teacherList.size()!=0)){
                    T(msg);
                }
                if(selectListener!=null){
                    selectListener.onSendSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                if(!isAdded()){
                    return;
                }
                hideLoading();
                if (code == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    @Override
    protected boolean getIsShowBackView() {
        return true;
    }

    /**
     * 切换老师/学生时，提示是否取消原有选择
     */
    private void showChangeObjDialog(int type) {
        // type 2 switches to students and type 1 to teachers, but only after confirm; close or
        // cancel leaves the flags and lists unchanged.
        ShowTipDialogFragment fragmentDialog = ShowTipDialogFragment.newInstance("老师和学生不可同时发送消息，是否取消原有选择？");
        fragmentDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
        // The listener is set after show, which still works because it is read only when confirm
        // is tapped.
        fragmentDialog.show(getActivity().getFragmentManager(), "ShowTipDialogFragment");
        fragmentDialog.setOnConfirmClickListener(new ShowTipDialogFragment.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                recover();
                if(type==2){
                    changeStudent();
                }else if(type==1){
                    changeTeacher();
                }
            }
        });
    }

    /**
     * 更改短信选项时，提示将清除已选择的数据
     */
    private void showChangeSmsDialog() {
        ShowTipDialogFragment fragmentDialog = ShowTipDialogFragment.newInstance("更改短信选项将清除数据，是否重新选择？");
        fragmentDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
        fragmentDialog.show(getActivity().getFragmentManager(), "ShowTipDialogFragment");
        fragmentDialog.setOnConfirmClickListener(new ShowTipDialogFragment.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                // Clears every selection, then flips the SMS flag and its icon through changeSms.
                recover();
                changeSms();
            }
        });
    }
}
