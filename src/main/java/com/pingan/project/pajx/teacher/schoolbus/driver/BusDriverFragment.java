/*
 * Loads the bus drivers of the current user's school from Bus/get_driver and lists them; tapping a
 * row routes to the driver attendance screen with that driver's id, name and avatar. initView
 * binds the views, wraps the content container in a StateLayoutHelper and only then calls getData,
 * because the request callbacks drive that helper from onBefore on. On success the JSON array
 * becomes list, which backs both the adapter and the click handler, so a position always indexes
 * the same records in each. A null, empty or failed response shows the empty state with the
 * server's message instead of a list.
 */
package com.pingan.project.pajx.teacher.schoolbus.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.view.statelayout.StateLayoutHelper;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.DriverBean;

import java.util.LinkedHashMap;
import java.util.List;

public class BusDriverFragment extends BaseFragment {
    private RecyclerView mRvList;
    private BusDriverAdapter adapter;
    private TextView tvDes;
    private LinearLayout llContent;
    private StateLayoutHelper helper;
    private List<DriverBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_bus;
    }

    public static BusDriverFragment newInstance() {
        return new BusDriverFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View retView) {
        llContent = (LinearLayout) retView.findViewById(R.id.ll_content);
        mRvList = (RecyclerView) retView.findViewById(R.id.rv_list);
        tvDes = (TextView) retView.findViewById(R.id.tv_des);
        // The description line from the shared layout is not used on this screen.
        tvDes.setVisibility(View.GONE);

        // Must be created before getData, since onBefore calls showLoading on it straight away.
        helper = new StateLayoutHelper(llContent);
        getData();
    }

    private void getData() {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("scl_id", getUserRoleBean().getScl_id());
        HttpUtil.getInstance().getRemoteData("Bus/get_driver", map, new NetCallBack() {
            @Override
            public void onBefore() {
                helper.showLoading();
            }

            @Override
            public void onSuccess(String message, String result) {
                try {
                    // Clears the loading state first so that exactly one of the empty state or the
                    // list follows.
                    helper.reset();
                    list = new Gson()
                            .fromJson(result,
                                    new TypeToken<List<DriverBean>>() {
                                    }.getType());
                    // Gson yields null for a null or blank body and an empty list for "[]"; both
                    // show the server message as the empty state.
                    if (list == null || list.size() == 0) {
                        helper.showEmpty(message);
                        return;
                    }

                    // The layout manager and adapter are set only on this path, so after an empty
                    // or failed response the RecyclerView has no adapter.
                    mRvList.setLayoutManager(new LinearLayoutManager(mContext));
                    adapter = new BusDriverAdapter(mContext, list);
                    mRvList.setAdapter(adapter);
                    // Runs after the adapter is created because initListener dereferences adapter.
                    initListener();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String msg, String errorMsg) {
                helper.reset();
                helper.showEmpty(msg);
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
                // The path matches the @Route on DriverAttendanceActivity, whose getIntentData
                // reads these three extras back under the same keys.
                ARouter.getInstance()
                        .build("/main/DriverAttActivity")
                        .withString("tea_id", list.get(position).getTea_id())
                        .withString("driver_name", list.get(position).getTea_name())
                        .withString("avatar_url", list.get(position).getTea_avatar_url())
                        .navigation();
            }
        });
    }
}
