/*
 * Shared base for form screens that file a task with a list of checkers, a list of copied
 * recipients and a form body that a subclass supplies. initView inflates a common stub and builds
 * both grids. It then inflates getViewStubRes into a nested stub and hands that view to
 * initCenterView. Contacts are picked through ContactsMainAct, and onActivityResult adds them to
 * the two lists; getCheckManList and getCCManList turn those lists into OACheckManBean lists for
 * the subclass's submit. httpSubmit posts the form, and on success submitSuccess opens the detail
 * screen for getTaskType and finishes; showTime offers a date or date-time picker dialog.
 */
package com.pingan.project.lib_oa.commdetail;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_oa.CommonUtil;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.OnDialogCallBack;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.CheckManListBean;
import com.pingan.project.lib_oa.bean.OACheckManBean;
import com.pingan.project.lib_oa.bean.OAContactsBean;
import com.pingan.project.lib_oa.contacts2.main.ContactsMainAct;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class OaCommAct extends BaseAct {

    protected TextView mTvOaTopInfo;
    protected ScrollView scroll_view;
    private CheckManAdapter mAdapter;
    /**
     * Starts with one type-3 entry from initCheckList; each picked contact replaces the last entry
     * with a type-1, type-2, type-3 run, so after two picks it reads 1,2,1,2,3.
     */
    private List<CheckManListBean> checkManList=new ArrayList<>();
    private CCManAdapter ccManAdapter;
    /**
     * Starts with one type-3 entry from initCCList; each pick swaps the last entry for a type-1
     * entry plus a new type-3, giving 1,1,3 after two picks.
     */
    private List<CheckManListBean> ccManList=new ArrayList<>();

    /**
     * Compares the text layout height with the visible content area; e.g. a 500px layout in a
     * 300px view with 20px top and bottom padding gives a range of 500-260=240, and at scrollY 0
     * the check 0 < 239 returns true.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // 计算范围
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());

        if (scrollRange == 0) {
            return false;// 不需要滚动，肯定是整个布局的滚动，可以
        }
        return scrollY > 0 || scrollY < scrollRange - 1;//可以滚动
    }

    /**
     * While the field can scroll, the ScrollView is told not to intercept touches until the finger
     * lifts; returning false lets the EditText still handle each event itself.
     */
    protected void setEditScroll(EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (canVerticalScroll(editText)) {
                    // 子 View 需要滚动，请求父 View 不要干扰
                    scroll_view.requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) { //松开是要还给scrollview控制
                        scroll_view.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Both callbacks open the contact picker with request code 100, and onActivityResult adds the
     * result to checkManList.
     */
    private CheckManAdapter.OnViewClickListener onItemViewClickListener = new CheckManAdapter.OnViewClickListener() {
        @Override
        public void onAdd(int position) {
            Intent intent = new Intent(OaCommAct.this, ContactsMainAct.class);
            intent.putExtra("TYPE", 2);
            startActivityForResult(intent, 100);
        }

        @Override
        public void onAvatar(int position) {
            // Removes the entry after the tapped one before the tapped one itself, so both indices
            // stay valid; with the 1,2 pairs built by onActivityResult, tapping the person at 0 in
            // 1,2,1,2,3 leaves 1,2,3.
            checkManList.remove(position + 1);
            checkManList.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Same picker flow as the checker list but with request code 200, so the result goes to
     * ccManList.
     */
    private CCManAdapter.OnViewClickListener ccItemViewClickListener =new CCManAdapter.OnViewClickListener() {
        @Override
        public void onAdd(int position) {
            Intent intent = new Intent(OaCommAct.this, ContactsMainAct.class);
            intent.putExtra("TYPE", 2);
            startActivityForResult(intent, 200);
        }

        @Override
        public void onAvatar(int position) {
            // Only the tapped entry is removed, since the copy list adds no type-2 partner.
            ccManList.remove(position);
            ccManAdapter.notifyDataSetChanged();
        }
    };
    protected Button mBtnOaSubmit;
    private ProgressDialog progressDialog;

    /**
     * Inflates the shared include_oa_leave layout into vs_oa_add; a ViewStub can be inflated once,
     * and this private method is called only from initView.
     */
    private View initViewStub() {
        ViewStub viewStub = findViewById(R.id.vs_oa_add);
        viewStub.setLayoutResource(R.layout.include_oa_leave);
        View inflate = viewStub.inflate();
        return inflate;
    }

    protected List<OACheckManBean> getCheckManList() {
        return getUserIdList(checkManList);
    }

    protected List<OACheckManBean> getCCManList() {
        return getUserIdList(ccManList);
    }

    /**
     * Keeps only type-1 entries, copying id and name, so the other entry types never reach the
     * submitted list; the result is an empty list when nobody was picked.
     */
    private List<OACheckManBean> getUserIdList(List<CheckManListBean> list) {
        List<OACheckManBean> userIdList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CheckManListBean checkManListBean = list.get(i);
            if (checkManListBean.getType() == 1) {
                OACheckManBean oaCheckManBean = new OACheckManBean();
                oaCheckManBean.setUser_id(checkManListBean.getUser_id());
                oaCheckManBean.setTrue_name(checkManListBean.getName());
                userIdList.add(oaCheckManBean);
            }
        }
        return userIdList;
    }

    @Override
    protected void getLayoutId() {
         setContentView(R.layout.activity_general);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches accept only result code 200 with data; any other result leaves the lists
        // unchanged.
        if (requestCode == 100 && resultCode == 200 && data != null) {
            OAContactsBean contactsBean = data.getParcelableExtra("OAContactsBean");
            // A checker already in the list is ignored silently, while a duplicate copy recipient
            // below gets a toast.
            for (CheckManListBean listBean:checkManList) {
                if (TextUtils.equals(listBean.getUser_id(),contactsBean.getUser_id())) {
                    return;
                }
            }
            int size = checkManList.size();
            // Removes the trailing entry before appending, so exactly one type-3 entry stays at
            // the end; e.g. [3] becomes [1,2,3].
            checkManList.remove(size - 1);
            checkManList.add(new CheckManListBean(1, contactsBean.getAvatar_url(), contactsBean.getTrue_name(),contactsBean.getUser_id()));
            checkManList.add(new CheckManListBean(2));
            checkManList.add(new CheckManListBean(3));
            mAdapter.notifyDataSetChanged();
        }else if (requestCode == 200 && resultCode == 200 && data != null) { //抄送人
            OAContactsBean contactsBean = data.getParcelableExtra("OAContactsBean");
            for (CheckManListBean listBean:ccManList) {
                if (TextUtils.equals(listBean.getUser_id(),contactsBean.getUser_id())) {
                    T("该抄送人已在列表中");
                    return;
                }
            }
            int size = ccManList.size();
            // Same trailing swap as above but without a type-2 entry: [3] becomes [1,3].
            ccManList.remove(size - 1);
            ccManList.add(new CheckManListBean(1, contactsBean.getAvatar_url(), contactsBean.getTrue_name(),contactsBean.getUser_id()));
            ccManList.add(new CheckManListBean(3));
            ccManAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Views are looked up with findViewById, so the layout from getLayoutId must already be set.
     * The outer stub must be inflated first, because the two grids and the nested vs_include stub
     * are found inside it.
     */
    protected void initView() {
        progressDialog = CommonUtil.getprogress2(this);
        scroll_view = findViewById(R.id.scroll_view);
        mBtnOaSubmit = (Button) findViewById(R.id.btn_oa_submit);
        View inflate = initViewStub();
        mTvOaTopInfo =  inflate.findViewById(R.id.tv_oa_top_info);
        mTvOaTopInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToList();
            }
        });
        initCheckList(inflate);
        initCCList(inflate);
        // The nested stub takes its layout from the subclass, and the inflated view goes to
        // initCenterView.
        ViewStub viewStub = inflate.findViewById(R.id.vs_include);
        viewStub.setLayoutResource(getViewStubRes());
        View inflate1 = viewStub.inflate();
        initCenterView(inflate1);
        mBtnOaSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Empty hooks for subclasses: turnToList runs when the top info text is tapped, and submit
     * runs when the submit button is tapped.
     */
    protected  void turnToList() {}

    protected  void submit() {}

    public  abstract String getTaskType();

    private void initCCList(View inflate) {
        RecyclerView mListOaCheckMan = (RecyclerView) inflate.findViewById(R.id.list_oa_cc);
        mListOaCheckMan.setNestedScrollingEnabled(false);
        ccManList.add(new CheckManListBean(3));
        // Copy recipients use a fixed 6-column grid, while the checker grid below recomputes its
        // column count after layout.
        mListOaCheckMan.setLayoutManager(new GridLayoutManager(this, 6));
        ccManAdapter = new CCManAdapter(this, ccManList);
        mListOaCheckMan.setAdapter(ccManAdapter);
        ccManAdapter.setOnViewClickListener(ccItemViewClickListener);
    }

    private void initCheckList(View inflate) {
        RecyclerView mListOaCheckMan = (RecyclerView) inflate.findViewById(R.id.list_oa_check_man);
        mListOaCheckMan.setNestedScrollingEnabled(false);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 7);
        mListOaCheckMan.setLayoutManager(mLayoutManager);
        checkManList.add(new CheckManListBean(3));
        mAdapter = new CheckManAdapter(this, checkManList);
        mListOaCheckMan.setAdapter(mAdapter);
        // Runs once after the first layout and removes itself first; the column count becomes the
        // measured width over 50dp, e.g. a 1080px width where 50dp is 150px gives
        // floor(1080/150)=7.
        mListOaCheckMan.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mListOaCheckMan.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int newSpanCount = (int) Math.floor((float) mListOaCheckMan.getMeasuredWidth() / DensityUtils.dp2px(OaCommAct.this, 50.0F));
                mLayoutManager.setSpanCount(newSpanCount);
                mLayoutManager.requestLayout();
            }
        });
        mAdapter.setOnViewClickListener(onItemViewClickListener);
    }

    protected abstract int getViewStubRes();

    protected abstract void initCenterView(View inflate1);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void setSubmitEnable(boolean isEnable) {
        mBtnOaSubmit.setEnabled(isEnable);
    }

    protected String getSclId() {
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean == null) return null;
        return userRoleBean.getScl_id();
    }

    /**
     * Shows the loading dialog and disables the submit button so it cannot be tapped again while
     * the request runs; both result callbacks turn it back on.
     */
    public void httpSubmit(String url,LinkedHashMap<String, String> map) {
        showLoading();
        setSubmitEnable(false);
        HttpUtil.getInstance().getRemoteData(url, map, new NetCallBack() {
                    @Override
                    public void onBefore() {
                        OaCommAct.this.showLoading();
                    }

                    @Override
                    public void onFailure(int code, String msg, String data) {
                        OaCommAct.this.hideLoading();
                        // The button is re-enabled on failure so the user can retry, and
                        // OAUtil.checkNetResult decides how the error is shown.
                        setSubmitEnable(true);
                        OAUtil.checkNetResult(OaCommAct.this, code, msg);
                    }

                    @Override
                    public void onSuccess(String msg, String data) {
                        OaCommAct.this.hideLoading();
                        // Re-enabled before submitSuccess, which opens the detail screen and
                        // finishes this one.
                        setSubmitEnable(true);
                        submitSuccess(data);
                    }

                    @Override
                    public void onUnify() {
                        OaCommAct.this.hideLoading();
                    }
                }
        );
    }

    /**
     * The response data is passed as TaskId to the detail screen that OAUtil picks for
     * getTaskType. This screen then finishes, so going back from the detail screen skips the form.
     */
    public void submitSuccess(String data) {
        Intent intent = new Intent(OaCommAct.this, OAUtil.getOADetailClass(getTaskType())).
                putExtra("TaskId", data).putExtra("TaskType", getTaskType());
        startActivity(intent);
        finish();
    }

    @Override
    public void showLoading() {
        // progressDialog is null before initView and after onDestroy, so network callbacks that
        // arrive late do nothing here.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Receives the picked time as epoch milliseconds plus its text; a cancelled dialog reports 0
     * and an empty string.
     */
    public interface OnTimeSelect{
        void onTime(long timeMillis,String timeStr);
    }

    /**
     * Pads to two digits: 5 gives "05", and 12 gives "12".
     */
    private String getFormatTime(int timeUnit) {
        if (timeUnit < 10)
            return "0" + timeUnit;
        else
            return String.valueOf(timeUnit);
    }

    /**
     * With isShowTime false, the time picker is hidden and the result is local midnight of the
     * picked day, formatted as yyyy-MM-dd; otherwise it includes hour and minute as yyyy-MM-dd
     * HH:mm. DatePicker months start at 0, so month index 2 is shown as "03" and subtracted back
     * to 2 for GregorianCalendar.
     */
    protected void showTime(boolean isShowTime, OnTimeSelect onTimeSelect) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_select_time, null);
        DatePicker mDpSelectTime = (DatePicker) inflate.findViewById(R.id.dp_select_time);
        TimePicker mTpSelectTime = (TimePicker) inflate.findViewById(R.id.tp_select_time);
        mTpSelectTime.setIs24HourView(true);
        if (!isShowTime) {
            mTpSelectTime.setVisibility(View.GONE);
        }
        CommonUtil.showTipAlertDialog(OaCommAct.this, "", "", inflate, new OnDialogCallBack() {
            @Override
            public void onConfim(DialogInterface dialog) {
                super.onConfim(dialog);
                int dpYear = mDpSelectTime.getYear();
                int dpMonth = mDpSelectTime.getMonth() + 1;
                int dpDay = mDpSelectTime.getDayOfMonth();
                // Hour and minute are read even when the time picker is hidden, and the date-only
                // branch ignores them.
                int tpHour = mTpSelectTime.getCurrentHour();
                int tpMinute = mTpSelectTime.getCurrentMinute();
                if (!isShowTime) {
                    long timeInMillis = new GregorianCalendar(dpYear, dpMonth - 1, dpDay, 0, 0, 0).getTimeInMillis();
                    onTimeSelect.onTime(timeInMillis, dpYear + "-" + getFormatTime(dpMonth) + "-" + getFormatTime(dpDay));
                }else {
                    long timeInMillis = new GregorianCalendar(dpYear, dpMonth - 1, dpDay, tpHour, tpMinute, 0).getTimeInMillis();
                    onTimeSelect.onTime(timeInMillis, dpYear + "-" + getFormatTime(dpMonth) + "-" + getFormatTime(dpDay) + " " + getFormatTime(tpHour) + ":" + getFormatTime(tpMinute));
                }

            }

            @Override
            public void onCancel(DialogInterface dialog) {
                super.onCancel(dialog);
                onTimeSelect.onTime(0,"");
            }
        });

    }
    /**
     * Always includes hour and minute, the same as showTime(true, onTimeSelect).
     */
    protected void showTime(OnTimeSelect onTimeSelect) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_select_time, null);
        DatePicker mDpSelectTime = (DatePicker) inflate.findViewById(R.id.dp_select_time);
        TimePicker mTpSelectTime = (TimePicker) inflate.findViewById(R.id.tp_select_time);
        mTpSelectTime.setIs24HourView(true);
        CommonUtil.showTipAlertDialog(OaCommAct.this, "", "", inflate, new OnDialogCallBack() {
            @Override
            public void onConfim(DialogInterface dialog) {
                super.onConfim(dialog);
                int dpYear = mDpSelectTime.getYear();
                int dpMonth = mDpSelectTime.getMonth() + 1;
                int dpDay = mDpSelectTime.getDayOfMonth();
                int tpHour = mTpSelectTime.getCurrentHour();
                int tpMinute = mTpSelectTime.getCurrentMinute();
                // Seconds are fixed at 0, so the milliseconds match the minute shown in the text.
                long timeInMillis = new GregorianCalendar(dpYear, dpMonth - 1, dpDay, tpHour, tpMinute, 0).getTimeInMillis();
                onTimeSelect.onTime(timeInMillis, dpYear + "-" + getFormatTime(dpMonth) + "-" + getFormatTime(dpDay) + " " + getFormatTime(tpHour) + ":" + getFormatTime(tpMinute));

            }

            @Override
            public void onCancel(DialogInterface dialog) {
                super.onCancel(dialog);
                onTimeSelect.onTime(0,"");
            }
        });

    }

}
