/*
 * Shows the equipment list for the current user's school. onCreate wraps the RecyclerView in a
 * StateLayoutHelper and calls getData, which requests the list for the user's scl_id. The callback
 * shows a loading state and parses the JSON array into MachineListBean objects. An empty result
 * shows the empty state; otherwise it attaches a layout manager, the adapter and a click listener.
 * The parsed list is shared by the adapter and the click handler, which opens the detail route for
 * the tapped row.
 */
package com.pingan.project.lib_attendance.machine.list;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.MachineListBean;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.view.statelayout.StateLayoutHelper;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

@Route(path = "/att/MachineListActivity")
public class MachineListActivity extends BaseAct {
    private RecyclerView mRvList;
    private MachineListAdapter adapter;
    /**
     * Holds the parsed response and is the same list given to the adapter, so an adapter position
     * indexes it directly in the click handler.
     */
    private List<MachineListBean> list;
    private StateLayoutHelper helper;

    /**
     * Overrides the base-class hook that supplies the content view; nothing in this class calls
     * it.
     */
    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_machine_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("考勤");
        mRvList = findViewById(R.id.rv_list);

        // The helper switches the RecyclerView between loading, empty and normal states; reset()
        // shows the list again.
        helper = new StateLayoutHelper(mRvList);
        getData();
    }

    private void getData() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("scl_id", getUserRoleBean().getScl_id());
        HttpUtil.getInstance().getRemoteData("Pajx/get_att_scl_equipment_list", params, new NetCallBack() {
            @Override
            public void onBefore() {
                helper.showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                try {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                    // MachineListBean objects instead of generic maps.
                    Type type = new TypeToken<List<MachineListBean>>() {
                    }.getType();
                    list = gson.fromJson(data, type);
                    // Gson returns null for null or empty data, so both null and an empty array
                    // end in the empty state.
                    if (list == null || list.size() == 0) {
                        helper.showEmpty("没有数据");
                    } else {
                        helper.reset();
                        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
                        adapter = new MachineListAdapter(mContext, list);
                        mRvList.setAdapter(adapter);
                        // Runs after the adapter is created, because initListener dereferences
                        // adapter.
                        initListener();
                    }
                } catch (Exception e) {
                    // Any exception from parsing or binding is printed and otherwise ignored.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int erroCode, String msg, String data) {
                // The state view is cleared before the server message is passed to T.
                helper.reset();
                T(msg);
            }

            @Override
            public void onUnify() {
            }
        });
    }

    private void initListener() {
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row's equ_no is sent under the extra key "title", not under a key of its
                // own.
                ARouter.getInstance().build("/att/MachineDetailActivity").withString("title", list.get(position).getEqu_no()).navigation();
            }
        });
    }
}
