/*
 * Lets the user choose the whole school, groups or single teachers as the recipients of a school
 * letter, and reports that choice to the host activity. Loading chains two requests: first all
 * teachers, then the groups. The groups are sorted by level, linked into a tree by parent id and
 * filled with their teachers. They are then flattened into the display list as a select-all row,
 * the root groups and an ungrouped-teachers section. Click handlers flip checked flags and remove
 * deselected items from the result lists. getSelectData then adds every checked group or teacher
 * row, and the lists reach the host through OnShowGroupList on confirm, toolbar back or the
 * hardware back key.
 */
package com.pingan.project.lib_notice.publish.letter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.L;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.adapter.LetterGroupAdapter;
import com.pingan.project.lib_notice.bean.LetterContactBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc : 分组选择
 */
public class LetterGroupFragment extends BaseFragment {
    private RecyclerView rvList;

    /**
     * This list is cleared and refilled in place, never replaced, then refreshed with
     * notifyDataSetChanged. Row 0 is the select-all row whenever any groups or teachers were
     * loaded.
     */
    private List<LetterContactBean> contactBeans = new ArrayList<>();//展示
    /**
     * Selected groups. Items are added only in getSelectData and removed by the click handlers.
     * setSelectData may swap in the caller's own list object, which is then changed directly.
     */
    private List<LetterContactBean> groupBeans = new ArrayList<>();//分组 结果
    /**
     * Every teacher from the teacher-list request. It is appended to on each response and never
     * cleared, and later split into grouped teachers and the ungrouped section.
     */
    private List<LetterContactBean> schoolTeacherBeans = new ArrayList<>();//学校所有老师

    private LetterGroupAdapter mAdapter;
    private OnShowGroupList mListener;

    /**
     * Initial select-all state. It is applied only when the group-list response builds the
     * select-all row.
     */
    private boolean isSelectSchool;
    /**
     * Selected teachers. They follow the same add/remove rules as groupBeans and may likewise be
     * the caller's own list after setSelectData or setDataList.
     */
    private List<LetterContactBean> teacherBeans = new ArrayList<>();//结果老师

    /**
     * Scratch state for building the group tree. pendingGroupBeans holds the level just processed,
     * whose groups wait to be attached to parents one level up. rootGroupBeans ends up holding the
     * top-level groups. Neither is cleared between loads.
     */
    List<LetterContactBean> pendingGroupBeans = new ArrayList<>();
    List<LetterContactBean> rootGroupBeans = new ArrayList<>();

    public static LetterGroupFragment newInstance() {
        LetterGroupFragment fragment = new LetterGroupFragment();
        Bundle args = new Bundle();
        // The arguments bundle is empty; any earlier selection is passed later through
        // setSelectData.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_letter_group;
    }

