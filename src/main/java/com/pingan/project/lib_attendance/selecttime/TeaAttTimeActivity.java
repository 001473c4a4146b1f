/*
 * Lets a teacher pick a start and end date-time for an attendance query, then routes to the
 * teacher attendance screen with both values as epoch seconds. Each row opens
 * showTimePickerDialog, whose callback writes the displayed "yyyy-MM-dd HH:mm" text into a
 * TextView and into the matching last-value field. parseDateFormat turns that text into the digits
 * sdfDate reads. Only the "HH:mm" of each pick and the whole-day gap from the last query are kept
 * in preferences, so onCreate rebuilds the range as today's end date and a start that many days
 * earlier.
 */
package com.pingan.project.lib_attendance.selecttime;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.utils.CommonUtil;
import com.pingan.project.lib_comm.utils.OnDialogCallBack;
import com.pingan.project.lib_comm.utils.PreferencesUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 描述：老师-选择时间Act
 */
@Route(path = "/att/TeaAttTimeActivity")
public class TeaAttTimeActivity extends BaseAct {

    private LinearLayout linearBegin;//开始时间布局
    private LinearLayout linearEnd;//结束时间布局
    private TextView tvBegin;//开始时间
    private TextView tvEnd;//结束时间
    private TextView tvQuery;

    /**
     * Matches the twelve digits parseDateFormat produces from the displayed text, so "yyyy-MM-dd
     * HH:mm" round-trips through it; parsing uses the device's default time zone.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMddHHmm");
    /**
     * Stays empty when no time was remembered, so the picker opens on its own default. It is set
     * in onCreate and updated after each accepted pick.
     */
    private String lastStart = "";//上次选择的起始时间
    private String lastEnd = "";//上次选择的结束时间

