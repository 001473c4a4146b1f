// Stand-in for com.bigkoo.pickerview.TimePickerView (old Android-PickerView API): not served by any registry; written from this app's calls.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog of number wheels for the fields of its {@link Type}; "确定" hands the picked time to
 * the {@link OnTimeSelectListener}, "取消" closes it without a pick.
 */
public class TimePickerView {

    /** Which fields the wheels show. */
    public enum Type {
        /** Year, month, day, hours and minutes. */
        ALL
    }

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Context context;
    private final Type type;
    private final Calendar time = Calendar.getInstance();
    private String title;
    private boolean cyclic = true;
    private boolean cancelable = true;
    private OnTimeSelectListener onTimeSelectListener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        // The type is stored but never read here: the wheels always show year, month, day, hours
        // and minutes, whereas the library's picker chooses which wheels to show by this type.
        this.type = type;
    }

    /** The time the wheels start at. */
    public void setTime(Date date) {
        time.setTime(date);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Whether the wheels wrap around from their last value to their first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** Whether back and a touch outside close the dialog. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);

        final NumberPicker year = addWheel(wheels, START_YEAR, END_YEAR, time.get(Calendar.YEAR), "年", false);
        final NumberPicker month = addWheel(wheels, 1, 12, time.get(Calendar.MONTH) + 1, "月", true);
        final NumberPicker day = addWheel(wheels, 1, time.getActualMaximum(Calendar.DAY_OF_MONTH),
                time.get(Calendar.DAY_OF_MONTH), "日", true);
        final NumberPicker hours = addWheel(wheels, 0, 23, time.get(Calendar.HOUR_OF_DAY), "时", true);
        final NumberPicker mins = addWheel(wheels, 0, 59, time.get(Calendar.MINUTE), "分", true);

        // The day wheel offers only the days of the picked month.
        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
                day.setWrapSelectorWheel(cyclic);
            }
        };
        year.setOnValueChangedListener(monthChanged);
        month.setOnValueChangedListener(monthChanged);

        // This stub shows the wheels as platform NumberPickers in an AlertDialog, while the
        // library draws its own wheel views in a panel laid over the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(wheels)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        time.clear();
                        time.set(year.getValue(), month.getValue() - 1, day.getValue(),
                                hours.getValue(), mins.getValue(), 0);
                        if (onTimeSelectListener != null) {
                            onTimeSelectListener.onTimeSelect(time.getTime());
                        }
                    }
                });
        if (title != null) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    private NumberPicker addWheel(LinearLayout parent, int min, int max, int value, String label, boolean twoDigits) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        if (twoDigits) {
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int v) {
                    return String.format(Locale.getDefault(), "%02d", v);
                }
            });
        }
        wheel.setWrapSelectorWheel(cyclic);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView labelView = new TextView(context);
        labelView.setText(label);
        parent.addView(labelView);
        return wheel;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
