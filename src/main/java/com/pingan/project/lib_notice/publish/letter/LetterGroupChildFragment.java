/*
 * A fragment that lets the user browse a tree of contact groups rooted at one parcelled bean,
 * drill into subgroups, and tick groups and teachers. The shown level is chosen by group_id.
 * loadData rebuilds contactBeans for that level by walking the tree, and navigationBeans holds the
 * breadcrumb row used to jump back up. Ticks are gathered into groupBeans and teacherBeans, which
 * both adapters and the host read. The host activity must implement OnShowGroupChildList and
 * receives both lists on back or confirm.
 */
package com.pingan.project.lib_notice.publish.letter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.utils.L;
import com.pingan.project.lib_comm.view.statelayout.StateLayoutHelper;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.adapter.GroupNavigationAdapter;
import com.pingan.project.lib_notice.adapter.LetterGroupChildAdapter;
import com.pingan.project.lib_notice.bean.GroupBean;
import com.pingan.project.lib_notice.bean.LetterContactBean;

import java.util.ArrayList;
import java.util.List;

public class LetterGroupChildFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the root bean and beforeInit reads it back.
     */
    private static final String PARAMS_BEAN = "PARAMS_BEAN";

    private OnShowGroupChildList mListener;
    /**
     * Breadcrumb entries. Index 0 is the fixed "通讯录" entry with id "0", and the last entry always
     * has an empty id until a deeper group is opened from it.
     */
    private List<GroupBean> navigationBeans = new ArrayList<>();
    private List<LetterContactBean> contactBeans = new ArrayList<>();
    /**
     * Selected groups and teachers, handed to the host as they are. setSelectData replaces these
     * references.
     */
    private List<LetterContactBean> groupBeans = new ArrayList<>();
    private List<LetterContactBean> teacherBeans = new ArrayList<>();
    private GroupNavigationAdapter navigationAdapter;
    private LetterGroupChildAdapter mAdapter;
    private LetterContactBean contactBean;
    /**
     * group_id is the level currently listed. parent_id holds the root's id, so equality means the
     * root level is shown.
     */
    private String group_id;
    private String parent_id;
    private String group_name;

    protected StateLayoutHelper stateLayoutHelper;

    public LetterGroupChildFragment() {
    }

    public static LetterGroupChildFragment newInstance(LetterContactBean contactBeans) {
        LetterGroupChildFragment fragment = new LetterGroupChildFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAMS_BEAN, contactBeans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void beforeInit(@Nullable Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        if (getArguments() != null) {
            // Both ids come from the root bean, so the first loadData takes the root branch of
            // loadGroupData.
            contactBean = getArguments().getParcelable(PARAMS_BEAN);
            group_name = contactBean.getGroup_name();
            group_id = contactBean.getGroup_id();
            parent_id = contactBean.getGroup_id();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_letter_group_child;
    }

    @Override
    protected void initView(View view) {
        setHeadTitle("选择老师");

        // Page checks are folded into groupBeans first, so ticks made on the current level are
        // included in what the host receives.
        setToolBarViewStubText("确定").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否有选择组
                getSelectData();
                if (mListener != null) {
                    mListener.onGroupChildConfirm(groupBeans, teacherBeans);
                }
            }
        });

        // Navigation and list adapters must exist before their data is set up and loaded, because
        // initNavigationData and loadData call notifyDataSetChanged on them and loadData also uses
        // stateLayoutHelper.
        initNavigationView(view);
        initNavigationData();

        initRecyclerView(view);

        loadData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any host that does not implement the callback interface fails fast here with a
        // RuntimeException.
        if (context instanceof OnShowGroupChildList) {
            mListener = (OnShowGroupChildList) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnShowDataList");
        }
    }

    @Override
    protected void onClickBack() {
        backToHome();
    }

    /**
     * 点击返回键判断是否在首页，
     * 然后选择上一级还是返回
     */
    private void backToHome() {
        // Size 2 means only the root entry and the first group are shown, so back goes to the
        // host. Any deeper level pops one breadcrumb instead.
        int navigationSize = navigationBeans.size();
        getSelectData();
        if (navigationSize == 2) {//最外层刷新父界面
            mListener.onGroupChildBack(groupBeans, teacherBeans);
        } else if (navigationBeans.size() > 2) {
            //让标题退后一位，刷新当前界面数据
            navigationBeans.remove(navigationBeans.size() - 1);
            // The new last entry holds the parent id stored when the popped group was opened, so
            // that level is listed again.
            group_id = navigationBeans.get(navigationBeans.size() - 1).getGroup_id();
            loadData();
            navigationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新当前页面数据
     */
    private void loadData() {
        // The list is cleared and redrawn before walking the tree, so a failed or empty walk
        // leaves an empty page with the empty-state message rather than stale rows.
        stateLayoutHelper.reset();
        contactBeans.clear();
        mAdapter.notifyDataSetChanged();
        loadGroupData(contactBean.getChild());
        if (contactBeans.isEmpty()) {
            stateLayoutHelper.showEmpty("数据为空");
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void loadGroupData(List<LetterContactBean> child) {

        if (child == null) {
            return;
        }

        //此分组的老师添加到当前页面

        if (TextUtils.equals(group_id, parent_id)) {//刷新当前页面
            //获取当前选中的组
            if (groupBeans != null && groupBeans.isEmpty()) {//未选择
                // If nothing is selected yet, every child's checked flag is reset. Otherwise the
                // existing flags are kept so earlier ticks still show.
                for (LetterContactBean letterBean : child) {
                    letterBean.setChecked(false);
                    contactBeans.add(letterBean);
                }
            } else {//已选择，保留各组的选中状态
                contactBeans.addAll(child);
            }
            // Root-level department members are wrapped as new view-type-2 teacher rows tagged
            // with the current group_id. If none exist, the page shows subgroups only.
            if (contactBean.getDepartMemberBean() == null) {
                return;
            }
            for (LetterContactBean letterBean : contactBean.getDepartMemberBean()) {
                LetterContactBean contactBean = new LetterContactBean(2, letterBean.getTea_name(), letterBean.getTea_id(), group_id);
                contactBeans.add(contactBean);
            }
        } else {
            // Depth-first search for the child whose id equals group_id. Every visited child is
            // marked as a group row (view type 1), which mutates the shared tree beans.
            for (int i = 0; i < child.size(); i++) {
                LetterContactBean letterBean = child.get(i);
                letterBean.setView_type(1);
                // Only the last sibling in each list gets the separator flag set to 1.
                if (i == child.size() - 1) {
                    letterBean.setIs_show_line(1);
                }
                String group_id = letterBean.getGroup_id();
                // On a match, that group's subgroups and members fill the page. For example, with
                // group_id "B" and root children [A, B], A's subtree is searched first, then B
                // matches.
                if (TextUtils.equals(this.group_id, group_id)) {//當前組數據遍歷
                    //遍歷老師數據
                    if (letterBean.getChild() != null) {
                        if (groupBeans != null && groupBeans.isEmpty()) {//未选择
                            for (LetterContactBean letterBean1 : letterBean.getChild()) {
                                letterBean1.setChecked(false);
                                contactBeans.add(letterBean1);
                            }
                        } else {
                            contactBeans.addAll(letterBean.getChild());
                        }
                    }
                    if (letterBean.getDepartMemberBean() == null) {
                        // This returns from the current recursion level only, so siblings after a
                        // member-less match are not visited.
                        return;
                    }
                    for (LetterContactBean letterContactBean : letterBean.getDepartMemberBean()) {
                        LetterContactBean contactBean = new LetterContactBean(2, letterContactBean.getTea_name(), letterContactBean.getTea_id(), this.group_id);
                        contactBeans.add(contactBean);
                    }
                } else {//递归
                    // Non-matching children are searched recursively in their own subtrees.
                    loadGroupData(letterBean.getChild());
                }
            }
        }
    }

    private void initNavigationData() {
        // The root entry uses id "0", which the breadcrumb click handler treats as a request to
        // return to the host.
        navigationBeans.add(new GroupBean("通讯录", "0"));
        navigationBeans.add(new GroupBean(group_name, ""));
        navigationAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化顶部导航
     */
    private void initNavigationView(View view) {
        RecyclerView rvHead = view.findViewById(R.id.rv_head);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvHead.setLayoutManager(layoutManager);
        // The adapter shares the navigationBeans list, so the list is changed in place and then
        // notifyDataSetChanged is called.
        rvHead.setAdapter(navigationAdapter = new GroupNavigationAdapter(mContext, navigationBeans, R.layout.letter_head_navigation));

        navigationAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                getSelectData();
                GroupBean groupBean = navigationBeans.get(position);
                String group_id = groupBean.getGroup_id();
                if (TextUtils.equals(group_id, "0")) {
                    mListener.onGroupChildBack(groupBeans, teacherBeans);
                } else {
                    // Clicking the last entry, which is the current level, does nothing.
                    if (navigationBeans.size() - 1 != position) {
                        LetterGroupChildFragment.this.group_id = group_id;
                        group_name = groupBean.getGroup_name();
                        // Entries after the clicked one are dropped. For example, with [通讯录, A, B,
                        // C], clicking position 1 leaves [通讯录, A] and lists A's stored id.
                        navigationBeans.subList(position + 1, navigationBeans.size()).clear();
                        navigationAdapter.notifyDataSetChanged();
                        loadData();
                    }
                }
            }
        });
    }

    /**
     * 初始化分组数据
     */
    private void initRecyclerView(View view) {
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        // The state helper wraps the list so loadData can swap between rows and the empty message.
        stateLayoutHelper = new StateLayoutHelper(rvList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The adapter shares contactBeans and teacherBeans by reference and uses teacherBeans to
        // draw teacher ticks.
        rvList.setAdapter(mAdapter = new LetterGroupChildAdapter(mContext, contactBeans, teacherBeans));

        mAdapter.setOnItemSubClickListener(new LetterGroupChildAdapter.OnItemSubClickListener() {
            @Override
            public void onGroupClick(LetterContactBean letterBean, int position) {
                //跳转到下一层
                if (letterBean.isChecked()) {
                    // A ticked group cannot be opened, which keeps its whole subtree's selection
                    // consistent.
                    T("您已选择当前分组，如需调整，请先取消选择");
                    return;
                }
                // Current-page ticks are saved before contactBeans is cleared by loadData.
                getSelectData();
                mAdapter.notifyItemChanged(position);
                group_id = letterBean.getGroup_id();
                group_name = letterBean.getGroup_name();
                loadData();

                //存储标题数据
                navigationBeans.get(navigationBeans.size() - 1).setGroup_id(letterBean.getGroup_pid());
                // The previous last entry now stores the opened group's parent id, and a new
                // empty-id entry for the opened group is appended.
                navigationBeans.add(new GroupBean(letterBean.getGroup_name(), ""));
                navigationAdapter.notifyDataSetChanged();
            }

            @Override
            public void onGroupChecked(LetterContactBean letterBean, int position) {
                //判斷是否被選中

                if (letterBean.isChecked()) {
                    // Unticking removes the group from groupBeans at once. Ticking only sets the
                    // flag, and getSelectData adds the group later.
                    letterBean.setChecked(false);
                    groupBeans.remove(letterBean);
                } else {
                    letterBean.setChecked(true);
                }
                // In both directions, every descendant is unticked and its members are dropped
                // from the selected teachers.
                deleteSubAndTeacherBeans(letterBean);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onHeadClick(LetterContactBean letterBean, int headPos) {

            }

            @Override
            public void onTeacherClick(ImageView view, boolean isExisting, LetterContactBean letterBean) {
                //选择老师退回数据
                if (isExisting) {//已经存在，判断是否选中
                    // Removes the first selected teacher whose tea_id matches. If none matches,
                    // nothing changes.
                    for (int i = 0; i < teacherBeans.size(); i++) {
                        if (TextUtils.equals(letterBean.getTea_id(), teacherBeans.get(i).getTea_id())) {
                            teacherBeans.remove(i);
                            view.setImageResource(R.drawable.letter_normal);
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else {
                    view.setImageResource(R.drawable.letter_checked);
                    teacherBeans.add(letterBean);
                    mAdapter.notifyDataSetChanged();
                }

            }
        });

        // The list takes focus so the key listener below can catch the hardware back key.
        rvList.setFocusableInTouchMode(true);
        rvList.requestFocus();
        rvList.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-down of back is consumed, so the up event does not trigger a second
                // pop.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
                    backToHome();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 设置已选老师
     */
    public void setDataList(List<LetterContactBean> beans) {
        // This replaces the reference only. The adapter keeps the list it was built with.
        teacherBeans = beans;
    }

    /**
     * 取消选择该组下的子组和老师
     */
    private void deleteSubAndTeacherBeans(LetterContactBean letterBean) {
        List<LetterContactBean> group = new ArrayList<>();
        List<LetterContactBean> teacher = new ArrayList<>();
        // The group's own members are collected, but the group itself is not added to the removal
        // list.
        List<LetterContactBean> child = letterBean.getChild();
        if (letterBean.getDepartMemberBean() != null) {
            teacher.addAll(letterBean.getDepartMemberBean());
        }
        loadChildGroupData(group, child, teacher);
        L.e("groupBeans=" + groupBeans.toString());
        for (LetterContactBean group_bean : group) {
            L.e("group_bean=" + group_bean);
            // Removal relies on LetterContactBean equality, the same as contains in getSelectData.
            groupBeans.remove(group_bean);
        }

        L.e("teacherBeans=" + teacherBeans.toString());
        for (LetterContactBean teacher_bean : teacher) {
            L.e("teacher_bean=" + teacher_bean);
            teacherBeans.remove(teacher_bean);
        }
    }

    /**
     * 递归收集子组及其老师，并取消子组的选中
     */
    private void loadChildGroupData(List<LetterContactBean> groupBeans, List<LetterContactBean> child, List<LetterContactBean> teacherBeans) {
        if (child == null) {
            return;
        }
        // Direct children are added before their subtrees, so the list is in pre-order per level.
        groupBeans.addAll(child);
        for (int i = 0; i < child.size(); i++) {
            LetterContactBean letterBean = child.get(i);
            // Each descendant's tick is cleared in the shared tree, so it shows unticked when its
            // level is next loaded.
            letterBean.setChecked(false);
            if (letterBean.getDepartMemberBean() != null) {
                teacherBeans.addAll(letterBean.getDepartMemberBean());
            }
            L.e("memberBeans=" + teacherBeans.toString());
            loadChildGroupData(groupBeans, letterBean.getChild(), teacherBeans);
        }
    }

    /**
     * 设置已选的组和老师
     */
    public void setSelectData(List<LetterContactBean> groups, List<LetterContactBean> teachers) {
        groupBeans = groups;
        teacherBeans = teachers;
    }

    /**
     * Copies every ticked group row on the current page into groupBeans, skipping ones already
     * present.
     */
    private void getSelectData() {
        if (contactBeans == null) {
            return;
        }
        for (LetterContactBean letterBean : contactBeans) {
            // Only group rows (view type 1) count. Teacher rows are tracked through teacherBeans
            // instead.
            if (letterBean.getView_type() == 1) {
                if (letterBean.isChecked()) {
                    if (!groupBeans.contains(letterBean)) {
                        groupBeans.add(letterBean);
                    }
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. Callbacks after this point would find no host.
        mListener = null;
    }

    /**
     * 数据回传
     */
    public interface OnShowGroupChildList {
        /**
         * Sent when leaving via back or the root breadcrumb, carrying the current selections.
         */
        void onGroupChildBack(List<LetterContactBean> groupBeans, List<LetterContactBean> teacherBeans);

        /**
         * Sent from the confirm button with the same two lists.
         */
        void onGroupChildConfirm(List<LetterContactBean> groupBeans, List<LetterContactBean> teacherBeans);
    }

}
