/*
 * Shows the online Q&A screen: a toolbar, a row of four filter tabs sharing one drop-down list,
 * and a child list fragment below them. getData loads the filter options into filterBean and
 * topDataList, and tab taps are ignored until it succeeds. A tab tap sets mTopCurrentPos, then
 * onTopClickEventChange opens, switches or closes the drop-down, whose rows come from popDataList
 * through PopListAdapter. Choosing a row stores it per tab in selectPosArray and selectList,
 * relabels the tab and refreshes the child list with the four selected keys. Teachers and parents
 * also get a toolbar icon that toggles a popup menu and dims the window while it is open.
 */
package com.pingan.project.lib_answer_online;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_answer_online.bean.FilterBean;
import com.pingan.project.lib_answer_online.bean.FilterItemBean;
import com.pingan.project.lib_answer_online.list.OnlineAnswerListFragment;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.LinearItemDecoration;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.ACache;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_comm.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Tab indexes 0 to 3 mean stages, subject, status and sort everywhere: in the tab views,
 * topTabViewList, topDataList, selectList and selectPosArray.
 */
public class OnlineAnswerFragment extends BaseFragment implements View.OnClickListener{
    private ImageView mRightImage;
    private TextView mRightTips;

    //用于控制筛选条件
    private LinearLayout mLlDropContent;
    private FrameLayout mFlAnswerStages;
    private FrameLayout mFlAnswerSubject;
    private FrameLayout mFlAnswerAll;
    private FrameLayout mFlAnswerSort;
    private TextView mTvAnswerStages;
    private TextView mTvAnswerSubject;
    private TextView mTvAnswerAll;
    private TextView mTvAnswerSort;

    private FrameLayout mFlContent;
    /**
     * Row index last chosen in each tab's drop-down, -1 until one is picked; it decides which row
     * is highlighted when the list reopens and whether a closed tab keeps the primary color.
     */
    private int[] selectPosArray = new int[]{-1,-1,-1,-1};
    private OnlineAnswerListFragment fragment;
    private PopListAdapter mPopAdapter;
    /**
     * Backing list handed to PopListAdapter; showDropDownMenu refills it in place, so the adapter
     * sees the new rows without being replaced.
     */
    private List<FilterItemBean> popDataList = new ArrayList<>();

    /**
     * Tab index of the latest tap, 0 to 3, or -1 before any; onClick sets it before calling
     * onTopClickEventChange, and the row-click handler reads it to know which tab the chosen row
     * belongs to.
     */
    private int mTopCurrentPos = -1;//点击事件需要
    private boolean isDropMenuOpen;//当前下拉列表是否打开
    private FilterBean filterBean;
    /**
     * Chosen item per tab; initDropDownMenu fills it with four empty beans so get and set by tab
     * index work before any choice.
     */
    private List<FilterItemBean> selectList = new ArrayList<>();//选择的List

    /**
     * Option lists per tab, in tab order, filled by getData.
     */
    private List<List<FilterItemBean>> topDataList = new ArrayList<>();//保存数据
    private List<TextView> topTabViewList = new ArrayList<>();//保存数据
    private RelativeLayout relaRight;
    private PopupWindow popWindow;
    private View popupWindowView;
    /**
     * Copy of the current tab's selectPosArray entry, passed to the adapter for highlighting.
     */
    private int selectPos = -1;
    /**
     * Index of the tab whose drop-down is open, -1 when none is; both hide methods reset it.
     */
    private int lastTopPos = -1;

