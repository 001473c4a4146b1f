/*
 * Lets a teacher add a student to a class, with zero to three family contacts, and sends the
 * record to the server. Grade and class ids and names come from the launching Intent, and the
 * school id comes from the user role. clickCount is shared by the add/delete click handler and the
 * save handler: it counts the visible contact blocks and decides how many of them are read and
 * validated on save. A valid save copies the form into the fam_* fields, which postData posts to
 * MyClass/stu_save. On success the activity sets result code 300 and finishes.
 */
package com.pingan.project.pajx.teacher.myclass.addstu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.luck.picture.lib.PictureSelector;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.CommonUtil;
import com.pingan.project.lib_comm.utils.PhotoPickerUtil;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.pajx.teacher.R;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Handles the avatar, add-contact and delete clicks itself through onClick; the save button gets
 * its own lambda in initSaveClick.
 */
public class AddStudentActivity extends BaseAct implements View.OnClickListener {

    /**
     * Per-contact values for slots 2 and 3 start as empty strings, so slots that were never read
     * join as empty text. scl_id, gra_id, cls_id, stu_name, stu_sex and stu_stay_status start null
     * and are guarded by hasNullArgument before posting.
     */
    private String scl_id, gra_id, cls_id, stu_name, stu_rel = "", stu_rel2 = "", stu_rel3 = "", stu_sex, stu_stay_status, contact_phone = "", contact_phone2 = "",
            contact_phone3 = "", verify_code = "", verify_code2 = "", verify_code3 = "";
    /**
     * fam_phone, fam_name, fam_relation, invite_code and syn_spb hold the comma-joined values
     * postData sends, and each valid save rewrites them. check_spb, check_spb2 and check_spb3 hold
     * "1" or "0" from each contact's check box.
     */
    private String parent_name = "", parent_name2 = "", parent_name3 = "", check_spb = "", check_spb2 = "", check_spb3 = "", fam_phone = "", fam_name = "", fam_relation = "", invite_code = "", syn_spb = "", gra_name, cls_name;

