/*
 * Shows one user's sign-in records for one month: a header with name, avatar and sign-in count,
 * and a list of records below it. The school id and user id come from intent extras when no "TYPE"
 * extra is passed, and otherwise from the logged-in user's role and info. The list is loaded
 * through MySignInfoPresenter.getData, while initData2 fetches the header data in a separate
 * request; both send scl_id, uid and the month held in currentYM2. Picking a month in the date
 * dialog rewrites mYear, mMonth and currentYM2, then calls pullDown and initData2 to reload.
 */
package com.pingan.project.lib_oa.sign.foot.mine;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.lib_oa.OADateUtil;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.MySignInfoBean;
import com.pingan.project.lib_oa.sign.tabsign.view.MyDatePickerDialog;

import java.util.Calendar;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的签到
 */

public class MySignInfoActivity extends BaseRecyclerAct<MySignInfoBean, MySignInfoPresenter, IMySignInfoView> implements IMySignInfoView {

    @Override
    protected boolean isLoadMoreEnable() {
        // Load-more is turned off, so the list is only filled by refreshes.
        return false;
    }

    private String getSchoolId() {
        UserRoleBean mUserRoleBean = getUserRoleBean();
        // With no stored role this returns null, and that null is then sent as the scl_id
        // parameter.
        if (mUserRoleBean == null) {
            return null;
        }
        String roleUid = mUserRoleBean.getScl_id();
        return roleUid;
    }

    private String getUid() {
        UserInfoBean mUserInfoBean = getUserInfoBean();
        // Same null fallback as getSchoolId, here for a missing user info bean.
        if (mUserInfoBean == null) {
            return null;
        }
        String mUid = mUserInfoBean.getUid();
        return mUid;
    }

    @Override
    protected View addHeadView() {
        // Inflated against mRvList without attaching it; initHeadView stores the header's views in
        // fields that initBindViews and initData2 use later.
        View view = LayoutInflater.from(this).inflate(R.layout.head_sign_mine, mRvList, false);
        initHeadView(view);
        return view;
    }

    @Override
    protected void getHttpData() {
        // Reads the fields set in initView and the currentYM2 last written by display(), so a
        // newly picked month is used on the next refresh.
        mPresenter.getData(scl_id, currentYM2, uid);
    }

    @Override
    protected BaseAdapter<MySignInfoBean> getRecyclerAdapter() {
        return new MySignInfoAdapter(this, mDataList);
    }

    private String scl_id;
    private String uid;
    private String name;

    /**
     * Month sent to the server; when it is six characters long, initBindViews reads the first four
     * as the year and the last two as the month.
     */
    private String currentYM2;

    @Override
    protected void initView() {
        // -1 means no TYPE extra was passed: the user to show comes from the intent. Any other
        // value shows the logged-in user, and name then stays null.
        int type = getIntent().getIntExtra("TYPE", -1);
        String select_year_mon = getIntent().getStringExtra("select_year_mon");
        if (type == -1) {
            scl_id = getIntent().getStringExtra("scl_id");
            uid = getIntent().getStringExtra("user_id");
            name = getIntent().getStringExtra("user_name");
        } else {
            scl_id = getSchoolId();
            uid = getUid();
        }
        if (select_year_mon != null) {
            currentYM2 = select_year_mon;
        } else {
            // Without a chosen month, the current one from OADateUtil is used.
            currentYM2 = OADateUtil.getCurrentYM2();
        }
        // The ids and month are filled before this call so they are ready whenever getHttpData or
        // initData2 reads them.
        super.initView();
        setHeadTitle("我的");
        // initBindViews and initData2 rely on the header views from addHeadView already being
        // assigned at this point.
        initBindViews();
        initData2();
    }

    private MyDatePickerDialog datePickerDialog;
    /**
     * mYear and mMonth hold the picked year and the zero-based month, as Calendar uses; mYear
     * stays 0 until a month is parsed or picked.
     */
    private int mYear;
    private int mMonth;
    private final int DATE_DIALOG = 1;

    public void display() {
        // The label adds 1 to the zero-based month without padding, so mMonth 2 shows as "-3 "
        // after the year; currentYM2 is then rebuilt from the same pair.
        tv_calendar.setText(new StringBuffer().append(mYear).append("-")
                .append((mMonth + 1)).append(" "));
        currentYM2 = OADateUtil.getSendToServiceDate2(mYear, mMonth);
    }

