/*
 * Supplies a per-item divider for the question detail list. Each item gets only a bottom line in a
 * fully transparent colour, so the divider acts as spacing.
 */
package com.pingan.project.lib_answer_online.detail;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 问题详情的分割线
 */

public class AnswerDetailItemDecoration extends Y_DividerItemDecoration {
    public AnswerDetailItemDecoration(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider = null;
        Y_DividerBuilder builder = new Y_DividerBuilder();
        // Position 0 gets a 5-unit gap and every later item a 1-unit gap. The colour 0x00000000
        // has zero alpha in both cases.
        if (itemPosition == 0) {
            divider = builder
                    .setBottomSideLine(true, 0x00000000, 5, 0, 0)
                    .create();
        } else {
            divider = builder
                    .setBottomSideLine(true, 0x00000000, 1, 0, 0)
                    .create();
        }
        return divider;
    }

}
