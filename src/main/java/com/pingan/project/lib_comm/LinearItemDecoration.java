/*
 * Builds straight divider lines for a list from a type code and optional colour, width and
 * padding. The constructors chain down to the five-argument one, filling defaults of colour 0,
 * width 1 and padding 0, and TYPE_BOTH when no type is given. getDivider then turns the type into
 * top or bottom lines per position.
 */
package com.pingan.project.lib_comm;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/***
 * 直线分割线
 */
public class LinearItemDecoration extends Y_DividerItemDecoration {

    // 控制头和尾都显示
    public static final int TYPE_BOTH = 1;
    //控制顶部
    public static final int TYPE_TOP = 2;
    //控制底部
    public static final int TYPE_BOTTOM = 3;
    //顶部-底部 但是 去掉第一个
    public static final int TYPE_CENTER = 4;

    private static final int DEFAULT_COLOR = 0;
    private static final int DEFAULT_DP = 1;
    private static final int DEFAULT_PADDING = 0;
    private static final int DEFAULT_TYPE = TYPE_BOTH;

    private int color;
    private float divDp;
    private int paddingDp;

    private int type;


    public LinearItemDecoration(Context context) {
        this(context, DEFAULT_DP, DEFAULT_TYPE);
    }

    /**
     * An int second argument picks this overload, so new LinearItemDecoration(ctx, 2) means
     * TYPE_TOP, not a width of 2.
     */
    public LinearItemDecoration(Context context, int type) {
        this(context, DEFAULT_DP, type);
    }

    public LinearItemDecoration(Context context, float divDp, int type) {
        this(context, DEFAULT_COLOR, divDp, DEFAULT_PADDING, type);
    }

    public LinearItemDecoration(Context context, float divDp, int paddingDp, int type) {
        this(context, DEFAULT_COLOR, divDp, paddingDp, type);
    }

    public LinearItemDecoration(Context context, int color, float divDp, int paddingDp, int type) {
        super(context);
        this.color = color;
        this.divDp = divDp;
        this.paddingDp = paddingDp;
        this.type = type;
    }

    @Override
    public Y_Divider getDivider(int dividerPosition) {
        Y_DividerBuilder dividerBuilder = new Y_DividerBuilder();
        // TYPE_BOTH puts a top line on the first item and a bottom line on every item. That yields
        // one line at the top edge, one between each pair of items and one after the last.
        if (type == TYPE_BOTH) {
            if (dividerPosition == 0) {
                dividerBuilder.setTopSideLine(true, color, divDp, paddingDp, paddingDp);
            }
            dividerBuilder.setBottomSideLine(true, color, divDp, paddingDp, paddingDp);
        } else {
            if (type == TYPE_TOP) {
                dividerBuilder.setTopSideLine(true, color, divDp, paddingDp, paddingDp);
            }
            if (type == TYPE_BOTTOM) {
                dividerBuilder.setBottomSideLine(true, color, divDp, paddingDp, paddingDp);
            }
            // TYPE_CENTER skips the first item's top line, so lines appear only between items,
            // with none at either end.
            if (type == TYPE_CENTER) {
                if (dividerPosition != 0) {
                    dividerBuilder.setTopSideLine(true, color, divDp, paddingDp, paddingDp);
                }
            }
        }
        // A type value outside the four constants adds no lines, giving an empty divider.
        return dividerBuilder.create();
    }
}
