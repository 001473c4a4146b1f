/*
 * First registration screen: it collects a phone number, a verification code and agreement
 * consent, and hands them to RegPresenter. Tapping send validates the number and starts a
 * 60-second TimeCount that locks the send button. It then asks the presenter to check the phone,
 * and the presenter may call setRegType and request the code. Tapping next validates all inputs
 * and asks the presenter to check the code. A successful code check returns through toRegNext to
 * the host activity's OnRegListener.
 */
package com.pingan.project.lib_login.reg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.project.lib_comm.base.BaseMvpFragment;
import com.pingan.project.lib_login.LoginUtil;
import com.pingan.project.lib_login.R;

public class RegFragment extends BaseMvpFragment<RegPresenter,IRegView> implements IRegView {

    private OnRegListener mListener;

    private CheckBox mCbCheck;
    private EditText mEtPhone;
    private EditText mEtCode;

    /**
     * Starts at 404. Only setRegType(200), called after a successful phone check, lets toRegNext
     * forward to the host.
     */
    private int mRegType = 404;
    private TimeCount time;
    private TextView mBtnSendCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reg;
    }

    @Override
    protected boolean getIsShowBackView(){
        return true;
    }

    @Override
    protected void initView(View mView) {
        setHeadTitle("注册");
        mView.findViewById(R.id.tv_service).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                LoginUtil.callPhone(mContext);
            }
        });

        mCbCheck = mView.findViewById(R.id.cb_check);

        TextView mTvAgreement = mView.findViewById(R.id.tv_reg_agreement);
        mTvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip2WebView("用户协议","https://app.example/app_api_v4/index.php/Public/agreement_js.html","","","");
            }
        });

        mEtPhone = mView.findViewById(R.id.et_phone);
        mBtnSendCode = mView.findViewById(R.id.btn_send_code);
        mEtCode = mView.findViewById(R.id.et_code);
        Button mBtnNext = mView.findViewById(R.id.btn_next);

        mBtnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mEtPhone.getText().toString().trim();
                // isDigitsOnly accepts an empty string, so the check for exactly 11 characters is
                // what rejects blank input.
                if(TextUtils.isDigitsOnly(phone) && phone.length() == 11){
                    // Cancel any running countdown before replacing it, so two timers never write
                    // to the same button.
                    if(time != null){
                        time.cancel();
                    }
                    // The countdown starts before the server responds, so the button stays locked
                    // for 60 s even if the phone check fails.
                    time = new TimeCount(60000, 1000);
                    time.start();
                    mPresenter.checkPhone(phone);
                }else{
                    T("请输入正确的手机号");
                }
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is checked first; without it, no other input is validated.
                if(!mCbCheck.isChecked()){
                    T("请仔细阅读用户协议及隐私政策并勾选");
                    return;
                }
                String phone = mEtPhone.getText().toString().trim();
                String code = mEtCode.getText().toString().trim();
                if(TextUtils.isDigitsOnly(phone) && phone.length() == 11){
                    if(TextUtils.isEmpty(code)){
                        T("请输入验证码");
                    }else{
                        mPresenter.checkCode(phone,code);
                    }
                }else{
                    T("请输入正确的手机号");
                }
            }
        });

    }

    @Override
    protected RegPresenter initPresenter() {
        return new RegPresenter(this);
    }

    @Override public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement OnRegListener; attaching to any other context fails
        // immediately.
        if (context instanceof OnRegListener) {
            mListener = (OnRegListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnRegListener");
        }

    }

    @Override public void onDestroyView() {
        // Stop the timer so its ticks no longer touch the button after the view is destroyed.
        if (time != null) {
            time.cancel();
            time = null;
        }
        super.onDestroyView();
    }

    @Override public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected void onClickBack() {
        if (null != mListener) {
            mListener.onBack();
        }
    }

    @Override public void setRegType(int type) {
        this.mRegType = type;
    }

    @Override
    public void toRegNext(String phone,String code) {
        if (null != mListener) {
            // Forwards only after a phone check has set the type to 200; with the default 404,
            // nothing happens here.
            if(mRegType == 200){
                mListener.onRegNext(phone,mRegType,code);
            }
        }

    }

    @Override
    public String setTag() {
        return "RegFragment";
    }

    /**
     * Implemented by the host activity to handle back navigation and to move to the next
     * registration step with the phone, type and code.
     */
    public interface OnRegListener {
        void onBack();

        void onRegNext(String phone, int type,String code);
    }

    /**
     * 验证码倒计时
     */
    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            mBtnSendCode.setText("重新发送");
            mBtnSendCode.setClickable(true);
        }
        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division floors the seconds; for example, 59400 ms left shows 59. The button
            // stays unclickable until onFinish re-enables it.
            mBtnSendCode.setClickable(false);
            mBtnSendCode.setText(millisUntilFinished / 1000 + "秒后可重新发送");

        }
    }
}
