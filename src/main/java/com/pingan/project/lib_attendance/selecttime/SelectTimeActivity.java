/*
 * Lets the user pick a begin and an end date-time for an attendance query, then opens the next
 * attendance page with the range as epoch seconds. onCreate restores the last choice from
 * preferences: the begin date is moved back by the stored day span, and the end date is today. The
 * begin and end rows open showTimeDialog, which returns a "yyyy-MM-dd HH:mm" string through
 * OnTimeSelect; picks are kept in lastStart/lastEnd and in preferences. The query button strips
 * separators, parses both texts with sdfDate, checks their order, stores the day span and routes
 * by dorm_child_type and user type through skipActivity.
 */
package com.pingan.project.lib_attendance.selecttime;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.CommonUtil;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.utils.OnDialogCallBack;
import com.pingan.project.lib_comm.utils.PreferencesUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@Route(path = "/att/AttTimeSelectActivity")
public class SelectTimeActivity extends BaseAct {
    private LinearLayout linearBegin;
    private LinearLayout linearEnd;
    private TextView tvBegin;
    private TextView tvEnd;
    private TextView tvQuery;
    /**
     * Set to "begin" or "end" by the row click handlers; the popup's confirm handler reads it to
     * decide which text view it edits.
     */
    private String type = "";
    private String date = ""; // 记录当前日期
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMddHHmm");
    private PopupWindow popWindow;
    private View popupWindowView;
    private String att_type = ""; // 考勤类型
    /**
     * Epoch seconds written by the query handler just before skipActivity reads them; until then
     * they are 0.
     */
    private long start_time;
    private long end_time;

    // 初始化popWindow
    private void initPopupWindow(String time) {
        // Builds a new full-screen popup with hour and five-minute pickers each time it is called;
        // the old instance is dropped, not reused.
        popupWindowView = getLayoutInflater().inflate(R.layout.pop_select_time,
                null, false);
        popWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWindow.setFocusable(true);

        final NumberPicker hourPicker = (NumberPicker) popupWindowView.findViewById(R.id.hourSelect); // 小时picker
        final NumberPicker minutePicker = (NumberPicker) popupWindowView.findViewById(R.id.minuteSelect); // 分钟picker
        TextView sure = (TextView) popupWindowView.findViewById(R.id.tvSure);
        TextView cancle = (TextView) popupWindowView.findViewById(R.id.tvCancel);

        // 设置小时取值范围
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);

        // 设置分钟取值范围
        final String[] minuteValues = new String[]{"00", "05", "10", "15",
                "20", "25", "30", "35", "40", "45", "50", "55"};
        // The minute picker's value is an index into minuteValues, not minutes, so index 6
        // displays "30".
        minutePicker.setMaxValue(minuteValues.length - 1);
        minutePicker.setMinValue(0);
        // Presets from a compact "Hmm" or "HHmm" string, for example "930" gives hour 9 and minute
        // index 30/5 = 6; minutes that are not multiples of five round down, so "07" shows "05".
        if (time != null && !("").equals(time) && time.length() > 2) {
            hourPicker.setValue(Integer.parseInt(time.substring(0, time.length() - 2)));
            minutePicker.setValue(Integer.parseInt(time.substring(time.length() - 2)) / 5);
        }
        minutePicker.setDisplayedValues(minuteValues);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Everything is compared in whole seconds, so the picked time and the stored
                    // texts are divided by 1000 the same way.
                    long current = System.currentTimeMillis() / 1000;

                    // 设置小时
                    int hour = hourPicker.getValue();
                    String str = "" + hourPicker.getValue();
                    if (str.length() < 2) {
                        str = "0" + str;
                    }

                    // 设置分钟
                    int minute = minutePicker.getValue();
                    long setTime = sdfDate.parse(date + str + minuteValues[minute]).getTime() / 1000;
                    // The returns here and below come before the dismiss, so a rejected pick
                    // leaves the popup open for another try.
                    if (setTime > current) {
                        T("不能超过当前时间");
                        return;
                    }

