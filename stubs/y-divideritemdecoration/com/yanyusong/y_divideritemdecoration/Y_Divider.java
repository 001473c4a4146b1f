// Stand-in for com.yanyusong.y_divideritemdecoration.Y_Divider: not served by any registry; written from this app's calls.
package com.yanyusong.y_divideritemdecoration;

/**
 * The top, right and bottom side lines of one item, made by {@link Y_DividerBuilder}.
 */
public class Y_Divider {

    final Y_SideLine topSideLine;
    final Y_SideLine rightSideLine;
    final Y_SideLine bottomSideLine;

    Y_Divider(Y_SideLine topSideLine, Y_SideLine rightSideLine, Y_SideLine bottomSideLine) {
        this.topSideLine = topSideLine;
        this.rightSideLine = rightSideLine;
        this.bottomSideLine = bottomSideLine;
    }
}
