/*
 * Shows the top contacts screen: a list of every contact in the school, loaded page by page, under
 * a header that holds the group list and an add-group button. Two presenters feed it through the
 * IContactsGroup and IContacts callbacks: showGroupList builds a new group adapter,
 * showAllContactsList fills mContactsList, and editGroup and removeGroup change single group rows.
 * The type argument and the manager check decide which swipe menus and whether the add button
 * appear. Group taps and contact picks are passed up to the host activity, which must implement
 * OnContactsFragmentListener.
 */
package com.pingan.project.lib_oa.contacts2.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pingan.project.lib_comm.DividerItemDecoration2;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_oa.AppUtil;
import com.pingan.project.lib_oa.CommonUtil;
import com.pingan.project.lib_oa.OnDialogCallBack;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OAContactsBean;
import com.pingan.project.lib_oa.bean.OAGroupBean;
import com.pingan.project.lib_oa.contacts2.OAContactListAdapter;
import com.pingan.project.lib_oa.contacts2.contact.ContactsPresenter;
import com.pingan.project.lib_oa.contacts2.contact.IContacts;
import com.pingan.project.lib_oa.contacts2.edit.EditContactsAct;
import com.pingan.project.lib_oa.contacts2.group.ContactsGroupPresenter;
import com.pingan.project.lib_oa.contacts2.group.IContactsGroup;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link ContactsMainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContactsMainFragment extends BaseFragment implements IContactsGroup, IContacts {
    /**
     * Argument key for the screen type; the host activity reads its own type from an intent extra
     * with the same key.
     */
    private static final String ARG_TYPE = "TYPE";
    private static final String TAG = ContactsMainFragment.class.getSimpleName();

    /**
     * Screen type from the arguments, 0 when unset; in type 2 a contact tap calls onSelect, and
     * the add button and contact swipe menu are hidden.
     */
    private int mType;

    /**
     * Set in onAttach and cleared in onDetach; onNext and onSelect do nothing while it is null.
     */
    private OnContactsFragmentListener mListener;

    private ProgressDialog mLoadingView;
    private ContactsGroupPresenter mGroupPresenter;
    private ContactsPresenter mContactsPresenter;
    private OAContactListAdapter contactListAdapter;
    private SwipeMenuRecyclerView mRvContactsGroup;
    private SwipeMenuRecyclerView mRvContactsAll;
    private TextView mTvOaAddInfo;
    /**
     * Last contact page requested, starting at 1; showAllContactsList clears the list only when
     * this is 1.
     */
    private int pageNum = 1;

    /**
     * Shared with contactListAdapter, so it is cleared and appended in place and never replaced.
     */
    private List<OAContactsBean> mContactsList = new ArrayList<>();

    /**
     * Always allows more; each call asks for the next page, e.g. pageNum goes from 1 to 2 before
     * the request.
     */
    private OAContactListAdapter.OnLoadMoreListener onLoadMoreListener = new OAContactListAdapter.OnLoadMoreListener() {
        @Override
        public boolean isCanLoadMore() {
            return true;
        }

        @Override
        public void onLoadMore() {
            pageNum++;
            mContactsPresenter.getAllContactsList(getSchoolId(), pageNum);
        }
    };

    public ContactsMainFragment() {
        // Required empty public constructor
    }

    /**
     * Null when there is no role bean; the null is passed on to the presenter calls unchanged.
     */
    private String getSchoolId(){
        UserRoleBean userRoleBean = getUserRoleBean();
        if(userRoleBean==null)
            return null;
        return userRoleBean.getScl_id();
    }

    public static ContactsMainFragment newInstance(int type) {
        ContactsMainFragment fragment = new ContactsMainFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_oa_contacts_main;
    }

    @Override
    protected void initView(View rootView) {
        init(rootView);
    }

    /**
     * Right-side menu for group rows: edit is added before delete, so in onSwipListener
     * menuPosition 0 means edit and 1 means delete.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundDrawable(R.drawable.select_menu_bg_red)
                    .setText("删除") // 文字。
                    .setTextColor(Color.WHITE) // 文字颜色。
                    .setTextSize(16) // 文字大小。
                    .setWidth(DensityUtils.dp2px(mContext,60))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            SwipeMenuItem editItem = new SwipeMenuItem(mContext)
                    .setBackgroundDrawable(R.drawable.select_menu_bg_green)
                    .setText("编辑") // 文字。
                    .setTextColor(Color.WHITE) // 文字颜色。
                    .setTextSize(16) // 文字大小。
                    .setWidth(DensityUtils.dp2px(mContext,60))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            rightMenu.addMenuItem(editItem);
            rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
        }
    };

    ContactsGroupAdapter groupAdapter;

    private OnSwipeMenuItemClickListener onSwipListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, final int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();
            final OAGroupBean groupBean = groupAdapter.getDataList().get(adapterPosition);
            if(menuPosition==0){
                showEditGroupDialog(groupBean, adapterPosition);
            }else {
                // Delete asks for confirmation first, then sends the row position to the presenter
                // along with the group id.
                CommonUtil.showTipAlertDialog(mContext, "删除分组", "是否删除该分组？", new OnDialogCallBack() {
                    @Override
                    public void onConfim(DialogInterface dialogInterface) {
                        mGroupPresenter.deleteGroup(getSchoolId(), groupBean.getGroup_id(), adapterPosition);
                    }
                });
            }
        }
    };

    /**
     * Asks for a new group name; an empty or whitespace-only entry gives a toast, otherwise the
     * trimmed name goes to addGroup.
     */
    private void initAddGroupDialogView(){
        final View view1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_oa_et_group,null);
        final EditText et = view1.findViewById(R.id.et_content);
        et.setHint("请填写分组名称");
        CommonUtil.showTipAlertDialog(mContext, "添加分组", null, view1, new OnDialogCallBack() {
            @Override
            public void onConfim(DialogInterface dialogInterface) {
                String ss = et.getText().toString().trim();
                if(TextUtils.isEmpty(ss)){
                    T("分组名称不能为空");
                }else {
                    mGroupPresenter.addGroup(getSchoolId(), ss, "0");
                }
            }
        });
    }

    /**
     * Contact rows get a single menu item, so menuPosition 0 is its only entry.
     */
    private SwipeMenuCreator contactsCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            SwipeMenuItem editItem = new SwipeMenuItem(mContext)
                    .setBackgroundDrawable(R.drawable.select_menu_bg_green)
                    .setText("详情") // 文字。
                    .setTextColor(Color.WHITE) // 文字颜色。
                    .setTextSize(16) // 文字大小。
                    .setWidth(DensityUtils.dp2px(mContext,60))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            rightMenu.addMenuItem(editItem);// 添加一个按钮到右侧菜单。
        }
    };

    private OnSwipeMenuItemClickListener onContactsSwipListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();
            if(menuPosition==0){
                // the list has a header view, so item positions are shifted by one
                OAContactsBean contactsBean = mContactsList.get(adapterPosition-1);
                startActivity(new Intent(mContext, EditContactsAct.class)
                        .putExtra("OAContactsBean",contactsBean));
            }
        }
    };

    /**
     * Fills the field with the current name; a confirmed non-blank name is sent with the group id
     * and row position, and editGroup(position, name) renames the row at that position.
     */
    private void showEditGroupDialog(final OAGroupBean groupBean, final int pos){
        final View view1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_oa_et_group,null);
        final EditText et = view1.findViewById(R.id.et_content);
        et.setText(groupBean.getGroup_name());
        CommonUtil.showTipAlertDialog(mContext, "修改分组名称", null, view1, new OnDialogCallBack() {
            @Override
            public void onConfim(DialogInterface dialogInterface) {
                String ss = et.getText().toString().trim();
                if(TextUtils.isEmpty(ss)){
                    T("分组名称不能为空");
                }else {
                    mGroupPresenter.editGroup(getSchoolId(), ss, groupBean.getGroup_id(), pos);
                }
            }
        });
    }

    private View.OnClickListener mAddGroupClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            initAddGroupDialogView();
        }
    };

    /**
     * The group list and add button live in the header view, not in the fragment layout; the add
     * button is hidden in type 2 and for non-managers.
     */
    private void initHeadView(View view){
        mRvContactsGroup = view.findViewById(R.id.rv_contacts_group);
        mTvOaAddInfo = view.findViewById(R.id.tv_oa_add_info);
        mTvOaAddInfo.setText("+ 添加分组");
        mTvOaAddInfo.setOnClickListener(mAddGroupClick);
        if(mType==2||!CommonUtil.isManager(mContext))
            mTvOaAddInfo.setVisibility(View.GONE);
        mRvContactsGroup.setLayoutManager(new LinearLayoutManager(mContext));
        mRvContactsGroup.addItemDecoration(new DividerItemDecoration2(LinearLayoutManager.VERTICAL, getResources().getColor(R.color.grey3_14)));
    }
    /**
     * Order matters: the presenters and loading dialog are created before any request, and the
     * header is built before addHeadView and setAdapter; the group and first-page contact requests
     * are sent last.
     */
    protected void init(View rootView){
        mGroupPresenter = new ContactsGroupPresenter(this);
        mContactsPresenter = new ContactsPresenter(this);
        mLoadingView = CommonUtil.getprogress2(mContext);
        mRvContactsAll = rootView.findViewById(R.id.rv_contacts_all);
        mRvContactsAll.setLayoutManager(new LinearLayoutManager(mContext));
        View view = LayoutInflater.from(mContext).inflate(R.layout.headview_contacts_main, mRvContactsAll, false);
        initHeadView(view);
        contactListAdapter = new OAContactListAdapter(mContext, mContactsList);
        contactListAdapter.addHeadView(view);
        mRvContactsAll.setAdapter(contactListAdapter);
        // Type 2 gets no contact swipe menu.
        if(mType!=2){
            mRvContactsAll.setSwipeMenuCreator(contactsCreator);
            mRvContactsAll.setSwipeMenuItemClickListener(onContactsSwipListener);
        }
        contactListAdapter.setOnLoadMoreListener(mRvContactsAll, onLoadMoreListener);
        contactListAdapter.setOnItemClickListener(new OAContactListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OAContactsBean contactsBean, int position) {
                // In type 2 a tap selects the contact through the host; otherwise it offers to
                // call the contact's mobile number.
                if(mType == 2){
                    onSelect(contactsBean);
                }else {
                    AppUtil.callPhoneDialog(mContext, contactsBean.getMobile());
                }
            }
        });
        mGroupPresenter.getGroupList(getSchoolId(), "0");
        // When the view is rebuilt after pageNum has advanced, page 1 is not requested again and
        // the rows already in mContactsList stay.
        if(pageNum==1)
            mContactsPresenter.getAllContactsList(getSchoolId(), pageNum);
    }

    @Override
    public void showLoading() {
        if(mLoadingView!=null)
            mLoadingView.show();
    }

    @Override
    public void hideLoading() {
        if(mLoadingView!=null)
            mLoadingView.dismiss();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement OnContactsFragmentListener; any other host makes attaching
        // throw.
        if (context instanceof OnContactsFragmentListener) {
            mListener = (OnContactsFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed and dropped along with the view; showLoading and hideLoading check for null,
        // and init creates a new dialog when the view is built again.
        if(mLoadingView!=null){
            mLoadingView.dismiss();
            mLoadingView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void onNext(OAGroupBean groupBean){
        if(mListener!=null){
            mListener.onNext(groupBean);
        }
    }

    public void onSelect(OAContactsBean contactsBean){
        if(mListener!=null){
            mListener.onSelect(contactsBean);
        }
    }

    @Override
    public String setTag() {
        return "ContactsMainFragment";
    }

    @Override
    public void editGroup(int position, String groupName) {
        groupAdapter.update(position, groupName);
    }

    @Override
    public void removeGroup(int position) {
        groupAdapter.remove(position);
    }

    @Override
    public void showGroupList(final List<OAGroupBean> groupList) {
        // Each call makes a new adapter over the given list, so later edits and removals act on
        // that list; group swipe menus are set only in type 0 for managers.
        groupAdapter = new ContactsGroupAdapter(mContext,groupList);
        mRvContactsGroup.setAdapter(groupAdapter);
        if(mType==0){
            if(CommonUtil.isManager(mContext)){
                mRvContactsGroup.setSwipeMenuCreator(swipeMenuCreator);
                mRvContactsGroup.setSwipeMenuItemClickListener(onSwipListener);
            }
        }
        groupAdapter.setOnItemClickListener(new ContactsGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes groupList, the same list the adapter holds, so it matches the
                // tapped row.
                onNext(groupList.get(position));
            }
        });
    }

    @Override
    public void showAllContactsList(List<OAContactsBean> datas) {
        // A null or empty page returns before touching the list or the load-more state.
        if(datas==null||datas.size()==0)
            return;
        // Example: page 1 replaces the list with its rows; page 2 is appended after them.
        if(pageNum==1){
            mContactsList.clear();
        }
        mContactsList.addAll(datas);
        contactListAdapter.notifyDataSetChanged();
        contactListAdapter.compeleteLoadmore();
    }
}
