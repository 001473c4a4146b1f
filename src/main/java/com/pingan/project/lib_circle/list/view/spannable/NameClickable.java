package com.pingan.project.lib_circle.list.view.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_comm.base.BaseApp;

/**
 * A clickable stretch of text (a name or a "#tag#"), drawn in the link blue without underline. A
 * tap hands its position to the listener.
 */
public class NameClickable extends ClickableSpan {

    private final ISpanClick mListener;
    private final int mPosition;

    public NameClickable(ISpanClick listener, int position) {
        mListener = listener;
        mPosition = position;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClick(mPosition);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(BaseApp.getContext().getResources().getColor(R.color.tv_blue));
        ds.setUnderlineText(false);
    }
}
