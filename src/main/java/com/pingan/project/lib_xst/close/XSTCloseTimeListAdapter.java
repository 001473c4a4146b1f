/*
 * Feeds the swipe-menu list of camera close times. Each row shows the selected weekdays as one
 * joined label and the open-close window as a time range. Rows are read straight from the list
 * passed to the constructor, and getItemCount follows its size.
 */
package com.pingan.project.lib_xst.close;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_xst.R;
import com.pingan.project.lib_xst.bean.CameraCloseTime;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class XSTCloseTimeListAdapter extends SwipeMenuAdapter<XSTCloseTimeListAdapter.DefaultViewHolder> {

    Context context;
    List<CameraCloseTime> closeTimes;

    public XSTCloseTimeListAdapter(Context context,List<CameraCloseTime> closeTimes){
        this.context = context;
        this.closeTimes = closeTimes;
    }

    /**
     * Maps a weekday code "1" through "7" to its Monday-to-Sunday label; any other code, including
     * one with spaces around the number, gives an empty string.
     */
    private String getWeek(String week){
        String weekText = "";
        switch (week){
            case "1":
                weekText = "周一";
                break;
            case "2":
                weekText = "周二";
                break;
            case "3":
                weekText = "周三";
                break;
            case "4":
                weekText = "周四";
                break;
            case "5":
                weekText = "周五";
                break;
            case "6":
                weekText = "周六";
                break;
            case "7":
                weekText = "周日";
                break;
        }
        return weekText;
    }


    @Override
    public int getItemCount() {
        return closeTimes.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_xst_close_time, parent, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DefaultViewHolder holder, int position) {
        CameraCloseTime cameraCloseTime = closeTimes.get(position);
        String week = cameraCloseTime.getWeek();
        StringBuilder weekBuffer = new StringBuilder();
        if (!TextUtils.isEmpty(week)) {
            // A comma list such as "1,3,5" becomes "周一、周三、周五、" here; the trailing separator is
            // dropped below.
            String[] split = week.split(",");
            for (String s : split) {
                weekBuffer.append(getWeek(s)).append("、");
            }
        }
        // deleteCharAt removes exactly the final 、, which is a single char. An empty or null week
        // leaves the buffer empty, and the text is then cleared so a recycled row shows no stale
        // days.
        if(weekBuffer.length()!=0){
            weekBuffer.deleteCharAt(weekBuffer.length()-1);
            holder.mTvXstCloseWeek.setText(weekBuffer.toString());
        }else{
            holder.mTvXstCloseWeek.setText("");
        }
        String swh_open_time = cameraCloseTime.getSwh_open_time();
        String swh_end_time = cameraCloseTime.getSwh_end_time();
        // Times are read as four-digit strings split after the hours, e.g. open "0830" and end
        // "1730" give "08:30-17:30"; each value needs at least two characters or substring throws.
        holder.mTvXstCloseTimeDes.setText(swh_open_time.substring(0, 2) + ":" + swh_open_time.substring(2) + "-" + swh_end_time.substring(0, 2) + ":" + swh_end_time.substring(2));

    }

    /**
     * Builds the holder around realContentView as the swipe adapter supplies it; the row's text
     * views are looked up inside that view.
     */
    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    class DefaultViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvXstCloseTimeDes;
        private TextView mTvXstCloseWeek;

        DefaultViewHolder(View itemView) {
            super(itemView);
            mTvXstCloseTimeDes = itemView.findViewById(R.id.tv_xst_close_time_des);
            mTvXstCloseWeek = itemView.findViewById(R.id.tv_xst_close_week);
        }
    }
}
