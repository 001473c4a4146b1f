/*
 * Second registration screen: it takes the phone, code and type from arguments, collects a
 * nickname, a password and optionally an area, and submits registration through Reg2Presenter.
 * Before submitting, the password is AES-encrypted with a fresh key, and that key is RSA-encrypted
 * with a server public key cached in preferences. When no key is cached, loadRSAKey fetches and
 * caches one, then continues the same encryption. Navigation results come back through IRegView2
 * and are forwarded to the host activity's OnLoginToRoleListener.
 */
package com.pingan.project.lib_login.reg2;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.pingan.project.lib_login.bean.AreaChildBean;
import com.pingan.project.lib_login.bean.AreaTopBean;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Reg2Fragment extends BaseMvpFragment<Reg2Presenter,IRegView2> implements IRegView2 {

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String PARAM_PHONE = "PARAM_PHONE";
    private static final String PARAM_CODE = "PARAM_CODE";
    private static final String PARAM_TYPE = "PARAM_TYPE";

    private String mPhone;
    private String mCode;
    private int mType;

    private String mArea;
    private String mCountry;

    private TextView mBtnSelectArea;
    private EditText mEtNickname;
    private EditText mEtPwd;
    private Button mBtnReg;

    /**
     * Click-time inputs and crypto values are kept in fields so that loadRSAKey's asynchronous
     * callback can finish the submission with them.
     */
    private String nickname,pwd,rsa_key,enaeskey,aes_key,iv_parameter;

    /**
     * Set in onAttach and cleared in onDetach; every forward checks it for null.
     */
    OnLoginToRoleListener roleListener;

    @Override protected int getLayoutId() {
        return R.layout.fragment_reg2;
    }

    @Override protected boolean getIsShowBackView() {
        return true;
    }

    @Override protected void initView(View mView) {
        setHeadTitle("注册");
        mView.findViewById(R.id.tv_service).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                LoginUtil.callPhone(mContext);
            }
        });

        mEtNickname = mView.findViewById(R.id.et_nickname);
        mEtPwd = mView.findViewById(R.id.et_pwd);
        mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mBtnSelectArea = mView.findViewById(R.id.btn_select_area);
        mBtnReg = mView.findViewById(R.id.btn_reg);

        // mType is read from arguments in onCreate, and only type 404 shows the area picker. Other
        // types leave mArea and mCountry null unless setSelectArea is called.
        if(mType == 404){
            mBtnSelectArea.setVisibility(View.VISIBLE);
        }else{
            mBtnSelectArea.setVisibility(View.GONE);
        }

        mBtnSelectArea.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Opens the area picker through ARouter with request code 200 from the host
                // activity.
                ARouter.getInstance()
                        .build("/login/SelectAreaAct")
                        .navigation(Reg2Fragment.this.getActivity(),200);
            }
        });

        mBtnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickname = mEtNickname.getText().toString().trim();
                pwd = mEtPwd.getText().toString().trim();
                try {
                    rsa_key = PreferencesUtils.getString(BaseApp.getContext(), "RSA_KEY");
                    // A cached key skips the network fetch; otherwise encryption happens later,
                    // inside loadRSAKey's success callback.
                    if (!TextUtils.isEmpty(rsa_key)) {
                        encrypt(nickname, pwd, rsa_key);
                    } else {
                        loadRSAKey();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    T("注册失败，请重试");
                }
            }
        });

    }

    @Override protected Reg2Presenter initPresenter() {
        return new Reg2Presenter(this);
    }

    /**
     * Preferred way to create this fragment: the arguments Bundle survives fragment re-creation.
     */
    public static Reg2Fragment newInstance(String phone, String code, int type) {
        Reg2Fragment fragment = new Reg2Fragment();
        Bundle params = new Bundle();
        params.putString(PARAM_PHONE, phone);
        params.putString(PARAM_CODE, code);
        params.putInt(PARAM_TYPE, type);
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPhone = getArguments().getString(PARAM_PHONE);
            mCode = getArguments().getString(PARAM_CODE);
            mType = getArguments().getInt(PARAM_TYPE);
        }
    }

    /**
     * Must run after initView has set mBtnSelectArea. It stores the top and child area codes sent
     * with registration and shows both names joined by a hyphen.
     */
    public void setSelectArea(AreaTopBean t,AreaChildBean c){
        mArea = t.getArea_code();
        mCountry = c.getArea_code();
        mBtnSelectArea.setText(t.getArea_name()+"-"+c.getArea_name());
    }

    @Override
    public void toLogin() {
        if(null != roleListener){
            // Login is opened with the phone taken from the arguments.
            roleListener.toLogin(mPhone);
        }
    }

    @Override
    public void savePhone(String phone) {
        PreferencesUtils.putString(mContext,"PREFERENCES_PHONE", phone);
    }

    @Override public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement OnLoginToRoleListener, or attaching fails at once.
        if (context instanceof OnLoginToRoleListener) {
            roleListener = (OnLoginToRoleListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnLoginToRoleListener");
        }
    }

    @Override protected void onClickBack() {
        if(null != roleListener){
            roleListener.back();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        roleListener = null;
    }

    @Override
    public void toRoleList(UserBean bean){
        if(null != roleListener){
            roleListener.toRoleList(bean);
        }
    }

    @Override
    public String setTag() {
        return "Reg2Fragment";
    }

    private void loadRSAKey() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Requests the public key with an empty parameter map.
        HttpUtil.getInstance().getRemoteData("Com/get_rsa_pubkey", params, new NetCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onFailure(int errorCode, String msg, String data) {
                T(msg);
            }

            @Override
            public void onSuccess(String msg, String data) {
                String rsa_pubkey;
                try {
                    JSONObject object = new JSONObject(data);
                    rsa_pubkey = object.getString("rsa_pubkey");
                    // Drops the first 26 characters, cuts at the end marker, and strips newlines,
                    // carriage returns, tabs and spaces. The remaining key text is cached and
                    // passed to encrypt.
                    rsa_pubkey = rsa_pubkey.substring(26, rsa_pubkey.indexOf("-----END PUBLIC KEY-----")).replaceAll("\n", "")
                            .replaceAll("\r", "").replaceAll("\t", "").replaceAll(" ", "");
                    PreferencesUtils.putString(BaseApp.getContext(), "RSA_KEY", rsa_pubkey);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON error ends here without caching or submitting.
                    return;
                }
                try {
                    encrypt(nickname, pwd, rsa_pubkey);
                } catch (Exception e) {
                    e.printStackTrace();
                    T("注册失败，请重试");
                }
            }

            @Override
            public void onUnify() {

            }
        });
    }

    private void encrypt(String nickname, String password, String rsa_pubkey) throws Exception {
        // A new AES key is made for each submission, and the first 16 characters of its MD5 string
        // serve as the IV. If MD5 returns null, iv_parameter keeps its earlier value.
        aes_key = AESUtil.generateKey();
        String str = MD5Util.MD5(aes_key);
        if (str != null) {
            iv_parameter = str.substring(0, 16);
        }
        String encryson_password = AESUtil.Encrypt(password, aes_key, iv_parameter);
        // The AES key's bytes are RSA-encrypted with the server key and sent as enaeskey alongside
        // the encrypted password.
        enaeskey = RSAUtil.encryptByPublicKey(RSAUtil.loadPublicKeyByStr(rsa_pubkey), aes_key.getBytes());
        // The nickname is sent unencrypted, and mArea and mCountry may be null when no area was
        // chosen.
        mPresenter.reg(mPhone, encryson_password, mCode, nickname, mArea, mCountry, enaeskey);
    }



}
