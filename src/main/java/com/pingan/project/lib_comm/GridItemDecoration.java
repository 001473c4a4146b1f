/*
 * Gives grid items horizontal divider lines through Y_DividerItemDecoration. Only items in the
 * first row get a top line, and every item gets a bottom line, each vDiv/2 wide.
 */
package com.pingan.project.lib_comm;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class GridItemDecoration extends Y_DividerItemDecoration {
    private int countNum;
    private int hDiv;
    private int vDiv;

    public GridItemDecoration(Context context, int col, int hDiv, int vDiv) {
        super(context);
        this.countNum = col;
        this.hDiv = hDiv;
        this.vDiv = vDiv;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_DividerBuilder builder = new Y_DividerBuilder();
        // col must be non-zero or this division throws. With col 3, positions 0–2 form the first
        // row.
        if (itemPosition / countNum == 0) {
            builder.setTopSideLine(true, 0, vDiv / 2, 0, 0);
        }
        // Integer halving: vDiv 5 gives 2 for each line.
        builder.setBottomSideLine(true, 0, vDiv / 2, 0, 0);
        return builder.create();
    }
}
