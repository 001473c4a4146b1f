/*
 * The home tab of the teacher app. It first reads a cached list of app functions from preferences.
 * That list decides which tool icons go in a five-column grid and which optional sections appear:
 * the points mall, the welfare area and the notice marquee. It sizes the banner card and header
 * image from the screen width. It fetches the banner, badge counts, the notice board and a
 * once-a-day login record through HttpUtil. A tapped tool is first checked with the server through
 * httpCheckBiz, and only then is its screen opened with ARouter. The order in initView matters:
 * getMainAppFunction fills the lists and flags that the later steps read.
 */
package com.pingan.project.pajx.teacher;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.ICheckBiz;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.bean.AppFunctionBean;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.utils.ScreenUtils;
import com.pingan.project.lib_comm.view.marquee.MarqueeView;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.pajx.teacher.bean.EventMessage;
import com.pingan.project.pajx.teacher.bean.MainBannerBean;
import com.pingan.project.pajx.teacher.bean.MainTipsBean;
import com.pingan.project.pajx.teacher.bean.NoticeBoardBean;
import com.pingan.project.pajx.teacher.bean.SiteBean;
import com.pingan.project.pajx.teacher.main.MainToolFirstAdapter;
import com.pingan.project.pajx.teacher.main.UpRoundImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Holds the home tab's state: the tool lists and flags built from the cached function list, plus
 * the measured grid height that survives recreation through the instance state.
 */
public class TabHomeFragment extends BaseFragment {

    private RecyclerView mListTool;
    private MarqueeView mNvNotice;
    /**
     * Height of the tool grid in pixels, restored under "ListHeight" in beforeInit. Zero means it
     * has not been measured yet. Its only other use is choosing whether initView waits for a
     * layout pass before building the grid.
     */
    private int mListHeight;
    private ConvenientBanner mBanner;

    /**
     * Every function accepted by getMainAppFunction, in cached order and with its icon set. The
     * full list is handed to the More screen.
     */
    private ArrayList<AppFunctionBean> mToolHorizontalDataList = new ArrayList<>();
    /**
     * The list the grid actually shows, filled once by initHorizontalData. It holds at most ten
     * entries, the tenth being a synthetic "More" item when there are more than ten functions.
     */
    private ArrayList<AppFunctionBean> mToolHorizontalDataListMore = new ArrayList<>();
    /**
     * Set by getMainAppFunction when function F21 is present. initView reads it after that call to
     * show the welfare area.
     */
    private boolean isShowFLS = false;
    /**
     * Set by getMainAppFunction for function F20. On its own it is not enough: the mall also needs
     * the isShowScore() method to return true.
     */
    private boolean isShowScore = false;
    /**
     * Set by getMainAppFunction for function F24. It gates the getNoticeBoard request in initView.
     */
    private boolean isShowBoard = false;

    /**
     * Kept in a field so that the lambda can pass itself to removeOnGlobalLayoutListener and run
     * only once.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_main;
    }

    @Override
    protected void beforeInit(@Nullable Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        // On a fresh start there is no bundle and mListHeight stays 0. That sends initView down
        // the layout-listener path.
        if (savedInstanceState != null) {
            mListHeight = savedInstanceState.getInt("ListHeight");
        }
    }

    @Override
    protected void initView(View view) {
        // Registration here is paired with unregister in onDestroy. Between the two,
        // onReceiveEventBusMessage gets EventMessage posts on the main thread.
        EventBus.getDefault().register(this);

        /*
          获取用户机构应用功能列表
         */
        getMainAppFunction();

        //福利金相关
        ImageView ivWelfare = view.findViewById(R.id.iv_welfare);
        ImageView tvHomeWelfare = view.findViewById(R.id.tv_home_welfare);
        ImageView ivWelfareFont = view.findViewById(R.id.iv_welfare_font);