    /**
     * Preference keys: the first two hold only the "HH:mm" of the last accepted pick, and TEA_DAY
     * holds the whole-day gap saved by the query button.
     */
    private final String START_TIME = "START_TIME";
    private final String END_TIME = "END_TIME";
    private final String TEA_DAY = "TEA_DAY";

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_select_time);
    }

    //时间回调接口
    public interface OnTimeSelect {
        /**
         * time is the picked instant in milliseconds, or 0 when the dialog is cancelled; showDate
         * is then the text the dialog opened with, so callers write back the value they already
         * had.
         */
        void onTime(long time, String showDate);
    }

    //加载时间控件
    protected void showTimePickerDialog(String time, OnTimeSelect callback) {
        // A non-empty time must have the "yyyy-MM-dd HH:mm" shape that onConfirm builds; substring
        // and parseInt read fixed positions and throw on anything shorter or non-numeric.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_time, null);
        final DatePicker datePicker = view.findViewById(R.id.dp_select_time);
        final TimePicker timePicker = view.findViewById(R.id.tp_select_time);
        timePicker.setIs24HourView(true);
        //设置初始日期
        if (!TextUtils.isEmpty(time)) {
            // DatePicker months count from zero, so "05" in the text becomes 4; the change
            // listener does nothing and is passed only because init takes one.
            datePicker.init(Integer.parseInt(time.substring(0, 4)),
                    Integer.parseInt(time.substring(5, 7)) - 1,
                    Integer.parseInt(time.substring(8, 10)), new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {

                        }
                    });
            // Hour is the text between the space and the colon and minute is the rest, e.g.
            // "08:30" gives 8 and 30.
            int hour = Integer.parseInt(time.substring(time.indexOf(" ") + 1, time.indexOf(":")));
            int minute = Integer.parseInt(time.substring(time.indexOf(":") + 1));
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }

        CommonUtil.showTipAlertDialog(mContext, "", "", view, new OnDialogCallBack() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                super.onConfirm(dialog);
                int year = datePicker.getYear();
                int month = datePicker.getMonth() + 1;
                int day = datePicker.getDayOfMonth();
                int hour = timePicker.getCurrentHour();//时
                int minutes = timePicker.getCurrentMinute();//分
                // month was shifted to 1-based for display, so it is shifted back for the
                // calendar; seconds are fixed at 0.
                Calendar c = new GregorianCalendar(year, month - 1, day, hour, minutes, 0);
                long mTimeMillis = c.getTimeInMillis();
                // Zero-padded with getFormatTime, e.g. month 5 and minute 7 give "05" and "07",
                // which keeps the fixed positions that the parsing above expects on the next open.
                String showDate = year + "-" + getFormatTime(month) + "-" + getFormatTime(day) + " " + getFormatTime(hour) + ":" + getFormatTime(minutes);
                callback.onTime(mTimeMillis, showDate);
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                super.onCancel(dialog);
                callback.onTime(0, time);
            }
        });
    }

    //补零格式化日期
    private String getFormatTime(int date) {
        // Pads single-digit values to two characters, e.g. 7 gives "07" while 12 stays "12".
        return date < 10 ? "0" + date : String.valueOf(date);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("选择时间");
        linearBegin = findViewById(R.id.linearBegin);
        linearEnd = findViewById(R.id.linearEnd);
        tvBegin = findViewById(R.id.tvBegin);
        tvEnd = findViewById(R.id.tvEnd);
        tvQuery = findViewById(R.id.tvQuery);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // End date is always today; only the remembered time of day is attached to it.
        final String endDate = dateFormat.format(new Date());
        String startDate = "";//记住的开始时间
        int teaDay = PreferencesUtils.getInt(mContext, TEA_DAY);//保存的天数
        Calendar calendar = Calendar.getInstance();
        // Zero or a negative value leaves the start on today; e.g. 3 moves it three days back,
        // keeping the day span of the last query.
        if (teaDay > 0) {
            calendar.add(Calendar.DATE, -teaDay);
        }
        startDate = dateFormat.format(calendar.getTime());
        String startTime = PreferencesUtils.getString(mContext, START_TIME);//记住的时间
        String endTime = PreferencesUtils.getString(mContext, END_TIME);//记住的时间
        // Each row keeps its layout text when no time was remembered.
        if (!TextUtils.isEmpty(startTime)) {
            lastStart = startDate + " " + startTime;
            tvBegin.setText(lastStart);
        }
        if (!TextUtils.isEmpty(endTime)) {
            lastEnd = endDate + " " + endTime;
            tvEnd.setText(lastEnd);
        }
        // Listeners are attached after lastStart and lastEnd are set, since the picker callbacks
        // read and update them.
        initListener();
    }

    private void initListener() {
        tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both texts go through parseDateFormat, so an unpicked row yields an empty
                    // string and stops at the check below.
                    String showBegin = tvBegin.getText().toString().trim();
                    String begin = parseDateFormat(showBegin);
                    String showEnd = tvEnd.getText().toString().trim();
                    String end = parseDateFormat(showEnd);
                    if (TextUtils.isEmpty(begin) || TextUtils.isEmpty(end)) {
                        T("请选择开始或结束时间");
                        return;
                    }
                    // Converted to whole seconds, the unit skipToActivity passes on; equal times
                    // are rejected like reversed ones.
                    long beginTime = sdfDate.parse(begin).getTime() / 1000;
                    long endTime = sdfDate.parse(end).getTime() / 1000;
                    if (beginTime >= endTime) {
                        T("结束时间要大于开始时间");
                        return;
                    }
                    if (begin.length() < 4) {//补零操作
                        begin = "0" + begin;
                    }
                    if (end.length() < 4) {//补零操作
                        end = "0" + end;
                    }
                    // The gap between the two calendar dates is divided by 86,400,000 and rounded,
                    // e.g. 23:00 to 01:00 the next day gives 1 day. The result is saved for the next open.
                    long dayTime = sdfDate.parse(end.substring(0, 8) + "0000").getTime() - sdfDate.parse(begin.substring(0, 8) + "0000").getTime();
                    int day = (int) Math.round(dayTime / (24 * 60 * 60 * 1000.0));//相差天数
                    PreferencesUtils.putInt(mContext, TEA_DAY, day);
                    skipToActivity(beginTime, endTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        linearBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start pick is taken without comparing it to the end; that comparison happens
                // only when the end is picked or the query runs.
                showTimePickerDialog(lastStart, new OnTimeSelect() {
                    @Override
                    public void onTime(long time, String showDate) {
                        tvBegin.setText(showDate);
                        lastStart = showDate;
                        // Only the part after the space, e.g. "08:30", is saved, since onCreate
                        // derives the date afresh on each open.
                        String lastTime = showDate.substring(showDate.indexOf(" ") + 1);
                        PreferencesUtils.putString(mContext, START_TIME, lastTime);
                    }
                });
            }
        });
        linearEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(lastEnd, new OnTimeSelect() {
                    @Override
                    public void onTime(long time, String showDate) {
                        try {
                            // The end time is checked against the current begin text when it is
                            // picked. An empty begin text skips the check.
                            long showTime = sdfDate.parse(parseDateFormat(showDate)).getTime() / 1000;
                            String begin = tvBegin.getText().toString().trim();
                            String beginTime = parseDateFormat(begin);
                            if (!TextUtils.isEmpty(beginTime) && sdfDate.parse(beginTime).getTime()/1000 >= showTime) {
                                T("结束时间要大于开始时间");
                                // Because lastEnd is updated after each accepted pick, a rejected
                                // pick restores the last accepted value.
                                tvEnd.setText(lastEnd);
                            } else {
                                tvEnd.setText(showDate);
                                lastEnd = showDate;
                                String lastTime = showDate.substring(showDate.indexOf(" ") + 1);
                                PreferencesUtils.putString(mContext, END_TIME, lastTime);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //格式化时间
    private String parseDateFormat(String date) {
        // Strips colons, dashes and spaces, so "yyyy-MM-dd HH:mm" becomes "yyyyMMddHHmm"; an empty
        // string comes back empty.
        String dates = date.replace(":", "");
        dates = dates.replaceAll("-", "");
        dates = dates.replace(" ", "");
        return dates;
    }

    /**
     * 跳转
     */
    private void skipToActivity(long beginTime, long endTime) {
        // Both values travel as decimal strings of epoch seconds under the keys beginTime and
        // endTime.
        ARouter.getInstance().build("/att/AttendanceTeacherAct")
                .withString("beginTime", "" + beginTime)
                .withString("endTime", "" + endTime)
                .navigation();
    }
}
