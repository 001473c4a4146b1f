/*
 * Searches student leave records by keyword within the grade and class passed in the launching
 * intent, and lets a return-to-school time be saved. As text is typed the button switches between
 * cancel and search. Pressing it either closes the screen with result code 500, or hides the
 * keyboard, enables loading and asks the presenter for the current page. Before the first search,
 * getHttpData returns without a request. After a back time is saved, the list is pulled down
 * again.
 */
package com.pingan.project.pajx.teacher.leave;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.utils.TimePickerUtil;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.LeaveStudentBean;
import com.pingan.project.pajx.teacher.leave.record.ILeaveView;
import com.pingan.project.pajx.teacher.leave.record.LeavePresenter;
import com.pingan.project.pajx.teacher.leave.record.LeaveStudentAdapter;

import java.util.Date;
import java.util.LinkedHashMap;

@Route(path = "/main/LeaveSearchActivity")
public class LeaveSearchActivity extends BaseRecyclerAct<LeaveStudentBean.ListBean, LeavePresenter, ILeaveView> implements ILeaveView, View.OnClickListener {

    private TextView tvSearch;
    private EditText etSearch;
    /**
     * True while the box holds non-blank text; decides whether the button searches or cancels.
     */
    private boolean flag;
    private String search_key;
    private String cls_id;
    private String gra_id;
    private LeaveStudentAdapter mAdapter;
    private String leave_id;
    private TimePickerUtil timePickerUtil;
    /**
     * Set by the first search and never cleared, so every later getHttpData call sends a request.
     */
    private boolean isLoadData;

    @Override
    public void onClick(View view) {
        // With blank text the button acts as cancel: it returns result code 500 and finishes.
        if (!flag) {
            setResult(500);
            finish();
        } else {
            hideKeyboard();
            isLoadData = true;
            getHttpData();
        }
    }

    private void initSearchListener() {
        etSearch = (EditText) findViewById(R.id.et_search);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, but search_key keeps the untrimmed text,
                // so " math " is sent with its spaces.
                if (s.toString().trim().length() == 0) {
                    tvSearch.setText("取消");
                    flag = false;
                } else {
                    tvSearch.setText("搜索");
                    flag = true;
                }
                search_key = etSearch.getText().toString();
            }
        });
    }

    /** 时间选择器初始化*/
    private void initTimePicker() {
        // The "yyyy-MM-dd HH:mm" pattern sets the format of the time string that is sent as
        // back_time.
        timePickerUtil = new TimePickerUtil(mContext, "yyyy-MM-dd HH:mm");
        timePickerUtil.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void timeSelected(String time) {

            }

            @SuppressLint("SimpleDateFormat")
            @Override
            public void backTimeSelected(Date date, String time) {
                // The chosen time goes to the presenter with leave_id; setBackTimeSuccess, when
                // called back, reloads the list.
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("back_time",time);
                params.put("leave_id",leave_id);
                mPresenter.setBackSchoolTime(params);
            }

            @Override
            public void startTimeSelected(String time) {

            }

            @Override
            public void endTimeSelected(String time) {

            }
        });
    }

    @Override
    protected LeavePresenter initPresenter() {
        return new LeavePresenter();
    }

    @Override
    protected BaseAdapter<LeaveStudentBean.ListBean> getRecyclerAdapter() {
        mAdapter = new LeaveStudentAdapter(mContext, mDataList, R.layout.leave_student_item);
        return mAdapter;
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected boolean isShowLoading() {
        return false;
    }

    @Override
    protected void getHttpData() {
        // Blocks loads until a search has been made, so nothing is fetched with an empty keyword
        // on entry.
        if (!isLoadData){
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Request keys: the typed keyword, the base class's page counter as text, and the grade
        // and class ids from the intent.
        map.put("keyword", search_key);
        map.put("page", page + "");
        map.put("gra_id", gra_id);
        map.put("cls_id", cls_id);
        mPresenter.getList(map);
    }

    @Override
    public void hasNextData(boolean hasNext) {

    }

    @Override
    protected void getIntentData() {
        // These ids limit every search; a missing extra leaves the value null.
        cls_id = getIntent().getStringExtra("cls_id");
        gra_id = getIntent().getStringExtra("gra_id");
        super.getIntentData();
    }

    @Override
    protected void initView() {
        super.initView();
        initSearchListener();
        initTimePicker();
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_leave_search);
    }

    protected void hideKeyboard() {
        // peekDecorView returns null while the window has no decor yet; then there is no window
        // token to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void setBackTimeSuccess() {
        // Pulls the list down again so the saved back time shows in the results.
        pullDown();
    }
}