    private EditText etName, etPhone, etPhone2, etPhone3, etVerifyCode, etVerifyCode2, etVerifyCode3, etParentName, etParentName2, etParentName3;
    private Spinner spStuSex, spStuStatus, spStuRel, spStuRel2, spStuRel3;
    private CheckBox cbSpb, cbSpb2, cbSpb3;
    private TextView tvSave, tvDelete1, tvDelete2, tvDelete3, tvAddContact;
    private RelativeLayout rlAvatar;
    private LinearLayout view1, view2, view3, llContact1, llContact2, llContact3;
    private CircleImageView ivAvatar;
    /**
     * Number of visible contact blocks, from 0 to 3. The add button raises it and stops at 3; each
     * delete button lowers it by one.
     */
    private int clickCount = 0;
    /**
     * The spinner position is sent as the code, so the order of these arrays fixes the values:
     * position 0 sends "0", position 1 sends "1" and position 2 sends "2".
     */
    private String[] s_sex = {"未知", "男", "女"};
    private String[] s_status = {"未知", "住校", "走读"};

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        // getStringExtra returns null for a missing extra, which leaves that field null. postData
        // then refuses to send and shows the null-argument toast.
        UserRoleBean roleBean = getUserRoleBean();
        gra_name = getIntent().getStringExtra("gra_name");
        cls_name = getIntent().getStringExtra("cls_name");
        gra_id = getIntent().getStringExtra("gra_id");
        cls_id = getIntent().getStringExtra("cls_id");
        scl_id = roleBean.getScl_id();
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_add_student);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initListener, because initListener attaches listeners to the
        // view fields that initView looks up.
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    private void initView() {
        setHeadTitle("添加学生");
        tvSave = setToolBarViewStubText("保存");
        initBaseInfo();   // 初始化学生基础信息
        initContactView();    // 初始化联系人
        // Runs last because it sets adapters on spinners found by initBaseInfo and
        // initContactView.
        initSpinner();    // 初始化所有下拉选择框
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 909 is handled. The last path in the cropped
        // list is loaded into the avatar, with default_avatar as the placeholder.
        if (requestCode == 909 && resultCode == RESULT_OK) {
            List pathList = PhotoPickerUtil.getLocalMediaCutPath(PictureSelector.obtainMultipleResult(data));
            File file = new File((String) pathList.get(pathList.size() - 1));
            BaseImageUtils.setImage(mContext, file, ivAvatar, R.drawable.default_avatar);
        }
    }

    private void initBaseInfo() {
        rlAvatar = findViewById(R.id.rl_avatar);
        ivAvatar = findViewById(R.id.iv_avatar);
        etName = findViewById(R.id.et_name);
        spStuSex = findViewById(R.id.sp_stu_sex);
        spStuStatus = findViewById(R.id.sp_stu_status);
        tvDelete1 = findViewById(R.id.tv_delete1);
        tvDelete2 = findViewById(R.id.tv_delete2);
        tvDelete3 = findViewById(R.id.tv_delete3);
        llContact1 = findViewById(R.id.ll_contact1);
        llContact2 = findViewById(R.id.ll_contact2);
        llContact3 = findViewById(R.id.ll_contact3);
        tvAddContact = findViewById(R.id.tv_add_people);
        TextView tvGrade = findViewById(R.id.tv_grade);
        TextView tvClass = findViewById(R.id.tv_class);
        tvGrade.setText(gra_name);
        tvClass.setText(cls_name);
    }

    // 通过LinearLayout设置联系人信息
    private void initContactView() {
        // The three contact blocks include the same layout, so every lookup goes through its own
        // container to reach that block's copy of the shared ids.
        view1 = findViewById(R.id.include_contacts);
        view2 = findViewById(R.id.include_contacts2);
        view3 = findViewById(R.id.include_contacts3);
        spStuRel = view1.findViewById(R.id.sp_stu_rel);
        etParentName = view1.findViewById(R.id.et_parent_name);
        etPhone = view1.findViewById(R.id.et_phone);
        etVerifyCode = view1.findViewById(R.id.et_verify_code);
        cbSpb = view1.findViewById(R.id.check_box);

        spStuRel2 = view2.findViewById(R.id.sp_stu_rel);
        etParentName2 = view2.findViewById(R.id.et_parent_name);
        etPhone2 = view2.findViewById(R.id.et_phone);
        etVerifyCode2 = view2.findViewById(R.id.et_verify_code);
        cbSpb2 = view2.findViewById(R.id.check_box);

        spStuRel3 = view3.findViewById(R.id.sp_stu_rel);
        etParentName3 = view3.findViewById(R.id.et_parent_name);
        etPhone3 = view3.findViewById(R.id.et_phone);
        etVerifyCode3 = view3.findViewById(R.id.et_verify_code);
        cbSpb3 = view3.findViewById(R.id.check_box);
    }

    private void initListener() {
        tvAddContact.setOnClickListener(this);
        tvDelete1.setOnClickListener(this);
        tvDelete2.setOnClickListener(this);
        tvDelete3.setOnClickListener(this);
        // The save button is created by setToolBarViewStubText in initView, so it gets its
        // listener here instead of through onClick.
        initSaveClick();
        rlAvatar.setOnClickListener(this);
    }

    private void initSaveClick() {
        tvSave.setOnClickListener(view -> {
            // The selected positions become codes in string form; for example, the second sex
            // entry at position 1 gives "1".
            stu_sex = spStuSex.getSelectedItemPosition() + "";
            stu_stay_status = spStuStatus.getSelectedItemPosition() + "";
            stu_name = etName.getText().toString().trim();
            // The trimmed name must be non-empty, 2 to 4 characters long and pass
            // CommonUtil.checkIsChinese. A 5-character name fails the second check. Each failure
            // focuses the name field, shows a toast through T and posts nothing.
            if (stu_name.length() == 0) {
                etName.requestFocus();
                T("姓名不能为空");
            } else if ((stu_name.length() < 2) || (stu_name.length() > 4)) {
                etName.requestFocus();
                T("请输入全名");
            } else if (!CommonUtil.checkIsChinese(stu_name)) {
                etName.requestFocus();
                T("名字错误");
            } else {
                // clickCount decides how many contact blocks are read. Blocks beyond it are
                // ignored even if the user typed into them.
                switch (clickCount) {
                    // With no contacts the post goes out with the fam_* fields cleared to
                    // empty strings.
                    case 0:
                        fam_phone = "";
                        fam_name = "";
                        fam_relation = "";
                        invite_code = "";
                        syn_spb = "";
                        postData();
                        break;
                    case 1:    //1个联系人
                        // With one contact, the check box value goes straight into syn_spb and
                        // check_spb is left as it was.
                        stu_rel = (String) spStuRel.getSelectedItem();
                        parent_name = etParentName.getText().toString().trim();
                        contact_phone = etPhone.getText().toString().trim();
                        verify_code = etVerifyCode.getText().toString().trim();
                        // The phone must pass isMobilePhone. The verification code is optional,
                        // but if given it must be exactly 6 characters: "" and "123456" pass,
                        // while "12345" fails.
                        if (!CommonUtil.isMobilePhone(contact_phone)) {
                            etPhone.requestFocus();
                            T("请输入正确的手机号码");
                        } else if (verify_code.length() != 0 && verify_code.length() != 6) {
                            etVerifyCode.requestFocus();
                            T("请输入6位验证码或不填");
                        } else {
                            // A single contact is sent as plain values with no commas.
                            fam_phone = contact_phone;
                            fam_name = parent_name;
                            fam_relation = stu_rel;
                            invite_code = verify_code;
                            syn_spb = cbSpb.isChecked() ? "1" : "0";
                            postData();
                        }
                        break;
                    case 2:    //2个联系人
                        // Both slots are read first, then checked in order: slot 1 phone, slot 1
                        // code, slot 2 phone, slot 2 code. The first failure focuses that field
                        // and nothing is sent.
                        parent_name = etParentName.getText().toString().trim();
                        stu_rel = (String) spStuRel.getSelectedItem();
                        contact_phone = etPhone.getText().toString().trim();
                        verify_code = etVerifyCode.getText().toString().trim();
                        check_spb = cbSpb.isChecked() ? "1" : "0";

                        parent_name2 = etParentName2.getText().toString().trim();
                        stu_rel2 = (String) spStuRel2.getSelectedItem();
                        contact_phone2 = etPhone2.getText().toString().trim();
                        verify_code2 = etVerifyCode2.getText().toString().trim();
                        check_spb2 = cbSpb2.isChecked() ? "1" : "0";

                        if (!CommonUtil.isMobilePhone(contact_phone)) {
                            etPhone.requestFocus();
                            T("请输入正确的手机号码");
                        } else if (verify_code.length() != 0 && verify_code.length() != 6) {
                            etVerifyCode.requestFocus();
                            T("请输入6位验证码或不填");
                        } else if (!CommonUtil.isMobilePhone(contact_phone2)) {
                            etPhone2.requestFocus();
                            T("请输入正确的手机号码");
                        } else if (verify_code2.length() != 0 && verify_code2.length() != 6) {
                            etVerifyCode2.requestFocus();
                            T("请输入6位验证码或不填");
                        } else {
                            // Values are joined in slot order. Relations "A" and "B" give "A,B",
                            // two blank codes give invite_code ",", and checking only the first
                            // box gives syn_spb "1,0".
                            fam_phone = contact_phone + "," + contact_phone2;
                            fam_name = parent_name + "," + parent_name2;
                            fam_relation = stu_rel + "," + stu_rel2;
                            invite_code = verify_code + "," + verify_code2;
                            syn_spb = check_spb + "," + check_spb2;
                            postData();
                        }
                        break;
                    case 3:    //3个联系人
                        // Same flow as two contacts, extended to slot 3, with checks running
                        // through all six phone and code fields in slot order.
                        parent_name = etParentName.getText().toString().trim();
                        stu_rel = (String) spStuRel.getSelectedItem();
                        contact_phone = etPhone.getText().toString().trim();
                        verify_code = etVerifyCode.getText().toString().trim();
                        check_spb = cbSpb.isChecked() ? "1" : "0";

                        parent_name2 = etParentName2.getText().toString().trim();
                        stu_rel2 = (String) spStuRel2.getSelectedItem();
                        contact_phone2 = etPhone2.getText().toString().trim();
                        verify_code2 = etVerifyCode2.getText().toString().trim();
                        check_spb2 = cbSpb2.isChecked() ? "1" : "0";

                        parent_name3 = etParentName3.getText().toString().trim();
                        stu_rel3 = (String) spStuRel3.getSelectedItem();
                        contact_phone3 = etPhone3.getText().toString().trim();
                        verify_code3 = etVerifyCode3.getText().toString().trim();
                        check_spb3 = cbSpb3.isChecked() ? "1" : "0";

                        if (!CommonUtil.isMobilePhone(contact_phone)) {
                            etPhone.requestFocus();
                            T("请输入正确的手机号码");
                        } else if (verify_code.length() != 0 && verify_code.length() != 6) {
                            etVerifyCode.requestFocus();
                            T("请输入6位验证码或不填");
                        } else if (!CommonUtil.isMobilePhone(contact_phone2)) {
                            etPhone2.requestFocus();
                            T("请输入正确的手机号码");
                        } else if (verify_code2.length() != 0 && verify_code2.length() != 6) {
                            etVerifyCode2.requestFocus();
                            T("请输入6位验证码或不填");
                        } else if (!CommonUtil.isMobilePhone(contact_phone3)) {
                            etPhone3.requestFocus();
                            T("请输入正确的手机号码");
                        } else if (verify_code3.length() != 0 && verify_code3.length() != 6) {
                            etVerifyCode3.requestFocus();
                            T("请输入6位验证码或不填");
                        } else {
                            // Three slots give three comma-separated entries each; for example,
                            // only boxes 2 and 3 checked gives syn_spb "0,1,1".
                            fam_phone = contact_phone + "," + contact_phone2 + "," + contact_phone3;
                            fam_name = parent_name + "," + parent_name2 + "," + parent_name3;
                            fam_relation = stu_rel + "," + stu_rel2 + "," + stu_rel3;
                            invite_code = verify_code + "," + verify_code2 + "," + verify_code3;
                            syn_spb = check_spb + "," + check_spb2 + "," + check_spb3;
                            postData();
                        }
                        break;
                }
            }
        });
    }

    @NonNull
    private LinkedHashMap<String, String> getStringLinkedHashMap() {
        String str_fam_phone, str_fam_name, str_fam_relation, str_invite_code;
        str_fam_phone = contact_phone + "," + contact_phone2 + "," + contact_phone3;
        str_fam_name = parent_name + "," + parent_name2 + "," + parent_name3;
        str_fam_relation = stu_rel + "," + stu_rel2 + "," + stu_rel3;
        str_invite_code = verify_code + "," + verify_code2 + "," + verify_code3;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("scl_id", scl_id);
        params.put("gra_id", gra_id);
        params.put("cls_id", cls_id);
        params.put("stu_name", stu_name);
        params.put("stu_sex", stu_sex);
        params.put("stay_flag", stu_stay_status);
        params.put("fam_phone", str_fam_phone);
        params.put("fam_name", str_fam_name);
        params.put("fam_relation", str_fam_relation);
        params.put("invite_code", str_invite_code);
        return params;
    }

    private void initSpinner() {
        // 性别
        final ArrayAdapter<String> aa = new ArrayAdapter<>(this, R.layout.spinner_add_stu_item, s_sex);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStuSex.setAdapter(aa);

        // 走读状态
        ArrayAdapter<String> aa2 = new ArrayAdapter<>(this, R.layout.spinner_add_stu_item, s_status);
        aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStuStatus.setAdapter(aa2);

        //  学生关系
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(this, R.array.family_relation, R.layout.spinner_add_stu_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStuRel.setAdapter(arrayAdapter);
        spStuRel2.setAdapter(arrayAdapter);
        spStuRel3.setAdapter(arrayAdapter);
        // The slots start on different relations, at positions 0, 1 and 10. Position 10 assumes
        // family_relation holds at least 11 items.
        spStuRel.setSelection(0);
        spStuRel2.setSelection(1);
        spStuRel3.setSelection(10);
        spStuRel.setOnItemSelectedListener(new MyOnItemSelectedListener(spStuRel));
        spStuRel2.setOnItemSelectedListener(new MyOnItemSelectedListener(spStuRel2));
        spStuRel3.setOnItemSelectedListener(new MyOnItemSelectedListener(spStuRel3));
    }

    /**
     * Holds the spinner it was built for and stores each selected position on it as an Integer
     * tag.
     */
    static class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        Spinner spinner;

        MyOnItemSelectedListener(Spinner spinner) {
            this.spinner = spinner;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // 将选中位置记录在下拉框的tag上
            spinner.setTag(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_avatar:
                PhotoPickerUtil.chooseSinglePhoto(this);
                break;
            case R.id.tv_add_people:
                // Each add reveals the next contact block and moves the visible delete button to
                // that block, so only the newest block can be deleted and blocks come off in
                // reverse order. At 3 it only shows the limit toast.
                switch (clickCount) {
                    case 0:
                        view1.setVisibility(View.VISIBLE);
                        llContact1.setVisibility(View.VISIBLE);
                        tvDelete1.setVisibility(View.VISIBLE);
                        clickCount += 1;
                        break;
                    case 1:
                        view2.setVisibility(View.VISIBLE);
                        llContact2.setVisibility(View.VISIBLE);
                        tvDelete1.setVisibility(View.GONE);
                        tvDelete2.setVisibility(View.VISIBLE);
                        clickCount += 1;
                        break;
                    case 2:
                        view3.setVisibility(View.VISIBLE);
                        llContact3.setVisibility(View.VISIBLE);
                        tvDelete1.setVisibility(View.GONE);
                        tvDelete2.setVisibility(View.GONE);
                        tvDelete3.setVisibility(View.VISIBLE);
                        clickCount += 1;
                        break;
                    default:
                        T("最多添加3个联系人");
                        break;
                }
                break;
            case R.id.tv_delete1:
                // Hiding a block leaves its inputs' text in place, so that text reappears if the
                // block is added again.
                view1.setVisibility(View.GONE);
                llContact1.setVisibility(View.GONE);
                clickCount -= 1;
                break;
            case R.id.tv_delete2:
                view2.setVisibility(View.GONE);
                llContact2.setVisibility(View.GONE);
                // Deleting block 2 or 3 re-shows the previous block's delete button so that block
                // becomes removable next.
                tvDelete1.setVisibility(View.VISIBLE);
                clickCount -= 1;
                break;
            case R.id.tv_delete3:
                view3.setVisibility(View.GONE);
                llContact3.setVisibility(View.GONE);
                tvDelete2.setVisibility(View.VISIBLE);
                clickCount -= 1;
                break;
        }
    }

    private void postData() {
        // Stops with one toast if any base field is null. The fam_* fields need no check here
        // because they start as empty strings and are only set from trimmed text or joined
        // strings.
        if (hasNullArgument(scl_id, gra_id, cls_id, stu_name, stu_sex, stu_stay_status)) {
            return;
        }
        // Sends the values prepared by the save handler, including syn_spb, in insertion order.
        LinkedHashMap<String, String> offlineMap = new LinkedHashMap<>();
        offlineMap.put("scl_id", scl_id);
        offlineMap.put("gra_id", gra_id);
        offlineMap.put("cls_id", cls_id);
        offlineMap.put("stu_name", stu_name);
        offlineMap.put("stu_sex", stu_sex);
        offlineMap.put("stay_flag", stu_stay_status);
        offlineMap.put("fam_phone", fam_phone);
        offlineMap.put("fam_name", fam_name);
        offlineMap.put("fam_relation", fam_relation);
        offlineMap.put("invite_code", invite_code);
        offlineMap.put("syn_spb", syn_spb);
        // Loading is shown both here and in onBefore; every callback path then hides it.
        showLoading();
        HttpUtil.getInstance().getRemoteData("MyClass/stu_save", offlineMap, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String errorLog) {
                hideLoading();
                // Code 401 passes the message to ReLogin; any other failure shows it as a toast.
                if (code == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                }
            }

            @Override
            public void onSuccess(String msg, String result) {
                hideLoading();
                try {
                    T(msg);
                    // Returns result code 300 to the launching screen before finishing; an
                    // exception in this block is only printed.
                    setResult(300);
                    finish();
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
     * Per clickCount, checks the base fields plus each read contact's relation, phone and code for
     * null. It then builds the map from getStringLinkedHashMap and adds numbered fam_relationN,
     * fam_phoneN and sn_codeN keys for each contact; with zero contacts it only checks.
     */
    private void saveAndInvite() {
        LinkedHashMap<String, String> params;
        switch (clickCount) {
            case 0:
                if (hasNullArgument(scl_id, gra_id, cls_id, stu_name, stu_sex, stu_stay_status)) {
                    return;
                }
                break;
            case 1:
                if (hasNullArgument(scl_id, gra_id, cls_id, stu_name, stu_sex, stu_stay_status, stu_rel, contact_phone, verify_code)) {
                    return;
                }
                params = getStringLinkedHashMap();
                params.put("fam_relation1", stu_rel);
                params.put("fam_phone1", contact_phone);
                params.put("sn_code1", verify_code);
                break;
            case 2:
                if (hasNullArgument(scl_id, gra_id, cls_id, stu_name, stu_sex, stu_stay_status, stu_rel, contact_phone, verify_code, stu_rel2, contact_phone2, verify_code2)) {
                    return;
                }
                params = getStringLinkedHashMap();
                params.put("fam_relation1", stu_rel);
                params.put("fam_phone1", contact_phone);
                params.put("sn_code1", verify_code);
                params.put("fam_relation2", stu_rel2);
                params.put("fam_phone2", contact_phone2);
                params.put("sn_code2", verify_code2);
                break;
            case 3:
                if (hasNullArgument(scl_id, gra_id, cls_id, stu_name, stu_sex, stu_stay_status, stu_rel, contact_phone, verify_code, stu_rel2, contact_phone2, verify_code2, stu_rel3, contact_phone3, verify_code3)) {
                    return;
                }
                params = getStringLinkedHashMap();
                params.put("fam_relation1", stu_rel);
                params.put("fam_phone1", contact_phone);
                params.put("sn_code1", verify_code);
                params.put("fam_relation2", stu_rel2);
                params.put("fam_phone2", contact_phone2);
                params.put("sn_code2", verify_code2);
                params.put("fam_relation3", stu_rel3);
                params.put("fam_phone3", contact_phone3);
                params.put("sn_code3", verify_code3);
                break;
        }
    }

    // 判断一系列字符串中是否有空值
    protected boolean hasNullArgument(String... strings) {
        for (String s : strings) {
            if (s == null) {
                T("关键参数不能为空");
                return true;
            }
        }
        return false;
    }
}
