/*
 * Shows a class's students as an alphabetized list with a floating letter header and a search box,
 * and hands the tapped student on to the leave screen. The class id from the intent goes into the
 * request map, StudentPresenter fetches the list, and showData builds sort letters, sorts the rows
 * and keeps the full result in totalBean. Typing filters totalBean into the shown list, while
 * scrolling reads each row's letter and sticky tag from StudentAdapter to set and slide tvHead. A
 * tap posts the student on EventBus, opens StudentLeaveActivity and finishes.
 */
package com.pingan.project.pajx.teacher.leave.student;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.utils.PinyinUtil;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.EventLeaveMessage;
import com.pingan.project.pajx.teacher.bean.MyClassBean;
import com.pingan.project.pajx.teacher.leave.StudentLeaveActivity;
import com.pingan.project.pajx.teacher.myclass.OnStuItemClickListener;
import com.pingan.project.pajx.teacher.myclass.sort.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/StudentActivity")
public class StudentActivity extends BaseRecyclerAct<MyClassBean, StudentPresenter,
        IStudentView> implements IStudentView {

    /**
     * Replaced in beforeInitHead by the intent's cls_id extra, which is null when that extra is
     * absent.
     */
    private String cls_id = "";

    private StudentAdapter adapter;
    private TextView tvHead;
    private RelativeLayout rlHead;

    /**
     * Builds new beans that copy only the fields listed below, plus a sort letter: the uppercased
     * first letter of the name's first spell when it is A to Z, otherwise #, so a name whose
     * spelling starts with a digit gets #.
     */
    private List<MyClassBean> filledData(List<MyClassBean> list) {
        List<MyClassBean> mList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MyClassBean m = new MyClassBean();
            m.setStu_name(list.get(i).getStu_name());
            m.setStu_id(list.get(i).getStu_id());
            m.setApp_flag(list.get(i).getApp_flag());
            m.setOpen_flag(list.get(i).getOpen_flag());
            m.setCard_flag(list.get(i).getCard_flag());
            m.setStu_no(list.get(i).getStu_no());
            m.setStu_sex(list.get(i).getStu_sex());

            try {
                String firstLetter = PinyinUtil.getFirstSpell(list.get(i).getStu_name()).substring(0, 1).toUpperCase();
                if (firstLetter.matches("[A-Z]")) {
                    m.setSortLetters(firstLetter.toUpperCase());
                } else {
                    m.setSortLetters("#");
                }
                mList.add(m);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mList;
    }

    private PinyinComparator pinyinComparator;
    /**
     * Request parameters, reused and rebuilt on every fetch.
     */
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();

        // getHttpData sends this value as the cls_id request parameter.
        cls_id = getIntent().getStringExtra("cls_id");
    }

    @Override
    protected StudentPresenter initPresenter() {
        return new StudentPresenter();
    }

    @Override
    protected void getHttpData() {
        // Cleared first so only cls_id is sent, whatever earlier fetches put in the map.
        map.clear();
        map.put("cls_id", cls_id);
        mPresenter.getList(map);
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_student);
    }

    @Override
    protected boolean isShowLoading() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnable() {
        // The whole class list comes back from one request, so paging is turned off.
        return false;
    }

    /**
     * Unfiltered, sorted copy of the last non-empty result; filterData always rebuilds the shown
     * list from it.
     */
    private List<MyClassBean> totalBean;

    @Override
    protected BaseAdapter<MyClassBean> getRecyclerAdapter() {
        // Kept in a field because initView registers the click listener on it, so this must have
        // run before that line in initView.
        adapter = new StudentAdapter(this, mDataList);
        return adapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("我的班级");

        //置顶view
        tvHead = findViewById(R.id.tv_head);
        rlHead = findViewById(R.id.rl_head);

        //RecyclerView滑动监听事件
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Row under a point 5 px below the header's top, centred horizontally; its content
                // description is the letter the header should show.
                View tempView = recyclerView.findChildViewUnder(tvHead.getMeasuredWidth() / 2, 5);
                if (tempView != null && tempView.getContentDescription() != null) {
                    tvHead.setText(String.valueOf(tempView.getContentDescription()));
                }
                //View为空时，可以return，View不为空时，判断一下状态，执行下面的悬浮逻辑
                View transInformationView = recyclerView.findChildViewUnder(
                        tvHead.getMeasuredWidth() / 2, tvHead.getMeasuredHeight() + 1);//找到当前距顶部1像素的item
                // Row found one pixel below the header. If it starts a letter section
                // (HAS_STICKY_VIEW) and its top is below the list top, the header shifts by top
                // minus header height. For a 40 px header and a row top of 30 px that gives -10
                // px, so the next section pushes the header up. Otherwise the header rests at 0.
                if (transInformationView != null && transInformationView.getTag() != null) {
                    // Tag values are the StudentAdapter constants set in onBindData;
                    // FIRST_STICKY_VIEW matches neither branch, so the header keeps its current
                    // offset.
                    int transViewStatus = (int) transInformationView.getTag();//得到状态
                    int dealtY = transInformationView.getTop() - tvHead.getMeasuredHeight();
                    if (transViewStatus == StudentAdapter.HAS_STICKY_VIEW) {
                        if (transInformationView.getTop() > 0) {//象征悬浮的tvHead
                            tvHead.setTranslationY(dealtY);
                        } else {
                            tvHead.setTranslationY(0);
                        }
                    } else if (transViewStatus == StudentAdapter.NONE_STICKY_VIEW) {
                        tvHead.setTranslationY(0);
                    }
                }
            }
        });

        //搜索框
        EditText etSearch = findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke; an empty box restores the full list.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        adapter.setOnItemListener(new OnStuItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // position indexes the currently shown list, which may be filtered.
                MyClassBean bean = mDataList.get(position);
                // The student is posted before the leave screen starts, and finish removes this
                // screen so that Back does not return to it.
                EventBus.getDefault().post(new EventLeaveMessage("LEAVE_STUDENT", bean));
                startActivity(new Intent(mContext, StudentLeaveActivity.class));
                finish();
            }

            @Override
            public void OnLongClickListener(int position) {

            }
        });
    }

    @Override
    public void showData(List<MyClassBean> data) {
        // An empty result hides the letter header and returns before totalBean or the shown list
        // are touched.
        if (data.size() == 0) {
            rlHead.setVisibility(View.GONE);
            helper.showEmpty("没有数据");
            return;
        }
        helper.reset();
        rlHead.setVisibility(View.VISIBLE);

        // Created here, before totalBean is set, so filterData always has a comparator once it
        // gets past its totalBean check.
        pinyinComparator = new PinyinComparator();

        List<MyClassBean> filledData = filledData(data);
        // 根据a-z进行排序源数据
        Collections.sort(filledData, pinyinComparator);
        totalBean = new ArrayList<>();
        totalBean.addAll(filledData);

        mDataList.clear();
        mDataList.addAll(filledData);
        mAdapter.notifyDataSetChanged();
        // Stops the pull-to-refresh spinner once the rows are shown.
        mSrlRefresh.setRefreshing(false);
    }

    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     */
    private void filterData(String filterStr) {
        // Nothing to filter before the first non-empty load.
        if (this.totalBean == null || this.totalBean.size() <= 0) {
            return;
        }
        mDataList.clear();
        if (TextUtils.isEmpty(filterStr)) {
            mDataList.addAll(this.totalBean);
        } else {
            for (MyClassBean sortModel : this.totalBean) {
                String name = sortModel.getStu_name();
                // Keeps a row if the name contains the text, or if the text equals the first pinyin
                // letter, ignoring case.
                String firstLetter = PinyinUtil.getPingYin(sortModel.getStu_name()).substring(0, 1).toUpperCase();
                if (name.contains(filterStr) || firstLetter.equalsIgnoreCase(filterStr)) {
                    mDataList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(mDataList, this.pinyinComparator);
        mAdapter.notifyDataSetChanged();
        if (mDataList.size() == 0) {
            rlHead.setVisibility(View.GONE);
            helper.showEmpty("没有符合的数据");
        } else {
            rlHead.setVisibility(View.VISIBLE);
            helper.reset();
            // No scroll event follows a filter, so the header is set directly to the first shown
            // row's letter.
            if (!tvHead.getText().toString().equals(mDataList.get(0).getSortLetters())) {
                tvHead.setText(mDataList.get(0).getSortLetters());
            }
        }
    }


}
