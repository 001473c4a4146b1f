/*
 * Second step of a login that needs SMS verification. The phone, encrypted password, encrypted AES
 * key and client id arrive as intent extras and are passed unchanged to the presenter, together
 * with the code the user types. The send button requests a code through the presenter and runs a
 * 60-second countdown, the same way the SMS login screen does. Presenter results come back through
 * the ILogin callbacks; toVerifyLogo saves the typed phone and, for code 902, opens the password
 * change screen.
 */
package com.pingan.project.lib_login.verify;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_login.LoginUtil;
import com.pingan.project.lib_login.R;
import com.pingan.project.lib_login.login.ILogin;
import com.pingan.project.lib_login.login.LoginPresenter;

@Route(path = "/login/LoginVerifyActivity")
public class LoginVerifyActivity extends BaseMvpAct<LoginPresenter, ILogin> implements ILogin {

    private String phone;
    /**
     * These encrypted values are received as they are; this screen never decrypts or re-encrypts
     * them.
     */
    private String encryptPwd;
    private String enaeskey;
    private String client_id;

    private EditText mEtPhone;
    private TextView mBtnSendCode;
    private EditText mEtCode;

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();

        // Used only to pre-fill the phone field. The login click reads the field, so an edited
        // number is what gets sent.
        phone = getIntent().getStringExtra("phone");
        encryptPwd = getIntent().getStringExtra("encryptPwd");
        enaeskey = getIntent().getStringExtra("enaeskey");
        client_id = getIntent().getStringExtra("client_id");
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_login_verify);
    }

    @Override
    protected void initView() {
        setHeadTitle("登录验证");
        findViewById(R.id.tv_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.callPhone(mContext);
            }
        });
        mEtPhone = findViewById(R.id.et_phone);
        mBtnSendCode = findViewById(R.id.btn_send_code);
        mEtCode = findViewById(R.id.et_code);
        Button btnLogin = findViewById(R.id.btn_login);

        //给手机号码输入框赋值
        mEtPhone.setText(phone);

        mBtnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local shadows the field, which keeps the value from the intent.
                String phone = mEtPhone.getText().toString().trim();
                // An empty entry passes isDigitsOnly but fails the 11-character check.
                if (TextUtils.isDigitsOnly(phone) && phone.length() == 11) {
                    //开始计时
                    if (time != null) {
                        time.cancel();
                    }
                    time = new TimeCount(60000, 1000);
                    time.start();
                    //请求短信验证码
                    mPresenter.sendCode(phone);
                } else {
                    T("请输入正确的手机号");
                }
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = mEtPhone.getText().toString().trim();
                String code = mEtCode.getText().toString().trim();
                if (TextUtils.isDigitsOnly(phone) && phone.length() == 11) {
                    if (TextUtils.isEmpty(code)) {
                        T("请输入验证码");
                        return;
                    }
                    // The typed code is the only new value; the other credentials are the ones
                    // received at launch.
                    mPresenter.login(phone, encryptPwd, enaeskey, client_id, code);
                } else {
                    T("请输入正确的手机号");
                }
            }
        });
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void savePhone(String phone) {
        PreferencesUtils.putString(mContext, "PREFERENCES_PHONE", phone);
    }

    @Override
    public void toVerifyLogo(int resCode, String msg) {
        // Shows the message and stores the phone for every result code, not only for 902.
        T(msg);
        //保存当前的登录手机号
        PreferencesUtils.putString(mContext, "PREFERENCES_PHONE", mEtPhone.getText().toString().trim());
        //902 时跳转修改密码
        if (resCode == 902) {
            ARouter.getInstance().build("/login/ForgetPwdActivity")
                    .withString("TYPE", "1")
                    .withString("TITLE", "修改密码")
                    .navigation();
        }
    }

    @Override
    public void toRoleList(UserBean userBean) {
        ARouter.getInstance().build("/main/RoleListActivity")
                .withParcelable("UserBean", userBean)
                .navigation();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity is torn down.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Disables the button on each tick and shows the whole seconds left; for example,
            // 12800 ms shows 12.
            mBtnSendCode.setClickable(false);
            mBtnSendCode.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        }

        @Override
        public void onFinish() {
            // Restores the button after the countdown ends.
            mBtnSendCode.setText("重新发送");
            mBtnSendCode.setClickable(true);
        }
    }

    /**
     * Declared after the inner class but used by the send handler and onDestroy; it stays null
     * until the first send.
     */
    private TimeCount time;
}
