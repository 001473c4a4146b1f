/*
 * Password login screen that checks the phone and password, encrypts the password and hands the
 * results to LoginPresenter. The password is AES-encrypted with a fresh key, using the first 16
 * characters of that key's MD5 string as the IV, and the AES key is wrapped with the server's RSA
 * public key. The RSA key is cached in preferences under RSA_KEY; when it is missing, loadRSAKey
 * fetches it, stores it and then continues into encrypt. The presenter reports back through
 * ILogin, and navigation goes either to the host activity, which must implement OnLoginListener or
 * onAttach throws, or to ARouter routes.
 */
package com.pingan.project.lib_login.login;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.igexin.sdk.PushManager;
import com.pingan.project.lib_comm.SimpleTextWatcher;
import com.pingan.project.lib_comm.base.BaseApp;
import com.pingan.project.lib_comm.base.BaseMvpFragment;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.AESUtil;
import com.pingan.project.lib_comm.utils.MD5Util;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.utils.RSAUtil;
import com.pingan.project.lib_login.LoginUtil;
import com.pingan.project.lib_login.OnLoginToRoleListener;
import com.pingan.project.lib_login.R;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseMvpFragment<LoginPresenter, ILogin> implements ILogin {

    /**
     * Host activity cast in onAttach; later uses still check it for null.
     */
    private OnLoginListener mListener;
    /**
     * Holds the key body read from preferences on the most recent login click.
     */
    private String rsa_key;
    private TextView mBtnReg, mTvLoginForgetPwd, mTvLoginMessage;
    private EditText mEtPwd, mEtPhone;
    private LinearLayout mLlLoginPhone, mLlLoginPwd;
    private Button mBtnLogin;
    private ImageView mIvLoginClear, mIvLoginHidePwd;
    /**
     * Last login attempt: the click fills phone and pwd, and encrypt fills the rest; toVerifyLogo
     * and onClickLoginMessage read them later, and client_id stays null until encrypt has run
     * once.
     */
    private String phone, pwd,encryptPwd, client_id,  aes_key , enaeskey , iv_parameter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView(View view) {
        setHeadTitle("登录");
        mBtnReg = setToolBarViewStubText("注册");
        view.findViewById(R.id.tv_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.callPhone(mContext);
            }
        });
        mLlLoginPhone = view.findViewById(R.id.ll_login_phone);
        mLlLoginPwd = view.findViewById(R.id.ll_login_pwd);
        // Prefill with the number stored by savePhone or toVerifyLogo; this local shadows the
        // phone field, which is only set on a login click.
        String phone = PreferencesUtils.getString(mContext, "PREFERENCES_PHONE");
        mEtPhone = view.findViewById(R.id.et_phone);
        mEtPhone.setText(phone);
        mEtPwd = view.findViewById(R.id.et_pwd);
        // Starts masked, matching pwdVisible = false; onClickShowPwd switches between this and the
        // visible type.
        mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mBtnLogin = view.findViewById(R.id.btn_login);
        mTvLoginForgetPwd = view.findViewById(R.id.tv_login_forget_pwd);
        mIvLoginClear = view.findViewById(R.id.iv_login_clear);
        mIvLoginHidePwd = view.findViewById(R.id.iv_login_hide_pwd);
        mTvLoginMessage = view.findViewById(R.id.tv_login_message);
        mBtnLogin.setOnClickListener(onClickLogin);
        mBtnReg.setOnClickListener(onClickReg);
        mTvLoginForgetPwd.setOnClickListener(onClickForgetPwd);
        mEtPhone.addTextChangedListener(textWatcherPhone);
        mIvLoginClear.setOnClickListener(onClickClear);
        mIvLoginHidePwd.setOnClickListener(onClickShowPwd);
        mTvLoginMessage.setOnClickListener(onClickLoginMessage);
        // Each input row gets a blue border while its field has focus and a grey one otherwise;
        // the password row below does the same.
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLlLoginPhone.setBackgroundResource(R.drawable.bg_shape_rect_blue_stroke);
                } else {
                    mLlLoginPhone.setBackgroundResource(R.drawable.bg_shape_rect_grey_stroke);
                }
            }
        });
        mEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLlLoginPwd.setBackgroundResource(R.drawable.bg_shape_rect_blue_stroke);
                } else {
                    mLlLoginPwd.setBackgroundResource(R.drawable.bg_shape_rect_grey_stroke);
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement OnLoginListener; any other context fails fast here instead of on
        // the first navigation.
        if (context instanceof OnLoginListener) {
            mListener = (OnLoginListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnLoginListener");
        }
    }

    private View.OnClickListener onClickLogin = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Kept in fields, not locals, because loadRSAKey's success callback calls encrypt with
            // them after the network round trip.
            phone = mEtPhone.getText().toString().trim();
            pwd = mEtPwd.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
                T("手机号或密码不能为空");
                return;
            }
            // Requires exactly 11 digits: "1380013800" (10 digits) fails on length, and
            // "1380013800a" fails the digits check.
            if (!TextUtils.isDigitsOnly(phone) || phone.length() != 11) {
                T("手机号格式不正确");
                return;
            }

            try {
                // A cached key encrypts and logs in at once; without one, the login continues
                // inside loadRSAKey's success callback, after one extra request.
                rsa_key = PreferencesUtils.getString(BaseApp.getContext(), "RSA_KEY");
                if (!TextUtils.isEmpty(rsa_key)) {
                    encrypt(phone,pwd,rsa_key);
                } else {
                    loadRSAKey();
                }
            }catch (Exception e){
                e.printStackTrace();
                T("登录失败，请重试");
            }
        }
    };

    private void encrypt(String phone, String pwd, String key) throws Exception{
        // Push SDK client id, sent with the login and forwarded to the verify and SMS-login
        // screens.
        client_id = PushManager.getInstance().getClientid(mContext);
        Log.e("rcw", "login_client_id=" + client_id);
        /*获取AES随机密钥*/
        aes_key = AESUtil.generateKey();
        /*对AES密钥进行md5加密*/
        String md5_aes_key = MD5Util.MD5(aes_key);
        /*截取md5加密后的aes密钥前16位生成偏移量*/
        if (md5_aes_key != null) {
            // Only the first 16 characters of the MD5 string become the IV, so a 32-character
            // digest contributes its first half; if MD5 returns null, iv_parameter keeps whatever
            // the previous attempt left.
            iv_parameter = md5_aes_key.substring(0, 16);
        }
        /*使用aes密钥和偏移量对密码进行加密*/
        encryptPwd = AESUtil.Encrypt(pwd, aes_key, iv_parameter);
        /*将rsa公钥解码,用rsa对aes密钥进行加密*/
        enaeskey = RSAUtil.encryptByPublicKey(RSAUtil.loadPublicKeyByStr(key), aes_key.getBytes());
        Log.e("rcw", "enaeskey=" + enaeskey);
        // auth_code is sent empty on this password path; the server's answer comes back through
        // toRoleList or toVerifyLogo.
        mPresenter.login(phone, encryptPwd, enaeskey, client_id, "");
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    private View.OnClickListener onClickReg = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Navigation belongs to the host activity; this fragment only signals the request.
            if (mListener != null) {
                mListener.toReg();
            }
        }
    };

    private View.OnClickListener onClickForgetPwd = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.toForgetPwd();
            }
        }
    };

    private SimpleTextWatcher textWatcherPhone = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon shows only while the phone field has text; INVISIBLE keeps its layout
            // space so the row does not shift.
            if (s.length() > 0) {
                mIvLoginClear.setVisibility(View.VISIBLE);
            } else {
                mIvLoginClear.setVisibility(View.INVISIBLE);
            }
        }
    };

    private View.OnClickListener onClickClear = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing the text fires textWatcherPhone, which hides the clear icon again.
            mEtPhone.setText("");
        }
    };

    /**
     * Whether the password is shown in plain text; it starts false to match the masked type set in
     * initView.
     */
    boolean pwdVisible = false;

    private View.OnClickListener onClickShowPwd = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pwdVisible) {
                pwdVisible = false;
                mIvLoginHidePwd.setImageResource(R.drawable.ic_login_hide);
                mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Move the cursor to the end of the text after changing the input type, in both
                // branches.
                mEtPwd.setSelection(mEtPwd.getText().toString().length());
            } else {
                pwdVisible = true;
                mIvLoginHidePwd.setImageResource(R.drawable.ic_login_show);
                mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mEtPwd.setSelection(mEtPwd.getText().toString().length());
            }
        }
    };

    private View.OnClickListener onClickLoginMessage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the saved phone, not the one currently typed, and client_id, which is null
            // until a password login attempt has run encrypt.
            ARouter.getInstance().build("/login/LoginMessageActivity")
                    .withString("phone", PreferencesUtils.getString(mContext, "PREFERENCES_PHONE"))
                    .withString("client_id", client_id)
                    .navigation();
        }
    };

    @Override
    public void savePhone(String mobile) {
        // Stored so initView can prefill this number next time.
        PreferencesUtils.putString(mContext, "PREFERENCES_PHONE", mobile);
    }

    @Override
    public void toRoleList(UserBean userBean) {
        // On success the user object goes to the host through OnLoginToRoleListener.
        if (mListener != null) {
            mListener.toRoleList(userBean);
        }
    }

    @Override
    public void toVerifyLogo(int code, String msg) {
        // The typed phone is saved even though login did not succeed. Code 901 opens the verify
        // screen with the phone, encrypted password, wrapped AES key and client id from this
        // attempt. Any other code opens the password page with TYPE "1"; the presenter only calls
        // this for 901 and 902.
        T(msg);
        PreferencesUtils.putString(mContext, "PREFERENCES_PHONE", phone);
        if (code == 901) {
            ARouter.getInstance().build("/login/LoginVerifyActivity")
                    .withString("phone", phone)
                    .withString("encryptPwd", encryptPwd)
                    .withString("enaeskey", enaeskey)
                    .withString("client_id", client_id)
                    .navigation();
        } else {
            ARouter.getInstance().build("/login/ForgetPwdActivity")
                    .withString("TYPE", "1")
                    .withString("TITLE", "修改密码")
                    .navigation();
        }
    }

    private void loadRSAKey() {
        // The key endpoint takes no parameters, so the map stays empty.
        LinkedHashMap<String, String> params = new LinkedHashMap();
        HttpUtil.getInstance().getRemoteData("Com/get_rsa_pubkey", params, new NetCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onFailure(int code, String message, String response) {
                // The login stops here: only the message is shown, nothing is cached, and the user
                // has to tap login again.
                T(message);
            }

            @Override
            public void onSuccess(String message, String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    String rsa_pubkey = obj.getString("rsa_pubkey");
                    // Skips the first 26 characters and cuts at the END PUBLIC KEY marker, then
                    // removes newlines, carriage returns, tabs and spaces, so only the bare key
                    // text is cached and passed to loadPublicKeyByStr.
                    int start = 26;
                    int end = rsa_pubkey.indexOf("-----END PUBLIC KEY-----");
                    String rsa_key = rsa_pubkey.substring(start, end)
                            .replaceAll("\n", "")
                            .replaceAll("\r", "")
                            .replaceAll("\t", "")
                            .replaceAll(" ", "");
                    // Caching lets later clicks skip this request; the encrypt call below resumes
                    // the login with the phone and pwd fields captured on the click.
                    PreferencesUtils.putString(BaseApp.getContext(), "RSA_KEY", rsa_key);
                    try {
                        encrypt(phone,pwd,rsa_key);
                    }catch (Exception e){
                        e.printStackTrace();
                        T("登录失败，请重试");
                    }
                    Log.e("RCW", "rsa_key=" + rsa_key);
                } catch (JSONException e) {
                    // A malformed response is only printed: nothing is cached and no message is
                    // shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onUnify() {
            }
        });
    }

    @Override
    public String setTag() {
        // Fixed tag string returned for this fragment.
        return "LoginFragment";
    }

    /**
     * Host activity contract: role-list navigation from OnLoginToRoleListener, plus registration
     * and forgot-password navigation.
     */
    public interface OnLoginListener extends OnLoginToRoleListener {
        void toReg();

        void toForgetPwd();
    }

}
