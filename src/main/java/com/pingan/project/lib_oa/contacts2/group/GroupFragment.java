/*
 * Shows one level of contact groups in a swipeable list and lets managers add, rename and delete
 * groups through ContactsGroupPresenter. Arguments from newInstance set the parent group id and a
 * type. initView creates the presenter and the loading dialog and then requests the list, and each
 * arriving list builds a fresh adapter. The add button and the swipe menus appear only when the
 * type is 0 and CommonUtil.isManager is true. Row taps go through onNext to the host, which must
 * implement OnContactsFragmentListener. Name dialogs reject blank input before calling the
 * presenter.
 */
package com.pingan.project.lib_oa.contacts2.group;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pingan.project.lib_comm.DividerItemDecoration2;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_oa.CommonUtil;
import com.pingan.project.lib_oa.OnDialogCallBack;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OAGroupBean;
import com.pingan.project.lib_oa.contacts2.main.ContactsGroupAdapter;
import com.pingan.project.lib_oa.contacts2.main.OnContactsFragmentListener;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class GroupFragment extends BaseFragment implements IContactsGroup {

    /**
     * Null until the first showGroupList and replaced on each list load. editGroup, removeGroup
     * and the swipe listener all index into it.
     */
    ContactsGroupAdapter groupAdapter;
    private static final String ARG_GROUP_ID = "GROUP_ID";
    private static final String ARG_TYPE = "TYPE";

    private String mGroupId;
    private int mType;

    private TextView mTvOaAddInfo;
    private SwipeMenuRecyclerView mRvContactsGroup;

    private OnContactsFragmentListener mListener;

    private ProgressDialog mLoadingView;
    private ContactsGroupPresenter mGroupPresenter;
    /**
     * Returns null when no user role bean is available, and that null is passed on unchanged as
     * scl_id.
     */
    private String getSchoolId() {
        UserRoleBean bean = getUserRoleBean();
        if (bean == null) {
            return null;
        } else {
            String sclId = bean.getScl_id();
            return sclId;
        }
    }


    /**
     * param1 is the parent group id and param2 is the type. Both are stored as arguments so they
     * survive fragment recreation, and onCreate reads them back.
     */
    public static GroupFragment newInstance(String param1, int param2) {
        GroupFragment fragment = new GroupFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GROUP_ID, param1);
        args.putInt(ARG_TYPE, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public GroupFragment() {
        // Required empty public constructor
    }

    /**
     * The field is prefilled with the current name and the input is trimmed. Blank input shows a
     * message and sends no request. pos is carried through to the presenter so the reply updates
     * the right row.
     */
    private void showEditGroupDialog(final OAGroupBean bean,final int pos) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_oa_et_group, null);
        final EditText et = convertView.findViewById(R.id.et_content);
        et.setText(bean.getGroup_name());
        CommonUtil.showTipAlertDialog(mContext, "修改分组名称", null, convertView, new OnDialogCallBack() {
            @Override
            public void onConfim(DialogInterface dialog) {
                String content = et.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    T("分组名称不能为空");
                    return;
                }
                mGroupPresenter.editGroup(getSchoolId(), content, bean.getGroup_id(), pos);
            }
        });
    }

    /**
     * Called after a successful rename, with the position and name that were passed to the
     * presenter.
     */
    @Override
    public void editGroup(int postion,String gName) {
        groupAdapter.update(postion,gName);
    }

    /**
     * The new group is created under mGroupId. The presenter then reloads the list, which rebuilds
     * groupAdapter.
     */
    private View.OnClickListener mAddGroupClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            View convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_oa_et_group, null);
            final EditText et = convertView.findViewById(R.id.et_content);
            et.setHint("请填写分组名称");
            CommonUtil.showTipAlertDialog(mContext, "添加分组", null, convertView, new OnDialogCallBack() {
                @Override
                public void onConfim(DialogInterface dialog) {
                    String content = et.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        T("分组名称不能为空");
                        return;
                    }
                    mGroupPresenter.addGroup( getSchoolId(), content, mGroupId);
                }
            });

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts_group;
    }

    /**
     * The null check covers replies that arrive after onDestroyView has cleared the dialog.
     */
    @Override
    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.dismiss ();
        }
    }

    /**
     * The presenter and the dialog are created before getGroupList, because that call shows
     * loading straight away through this view.
     */
    @Override
    protected void initView(View view) {
        mGroupPresenter = new ContactsGroupPresenter(this);
        mLoadingView = CommonUtil.getprogress2(mContext);
        mRvContactsGroup = (SwipeMenuRecyclerView) view.findViewById(R.id.rv_contacts_group);
        mTvOaAddInfo = (TextView) view.findViewById(R.id.tv_oa_add_info);

        mTvOaAddInfo.setText("+ 添加分组");
        mTvOaAddInfo.setOnClickListener(mAddGroupClick);

        mRvContactsGroup.setLayoutManager(new LinearLayoutManager(mContext));
        mRvContactsGroup.addItemDecoration(new DividerItemDecoration2(LinearLayout.VERTICAL, getResources().getColor(R.color.grey3_14)));

        mGroupPresenter.getGroupList(getSchoolId(),mGroupId);
        // Adding is offered only at type 0 and to managers, the same condition that enables swipe
        // menus in showGroupList.
        if (mType == 0&&CommonUtil.isManager(mContext)){
            mTvOaAddInfo.setVisibility(View.VISIBLE);
        }else {
            mTvOaAddInfo.setVisibility(View.GONE);
        }

    }

    /**
     * Edit is added before delete, so edit is menuPosition 0 and delete is 1. onSwipListener
     * depends on this order.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundDrawable(R.drawable.select_menu_bg_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(DensityUtils.dp2px(mContext, 60))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            SwipeMenuItem editItem = new SwipeMenuItem(mContext)
                    .setBackgroundDrawable(R.drawable.select_menu_bg_green)
                    .setText("编辑")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(DensityUtils.dp2px(mContext, 60))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(editItem);
            swipeRightMenu.addMenuItem(deleteItem);



        }
    };

    /**
     * Closes the menu first, then looks up the bean at the row's adapter position before deciding
     * between rename and delete.
     */
    private OnSwipeMenuItemClickListener onSwipListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();
            final OAGroupBean bean = (OAGroupBean) groupAdapter.getDataList().get(adapterPosition);
            if (menuPosition == 0) {
                //编辑点击事件
                showEditGroupDialog(bean,adapterPosition);
            } else {
                //删除点击事件
                CommonUtil.showTipAlertDialog(mContext, "删除分组", "是否删除该分组？", new OnDialogCallBack() {
                    @Override
                    public void onConfim(DialogInterface dialog) {
                        // Deletes only after confirmation. adapterPosition is passed so
                        // removeGroup drops the same row on success.
                        mGroupPresenter.deleteGroup(getSchoolId(), bean.getGroup_id(),adapterPosition);
                    }
                });
            }
        }
    };


    /**
     * Fails fast if the host does not implement OnContactsFragmentListener, since onNext and
     * onBack forward to it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnContactsFragmentListener) {
            mListener = (OnContactsFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards to the host only while attached, because onDetach clears mListener.
     */
    public void onBack(String uri) {
        if (mListener != null) {
            mListener.onBack( uri);
        }
    }

    public void onNext(OAGroupBean uri) {
        if (mListener != null) {
            mListener.onNext( uri);
        }
    }

    /**
     * Without arguments, mGroupId stays null and mType stays 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mGroupId = getArguments().getString(ARG_GROUP_ID);
            mType = getArguments().getInt(ARG_TYPE);
        }
    }


    /**
     * Dismisses and drops the dialog, so later showLoading and hideLoading calls from pending
     * replies do nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mLoadingView) {
            mLoadingView.dismiss();
            mLoadingView = null;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public String setTag() {
        return "GroupFragment";
    }

    /**
     * Called after a successful delete with the position captured when the swipe menu was used.
     */
    @Override
    public void removeGroup(int pos) {
        groupAdapter.remove(pos);
    }

    @Override
    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.show ();
        }
    }

    /**
     * Each call builds a new adapter over the given list. A tap uses that same list, so tapping
     * position 3 passes groupList.get(3) to onNext.
     */
    @Override
    public void showGroupList(final List<OAGroupBean> groupList) {
        groupAdapter = new ContactsGroupAdapter(mContext, groupList);
        mRvContactsGroup.setAdapter(groupAdapter);

        if (CommonUtil.isManager(mContext) && mType==0) {
            mRvContactsGroup.setSwipeMenuCreator(swipeMenuCreator);
            mRvContactsGroup.setSwipeMenuItemClickListener(onSwipListener);
        }

        groupAdapter.setOnItemClickListener(new ContactsGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onNext(groupList.get(position));
            }
        });
    }


}
