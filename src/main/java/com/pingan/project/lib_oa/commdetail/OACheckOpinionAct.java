/*
 * Collects an optional approval opinion and posts it as an approve or reject decision for one
 * task. initView reads taskType, taskId and the IsConfirm flag from the intent, sets the hint to
 * match and wires the button. Confirming submits at once, while rejecting first asks for
 * confirmation in a dialog. submit sends the form through HttpUtil to the URL that OAUtil picks
 * for the task type, and on success returns result code 200 and closes.
 */
package com.pingan.project.lib_oa.commdetail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;

import java.util.LinkedHashMap;

public class OACheckOpinionAct extends BaseAct {

    private EditText mEtOaCheckOpinion;
    private String taskType;
    private String taskId;
    /**
     * Returns null when no role bean is available, and submit then puts a null scl_id into the
     * form.
     */
    private String getSclId() {
        UserRoleBean userRoleBean = getUserRoleBean();
        if(userRoleBean==null) return null;
        return userRoleBean.getScl_id();
    }

    /**
     * Chooses between approve and reject for both the hint and the approval_status sent; it is
     * false when the intent has no IsConfirm extra.
     */
    boolean IsConfirm;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_oacheck_opinion);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setHeadTitle("审批意见");
    }

    protected void initView() {
        taskType = getIntent().getStringExtra("taskType");
        taskId = getIntent().getStringExtra("taskId");
        IsConfirm = getIntent().getBooleanExtra("IsConfirm", false);
        mEtOaCheckOpinion = (EditText) findViewById(R.id.et_oa_check_opinion);
        Button mBtnOaCheckOpinion = (Button) findViewById(R.id.btn_oa_check_opinion);
        if (IsConfirm) {
            mEtOaCheckOpinion.setHint("请输入同意理由(非必填)");
        }else {
            mEtOaCheckOpinion.setHint("请输入拒绝理由(非必填)");
        }
        mBtnOaCheckOpinion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the reject path goes through showTipDialog, so approving never shows a
                // dialog.
                if (IsConfirm) {
                    submit();
                }else {
                    showTipDialog();
                }
            }
        });
    }

    private void showTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("提交流程将全部结束，确定提交？");
        // The cancel listener does nothing, so tapping it only closes the dialog and nothing is
        // sent.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submit();
            }
        });
        builder.create().show();
    }

    private void submit() {
        // The trimmed text is sent even when empty, since the hint marks the reason as optional.
        String opinion = mEtOaCheckOpinion.getText().toString().trim();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", getSclId());
        // The key for the task id depends on taskType, so the same screen serves several task
        // kinds.
        map.put(OAUtil.getTaskIdParamName(taskType),taskId);
        map.put("approval_content", opinion);
        // Sends 3 when confirming and 4 otherwise.
        map.put("approval_status", String.valueOf(IsConfirm?3:4));
        HttpUtil.getInstance().getRemoteData(OAUtil.getApproveUrl(taskType), map, new NetCallBack() {
            @Override
            public void onBefore() {
                OACheckOpinionAct.this.showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                // A 401 code goes to ReLogin; every other failure is only shown as a message, and
                // the screen stays open for another try.
                if (code == 401) {
                    OACheckOpinionAct.this.ReLogin(msg);
                } else {
                    OACheckOpinionAct.this.T(msg);
                }
            }

            @Override
            public void onSuccess(String msg, String data) {
                // The caller sees result code 200 only when the server call succeeds.
                OACheckOpinionAct.this.setResult(200);
                OACheckOpinionAct.this.finish();
            }

            @Override
            public void onUnify() {
                OACheckOpinionAct.this.hideLoading();
            }
        });
    }
}
