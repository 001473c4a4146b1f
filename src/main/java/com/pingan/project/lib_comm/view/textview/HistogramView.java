package com.pingan.project.lib_comm.view.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A single bar filled to a fraction of the view: horizontal (0, grows from the left) or vertical
 * (1, grows from the bottom), in the colour given by {@link #setRateBackgroundColor}.
 */
public class HistogramView extends View {
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mOrientation = HORIZONTAL;
    private float mProgress;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#2EA0EF"));
    }

    /**
     * 0 for a horizontal bar, 1 for a vertical one.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
        invalidate();
    }

    /**
     * The filled fraction, kept within 0..1.
     */
    public void setProgress(float progress) {
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    /**
     * The bar colour as a "#RRGGBB" string.
     */
    public void setRateBackgroundColor(String color) {
        mPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (mProgress <= 0 || right <= left || bottom <= top) {
            return;
        }
        float radius;
        if (mOrientation == VERTICAL) {
            mRect.set(left, bottom - (bottom - top) * mProgress, right, bottom);
            radius = (right - left) / 2f;
        } else {
            mRect.set(left, top, left + (right - left) * mProgress, bottom);
            radius = (bottom - top) / 2f;
        }
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