    @Override
    protected void initView(View inflate) {
        setHeadTitle("选择老师");
        // Confirm collects checked rows first, so the lists handed to the host include everything
        // checked since the last collection.
        setToolBarViewStubText("确定").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSelectData();
                if (null != mListener) {
                    mListener.onGroupConfirm(mAdapter.isSchoolSelect(), groupBeans, teacherBeans);
                }
            }
        });
        // initRecyclerView must run first, because initKeyBack needs rvList and loadData calls
        // notifyDataSetChanged on mAdapter.
        initRecyclerView(inflate);
        initKeyBack();
        loadData();
    }

    private void initRecyclerView(View view) {
        rvList = view.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        mAdapter = new LetterGroupAdapter(mContext, contactBeans);
        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemSubClickListener(new LetterGroupAdapter.OnItemSubClickListener() {
            @Override
            public void onHeadClick(LetterContactBean contactBean, int position) {
                // Toggling select-all sets every displayed row, itself included, to the new state
                // and empties both result lists. With select-all on, getSelectData later refills
                // them with every checked group and teacher row.
                if (contactBean.isChecked()) {
                    contactBean.setChecked(false);
                    clearGroupAndTeacher(false);
                } else {
                    contactBean.setChecked(true);
                    clearGroupAndTeacher(true);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onGroupChecked(LetterContactBean contactBean, int position) {
                // Any group change turns select-all off, but only row 0 loses its flag; other rows
                // keep their checked state.
                if (mAdapter.isSchoolSelect()) {//取消选中 全选
                    contactBeans.get(0).setChecked(false);
                }
                // Checking does not add to groupBeans here; getSelectData picks it up later. In
                // both directions, deleteSubAndTeacherBeans unchecks all descendant groups and
                // drops them from groupBeans. It also drops the teachers of this group and of
                // every descendant from teacherBeans.
                if (contactBean.isChecked()) {
                    contactBean.setChecked(false);
                    groupBeans.remove(contactBean);
                } else {
                    contactBean.setChecked(true);
                }
                //删除 分组和老师
                deleteSubAndTeacherBeans(contactBean);

                L.e("contactBean.child===" + contactBean.getChild());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onGroupClick(LetterContactBean contactBean, int position) {
                // Drilling into a group is refused while select-all or the group itself is
                // checked. Otherwise the current selections are collected and passed to the host
                // with the group, whose child and member lists were filled during loading.
                if (mAdapter.isSchoolSelect() || contactBean.isChecked()) {
                    T("您已选择全选/分组，如需调整，请先取消选择");
                } else {
                    mAdapter.notifyItemChanged(position);
                    //显示 分组和分组老师
                    getSelectData();
                    if (null != mListener) {
                        L.e("contactBean.child=" + contactBean.getChild());
                        mListener.onShowGroupChild(groupBeans, teacherBeans, contactBean);
                    }
                }
            }

            @Override
            public void onTeacherClick(ImageView imageView, boolean boo, LetterContactBean contactBean) {
                if (mAdapter.isSchoolSelect()) {//取消选中 全选
                    contactBeans.get(0).setChecked(false);
                }
                // When boo is true the teacher is unchecked and removed from teacherBeans.
                // Otherwise it is only flagged, and getSelectData adds it later.
                if (boo) {
                    contactBean.setChecked(false);
                    teacherBeans.remove(contactBean);
                } else {
                    contactBean.setChecked(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 公共点击返回
     */
    @Override
    protected void onClickBack() {
        //回传数据
        getSelectData();
        // Toolbar back returns the selection exactly as confirm does.
        mListener.onGroupConfirm(mAdapter.isSchoolSelect(), groupBeans, teacherBeans);
    }

    /**
     * 物理返回键
     */
    private void initKeyBack() {
        // The list must be focusable and focused to get the hardware back key through its key
        // listener. Only ACTION_DOWN of back is handled and consumed; every other event falls
        // through.
        rvList.setFocusableInTouchMode(true);
        rvList.requestFocus();
        rvList.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        getSelectData();
                        mListener.onGroupConfirm(mAdapter.isSchoolSelect(), groupBeans, teacherBeans);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 获取结果值
     */
    private void getSelectData() {
        if (null == contactBeans) {
            return;
        }
        // This loop only adds. Checked rows of view type 1 go to groupBeans and type 2 to
        // teacherBeans, skipping entries already present by equals. It scans only rows in
        // contactBeans, not nested child groups. Rows unchecked since the last call are not
        // removed here, which is why the click handlers remove them.
        for (LetterContactBean contactBean : contactBeans) {
            if (contactBean.isChecked()) {
                switch (contactBean.getView_type()) {
                    case 1:
                        if (!groupBeans.contains(contactBean)) {
                            groupBeans.add(contactBean);
                        }
                        break;
                    case 2:
                        if (!teacherBeans.contains(contactBean)) {
                            teacherBeans.add(contactBean);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 设置默认选中数据
     */
    public void setSelectData(boolean isSchool, List<LetterContactBean> groupList, List<LetterContactBean> teacherList) {
        // The lists are kept by reference, not copied. All three values are read when the group
        // response is processed, to check the select-all row, restore checked groups and flag
        // ungrouped teachers, so they show only if set before then.
        this.isSelectSchool = isSchool;
        this.groupBeans = groupList;
        this.teacherBeans = teacherList;
    }

    /**
     * 删除 子分组和 老师
     */
    private void deleteSubAndTeacherBeans(LetterContactBean contactBean) {
        // Gathers the whole subtree below contactBean. groupList gets every descendant group, and
        // teacherList gets the teachers of contactBean and of every descendant. Each gathered item
        // is then removed from the result lists. The group itself is not removed from groupBeans
        // here.
        List<LetterContactBean> groupList = new ArrayList<>();
        List<LetterContactBean> teacherList = new ArrayList<>();
        List<LetterContactBean> groupData = contactBean.getChild();//子subGroup data
        if (null != contactBean.getDepartMemberBean()) {
            teacherList.addAll(contactBean.getDepartMemberBean());//子 teacher
        }
        loadChildGroupData(groupList, groupData, teacherList);
        for (LetterContactBean child : groupList) {
            groupBeans.remove(child);//删除分组
        }
        for (LetterContactBean teacher : teacherList) {
            teacherBeans.remove(teacher);//删除老师
        }
    }

    /**
     * 一层一层钻 获取 子分组和 老师数据
     */
    private void loadChildGroupData(List<LetterContactBean> groupList, List<LetterContactBean> groupData, List<LetterContactBean> teacherList) {
        // A depth-first walk that also unchecks each descendant group as it goes; a null child
        // list ends that branch.
        if (null != groupData) {
            groupList.addAll(groupData);
            for (int i = 0; i < groupData.size(); i++) {
                LetterContactBean contactBean = groupData.get(i);
                contactBean.setChecked(false);
                if (null != contactBean.getDepartMemberBean()) {
                    teacherList.addAll(contactBean.getDepartMemberBean());
                }
                loadChildGroupData(groupList, contactBean.getChild(), teacherList);
            }
        }
    }

    /**
     * 设置全部选中状态并清空已选分组和老师
     *
     * @param hasSchool 是否全选
     */
    private void clearGroupAndTeacher(boolean hasSchool) {
        // Only displayed rows are set, header rows included; groups nested in child lists keep
        // their flags.
        for (LetterContactBean child : contactBeans) {
            child.setChecked(hasSchool);
        }
        groupBeans.clear();
        teacherBeans.clear();
    }

    public void setDataList(List<LetterContactBean> data) {
        // Replaces the selected-teacher list by reference, with the same sharing effect as
        // setSelectData.
        this.teacherBeans = data;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The group request starts only after the teacher list arrives, because grouping needs
        // every teacher. A failed teacher request leaves the rows empty and never requests groups.
        contactBeans.clear();
        mAdapter.notifyDataSetChanged();

        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        HttpUtil.getInstance().getRemoteData("NoticeNew/getTeacherList", paramsMap, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onSuccess(String apiName, String data) {
                // Responses that arrive after the fragment is removed are ignored.
                if (!isAdded()) {
                    return;
                }
                Gson gson = new Gson();
                // A parse failure is only logged; the group request still runs with whatever
                // teachers were already collected.
                try {
                    List<LetterContactBean> beans = gson.fromJson(data, new TypeToken<List<LetterContactBean>>() {
                    }.getType());
                    if (null != beans) {
                        schoolTeacherBeans.addAll(beans);
                        L.e("schoolTeacherBeans=" + schoolTeacherBeans.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadGroupData();
            }

            @Override
            public void onFailure(int code, String apiName, String errorMsg) {

            }
        });
    }

    private void loadGroupData() {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        HttpUtil.getInstance().getRemoteData("NoticeNew/getContactGroup", paramsMap, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onSuccess(String apiName, String data) {
                if (!isAdded()) {
                    return;
                }
                Gson gson = new Gson();
                try {
                    // Rows are rebuilt from scratch on each group response. A null parse result
                    // throws at isEmpty and is caught, which leaves no rows.
                    contactBeans.clear();

                    List<LetterContactBean> beans = gson.fromJson(data, new TypeToken<List<LetterContactBean>>() {
                    }.getType());

                    // The select-all row is added only when something can be selected, and it
                    // starts checked when isSelectSchool was set.
                    if (!beans.isEmpty() || !schoolTeacherBeans.isEmpty()) {
                        LetterContactBean contactBean = new LetterContactBean(0, "全选");
                        if (isSelectSchool) {
                            contactBean.setChecked(true);
                        }
                        contactBeans.add(contactBean);
                    }

                    // Sorts by numeric group_level so the last element holds the deepest level. A
                    // non-numeric level throws and aborts the whole build through the catch below.
                    Collections.sort(beans, new Comparator<LetterContactBean>() {
                        @Override
                        public int compare(LetterContactBean o1, LetterContactBean o2) {
                            return Integer.parseInt(o1.getGroup_level()) - Integer.parseInt(o2.getGroup_level());
                        }
                    });

                    // Buckets groups by their level string in ascending order and marks each one
                    // view type 1.
                    Map<String, List<LetterContactBean>> groupNumMap = new LinkedHashMap<>();
                    for (LetterContactBean child : beans) {
                        child.setView_type(1);
                        List<LetterContactBean> gList = groupNumMap.get(child.getGroup_level());
                        if (null == gList) {
                            List<LetterContactBean> subList = new ArrayList<>();
                            subList.add(child);
                            groupNumMap.put(child.getGroup_level(), subList);
                        } else {
                            gList.add(child);
                        }
                    }

                    // The tree is built bottom-up. Example with levels 1 to 3: pending starts as
                    // level 3, and its groups are attached to level-2 parents by group_pid.
                    // Pending then becomes level 2, which is attached to level 1, and level 1
                    // becomes the root. A missing level between 1 and the maximum makes the copy
                    // constructor throw on null.
                    int maxLevelNum = beans.isEmpty() ? 0 : Integer.parseInt(beans.get(beans.size() - 1).getGroup_level());
                    if (maxLevelNum > 1) {
                        for (int i = maxLevelNum; i > 1; i--) {
                            List<LetterContactBean> hList = new ArrayList<>(groupNumMap.get(String.valueOf(i - 1)));
                            if (i == maxLevelNum) {
                                pendingGroupBeans.addAll(groupNumMap.get(String.valueOf(maxLevelNum)));//初始化待定节点为最深一级
                            }
                            dealGroupData(hList);
                        }
                        // After the loop, pending holds the level-1 groups, which become the roots
                        // unless all are already present.
                        if (!rootGroupBeans.containsAll(pendingGroupBeans)) {
                            rootGroupBeans.addAll(pendingGroupBeans);
                        }
                    } else if (maxLevelNum == 1) {
                        // With a single level, dealGroupData still runs so each root gets a
                        // non-null child list.
                        rootGroupBeans.addAll(groupNumMap.get(String.valueOf(maxLevelNum)));
                        dealGroupData(rootGroupBeans);
                    }

                    List<LetterContactBean> subDepartTeacher = new ArrayList<>();
                    // Attaches every teacher to the group matching its group_id anywhere in the
                    // tree and records each placed teacher, so the rest can be listed as
                    // ungrouped. Only root groups become rows; descendants stay nested in their
                    // child lists.
                    subGroupContact(rootGroupBeans, subDepartTeacher);
                    contactBeans.addAll(rootGroupBeans);
                    //未分组联系人处理
                    handleNoDepartBean(subDepartTeacher);
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String apiName, String errorMsg) {

            }
        });
    }

    /**
     * 处理每级节点数据
     *
     * @param data 启动时将待处理组数据从元数据拷贝(避免迭代处理数据，源数据已被影响)
     */
    private void dealGroupData(List<LetterContactBean> data) {
        // For each parent, adds the pending groups whose group_pid equals its group_id, skipping
        // any already attached, and always stores a non-null child list. Pending is then refilled
        // with this level's elements, so the next call attaches this level one level higher.
        for (LetterContactBean child : data) {
            String groupId = child.getGroup_id();
            List<LetterContactBean> childBeans = null;
            if (null == child.getChild()) {
                childBeans = new ArrayList<>();
            } else {
                childBeans = child.getChild();
            }
            for (LetterContactBean group : pendingGroupBeans) {
                //待定节点中不含当前节点数据并且pid==id
                if (TextUtils.equals(groupId, group.getGroup_pid()) && !childBeans.contains(group)) {
                    childBeans.add(group);
                }
            }
            child.setChild(childBeans);
        }
        pendingGroupBeans.clear();
        pendingGroupBeans.addAll(data);
    }

    /**
     * 处理未分组人员 重复数据
     *
     * @param subTeacherBeans 含有重复的
     */
    private void handleNoDepartBean(List<LetterContactBean> subTeacherBeans) {
        // Ungrouped teachers are those in the full list minus every teacher placed in a group,
        // compared by equals; removeAll ignores duplicates in the placed list. A header row is
        // added only when at least one remains. Each then becomes a new row built with 2 and is
        // checked if its tea_id matches a selected teacher, which restores an earlier selection.
        List<LetterContactBean> noDepartList = new ArrayList<>(schoolTeacherBeans);
        List<LetterContactBean> deepNoDepartList = new ArrayList<>(noDepartList);//避免源数据被影响
        deepNoDepartList.removeAll(subTeacherBeans);
        Iterator<LetterContactBean> iterator = deepNoDepartList.iterator();
        List<LetterContactBean> diffCompat = new ArrayList<>();
        while (iterator.hasNext()) {
            diffCompat.add(iterator.next());
        }
        if (!diffCompat.isEmpty()) {
            LetterContactBean contactBean = new LetterContactBean(3, "未分组联系人");
            contactBeans.add(contactBean);
        }
        for (LetterContactBean child : diffCompat) {
            LetterContactBean bean = new LetterContactBean(2, child.getTea_name(), child.getTea_id(), "");
            for (LetterContactBean teacher : teacherBeans) {
                if (TextUtils.equals(bean.getTea_id(), teacher.getTea_id())) {
                    bean.setChecked(true);
                    break;
                }
            }
            contactBeans.add(bean);
        }
    }

    /**
     * 对root层每个节点的联系人按group来归类
     */
    private void subGroupContact(List<LetterContactBean> data, List<LetterContactBean> subTeacherBeans) {
        for (int i = 0; i < schoolTeacherBeans.size(); i++) {
            dealTeacherGroupData(data, subTeacherBeans, schoolTeacherBeans.get(i));
        }
    }

    /**
     * 联系人按group归类
     *
     * @param data            组数据
     * @param subTeacherBeans group下的联系人
     * @param contactBean     联系人
     */
    private void dealTeacherGroupData(List<LetterContactBean> data, List<LetterContactBean> subTeacherBeans, LetterContactBean contactBean) {
        // Scans one level of the tree for the teacher's group_id and recurses into a group's
        // children only when that group does not match. Each visit restores the checked flag from
        // groupBeans by group_id, sets view type 1 and marks the level's last group for a
        // separator line. Because this repeats per teacher, none of it happens when no teachers
        // were loaded. A teacher is added at most once per group.
        String groupId = contactBean.getGroup_id();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            LetterContactBean childGroup = data.get(i);

            //刷新上次选中的状态
            for (LetterContactBean group : groupBeans) {
                if (TextUtils.equals(childGroup.getGroup_id(), group.getGroup_id())) {
                    childGroup.setChecked(true);
                    break;
                }
            }
            childGroup.setView_type(1);

            if (i == size - 1) {
                //最后一条item显示灰色隔离线
                childGroup.setIs_show_line(1);
            }
            if (TextUtils.equals(groupId, childGroup.getGroup_id())) {
                //get list group teachers
                List<LetterContactBean> departMemberBean = childGroup.getDepartMemberBean();
                if (null == departMemberBean) {
                    departMemberBean = new ArrayList<>();
                }
                if (!departMemberBean.contains(contactBean)) {
                    departMemberBean.add(contactBean);
                }
                childGroup.setDepartMemberBean(departMemberBean);
                //存放group下的teacher，后面判断此teacher属于哪个group和未分组的人员
                subTeacherBeans.add(contactBean);
            } else {
                List<LetterContactBean> memberList = childGroup.getDepartMemberBean();
                if (null == memberList) {
                    memberList = new ArrayList<>();
                }
                childGroup.setDepartMemberBean(memberList);
                List<LetterContactBean> childListCompatBeans = childGroup.getChild();
                if (null != childListCompatBeans && childListCompatBeans.size() > 0) {
                    dealTeacherGroupData(childListCompatBeans, subTeacherBeans, contactBean);
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement OnShowGroupList; otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof OnShowGroupList) {
            mListener = (OnShowGroupList) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnShowDataList");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that no callback reaches a detached host.
        mListener = null;
    }

    public interface OnShowGroupList {
        /**
         * select reports whether select-all is on. The lists are the fragment's own result lists,
         * not copies.
         */
        void onGroupConfirm(boolean select, List<LetterContactBean> groupBeans, List<LetterContactBean> teacherBeans);

        void onShowGroupChild(List<LetterContactBean> groupBeans, List<LetterContactBean> teacherBeans, LetterContactBean contactBean);
    }
}
