/*
 * Shows date-and-time pickers that check the choice against the current minute, show an accepted
 * time in a TextView in the caller's format, and pass it to a listener as a yyyyMMddHHmmss string.
 * Each init method builds a fresh TimePickerView that starts at now. Its select callback first
 * calls showTips, which toasts and stops on a rejected time. The end picker also refuses an end
 * that is not after a given start. The listener, and any view a method writes to, must be set
 * before a choice is made.
 */
package com.pingan.project.lib_comm.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimePickerUtil {
    private Context context;
    /**
     * Only the first constructor sets the start and end views. initStartTimePicker and
     * initEndTimePicker write to them, initTimePicker writes tvTime, and initBackTimePicker writes
     * no view.
     */
    private TextView tvStartTime,tvEndTime,tvTime;
    private String time;
    private String start_time;
    private String end_time;
    public interface TimeSelectListener{
        void startTimeSelected(String start_time);
        void endTimeSelected(String end_time);
        void backTimeSelected(Date date, String time);
        void timeSelected(String time);
    }
    /**
     * Pattern for the displayed text only; values sent to the listener always use yyyyMMddHHmmss.
     */
    private String dateFormat;
    private TimePickerUtil.TimeSelectListener timeSelectListener;
    public void setTimeSelectListener(TimePickerUtil.TimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;

    }

    public TimePickerUtil(Context context, TextView tvStartTime, TextView tvEndTime, TextView tvTime, String format) {
        this.context = context;
        this.tvStartTime = tvStartTime;
        this.tvEndTime = tvEndTime;
        this.tvTime = tvTime;
        this.dateFormat = format;
    }

    public TimePickerUtil(Context context, String format) {
        this.context = context;
        this.dateFormat = format;
  
  
    }

    public TimePickerUtil(Context context, TextView tvTime, String format) {
        this.context = context;
        this.tvTime = tvTime;
        this.dateFormat = format;
    }

    /**
     * 时间选择器
     */
    public void initStartTimePicker(boolean checkBefore) {
        // checkBefore true rejects a start earlier than the current minute, and false rejects one
        // later. On acceptance, start_time is stored and tvStartTime is updated.
        final TimePickerView pvTime = new TimePickerView(context, TimePickerView.Type.ALL);
        pvTime.setTime(new Date());//初始化为当前时间
        pvTime.setTitle("开始时间");
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date) {
                if(showTips(date,checkBefore,"开始时间不能小于当前时间","开始时间不能大于当前时间"))return;
                start_time = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
                tvStartTime.setText(new SimpleDateFormat("" + dateFormat + "").format(date));
                timeSelectListener.startTimeSelected(start_time);
            }
        });
        pvTime.show();
    }

    /**
     * 时间选择器
     */
    public void initEndTimePicker(final String startTime, boolean checkBefore) {
        // startTime must be a yyyyMMddHHmmss-style string of at least 12 characters, such as
        // start_time from initStartTimePicker; only its first 12, down to the minute, are
        // compared.
        final TimePickerView pvTime = new TimePickerView(context, TimePickerView.Type.ALL);
        pvTime.setTime(new Date());//初始化为当前时间
        pvTime.setCyclic(false);//周期
        pvTime.setTitle("结束时间");
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date) {
                if(showTips(date,checkBefore,"结束时间不能小于当前时间","结束时间不能大于当前时间"))return;
                end_time = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
                // The comparison is at minute precision and uses >=, so an end of 09:30:45 against
                // a start of 09:30:10 is refused as not later. A start that fails to parse becomes
                // 0 and does not block the end.
                if (date2TimeStamp(startTime.substring(0, 12)) >= date2TimeStamp(end_time.substring(0, 12))) {
                    T("结束时间不能小于开始时间");
                } else {
                    tvEndTime.setText(new SimpleDateFormat(dateFormat).format(date));
                    timeSelectListener.endTimeSelected(end_time);
                }
            }
        });
        pvTime.show();
    }

    /**
     * tips is prefixed to the rejection messages. The flow matches the start picker, but it writes
     * tvTime and calls timeSelected.
     */
    public void initTimePicker(String tips, boolean checkBefore) {
        final TimePickerView pvTime = new TimePickerView(context, TimePickerView.Type.ALL);
        pvTime.setTime(new Date());//初始化为当前时间
        pvTime.setCyclic(false);//周期
        pvTime.setTitle("时间选择");
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date) {
                if(showTips(date,checkBefore,tips + "时间不能小于当前时间",tips + "时间不能大于当前时间"))return;
                time = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
                tvTime.setText(new SimpleDateFormat("" + dateFormat + "").format(date));
                timeSelectListener.timeSelected(time);
            }
        });
        pvTime.show();
    }

    /**
     * Runs the same check as initTimePicker but updates no view, and hands both the Date and its
     * yyyyMMddHHmmss string to backTimeSelected; it shares the time field with initTimePicker.
     */
    public void initBackTimePicker(String tips, boolean checkBefore) {
        final TimePickerView pvTime = new TimePickerView(context, TimePickerView.Type.ALL);
        pvTime.setTime(new Date());//初始化为当前时间
        pvTime.setCyclic(false);//周期
        pvTime.setTitle("返校时间");
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date) {
                if(showTips(date,checkBefore,tips + "时间不能小于当前时间",tips + "时间不能大于当前时间"))return;
                time = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
                timeSelectListener.backTimeSelected(date, time);
            }
        });
        pvTime.show();
    }

    public void T(String tips) {
        Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses a yyyyMMddHHmm string into epoch milliseconds and returns 0 if parsing throws.
     */
    private long date2TimeStamp(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
            return sdf.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Returns true, after a toast, when the choice must be discarded. Both sides are truncated to
     * whole minutes, so a choice within the current minute passes either check: 10:05:00 picked
     * with the clock at 10:05:40 gives equal quotients and is not earlier.
     */
    private boolean showTips(Date date,boolean checkBefore,String tips1,String tips2){
        if (checkBefore){
            if (date.getTime() / 60000 < System.currentTimeMillis() / 60000){
                T(tips1);
                return true;
            }
        }else {
            if (date.getTime() / 60000 > System.currentTimeMillis() / 60000){
                T(tips2);
                return true;
            }
        }
        return false;
    }
}
