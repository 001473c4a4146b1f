/*
 * Keeps its state in the public isOpened field. setOpened and clicks both change it and then
 * invalidate, so onDraw repaints from it. onMeasure asks for 50x30dp unless the parent's spec
 * limits that. onDraw fills the track green or grey and puts the white knob at the right end when
 * on and at the left end when off.
 */
package com.pingan.project.lib_comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob. A click flips {@link #isOpened}
 * before the OnClickListener runs, so the listener reads the new state.
 */
public class SwitchView extends View {
    private static final int COLOR_ON = Color.parseColor("#4CD964");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");

    /**
     * Assigning this field directly does not repaint the view; setOpened does.
     */
    public boolean isOpened;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
        invalidate();
    }

    @Override
    public boolean performClick() {
        isOpened = !isOpened;
        invalidate();
        // The state is flipped before super.performClick runs the OnClickListener.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps 50dp (100px at density 2) unless the spec is EXACTLY or an AT_MOST
        // limit that is smaller.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        if (right <= left || height <= 0) {
            return;
        }
        float radius = height / 2f;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(isOpened ? COLOR_ON : COLOR_OFF);
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // The knob is inset by 6% of the height, but never less than 2px; a 60px height gives an
        // inset of 3.6, so the knob radius is 26.4.
        float knobRadius = radius - Math.max(2f, height * 0.06f);
        // Placing the centre one track radius from the end makes the knob concentric with the
        // track's rounded end.
        float cx = isOpened ? right - radius : left + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, mPaint);
    }
}
