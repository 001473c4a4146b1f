/*
 * Screen where the user picks one report reason for a post and submits it. The post arrives as a
 * serialized "data" extra. initView requests the reason types, and the presenter hands them to
 * showType, which fills the list. A row tap stores its index in selectIndex. The button turns that
 * choice and the post into a request map for the presenter, and on success the screen finishes.
 */
package com.pingan.project.lib_circle.report;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_circle.adapter.ReportAdapter;
import com.pingan.project.lib_circle.bean.DetailBean;
import com.pingan.project.lib_circle.bean.ReportBean;
import com.pingan.project.lib_comm.LinearItemDecoration;
import com.pingan.project.lib_comm.base.BaseMvpAct;

import java.util.LinkedHashMap;
import java.util.List;

public class ReportActivity extends BaseMvpAct<ReportPresenter, IReportView> implements IReportView {

    private RecyclerView rv_list;
    private Button btReport;
    private DetailBean data;
    private List<ReportBean> list;
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();
    private ReportAdapter adapter;
    /**
     * Index into list of the chosen reason; -1 means none is chosen yet, and then the button only
     * shows a prompt.
     */
    private int selectIndex = -1;

    private void getTypeData() {
        mPresenter.getTypeData();
    }

    private void initListener() {
        btReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a row tap sets the index, and rows exist only after showType, so this check
                // also stops a submit before the types have loaded.
                if (selectIndex == -1) {
                    T("请先选择举报原因");
                    return;
                }
                // data is null when the extra was absent; without it there is no uid or id to
                // report.
                if (data != null) {
                    map.put("to_uid", data.getUid());
                    map.put("af_code", "F29");
                    map.put("to_id", data.getId());
                    map.put("to_cid", "0");
                    map.put("to_type", "2");
                    map.put("report_type", list.get(selectIndex).getValue());
                    // A type whose value is "0" sends a fixed reason text; every other type sends
                    // an empty reason.
                    if ("0".equals(list.get(selectIndex).getValue())) {
                        map.put("report_reason","其他");
                    } else {
                        map.put("report_reason","");
                    }
                    mPresenter.report(map);
                } else {
                    T("找不到id");
                }
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            data = (DetailBean) intent.getSerializableExtra("data");
        }
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_report);
    }

    @Override
    protected ReportPresenter initPresenter() {
        return new ReportPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("举报");
        btReport = findViewById(R.id.btReport);
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.addItemDecoration(new LinearItemDecoration(mContext, getResources().getColor(R.color.grey9), 1.0F, 0, 1));
        getTypeData();
        initListener();
    }

    @Override
    public void showType(List<ReportBean> list) {
        this.list = list;
        // The adapter gets the current index so a chosen row stays marked; each tap then updates
        // both the activity's copy and the adapter's.
        adapter = new ReportAdapter(mContext, list, selectIndex);
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                selectIndex = i;
                adapter.setSelectIndex(i);
            }
        });
    }

    @Override
    public void success() {
        finish();
    }
}