                    if (!"".equals(type)) {
                        if ("begin".equals(type)) { // 选择开始时间
                            // The popup writes the hour without padding, such as "9:30", which
                            // strips to "930"; the leading zero restores the four HHmm digits
                            // sdfDate needs.
                            String endTime = tvEnd.getText().toString().trim().replace(":", "");
                            if (!"".equals(endTime) && endTime.length() < 4) {
                                endTime = "0" + endTime;
                            }
                            if (!"".equals(endTime)) {
                                long end = sdfDate.parse(date + endTime).getTime() / 1000; // 结束时间戳
                                // Equal times are rejected too, so the range always has a positive
                                // length.
                                if (end <= setTime) { // 开始时间必须小于结束时间
                                    T("开始时间要小于结束时间");
                                    return;
                                }
                            }
                            tvBegin.setText(hour + ":" + minuteValues[minute]);
                        } else if ("end".equals(type)) {
                            String beginTime = tvBegin.getText().toString().trim().replace(":", "");
                            if (!"".equals(beginTime) && beginTime.length() < 4) {
                                beginTime = "0" + beginTime;
                            }
                            if (!"".equals(beginTime)) {
                                long begin = sdfDate.parse(date + beginTime).getTime() / 1000;  //开始时间戳
                                if (begin >= setTime) { // 结束时间不能小于或等于开始时间
                                    T("结束时间要大于开始时间");
                                    return;
                                }
                            }
                            tvEnd.setText(hour + ":" + minuteValues[minute]);
                        }
                    }

