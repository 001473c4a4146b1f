/*
 * Lets a teacher add a parent contact for a student. beforeInitHead reads fam_order, stu_id and
 * cls_id from the intent, and initView then preselects the relation spinner from fam_order, so the
 * extras must be read first. On save, onClick checks the fields in order and stops at the first
 * failure with a message. Otherwise it builds the request params, and postData sends them to
 * MyClass/fam_save. On success the screen posts EventMessage(1), sets result 200 and finishes; a
 * 401 failure calls ReLogin.
 */
package com.pingan.project.pajx.teacher.myclass.addstu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.CommonUtil;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.EventMessage;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class AddContactActivity extends BaseAct implements View.OnClickListener {

    private CheckBox cbSavePhone;
    private String stu_id;
    private String cls_id;
    private TextView tvContactTitle;
    private Spinner spStuRel;
    private EditText etPhone;
    private EditText etParentName;
    private EditText etVerifyCode;
    /**
     * Zero-based slot index from the intent, defaulting to 0; it picks the initial spinner entry
     * and is sent one-based as fam_order.
     */
    private int fam_order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setHeadTitle("新增家长");
        LinearLayout include_contact = (LinearLayout) findViewById(R.id.include_contact);
        tvContactTitle = (TextView) findViewById(R.id.tv_contact_title);
        spStuRel = (Spinner) findViewById(R.id.sp_stu_rel);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etParentName = (EditText) findViewById(R.id.et_parent_name);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        cbSavePhone = findViewById(R.id.check_box);
        Button btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        include_contact.setVisibility(View.VISIBLE);
        initSpinner();
    }

    private void initSpinner() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.family_relation, R.layout.spinner_add_stu_item);
        // 设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStuRel.setAdapter(adapter);
        // Slot 2 preselects entry 10 of family_relation; any other value preselects the entry at
        // the same index, so that index must exist in the array.
        if (fam_order==2){
            spStuRel.setSelection(10);
        }else {
            spStuRel.setSelection(fam_order);
        }
        spStuRel.setOnItemSelectedListener(new MyOnItemSelectedListener(spStuRel));
    }
    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        fam_order = getIntent().getIntExtra("fam_order", 0);
        stu_id = getIntent().getStringExtra("stu_id");
        cls_id = getIntent().getStringExtra("cls_id");
    }


    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_add_contact);
    }


    @Override
    public void onClick(View v) {
        // Parent name and verification code are optional, while the phone is required.
        String parentName = etParentName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String verifyCode = etVerifyCode.getText().toString().trim();

        String stuRel = (String) spStuRel.getSelectedItem();

        // A non-empty name must pass checkIsChinese; an empty name skips the check and is sent as
        // "".
        if(!TextUtils.isEmpty(parentName)){
            if(!CommonUtil.checkIsChinese(parentName)){
                T("请输入正确的家长姓名或不填");
                return;
            }
        }
        if (!CommonUtil.isMobilePhone(phone)) {
            T("请输入正确的手机号码");
            return;
        }
        // An empty code is allowed; otherwise it must be exactly 6 characters, so "12345" is
        // rejected.
        if(verifyCode.length() != 0 ){
            if(verifyCode.length() != 6){
                T("请输入6位验证码或不填");
                return;
            }
        }


        // stuRel is null when the spinner has no selection; the trimmed phone comes from toString
        // and is never null here.
        if (hasNullArg(stu_id, stuRel, phone)) {
            return;
        }

        //访问接口,提交表格
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cls_id", cls_id);
        params.put("stu_id", stu_id);
        params.put("fam_name", parentName);
        // Converts back to one-based: a fam_order of 0 goes out as "1".
        params.put("fam_order", String.valueOf(fam_order+1));
        params.put("fam_relation", stuRel);
        params.put("fam_phone", phone);
        params.put("invite_code", verifyCode);
        params.put("syn_spb", cbSavePhone.isChecked() ? "1" : "0");

        postData(params);
    }

    /**
     * 到网络访问数据
     */
    private void postData(LinkedHashMap<String, String> params) {
        // Loading is shown here and again in onBefore; the success, failure and onUnify callbacks
        // each hide it.
        showLoading();
        HttpUtil.getInstance().getRemoteData("MyClass/fam_save", params, new NetCallBack() {

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String resultJson) {
                hideLoading();
                try {
                    T(msg);
                    // Subscribers are notified with code 1 before the result is set and the screen
                    // finishes.
                    EventBus.getDefault().post(new EventMessage(1));
                    setResult(200);
                    finish();
                } catch (Exception e) {
                    // Exceptions from the success steps are printed rather than rethrown, so if
                    // one is thrown the screen may stay open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int requestCode, String msg, String resultJson) {
                hideLoading();
                //401时去重新登录
                if (requestCode == 401) {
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
     * Returns true and shows a single message at the first null argument; empty strings pass.
     */
    protected boolean hasNullArg(String... args) {
        for (String arg : args) {
            if (arg == null) {
                T("关键参数不能为空");
                return true;
            }
        }
        return false;
    }

    /**
     * Stores each newly selected index as the spinner's tag and does nothing when the selection is
     * cleared.
     */
    class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        Spinner spinner;

        MyOnItemSelectedListener(Spinner spinner) {
            this.spinner = spinner;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int pos, long id) {

            spinner.setTag(pos);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
