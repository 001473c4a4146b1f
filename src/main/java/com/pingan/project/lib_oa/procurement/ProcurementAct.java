/*
 * Procurement request form built on the shared OA form screen: it fills its own section with a
 * reason, a purchase type chosen from a string-array dialog, a desired delivery date, a remark and
 * one or more detail rows edited through OAProListAdapter. The activity and the adapter share
 * proList, so row edits are seen at once by canAdd, getData and the total. The adapter's price
 * callback recomputes the total after each price edit or row removal. submit validates the fields
 * in a fixed order and posts them, with details, approvers and copy recipients encoded as JSON, to
 * Purchase/save_purchase.
 */
package com.pingan.project.lib_oa.procurement;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pingan.project.lib_oa.OADialogCenterSelectFragment;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OACheckManBean;
import com.pingan.project.lib_xst.bean.XstBean.OAProListBean;
import com.pingan.project.lib_oa.commdetail.OaCommAct;
import com.pingan.project.lib_oa.procurement.list.ProListAct;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ProcurementAct extends OaCommAct {

    private TextView tv_oa_pro_total_price;
    private EditText mEtOaLeaveDay;
    private TextView mTvOaEtTitle;
    private LinearLayout mLlOaSelect;
    private TextView mTvOaSelectTitle;
    private TextView mTvOaSelectContent;
    private LinearLayout mLlOaSelect1;
    private TextView mTvOaSelectTitle1;
    private TextView mTvOaSelectContent1;
    private TextView mTvOaEtDes;
    private EditText mEditText;
    /**
     * Milliseconds of the chosen delivery date; 0 means none has been picked yet, which submit
     * rejects.
     */
    private long purchaseTime;
    /**
     * Zero-based index into oa_pro_type_array; -1 means nothing chosen yet.
     */
    private int purchaseType = -1;
    private RecyclerView list_oa_pro;
    OAProListAdapter mAdapter;

    private TextView mTvOaAddInfo;

    @Override
    protected int getViewStubRes() {
        return R.layout.include_oa_procurement;
    }

    @Override
    protected void initCenterView(View view) {
        setHeadTitle("采购");

        tv_oa_pro_total_price = view.findViewById(R.id.tv_oa_pro_total_price);
        mTvOaEtTitle = view.findViewById(R.id.tv_oa_et_title);
        mEtOaLeaveDay = view.findViewById(R.id.et_oa_leave_day);
        mLlOaSelect = view.findViewById(R.id.include_oa_type);
        mTvOaSelectTitle = mLlOaSelect.findViewById(R.id.tv_oa_select_title);
        mTvOaSelectContent = mLlOaSelect.findViewById(R.id.tv_oa_select_content);

        mLlOaSelect1 = view.findViewById(R.id.include_oa_time);
        mTvOaSelectTitle1 = mLlOaSelect1.findViewById(R.id.tv_oa_select_title);
        mTvOaSelectContent1 = mLlOaSelect1.findViewById(R.id.tv_oa_select_content);
        mTvOaAddInfo = view.findViewById(R.id.tv_oa_add_info);

        mTvOaEtDes = view.findViewById(R.id.tv_oa_et_des);
        mEditText = view.findViewById(R.id.editText);
        mTvOaTopInfo.setText("采购记录");

        list_oa_pro = view.findViewById(R.id.list_oa_pro);
        list_oa_pro.setNestedScrollingEnabled(false);
        list_oa_pro.setLayoutManager(new LinearLayoutManager(this));
        // Seeds one empty row so the form opens with a single detail block, which the adapter
        // never lets the user delete.
        proList.add(new OAProListBean());
        // The adapter receives proList itself, so mAdapter.getList() and proList are the same
        // object.
        list_oa_pro.setAdapter(
                mAdapter = new OAProListAdapter(this, proList)
        );
        mAdapter.setOnPriceListener(new OAProListAdapter.OnPriceListener() {
            @Override
            public void onPrice() {
                getTotalPrice();
            }
        });

        mTvOaEtTitle.setText("申请事由");
        mEtOaLeaveDay.setHint("请输入采购事由(必填)");

        mTvOaSelectTitle.setText("采购类型");
        mTvOaSelectContent.setHint("请选择(必填)");

        mTvOaSelectTitle1.setText("期望交付日期");

        mTvOaAddInfo.setText("+ 增加明细");
        mTvOaEtDes.setText("备注");
        mEditText.setHint("请输入");
        setEditScroll(mEditText);

        mTvOaAddInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new row is added only when every existing row has all five fields filled;
                // otherwise canAdd shows a toast.
                if(!canAdd()){
                    return;
                }
                proList.add(new OAProListBean());
                mAdapter.notifyDataSetChanged();
            }
        });

        final String[] proTypeArray = getResources().getStringArray(R.array.oa_pro_type_array);
        mTvOaSelectContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current purchaseType is passed along with the items, -1 before any choice
                // has been made.
                OAUtil.showDialogCenterList(ProcurementAct.this,
                        proTypeArray, purchaseType, new OADialogCenterSelectFragment.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, String item) {
                                // Stored zero-based; submit adds 1 before sending.
                                purchaseType = position ;
                                mTvOaSelectContent.setText(item);
                            }
                        });
            }
        });
        mTvOaSelectContent1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(false, new OnTimeSelect() {
                    @Override
                    public void onTime(long timeMillis, String time) {
                        mTvOaSelectContent1.setText(time);
                        // Kept in milliseconds; submit converts it to seconds.
                        purchaseTime = timeMillis;
                    }
                });
            }
        });
    }

    @Override
    public String getTaskType() {
        return String.valueOf(5);
    }

    List<OAProListBean> proList = new ArrayList<>();

    // 判断要不要增加
    private boolean canAdd() {
        // Every row needs non-empty name, quantity, unit, spec and price; the first incomplete row
        // shows a toast and stops the scan, and an empty list passes.
        List<OAProListBean> list = mAdapter.getList();
        for (OAProListBean bean : list) {
            String name = bean.getName();
            String num = bean.getNum();
            String unit = bean.getUnit();
            String spec = bean.getSpec();
            String price = bean.getPrice();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(num) || TextUtils.isEmpty(unit)
                    || TextUtils.isEmpty(spec)|| TextUtils.isEmpty(price)) {
                T("请填写数据");
                return false;
            }
        }
        return true;
    }

    /**
     * With exactly one row it applies the same five-field check directly; with any other count it
     * uses canAdd, so every row must be complete either way.
     */
    private boolean canSubmit() {
        List<OAProListBean> list = mAdapter.getList();
        if (list.size() == 1) {
            OAProListBean bean = list.get(0);
            String name = bean.getName();
            String num = bean.getNum();
            String unit = bean.getUnit();
            String spec = bean.getSpec();
            String price = bean.getPrice();
            if (TextUtils.isEmpty(name) ||TextUtils.isEmpty(price) || TextUtils.isEmpty(num)
                    || TextUtils.isEmpty(unit) || TextUtils.isEmpty(spec) ) {
                T("请填写数据");
                return false;
            } else {
                return true;
            }
        } else {
            return canAdd();
        }

    }

    /**
     * Serializes all rows to a JSON array with Gson, but sends "[]" when the only row is
     * incomplete, so one blank row never goes out as an object with empty fields.
     */
    private String getData() {
        List<OAProListBean> list = mAdapter.getList();
        if (list != null && list.size() == 1) {
            if (TextUtils.isEmpty(list.get(0).getName())
                    || TextUtils.isEmpty(list.get(0).getNum())
                    || TextUtils.isEmpty(list.get(0).getPrice())
                    || TextUtils.isEmpty(list.get(0).getSpec())
                    || TextUtils.isEmpty(list.get(0).getUnit())) {
                return "[]";
            }
        }

        Gson gson = new Gson();
        String data = gson.toJson(list);
        return data;
    }

    /**
     * 设置总金额（元）
     */
    private void getTotalPrice() {
        List<OAProListBean> list = mAdapter.getList();
        // Summing as BigDecimal keeps decimal strings exact, so "0.1" plus "0.2" gives 0.3 rather
        // than a binary rounding error.
        BigDecimal totalBigDecimal = new BigDecimal(0);
        String price;
        for (OAProListBean oaProListBean : list) {
            price = oaProListBean.getPrice();
            if (!TextUtils.isEmpty(price)) {
                try {
                    totalBigDecimal = totalBigDecimal.add(new BigDecimal(price));
                } catch (NumberFormatException e) {
                    // a price still being typed, such as ".", is not a number yet
                }
            }
        }
        // Converted to double only for display: a sum of 100 shows as "100.0" and 12.5 as "12.5".
        setTotal(totalBigDecimal.doubleValue());
    }

    private void setTotal(double count) {
        tv_oa_pro_total_price.setText("总金额(元)："+count);
    }


    @Override
    protected void submit() {
        super.submit();
        final String scl ;
        String purchase_detail ;
        String purchase_reason ;
        String purchase_remark ;
        String task_approval ;
        String task_cc ;
        // Values are read and encoded before validation, so a rejected submit still builds them
        // but sends nothing.
        scl = getSclId();
        purchase_detail = getData();
        purchase_reason = mEtOaLeaveDay.getText().toString().trim();
        purchase_remark = mEditText.getText().toString().trim();

        List<OACheckManBean> selectCheckManList =  getCheckManList();
        Gson gson = new Gson();
        task_approval = gson.toJson(selectCheckManList);
        task_cc = gson.toJson(getCCManList());

        // Checks run in order (reason, type, date, detail rows, at least one approver); the first
        // failure shows its toast and returns without a request.
        if (TextUtils.isEmpty(purchase_reason)) {
            T(getString(R.string.tip_oa_pro_reason));
            return;
        }
        if (purchaseType ==-1) {
            T(getString(R.string.tip_oa_pro_type));
            return;
        }
        if (purchaseTime == 0) {
            T(getString(R.string.tip_oa_pro_date));
            return;
        }
        if (!canSubmit()) {
            return;
        }
        if (selectCheckManList.size() == 0) {
            T(getString(R.string.tip_oa_select_check_man));
            return;
        }
        // LinkedHashMap keeps the parameters in insertion order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("scl_id", scl);
        params.put("purchase_reason", purchase_reason);
        // The server value is 1-based: the first item in the type array is sent as "1".
        params.put("purchase_type", String.valueOf(purchaseType + 1));
        // Milliseconds become whole seconds by integer division, so 1234567890 becomes "1234567".
        params.put("purchase_time", String.valueOf(purchaseTime / 1000));
        params.put("purchase_detail", purchase_detail);
        params.put("purchase_remark", purchase_remark);
        params.put("task_approval", task_approval);
        params.put("task_cc", task_cc);
        httpSubmit("Purchase/save_purchase", params);
    }

    @Override
    protected void turnToList() {
        // After the base handling, opens the procurement record list screen.
        super.turnToList();
        startActivity(new Intent(this, ProListAct.class));
    }
}
