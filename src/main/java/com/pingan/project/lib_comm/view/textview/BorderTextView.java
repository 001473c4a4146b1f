/*
 * Draws the normal text, then a rounded stroke around the whole view in the current text colour, 1
 * dp wide but at least 1 px, with 3 dp corners.
 */
package com.pingan.project.lib_comm.view.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView framed by a thin rounded border drawn in its current text colour, so a label set to
 * a colour gets a matching outline.
 */
public class BorderTextView extends AppCompatTextView {
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mStrokeWidth;
    private final float mCornerRadius;

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mStrokeWidth = Math.max(1f, density);
        mCornerRadius = 3 * density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mStrokeWidth / 2f;
        // The stroke is centred on the rectangle, so insetting by half its width keeps it inside
        // the view instead of clipped at the edges.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        // Read on every draw, so the border follows setTextColor and colour-state changes.
        mBorderPaint.setColor(getCurrentTextColor());
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBorderPaint);
    }
}
