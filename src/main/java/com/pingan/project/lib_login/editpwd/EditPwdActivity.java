/*
 * Lets the user reset a password with a phone number and a verification code; LoginAct's
 * toForgetPwd opens this screen by its route. The send-code button checks for an 11-digit number,
 * starts a 60-second countdown and asks the presenter to check the phone, which then requests the
 * code. The next button checks phone, code and password, then encrypts the password with a fresh
 * AES key that is itself RSA-encrypted. If no public key is cached, it fetches and caches one
 * first. The presenter posts the request and calls saveSuccess when it succeeds.
 */
package com.pingan.project.lib_login.editpwd;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_comm.base.BaseApp;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.AESUtil;
import com.pingan.project.lib_comm.utils.MD5Util;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.utils.RSAUtil;
import com.pingan.project.lib_login.LoginUtil;
import com.pingan.project.lib_login.R;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/login/ForgetPwdActivity")
public class EditPwdActivity extends BaseMvpAct<EditPwdPresenter, IEditPwdView> implements IEditPwdView {
    private TextView mBtnSendCode;
    private EditText mEtPwdPhone, mEtPwdCode, mEtPwdNew;
    /**
     * Countdown for the send-code button; it is replaced on each send and cancelled in onDestroy.
     */
    private TimeCount time;

    private String type = "";
    /**
     * These keep the last submitted values so the callback in loadRSAKey can encrypt them once the
     * key arrives.
     */
    private String phone, code, pwd;
    private String aes_key, iv_parameter, enaeskey, rsa_key;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_edit_pwd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(getIntent().getStringExtra("TITLE"));
        type = getIntent().getStringExtra("TYPE");
        findViewById(R.id.tv_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.callPhone(EditPwdActivity.this);
            }
        });
        mEtPwdPhone = findViewById(R.id.et_pwd_phone);
        mBtnSendCode = findViewById(R.id.btn_send_code);
        mEtPwdCode = findViewById(R.id.et_pwd_code);
        mEtPwdNew = findViewById(R.id.et_pwd_new);
        Button dialog_one = findViewById(R.id.btn_next);
        // Masks the new password as it is typed.
        mEtPwdNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // TYPE "1" fills in the stored phone and locks the field; any other value, or none, leaves
        // it editable.
        if ("1".equals(type)) {
            String phone = PreferencesUtils.getString(mContext, "PREFERENCES_PHONE");
            mEtPwdPhone.setText(phone);
            mEtPwdPhone.setTextColor(getResources().getColor(R.color.grey9));
            mEtPwdPhone.setEnabled(false);
        }
        mBtnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mEtPwdPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    T("手机号不能为空");
                    return;
                }
                // Only exactly 11 digits pass; a 10-digit entry or one containing a dash shows the
                // format message.
                if (TextUtils.isDigitsOnly(phone) && phone.length() == 11) {
                    // The old timer is cancelled so two countdowns cannot both update the button.
                    if (time != null) {
                        time.cancel();
                    }
                    // The countdown starts before the phone check returns, so it runs even if that
                    // check fails.
                    time = new TimeCount(60 * 1000, 1000);
                    time.start();
                    mPresenter.checkPhone(phone);
                } else {
                    T("手机格式不正确");
                }
            }
        });
        dialog_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = mEtPwdPhone.getText().toString().trim();
                code = mEtPwdCode.getText().toString().trim();
                pwd = mEtPwdNew.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    T("手机号不能为空");
                    return;
                }
                if (TextUtils.isDigitsOnly(phone) && phone.length() == 11) {
                    if (TextUtils.isEmpty(code)) {
                        T("请输入验证码");
                        return;
                    }
                    if (TextUtils.isEmpty(pwd)) {
                        T("密码不能为空");
                        return;
                    } else {
                        // Length is counted after trimming, so leading or trailing spaces do not
                        // count toward the six.
                        if (pwd.length() < 6) {
                            T("密码不应少于6位");
                            return;
                        }
                    }
                    try {
                        // A cached key avoids the network. Otherwise loadRSAKey fetches the key
                        // and encrypts from its callback, using the phone, code and pwd fields.
                        rsa_key = PreferencesUtils.getString(BaseApp.getContext(), "RSA_KEY");
                        if (!TextUtils.isEmpty(rsa_key)) {
                            encrypt(phone, code, pwd, rsa_key);
                        } else {
                            loadRSAKey();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        T("密码修改失败，请重试");
                    }


                } else {
                    T("手机格式不正确");
                }
            }
        });
    }

    /**
     * Fetches the RSA public key with an empty parameter map, caches it under RSA_KEY, then
     * submits the pending change; on failure it only shows the server message.
     */
    private void loadRSAKey() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        HttpUtil.getInstance().getRemoteData("Com/get_rsa_pubkey", map, new NetCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onFailure(int code, String allMsg, String msg) {
                T(allMsg);
            }

            @Override
            public void onSuccess(String allMsg, String data) {
                try {
                    JSONObject resObj = new JSONObject(data);
                    String rsa_key = resObj.getString("rsa_pubkey");
                    // Keeps the text after the first 26 characters, up to the END PUBLIC KEY
                    // marker, then strips whitespace so only the key body is cached and passed to
                    // RSAUtil.loadPublicKeyByStr. A JSON error is only printed, and nothing is
                    // submitted.
                    rsa_key = rsa_key.substring(26, rsa_key.indexOf("-----END PUBLIC KEY-----"));
                    rsa_key = rsa_key.replaceAll("\n", "").replaceAll("\r", "").replaceAll("\t", "").replaceAll(" ", "");
                    PreferencesUtils.putString(BaseApp.getContext(), "RSA_KEY", rsa_key);
                    try {
                        EditPwdActivity.this.encrypt(phone, code, pwd, rsa_key);
                    } catch (Exception e) {
                        e.printStackTrace();
                        T("密码修改失败，请重试");
                    }
                    Log.e("RCW", "rsa_key=" + rsa_key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUnify() {

            }
        });
    }

    /**
     * Each call makes a new AES key and takes the IV as the first 16 characters of the key's MD5
     * string. The password is AES-encrypted with that key and IV, and the AES key bytes are
     * RSA-encrypted with the public key. Only the encrypted password and the encrypted key go to
     * the presenter.
     */
    private void encrypt(String phone, String authCode, String password, String rsa_key) throws Exception {
        aes_key = AESUtil.generateKey();
        String M = MD5Util.MD5(aes_key);
        if (M != null) {
            iv_parameter = M.substring(0, 16);
        }
        String newAESKey = AESUtil.Encrypt(password, aes_key, iv_parameter);
        enaeskey = RSAUtil.encryptByPublicKey(RSAUtil.loadPublicKeyByStr(rsa_key), aes_key.getBytes());
        mPresenter.saveNewPassword(phone, authCode, newAESKey, enaeskey);
    }

    @Override
    protected EditPwdPresenter initPresenter() {
        return new EditPwdPresenter();
    }

    @Override
    public void saveSuccess() {
        // Calls startToLogin after the presenter reports that the save succeeded.
        startToLogin();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not touch the button after the activity is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /*定义一个倒计时的内部类*/
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mBtnSendCode.setText("重新发送");
            mBtnSendCode.setClickable(true);//计时完毕，按钮可用
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mBtnSendCode.setClickable(false);//防止重复点击
            // Shows whole seconds by integer division; for example, 45,300 ms left shows 45.
            mBtnSendCode.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        }
    }

}
