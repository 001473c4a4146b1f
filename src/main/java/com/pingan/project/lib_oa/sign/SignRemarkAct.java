/*
 * Final step of a sign-in, where the user can add a remark. Time, address, coordinates and school
 * id arrive as intent extras, and the time and address are shown. The commit button posts
 * everything, with the typed remark, to the sign endpoint. A message scheduled when the view is
 * set up marks the session as timed out after thirty minutes, and commits are refused from then
 * on. On success the screen returns result code 100 and closes.
 */
package com.pingan.project.lib_oa.sign;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.CommonUtil;
import com.pingan.project.lib_oa.R;

import java.util.LinkedHashMap;

public class SignRemarkAct extends BaseAct {


    private String scl_id;
    private String longitude;
    private String latitude;
    private String currentYMD;
    private String address;
    private Context mContext;
    private ProgressDialog progressDialog;
    private boolean isOvewTime = false;
    private TextView tv_time;
    private TextView tv_area;
    private EditText et_remark;
    private Button btn_commit;

    /**
     * Handles the timeout message (what == 100) on the looper of the thread that constructs the
     * activity. Once set, the flag is never reset for this instance.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                isOvewTime = true;
            }
        }
    };


    private void initBindViews() {
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_area = (TextView) findViewById(R.id.tv_area);
        et_remark = (EditText) findViewById(R.id.et_remark);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the timeout the request is not sent; the user has to leave and start the
                // sign-in again.
                if (isOvewTime) {
                    T("签到超时，请退出此页面，重新签到");
                } else {
                    postData();
                }
            }
        });

        if (currentYMD != null) {
            tv_time.setText(currentYMD);
        }
        if (address != null) {
            tv_area.setText(address);
        }

    }

    private void postData() {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        String remark = et_remark.getText().toString();

        data.put("scl_id", scl_id);
        data.put("lng", longitude);
        data.put("lat", latitude);
        data.put("address", address);
        data.put("remark", remark);

        HttpUtil.getInstance().getRemoteData("SchoolSign/save_sign", data, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errorCode, String postResult, String apiName) {
                // A 401 sends the user to log in again with the server message; other errors show
                // that message as is.
                if (errorCode == 401) {
                    ReLogin(postResult);
                } else {
                    T(postResult);
                }

            }

            @Override
            public void onSuccess(String json, String apiName) {
                // The raw response body is shown to the user as the message.
                T(json);
                setResult(100);
                finish();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_sign_remark);

    }

    protected void initView() {
        mContext = this;
        progressDialog = CommonUtil.getprogress2(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras every field stays null. The labels then keep their layout text, and the
        // request is sent with null values.
        if (bundle != null) {
            scl_id = bundle.getString("scl_id");
            longitude = bundle.getString("longitude");
            latitude = bundle.getString("latitude");
            currentYMD = bundle.getString("currentYMD");
            address = bundle.getString("address");
        }

        initBindViews();

        // 1,800,000 ms is thirty minutes, counted from when the view is first set up.
        handler.sendEmptyMessageDelayed(100, 1800000);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("签到");
        initView();
    }

    @Override
    protected void onDestroy() {
        // Dropping pending messages keeps the timeout message from reaching a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
