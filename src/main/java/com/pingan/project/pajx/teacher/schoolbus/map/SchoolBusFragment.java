/*
 * Loads the buses for the current user role's school and shows them as a tappable list. initView
 * binds the RecyclerView and wraps it in a StateLayoutHelper before calling getData, because the
 * request callbacks use that helper. getData posts scl_id to Bus/get_bus and parses the reply into
 * list. Only after that does it create the adapter and call initListener, which needs the adapter.
 * Tapping a row opens the bus location screen with that row's device number and teacher details.
 */
package com.pingan.project.pajx.teacher.schoolbus.map;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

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
import com.pingan.project.pajx.teacher.bean.SchoolBusBean;

import java.util.LinkedHashMap;
import java.util.List;

public class SchoolBusFragment extends BaseFragment {


    private SchoolBusAdapter     adapter;
    /**
     * Parsed reply from the last successful request. The click handler reads rows from it by
     * position, so it must be the same list that was handed to the adapter.
     */
    private List<SchoolBusBean>  list;
    private RecyclerView         mRvList;
    /**
     * Drives the loading state around the request. It is created in initView before getData runs.
     */
    private StateLayoutHelper    helper;

    private void getData() {

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", getUserRoleBean().getScl_id());
        HttpUtil.getInstance().getRemoteData("Bus/get_bus", map, new NetCallBack() {
            @Override
            public void onBefore() {
                helper.showLoading();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                // On failure the loading state is cleared and the server's message is toasted. No
                // adapter is attached in this case.
                helper.reset();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String msg, String succData) {
                try {
                    list = new Gson().fromJson(succData, new TypeToken<List<SchoolBusBean>>() {
                    }.getType());
                    // The loading state shown in onBefore is cleared first, so a null or empty
                    // result leaves the list empty.
                    helper.reset();
                    if (list == null || list.size() == 0) return;
                    mRvList.setLayoutManager(new LinearLayoutManager(mContext));
                    adapter = new SchoolBusAdapter(mContext, list);
                    mRvList.setAdapter(adapter);
                    // initListener calls a method on adapter, so it must come after the assignment
                    // above.
                    initListener();
                } catch (Exception e) {
                    // A parse failure is logged and the loading state is cleared, leaving the
                    // RecyclerView without an adapter.
                    e.printStackTrace();
                    helper.reset();
                }
            }

            @Override
            public void onUnify() {

            }
        });

    }

    private void initListener() {

        //中巴车列表点击
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SchoolBusBean busBean=list.get(position);
                // Opens the bus location route keyed by the bus's equ_no, and also passes the
                // teacher's name, avatar URL and phone.
                ARouter.getInstance().build("/main/BusLocationActivity")
                        .withString("equ_no",busBean.getEqu_no())
                        .withString("name",busBean.getTea_name())
                        .withString("photo_url",busBean.getTea_avatar_url())
                        .withString("phone",busBean.getTea_phone())
                .navigation();
            }
        });

    }

    public static SchoolBusFragment newInstance() {
        SchoolBusFragment fragment = new SchoolBusFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_bus;
    }

    @Override
    protected void initView(View mConvertView) {

        mRvList= (RecyclerView) mConvertView.findViewById(R.id.rv_list);
        helper=new StateLayoutHelper(mRvList);

        getData();

    }


}
