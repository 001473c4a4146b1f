/*
 * Wraps DatePickerDialog. The two constructors that take a date listener hide one child view
 * inside the picker after the base dialog builds it. The two plain constructors leave the picker
 * untouched and, as their annotations state, need API 24.
 */
package com.pingan.project.lib_oa.sign.tabsign.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;

public class MyDatePickerDialog extends DatePickerDialog {
    @RequiresApi(api = Build.VERSION_CODES.N)
    public MyDatePickerDialog(@NonNull Context context) {
        super(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public MyDatePickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public MyDatePickerDialog(@NonNull Context context, @Nullable OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
        // Expects the picker's first child, and that child's first child, to be ViewGroups, the
        // inner one with at least three children. The third child (index 2) is set to GONE, which
        // also removes it from the layout.
        ViewGroup rootView = (ViewGroup) getDatePicker().getChildAt(0);
        ViewGroup llRootView = (ViewGroup) rootView.getChildAt(0);
        llRootView.getChildAt(2).setVisibility(View.GONE);
    }

    public MyDatePickerDialog(@NonNull Context context, @StyleRes int themeResId, @Nullable OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, themeResId, listener, year, month, dayOfMonth);
        ViewGroup rootView = (ViewGroup) getDatePicker().getChildAt(0);
        ViewGroup llRootView = (ViewGroup) rootView.getChildAt(0);
        llRootView.getChildAt(2).setVisibility(View.GONE);
    }
}
