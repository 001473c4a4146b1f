// Stand-in for com.yanyusong.y_divideritemdecoration.Y_DividerBuilder: not served by any registry; written from this app's calls.
package com.yanyusong.y_divideritemdecoration;

/**
 * Sets the side lines of one item; a side not set has no line.
 */
public class Y_DividerBuilder {

    private Y_SideLine topSideLine;
    private Y_SideLine rightSideLine;
    private Y_SideLine bottomSideLine;

    /**
     * Paddings are dp cut off the line's left and right end.
     */
    public Y_DividerBuilder setTopSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.topSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    /**
     * Paddings are dp cut off the line's top and bottom end.
     */
    public Y_DividerBuilder setRightSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.rightSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    /**
     * Paddings are dp cut off the line's left and right end.
     */
    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.bottomSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_Divider create() {
        Y_SideLine none = new Y_SideLine(false, 0, 0, 0, 0);
        return new Y_Divider(
                topSideLine != null ? topSideLine : none,
                rightSideLine != null ? rightSideLine : none,
                bottomSideLine != null ? bottomSideLine : none);
    }
}
