/*
 * Fragment that lists school contacts in a swipe-menu RecyclerView, set up by three arguments: a
 * group id, an int mode and a search key. Modes 3 and 4 run one search with the key; every other
 * mode loads the group's contacts page by page, starting at page 1. Modes 2 and 4 are selection
 * modes: a row tap hands the contact to the host activity through OnContactsFragmentListener, and
 * no swipe menu is added. In other modes a tap opens a call dialog, and a right swipe offers a
 * details item that opens EditContactsAct. ContactsPresenter returns each result to
 * showAllContactsList, which replaces the list for page 1 and appends for later pages.
 */
package com.pingan.project.lib_oa.contacts2.contact;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_oa.AppUtil;
import com.pingan.project.lib_oa.CommonUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OAContactsBean;
import com.pingan.project.lib_oa.contacts2.OAContactListAdapter;
import com.pingan.project.lib_oa.contacts2.edit.EditContactsAct;
import com.pingan.project.lib_oa.contacts2.main.OnContactsFragmentListener;
import com.pingan.project.lib_oa.view.LoadingLayout;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities that contain this fragment must implement the
 * {@link OnContactsFragmentListener} interface
 * to handle interaction events.
 * Use the {@link ContactsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContactsFragment extends BaseFragment implements IContacts {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_GROUP_ID = "GROUP_ID";
    private static final String ARG_TYPE = "TYPE";
    private static final String ARG_SEARCH_KEY = "SEARCH_KEY";


    private ContactsPresenter mContactsPresenter;
    private OnContactsFragmentListener mListener;
    private ProgressDialog mLoadingView;
    /**
     * Page last requested: init resets it to 1 and each load-more increments it before sending,
     * and showAllContactsList reads it to choose between replacing and appending.
     */
    private int pageNum = 1;
    private SwipeMenuRecyclerView mRvContactsAll;
    /**
     * Passed to the adapter in init; showAllContactsList changes this list in place and then
     * notifies the adapter.
     */
    private List<OAContactsBean> mContactsList = new ArrayList<>();
    private OAContactListAdapter contactListAdapter;
    private String mGroupId;
    private LoadingLayout loadingLayout;
    /**
     * Mode from the arguments: 2 and 4 select contacts, 3 and 4 search; any other value browses a
     * group with paging.
     */
    private int type;
    private String searchKey;


    /**
     * isCanLoadMore always returns true, so load-more stays enabled; each trigger raises pageNum
     * first, so after the first page the next request asks for page 2.
     */
    private OAContactListAdapter.OnLoadMoreListener onLoadMoreListener = new OAContactListAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            pageNum++;
            mContactsPresenter.getContactsList(getSchoolId(), mGroupId, pageNum);
        }

        @Override
        public boolean isCanLoadMore() {
            return true;
        }
    };

    /**
     * Returns null when no user role is available, and that null is then sent as scl_id.
     */
    private String getSchoolId() {
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean == null) {
            return null;
        }
        return userRoleBean.getScl_id();
    }

    /**
     * Builds a single right-swipe item, which is why the click handler checks only menu position
     * 0.
     */
    private SwipeMenuCreator contactsCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            SwipeMenuItem contactsItem = new SwipeMenuItem(mContext)
                    .setBackgroundDrawable(R.drawable.select_menu_bg_green)
                    .setText("详情")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(DensityUtils.dp2px(mContext, 60))
                    .setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(contactsItem);

        }
    };
    private OnSwipeMenuItemClickListener onContactsSwipListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed before the details screen is started, so the row is not left open
            // on return.
            closeable.smoothCloseMenu();
            if (menuPosition == 0) {//详情
                // The cast throws ClassCastException at runtime unless OAContactsBean implements
                // Parcelable; adapterPosition is used directly as an index into mContactsList.
                startActivity(new Intent(mContext, EditContactsAct.class)
                        .putExtra("OAContactsBean", (Parcelable) mContactsList.get(adapterPosition)));
            }

        }
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ContactsFragment.
     */
    public static ContactsFragment newInstance(String groupId, int type, String searchKey) {
        // The arguments are only stored here; they take effect when onCreate reads them before the
        // view is built.
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GROUP_ID, groupId);
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_SEARCH_KEY, searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override

    protected int getLayoutId() {
        return R.layout.act_oa_contact_list;
    }


    /**
     * Sends no page number, and pageNum stays 1 in search modes, so a result always replaces the
     * whole list.
     */
    public void getSearchContacts(String searchKey) {
        mContactsPresenter.searchContacts(getSchoolId(), searchKey);
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.dismiss();
        }
    }

    /**
     * Resets pageNum so a recreated view starts again from the first page; the presenter and
     * progress dialog are created before any request can call showLoading.
     */
    protected void init(View rootView) {
        pageNum = 1;
        mContactsPresenter = new ContactsPresenter(this);
        mLoadingView = CommonUtil.getprogress2(mContext);
        mRvContactsAll = rootView.findViewById(R.id.recycler_contact_list);
        loadingLayout = rootView.findViewById(R.id.loading_view);
        // The loading layout switches between this list and its empty view, as showAllContactsList
        // decides.
        loadingLayout.setContentView(mRvContactsAll);
        mRvContactsAll.setLayoutManager(new LinearLayoutManager(mContext));
        mRvContactsAll.setItemAnimator(new DefaultItemAnimator());
        contactListAdapter = new OAContactListAdapter(mContext, mContactsList);
        mRvContactsAll.setAdapter(contactListAdapter);
        if (type != 2 && type != 4) {//选择模式不加菜单
            mRvContactsAll.setSwipeMenuCreator(contactsCreator);
            mRvContactsAll.setSwipeMenuItemClickListener(onContactsSwipListener);
        }
        contactListAdapter.setOnItemClickListener(new OAContactListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OAContactsBean bean, int pos) {
                if (type == 2 || type == 4) {//选择模式,点击筛选
                    onSelect(bean);
                } else {
                    AppUtil.callPhoneDialog(mContext, bean.getMobile());
                }


            }
        });
        // Search modes register no load-more listener, so search results arrive as one list with
        // no paging.
        if (type == 3 || type == 4) {
            getSearchContacts(searchKey);
        } else {
            contactListAdapter.setOnLoadMoreListener(mRvContactsAll, onLoadMoreListener);
            mContactsPresenter.getContactsList(getSchoolId(), mGroupId, 1);
        }

    }


    @Override
    protected void initView(View view) {
        init(view);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement OnContactsFragmentListener; if it does not, attaching
        // throws at once rather than failing later at a selection.
        if (context instanceof OnContactsFragmentListener) {
            mListener = (OnContactsFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mGroupId and searchKey stay null and type stays 0, which means paged
        // group mode.
        if (getArguments() != null) {
            mGroupId = getArguments().getString(ARG_GROUP_ID);
            type = getArguments().getInt(ARG_TYPE);
            searchKey = getArguments().getString(ARG_SEARCH_KEY);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field makes later showLoading or hideLoading calls do nothing once the view
        // is gone.
        if (mLoadingView != null) {
            mLoadingView.dismiss();
            mLoadingView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public void onSelect(OAContactsBean bean) {
        if (mListener != null) {
            mListener.onSelect(bean);
        }
    }

    @Override
    public void showAllContactsList(List<OAContactsBean> list) {
        // For page 1 the old rows are cleared first, so an empty first page shows the empty view;
        // for a later page an empty result leaves the rows and view as they are and returns before
        // compeleteLoadmore.
        if (pageNum == 1) {
            mContactsList.clear();
            contactListAdapter.notifyDataSetChanged();
        }
        if (list == null || list.size() == 0) {
            if (pageNum == 1) {
                loadingLayout.showEmptyView();
            }
            return;
        } else {
            loadingLayout.showContentView();
        }
        mContactsList.addAll(list);
        contactListAdapter.notifyDataSetChanged();
        // Tells the adapter the current load-more request has finished, which happens only when at
        // least one contact arrived.
        contactListAdapter.compeleteLoadmore();

    }

    @Override
    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.show();
        }
    }

    @Override
    public String setTag() {
        return "ScheduleFragment";
    }
}