    private void initBindViews() {
        if (name != null) {
            // The extra can hold the text "null", which is not used as the title.
            if (!name.equals("null")) {
                setHeadTitle(name);
            }
        }
        // Any other length leaves mYear at 0 and the label unchanged, and the click handler below
        // then falls back to the current year and month.
        if (currentYM2.length() == 6) {
            tv_calendar.setText(currentYM2.substring(0, 4) + "-" + currentYM2.substring(4, currentYM2.length()));
            mYear = Integer.parseInt(currentYM2.substring(0, 4));
            String month = currentYM2.substring(4, 6);
            if (month.length() == 2) {
                if ("0".equals(month.substring(0, 1))) {
                }
            }
            // Month text "03" parses as 3 and is stored as 2 to match Calendar's zero-based
            // months.
            mMonth = Integer.parseInt(month) - 1;
        }
        tv_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 需要判断mYear是否为0
                if (mYear == 0) {
                    // Seeds the dialog with the current date when no month could be parsed from
                    // currentYM2.
                    Calendar calendar = Calendar.getInstance();
                    mYear = calendar.get(Calendar.YEAR);
                    mMonth = calendar.get(Calendar.MONTH);
                }
                showDialog(DATE_DIALOG);
                onCreateDialog(DATE_DIALOG);
            }
        });
    }

    private void initData2() {
        // Takes the same parameters as the list request, but this endpoint returns the header
        // data: user_name, avatar_url and sign_count.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", scl_id);
        map.put("sign_date", currentYM2);
        map.put("target_uid", uid);
        HttpUtil.getInstance().getRemoteData("SchoolSign/get_user_sign_info", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // getString throws JSONException when a key is missing; the catch only prints
                    // it, so the header keeps its old contents.
                    String name = jsonObject.getString("user_name");
                    String avatar_url = jsonObject.getString("avatar_url");
                    String sign_count = jsonObject.getString("sign_count");
                    tv_num.setText(sign_count);
                    // An empty or "null" name is shown as "无名", and that replacement also feeds
                    // the text avatar below.
                    if (!"".equals(name) && !"null".equals(name)) {
                        tv_name.setText(name);
                    } else {
                        name = "无名";
                        tv_name.setText(name);
                    }
                    // With no avatar URL a text avatar is shown instead: a name under three
                    // characters appears in full, and a longer one by its last two characters, so
                    // a four-character name shows characters 3 and 4. OAUtil.getBgByName picks the
                    // background from the name.
                    if ("null".equals(avatar_url) || "".equals(avatar_url)) {
                        tv_head.setVisibility(View.VISIBLE);
                        iv_head.setVisibility(View.GONE);
                        if (name.length() < 3) {
                            tv_head.setText(name);
                        } else {
                            tv_head.setText(name.substring(name.length() - 2, name.length()));
                        }
                        tv_head.setBackgroundResource(OAUtil.getBgByName(name));
                    } else {
                        tv_head.setVisibility(View.GONE);
                        iv_head.setVisibility(View.VISIBLE);
                        BaseImageUtils.setAvatarImage(MySignInfoActivity.this, avatar_url, iv_head);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg, String result) {
                // A 401 sends the user to log in again and skips the message; any other failure
                // passes msg to T.
                if (code == 401) {
                    ReLogin(msg);
                    return;
                }
                T(msg);
            }

            @Override
            public void onUnify() {
                // Hides the loading indicator shown in onBefore.
                hideLoading();
            }
        });
    }

    private CircleImageView iv_head;
    private TextView tv_head;
    private TextView tv_name;
    private TextView tv_num;
    private TextView tv_calendar;//日历

    private void initHeadView(View view) {
        iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
        tv_head = (TextView) view.findViewById(R.id.tv_head);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_calendar = (TextView) view.findViewById(R.id.tv_calendar);
    }


    @Override
    protected MySignInfoPresenter initPresenter() {
        return new MySignInfoPresenter();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // Only DATE_DIALOG builds a dialog, which opens on day 1 of mYear and mMonth; other
            // ids return null.
            case DATE_DIALOG:
                datePickerDialog = new MyDatePickerDialog(this, 3, onDateSetListener, mYear, mMonth, 1);
                return datePickerDialog;
            default:
                break;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            // The picked day is ignored. display() must run first so that currentYM2 holds the new
            // month before pullDown and initData2 send it.
            mYear = year;
            mMonth = monthOfYear;
            display();
            pullDown();
            initData2();
        }
    };
}
