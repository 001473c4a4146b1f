/*
 * Binds each itinerary row of a travel form to an OaTravelListBean and writes user edits straight
 * back into the adapter's list. onBindData fills the row labels and shows the stored start and end
 * times. It also keeps the address EditText in sync through a TextWatcher and wires the delete
 * button and the two time rows. Tapping a time row calls showTime, whose confirm callback stores
 * the chosen moment in the bean as epoch seconds and writes formatted text into the tapped
 * TextView. getList returns the list that this adapter's callbacks edit, so other code can read
 * the edits.
 */
package com.pingan.project.lib_oa.travel;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.SimpleTextWatcher;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_oa.CommonUtil;
import com.pingan.project.lib_oa.OnDialogCallBack;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OaTravelListBean;

import java.util.GregorianCalendar;
import java.util.List;

public class OaTravelListAdapter extends BaseAdapter<OaTravelListBean> {
    /**
     * Holds the list given to the constructor; the date dialog, address watcher and delete button
     * change it in place, and getList hands out this same reference.
     */
    private List<OaTravelListBean> list;

    /**
     * Zero-pads single-digit values for display, e.g. 7 gives "07" while 12 gives "12".
     */
    private String getFormatTime(int time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return time + "";
        }
    }

    /**
     * A type of 1 writes the bean's start time and any other value writes its end time; tv is the
     * row's content view that is refreshed on confirm, and position picks the bean.
     */
    private void showTime(final TextView tv, final int type,
                          final int position) {
        final View dialogView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_select_time, null);
        final DatePicker mDpSelectTime = (DatePicker) dialogView
                .findViewById(R.id.dp_select_time);
        final TimePicker mTpSelectTime = (TimePicker) dialogView
                .findViewById(R.id.tp_select_time);

        mTpSelectTime.setIs24HourView(true);

        CommonUtil.showTipAlertDialog(mContext, "", "", dialogView,
                new OnDialogCallBack() {
                    @Override
                    public void onConfim(DialogInterface dialog) {
                        super.onConfim(dialog);
                        int year = mDpSelectTime.getYear();
                        // DatePicker months are zero-based, so one is added for display; a picked
                        // March reads as 2 and is shown as "03".
                        int month = mDpSelectTime.getMonth() + 1;
                        int day = mDpSelectTime.getDayOfMonth();
                        int hour = mTpSelectTime.getCurrentHour();
                        int mm = mTpSelectTime.getCurrentMinute();
                        // GregorianCalendar expects a zero-based month
                        GregorianCalendar calendar = new GregorianCalendar(year, month - 1, day,
                                hour, mm, 0);
                        // The calendar is built in the device's default time zone, so the stored
                        // instant depends on that zone.
                        long time = calendar.getTimeInMillis();
                        if (type == 1) {
                            OaTravelListBean bean = list.get(position);
                            // Stored as whole seconds in a string, dropping the millisecond part,
                            // e.g. 90500 ms becomes "90".
                            bean.setStart_time(time / 1000 + "");
                            list.set(position, bean);
                        } else {
                            OaTravelListBean bean = list.get(position);
                            bean.setEnd_time(time / 1000 + "");
                            list.set(position, bean);
                        }

                        // The display text is built from the picked fields, not the stored value,
                        // giving year-MM-dd HH:mm with zero-padded parts such as "03", "05" and
                        // "09:07".
                        tv.setText(year + "-" + getFormatTime(month) + "-"
                                + getFormatTime(day) + " " + getFormatTime(hour)
                                + ":" + getFormatTime(mm));
                    }
                });
    }

    public List<OaTravelListBean> getList() {
        return list;
    }

    /**
     * Passes the caller's list to the base adapter along with the row layout, and also keeps it in
     * the field that the edit callbacks use.
     */
    public OaTravelListAdapter(Context context, List<OaTravelListBean> arrayList) {
        super(context, arrayList, R.layout.item_oa_travel_list);
        this.list = arrayList;
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<OaTravelListBean> list, final int position) {
        final OaTravelListBean bean = list.get(position);
        TextView mTvMeetingTitle = (TextView) holder
                .retrieveView(R.id.tv_meeting_title);
        TextView mTvMeetingDelete = (TextView) holder
                .retrieveView(R.id.tv_meeting_delete);

        TextView mTvOaEtTitle = (TextView) holder
                .retrieveView(R.id.tv_oa_et_title);
        EditText mEtOaLeaveDay = (EditText) holder
                .retrieveView(R.id.et_oa_leave_day);

        LinearLayout included = (LinearLayout) holder
                .retrieveView(R.id.include_travel_start);
        TextView mTvOaSelectTitle = (TextView) included
                .findViewById(R.id.tv_oa_select_title);
        final TextView mTvOaSelectContent = (TextView) included
                .findViewById(R.id.tv_oa_select_content);

        LinearLayout includedEnd = (LinearLayout) holder
                .retrieveView(R.id.include_travel_end);
        TextView mTvOaSelectTitleEnd = (TextView) includedEnd
                .findViewById(R.id.tv_oa_select_title);
        final TextView mTvOaSelectContentEnd = (TextView) includedEnd
                .findViewById(R.id.tv_oa_select_content);

        // Rows are numbered from one, so position 0 is shown as (1).
        mTvMeetingTitle.setText("行程明细（" + (position + 1) + ")");
        mTvOaEtTitle.setText("出差地点");
        mEtOaLeaveDay.setHint("请输入(必填)");
        mTvOaSelectTitle.setText("开始时间");
        mTvOaSelectTitleEnd.setText("结束时间");
        String startTime = bean.getStart_time();
        String endTime = bean.getEnd_time();
        // Bean times are epoch-second strings; DateUtils turns them into the display text.
        mTvOaSelectContent.setText(DateUtils.getCurrentYMDHM(startTime));
        mTvOaSelectContentEnd.setText(DateUtils.getCurrentYMDHM(endTime));
        // Only rows after the first show the delete button.
        if (position != 0) {
            mTvMeetingDelete.setVisibility(View.VISIBLE);
        } else {
            mTvMeetingDelete.setVisibility(View.GONE);
        }
        mTvMeetingDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time, then rebinds every row so that
                // numbering and click handlers pick up the new positions.
                OaTravelListAdapter.this.list.remove(position);
                OaTravelListAdapter.this.notifyDataSetChanged();
            }
        });
        // Recycled rows reuse this EditText, so the watcher from an earlier bind, kept in the view
        // tag, is detached before setText. Otherwise loading this bean's address would fire the
        // old watcher and overwrite another row's bean.
        mEtOaLeaveDay.removeTextChangedListener((TextWatcher) mEtOaLeaveDay.getTag());
        mEtOaLeaveDay.setText(bean.getAddress());
        TextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                bean.setAddress(s.toString());
                OaTravelListAdapter.this.list.set(position, bean);
            }
        };
        mEtOaLeaveDay.addTextChangedListener(watcher);
        // The tag keeps this watcher so the next bind of the same view can remove it.
        mEtOaLeaveDay.setTag(watcher);
        // Each included block opens the picker for its own row, passing 1 for the start time and 2
        // for the end time.
        included.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(mTvOaSelectContent, 1,
                        position);
            }
        });
        includedEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(mTvOaSelectContentEnd, 2,
                        position);
            }
        });
    }
}
