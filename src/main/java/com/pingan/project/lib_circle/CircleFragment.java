/*
 * Builds the top-level "圈子" screen: a TabLayout bound to a ViewPager of ClassCircleFragment pages,
 * a publish button and a toolbar menu button. The number of pages depends on the stored user role.
 * The menu button toggles a PopupWindow whose entries route to other screens. While the popup is
 * open, the activity window is dimmed to 0.8 alpha, and its dismiss listener restores full
 * opacity. An unread count kept in preferences under "PREFERENCES_UNKNOWN_CIRCLE" drives both the
 * toolbar badge and the count inside the popup. Opening the "回复" entry resets that count to zero.
 */
package com.pingan.project.lib_circle;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pingan.project.lib_circle.list.fragment.ClassCircleFragment;
import com.pingan.project.lib_circle.list.utils.DensityUtil;
import com.pingan.project.lib_comm.MFragmentStatePagerAdapter;
import com.pingan.project.lib_comm.base.BaseMvpFragment;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends BaseMvpFragment {

    //TabLayout
    private TabLayout tabs;
    //最外层导航ViewPager
    private ViewPager pager;
    //最外层导航FragmentList
    private List<Fragment> fragments = new ArrayList<>();
    //最外层导航Title
    private String[] titles;

    //toolbar右侧按钮
    private RelativeLayout relaRight;
    /**
     * Anchor view for the popup and the click target that toggles it.
     */
    private ImageView mRightImage;
    /**
     * Badge shown on the toolbar button while the stored unread count is above zero.
     */
    private TextView mRightTips;
    //发布按钮
    private FloatingActionButton ivCircleEdit;

    //右上角菜单弹窗
    private PopupWindow popWindow;
    private View popupWindowView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected boolean hasHeadTitle() {
        return true;
    }

    /**
     * A new view and PopupWindow are inflated on every call, and the popup is shown at once,
     * before its listeners are wired, so each opening reads the current unread count again.
     */
    private void initPopupWindow() {
        popupWindowView = getActivity().getLayoutInflater().inflate(R.layout.pop_circle, null, false);
        // 创建PopupWindow实例
        popWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置PopupWindow获取焦点
        popWindow.setFocusable(true);
        // 测量弹窗尺寸
        popupWindowView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //为防止挡住top right button，向左边偏移100dp
        if (Build.VERSION.SDK_INT >= 19) {
            // Gravity.LEFT needs the overload added in API 19. Both branches shift the popup 100dp
            // left and 10dp up from the anchor.
            popWindow.showAsDropDown(mRightImage, -DensityUtil.dip2px(mContext, 100), -DensityUtil.dip2px(mContext, 10), Gravity.LEFT);
        } else {
            popWindow.showAsDropDown(mRightImage, -DensityUtil.dip2px(mContext, 100), -DensityUtil.dip2px(mContext, 10));
        }

        //发布
        TextView publish = popupWindowView.findViewById(R.id.tvPublish);
        //回复
        TextView response = popupWindowView.findViewById(R.id.tvResponse);
        //赞
        TextView praise = popupWindowView.findViewById(R.id.tvPraise);
        //关注
        TextView attention = popupWindowView.findViewById(R.id.tvAttention);
        //未读数
        TextView tipsNum = popupWindowView.findViewById(R.id.tvTipsNum);

        // A count of 0 or less hides the number, 1 to 99 shows it, and above 99 shows "…". For
        // example, 7 shows "7" and 150 shows "…".
        if (PreferencesUtils.getInt(mContext, "PREFERENCES_UNKNOWN_CIRCLE", 0) > 0) {
            tipsNum.setVisibility(View.VISIBLE);
            if (PreferencesUtils.getInt(mContext, "PREFERENCES_UNKNOWN_CIRCLE", 0) > 99) {
                tipsNum.setText("…");
            } else {
                tipsNum.setText("" + PreferencesUtils.getInt(mContext, "PREFERENCES_UNKNOWN_CIRCLE", 0));
            }
        } else {
            tipsNum.setVisibility(View.GONE);
        }

        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the person page for the uid of the logged-in user, parsed from the stored
                // user JSON. With no stored JSON it only dismisses the popup.
                String userJson = PreferencesUtils.getString(mContext, "PREFERENCES_MAIN_USER");
                if (!TextUtils.isEmpty(userJson)) {
                    Gson gson = new Gson();
                    UserBean userBean = gson.fromJson(userJson, UserBean.class);
                    ARouter.getInstance().build("/circle/Person").withString("uid", userBean.getUser_info().getUid()).navigation();
                }
                popWindow.dismiss();
            }
        });

        response.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the stored count and hiding the badge here means the next popup opening
                // hides the number as well.
                PreferencesUtils.putInt(mContext, "PREFERENCES_UNKNOWN_CIRCLE", 0);

                mRightTips.setVisibility(View.GONE);
                ARouter.getInstance().build("/circle/Response").navigation();
                popWindow.dismiss();
            }
        });

        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/circle/Praise").navigation();
                popWindow.dismiss();
            }
        });

        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/circle/Attention").navigation();
                popWindow.dismiss();
            }
        });


        // A touch on the popup content dismisses it and drops the reference, so the next button
        // tap builds a fresh popup. Returning false leaves the event unconsumed.
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != popWindow && popWindow.isShowing()) {
                    popWindow.dismiss();
                    popWindow = null;
                }
                return false;
            }
        });
        // Pairs with the 0.8 dimming in showPopupWindow, so every path that closes the popup
        // restores full opacity.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //PopupWindow消失后，恢复其为原来的颜色
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * Gives the spacer view the status bar's height. The LinearLayout params assume its parent is
     * a LinearLayout.
     */
    private void initStatusBar(View view) {
        View viewStatusBar = view.findViewById(R.id.view_status_bar);
        int statusBarHeight2 = getStatusBarHeight();
        viewStatusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight2));
    }

    /**
     * Works as a toggle. If the popup is showing, it is dismissed, and the dismiss listener undims
     * the window. Otherwise a new popup is built and the window is dimmed.
     */
    private void showPopupWindow() {
        if (null != popWindow && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            //显示PopupWindow
            initPopupWindow();
            backgroundAlpha(0.8f);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window. The value should lie between 0.0 and
        // 1.0.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    protected void initView(View view) {
        super.initView();
        setHeadTitle("圈子");
        initStatusBar(view);
        //TabLayout
        tabs = view.findViewById(R.id.tabs);
        //最外层导航ViewPager
        pager = view.findViewById(R.id.pager);

        // titles must stay in the same order as fragments, because the pager adapter pairs them by
        // index. Role "2" gets pages 3, 2 and 4, and any other role gets 2 and 4. With no role,
        // the pager has no pages.
        UserRoleBean userBean = getUserRoleBean();
        if (userBean != null) {
            if ("2".equals(userBean.getPajx_user_type())) {
                //用户类型为 2 时展示三个圈子
                tabs.addTab(tabs.newTab(), true);
                tabs.addTab(tabs.newTab(), false);
                tabs.addTab(tabs.newTab(), false);

                fragments.add(ClassCircleFragment.newInstance(3));
                fragments.add(ClassCircleFragment.newInstance(2));
                fragments.add(ClassCircleFragment.newInstance(4));

                titles = new String[]{"班级圈", "学校圈", "同城圈"};
            } else {
                tabs.addTab(tabs.newTab(), true);
                tabs.addTab(tabs.newTab(), false);

                fragments.add(ClassCircleFragment.newInstance(2));
                fragments.add(ClassCircleFragment.newInstance(4));

                titles = new String[]{"学校圈", "同城圈"};
            }
        } else {
            titles = new String[]{};
        }

        //ToolBar 右侧按钮
        relaRight = setToolBarViewStubRela(R.drawable.bg_mycircle_more);
        mRightImage = (ImageView) relaRight.findViewById(R.id.view_stub_toolbar_image);
        mRightTips = (TextView) relaRight.findViewById(R.id.view_stub_toolbar_tips);

        // Sets the badge's starting state from the same unread count the popup reads.
        if (PreferencesUtils.getInt(mContext, "PREFERENCES_UNKNOWN_CIRCLE", 0) > 0) {
            mRightTips.setVisibility(View.VISIBLE);
        } else {
            mRightTips.setVisibility(View.GONE);
        }

        mRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });

        ivCircleEdit = (FloatingActionButton) view.findViewById(R.id.fl_quesion);
        ivCircleEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转话题编辑
                ARouter.getInstance().build("/circle/Edit").navigation();
            }
        });

        pager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, titles));
        // Keeps every page alive, 2 or 3 of them. ViewPager raises a limit below 1, so with no
        // fragments it still keeps 1.
        pager.setOffscreenPageLimit(fragments.size());

        //将TabLayout和ViewPager相关联
        tabs.setupWithViewPager(pager);
    }
}