    /**
     * 获取分类信息列表
     */
    private void getData() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        HttpUtil.getInstance().getRemoteData("QaOnline/get_class_list", params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String timeStamp, String data) {
                try {
                    // When parsing throws, the catch below runs and filterBean keeps its earlier
                    // value, so on a first load the tabs stay inert.
                    filterBean = new Gson().fromJson(data, FilterBean.class);
                    topDataList.clear();
                    // The order must match the tab indexes, since the row-click handler reads
                    // topDataList.get(mTopCurrentPos).
                    topDataList.add(filterBean.getStages());
                    topDataList.add(filterBean.getSubject());
                    topDataList.add(filterBean.getStatus());
                    topDataList.add(filterBean.getSort());
                    //缓存筛选条件
                    ACache aCache = ACache.get(mContext );
                    UserRoleBean userRoleBean = getUserRoleBean();
                    if(userRoleBean != null){
                        // Stores the raw JSON under the user's uuid plus "_FilterBean"; nothing is
                        // cached when no role bean is available.
                        aCache.put(userRoleBean.getPajx_uuid()+"_FilterBean",data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int status, String msg, String timeStamp) {

            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    @Override
    protected boolean getIsShowBackView() {
        return true;
    }

    @Override
    protected boolean hasHeadTitle() {
        return true;
    }

    /**
     * 根据type获取对应选项的Key
     *
     * @param type 类型
     * @return 当前选中的条目key
     */
    private String getSelectKey(int type) {
        if (selectList == null) {
            return null;
        }
        // type must be 0 to 3; before any choice this returns the key of the placeholder bean
        // added in initDropDownMenu.
        FilterItemBean bean = selectList.get(type);
        if (bean == null) {
            return null;
        }
        return bean.getKey();
    }

    private TextView getTopMenuViewByPos(int position) {
        switch (position) {
            case 0:
                return mTvAnswerStages;
            case 1:
                return mTvAnswerSubject;
            case 2:
                return mTvAnswerAll;
            case 3:
                return mTvAnswerSort;
            default:
                return null;
        }
    }

    /**
     * Closes without a new choice: the tab reverts through setNormalState, keeping the primary
     * color only if it had an earlier selection.
     */
    private void hideDropDownMenu() {
        lastTopPos = -1;
        isDropMenuOpen = false;
        setNormalState(mTopCurrentPos);
        mLlDropContent.setVisibility(View.GONE);
    }

    //筛选Dialog选择条目时执行
    private  void hideDropDownMenuClickItem(int pos) {
        lastTopPos = -1;
        isDropMenuOpen = false;
        // Records the row before restyling; unlike hideDropDownMenu, only the arrow icon is reset,
        // so the tab keeps the primary text color it got when it opened.
        selectPosArray[mTopCurrentPos] = pos;
        setNormalStateIcon(mTopCurrentPos);
        mLlDropContent.setVisibility(View.GONE);
    }

    private void initDropDownMenu(View view) {

        //四个筛选条目
        mFlAnswerStages = view.findViewById(R.id.fl_answer_stages);
        mTvAnswerStages =  view.findViewById(R.id.tv_answer_stages);
        mFlAnswerSubject =  view.findViewById(R.id.fl_answer_subject);
        mTvAnswerSubject =  view.findViewById(R.id.tv_answer_subject);
        mFlAnswerAll =  view.findViewById(R.id.fl_answer_all);
        mTvAnswerAll =  view.findViewById(R.id.tv_answer_all);
        mFlAnswerSort =  view.findViewById(R.id.fl_answer_sort);
        mTvAnswerSort =  view.findViewById(R.id.tv_answer_sort);

        topTabViewList.add(mTvAnswerStages);
        topTabViewList.add(mTvAnswerSubject);
        topTabViewList.add(mTvAnswerAll);
        topTabViewList.add(mTvAnswerSort);

        mFlAnswerStages.setOnClickListener(this);
        mFlAnswerSubject.setOnClickListener(this);
        mFlAnswerAll.setOnClickListener(this);
        mFlAnswerSort.setOnClickListener(this);

        // One placeholder per tab, so selectList.set and get by tab index never go out of range.
        for (int i = 0; i < 4; i++) {
            selectList.add(new FilterItemBean());
        }

        mLlDropContent =  view.findViewById(R.id.ll_drop_content);
        RecyclerView rvList =  view.findViewById(R.id.rv_list);
        rvList.addItemDecoration(new LinearItemDecoration(mContext, getResources().getColor(R.color.line_blue), 1, 0, 4));
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter shares popDataList with this fragment, so refilling that list and notifying
        // is enough to show another tab's options.
        rvList.setAdapter(mPopAdapter = new PopListAdapter(mContext, popDataList));

        // Tapping this view closes the drop-down without changing any filter.
        view.findViewById(R.id.view_drop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDropDownMenu();
            }
        });

        mPopAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                hideDropDownMenuClickItem(position);
                // mTopCurrentPos is still the tab that opened the list, because
                // hideDropDownMenuClickItem does not change it.
                FilterItemBean bean = topDataList.get(mTopCurrentPos).get(position);
                //设置对应顶部栏的文字
                TextView textView = topTabViewList.get(mTopCurrentPos);
                textView.setText(bean.getValue());
                selectList.set(mTopCurrentPos, bean);
                //按选中条件刷新列表
                fragment.refresh(getSelectKey(0), getSelectKey(1), getSelectKey(2), getSelectKey(3));
            }
        });
    }

    /**
     * Three cases, traced with taps: tapping stages (0) with nothing open sets lastTopPos to 0 and
     * opens it; tapping subject (1) next restores tab 0 via setNormalState and opens tab 1 without
     * closing the panel; tapping subject again matches lastTopPos with isDropMenuOpen, so
     * hideDropDownMenu closes it and resets lastTopPos to -1.
     */
    private void onTopClickEventChange(TextView topView, List<FilterItemBean> dataList) {
        //如果此时另一个下拉列表处于打开状态，则直接打开本次的列表，不关闭。
        if (lastTopPos != -1) {
            if (isDropMenuOpen && lastTopPos == mTopCurrentPos) {//当前列表页开着的话，就关闭
                hideDropDownMenu();
            } else {//否则打开本次的列表
                setNormalState(lastTopPos);
                lastTopPos = mTopCurrentPos;
                setSelectState(topView);
                showDropDownMenu(dataList);
                isDropMenuOpen = true;
            }
        } else {
            lastTopPos = mTopCurrentPos;
            setSelectState(topView);
            showDropDownMenu(dataList);
            isDropMenuOpen = true;
        }
    }

    private void setNormalCloseState(TextView view) {
        if (view == null) {
            return;
        }
        view.setTextColor(getResources().getColor(R.color.grey3));
        Drawable drawable = getResources().getDrawable(R.drawable.drop_down_unselected_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Closed look for a tab: primary color if it has a stored choice, grey otherwise, both with
     * the unselected arrow; position must be 0 to 3 or the array lookup throws.
     */
    private void setNormalState(int position) {
        if (selectPosArray[position] != -1) {
            setSelectCloseState(getTopMenuViewByPos(position));
        } else {
            setNormalCloseState(getTopMenuViewByPos(position));
        }
    }

    /**
     * Only swaps the arrow icon; an index outside 0 to 3 does nothing.
     */
    private void setNormalStateIcon(int position) {
        switch (position) {
            case 0:
                setNormalStateIcon(mTvAnswerStages);
                break;
            case 1:
                setNormalStateIcon(mTvAnswerSubject);
                break;
            case 2:
                setNormalStateIcon(mTvAnswerAll);
                break;
            case 3:
                setNormalStateIcon(mTvAnswerSort);
                break;
            default:
                break;
        }
    }

    private void setNormalStateIcon(TextView view) {
        Drawable drawable = getResources().getDrawable(R.drawable.drop_down_unselected_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
    }

    private void setSelectCloseState(TextView view) {
        if (view == null) {
            return;
        }
        view.setTextColor(getResources().getColor(R.color.colorPrimary));
        Drawable drawable = getResources().getDrawable(R.drawable.drop_down_unselected_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Open look: primary color plus the selected arrow; unlike the close variants it has no null
     * check.
     */
    private void setSelectState(TextView view) {
        view.setTextColor(getResources().getColor(R.color.colorPrimary));
        Drawable drawable = getResources().getDrawable(R.drawable.drop_down_selected_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
    }

    private void showDropDownMenu(List<FilterItemBean> dataList) {
        // A null list from filterBean leaves the drop-down empty but still shown.
        popDataList.clear();
        if (dataList != null) {
            popDataList.addAll(dataList);
        }


        // Restores the current tab's earlier choice so that row is highlighted; -1 highlights
        // none.
        selectPos = selectPosArray[mTopCurrentPos];

        mLlDropContent.setVisibility(View.VISIBLE);
        mPopAdapter.setSelectPos(selectPos);
        // setSelectPos alone does not redraw, so this call rebinds every row.
        mPopAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_answer;
    }

    @Override
    protected void initView(View view) {
        setHeadTitle("在线答疑");

        //老师和家长显示右上角入口
        if(CommUtil.isTeacher(mContext) || CommUtil.isParent(mContext)){
            relaRight = setToolBarViewStubRela(R.drawable.answer_myquesticon_icon);
            mRightImage = relaRight.findViewById(R.id.view_stub_toolbar_image);
            mRightTips = relaRight.findViewById(R.id.view_stub_toolbar_tips);
            mRightImage.setOnClickListener(mHeadRightClick);

            // The toolbar tip shows when the count stored under PREFERENCES_UNKNOWN_QUESTION is
            // above zero.
            if (PreferencesUtils.getInt(mContext, "PREFERENCES_UNKNOWN_QUESTION", 0) > 0) {
                mRightTips.setVisibility(View.VISIBLE);
            } else {
                mRightTips.setVisibility(View.GONE);
            }

        }
        mFlContent = view.findViewById(R.id.fl_content);
        initDropDownMenu(view);
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The list fragment is added before getData starts, and rows can only be clicked after
        // getData succeeds, so refresh calls always have a fragment to reach.
        transaction.add(R.id.fl_content, fragment = new OnlineAnswerListFragment()).commit();
        getData();
    }

    @Override
    public void onClick(View v) {
        // Taps before the filter data arrives are dropped, which also keeps the handlers from
        // reading an empty topDataList.
        if (filterBean == null) {
            return;
        }
        if (v.getId() == R.id.fl_answer_stages) {
            mTopCurrentPos = 0;
            onTopClickEventChange(mTvAnswerStages, filterBean.getStages());
        } else if (v.getId() == R.id.fl_answer_subject) {
            mTopCurrentPos = 1;
            onTopClickEventChange(mTvAnswerSubject, filterBean.getSubject());
        } else if (v.getId() == R.id.fl_answer_all) {
            mTopCurrentPos = 2;
            onTopClickEventChange(mTvAnswerAll, filterBean.getStatus());
        } else if (v.getId() == R.id.fl_answer_sort) {
            mTopCurrentPos = 3;
            onTopClickEventChange(mTvAnswerSort, filterBean.getSort());
        }
    }

    private View.OnClickListener mHeadRightClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPopupWindow();
        }
    };

    /**
     * 设置PopupWindow
     */
    private void initPopupWindow() {
        // A new view and PopupWindow are built on every open rather than reusing the previous
        // window.
        popupWindowView = getActivity().getLayoutInflater().inflate(R.layout.pop_answer_online, null, false);
        popWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setFocusable(true);
        popupWindowView.measure(0, 0);
        // The showAsDropDown overload that takes a gravity exists from API 19; both calls place
        // the popup 100 dp left of and 10 dp above the icon's drop-down position.
        if (Build.VERSION.SDK_INT >= 19) {
            popWindow.showAsDropDown(mRightImage, -DensityUtils.dp2px(mContext, 100), -DensityUtils.dp2px(mContext, 10), Gravity.LEFT);
        } else {
            popWindow.showAsDropDown(mRightImage, -DensityUtils.dp2px(mContext, 100), -DensityUtils.dp2px(mContext, 10));
        }

        TextView mTvPublish = popupWindowView.findViewById(R.id.tvPublish);
        TextView mTvResponse = popupWindowView.findViewById(R.id.tvResponse);
        TextView mTvTipsNum = popupWindowView.findViewById(R.id.tvTipsNum);
        if (PreferencesUtils.getInt(mContext, "PREFERENCES_UNKNOWN_QUESTION", 0) > 0) {
            mTvTipsNum.setVisibility(View.VISIBLE);

            // Counts above 99 show an ellipsis instead of the number: 120 gives "…", 7 gives "7".
            if (PreferencesUtils.getInt(mContext, "PREFERENCES_UNKNOWN_QUESTION", 0) > 99) {
                mTvTipsNum.setText("…");
            } else {
                mTvTipsNum.setText("" + PreferencesUtils.getInt(mContext, "PREFERENCES_UNKNOWN_QUESTION", 0));
            }

        } else {
            mTvTipsNum.setVisibility(View.GONE);
        }

        mTvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/answer/MyAnswerActivity")
                        .withString("type", "response")
                        .navigation();
                popWindow.dismiss();
            }
        });

        mTvResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the invited list clears the stored count and hides the toolbar tip
                // before navigating, so both badges stay hidden until a new count is stored.
                PreferencesUtils.putInt(mContext, "PREFERENCES_UNKNOWN_QUESTION", 0);
                mRightTips.setVisibility(View.GONE);
                popWindow.dismiss();
                ARouter.getInstance().build("/answer/MyAnswerActivity")
                        .withString("type", "invite_response")
                        .navigation();
            }
        });

        // A touch that reaches the popup's root view dismisses it and clears popWindow, so the
        // next icon tap builds a new window; returning false leaves the event unconsumed.
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                    popWindow = null;
                }
                return false;
            }
        });

        // However the popup closes, the activity window's alpha is restored to full.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 显示PopupWindow，如果已经显示则关闭
     */
    private void showPopupWindow() {

        // Toggles the menu: a tap while it is showing closes it; otherwise a new popup is built
        // and the window is dimmed to 0.8 alpha.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            initPopupWindow();
            backgroundAlpha(0.8f);
        }
    }

    /**
     * Changes the alpha of the whole host activity window, not only this fragment.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

}
