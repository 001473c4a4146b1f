/*
 * Lets the user write a notice about one student, taken from the StudentAttendanceListBean extra,
 * and post it. Tapping the toolbar text runs sendNoticeByManager. It checks the content, packs it
 * with the SMS flag and JSON-encoded ids into an ordered parameter map, and hands the map to
 * sendNotice for the HTTP call. The SMS toggle flips isChecked, which the request reads at send
 * time, and the toggle's icon mirrors that flag. The ids are filled in onCreate, so both senders
 * depend on onCreate having run past its early exit.
 */
package com.pingan.project.lib_attendance.newattendance;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.ParamBean;
import com.pingan.project.lib_attendance.bean.StudentAttendanceListBean;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.AppFunctionBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SendNoticeAct extends BaseAct {


    /**
     * Grade, class and student ids. gradeId and clsId come from the launching intent and stuId
     * from the bean; all three feed the JSON id parameters.
     */
    private String gradeId;
    private String clsId;
    private String stuId;
    /**
     * Whether the notice also goes out by SMS. It is sent as is_sms "1" or "0" and shown by the
     * select or unselect icon.
     */
    private boolean isChecked = false;
    private TextView mTvSms;
    private TextView mRightView;
    private TextView mTvName;
    private EditText mEtContent;
    private StudentAttendanceListBean attendanceListBean;


    /**
     * 数组转gson
     */
    private String getGsonStr(String str) {
        // Wraps a single value in a one-element list so that Gson emits a JSON array, e.g. "12"
        // becomes ["12"]. Returns null if serialization throws.
        List<String> gsonList = new ArrayList<>();
        gsonList.add(str);

        Gson gson = new Gson();
        String gsonStr = null;
        try {
            gsonStr = gson.toJson(gsonList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gsonStr;
    }

    /**
     * Encodes one ParamBean built from gradeId, clsId and stuId as a one-element JSON array, used
     * as stu_id by the manager path. Returns null on a serialization exception.
     */
    private String getGsonStr() {
        List<ParamBean> list = new ArrayList<>();
        list.add(new ParamBean(gradeId, clsId, stuId));

        Gson gson = new Gson();
        String gsonStr = null;
        try {
            gsonStr = gson.toJson(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gsonStr;
    }

    /**
     * Serializes an empty list, so it yields the JSON empty array "[]". The manager path sends
     * this for both gra_id and cls_id, while the ids travel inside stu_id instead.
     */
    private String getGsonStr2() {

        List<String> gsonList = new ArrayList<>();


        Gson gson = new Gson();
        String gsonStr = null;
        try {
            gsonStr = gson.toJson(gsonList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gsonStr;
    }

    /**
     * Reads the cached app function list from preferences and returns true only if some entry has
     * code F17. A null list gives false.
     */
    private boolean isShowSms() {
        String appFunctionListStr = PreferencesUtils.getString(mContext, "AppFunctionList");
        Gson gson = new Gson();
        List<AppFunctionBean> appFunctionBeans = gson.fromJson(appFunctionListStr, new TypeToken<List<AppFunctionBean>>() {
        }.getType());

        if (appFunctionBeans != null) {
            for (AppFunctionBean bean : appFunctionBeans) {
                if (TextUtils.equals(bean.getAf_code(), "F17")) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("校信");
        gradeId = getIntent().getStringExtra("GradeId");
        clsId = getIntent().getStringExtra("ClsId");
        attendanceListBean = getIntent().getParcelableExtra("StudentAttendanceListBean");

        // Without the student bean there is no student to address, so the screen closes before any
        // view is looked up.
        if (attendanceListBean == null) {
            finish();
            return;
        }

        stuId = attendanceListBean.getStu_id();
        mRightView = setToolBarViewStubText("发布");
        mTvName = findViewById(R.id.tv_name);
        mEtContent = findViewById(R.id.et_content);
        mTvSms = findViewById(R.id.tv_sms);
        // The SMS option is made visible here only when the function list allows it.
        if (isShowSms()) {
            mTvSms.setVisibility(View.VISIBLE);
        }

        mTvSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the SMS flag and swaps the trailing icon to match it.
                if (isChecked) {
                    isChecked = false;
                    Drawable drawable = getResources().getDrawable(R.drawable.unselect_icon);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to its minimum size; without them the icon would have no size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvSms.setCompoundDrawables(null, null, drawable, null);

                } else {
                    isChecked = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.select_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvSms.setCompoundDrawables(null, null, drawable, null);

                }

            }
        });

        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendNoticeByManager();
            }
        });


        mTvName.setText(attendanceListBean.getStu_name());


    }

    private void sendNoticeByManager() {
        // The text is trimmed, so whitespace-only content counts as empty and is rejected with a
        // toast before any request.
        String content = mEtContent.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            T("请填写内容");
            return;
        }

        // Insertion-ordered map. stu_id carries the ParamBean array, while gra_id and cls_id get
        // "[]".
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("notice_content", content);
        params.put("is_sms", isChecked ? "1" : "0");
        params.put("notice_scope", "1");
        params.put("stu_id", getGsonStr());
        params.put("gra_id", getGsonStr2());
        params.put("cls_id", getGsonStr2());
        params.put("is_scl", "2");
        sendNotice(params, "Notice/new_save_notice");

    }

    /**
     * Alternative sender that posts to Notice/save_notice with notice_type 4 and each id as its
     * own one-element string array, e.g. gradeId "3" gives ["3"].
     */
    private void sendNoticeByTeacher() {

        String content = mEtContent.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            T("请填写内容");
            return;
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("notice_content", content);
        params.put("notice_type", "4");
        params.put("is_sms", isChecked ? "1" : "0");
        params.put("notice_scope", "1");
        params.put("stu_id", getGsonStr(stuId));
        params.put("gra_id", getGsonStr(gradeId));
        params.put("cls_id", getGsonStr(clsId));
        params.put("is_scl", "2");
        sendNotice(params, "Notice/save_notice");
    }


    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_send_notice);
    }


    /**
     * Posts params to url through HttpUtil and reports the outcome. The publish button stays
     * disabled while the request is in flight, which blocks duplicate sends.
     */
    public void sendNotice(LinkedHashMap<String, String> params, String url) {
        mRightView.setEnabled(false);
        HttpUtil.getInstance().getRemoteData(url, params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String resultData) {

                // Skips all UI work if the screen is already closing. Otherwise it re-enables the
                // button, toasts the server message and closes the screen.
                if (isFinishing())
                    return;
                mRightView.setEnabled(true);
                hideLoading();
                T(msg);
                finish();
            }

            @Override
            public void onFailure(int code, String msg, String resultData) {

                if (isFinishing())
                    return;
                mRightView.setEnabled(true);
                hideLoading();
                // A 401 code hands the message to ReLogin. Any other failure keeps the screen open
                // with a toast, so the user can send again.
                if (code == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }
}
