/*
 * Top-level adapter for the dormitory attendance list. Each group is a building showing its name
 * and three counts. Each building has one child row, which holds a newly built nested
 * ExpandableListView of floors driven by DormChildAdapter. Taps at all three levels go to a single
 * GroupChildClickListener: building names from this adapter's rows, floor names through
 * DormChildAdapter's title listener, and rooms through the nested list's OnChildClickListener. The
 * first time group 0 is bound, a two-page NewbieGuide is requested on the owning activity.
 */
package com.pingan.project.lib_attendance.dorm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.DormBean;
import com.pingan.project.lib_comm.view.CustomExpandableListView;

import java.util.List;

public class DormGroupAdapter extends BaseExpandableListAdapter {
    private Context mContext;

    private List<DormBean> groupDataList;
    /**
     * Stays true until the guide has been requested once; only a new adapter instance starts it at
     * true again.
     */
    private boolean isShow = true;
    /**
     * Serves as the host activity that NewbieGuide.with is built on.
     */
    private AttDormActivity attDormActivity;

    public DormGroupAdapter(Context mContext, List<DormBean> list, AttDormActivity attDormActivity) {
        this.mContext = mContext;
        this.groupDataList = list;
        this.attDormActivity = attDormActivity;
    }

    @Override
    public int getGroupCount() {
        return groupDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // each building has a single child: a nested list of its floors
        return 1;
    }

    /**
     * Builds a new nested list on every call; no earlier list is reused.
     */
    private ExpandableListView getExpandableListView(){
        ExpandableListView groupExList = new CustomExpandableListView(mContext);
        groupExList.setGroupIndicator(null); // 隐藏ismore
        return groupExList;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupDataList.get(groupPosition).getFloor().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Positions double as ids, so they stay stable only while groupDataList is not changed.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        // Holder reuse works as in DormChildAdapter: the holder is inflated and tagged once, then
        // read back from the tag on recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dorm_group_item, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Runs on the first bind of group 0 while isShow is true. With alwaysShow(false), the
        // library decides by the view_guide label whether the guide appears again. Page one
        // highlights the building name and page two the counts row.
        if (groupPosition == 0 && isShow){
            NewbieGuide.with(attDormActivity)
                    .setLabel("view_guide")
                    .alwaysShow(false)//总是显示，调试时可以打开
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(holder.tvDorm, HighLight.Shape.RECTANGLE)
                            .setEverywhereCancelable(true)// 是否点击任意区域，都关闭高亮页到下一页或消失，如果不需要条状连接时可以使用
                            .setLayoutRes(R.layout.att_dorm_guide,R.id.iv))//自定义的提示layout,
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(holder.llInfo, HighLight.Shape.RECTANGLE)
                            .setEverywhereCancelable(true)// 是否点击任意区域，都关闭高亮页到下一页或消失，如果不需要条状连接时可以使用
                            .setLayoutRes(R.layout.att_dorm_expand_guide,R.id.iv))//自定义的提示layout,
                    .show();
            // Cleared right away, so later binds of group 0, such as scrolling it back into view,
            // do not request the guide again.
            isShow = false;
        }
        holder.tvDorm.setText(groupDataList.get(groupPosition).getBld_show_name());
        // The counts get "" appended so that setText receives text, not a resource id.
        holder.tvAtt.setText(groupDataList.get(groupPosition).getBuild_stu_att_num() + "");
        holder.tvAttError.setText(groupDataList.get(groupPosition).getBuild_stu_not_att_num() + "");
        holder.tvAttTotal.setText(groupDataList.get(groupPosition).getBuild_stu_num() + "");

        Drawable darwall;
        if (isExpanded) {
            darwall = mContext.getResources().getDrawable(R.drawable.ic_down_blue);
            // The bounds must be set before setCompoundDrawables, or the icon has no size.
            darwall.setBounds(0, 0, darwall.getMinimumWidth(), darwall.getMinimumHeight());
            holder.tvDorm.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            darwall = mContext.getResources().getDrawable(R.drawable.ic_arrow_grey);//未展开状态图片
            darwall.setBounds(0, 0, darwall.getMinimumWidth(), darwall.getMinimumHeight());
            holder.tvDorm.setTextColor(mContext.getResources().getColor(R.color.grey3));
        }

        holder.tvDorm.setCompoundDrawables(null, null, darwall, null);
        // The listener is rebuilt on each bind, so a recycled row sends its current position.
        // setGroupChildClickListener must be called before any tap.
        holder.tvDorm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        groupChildClickListener.setGroupBuildingClick(groupPosition);
            }
        });

        return convertView;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        //下级 dorm 宿舍 controls
        final ExpandableListView groupExLv = getExpandableListView();
        // convertView is ignored here: every bind builds a new nested list and a new
        // DormChildAdapter over this building's floors.
        final List<DormBean.FloorBean> floors = groupDataList.get(groupPosition).getFloor();
        final DormBean group = groupDataList.get(groupPosition);

        final DormChildAdapter dormAdapter = new DormChildAdapter(mContext, floors);
        groupExLv.setAdapter(dormAdapter);
        groupExLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPos, int childPos, long id) {
                DormBean.FloorBean.RoomBean room = floors.get(groupPos).getRoom().get(childPos);
                // The floor name passed on joins the building and floor names, so "A" and "3F"
                // give "A3F"; AttDormActivity then puts this in front of the room name.
                String floorName = group.getBld_show_name() + floors.get(groupPos).getFloor_show_name();
                groupChildClickListener.setGroupRoomClick(room,floorName,groupPos,childPos);
                // Returning true marks the room click as handled.
                return true;
            }
        });


        dormAdapter.setChildClickListener(new DormChildAdapter.FloorTitleClickListener() {

            @Override
            public void setFloorTitleClickListener(DormBean.FloorBean floorBean,int groupChildPosition) {
                // groupChildPosition is the floor's index within this building, and groupPosition
                // is the building's index in the outer list.
                String bld_name = groupDataList.get(groupPosition).getBld_show_name();
                groupChildClickListener.setGroupFloorClick(floorBean,bld_name,groupPosition,groupChildPosition);
            }
        });

        return groupExLv;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Adds llInfo, the counts row, so the second guide page can highlight it.
     */
    static class GroupHolder {
        private LinearLayout llInfo;
        private TextView tvDorm;
        private TextView tvAtt;
        private TextView tvAttError;
        private TextView tvAttTotal;

        GroupHolder(View view) {
            llInfo = (LinearLayout) view.findViewById(R.id.ll_info);
            tvDorm = (TextView) view.findViewById(R.id.tv_dorm);
            tvAtt = (TextView) view.findViewById(R.id.tv_att);
            tvAttError = (TextView) view.findViewById(R.id.tv_att_error);
            tvAttTotal = (TextView) view.findViewById(R.id.tv_total);
        }
    }
    private GroupChildClickListener groupChildClickListener;
    public void setGroupChildClickListener(GroupChildClickListener aGroupChildClickListener) {
        groupChildClickListener = aGroupChildClickListener;
    }

    /**
     * One listener serves all three levels. Each method receives the names and positions that
     * AttDormActivity needs to build a title and choose an id key.
     */
    public interface GroupChildClickListener {
        void setGroupRoomClick(DormBean.FloorBean.RoomBean room,String floorName,int groupPos,int childPos);
        void setGroupFloorClick(DormBean.FloorBean floorBean,String bld_name,int groupPosition,int childPosition);
        void setGroupBuildingClick(int groupPosition);
    }

}
