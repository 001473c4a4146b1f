/*
 * Shows sign-in counts for the user's school on a chosen date as one tab per status, each tab
 * paging to a list fragment for that status. initView shows today's date and calls getData, which
 * posts scl_id and sign_date to the server and rebuilds the tabs, the fragments and the pager
 * adapter from the returned list. Tapping the date opens a DatePickerDialog; its listener stores
 * the picked day and calls display, which updates the label and the sign_date value and then calls
 * getData again. All pages for one load share the same currentYMD2 value.
 */
package com.pingan.project.lib_oa.sign;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.OADateUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.FootSignStatusBean;
import com.pingan.project.lib_oa.sign.foot.FootViewPagerAdapter;
import com.pingan.project.lib_oa.sign.foot.mine.MySignInfoActivity;
import com.pingan.project.lib_oa.sign.foot.signlist.FootSignListFragment;
import com.pingan.project.lib_oa.sign.foot.unsignlist.FootUnSignListFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class TabFootFragment extends BaseFragment {

    private TabLayout mTab;
    private ViewPager mVp;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles, built in the same order as mFragments and handed to the pager adapter with them.
     */
    private CharSequence[] titleArray;

    private TextView mTvDate;//请选择日期
    /**
     * mYear of 0 means the picker has not been seeded yet; mMonth follows Calendar and DatePicker,
     * so it runs from 0 to 11.
     */
    private int mYear;//定义全局变量——年
    private int mMonth;//定义全局变量——月
    private int mDay;//定义全局变量——日
    private final int DATE_DIALOG = 1;
    private DatePickerDialog datePickerDialog;
    /**
     * Left unchanged, and null on first load, when getUserRoleBean returns null.
     */
    String scl_id;
    /**
     * Date string sent as sign_date and passed to every list fragment; it is rebuilt from the
     * picker fields after each pick.
     */
    String currentYMD2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_foot;
    }

    @Override
    protected boolean getIsShowBackView() {
        return true;
    }

    @Override
    protected void initView(View view) {
        setHeadTitle("足迹");
        // The "我的" toolbar button opens the user's own sign history with TYPE set to 1.
        setToolBarViewStubText("我的").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MySignInfoActivity.class)
                        .putExtra("TYPE", 1));

            }
        });
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        mTab = (TabLayout) view.findViewById(R.id.tab);
        mVp = (ViewPager) view.findViewById(R.id.vp);
        // The label and currentYMD2 both start from today but use different OADateUtil formats.
        mTvDate.setText(OADateUtil.getCurrentYMD());
        currentYMD2 = OADateUtil.getCurrentYMD2();
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds the picker from today only once; after a pick the fields keep the chosen
                // day, so the picker reopens there.
                if (mYear == 0) {
                    final Calendar c = Calendar.getInstance();
                    //调出日，月，年
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                }
                getActivity().showDialog(DATE_DIALOG);
                // onCreateDialog builds a new picker from mYear, mMonth and mDay on each tap and
                // stores it in datePickerDialog, so it must run before show().
                onCreateDialog(DATE_DIALOG);
                datePickerDialog.show();
            }
        });
        getData();
    }


    private void getData() {
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean != null) {
            scl_id = userRoleBean.getScl_id();
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // A null scl_id is still put into the map as a null value.
        map.put("scl_id", scl_id);
        map.put("sign_date", currentYMD2);
        HttpUtil.getInstance().getRemoteData("SchoolSign/get_sign_user_count", map,
                new NetCallBack() {
                    @Override
                    public void onBefore() {
                        showLoading();
                    }

                    @Override
                    public void onUnify() {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String msg, String obj) {
                        // The reply can arrive after the fragment is detached; views and the child
                        // fragment manager are not touched then.
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            List<FootSignStatusBean> list = new Gson().fromJson(obj, new TypeToken<List<FootSignStatusBean>>() {
                            }.getType());
                            // Clearing the old fragments and tabs keeps a reload for a new date
                            // from appending to the previous set.
                            titleArray = new CharSequence[list.size()];
                            mFragments.clear();
                            mTab.removeAllTabs();
                            for (int i = 0; i < list.size(); i++) {
                                FootSignStatusBean bean = list.get(i);

                                String numValue = String.valueOf(bean.getCount());
                                String before = bean.getName();
                                // The title is count, newline, name; for count 12 and name "A" the
                                // text is "12\nA", and spans cover 0–2 and the last character,
                                // both 30dp since the flag is true.
                                SpannableString span=new SpannableString(numValue+"\n"+before);
                                span.setSpan(new AbsoluteSizeSpan(30,true), 0, numValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span.setSpan(new AbsoluteSizeSpan(30,true), span.length() - before.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                titleArray[i] = span;
                                // Only the first tab is added as selected.
                                if (i == 0) {
                                    mTab.addTab(mTab.newTab().setText(span), true);
                                } else {
                                    mTab.addTab(mTab.newTab().setText(span), false);
                                }
                                // Types 1 and 5 get an unsigned-user list, types 2 to 4 a
                                // signed-user list; any other type gets a title but no fragment.
                                switch (bean.getSign_type()) {
                                    case 1:
                                        FootUnSignListFragment footUnSignListFragment1 = FootUnSignListFragment.newInstance(bean.getSign_type(), currentYMD2);
                                        mFragments.add(footUnSignListFragment1);
                                        break;
                                    case 2:
                                        FootSignListFragment fragment2 = FootSignListFragment.newInstance(bean.getSign_type(), currentYMD2);
                                        mFragments.add(fragment2);
                                        break;
                                    case 3:
                                        FootSignListFragment fragment3 = FootSignListFragment.newInstance(bean.getSign_type(), currentYMD2);
                                        mFragments.add(fragment3);
                                        break;
                                    case 4:
                                        FootSignListFragment fragment4 = FootSignListFragment.newInstance(bean.getSign_type(), currentYMD2);
                                        mFragments.add(fragment4);
                                        break;
                                    case 5:
                                        FootUnSignListFragment footUnSignListFragment5 = FootUnSignListFragment.newInstance(bean.getSign_type(), currentYMD2);
                                        mFragments.add(footUnSignListFragment5);
                                        break;
                                }
                            }
                            mVp.setAdapter(new FootViewPagerAdapter(getChildFragmentManager(), mFragments, titleArray));
                            // Links tab selection to paging, with tabs taken from the adapter.
                            mTab.setupWithViewPager(mVp);
                        } catch (Exception e) {
                            // A parse error or a null list ends here, leaving the cleared tabs and
                            // fragments as they are.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg, String obj) {

                    }
                });
    }

    /**
     * 创建DatePickerDialog
     */
    protected Dialog onCreateDialog(int id) {
        // Any id other than DATE_DIALOG gives null, and datePickerDialog is left as it was.
        switch (id) {
            case DATE_DIALOG:
                // Opens on the stored fields; month stays 0-based as DatePickerDialog expects.
                datePickerDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, onDateSetListener, mYear, mMonth, mDay);
                return datePickerDialog;
        }
        return null;
    }

    /**
     * 设置日期 利用StringBuffer追加
     */
    public void display() {
        // Adds 1 to the 0-based month, without zero padding and with a trailing space; monthOfYear
        // 2 is shown as 3.
        mTvDate.setText(new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay).append(" "));
        // The server date comes from the same three fields, and getData then reloads the counts
        // and the tabs for it.
        currentYMD2  = OADateUtil.getSendToServiceDate(mYear,mMonth,mDay);
        getData();
    }

    /**
     * Stores the picked year, 0-based month and day before display reads them.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            display();
        }
    };

    @Override
    public String setTag() {
        return "TabFootFragment";
    }

}
