/*
 * Two fields carry the touch state: mTouchY, the finger's y or -1 when not touched, and mChoose,
 * the touched letter's index or -1. onTouchEvent sets both on down and move, clears both on up and
 * cancel, and invalidates; onDraw reads them to shift and highlight letters. The listener fires
 * only when the index changes, so sliding within one letter reports it once. The letters share the
 * height inside the padding equally.
 */
package com.pingan.project.lib_comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical A–Z (and #) index bar. Touching or sliding over it reports each newly touched letter
 * to the listener; while touched, letters near the finger bulge out to the left (as far as the
 * view is wider than the letter column) and the touched letter is highlighted.
 */
public class WaveSideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private OnChooseLetterChangedListener mListener;
    /**
     * -1 means no letter is chosen.
     */
    private int mChoose = -1;
    private float mTouchY = -1;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnChooseLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (30 * mDensity), widthMeasureSpec);
        // 18dp per letter: 27 × 18 = 486dp, for example 972px at density 2.
        int height = resolveSize((int) (LETTERS.length * 18 * mDensity), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float itemHeight() {
        // Splits the height inside the padding into 27 equal rows; 972px gives 36px per row.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return;
        }
        // The letter column is at most 30dp wide and sits against the right padding; baseX is its
        // centre.
        float columnWidth = Math.min(getWidth(), 30 * mDensity);
        float baseX = getWidth() - getPaddingRight() - columnWidth / 2f;
        // The bulge can use only the room left of the column inside the padding; a view no wider
        // than 30dp gets 0, so there is no wave.
        float maxOffset = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - columnWidth);
        // The wave reaches four rows above and below the finger.
        float waveRadius = itemHeight * 4;
        // The text is 80% of the row height, capped at 13dp.
        float textSize = Math.min(itemHeight * 0.8f, 13 * mDensity);

        for (int i = 0; i < LETTERS.length; i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            float x = baseX;
            if (mTouchY >= 0) {
                // For example, two rows away with waveRadius of four rows gives cos(π/2) = 0, so x
                // moves left by half of maxOffset.
                float distance = Math.abs(centerY - mTouchY);
                if (distance < waveRadius) {
                    // cosine bulge: full offset under the finger, none at waveRadius
                    x -= maxOffset * (float) (Math.cos(Math.PI * distance / waveRadius) + 1) / 2f;
                }
            }
            boolean chosen = i == mChoose;
            mPaint.setColor(chosen ? Color.parseColor("#2EA0EF") : Color.parseColor("#666666"));
            mPaint.setTextSize(chosen ? textSize * 1.3f : textSize);
            mPaint.setFakeBoldText(chosen);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // ascent is negative, so subtracting half of (ascent + descent) puts the middle of the
            // glyphs on centerY.
            float baseline = centerY - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(LETTERS[i], x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mTouchY = event.getY();
                float itemHeight = itemHeight();
                // Casting truncates toward zero, so a touch slightly above the top padding (-0.5
                // rows) gives 0 while -1.5 gives -1. The clamp below maps -1, and a zero
                // itemHeight, to "A", and anything past the end to "#".
                int index = itemHeight <= 0 ? -1 : (int) ((mTouchY - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // Only a change of index is reported, so repeated moves over one letter call the
                // listener once.
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onChooseLetter(LETTERS[index]);
                    }
                }
                invalidate();
                // Returning true for ACTION_DOWN keeps the following move and up events coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing both fields removes the bulge and the highlight, and lets the next
                // touch report its letter again, even the same one.
                mTouchY = -1;
                mChoose = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnChooseLetterChangedListener {
        void onChooseLetter(String letter);
    }
}