        CardView cardView = view.findViewById(R.id.card_banner);
        // The card gets 11dp margins on each side and a 352:160 aspect ratio over the remaining
        // width. For example, with a 1080px screen at density 3 the padding is 33px, so the height
        // is (1080 - 66) * 160 / 352 = 460 after integer division.
        int paddingStart = DensityUtils.dp2px(mContext, 11f);
        int screenWidth = ScreenUtils.getScreenWidth();
        int viewHeight = (screenWidth - paddingStart * 2) * 160 / 352;
        LinearLayout.LayoutParams cardLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
        cardLayoutParams.setMargins(paddingStart, 0, paddingStart, 0);
        cardView.setLayoutParams(cardLayoutParams);

        // rlWelfare and flShop stay in their layout state unless the checks further down make them
        // visible.
        RelativeLayout rlWelfare = view.findViewById(R.id.rl_main_welfare);
        FrameLayout flShop = view.findViewById(R.id.fl_main_shop);
        ImageView ivHead = view.findViewById(R.id.iv_head_bg);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(getTitleName());

        mBanner = view.findViewById(R.id.banner);
        mNvNotice = view.findViewById(R.id.nv_notice);
        mListTool = view.findViewById(R.id.list_tool);
        // A restored nonzero height means the grid was already measured, so it is built right
        // away. Otherwise the build waits for the first global layout, when getHeight returns a
        // real value.
        if (mListHeight == 0) {
            // 设置图标管理控件高度
            onGlobalLayoutListener = () -> {
                mListHeight = mListTool.getHeight();
                // The listener removes itself before building, so initHorizontalData runs once
                // even though global layout fires repeatedly.
                mListTool.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                initHorizontalData();
            };
            mListTool.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        } else {
            initHorizontalData();
        }


        //获取角标数
        getTipsNum();

