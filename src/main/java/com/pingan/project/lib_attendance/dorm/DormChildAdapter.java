/*
 * Adapter for the nested floor list inside one building row: each group is a floor and its
 * children are that floor's rooms. Each row shows a name and three counts, taken from the bean's
 * attended, not-attended and total fields. A tap on a floor's name goes to the
 * FloorTitleClickListener that DormGroupAdapter sets. Room taps are left to the nested list's own
 * OnChildClickListener.
 */
package com.pingan.project.lib_attendance.dorm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.DormBean;

import java.util.List;

public class DormChildAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * The list is held by reference, not copied; every position below indexes straight into it.
     */
    private List<DormBean.FloorBean> dataList;

    DormChildAdapter(Context mContext, List<DormBean.FloorBean> list) {
        this.mContext = mContext;
        this.dataList = list;
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each floor's room list must be non-null, because its size sets the number of room rows.
        return dataList.get(groupPosition).getRoom().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // getGroup and getChild return display-name strings rather than beans; the views below
        // read the beans directly.
        return dataList.get(groupPosition).getFloor_show_name();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).getRoom().get(childPosition).getRoom_show_name();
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
     * Ids are plain positions, so they stay stable only while dataList is not changed.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        // A new row is inflated once and its holder is stored in the tag; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dorm_group_item, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.tvFloor.setText(dataList.get(groupPosition).getFloor_show_name());
        // Appending "" turns each count into text, because setText with an int would treat it as a
        // string resource id.
        holder.tvAtt.setText(dataList.get(groupPosition).getFloor_stu_att_num()+"");
        holder.tvAttError.setText(dataList.get(groupPosition).getFloor_stu_not_att_num()+"");
        holder.tvAttTotal.setText(dataList.get(groupPosition).getFloor_stu_num()+"");
        Drawable drawable;
            // An expanded floor gets the blue down icon and the primary text colour; a collapsed
            // floor gets the grey arrow and grey text.
            if (isExpanded) {
                drawable = mContext.getResources().getDrawable(R.drawable.ic_down_blue);
                // setCompoundDrawables draws the drawable at its own bounds, so the bounds are set
                // to its minimum size first; otherwise the icon would have no size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvFloor.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                drawable = mContext.getResources().getDrawable(R.drawable.ic_arrow_grey);//未展开状态图片
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvFloor.setTextColor(mContext.getResources().getColor(R.color.grey3));
            }
            holder.tvFloor.setCompoundDrawables(null, null, drawable, null);
            // The listener is replaced on every bind, so a recycled row reports its current
            // groupPosition. setChildClickListener must be called before the first tap.
            holder.tvFloor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    floorTitleClickListener.setFloorTitleClickListener(dataList.get(groupPosition),groupPosition);
                }
            });


        return convertView;
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dorm_room_item, null);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.tvRoom.setText(dataList.get(groupPosition).getRoom().get(childPosition).getRoom_show_name());
        holder.tvAtt.setText(dataList.get(groupPosition).getRoom().get(childPosition).getRoom_stu_att_num()+"");
        holder.tvAttError.setText(dataList.get(groupPosition).getRoom().get(childPosition).getRoom_stu_not_att_num()+"");
        holder.tvAttTotal.setText(dataList.get(groupPosition).getRoom().get(childPosition).getRoom_stu_num()+"");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets room rows take clicks, so the OnChildClickListener that
        // DormGroupAdapter sets can fire.
        return true;
    }

    private FloorTitleClickListener floorTitleClickListener;

    public void setChildClickListener(FloorTitleClickListener aFloorTitleClickListener) {
        floorTitleClickListener = aFloorTitleClickListener;
    }

    public interface FloorTitleClickListener {
        void setFloorTitleClickListener(DormBean.FloorBean floorBean,int groupPosition);
    }

    /**
     * Caches the four text views of a floor row, so findViewById runs only once for each inflated
     * row.
     */
    static class GroupHolder {
        private TextView tvFloor;
        private TextView tvAtt;
        private TextView tvAttError;
        private TextView tvAttTotal;

        GroupHolder(View view) {
            tvFloor = (TextView) view.findViewById(R.id.tv_dorm);
            tvAtt = (TextView) view.findViewById(R.id.tv_att);
            tvAttError = (TextView) view.findViewById(R.id.tv_att_error);
            tvAttTotal = (TextView) view.findViewById(R.id.tv_total);
        }
    }

    /**
     * Does the same caching for a room row, with the room name in place of the floor name.
     */
    static class ChildHolder {
        private TextView tvRoom;
        private TextView tvAtt;
        private TextView tvAttError;
        private TextView tvAttTotal;

        ChildHolder(View view) {
            tvRoom = (TextView) view.findViewById(R.id.tv_room);
            tvAtt = (TextView) view.findViewById(R.id.tv_att);
            tvAttError = (TextView) view.findViewById(R.id.tv_att_error);
            tvAttTotal = (TextView) view.findViewById(R.id.tv_total);
        }
    }
}
