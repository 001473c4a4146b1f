/*
 * Shows calendar event items in a RecyclerView, one row per CalendarItemBean with title, content
 * and a delete icon. Rows come from the list given to the constructor, which is kept by reference,
 * so the owner changes that list and calls notify to refresh. Delete taps are passed as a position
 * to the optional OnViewClick listener, and the icon is visible only for managers.
 */
package com.pingan.project.lib_oa.calendar.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_oa.CommonUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.calendar.bean.CalendarItemBean;
import com.pingan.project.lib_oa.calendar.bean.Schedule;
import com.pingan.project.lib_oa.calendar.fragment.ScheduleFragment;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;


    private List<Schedule> mSchedules = new ArrayList<>();
    private List<CalendarItemBean> list_cal_item;
    private Activity activity;
    private ScheduleFragment fragment;
    private String scl_id;
    private final Dialog loadingDialog;

    /**
     * context is used to inflate rows and to decide manager visibility; a progress dialog is built
     * here from the same context.
     */
    public ScheduleAdapter(Activity activity, ScheduleFragment fragment, Context context, List<CalendarItemBean> schedules, String scl_id) {
        super();
        this.activity = activity;
        this.fragment = fragment;
        this.mContext = context;
        this.list_cal_item = schedules;
        this.scl_id = scl_id;
        this.loadingDialog = CommonUtil.getprogress2(context);
    }


    @Override
    public int getItemCount() {
        return list_cal_item.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always returns ScheduleViewHolder, so this check holds for every row.
        if ( holder instanceof ScheduleViewHolder){
            CalendarItemBean mSchedule = list_cal_item.get(position);
            ScheduleViewHolder vh = (ScheduleViewHolder) holder;
            vh.tv_title.setText(mSchedule.getEvent_title());
            vh.tv_content.setText(mSchedule.getEvent_content());
            vh.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is passed on; with no listener set, the
                    // tap does nothing.
                    if(onViewClick!=null){
                        onViewClick.onDelete(position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // viewType is ignored and every row uses item_schedule, inflated without attaching because
        // RecyclerView adds it itself.
        holder =  new ScheduleViewHolder(inflater.inflate(R.layout.item_schedule, parent, false));
        return holder;
    }


    public interface OnViewClick{
        void onDelete(int position);
    }
    OnViewClick onViewClick;
    public void setOnViewClick(OnViewClick onViewClick){
        this.onViewClick = onViewClick;
    }
    /**
     * Clears mSchedules, copies every Schedule into it and notifies a full refresh; row count and
     * binding still read list_cal_item.
     */
    private void distinguishData(List<Schedule> list) {
        mSchedules.clear();
        for (int i = 0, size = list.size(); i < size; i++) {
            Schedule mSchedule = list.get(i);
            mSchedules.add(mSchedule);
        }
        notifyDataSetChanged();
    }

    public void changeAllData(List<Schedule> schedules) {
        distinguishData(schedules);
    }


    private class ScheduleViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_content;
        private ImageView iv_delete;


        private ScheduleViewHolder(View view) {
            super(view);
            this.tv_title = view.findViewById(R.id.tv_title);
            this.tv_content = view.findViewById(R.id.tv_content);
            this.iv_delete = view.findViewById(R.id.iv_delete);
            // Visibility is fixed when the holder is built, not on each bind.
            if(CommonUtil.isManager(mContext)){
                iv_delete.setVisibility(View.VISIBLE);
            }else{
                iv_delete.setVisibility(View.GONE);
            }
        }
    }


}
