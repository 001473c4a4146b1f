/*
 * Builds its whole view tree in the constructor, with no layout file: a white rounded LinearLayout
 * stacks the title, the message, a hidden EditText, a hairline and a row of two equal buttons. It
 * is set as content over a transparent window background, so only the rounded panel shows. onStart
 * then sizes the window to 80% of the screen width each time the dialog starts. Callers fill the
 * dialog through setTitle, setMessage, setConfirmTextColor and setConfirmListener. All views exist
 * once the constructor returns, so these setters work before or after show.
 */
package com.pingan.project.lib_comm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Rounded-corner confirm dialog: optional title, a message, and 取消 / 确定 buttons. 确定 calls the
 * listener and closes; 取消 only closes.
 */
public class CircleCornerDialog extends Dialog {
    /**
     * Starts hidden; only setTitle with non-empty text makes it visible.
     */
    private final TextView mTvTitle;
    private final TextView mTvMessage;
    private final EditText mEtInput;
    private final TextView mTvConfirm;
    /**
     * Null until setConfirmListener is called; 确定 still closes the dialog without it.
     */
    private ConfirmListener mConfirmListener;

    public CircleCornerDialog(Context context) {
        super(context);
        // Must come before setContentView below, because requesting a window feature after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 16dp to pixels; at density 3 this is 48px.
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // 10dp corner radius, for example 30px at density 3.
        bg.setCornerRadius(10 * density);
        root.setBackground(bg);

        mTvTitle = new TextView(context);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTvTitle.setTextColor(Color.parseColor("#333333"));
        mTvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTvTitle.setPadding(pad, pad, pad, 0);
        mTvTitle.setVisibility(View.GONE);
        root.addView(mTvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvMessage = new TextView(context);
        mTvMessage.setGravity(Gravity.CENTER);
        mTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvMessage.setTextColor(Color.parseColor("#666666"));
        mTvMessage.setPadding(pad, pad, pad, pad);
        root.addView(mTvMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // input field handed to the listener; no caller shows it, so it stays hidden
        mEtInput = new EditText(context);
        mEtInput.setVisibility(View.GONE);
        root.addView(mEtInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, (int) density)));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // 46dp button row, for example 138px at density 3.
        int buttonHeight = (int) (46 * density);

        TextView tvCancel = makeButton(context, "取消", Color.parseColor("#999999"));
        tvCancel.setOnClickListener(v -> dismiss());
        // Width 0 with weight 1: the divider takes its fixed width first and the two buttons split
        // the rest equally.
        buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, buttonHeight, 1));

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        buttons.addView(divider, new LinearLayout.LayoutParams(Math.max(1, (int) density),
                ViewGroup.LayoutParams.MATCH_PARENT));

        mTvConfirm = makeButton(context, "确定", Color.parseColor("#333333"));
        mTvConfirm.setOnClickListener(v -> {
            if (mConfirmListener != null) {
                // Hands over the EditText itself so the listener can read its text; this runs
                // before the dismiss below.
                mConfirmListener.onConfirmClick(mEtInput);
            }
            // Closes whether or not a listener is set.
            dismiss();
        });
        buttons.addView(mTvConfirm, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background stops the default dialog frame from drawing behind
            // the rounded corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static TextView makeButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setText(text);
        return button;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, a 1080px-wide screen gives 864px. This runs in onStart, so it is
            // reapplied on every show.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(lp);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
        // TextUtils.isEmpty covers null and "", and either one hides the title so only the message
        // shows.
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }

    /**
     * Only the confirm colour can be changed; 取消 keeps #999999.
     */
    public void setConfirmTextColor(int color) {
        mTvConfirm.setTextColor(color);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirmClick(EditText editText);
    }
}
