/*
 * Business-trip request screen built on OaCommAct. It fills the shared form layout with trip
 * labels and hosts a RecyclerView of itinerary rows backed by travelList through
 * OaTravelListAdapter. New rows can be added only once every existing row has an address and both
 * times. submit checks the rows, then the days, reason and approvers, serializes the rows and
 * people lists with Gson, and sends them as ordered form fields to Outing/save_outing. turnToList
 * opens TravelListAct.
 */
package com.pingan.project.lib_oa.travel;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OACheckManBean;
import com.pingan.project.lib_oa.bean.OaTravelListBean;
import com.pingan.project.lib_oa.commdetail.OaCommAct;
import com.pingan.project.lib_oa.travel.list.TravelListAct;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TravelAct extends OaCommAct {
    private RecyclerView mListOaReim;
    private TextView mTvOaAddInfo;
    private TextView mTvOaEtTitle;
    private EditText mEtOaLeaveDay;
    private TextView mTvOaEtDes;
    private EditText mEditText;

    OaTravelListAdapter mAdapter;
    /**
     * Shared with the adapter, which edits the beans in place; it starts empty and gets its first
     * row in initCenterView.
     */
    List<OaTravelListBean> travelList = new ArrayList<>();

    @Override
    protected int getViewStubRes() {
        return R.layout.include_oa_travel;
    }

    @Override
    protected void initCenterView(View v) {
        setHeadTitle("出差");
        mListOaReim = (RecyclerView) v.findViewById(R.id.list_oa_reim);
        mTvOaAddInfo = (TextView) v.findViewById(R.id.tv_oa_add_info);
        mTvOaEtTitle = (TextView) v.findViewById(R.id.tv_oa_et_title);
        mEtOaLeaveDay = (EditText) v.findViewById(R.id.et_oa_leave_day);
        mTvOaEtDes = (TextView) v.findViewById(R.id.tv_oa_et_des);
        mEditText = (EditText) v.findViewById(R.id.editText);
        mTvOaTopInfo.setText("出差记录");
        mTvOaAddInfo.setText("+ 增加行程明细");
        mTvOaEtTitle.setText("出差天数");
        mEtOaLeaveDay.setHint("请输入出差天数(必填)");
        // Number keyboard with the decimal flag, so fractional day counts such as 2.5 can be
        // typed.
        mEtOaLeaveDay.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mTvOaEtDes.setText("出差事由");
        mEditText.setHint("请输入出差事由(必填)");

        setEditScroll(mEditText);
        // Nested scrolling is turned off so the list does not run its own nested scroll inside the
        // form.
        mListOaReim.setNestedScrollingEnabled(false);
        mListOaReim.setLayoutManager(new LinearLayoutManager(this));
        // Seeds one blank row so the form opens with a single itinerary to fill in.
        travelList.add(new OaTravelListBean());
        mListOaReim.setAdapter(mAdapter = new OaTravelListAdapter(this,
                travelList));
        mTvOaAddInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new row is refused while any existing row lacks an address, start time or end
                // time.
                if (!canAdd()) {
                    return;
                }
                travelList.add(new OaTravelListBean());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void submit() {
        super.submit();
        // The row checks run first, so an incomplete itinerary is reported before missing days or
        // a missing reason.
        if (!canSubmit()) {
            return;
        }
        String sclId = getSclId();
        String outingDetail = getData();
        String outingDays = mEtOaLeaveDay.getText().toString().trim();
        String outingRecon = mEditText.getText().toString().trim();
        List<OACheckManBean> checkManList = getCheckManList();
        // Approvers and copied people are sent as JSON arrays; an empty approver list is rejected
        // below, while an empty copy list is allowed.
        String task_approval = new Gson().toJson(checkManList);
        String task_cc = new Gson().toJson(getCCManList());
        if (TextUtils.isEmpty(outingDays)) {
            T(getString(R.string.tip_oa_travel_days));
            return;
        }
        if (TextUtils.isEmpty(outingRecon)) {
            T(getString(R.string.tip_oa_travel_reason));
            return;
        }
        if (checkManList.size() == 0) {
            T(getString(R.string.tip_oa_select_check_man));
            return;
        }
        // LinkedHashMap keeps the fields in insertion order when they are handed to httpSubmit.
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("scl_id", sclId);
        param.put("outing_detail", outingDetail);
        param.put("outing_days", outingDays);
        param.put("outing_reason", outingRecon);
        param.put("task_approval", task_approval);
        param.put("task_cc", task_cc);
        httpSubmit("Outing/save_outing", param);
    }

    /**
     * Walks every row and stops at the first one with an empty address, start or end; an empty
     * list passes because nothing is checked.
     */
    private boolean canAdd() {
        // 验证所有行程明细的数据完整性
        List<OaTravelListBean> list = mAdapter.getList();
        for (OaTravelListBean bean : list) {
            String address = bean.getAddress();
            String start_time = bean.getStart_time();
            String end_time = bean.getEnd_time();
            if (TextUtils.isEmpty(address) || TextUtils.isEmpty(start_time) || TextUtils.isEmpty(end_time)) {
                T("请填写数据");
                return false;
            }
        }
        return true;
    }

    /**
     * Requires every row to be complete; the single-row branch applies the same test as canAdd, so
     * the result matches canAdd for any row count.
     */
    private boolean canSubmit() {
        List<OaTravelListBean> list = mAdapter.getList();
        if (list.size() == 1) {
            OaTravelListBean bean = list.get(0);
            String address = bean.getAddress();
            String start_time = bean.getStart_time();
            String end_time = bean.getEnd_time();
            if (TextUtils.isEmpty(address) || TextUtils.isEmpty(start_time) || TextUtils.isEmpty(end_time)) {
                T("请填写数据");
                return false;
            }
            return true;
        }
        // 当数据不止一条时 检查每一条的数据完整性
        return canAdd();
    }

    /**
     * Builds the outing_detail JSON from the adapter's list; Gson writes each bean, with start and
     * end as the epoch-second strings set by the adapter.
     */
    private String getData() {
        List<OaTravelListBean> list = mAdapter.getList();
        if (list != null && list.size() == 1) {
            // 当列表只有一条且数据不完整时 传递空列表
            if (TextUtils.isEmpty(list.get(0).getAddress()) || TextUtils.isEmpty(list.get(0).getStart_time())
                    || TextUtils.isEmpty(list.get(0).getEnd_time())) {
                return "[]";
            } else {
                return new Gson().toJson(list);
            }
        } else {
            return new Gson().toJson(list);
        }
    }

    @Override
    protected void turnToList() {
        super.turnToList();
        // After the base handling runs, opens TravelListAct.
        startActivity(new Intent(this, TravelListAct.class));
    }
    
    @Override
    public String getTaskType() {
        // Returns the type code as the string "4".
        return String.valueOf(4);
    }
}
