/*
 * Binds each agenda row of the meeting form: a numbered title, a delete button and edit boxes for
 * theme and speaker. The constructor's list is kept as dataList and returned by getDataList. Text
 * watchers write each edit straight into the row's bean, so the activity reads current input from
 * that list rather than from the views. Every bind swaps out the watchers stored in the views'
 * tags, so a recycled row never writes into the bean it showed before.
 */
package com.pingan.project.lib_oa.meeting.addmeeting;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.SimpleTextWatcher;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.MeetingDetailBean.MeetingAgendaBean;

import java.util.List;

public class MeetingThemeListAdapter extends BaseAdapter<MeetingAgendaBean> {
    public MeetingThemeListAdapter(Context context, List<MeetingAgendaBean> data) {
        super(context, data, R.layout.include_oa_meeting_theme);
        // Keeps the caller's list object itself, so rows added by the activity and removed here
        // change one list.
        this.dataList = data;
    }

    List<MeetingAgendaBean> dataList;

    public List<MeetingAgendaBean> getDataList() {
        return dataList;
    }

    @Override
    public void onBindData(BaseViewHolder holder, final List<MeetingAgendaBean> data, final int position) {
        TextView tv_meeting_title = (TextView) holder.retrieveView(R.id.tv_meeting_title);
        TextView tv_meeting_delete = (TextView) holder.retrieveView(R.id.tv_meeting_delete);
        EditText et_oa_meeting_theme = (EditText) holder.retrieveView(R.id.et_oa_meeting_theme);
        EditText et_oa_meeting_person = (EditText) holder.retrieveView(R.id.et_oa_meeting_person);
        final MeetingAgendaBean meetingThemeBean = data.get(position);
        // Display numbers start at 1, so position 0 shows "会议议程(1)".
        tv_meeting_title.setText("会议议程(" + (position + 1) + ")");
        // The first row has no delete button, so the UI never removes it.
        if (position == 0) {
            tv_meeting_delete.setVisibility(View.GONE);
        } else {
            tv_meeting_delete.setVisibility(View.VISIBLE);
        }
        tv_meeting_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time. notifyDataSetChanged then rebinds
                // every row, giving later rows new numbers and new positions in their listeners.
                MeetingThemeListAdapter.this.dataList.remove(position);
                MeetingThemeListAdapter.this.notifyDataSetChanged();
            }
        });
        // The old watchers must come off before setText. Otherwise, filling a recycled view would
        // fire watchers tied to its previous position and overwrite that row's bean.
        if (et_oa_meeting_theme.getTag() instanceof SimpleTextWatcher) {
            et_oa_meeting_theme.removeTextChangedListener((SimpleTextWatcher) (et_oa_meeting_theme.getTag()));
        }
        if (et_oa_meeting_person.getTag() instanceof SimpleTextWatcher) {
            et_oa_meeting_person.removeTextChangedListener((SimpleTextWatcher) (et_oa_meeting_person.getTag()));
        }
        et_oa_meeting_theme.setText(meetingThemeBean.getTheme());
        et_oa_meeting_person.setText(meetingThemeBean.getSpokesman());

        //监听主题变化
        SimpleTextWatcher themeTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Stores the text in the bean at the bound position, then puts that bean back into
                // dataList at the same index.
                MeetingAgendaBean mBean = data.get(position);
                mBean.setTheme(s.toString());
                dataList.set(position, mBean);
            }
        };
        // The watcher is added after setText, so filling in the saved text does not trigger a
        // write.
        et_oa_meeting_theme.addTextChangedListener(themeTextWatcher);
        et_oa_meeting_theme.setTag(themeTextWatcher);

        //监听发言人变化
        SimpleTextWatcher personTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                MeetingAgendaBean mBean = data.get(position);
                mBean.setSpokesman(s.toString());
                dataList.set(position, mBean);
            }
        };
        et_oa_meeting_person.addTextChangedListener(personTextWatcher);
        et_oa_meeting_person.setTag(personTextWatcher);
    }
}
