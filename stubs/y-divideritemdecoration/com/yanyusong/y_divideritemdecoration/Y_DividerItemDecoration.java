// Stand-in for com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration: not served by any registry; written from this app's calls.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws, around each item, the side lines {@link #getDivider(int)} gives for its position, and
 * leaves room for them.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * The side lines of the item at this adapter position.
     */
    public abstract Y_Divider getDivider(int itemPosition);

    private int px(float dp) {
        return (int) (dp * density + 0.5f);
    }

    private int widthOf(Y_SideLine line) {
        return line.isHave ? px(line.widthDp) : 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        Y_Divider divider = getDivider(itemPosition);
        // This stub has no left side line, so the left offset is always 0 and no left line is ever
        // drawn; the library's Y_DividerItemDecoration also takes a left side line from its
        // builder, and leaves room for it and draws it.
        outRect.set(0, widthOf(divider.topSideLine), widthOf(divider.rightSideLine), widthOf(divider.bottomSideLine));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            Y_Divider divider = getDivider(params.getViewLayoutPosition());

            int left = child.getLeft() - params.leftMargin + (int) child.getTranslationX();
            int right = child.getRight() + params.rightMargin + (int) child.getTranslationX();
            int top = child.getTop() - params.topMargin + (int) child.getTranslationY();
            int bottom = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
            // Top and bottom lines reach under the right line, so corners are filled.
            int rightWidth = widthOf(divider.rightSideLine);

            Y_SideLine line = divider.topSideLine;
            if (line.isHave) {
                drawLine(c, line, left + px(line.startPaddingDp), top - widthOf(line),
                        right + rightWidth - px(line.endPaddingDp), top);
            }
            line = divider.bottomSideLine;
            if (line.isHave) {
                drawLine(c, line, left + px(line.startPaddingDp), bottom,
                        right + rightWidth - px(line.endPaddingDp), bottom + widthOf(line));
            }
            line = divider.rightSideLine;
            if (line.isHave) {
                drawLine(c, line, right, top + px(line.startPaddingDp),
                        right + rightWidth, bottom - px(line.endPaddingDp));
            }
        }
    }

    private void drawLine(Canvas c, Y_SideLine line, int left, int top, int right, int bottom) {
        paint.setColor(line.color);
        c.drawRect(left, top, right, bottom, paint);
    }
}
