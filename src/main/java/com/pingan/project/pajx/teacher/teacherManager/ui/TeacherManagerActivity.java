/*
 * Shows the school's teacher list, grouped and sorted by the first pinyin letter of each name,
 * with a search box, a pull-to-refresh, a floating letter header and a side letter bar for
 * jumping. initView wires the views in a fixed order and then calls loadData, which asks the
 * presenter for the list. The presenter answers through showTeacherList or showFail.
 * showTeacherList tags each teacher with a sort letter, stores the full list in sourceBeans and
 * copies it into teacherBeans, which is the list the adapter draws. Search text rebuilds
 * teacherBeans from sourceBeans, and a result code of 300 from the add or detail screens triggers
 * a reload.
 */
package com.pingan.project.pajx.teacher.teacherManager.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.utils.PinyinUtil;
import com.pingan.project.lib_comm.view.WaveSideBar;
import com.pingan.project.lib_comm.view.statelayout.StateLayoutHelper;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.TeacherBean;
import com.pingan.project.pajx.teacher.teacherManager.TeacherPinyinComparator;
import com.pingan.project.pajx.teacher.teacherManager.adapter.TeacherManagerAdapter;
import com.pingan.project.pajx.teacher.teacherManager.mvp.ITeacherManagerView;
import com.pingan.project.pajx.teacher.teacherManager.mvp.TeacherManagerPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @desc: 教师管理
 */
