package com.pingan.project.lib_circle.list.view.spannable;

import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.pingan.project.lib_comm.base.BaseApp;

/**
 * Lets the clickable spans of a TextView take taps, like LinkMovementMethod, and tells the
 * TextView's own click listener whether the last touch missed every span (isPassToTv), so a tap
 * on a "#tag#" or a name opens that and a tap elsewhere opens the row.
 * <p>
 * While a span is pressed it gets the pressed colour as background; while the text outside the
 * spans is pressed, the TextView gets the normal colour as background (back to its own one on
 * release).
 */
public class CircleMovementMethod extends BaseMovementMethod {

    private static final int NO_COLOR = 0;

    private final int mPressedColorRes;
    private final int mNormalColorRes;

    private ClickableSpan mPressedSpan;
    private BackgroundColorSpan mPressedBg;
    private Drawable mWidgetBackground;
    private boolean mWidgetPressed;
    private boolean isPassToTv = true;

    public CircleMovementMethod(int pressedColorRes, int normalColorRes) {
        mPressedColorRes = pressedColorRes;
        mNormalColorRes = normalColorRes;
    }

    public CircleMovementMethod(int pressedColorRes) {
        this(pressedColorRes, NO_COLOR);
    }

    /**
     * True when the last touch hit no clickable span, so the TextView's own click should run.
     */
    public boolean isPassToTv() {
        return isPassToTv;
    }

    @Override
    public boolean canSelectArbitrarily() {
        return false;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mPressedSpan = findSpan(widget, buffer, event);
            if (mPressedSpan != null) {
                isPassToTv = false;
                mPressedBg = new BackgroundColorSpan(color(mPressedColorRes));
                buffer.setSpan(mPressedBg, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan));
            } else {
                isPassToTv = true;
                if (mNormalColorRes != NO_COLOR) {
                    mWidgetBackground = widget.getBackground();
                    mWidgetPressed = true;
                    widget.setBackgroundColor(color(mNormalColorRes));
                }
            }
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (mPressedSpan != null && findSpan(widget, buffer, event) != mPressedSpan) {
                release(widget, buffer);
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            ClickableSpan span = mPressedSpan;
            if (span != null && findSpan(widget, buffer, event) == span) {
                span.onClick(widget);
            }
            release(widget, buffer);
            return true;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            release(widget, buffer);
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private void release(TextView widget, Spannable buffer) {
        if (mPressedBg != null) {
            buffer.removeSpan(mPressedBg);
            mPressedBg = null;
        }
        mPressedSpan = null;
        Selection.removeSelection(buffer);
        if (mWidgetPressed) {
            widget.setBackground(mWidgetBackground);
            mWidgetBackground = null;
            mWidgetPressed = false;
        }
    }

    private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        for (ClickableSpan span : spans) {
            // an offset at a span's end belongs to the next character, not to the span
            if (off < buffer.getSpanEnd(span)) {
                return span;
            }
        }
        return null;
    }

    private static int color(int res) {
        return BaseApp.getContext().getResources().getColor(res);
    }
}
