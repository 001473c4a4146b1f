/*
 * Shows dormitory attendance as an expandable list of buildings. On creation it reads the
 * attendance type, time range and date label from the launching Intent, fetches grouped data from
 * the Pajx dorm endpoint and hands the parsed buildings to DormGroupAdapter. StateLayoutHelper
 * wraps the list and switches it between loading, content, empty and error states. A click on a
 * building, floor or room opens the class detail route with the same filters, plus one id for the
 * chosen level.
 */
package com.pingan.project.lib_attendance.dorm;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.DormBean;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.view.statelayout.StateLayoutHelper;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * ARouter registers this screen under the path, so other modules can open it by path.
 */
@Route(path = "/att/AttDormActivity")

public class AttDormActivity extends BaseAct {

    //***********************View部分**********************
    private ExpandableListView elvAttDorm;
    private StateLayoutHelper helper;
    
    //***********************变量部分**********************
    private String att_type;
    private String start_time;
    private String end_time;
    private String dateDes;

   
    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_att_dorm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("宿舍考勤");
        // The extras must be read before initView and loadData run, because those use dateDes and
        // the filter values.
        getIntentData();
        initView();
        loadData();
    }


    private void getIntentData() {
        att_type = getIntent().getStringExtra("att_type");
        start_time = getIntent().getStringExtra("start_time");
        end_time = getIntent().getStringExtra("end_time");
        dateDes = getIntent().getStringExtra("dateDes");
    }
    private void initView() {
        TextView tvTime = (TextView) findViewById(R.id.tv_time);
        elvAttDorm = (ExpandableListView) findViewById(R.id.rv_att_dormitory);
        tvTime.setText(dateDes);
        // The helper is created before loadData because the first network callback calls
        // showLoading on it.
        helper = new StateLayoutHelper(elvAttDorm);
    }
    private void loadData(){
        // Any extra missing from the Intent goes into the map as null.
        LinkedHashMap<String, String> getMap = new LinkedHashMap<>();
        getMap.put("att_type",att_type);
        getMap.put("start_time",start_time);
        getMap.put("end_time",end_time);
        HttpUtil.getInstance().getRemoteData("Pajx/get_att_dorm_group_list",getMap,new NetCallBack() {
            @Override
            public void onBefore() {
               helper.showLoading();
            }

            @Override
            public void onUnify() {

            }

            @Override
            public void onSuccess(String desc, String data) {
                try{
                    List<DormBean> list = new Gson().fromJson(data
                            , new TypeToken<List<DormBean>>() {
                            }.getType());
                    // A list that is non-null but empty still goes to showData, not to the empty
                    // state.
                    if (null != list) {
                        helper.reset();
                        showData(list);
                    } else {
                        helper.showEmpty("没有数据");
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    helper.showError("数据解析异常");
                }
            }
            @Override
            public void onFailure(int code, String desc, String data) {
                // Code 401 passes desc to ReLogin; every other failure code shows desc in the
                // empty state.
                if (code == 401){
                    ReLogin(desc);
                }else {
                    helper.showEmpty(desc);
                }
            }
        });
    }

    private void showData(final List<DormBean> list) {
        final DormGroupAdapter attDormAdapter = new DormGroupAdapter(mContext, list,this);
        elvAttDorm.setAdapter(attDormAdapter);
        attDormAdapter.setGroupChildClickListener(new DormGroupAdapter.GroupChildClickListener() {
            @Override
            public void setGroupRoomClick(DormBean.FloorBean.RoomBean roomBean, String floor_name,int groupPosition, int childPosition) {
                // For a room, floor_name already joins the building and floor names. So building
                // "A", floor "3F" and room "301" give the title "A3F301", and the room id is sent
                // under room_id.
                skipActivity(floor_name + roomBean.getRoom_show_name(),"room_id" ,roomBean.getRoom_id());
            }
            @Override
            public void setGroupFloorClick(DormBean.FloorBean floorBean,String floor_name, int groupPosition,int childPosition) {
                // Here floor_name is the building name, so "A" plus "3F" gives the title "A3F",
                // and the floor id is sent under floor_id.
                skipActivity(floor_name + floorBean.getFloor_show_name(),"floor_id", floorBean.getFloor_id());
            }

            @Override
            public void setGroupBuildingClick(int position) {
                DormBean dormBean = list.get(position);
                skipActivity(dormBean.getBld_show_name(),"bld_id", dormBean.getBld_id());
            }
        });
    }

    /**
     * hierachy is the extra key (room_id, floor_id or bld_id) and hierarchyId is its value. The
     * filters and dateDes pass through unchanged, and dorm=true is always added.
     */
    private void skipActivity(String title,String hierachy,String hierarchyId) {
        ARouter.getInstance().build("/att/ClassDetailActivity")
                .withString("start_time", start_time)
                .withString("end_time", end_time)
                .withString("att_type", att_type)
                .withString("dateDes", dateDes)
                .withString("title",title)
                .withBoolean("dorm",true)
                .withString(hierachy, hierarchyId)
                .navigation();
    }
}
