/*
 * Logs in with a phone number and an SMS code. One button asks the presenter to send a code and
 * starts a 60-second countdown on that button; the other encrypts the typed code before handing it
 * to the presenter. The code is encrypted with a freshly generated AES key, and that AES key is
 * encrypted with an RSA public key kept in preferences under "RSA_KEY". When no key is stored,
 * loadRSAKey fetches one, stores it and then calls encrypt, so the login click and the network
 * callback share the phone and code fields. Results come back through the ILogin callbacks, which
 * show messages, save the phone or open the role list.
 */
package com.pingan.project.lib_login.verify;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.lib_comm.base.BaseApp;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.AESUtil;
import com.pingan.project.lib_comm.utils.MD5Util;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.utils.RSAUtil;
import com.pingan.project.lib_login.LoginUtil;
import com.pingan.project.lib_login.R;
import com.pingan.project.lib_login.login.ILogin;
import com.pingan.project.lib_login.login.LoginPresenter;

import java.security.PublicKey;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/login/LoginMessageActivity")
public class LoginMessageActivity extends BaseMvpAct<LoginPresenter, ILogin> implements ILogin {

    private EditText mEtPhone;
    private TextView mBtnSendCode;
    private EditText mEtCode;

    /**
     * The current countdown, kept so that a new send or onDestroy can cancel it.
     */
    private TimeCount time;
    /**
     * Pre-filled from the "phone" extra and then overwritten by each login click; the loadRSAKey
     * callback reads it together with code, so both must be set before the key fetch starts.
     */
    private String phone;
    private String code;