                    // Nulling the field lets showPopupWindow build a fresh popup on the next call.
                    if (popWindow != null && popWindow.isShowing()) {
                        popWindow.dismiss();
                        popWindow = null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                    popWindow = null;
                }
            }
        });

        popWindow.showAtLocation(tvQuery, Gravity.CENTER, 0, 0);
    }

    // 时间格式化-去掉分隔符
    private String parseDateFormat(String time) {
        String result = time.replace(":", "");
        result = result.replaceAll("-", "");
        result = result.replace(" ", "");
        return result;
    }

    /**
     * 时间选择框
     *
     * @param time
     */
    private void showPopupWindow(String time) {
        // Acts as a toggle: a showing popup is dismissed without opening a new one, otherwise a
        // new popup is built and shown.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();

        } else {
            initPopupWindow(time);
        }
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_select_time);
    }

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        // att_type is not used here; skipActivity forwards it unchanged to the next page.
        att_type = getIntent().getStringExtra("att_type");
        dorm_child_type = getIntent().getStringExtra("dorm_child_type");

    }

    /**
     * Zero-pads single digits so dialog output matches "yyyy-MM-dd HH:mm", for example 3 becomes
     * "03" and 12 stays "12".
     */
    private String getFormatTime(int time) {
        if (time < 10) {
            return "0" + time;
        }
        return String.valueOf(time);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("选择时间");
        linearBegin = (LinearLayout) findViewById(R.id.linearBegin);
        linearEnd = (LinearLayout) findViewById(R.id.linearEnd);
        tvBegin = (TextView) findViewById(R.id.tvBegin);
        tvEnd = (TextView) findViewById(R.id.tvEnd);
        tvQuery = (TextView) findViewById(R.id.tvQuery);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        date = sdf.format(new Date());

        // DAY is the day span saved by the last query; when it is above zero the begin date is
        // moved back that many days so the restored range keeps its length and ends today.
        int day = PreferencesUtils.getInt(mContext, "DAY");
        Calendar calendar = Calendar.getInstance();
        if (day > 0) {
            calendar.add(Calendar.DAY_OF_MONTH, -day);
        }
        String lastTime = sdf.format(calendar.getTime());

        // Only the "HH:mm" parts are stored, so the restored begin gets the shifted date and the
        // restored end gets today's date.
        String startTime = PreferencesUtils.getString(mContext, "StartTime");
        String endTime = PreferencesUtils.getString(mContext, "EndTime");
        if (!TextUtils.isEmpty(startTime)) {
            lastStart = lastTime + " " + startTime;
            tvBegin.setText(lastStart);
        }
        if (!TextUtils.isEmpty(endTime)) {
            lastEnd = date + " " + endTime;
            tvEnd.setText(lastEnd);
        }
        initListener();
    }

    /**
     * Read from the launching intent; only the exact value "1" sends the query to the dorm page.
     */
    private String dorm_child_type;// "1"时跳转宿舍考勤页面
    /**
     * Both hold "yyyy-MM-dd HH:mm" or are empty; they preset the dialog and are the fallback text
     * when a pick is cancelled or rejected.
     */
    private String lastStart = "";// 上一次选择的开始时间
    private String lastEnd = "";// 上一次选择的结束时间

    private void initListener() {
        tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    UserRoleBean userRoleBean = getUserRoleBean();
                    String begin = tvBegin.getText().toString().trim();
                    begin = parseDateFormat(begin);
                    String end = tvEnd.getText().toString().trim();
                    end = parseDateFormat(end);

                    //如果开始或结束时间没有选择,提示选择时间
                    if (TextUtils.isEmpty(begin) || TextUtils.isEmpty(end)) {
                        T("请选择开始或结束时间");
                        return;
                    }

                    // 开始时间与结束时间的时间戳
                    start_time = sdfDate.parse(begin).getTime() / 1000;
                    end_time = sdfDate.parse(end).getTime() / 1000;
                    if (start_time >= end_time) {
                        T("结束时间要大于开始时间");
                        return;
                    }

                    // 不足4位补0
                    if (begin.length() < 4) {
                        begin = "0" + begin;
                    }
                    if (end.length() < 4) {
                        end = "0" + end;
                    }

                    // 计算两个时间相差天数: calendar dates, so 23:00 to 01:00 the next day gives 1
                    long day = Math.round((sdfDate.parse(end.substring(0, 8) + "0000").getTime()
                            - sdfDate.parse(begin.substring(0, 8) + "0000").getTime()) / (1000 * 60 * 60 * 24.0));
                    // The span is rounded so that a daylight-saving day of 23 or 25 hours still
                    // counts as one (23/24 or 25/24 rounds to 1); onCreate reads it back to place
                    // the next begin date.
                    PreferencesUtils.putInt(mContext, "DAY", (int) day);
                    // DAY is already saved at this point, so the span persists even when no role
                    // is available and no page opens.
                    if (userRoleBean == null || userRoleBean.getPajx_user_type() == null) {
                        return;
                    }

                    // Routing order: the dorm flag wins, then user type "2" opens the class detail
                    // page, and any other type opens the class list.
                    if (!TextUtils.isEmpty(dorm_child_type) && dorm_child_type.equals("1")) {
                        skipActivity("/att/AttDormActivity");
                    } else {
                        if ("2".equals(userRoleBean.getPajx_user_type())) {
                            skipActivity("/att/ClassDetailActivity");
                        } else {
                            skipActivity("/att/ClassListActivity");
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        linearBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The begin pick is not checked against the end here; ordering is enforced when
                // the end is picked and again on query.
                type = "begin";
                showTimeDialog(lastStart, new OnTimeSelect() {
                    @Override
                    public void onTime(long time, String dateTimeStr) {
                        // On cancel this receives the current lastStart, so the text reverts to
                        // it, possibly empty.
                        tvBegin.setText(dateTimeStr.toString());
                        lastStart = dateTimeStr;
                        // Keeps only the text after the space, "HH:mm", because onCreate rebuilds
                        // the begin date from DAY.
                        String startTime = dateTimeStr.substring(dateTimeStr.indexOf(" ") + 1);
                        PreferencesUtils.putString(mContext, "StartTime", startTime);
                    }
                });
            }
        });

        linearEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "end";
                showTimeDialog(lastEnd, new OnTimeSelect() {
                    @Override
                    public void onTime(long time, String dateTimeStr) {
                        try {
                            // A cancelled dialog hands back lastEnd unchanged, so it is parsed
                            // here too. An empty lastEnd makes the parse throw, and the catch below
                            // leaves the end text as it was. An empty begin text skips the check.
                            long endTime = sdfDate.parse(parseDateFormat(dateTimeStr))
                                    .getTime() / 1000;
                            String begin = tvBegin.getText().toString().trim();
                            begin = parseDateFormat(begin);

                            // Begin equal to end counts as invalid, matching the strict check in
                            // the query handler.
                            if (!TextUtils.isEmpty(begin) && sdfDate.parse(begin).getTime() / 1000 >= endTime) {
                                T("结束时间要大于开始时间");
                                // lastEnd holds the last accepted pick, so a rejected end time
                                // falls back to it.
                                tvEnd.setText(lastEnd.toString());
                            } else {
                                tvEnd.setText(dateTimeStr.toString());
                                // lastEnd and the stored EndTime change only on an accepted pick.
                                lastEnd = dateTimeStr;
                                String endTime1 = dateTimeStr.substring(dateTimeStr.indexOf(" ") + 1);
                                PreferencesUtils.putString(mContext, "EndTime", endTime1);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Relies on start_time and end_time being set by the query handler first; the times travel as
     * decimal strings of epoch seconds, along with a readable range in dateDes.
     */
    private void skipActivity(String url) {
        ARouter.getInstance().build(url)
                .withString("att_type", att_type)
                .withString("start_time", start_time + "")
                .withString("end_time", end_time + "")
                .withString("dateDes", getShowDate(start_time + "", end_time + ""))
                .navigation();
    }

    /**
     * Formats both second values with the "yyyy/MM/dd HH:mm" pattern and joins them with " -- ".
     */
    private String getShowDate(String start, String end) {
        return DateUtils.getFormatData(start, "yyyy/MM/dd HH:mm") + " -- " + DateUtils.getFormatData(end, "yyyy/MM/dd HH:mm");
    }

    /**
     * @param time 展示的时间  格式为yyyy-MM-dd HH:mm
     */
    protected void showTimeDialog(final String time, final OnTimeSelect callBack) {
        // Shows a date picker and a 24-hour time picker in an alert dialog; the callback gets the
        // picked value on confirm and the unchanged time argument on cancel.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_time, null);

        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.dp_select_time);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.tp_select_time);

        timePicker.setIs24HourView(true);
        if (!TextUtils.isEmpty(time)) {
            // Reads fixed positions of "yyyy-MM-dd HH:mm": year at 0-4, month at 5-7, day at 8-10;
            // the month is lowered by one because DatePicker months start at 0.
            int year = Integer.parseInt(time.substring(0, 4));
            String month = time.substring(5, 7);
            String day = time.substring(8, 10);

            datePicker.init(year, Integer.parseInt(month) - 1, Integer.parseInt(day), new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                }
            });

            // Hour is the text between the space and the colon, minute everything after the colon,
            // so "2024-01-05 08:30" gives 8 and 30.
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

                int hour = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();

                // GregorianCalendar的月份从0开始
                GregorianCalendar gc = new GregorianCalendar(year, month - 1, day, hour, minute, 0);
                // GregorianCalendar uses the device's default time zone, so the millisecond value
                // is local wall time.
                long time = gc.getTimeInMillis();

                StringBuilder dateTimeStr = new StringBuilder();
                // Builds the same "yyyy-MM-dd HH:mm" shape this method accepts as input, so the
                // result can be passed back in as the next preset.
                dateTimeStr.append(year).append("-").append(getFormatTime(month))
                        .append("-").append(getFormatTime(day))
                        .append(" ").append(getFormatTime(hour)).append(":").append(getFormatTime(minute));
                callBack.onTime(time, dateTimeStr.toString());

            }

            @Override
            public void onCancel(DialogInterface dialog) {
                super.onCancel(dialog);
                // Passes 0 instead of a millisecond value and returns the preset string, so
                // callers can restore their previous text.
                callBack.onTime(0, time);
            }
        });
    }

    /**
     * Callback for showTimeDialog: milliseconds and a "yyyy-MM-dd HH:mm" string on confirm, or 0
     * and the original preset on cancel.
     */
    public interface OnTimeSelect {
        void onTime(long currentTime, String currentTimeStr);
    }
}
