/*
 * Shows one student's details and family contacts, loaded from the get_stu_detail endpoint for the
 * stu_id passed in the Intent. beforeInitHead reads the role and ids; onCreate builds the views
 * and calls loadData. A successful response fills the student fields and attaches a
 * StudentContactsAdapter whose monitor handles dialing and SMS invites. An invite tap stores that
 * contact's fam_id and invite_code in fields, opens a dialog prefilled with the code, and on
 * confirm posts to biz_open. Only managers of user type "2" may open AddContactActivity, and this
 * screen reloads when it returns result code 200.
 */
package com.pingan.project.pajx.teacher.myclass.addstu;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.StudentDetailBean;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Description: 学生详情
 */
public class StudentDetailActivity extends BaseAct {
    private TextView tvStuName, tvStuSex, tvStuNo, tvStuGrade, tvStuClass, tvSclStatus;
    private RecyclerView rvContacts;
    private UserRoleBean roleBean;
    private String fam_order_flag = "1", // 联系人的列表序，添加新联系人时使用
            fam_id = "", // 指定是哪一个联系人
            invite_code = "", // 邀请码
            stu_id; // 学生ID
    private boolean isOpenBusiness;
    private TextView tvAddContact;

    private void initBaseView() {
        tvStuName = findViewById(R.id.tv_stu_name);
        tvStuSex = findViewById(R.id.tv_stu_sex);
        tvStuNo = findViewById(R.id.tv_stu_no);
        tvStuGrade = findViewById(R.id.tv_stu_grade);
        tvStuClass = findViewById(R.id.tv_stu_class);
        tvSclStatus = findViewById(R.id.tv_school_status);
        tvAddContact = findViewById(R.id.tv_add_contact);
        // Non-managers get no reaction even when the button is visible. fam_order_flag tells
        // AddContactActivity which slot, 1 to 3, the new contact takes, and request code 100 is
        // matched in onActivityResult.
        tvAddContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNotManager()) {
                    return;
                }
                Intent intent = new Intent(mContext, AddContactActivity.class);
                intent.putExtra("fam_order", fam_order_flag);
                intent.putExtra("stu_id", stu_id);
                startActivityForResult(intent, 100);
            }
        });
        rvContacts = findViewById(R.id.rv_contacts);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvContacts.setLayoutManager(layoutManager);
    }

    /**
     * The view lookups must come before loadData, because its callbacks write into those views.
     */
    private void initView() {
        setHeadTitle("学生详情");
        initBaseView();
        loadData();
    }

    private void loadData() {
        // hasNullParam already shows a toast, so a missing stu_id just leaves the screen empty and
        // sends no request.
        if (hasNullParam(stu_id)) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("stu_id", stu_id);
        showLoading();
        HttpUtil.getInstance().getRemoteData("MyClass/get_stu_detail", params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String message, String data) {
                hideLoading();
                if (code == 401) {
                    ReLogin(message);
                } else {
                    T(message);
                }
            }

            @Override
            public void onSuccess(String message, String data) {
                hideLoading();
                // Any exception here is caught and printed, including a null stu or fam section or
                // a null sex value, so a bad response leaves the views as they were.
                try {
                    Gson gson = new Gson();
                    StudentDetailBean studentDetailBean = gson.fromJson(data, StudentDetailBean.class);
                    setStudentInfo(studentDetailBean.getStu());
                    setContactsInfo(studentDetailBean.getFam());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * 执行短信邀请
     */
    private void sendMessageInvite(final TextView textView, String invite_code) {
        // fam_id comes from the last invite tap. The invite_code parameter is the text typed in
        // the dialog, not the field of the same name.
        if (hasNullParam(fam_id)) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("fam_id", fam_id);
        params.put("invite_code", invite_code);
        showLoading();
        HttpUtil.getInstance().getRemoteData("MyClass/biz_open", params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String message, String data) {
                hideLoading();
                // On failure the invite button is made visible again so the user can retry.
                textView.setVisibility(View.VISIBLE);
                if (code == 401) {
                    ReLogin(message);
                } else {
                    T(message);
                }
            }

            @Override
            public void onSuccess(String message, String data) {
                hideLoading();
                T(message);
                // 短信邀请成功隐藏点击的textview
                textView.setVisibility(View.GONE);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    private void setContactsInfo(final List<StudentDetailBean.FamBean> famList) {
        // Non-managers lose the add button at once; managers lose it once three contacts exist.
        if (isNotManager()) {
            tvAddContact.setVisibility(View.GONE);
        } else {
            // 联系人满了不显示添加联系人
            if (famList.size() >= 3) {
                tvAddContact.setVisibility(View.GONE);
            }
        }

        // Next slot for a new contact: with n contacts (0 to 2) the flag is n + 1, so two contacts
        // give "3". Three or more fall to "1", but by then managers no longer see the add button.
        switch (famList.size()) {
            case 0:
                fam_order_flag = "1";
                break;
            case 1:
                fam_order_flag = "2";
                break;
            case 2:
                fam_order_flag = "3";
                break;
            default:
                fam_order_flag = "1";
                break;
        }
        // The adapter's fourth argument receives !isNotManager(). Its business row and delete
        // button are shown when that is true.
        StudentContactsAdapter contactsAdapter = new StudentContactsAdapter(mContext, famList, R.layout.stu_contact_info, !isNotManager());
        // A new adapter is built on every load, so each reload rebinds all rows from the fresh
        // list.
        rvContacts.setAdapter(contactsAdapter);
        rvContacts.setNestedScrollingEnabled(false);
        contactsAdapter.setItemViewClickMonitor(new StudentContactsAdapter.ItemViewClickMonitor() {
            @Override
            public void setCallPhone(RelativeLayout relativeLayout, int position) {
                // famList is the same list the adapter binds, so the callback position indexes the
                // same contact that was tapped.
                String phone = famList.get(position).getFam_phone();
                callPhone(phone);
            }

            @Override
            public void setMessageInvite(TextView textView, int position) {
                String phone = famList.get(position).getFam_phone();
                // These fields are written before the dialog opens, because sendInviteDialog
                // prefills from invite_code and sendMessageInvite sends fam_id.
                fam_id = famList.get(position).getFam_id();
                invite_code = famList.get(position).getInvite_code();
                sendInviteDialog(textView, phone);
            }

            @Override
            public void setDeleteContact(int position) {
            }
        });
    }

    private void setStudentInfo(StudentDetailBean.StuBean stuBean) {
        String stu_sex = stuBean.getStu_sex();
        tvStuName.setText(stuBean.getStu_name());
        tvStuNo.setText(stuBean.getStu_no());
        tvStuGrade.setText(stuBean.getGra_name());
        tvStuClass.setText(stuBean.getCls_name());
        tvSclStatus.setText(stuBean.getStay_name());
        // A null stu_sex throws here, and the catch in onSuccess absorbs it. Values other than
        // "0", "1" or "2" leave the previous text.
        switch (stu_sex) {
            case "0":
                tvStuSex.setText("未知");
                break;
            case "1":
                tvStuSex.setText("男");
                break;
            case "2":
                tvStuSex.setText("女");
                break;
        }
    }

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        roleBean = getUserRoleBean();
        // stu_id is null if the extra is missing; loadData checks for that before any request.
        stu_id = getIntent().getStringExtra("stu_id");
        isOpenBusiness = getIntent().getBooleanExtra("isOpen", false);
    }

    public void callPhone(final String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }


    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_student_detail);
    }

    /**
     * Stops at the first null and shows the toast once; empty strings pass. Example:
     * hasNullParam("") returns false.
     */
    protected boolean hasNullParam(String... args) {
        for (String param : args) {
            if (param == null) {
                T("关键参数不能为空");
                return true;
            }
        }
        return false;
    }

    /**
     * True unless the user is type "2" with is_manager "1". Unlike the phone fragment's
     * hasPermission, type "3" counts as not a manager here.
     */
    protected boolean isNotManager() {
        boolean pajxUserTypePermission = roleBean.getPajx_user_type().equals("2");
        return !roleBean.getIs_manager().equals("1") || !pajxUserTypePermission;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the add-contact request. The result must be the custom code 200; the
        // standard RESULT_OK is -1 and would not trigger a reload.
        if (requestCode == 100 && resultCode == 200) {
            loadData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView relies on the layout from getLayoutId, and on stu_id and roleBean from
        // beforeInitHead, being in place when super.onCreate returns.
        initView();
    }

    public void sendInviteDialog(final TextView textView, String phone) {
        View view = View.inflate(this, R.layout.message_invite_dialog, null);
        TextView tvPhone = view.findViewById(R.id.tv_phone);
        final EditText etVerifyCode = view.findViewById(R.id.et_verify_code);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvContinue = view.findViewById(R.id.tv_continue);
        tvPhone.setText(phone);
        etVerifyCode.setText(invite_code);
        // The code field is prefilled from the invite_code field set by the row tap; the user may
        // edit or clear it.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so a rejected code needs a new tap on the
                // invite button.
                dlg.dismiss();
                String etNumber = etVerifyCode.getText().toString().trim();
                // Accepts an empty field or exactly six characters; for example, "12345" is
                // rejected, while "" and "123456" go through. Only the length is tested.
                if (etNumber.length() != 6 && !etNumber.equals("")) {
                    T("请输入6位数字验证码或不填");
                    return;
                }
                sendMessageInvite(textView, etNumber);
            }
        });

        Window window = dlg.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        dlg.setView(view);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // Same 65%-of-screen width sizing as the fragment's delete dialog, applied after show().
        params.width = (int) (defaultDisplay.getWidth() * 0.65);
        dlg.getWindow().setAttributes(params);
    }
}
