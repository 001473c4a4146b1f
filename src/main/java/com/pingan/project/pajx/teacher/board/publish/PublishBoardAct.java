/*
 * Lets a user compose a bulletin with a title, content and an end time, then saves it to the
 * server. The time picker fills mSelectTime and the time label, and the toolbar button runs
 * sendBoard. sendBoard validates the input, disables the button and sends the save request. On
 * success the screen returns RESULT_OK, so the calling list fetches again.
 */
package com.pingan.project.pajx.teacher.board.publish;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.TimePickerView;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.pajx.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

@Route(path = "/main/PublishBoardAct")
public class PublishBoardAct extends BaseAct {
    private EditText mEtBoardTitle;
    private EditText mEtBoardDes;
    private LinearLayout mLlBoardSelectTime;
    private TextView mTvBoardEndTime;
    private TimePickerView timePickerView;
    private TextView btnSave;
    /**
     * Epoch milliseconds of the picked end time. It stays 0 until a time is chosen, so an unpicked
     * time is sent as end_time "0".
     */
    private long mSelectTime;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_publish_board);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("编辑");
        mEtBoardTitle = findViewById(R.id.et_board_title);
        mEtBoardDes = findViewById(R.id.et_board_des);
        mLlBoardSelectTime = findViewById(R.id.ll_board_select_time);
        mTvBoardEndTime = findViewById(R.id.tv_board_end_time);

        btnSave = setToolBarViewStubText("发布");
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBoard();
            }
        });
        // initTimePicker must run before the row can be clicked, otherwise the null check below
        // makes the click do nothing.
        initTimePicker();
        mLlBoardSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timePickerView != null) {
                    timePickerView.show();
                }
            }
        });
    }

    /**
     * Returns null when no user role bean is available. That null is then put into the request map
     * as scl_id.
     */
    private String getSclId() {
        UserRoleBean bean = getUserRoleBean();
        if (bean != null) {
            return bean.getScl_id();
        }

        return null;
    }

    /**
     * 初始化时间选择控件
     */
    private void initTimePicker() {
        // Type.ALL lets the user pick both date and clock time. The picker opens on the current
        // time and does not wrap around at the ends of a field.
        timePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        //时间选择后回调
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mSelectTime = date.getTime();
                // The label shows only minutes, while mSelectTime keeps full milliseconds.
                mTvBoardEndTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
            }
        });
    }

    private void sendBoard() {
        String title = mEtBoardTitle.getText().toString().trim();
        String des = mEtBoardDes.getText().toString().trim();
        // Both checks run on trimmed text, so whitespace-only input counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(title)) {
            T("标题不能为空");
            return;
        }

        if (TextUtils.isEmpty(des)) {
            T("内容不能为空");
            return;
        }

        // Stays disabled until a failure or success callback re-enables it, which prevents
        // duplicate submissions while the request is in flight.
        btnSave.setEnabled(false);
        showLoading();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("title", title);
        map.put("content", des);
        // The server receives seconds. For example, 90,500 ms becomes "90", because long division
        // drops the remainder.
        map.put("end_time", String.valueOf(mSelectTime / 1000));
        map.put("scl_id", getSclId());
        HttpUtil.getInstance().getRemoteData("BulletinBoard/save_bulletin_board", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String response) {
                btnSave.setEnabled(true);
                hideLoading();
                // Code 401 sends the user to log in again. Any other failure just shows the server
                // message.
                if (code == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                }
            }

            @Override
            public void onSuccess(String code, String data) {
                btnSave.setEnabled(true);
                hideLoading();
                sendSuccess();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void sendSuccess() {
        // RESULT_OK is the value BoardListActivity checks for request code 200 before refreshing.
        setResult(RESULT_OK);
        finish();
    }
}
