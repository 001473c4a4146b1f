/*
 * Bottom bar with sign, footprint and settings tabs that reports clicks to its host activity by
 * view id. The host must implement OnBottomItemSelectedListener, which onAttach checks. Each click
 * resets the sign and footprint styles, highlights the clicked tab, then notifies the host.
 */
package com.pingan.project.lib_oa.sign;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_oa.R;

public class TabBottomFragment extends BaseFragment {

    private OnBottomItemSelectedListener mListener;
    private TextView mTabSign;
    private TextView mTabFoot;
    private TextView mTabSetting;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_tab_bottom;
    }


    @Override
    protected void initView(View view) {
        mTabSign = view.findViewById(R.id.tab_sign);
        mTabFoot = view.findViewById(R.id.tab_foot);
        mTabSetting = view.findViewById(R.id.tab_setting);

        // The settings tab is made visible only for managers; otherwise it keeps the visibility
        // set in the layout.
        if (CommUtil.isManager(mContext)) {
            mTabSetting.setVisibility(View.VISIBLE);
        }


        setOnClick(mTabSign, R.id.tab_sign);
        setOnClick(mTabFoot, R.id.tab_foot);
        setOnClick(mTabSetting, R.id.tab_setting);

    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Failing here means a host without the listener crashes on attach instead of quietly
        // ignoring clicks.
        if (context instanceof OnBottomItemSelectedListener) {
            mListener = (OnBottomItemSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnBottomItemSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void onSelected(int tag) {
        // The listener is cleared on detach, so a click that arrives after that is dropped.
        if (mListener != null) {
            mListener.onBottomItemSelected(tag);
        }
    }

    @Override
    public String setTag() {
        return "TabBottomFragment";
    }


    /**
     * The settings tab is not reset here and has no selected style, so selecting it leaves both
     * other tabs in the normal style.
     */
    private void setAllNormal() {
        setSelectDrawable(mTabSign, R.color.grey6, R.drawable.tab_oa_sign_normal);
        setSelectDrawable(mTabFoot, R.color.grey6, R.drawable.tab_oa_sign_footprint_normal);
    }


    private void setOnClick(View view, final int tag) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllNormal();
                setSelected(tag);
                onSelected(tag);
            }
        });
    }

    private void setSelectDrawable(TextView textView, int textRes, int drawableRes) {
        textView.setTextColor(getResources().getColor(textRes));
        Drawable drawable = getResources().getDrawable(drawableRes);
        // setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
        // minimum size; the drawable goes above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    private void setSelected(int tag) {
        if (tag == R.id.tab_sign) {
            setSelectDrawable(mTabSign, R.color.colorPrimary, R.drawable.tab_oa_sign_selected);
        } else if (tag == R.id.tab_foot) {
            setSelectDrawable(mTabFoot, R.color.colorPrimary, R.drawable.tab_oa_sign_footprint_selected);
        }
    }

    public interface OnBottomItemSelectedListener {
        void onBottomItemSelected(@NonNull int position);
    }
}