        // The header uses the same 352:160 ratio but over the full screen width. On a 1080px
        // screen that is 1080 * 160 / 352 = 490px.
        ivHead.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() * 160 / 352));

        // Without a role neither the custom background nor the banner request happens. The header
        // keeps its layout image and the banner stays empty.
        UserRoleBean roleBean = getUserRoleBean();
        if (roleBean != null) {
            // 设置顶部背景图
            if (!TextUtils.isEmpty(roleBean.getBg_pic_url())) {
                BaseImageUtils.setImage(mContext, getUserRoleBean().getBg_pic_url(), ivHead);
            }
            // 获取banner
            getBanner(roleBean.getScl_id());
        }
        initStatusBar(view);

        // The stored date is written only in getUserCredits' onSuccess. So the request repeats on
        // each initView until one succeeds that day, and is then skipped until the date string
        // changes.
        if (!DateUtils.getCurrentYMD().equals(PreferencesUtils.getString(mContext, "PREFERENCES_IS_SAVE", ""))) {
            getUserCredits();
        }

        // The field comes from the cached function list (F20) and the method from the user's role
        // and credits. Both must hold for the mall. Within this branch the welfare area keeps its
        // layout images and the whole rlWelfare is clickable.
        if (isShowScore && isShowScore()) {
            flShop.setVisibility(View.VISIBLE);
            flShop.setOnClickListener(v -> {
                LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                // The query string appended to the mall URL is whatever CommUtil.getMapToTokenStr
                // returns for an empty map with "2".
                String time = CommUtil.getMapToTokenStr(linkedHashMap, "2");
                String url = "https://app.school-portal.example/app_api_v4/index.php/V4/Duiba/login?" + time;
                skip2WebView("积分商城", url, "", "", "");
            });

            if (isShowFLS) {
                rlWelfare.setVisibility(View.VISIBLE);
                rlWelfare.setOnClickListener(v -> {
                    skip2WebView("福利社", "https://app.school-portal.example/app_api_v4/index.php/V4/Com/coin_login?"
                            + CommUtil.getMapToTokenStr(new LinkedHashMap<>(), "2"), "", "", "");
                });
            }
        } else if (isShowFLS) {
            rlWelfare.setVisibility(View.VISIBLE);
            ivWelfare.setImageResource(R.drawable.teach_welfare_bg_01);
            tvHomeWelfare.setImageResource(R.drawable.teach_welfare_01);
            ivWelfareFont.setImageResource(R.drawable.teach_welfare_font_01);
            ivWelfare.setOnClickListener(v -> {
                skip2WebView("福利社", "https://app.school-portal.example/app_api_v4/index.php/V4/Com/coin_login?"
                        + CommUtil.getMapToTokenStr(new LinkedHashMap<>(), "2"), "", "", "");
            });
        }

        //获取通知公告
        if (isShowBoard) {
            // The role is read again here. A null role skips the request, and the marquee is then
            // never started.
            UserRoleBean userRoleBean = getUserRoleBean();
            if (userRoleBean != null) {
                getNoticeBoard(userRoleBean.getScl_id());
            }
        }
    }

    /**
     * Fetches the badge counts with no parameters. Failures are ignored and the previously stored
     * counts stay as they were.
     */
    private void getTipsNum() {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        HttpUtil.getInstance().getRemoteData("Com/get_little_red_dot", maps, new NetCallBack() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onFailure(int errCode, String msg, String data) {
            }

            @Override
            public void onSuccess(String url, String data) {
                // Gson returns null for null data, and saveTipsNum then does nothing.
                MainTipsBean bean = new Gson().fromJson(data, new TypeToken<MainTipsBean>() {
                }.getType());
                saveTipsNum(bean);
            }

            @Override
            public void onUnify() {

            }
        });
    }


    /*
      自定义状态栏: 初始化view高度
     */
    private void initStatusBar(View view) {
        View viewStatusBar = view.findViewById(R.id.view_status_bar);
        // The status bar placeholder is sized to the bar height, so that content below starts
        // under the system bar.
        int statusHeight = getStatusHeight();
        viewStatusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight));
    }

    private int getStatusHeight() {
        // The height is 0 at API level 21 and below, which collapses the placeholder.
        return (Build.VERSION.SDK_INT > 21) ? ScreenUtils.getStatusBarHeight(getActivity()) : 0;
    }

    /**
     * 是否显示积分商城: 管理员或老师，且是管理员或积分大于0
     */
    private boolean isShowScore() {
        // Example: a teacher with is_manager "0" and extcredits2 "12.5" gets true. The same
        // teacher with "0" or an empty value gets false. A user who is neither manager nor teacher
        // gets false whatever the credits.
        UserInfoBean userInfoBean = getUserInfoBean();
        UserRoleBean userRoleBean = getUserRoleBean();
        boolean isShow = false;
        if (userInfoBean != null && userRoleBean != null) {
            String pajxUserType = userRoleBean.getPajx_user_type();
            String isManager = userRoleBean.getIs_manager();
            if (CommUtil.isManager(pajxUserType) || CommUtil.isTeacher(pajxUserType)) {
                // Managers pass without a credit check. For anyone else, a non-empty extcredits2 is
                // parsed, and that parse only happens when is_manager is not "1".
                isShow = TextUtils.equals(isManager, "1") || (!TextUtils.isEmpty(userInfoBean.getExtcredits2()) && Double.parseDouble(userInfoBean.getExtcredits2()) > 0);
            }
        }

        return isShow;
    }

    /**
     * 保存角标
     */
    private void saveTipsNum(MainTipsBean bean) {
        // Each count is written to preferences with putInt under its own key.
        if (bean != null) {
            if (!"".equals(bean.getWb_respond_num())) {
                PreferencesUtils.putInt(mContext, "PREFERENCES_UNKNOWN_CIRCLE", bean.getWb_respond_num());
            }

            if (!"".equals(bean.getQa_invite_num())) {
                PreferencesUtils.putInt(mContext, "PREFERENCES_UNKNOWN_QUESTION", bean.getQa_invite_num());
            }
        }
    }

    /**
     * 获取用户机构应用功能列表
     */
    private void getMainAppFunction() {
        // Both preference flags are cleared before the scan. A function missing from the current
        // cached list therefore turns its flag off rather than leaving an older true.
        PreferencesUtils.putBoolean(mContext, "PREFERENCES_INVITE", false);
        PreferencesUtils.putBoolean(mContext, "PREFERENCES_SCORE", false);
        String result = PreferencesUtils.getString(mContext, "AppFunctionList");
        List<AppFunctionBean> appFunctionBeanList = new Gson().fromJson(result, new TypeToken<List<AppFunctionBean>>() {
        }.getType());
        // If the cached JSON parses to null, no tools are added and all three field flags stay
        // false. The home page then shows an empty grid and no mall, welfare or notice board.
        if (appFunctionBeanList == null) {
            return;
        }
        // Entries are grouped by af_pcode. Under N01, known codes either get an icon and join the
        // grid or set a flag without joining it (F20, F21, F24). Under N03 only F13 joins. Under
        // N04 only F26 sets the invite preference. Any other code is dropped.
        for (int i = 0; i < appFunctionBeanList.size(); i++) {
            AppFunctionBean bean = appFunctionBeanList.get(i);
            if (TextUtils.equals(bean.getAf_pcode(), "N01")) {
                // The switch needs a non-null af_code: switching on a null String throws
                // NullPointerException, which this loop does not catch.
                switch (bean.getAf_code()) {
                    case "F01":
                        bean.setIcon(R.drawable.ic_home_small_site);
                        mToolHorizontalDataList.add(bean);
                        break;
                    case "F03":
                        bean.setIcon(R.drawable.ic_home_school_notice);
                        mToolHorizontalDataList.add(bean);
                        break;
                    case "F07":
                        bean.setIcon(R.drawable.ic_home_xst);
                        mToolHorizontalDataList.add(bean);
                        break;
                    case "F08":
                        bean.setIcon(R.drawable.ic_home_attendance);
                        mToolHorizontalDataList.add(bean);
                        break;
                    case "F10":
                        bean.setIcon(R.drawable.ic_home_homework);
                        mToolHorizontalDataList.add(bean);
                        break;
                    case "F18":
                        bean.setIcon(R.drawable.ic_home_answer);
                        mToolHorizontalDataList.add(bean);
                        break;
                    case "F19":
                        bean.setIcon(R.drawable.ic_home_living);
                        mToolHorizontalDataList.add(bean);
                        break;
                    case "F20":
                        //积分
                        isShowScore = true;
                        PreferencesUtils.putBoolean(mContext, "PREFERENCES_SCORE", true);
                        break;
                    case "F21":
                        //福利社
                        isShowFLS = true;
                        break;
                    case "F23":
                        bean.setIcon(R.drawable.ic_home_my_class);
                        mToolHorizontalDataList.add(bean);
                        break;
                    case "F24":
                        //班级通知栏
                        isShowBoard = true;
                        break;
                    case "F27":
                        bean.setIcon(R.drawable.ic_home_score);
                        mToolHorizontalDataList.add(bean);
                        break;
                    case "F32":
                        bean.setIcon(R.drawable.iv_family_phone);
                        mToolHorizontalDataList.add(bean);
                        break;
                    case "F34":
                        bean.setIcon(R.drawable.ic_home_photo_gather);
                        mToolHorizontalDataList.add(bean);
                        break;
                    case "F35":
                        bean.setIcon(R.drawable.ic_home_school_bus);
                        mToolHorizontalDataList.add(bean);
                        break;
                    case "F37":
                        bean.setIcon(R.drawable.ic_home_tea_att);
                        mToolHorizontalDataList.add(bean);
                        break;
                    case "F38":
                        bean.setIcon(R.drawable.ic_home_leave);
                        mToolHorizontalDataList.add(bean);
                        break;
                    case "F41":
                        bean.setIcon(R.drawable.ic_home_temperature);
                        mToolHorizontalDataList.add(bean);
                        break;
                    case "F42":
                        bean.setIcon(R.drawable.ic_home_teacher_manager);
                        mToolHorizontalDataList.add(bean);
                        break;
                }
            } else if (TextUtils.equals(bean.getAf_pcode(), "N03")) {
                if (bean.getAf_code().equals("F13")) {
                    bean.setIcon(R.drawable.ic_home_parent_learn);
                    mToolHorizontalDataList.add(bean);
                }
            } else if (TextUtils.equals(bean.getAf_pcode(), "N04")) {
                if (bean.getAf_code().equals("F26")) {
                    //老师端邀请
                    PreferencesUtils.putBoolean(mContext, "PREFERENCES_INVITE", true);
                }
            }
        }
    }

    private void initHorizontalData() {
        // The grid shows at most ten cells. Example: 12 functions give the first 9 plus "More"; 10
        // functions are shown as they are; 11 also give 9 plus "More". With five columns that is
        // at most two rows.
        if (mToolHorizontalDataList.size() > 10) {
            for (int i = 0; i < 9; i++) {
                mToolHorizontalDataListMore.add(mToolHorizontalDataList.get(i));
            }
            mToolHorizontalDataListMore.add(new AppFunctionBean("More", "更多", "", R.drawable.ic_home_more));
        } else {
            mToolHorizontalDataListMore.addAll(mToolHorizontalDataList);
        }

        // The adapter's third argument is half of 150dp in pixels. At density 3 that is 450 / 2 =
        // 225.
        int appIconPt = DensityUtils.dp2px(mContext, 150f);
        //设置显示列数
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);
        mListTool.setNestedScrollingEnabled(false);
        mListTool.setLayoutManager(manager);
        // Both dimensions are set to MATCH_PARENT after the height has been read. Later layouts
        // therefore size the grid from its parent.
        mListTool.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BaseAdapter adapter = new MainToolFirstAdapter(mContext, mToolHorizontalDataListMore, appIconPt / 2);
        mListTool.setAdapter(adapter);
        // The position indexes mToolHorizontalDataListMore. The F03 and F19 branches below read
        // titles from mToolHorizontalDataList at the same position. That works because the first
        // nine entries of both lists are the same objects in the same order, and the lists match
        // completely when there are ten or fewer functions.
        adapter.setOnItemClickListener((position) -> {
            String af_code = mToolHorizontalDataListMore.get(position).getAf_code();
            // "More" skips the server check and opens MoreAct with the full list.
            if (TextUtils.equals(af_code, "More")) {
                ARouter.getInstance().build("/main/MoreAct")
                        .withParcelableArrayList("AppFunctionList", mToolHorizontalDataList)
                        .navigation();
            } else {
                // Every other tap waits for the server check. Only a successful check routes, by
                // af_code. For F10, F23, F27, F32 and F34 a manager is sent to
                // ManagerClassActivity with a ROUTER_FLAG instead of the personal screen.
                httpCheckBiz(af_code, (isSuccess, msg) -> {
                    if (isSuccess) {
                        switch (af_code) {
                            case "F01":
                                // The site address is fetched fresh on each tap rather than taken
                                // from the function bean.
                                getSclWebsite();
                                break;
                            case "F03":
                                ARouter.getInstance().build("/notice/notice")
                                        .withString("TITLE", mToolHorizontalDataList.get(position).getAf_name())
                                        .navigation();
                                break;
                            case "F07":
                                ARouter.getInstance().build("/xst/XstActivity").navigation();
                                break;
                            case "F08":
                                ARouter.getInstance().build("/att/AttCategoryActivity").navigation();
                                break;
                            case "F10":
                                if (CommUtil.isManager(mContext)) {
                                    ARouter.getInstance().build("/comm/ManagerClassActivity")
                                            .withString("ROUTER_FLAG", "HOMEWORK")
                                            .navigation();
                                } else {
                                    ARouter.getInstance().build("/hw/HomeworkActivity").navigation();
                                }
                                break;
                            case "F13":
                                ARouter.getInstance().build("/main/ParentLearnActivity")
                                        .navigation();
                                break;
                            case "F18":
                                ARouter.getInstance().build("/answer/OnlineAnswerHomeAct")
                                        .navigation();
                                break;

                            case "F19":
                                ARouter.getInstance().build("/main/LivingAct")
                                        .withString("TITLE", mToolHorizontalDataList.get(position).getAf_name())
                                        .navigation();
                                break;
                            case "F23":
                                if (CommUtil.isManager(mContext)) {
                                    ARouter.getInstance().build("/comm/ManagerClassActivity")
                                            .withString("ROUTER_FLAG", "MINE_CLASS")
                                            .navigation();
                                } else {
                                    ARouter.getInstance().build("/main/MyClassActivity")
                                            .navigation();
                                }
                                break;
                            case "F27":
                                if (CommUtil.isManager(mContext)) {
                                    ARouter.getInstance().build("/comm/ManagerClassActivity")
                                            .withString("ROUTER_FLAG", "SCORE")
                                            .navigation();
                                } else {
                                    ARouter.getInstance().build("/main/ScoreListActivity")
                                            .navigation();
                                }
                                break;
                            case "F32":
                                if (CommUtil.isManager(mContext)) {
                                    ARouter.getInstance().build("/comm/ManagerClassActivity")
                                            .withString("ROUTER_FLAG", "FAMILY_PHONE")
                                            .navigation();
                                } else {
                                    ARouter.getInstance().build("/main/FamilyPhoneActivity")
                                            .navigation();
                                }
                                break;
                            case "F34":
                                if (CommUtil.isManager(mContext)) {
                                    ARouter.getInstance().build("/comm/ManagerClassActivity")
                                            .withString("ROUTER_FLAG", "PHOTO_GATHER")
                                            .navigation();
                                } else {
                                    ARouter.getInstance().build("/main/PhotoGatherActivity")
                                            .navigation();
                                }
                                break;
                            case "F35":
                                ARouter.getInstance().build("/main/SchoolBusActivity")
                                        .navigation();
                                break;
                            case "F37":
                                ARouter.getInstance().build("/att/TeaAttTimeActivity")
                                        .navigation();
                                break;
                            case "F38":
                                ARouter.getInstance().build("/main/StudentLeaveActivity")
                                        .navigation();
                                break;
                            case "F41":
                                // The loading state shown here is not hidden by this fragment's
                                // own flow. onReceiveEventBusMessage hides it when an EventMessage
                                // with position 100 arrives.
                                showLoading();
                                //测温打卡
                                ARouter.getInstance().build("/main/TemperatureCheckActivity")
                                        .navigation();
                                break;
                            case "F42":
                                //教师管理
                                ARouter.getInstance().build("/main/TeacherManagerActivity")
                                        .navigation();
                                break;
                        }
                    } else {
                        // On a failed check, msg comes from the server's onFailure or from the
                        // null-role path in httpCheckBiz, and is passed to T.
                        T(msg);
                    }
                });


            }
        });
    }

    /**
     * 获取单位官网的地址
     */
    private void getSclWebsite() {
        // With no role, scl_id stays null and is still put into the request map.
        UserRoleBean userRoleBean = getUserRoleBean();
        String scl_id = null;
        if (userRoleBean != null) {
            scl_id = userRoleBean.getScl_id();
        }
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("scl_id", scl_id);
        HttpUtil.getInstance().getRemoteData("School/get_scl_website", linkedHashMap, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errCode, String msg, String data) {
                // A 401 goes to ReLogin; any other failure code passes msg to T. onUnify clears
                // the loading shown in onBefore.
                if (errCode == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                }
            }

            @Override
            public void onSuccess(String url, String data) {
                // A body that does not parse as SiteBean is logged and a toast shown; nothing opens.
                try {
                    SiteBean bean = new Gson().fromJson(data, SiteBean.class);
                    // The title and site become the web page. The fixed label "微官网" plus the pic
                    // and desc fields go as the extra arguments.
                    skip2WebView(bean.getTitle(), bean.getSite(), "微官网", bean.getPic(), bean.getDesc());
                } catch (Exception e) {
                    e.printStackTrace();
                    T("获取学校官网失败");
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

        });

    }

    /**
     * Without a role the callback gets false at once and no request is sent. On a 401 the callback
     * is never called, so the tapped tool does nothing beyond ReLogin. On success the callback's
     * message argument receives the url parameter.
     */
    private void httpCheckBiz(String bizCode, ICheckBiz iCheckBiz) {
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean == null) {
            iCheckBiz.check(false, "无权限使用该功能");
            return;
        }
        String token = userRoleBean.getPajx_uuid();
        String userType = userRoleBean.getPajx_user_type();
        String sclId = userRoleBean.getScl_id();
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("app_function", bizCode);
        linkedHashMap.put("pajx_uuid", token);
        linkedHashMap.put("pajx_user_type", userType);
        linkedHashMap.put("scl_id", sclId);
        HttpUtil.getInstance().getRemoteData("Pajx/check_user_biz", linkedHashMap, new NetCallBack() {

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errCode, String msg, String data) {
                if (errCode == 401) {
                    ReLogin(msg);
                } else {
                    iCheckBiz.check(false, msg);

                }
            }

            @Override
            public void onSuccess(String url, String data) {
                iCheckBiz.check(true, url);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });


    }

    /**
     * 获取机构标题
     */
    private String getTitleName() {
        // Falls back to "校园助手" both for a missing role and for a null or empty school name.
        UserRoleBean roleBean = getUserRoleBean();
        if (roleBean == null) {
            return "校园助手";
        }

        String title = roleBean.getScl_name();
        if (TextUtils.isEmpty(title)) {
            title = "校园助手";
        }

        return title;
    }

    /**
     * 获取班级通知
     */
    private void getNoticeBoard(String sclId) {
        // Only the first page is requested. The marquee shows just that page's titles.
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("scl_id", sclId);
        maps.put("page", "1");
        HttpUtil.getInstance().getRemoteData("BulletinBoard/get_bulletin_board_list", maps, new NetCallBack() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onFailure(int errCode, String msg, String data) {
            }

            @Override
            public void onSuccess(String url, String data) {
                // A body that fails to parse is only logged, and the marquee is then never
                // started.
                try {
                    List<NoticeBoardBean> list = new
                            Gson().fromJson(data, new TypeToken<List<NoticeBoardBean>>() {
                    }.getType());
                    showNoticeBoard(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUnify() {

            }
        });
    }

    private void showNoticeBoard(List<NoticeBoardBean> boardBeanList) {
        // For a null or empty list the marquee shows one greeting: the class name from the stored
        // role JSON followed by "欢迎你". If that JSON is missing or fails to parse, only "欢迎你" is
        // shown. A null class name is appended by StringBuilder as the text "null".
        if (boardBeanList == null || boardBeanList.size() == 0) {
            StringBuilder builder = new StringBuilder();
            String msgStr = PreferencesUtils.getString(mContext, "PREFERENCES_MAIN_USER_ROLE");
            if (!TextUtils.isEmpty(msgStr)) {
                try {
                    UserRoleBean roleBean = new Gson().fromJson(msgStr, UserRoleBean.class);
                    builder.append(roleBean.getCls_name());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            builder.append("欢迎你");
            mNvNotice.startWithText(builder.toString());

        } else {
            // Titles are shown in the order the server returned them.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < boardBeanList.size(); i++) {
                list.add(boardBeanList.get(i).getTitle());
            }
            mNvNotice.startWithList(list);
        }

        // Every item, including the greeting, opens the board list; the position is ignored.
        mNvNotice.setOnItemClickListener((position, textView) -> {
            ARouter.getInstance().build("/main/BoardListActivity").navigation();
        });
    }

    @Override
    public String setTag() {
        return "TAB_HOME";
    }

    /**
     * 显示轮播图
     */
    private void showBanner(List<MainBannerBean> beans) {
        // The creator builds a fresh BannerHolderView for each page. Each holder keeps the view it
        // created for later UpdateUI calls.
        CBViewHolderCreator creator = BannerHolderView::new;
        mBanner.setPages(creator, beans).setOnItemClickListener(position -> {
            MainBannerBean bean = beans.get(position);
            String url = bean.getRedirect_url();
            // An empty URL or a bare "#" leaves the tap without effect.
            if (!TextUtils.isEmpty(url) && !TextUtils.equals("#", url)) {
                skip2WebView(bean.getTitle(), bean.getRedirect_url(), "", "", "");
            }
        });

        // Looping and the dot indicator are turned on only for more than one page. A single page
        // turns off looping, and startTurning still runs with a 3000 ms interval.
        mBanner.setCanLoop(false);
        if (beans != null && beans.size() > 1) {
            mBanner.setCanLoop(true);
            // 设置小圆点指示器
            mBanner.setPageIndicator(new int[]{R.drawable.main_shape_dot_normal, R.drawable.main_shape_dot_select});
        }
        mBanner.startTurning(3000);

        // Requests focus for the banner view after setup.
        mBanner.requestFocus();
    }

    /**
     * 获取Banner
     */
    private void getBanner(String sclId) {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("scl_id", sclId);
        HttpUtil.getInstance().getRemoteData("Com/get_top_banner", maps, new NetCallBack() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onFailure(int errCode, String msg, String data) {
                // There is no else here, so a 401 triggers both ReLogin and T(msg).
                if (errCode == 401) {
                    ReLogin(msg);
                }
                T(msg);
            }

            @Override
            public void onSuccess(String url, String data) {
                try {
                    // A body that fails to parse is logged and no banner pages are set.
                    List<MainBannerBean> beans = new Gson().fromJson(data, new TypeToken<List<MainBannerBean>>() {
                    }.getType());
                    showBanner(beans);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUnify() {

            }
        });
    }

    /**
     * Static, so it holds no reference to the fragment. createView stores the view it creates, and
     * UpdateUI then loads pic_url into that view with bg_default_banner passed as the placeholder.
     */
    private static class BannerHolderView implements Holder<MainBannerBean> {
        private UpRoundImageView ivBanner;

        @Override
        public View createView(Context context) {
            ivBanner = new UpRoundImageView(context);
            ivBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return ivBanner;
        }

        @Override
        public void UpdateUI(Context context, int position, MainBannerBean data) {
            BaseImageUtils.setImage(context, data.getPic_url(), ivBanner, R.drawable.bg_default_banner);
        }
    }

    /**
     * 获取积分
     */
    private void getUserCredits() {
        // Sends an empty parameter map. Only onSuccess does anything; every other callback is
        // empty, so a failure leaves the date unsaved and the request repeats on the next
        // initView.
        HttpUtil.getInstance().getRemoteData("Com/save_user_login", new LinkedHashMap<String, String>(), new NetCallBack() {
            @Override
            public void onSuccess(String url, String data) {
                // The date is saved before parsing. A body without "credits", or one that fails to
                // parse, still counts as done for today.
                PreferencesUtils.putString(mContext, "PREFERENCES_IS_SAVE", DateUtils.getCurrentYMD());
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int credits = jsonObject.getInt("credits");
                    //存在积分
                    if (credits != 0) {
                        T(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onBefore() {

            }

            @Override
            public void onFailure(int errCode, String msg, String url) {

            }

            @Override
            public void onUnify() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in initView, so no EventMessage reaches this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the height lets a recreated fragment skip the layout listener in initView and
        // build the grid immediately.
        outState.putInt("ListHeight", mListHeight);
    }


    /**
     * 接收eventBus 发送的主题
     *
     * @param msg 只用于判断点击位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBusMessage(EventMessage msg) {
        int position = msg.getPosition();
        // Only position 100 has an effect: it ends the loading shown when F41 was tapped. All
        // other positions are ignored.
        if (position == 100) {
            hideLoading();
        }
    }

}
