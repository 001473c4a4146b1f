/*
 * Lets a user write a school calendar event with a date, title and content, and posts it to the
 * server under the school id taken from the logged-in role. initView, run from onCreate after
 * super.onCreate, binds the views and seeds the date with today. Tapping the date opens a
 * DatePickerDialog whose choice goes through display, and the commit button runs postData. On
 * success the activity returns result code 100, which CalendarAct reads to rebuild its schedule.
 */
package com.pingan.project.lib_oa.calendar.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.CommonUtil;
import com.pingan.project.lib_oa.OADateUtil;
import com.pingan.project.lib_oa.R;

import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * Description: <发布校园事件><br>
 */

public class CalReleEventAct extends BaseAct {
    private Context mContext;

    /**
     * Date picked in the dialog; mMonth is zero-based as Calendar and DatePicker give it, so
     * January is 0.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private String currentYMD;//当前的年月日,格式：yyyy-MM-dd
    private String currentYMD2;//当前的年月日,格式：yyyyMMdd
    private final int DATE_DIALOG = 0x1;
    private TextView tv_check_time;
    private EditText et_title;
    private EditText et_content;
    private Button btn_commit;
    private String scl_id;
    private Dialog loadingDialog;
    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_cal_rele_event);
    }

    protected void initView() {
        setHeadTitle("发布事件");
        mContext = this;
        loadingDialog = CommonUtil.getprogress2(this);
        currentYMD = OADateUtil.getCurrentYMD();
        UserRoleBean role = getUserRoleBean();
        // Without a role, scl_id stays null and postData refuses to send.
        if(role!=null){
            this.scl_id = role.getScl_id();
        }
        initBindViews();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initBindViews() {
        tv_check_time = findViewById(R.id.tv_check_time);
        et_title = findViewById(R.id.et_title);
        et_content = findViewById(R.id.et_content);
        btn_commit = findViewById(R.id.btn_commit);
        tv_check_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Seeds the picker with today's date each time the field is tapped. Activity's
                // managed dialogs call onCreateDialog only on the first showDialog for an id and
                // reuse that dialog afterwards, so these values feed only the first opening.
                Calendar cal = Calendar.getInstance();
                mYear = cal.get(Calendar.YEAR); // 获取当前年份
                mMonth = cal.get(Calendar.MONTH);// 获取当前月份
                mDay = cal.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
                showDialog(DATE_DIALOG);

            }
        });
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postData();
            }
        });
        // Only a ten-character yyyy-MM-dd string is accepted; removing the dashes gives the
        // yyyyMMdd form sent as event_date. Otherwise currentYMD2 stays null until a date is
        // picked.
        if(currentYMD!=null&&currentYMD.length()==10){
            tv_check_time.setText(currentYMD);
            currentYMD2 = currentYMD.replace("-","");
        }
    }

    private void postData() {
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();
        // Checks run in the order date, title, content, school id; the first failure shows a toast
        // and returns, so nothing is sent.
        if(currentYMD2==null||currentYMD2.length()==0){
            T("请选择事件时间");
            return;
        }
        if(title.length()==0){
            T("标题不可为空");
            return;
        }
        if(content.length()==0){
            T("内容不可为空");
            return;
        }
        if(scl_id==null){
            T("关键参数为空");
            return;
        }
        // LinkedHashMap keeps the parameters in insertion order.
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("scl_id",this.scl_id);
        params.put("event_title",title);
        params.put("event_content",content);
        params.put("event_date",currentYMD2);

        HttpUtil.getInstance().getRemoteData("SchoolClendar/save_event", params,new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String json, String msg) {
                // Shows the returned json text, then sets result 100 so CalendarAct's
                // onActivityResult reloads the schedule before this screen closes.
                T(json);
                setResult(100);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String json) {
                // A 401 starts re-login, and the error text is still shown afterwards.
                if(errorCode==401){
                    ReLogin(errorMsg);
                }
                T(errorMsg);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG:

                //设置DatePickerDialog
                //根据年 月 日,显示
                DatePickerDialog dialog = new DatePickerDialog(CalReleEventAct.this, 3,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker datePicker, int year,
                                                  int month, int dayOfMonth) {
                                mYear = year;
                                mMonth = month;//需要+1
                                mDay = dayOfMonth;
                                display();
                            }
                        }, mYear, mMonth, mDay);
                return dialog;


        }
        return null;
    }

    public void display() {
        // The label is built from mMonth + 1 with no zero padding, so month index 0 and day 7 show
        // as -1-7 after the year, followed by a space. The value sent to the server comes from
        // OADateUtil instead.
        tv_check_time.setText(new StringBuffer().append(mYear).append("-")
                .append(mMonth + 1).append("-").append(mDay).append(" "));
        currentYMD2 = OADateUtil.getSendToServiceDate(mYear,mMonth,mDay);
    }
}
