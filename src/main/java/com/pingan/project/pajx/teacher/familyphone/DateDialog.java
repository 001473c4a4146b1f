/*
 * Shows a dialog for picking a year and month, with the day column hidden, and writes the choice
 * into a TextView as year-month with a two-digit month. setDate inflates the picker layout, sets
 * it to today, calls hideDay and wires the two buttons. Only the confirming button writes the
 * text, closes the dialog and then calls the listener, so the caller can reload with the new
 * month. hideDay finds the day column by its framework resource id on Lollipop and later, and by
 * reading the picker's private fields on older releases.
 */
package com.pingan.project.pajx.teacher.familyphone;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.project.pajx.teacher.R;

import java.lang.reflect.Field;
import java.util.Calendar;

public class DateDialog {
    private Context context;

    /**
     * Holds the current time only to seed the picker; a new instance is taken on every setDate
     * call.
     */
    private Calendar calendar;

/**
 * 日期dialog选择框
 */
    public DateDialog(Context context) {
        this.context = context;
    }

    /**
     * Hides only the day column; any exception is printed and swallowed, so if the lookup fails
     * the picker still works with the day visible.
     */
    private void hideDay(DatePicker datePicker) {
        try {
            int daySpinnerId = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // getIdentifier returns 0 when the framework has no such id, and findViewById
                // returns null when this picker holds no such view; in both cases nothing is
                // hidden.
                daySpinnerId = Resources.getSystem().getIdentifier("day",
                        "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = datePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                // Before Lollipop the day widget is reachable only as a private field, so the
                // declared fields are scanned for either of two field names.
                Field[] datePickerfFields = datePicker.getClass()
                        .getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName())
                            || "mDayPicker".equals(datePickerField.getName())) {
                        // Reading a private field through reflection requires setAccessible first.
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = datePickerField.get(datePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dateView receives the result and listener is called only on confirm; the other button leaves
     * the text unchanged and skips the listener.
     */
    @SuppressLint("NewApi")
    public void setDate(final TextView dateView, final OnDissmissListener listener) {
        calendar = Calendar.getInstance();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LinearLayout linearLayout = null;
        linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_date, null);

        final DatePicker datePicker = (DatePicker) linearLayout
                .findViewById(R.id.date_picker);
        // Turning off the calendar view leaves the spinner-style layout whose day column hideDay
        // hides.
        datePicker.setCalendarViewShown(false);
        calendar.setTimeInMillis(System.currentTimeMillis());
        // 初始化当前日期
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);

        // 将日期选择框中的日隐藏
        hideDay(datePicker);

        builder.setView(linearLayout);
        builder.setTitle("设置日期信息");
        // The button registered as negative is the one labelled as confirm; it adds 1 to the
        // zero-based month and pads it to two digits, e.g. getMonth() 2 gives "-03" after the
        // year, the shape getPhoneRecordList slices.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                StringBuffer sb = new StringBuffer();
                sb.append(
                        String.format("%d-%02d",
                                datePicker.getYear(),
                                datePicker.getMonth() + 1)
                );

                dateView.setText(sb);
                dialog.cancel();
                dialog.dismiss();
                // Runs after the dialog closes, so the reload reads the text just written to
                // dateView.
                listener.onDismiss();
            }
        });
        // The button registered as positive only closes the dialog.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
