/*
 * Lets a teacher add a phone book entry, made of a relation name and a number, for a student.
 * beforeInitHead reads stu_id and cls_id from the intent, and initView hides the head section and
 * wires the save button. onClick checks the phone and then the relation before postData sends
 * spb_name and spb_phone to MyClass/spb_save. On success the screen posts EventMessage(2), sets
 * result 200 and finishes; a 401 failure calls ReLogin, and other failures show the server
 * message.
 */
package com.pingan.project.pajx.teacher.myclass.addstu;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.CommonUtil;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.EventMessage;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class AddPhoneActivity extends BaseAct implements View.OnClickListener {
    private String stu_id;
    private String cls_id;
    private EditText etRelation;
    private EditText etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setHeadTitle("新增电话簿");
        LinearLayout ll_head = (LinearLayout) findViewById(R.id.ll_head);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etRelation = (EditText) findViewById(R.id.et_relation);
        Button btnSave = (Button) findViewById(R.id.btn_save);
        ll_head.setVisibility(View.GONE);
        btnSave.setOnClickListener(this);
    }

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        stu_id = getIntent().getStringExtra("stu_id");
        cls_id = getIntent().getStringExtra("cls_id");
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_add_phone);
    }


    @Override
    public void onClick(View v) {
        String fam_relation = etRelation.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Logs the trimmed relation at error level under the tag "rcw" on every save click.
        Log.e("rcw", "fam_relation=" + fam_relation);
        // The phone is checked first, so when both fields are invalid only the phone message
        // appears.
        if (!CommonUtil.isMobilePhone(phone)) {
            T("请输入正确的手机号码");
            return;
        }
        // The relation goes through checkIsChinese even when it is empty, unlike the optional
        // parent name on the contact screen.
        if (!CommonUtil.checkIsChinese(fam_relation)) {
            T("输入的关系不符合规范");
            return;
        }
        // Only stu_id and phone are null-checked; phone comes from toString, so only a missing
        // stu_id extra stops the save here.
        if (hasNullArg(stu_id, phone)) {
            return;
        }
        //访问接口,提交表格
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cls_id", cls_id);
        params.put("stu_id", stu_id);
        params.put("spb_name", fam_relation);
        params.put("spb_phone", phone);

        postData(params);
    }

    /**
     * 到网络访问数据
     */
    private void postData(LinkedHashMap<String, String> params) {
        // Loading is shown here and again in onBefore; the success, failure and onUnify callbacks
        // each hide it.
        showLoading();
        HttpUtil.getInstance().getRemoteData("MyClass/spb_save", params, new NetCallBack() {

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String resultJson) {
                hideLoading();
                try {
                    T(msg);
                    // Code 2 distinguishes this phone book save from the contact screen's code 1
                    // for EventBus subscribers.
                    EventBus.getDefault().post(new EventMessage(2));
                    setResult(200);
                    finish();
                } catch (Exception e) {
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
}
