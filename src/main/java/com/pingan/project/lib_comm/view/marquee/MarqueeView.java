/*
 * Splits one long text, or takes a list of texts, into single-line TextViews that this ViewFlipper
 * shows one at a time. startWithText derives piece length from the view's width and hands the
 * pieces to startWithList. startWithList rebuilds the children, sets the slide-up animations and
 * starts flipping when there are at least two pieces. Each TextView keeps its index for tap
 * reports.
 */
package com.pingan.project.lib_comm.view.marquee;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical text ticker: shows one line at a time and scrolls the next one up from below every few
 * seconds. A tap reports the shown line's position and its TextView.
 */
public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;
    /**
     * Used both as the TextViews' text size and, in startWithText, as the assumed width of one
     * character.
     */
    private static final float TEXT_SIZE_SP = 14;

    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    /**
     * Shows one text. A text wider than the view is cut into pieces of one line each, which then
     * scroll by in turn.
     */
    public void startWithText(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Before the first layout the width is 0, so the split is retried from the message queue
        // after layout, and posted again while the width is still 0.
        if (getWidth() == 0) {
            // not laid out yet: split once the width is known
            post(new Runnable() {
                @Override
                public void run() {
                    startWithText(text);
                }
            });
            return;
        }
        float textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        // Content width divided by the text size in pixels, counting each character as one text
        // size wide: 300 px of content with 14 sp at density 2 (28 px) gives 10, so a 25-character
        // text becomes pieces of 10, 10 and 5. Math.max keeps the step at least 1 so the loop
        // always advances.
        int charsPerLine = Math.max(1, (int) ((getWidth() - getPaddingLeft() - getPaddingRight()) / textSizePx));
        List<String> pieces = new ArrayList<>();
        for (int start = 0; start < text.length(); start += charsPerLine) {
            pieces.add(text.substring(start, Math.min(text.length(), start + charsPerLine)));
        }
        startWithList(pieces);
    }

    /**
     * Shows the texts one after another; a single text stays still.
     */
    public void startWithList(List<String> notices) {
        // Stops the old cycle and drops old lines first, so a new call replaces the lines rather
        // than adding to them.
        stopFlipping();
        removeAllViews();
        clearAnimation();
        if (notices == null || notices.isEmpty()) {
            return;
        }
        for (int i = 0; i < notices.size(); i++) {
            addView(createTextView(notices.get(i), i));
        }
        if (notices.size() > 1) {
            // Offsets are fractions of the view's own height: the new line rises from one height
            // below into place while the old one leaves one height upward.
            setInAnimation(slide(1f, 0f));
            setOutAnimation(slide(0f, -1f));
            startFlipping();
        } else {
            setInAnimation(null);
            setOutAnimation(null);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private TextView createTextView(String text, final int position) {
        final TextView textView = new TextView(getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setText(text);
        // The listener is read at tap time, so one set after startWithList still gets taps;
        // position is the piece's index in the list.
        textView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, textView);
            }
        });
        return textView;
    }

    private Animation slide(float fromYDelta, float toYDelta) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
