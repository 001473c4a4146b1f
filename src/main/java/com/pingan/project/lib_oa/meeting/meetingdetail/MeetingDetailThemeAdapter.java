/*
 * Binds each agenda entry of a meeting into one row of the agenda list, showing a one-based
 * number, the theme and the speaker.
 */
package com.pingan.project.lib_oa.meeting.meetingdetail;

import android.content.Context;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.MeetingDetailBean;

import java.util.List;

/**
 * @desc  : 会议议题适配器
 */
public class MeetingDetailThemeAdapter extends BaseAdapter<MeetingDetailBean.MeetingAgendaBean> {

    public MeetingDetailThemeAdapter(Context context, List<MeetingDetailBean.MeetingAgendaBean> dataList) {
        // Each row is inflated from item_oa_meeting_detail_theme, and the list is the agenda taken
        // from the detail bean.
        super(context, dataList, R.layout.item_oa_meeting_detail_theme);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<MeetingDetailBean.MeetingAgendaBean> dataList, int position) {
        MeetingDetailBean.MeetingAgendaBean agendaBean = dataList.get(position);

        TextView tvNum = (TextView) holder.retrieveView(R.id.tv_num);
        TextView tvTheme = (TextView) holder.retrieveView(R.id.tv_theme);
        TextView tvSpokeMan = (TextView) holder.retrieveView(R.id.tv_spoke_man);

        // Numbers are one-based: the row at position 0 shows 1, and position 2 shows 3.
        tvNum.setText(String.valueOf(position + 1));
        tvTheme.setText(OAUtil.setSpan(mContext, "主题：", agendaBean.getTheme()));
        tvSpokeMan.setText(OAUtil.setSpan(mContext, "发言人：", agendaBean.getSpokesman()));
    }

}