    /**
     * The IV for the AES step, taken as the first 16 characters of the MD5 of the AES key; it
     * keeps its previous value when MD5 returns null.
     */
    private String iv_parameter;
    private String rsa_key;

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_login_message);
    }

    @Override
    protected void initView() {
        setHeadTitle("短信登录");
        mEtPhone = findViewById(R.id.et_phone);
        mBtnSendCode = findViewById(R.id.btn_send_code);
        mEtCode = findViewById(R.id.et_code);
        TextView tvLoginPwd = findViewById(R.id.tv_login_pwd);
        Button btnLogin = findViewById(R.id.btn_login);

        mEtPhone.setText(phone);

        findViewById(R.id.tv_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.callPhone(mContext);
            }
        });
        //发送验证码
        mBtnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local shadows the field, so sending a code does not change the phone a
                // pending login uses.
                String phone = mEtPhone.getText().toString().trim();
                // Only an entry that is 11 characters long and all digits passes; isDigitsOnly is
                // true for an empty string, but the length check rejects it.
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

        //登入
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These go into fields rather than locals because the asynchronous key fetch reads
                // them after this handler has returned.
                phone = mEtPhone.getText().toString().trim();
                code = mEtCode.getText().toString().trim();
                if (TextUtils.isDigitsOnly(phone) && phone.length() == 11) {
                    if (TextUtils.isEmpty(code)) {
                        T("请输入验证码");
                        return;
                    }

                    try {
                        //Step 1
                        rsa_key = PreferencesUtils.getString(BaseApp.getContext(), "RSA_KEY");
                        // A cached key skips the network round trip; without one, login continues
                        // inside the loadRSAKey callback instead of here.
                        if (!TextUtils.isEmpty(rsa_key)) {
                            encrypt(phone, code, rsa_key);
                        } else {
                            //Step 0
                            loadRSAKey();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        T("登录失败，请重试");
                    }
                } else {
                    T("请输入正确的手机号");
                }
            }
        });
        //密码登入
        tvLoginPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back by finishing this activity rather than by opening another screen.
                finish();
            }
        });
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    /**
     * 加密
     *
     * @throws Exception
     */
    private void encrypt(String phone, String code, String rsaKey) throws Exception {

        // A new AES key is made on every attempt, so each submission carries its own encrypted
        // key.
        String aeskey = AESUtil.generateKey();

        /*
         * iv取aes秘钥MD5值的前16位
         */
        String md5_aes_key = MD5Util.MD5(aeskey);
        if (md5_aes_key != null) {
            iv_parameter = md5_aes_key.substring(0, 16);
        }

        // AES加密
        String encryptPwd = AESUtil.Encrypt(code, aeskey, iv_parameter);
        Log.e("rcw", "encryptCode=" + encryptPwd);

        /*
         * aes秘钥使用公钥加密
         */
        PublicKey rsa_pubkey = RSAUtil
                .loadPublicKeyByStr(rsaKey);
        String enAesKey = RSAUtil.encryptByPublicKey(rsa_pubkey,
                aeskey.getBytes());
        Log.e("rcw", "enAesKey=" + enAesKey);
        /*
         * 上面的两个参数最后作登入的参数提交
         */
        // Step 3
        mPresenter.loginMessage(phone, encryptPwd, enAesKey);
    }

    /**
     * 获取公钥
     */
    private void loadRSAKey() {
        // The request is sent with no parameters.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        HttpUtil.getInstance().getRemoteData("Com/get_rsa_pubkey", params, new NetCallBack() {
            @Override
            public void onSuccess(String errCode, String data) {
                String rsa_pubkey = null;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String _rsa_pubkey = jsonObject.getString("rsa_pubkey");
                    // The returned value is PEM text. The first 26 characters are skipped and
                    // everything from the END marker on is dropped. Newlines, carriage returns,
                    // tabs and spaces are then removed, leaving the bare key body that is later
                    // given to loadPublicKeyByStr.
                    int _start = 26;
                    int _end = _rsa_pubkey.indexOf("-----END PUBLIC KEY-----");
                    rsa_pubkey = _rsa_pubkey.substring(_start, _end)
                            .replaceAll("\n", "").replaceAll("\r", "")
                            .replaceAll("\t", "").replaceAll(" ", "");
                    // The key is cached before encrypt runs, so later logins reuse it even if this
                    // attempt fails.
                    PreferencesUtils.putString(BaseApp.getContext(), "RSA_KEY", rsa_pubkey);
                } catch (JSONException e) {
                    e.printStackTrace();
                    T("登录失败，请重试");
                    // Returning here stops the flow without encrypting, since rsa_pubkey is still
                    // null.
                    return;
                }
                try {
                    //Step 2
                    encrypt(phone, code, rsa_pubkey);
                } catch (Exception e) {
                    e.printStackTrace();
                    T("登录失败，请重试");
                }
                // 获取到的公钥
                Log.e("RCW", "rsa_key=" + rsa_pubkey);
            }

            @Override
            public void onFailure(int httpCode, String msg, String json) {
                // Only the failure message is shown; onUnify and onBefore do nothing here.
                T(msg);
            }

            @Override
            public void onUnify() {
            }

            @Override
            public void onBefore() {
            }
        });
    }

    @Override
    public void savePhone(String phone) {
        // Stores the phone under PREFERENCES_PHONE, the same key LoginVerifyActivity writes.
        PreferencesUtils.putString(mContext, "PREFERENCES_PHONE", phone);
    }

    @Override
    public void toVerifyLogo(int resCode, String msg) {
        T(msg);
    }

    @Override
    public void toRoleList(UserBean userBean) {
        // Passes the logged-in user to the role list as a parcelable extra named "UserBean"; this
        // screen is not finished.
        ARouter.getInstance().build("/main/RoleListActivity")
                .withParcelable("UserBean", userBean)
                .navigation();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep updating the button of a destroyed screen.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 倒计时类
     */
    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Disables the button on every tick. Integer division drops the remainder, so 45300 ms
            // left shows 45.
            mBtnSendCode.setClickable(false);
            mBtnSendCode.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        }

        @Override
        public void onFinish() {
            // Re-enables the button once the whole interval has passed.
            mBtnSendCode.setText("重新发送");
            mBtnSendCode.setClickable(true);
        }
    }
}
