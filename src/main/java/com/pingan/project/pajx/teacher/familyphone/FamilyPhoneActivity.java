/*
 * Shows the family phone call records of one class for one chosen month. A header view holds the
 * class name, a month label and a divider; tapping the label opens DateDialog, whose listener
 * reloads the records. getPhoneRecordList builds the request parameters (month as year plus
 * two-digit month, page, class id) and passes them to the presenter, which answers through deal or
 * hideDistance to show or hide the divider. The progress dialog is skipped for the first load and
 * shown for later ones.
 */
package com.pingan.project.pajx.teacher.familyphone;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.FamilyPhoneBean;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

@Route(path = "/main/FamilyPhoneActivity")
public class FamilyPhoneActivity extends BaseRecyclerAct<FamilyPhoneBean, FamilyPhonePresenter, IFamilyPhoneView> implements IFamilyPhoneView {

    private TextView tvClass;
    private TextView tvSelectDate;
    /**
     * Request parameters reused across loads; cleared at the start of each getPhoneRecordList and
     * kept in insertion order.
     */
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();
    private String cls_id;
    /**
     * True until the first hideLoading, so only the initial load runs without the progress dialog.
     */
    private boolean isLoadFirst = true;
    /**
     * Given to DateDialog so a confirmed month triggers a reload.
     */
    private OnDissmissListener listener = new OnDissmissListener() {
        @Override
        public void onDismiss() {
            getPhoneRecordList();
        }
    };
    private String cls_name;
    private String gra_name;
    private View distance;

    @Override
    protected FamilyPhonePresenter initPresenter() {
        return new FamilyPhonePresenter();
    }

    /**
     * Loads go through getPhoneRecordList, the same path used after a month is confirmed.
     */
    @Override
    protected void getHttpData() {
        getPhoneRecordList();
    }

    /**
     * Load-more is off, so only the current page value is ever sent.
     */
    @Override
    protected boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    protected boolean isShowStateWithHead() {
        return true;
    }

    @Override
    protected BaseAdapter<FamilyPhoneBean> getRecyclerAdapter() {
        return new FamilyPhoneAdapter(mContext, mDataList);
    }

    @Override
    public void hideDistance() {
        distance.setVisibility(View.GONE);
    }

    /**
     * Clearing the flag here makes every later showLoading display the progress dialog.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (isLoadFirst) {
            isLoadFirst = false;
        }
    }

    /**
     * tvClass and tvSelectDate are assigned in addHeadView, so the header must already be inflated
     * when this runs.
     */
    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("亲情电话");
        showClassInfo();

        tvSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog per tap; it writes the chosen month into tvSelectDate and then
                // calls listener.
                new DateDialog(mContext)
                        .setDate(tvSelectDate, listener);
            }
        });
    }

    /**
     * Replaces the base behaviour without calling super: nothing is shown on the first load, later
     * loads show mLoadingView when it exists.
     */
    @Override
    public void showLoading() {
        if (!isLoadFirst) {
            ProgressDialog loadingView = mLoadingView;
            if (loadingView != null) {
                loadingView.show();
            }
        }
    }

    @Override
    protected View addHeadView() {
        // Inflated against mRvList without attaching, so the list's layout params apply while the
        // base class places the header.
        View view = LayoutInflater.from(this).inflate(R.layout.head_family_phone, mRvList, false);
        tvClass = view.findViewById(R.id.tvClass);
        tvSelectDate = view.findViewById(R.id.tvSelectDate);
        distance = view.findViewById(R.id.distance);
        return view;
    }

    /**
     * Only toggles the divider: visible when there is at least one record, hidden for an empty
     * list; the rows are not touched here.
     */
    @Override
    public void deal(List<FamilyPhoneBean> mDataList) {
        if (mDataList.size() > 0) {
            distance.setVisibility(View.VISIBLE);
        } else {
            distance.setVisibility(View.GONE);
        }
    }

    private void getPhoneRecordList() {
        map.clear();
        /**
         * 获取当前时间
         */
        if (TextUtils.isEmpty(tvSelectDate.getText().toString().trim())) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            int year = c.get(Calendar.YEAR); //获取年份
            int monthOfYear = c.get(Calendar.MONTH) + 1;//获取月份
            String date = "";
            if (monthOfYear > 9) {
                date = year + "-" + monthOfYear;
            } else {
                date = year + "-0" + monthOfYear;
            }
            tvSelectDate.setText(date);

        }

        // Managers get the class id from the launching intent; other users take it from their role
        // bean.
        if (CommUtil.isManager(mContext)) {
            cls_id = getIntent().getStringExtra("cls_id");
        } else {
            cls_id = getUserRoleBean().getCls_id();
        }

        // Turns the "yyyy-MM" label into "yyyyMM" by taking characters 0-3 and 5-6, e.g. a label
        // ending "-03" yields a value ending "03"; the label must keep that seven-character shape.
        map.put("date", tvSelectDate.getText().toString().trim().substring(0, 4) + tvSelectDate.getText().toString().trim().substring(5, 7));
        map.put("page", page + "");
        map.put("cls_id", cls_id);
        mPresenter.getList(map);
    }

    /**
     * 加载班级信息
     */
    @SuppressLint("SetTextI18n")
    private void showClassInfo() {
        // Managers read names from intent extras; other users read them from the role bean, and
        // they stay unset when the bean is null.
        UserRoleBean userRoleBean = getUserRoleBean();
        if (CommUtil.isManager(mContext)) {
            cls_name = getIntent().getStringExtra("cls_name");
            gra_name = getIntent().getStringExtra("gra_name");
        } else {
            if (userRoleBean != null) {
                gra_name = userRoleBean.getGra_name();
                cls_name = userRoleBean.getCls_name();
            }
        }
        // Appends the grade or class suffix only when the name lacks it, so names that already
        // carry it are shown unchanged.
        if (!TextUtils.isEmpty(gra_name)) {
            gra_name = gra_name.contains("年级") ? gra_name : gra_name + "年级";
        }
        if (!TextUtils.isEmpty(cls_name)) {
            cls_name = cls_name.contains("班") ? cls_name : cls_name + "班";
        }
        tvClass.setText(gra_name + cls_name);
    }
}
