package com.pingan.project.lib_comm.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * A donut (hollow pie) chart: each entry is an arc whose sweep is its share of the total,
 * starting at 12 o'clock and going clockwise. With no data or a zero total a grey ring is drawn.
 * The hole is left empty for a label laid over it.
 */
public class HollowPieNewChart extends View {
    private static final int EMPTY_COLOR = Color.parseColor("#E5E5E5");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private List<PieDataEntity> mDataList;

    public HollowPieNewChart(Context context) {
        this(context, null);
    }

    public HollowPieNewChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setDataList(List<PieDataEntity> dataList) {
        mDataList = dataList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float outerRadius = Math.min(width, height) / 2f;
        if (outerRadius <= 0) {
            return;
        }
        float strokeWidth = outerRadius * 0.25f;
        float radius = outerRadius - strokeWidth / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setStrokeWidth(strokeWidth);

        float total = 0;
        if (mDataList != null) {
            for (PieDataEntity entity : mDataList) {
                total += Math.max(0, entity.getValue());
            }
        }
        if (total <= 0) {
            mPaint.setColor(EMPTY_COLOR);
            canvas.drawCircle(cx, cy, radius, mPaint);
            return;
        }

        float startAngle = -90;
        for (PieDataEntity entity : mDataList) {
            float value = Math.max(0, entity.getValue());
            if (value == 0) {
                continue;
            }
            float sweep = value / total * 360f;
            mPaint.setColor(entity.getColor());
            canvas.drawArc(mArcRect, startAngle, sweep, false, mPaint);
            startAngle += sweep;
        }
    }
}
