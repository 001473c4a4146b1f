// Stand-in for com.yanyusong.y_divideritemdecoration.Y_SideLine: not served by any registry; written from this app's calls.
package com.yanyusong.y_divideritemdecoration;

/**
 * One side line of an item: whether it shows, its colour, its width and its paddings at both
 * ends, all in dp.
 */
class Y_SideLine {

    final boolean isHave;
    final int color;
    final float widthDp;
    final float startPaddingDp;
    final float endPaddingDp;

    Y_SideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.isHave = isHave;
        this.color = color;
        this.widthDp = widthDp;
        this.startPaddingDp = startPaddingDp;
        this.endPaddingDp = endPaddingDp;
    }
}