@Route(path = "/main/TeacherManagerActivity")
public class TeacherManagerActivity extends BaseMvpAct<TeacherManagerPresenter, ITeacherManagerView>
        implements ITeacherManagerView, WaveSideBar.OnChooseLetterChangedListener {
    private SwipeRefreshLayout mSrlRefresh;
    private RecyclerView rvTeachers;
    private TeacherPinyinComparator mComparator;
    private LinearLayoutManager layoutManager;
    /**
     * Full list from the last load; loadData clears it, and both search and refresh rebuild
     * teacherBeans from it.
     */
    private List<TeacherBean> sourceBeans = new ArrayList<>();
    /**
     * The adapter holds this same list object, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private List<TeacherBean> teacherBeans = new ArrayList<>();
    private TeacherManagerAdapter mAdapter;
    private StateLayoutHelper helper;
    /**
     * Starts at -1 so the first onScrolled call always differs from the top position and sets the
     * header letter.
     */
    private int mCurrentPosition = -1;
    /**
     * Measured height of the floating header, read in onScrollStateChanged, so it stays 0 until
     * the first scroll state change.
     */
    private int mLetterHeight;
    private RelativeLayout rlLetter;
    private TextView tvLetter;
    private WaveSideBar sideBar;
    private ImageView ivClear;
    private EditText etSearch;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_teacher_manager);
    }

    /**
     * Order matters: initBaseView must find rvTeachers, tvLetter and the side bar before the other
     * steps use them. initRefreshView creates helper before any filter can run, and
     * initRecyclerView creates mAdapter before loadData can deliver data.
     */
    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("教师管理");
        initBaseView();
        addTeacherView();
        initClearView();
        initRefreshView();
        initSearchView();
        initRecyclerView();
        loadData();
    }


    @Override
    protected TeacherManagerPresenter initPresenter() {
        return new TeacherManagerPresenter();
    }

    private void initBaseView() {
        rvTeachers = (RecyclerView) findViewById(R.id.rv_teachers);
        rlLetter = (RelativeLayout) findViewById(R.id.rl_letter);
        tvLetter = (TextView) findViewById(R.id.tv_letter);
        sideBar = (WaveSideBar) findViewById(R.id.side_bar);
        // 根据a-z进行排序
        mComparator = new TeacherPinyinComparator();
    }

    /**
     * Request code 200 pairs with onActivityResult, which reloads only when the child screen
     * returns result code 300.
     */
    private void addTeacherView() {
        setToolBarViewStubImageRes(R.drawable.add_student)
                .setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, AddTeacherActivity.class);
                    startActivityForResult(intent, 200);
                });
    }

    private void initClearView() {
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(view -> {
            // Setting empty text also fires the TextWatcher, which hides this clear button.
            etSearch.setText("");
            filterData("");
        });
    }

    /**
     * Rebuilds teacherBeans from sourceBeans. An empty filter keeps everyone; otherwise a teacher
     * is kept if the name contains the text or the first pinyin letter equals the text, ignoring
     * case. For example, "w" keeps every name whose pinyin starts with W. With no loaded data it
     * returns at once and leaves the shown list unchanged.
     */
    private void filterData(String filterStr) {
        if (sourceBeans == null || sourceBeans.size() <= 0) {
            return;
        }

        teacherBeans.clear();
        if (TextUtils.isEmpty(filterStr)) {
            teacherBeans.addAll(sourceBeans);
        } else {
            //过滤出含有指定字符的数据
            for (TeacherBean bean : sourceBeans) {
                String name = bean.getTea_name();
                String sortString = PinyinUtil.getPingYin(bean.getTea_name()).substring(0, 1).toUpperCase();
                if (name.contains(filterStr) || sortString.equalsIgnoreCase(filterStr)) {
                    teacherBeans.add(bean);
                }
            }
        }

        // Filtering keeps source order, but sorting again keeps the letter groups in the order the
        // side bar and header expect.
        Collections.sort(teacherBeans, mComparator);

        // Clears any previous empty or error state before deciding whether to show the empty
        // message.
        helper.reset();
        if (teacherBeans.isEmpty()) {
            helper.showEmpty("没有符合的数据");
        } else {
            // The header is set to the first result's letter because the list jumps back to show
            // the new first group.
            if (!tvLetter.getText().toString().equals(teacherBeans.get(0).getSort_letters())) {
                tvLetter.setText(teacherBeans.get(0).getSort_letters());
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke refilters the list immediately; the clear button is shown only
                // while there is text.
                if (charSequence.toString().length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }
                filterData(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    private void initRefreshView() {
        mSrlRefresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        mSrlRefresh.setBackgroundColor(getResources().getColor(R.color.windowBackground2));
        mSrlRefresh.setOnRefreshListener(this::loadData);
        // The state helper wraps the refresh layout, so empty and error views replace the list
        // area.
        helper = new StateLayoutHelper(mSrlRefresh);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvTeachers.setLayoutManager(layoutManager);

        mAdapter = new TeacherManagerAdapter(mContext, teacherBeans);
        rvTeachers.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((bean, position) -> {
            Intent intent = new Intent(mContext, TeacherInfoActivity.class);
            intent.putExtra("TEACHER_ID", bean.getTea_id());
            startActivityForResult(intent, 200);
        });
        // This listener drives the floating letter header and the end-of-list footer.
        rvTeachers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The header height is measured here, after layout, because it is not known when
                // the views are created.
                mLetterHeight = rlLetter.getMeasuredHeight();
                if (isSmoothBottom()) {
                    // Once the last item is visible and scrolling has stopped, the adapter is told
                    // there is nothing more to load.
                    mAdapter.hasNoMore(true);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获取RecyclerView目前显示在最上面的Item position
                int topPosition = layoutManager.findFirstVisibleItemPosition();

                // 获取剩余的第一个可见item
                View itemChild = layoutManager.findViewByPosition(topPosition + 1);
                // Push effect: when the next row starts a new letter and its top is within the
                // header height, the header moves up by the overlap. For example, with a height of
                // 60 and the next row's top at 20, setY(-40) is applied. Otherwise the header sits
                // at Y 0.
                if (itemChild != null) {
                    // Adapter positions are used as indexes into teacherBeans, so the bound check
                    // keeps the next index inside the list.
                    if (teacherBeans.size() > 0 && (topPosition + 1) < teacherBeans.size()) {
                        String text = tvLetter.getText().toString().trim();
                        String letters = teacherBeans.get(topPosition + 1).getSort_letters();
                        boolean flag = !text.equals(letters);
                        // 如果剩余的第一个可见item的顶部距离大于浮层高度，则显示当前悬浮布局
                        // 需要注意将Y值重新设为0
                        if (itemChild.getTop() <= mLetterHeight && flag) {
                            // 否则，将悬浮布局滚动相应高度，达到一种推动的视觉效果，直到完全覆盖
                            rlLetter.setY(-(mLetterHeight - itemChild.getTop()));
                        } else {
                            rlLetter.setY(0);
                        }
                    }
                }
                // The letter changes only when the top row changes, and Y is reset so the new
                // header is not left half pushed.
                if (mCurrentPosition != topPosition) {
                    mCurrentPosition = topPosition;
                    // 第一个可见item变化后，将其名称设置给悬浮布局，同时要将Y值重新设为0
                    if (teacherBeans.size() > 0) {
                        String letters = teacherBeans.get(mCurrentPosition).getSort_letters();
                        tvLetter.setText(letters);
                    }
                    rlLetter.setY(0);
                }
            }
        });

        sideBar.setOnTouchingLetterChangedListener(this);
    }

    private void loadData() {
        // Clearing here makes showTeacherList's addAll replace the old data instead of appending
        // to it. The empty map is passed as the request parameters.
        sourceBeans.clear();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        mPresenter.getTeacherList(map);
    }


    /**
     * True only when at least one row is on screen, the last adapter item is visible and the list
     * is idle.
     */
    public boolean isSmoothBottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvTeachers.getLayoutManager();
        int last = layoutManager.findLastVisibleItemPosition();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int state = rvTeachers.getScrollState();
        return visibleItemCount > 0
                && last == totalItemCount - 1
                && state == RecyclerView.SCROLL_STATE_IDLE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 is used by both the add and detail screens; only result 300 reloads the
        // list.
        if (requestCode == 200 && resultCode == 300) {
            loadData();
        }
    }

    @Override
    public void showLoadSuccess(String msg, String hasMore) {

    }

    @Override
    public void showFail(String msg) {
        // Stops the pull-to-refresh spinner before showing the error view over the list.
        mSrlRefresh.setRefreshing(false);
        helper.showError(msg);
    }

    /**
     * Fills sourceBeans and teacherBeans from the fresh data and shows the whole list, without
     * reapplying any search text still in the box. An empty response shows the empty state.
     */
    @Override
    public void showTeacherList(List<TeacherBean> data) {
        mSrlRefresh.setRefreshing(false);
        helper.reset();
        List<TeacherBean> infoList = sortLetterData(data);
        if (!infoList.isEmpty()) {
            Collections.sort(infoList, mComparator);
            sourceBeans.addAll(infoList);
            Collections.sort(sourceBeans, mComparator);
            teacherBeans.clear();
            teacherBeans.addAll(sourceBeans);
            mAdapter.notifyDataSetChanged();
            if (!tvLetter.getText().toString().equals(teacherBeans.get(0).getSort_letters())) {
                tvLetter.setText(teacherBeans.get(0).getSort_letters());
            }
        } else {
            helper.showEmpty("没有数据");
        }
    }

    @Override
    public void showDeleteSuccess(String msg) {

    }

    /**
     * Builds new beans carrying only name, phone, id and sex, plus a sort letter. The letter is
     * the uppercased first pinyin character when it is A–Z, otherwise "#". For example, a pinyin
     * starting with "li" gives "L".
     */
    private List<TeacherBean> sortLetterData(List<TeacherBean> list) {
        List<TeacherBean> sortList = new ArrayList<>();
        for (TeacherBean bean : list) {
            TeacherBean info = new TeacherBean();
            info.setTea_name(bean.getTea_name());
            info.setTea_phone(bean.getTea_phone());
            info.setTea_id(bean.getTea_id());
            info.setTea_sex(bean.getTea_sex());
            String sr = PinyinUtil.getPingYin(bean.getTea_name());
            // 正则表达式，判断首字母是否是英文字母
            String sortString = sr.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                info.setSort_letters(sortString.toUpperCase());
            } else {
                info.setSort_letters("#");
            }
            sortList.add(info);
        }
        return sortList;
    }

    /**
     * The adapter returns the first position of the chosen letter, or -1 when no teacher has that
     * letter, in which case nothing scrolls. An offset of 0 puts that row at the top. Any
     * exception, such as an empty letter string, is only printed.
     */
    @Override
    public void onChooseLetter(String letter) {
        try {
            //该字母首次出现的位置
            char section = letter.charAt(0);
            int position = mAdapter.getPositionForSection(section);
            if (position != -1) {
                layoutManager.scrollToPositionWithOffset(position, 0);
                layoutManager.setStackFromEnd(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
