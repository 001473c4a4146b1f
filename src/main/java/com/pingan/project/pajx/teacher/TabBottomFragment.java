/*
 * Bottom navigation bar of four text tabs that keeps one tab highlighted and reports clicks to the
 * hosting activity. A click, or a call to select, resets three tabs to their grey icons,
 * highlights the chosen one and passes its view id to the host's listener. The selected id
 * survives recreation through the saved state bundle, and home is the default.
 */
package com.pingan.project.pajx.teacher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 底部导航Fragment
 */
public class TabBottomFragment extends Fragment {

    private TextView mTabHome;
    private TextView mTabForum;
    private TextView mTabEdu;
    private TextView mTabMine;

    /**
     * The host activity, set in onAttach and cleared in onDetach.
     */
    private OnBottomItemSelectedListener mListener;

    /**
     * View id of the highlighted tab; -1 means none has been chosen yet.
     */
    int selectedId = -1;

    /**
     * The forum tab is not reset here, and setSelected has no branch for it, so its style never
     * changes.
     */
    private void setAllNormal() {
        setSelectDrawable(mTabHome, R.color.grey6, R.drawable.ic_tab_home_normal);
        setSelectDrawable(mTabEdu, R.color.grey6, R.drawable.ic_tab_oa_normal);
        setSelectDrawable(mTabMine, R.color.grey6, R.drawable.ic_tab_mine_normal);
    }

    private void setOnClick(View view, final int id) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting before highlighting keeps exactly one tab looking selected; the host
                // is notified last.
                setAllNormal();
                setSelected(id);
                onSelected(id);
            }
        });
    }

    private void setSelectDrawable(TextView textView, int colorId, int resId) {
        textView.setTextColor(getResources().getColor(colorId));
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws with whatever bounds are already set, so the drawable is
        // sized here to make the icon show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    private void setSelected(int id) {
        selectedId = id;
        if (id == R.id.tab_home) {
            setSelectDrawable(mTabHome, R.color.colorPrimary, R.drawable.ic_tab_home_selected);
        } else if (id == R.id.tab_edu) {
            setSelectDrawable(mTabEdu, R.color.colorPrimary, R.drawable.ic_tab_oa_selected);
        } else if (id == R.id.tab_mine) {
            setSelectDrawable(mTabMine, R.color.colorPrimary, R.drawable.ic_tab_mine_selected);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; otherwise attaching fails at once with a
        // RuntimeException.
        if (context instanceof OnBottomItemSelectedListener) {
            mListener = (OnBottomItemSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnBottomItemSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the tab chosen before recreation.
            selectedId = savedInstanceState.getInt("CurrentId", -1);
        }
        View rootView = inflater.inflate(R.layout.fragment_tab_bottom, container, false);
        mTabHome = (TextView) rootView.findViewById(R.id.tab_home);
        mTabForum = (TextView) rootView.findViewById(R.id.tab_forum);
        mTabEdu = (TextView) rootView.findViewById(R.id.tab_edu);
        mTabMine = (TextView) rootView.findViewById(R.id.tab_mine);

        setOnClick(mTabHome, R.id.tab_home);
        setOnClick(mTabForum, R.id.tab_forum);
        setOnClick(mTabEdu, R.id.tab_edu);
        setOnClick(mTabMine, R.id.tab_mine);

        // On first creation with no saved tab, home is highlighted; the host is not notified here.
        if (selectedId == -1) {
            selectedId = R.id.tab_home;
        }
        setSelected(selectedId);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("CurrentId", selectedId);
    }

    public void onSelected(int id) {
        // Clicks after detach find no listener and are dropped.
        if (mListener != null) {
            mListener.onBottomItemSelected(id);
        }
    }

    /**
     * Lets the host switch tabs in code, with the same restyle and callback as a click.
     */
    public void select(int id) {
        setAllNormal();
        setSelected(id);
        onSelected(id);
    }

    public interface OnBottomItemSelectedListener {
        void onBottomItemSelected(@NonNull int id);
    }
}
