/*
 * Converts dp to pixels for circle code by passing straight through to lib_comm's
 * DensityUtils.dp2px.
 */
package com.pingan.project.lib_circle.list.utils;

import android.content.Context;

import com.pingan.project.lib_comm.utils.DensityUtils;

/**
 * The circle's name for lib_comm's DensityUtils.dp2px.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return DensityUtils.dp2px(context, dpValue);
    }
}
