/*
 * Shows a four-page swipeable introduction with a row of indicator dots, then routes to the login
 * screen. onCreate makes the status bar transparent, builds the page views, hands them to a
 * GuideAdapter on the ViewPager and binds the dots. The page-change listener keeps the dots in
 * step with the visible page. The skip text and the button on the last page both go through
 * skipToLogin, which records that the guide has been seen before navigating away.
 */
package com.pingan.project.pajx.teacher.guide;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.lib_comm.AppConstant;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.pajx.teacher.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/GuideActivity")
public class GuideActivity extends BaseAct {

    /**
     * Prebuilt page views, filled once by initViewList. The adapter and the dot array are both
     * sized from this list.
     */
    private List<View> viewList = new ArrayList<>();
    private TextView mTvGuideSkip;
    private ViewPager vp;
    /**
     * One indicator per page; a disabled dot marks the current page and enabled dots mark the
     * others.
     */
    private ImageView[] dots;

    LinearLayout dotLayout;
    /**
     * Index of the page whose dot is currently disabled, that is, selected.
     */
    private int currentIndex;

    /**
     * Image for each page, indexed by page position; its length must cover every position
     * initViewList asks for.
     */
    private int[] iconResArray = {R.drawable.guide_page_01,R.drawable.guide_page_02,
    R.drawable.guide_page_03,R.drawable.guide_page_04};

    /**
     * Inflates one page with the pager passed only for layout params (attach false), since the
     * adapter adds the view itself.
     */
    private View initPager(LayoutInflater inflater, int position) {
        View view = inflater.inflate(R.layout.guide_new, vp, false);
        ImageView mIvGuideIcon = (ImageView) view.findViewById(R.id.iv_guide_icon);
        TextView mBtnGuideEnter = (TextView) view.findViewById(R.id.btn_guide_enter);
        mIvGuideIcon.setImageResource(iconResArray[position]);

        // Only the last page (index 3 of 4) shows the enter button; every other page hides it.
        if(position != 3) {
            mBtnGuideEnter.setVisibility(View.GONE);
        } else {
            mBtnGuideEnter.setVisibility(View.VISIBLE);
            mBtnGuideEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipToLogin();
                }
            });
        }
        return view;
    }

    /**
     * Navigation and finish happen only when putBoolean returns true, meaning the first-visit flag
     * was stored; otherwise the user stays on the guide.
     */
    private void skipToLogin(){
        if(PreferencesUtils.putBoolean(GuideActivity.this,
                AppConstant.PREFERENCES_FIRST_VISIT_GUIDE, false)){
            ARouter.getInstance().build("/login/LoginAct").navigation();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate, each only on API levels that support it:
        // translucent status is cleared, the layout extends under the status bar, then the bar is
        // painted transparent.
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The lookups below need the content view to be set during super.onCreate through
        // getLayoutId; otherwise findViewById returns null.
        super.onCreate(savedInstanceState);
        mTvGuideSkip = (TextView) findViewById(R.id.tv_guide_skip);
        vp = (ViewPager) findViewById(R.id.viewpager);
        // Order matters: the pages must exist before the adapter and the dot array are sized from
        // them.
        initViewList();
        initViewPager();
        initDots();

        mTvGuideSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToLogin();
            }
        });
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_guide);
    }

    public void initDots() {
        // The dot container must hold at least one child per page, and each child is cast to
        // ImageView.
        dotLayout = (LinearLayout) findViewById(R.id.ll);

        dots = new ImageView[viewList.size()];

        // 循环取得小点图片
        for (int i = 0; i < viewList.size(); i++) {
            dots[i] = (ImageView) dotLayout.getChildAt(i);
            dots[i].setEnabled(true);
        }

        // Starts on page 0, matching the pager's initial position.
        currentIndex = 0;
        dots[currentIndex].setEnabled(false);// 第一个点设为选中状态
    }

    public void initViewList() {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i=0;i < 4;i++) {
            viewList.add(initPager(inflater, i));
        }
    }

    /**
     * Only onPageSelected acts; the scroll callbacks do nothing.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageSelected(int position) {
            // 设置底部小点选中状态
            setCurrentDot(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    public void initViewPager() {
        GuideAdapter pageAdapter = new GuideAdapter(this, viewList);
        vp.setAdapter(pageAdapter);
        vp.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 当前引导小点的选中
     */
    public void setCurrentDot(int positon) {
        // Ignores out-of-range positions and reselection of the current page, so the swap below
        // never touches the same dot twice.
        if (positon < 0 || positon > viewList.size() - 1 || currentIndex == positon) {
            return;
        }

        // Swaps the selection: moving from page 1 to page 3 disables dot 3, re-enables dot 1 and
        // sets currentIndex to 3.
        dots[positon].setEnabled(false);
        dots[currentIndex].setEnabled(true);

        currentIndex = positon;

        // On the last page (index size-1, here 3) the dots are hidden and the enter button stands
        // alone; going back to any earlier page shows them again.
        if (currentIndex == viewList.size()-1) {
            dotLayout.setVisibility(View.GONE);
        } else {
            dotLayout.setVisibility(View.VISIBLE);
        }
    }
}
