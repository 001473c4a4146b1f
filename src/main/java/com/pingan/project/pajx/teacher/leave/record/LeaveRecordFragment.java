/*
 * Shows the list of student leave requests for review; tapping a row opens the request's detail
 * screen. Managers get a filter bar for grade, class and type, filled from a grade/class request
 * sent with the school id. Other users get a search bar instead. Each filter choice, search or
 * EventBus refresh stores a query field in the shared fields and then calls pullDown; getHttpData
 * reads those fields into the list request. The EventBus registration made in initView is released
 * in onDestroy.
 */
package com.pingan.project.pajx.teacher.leave.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.base.BaseRecycleFragment;
import com.pingan.project.lib_comm.bean.GradeClassBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.EventMessage;
import com.pingan.project.pajx.teacher.bean.LeaveFilterBean;
import com.pingan.project.pajx.teacher.bean.LeaveStudentBean;
import com.pingan.project.pajx.teacher.leave.FilterPopupWindow;
import com.pingan.project.pajx.teacher.leave.detail.LeaveDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 审批列表
 */

public class LeaveRecordFragment extends BaseRecycleFragment<LeaveStudentBean.ListBean, LeavePresenter, ILeaveView>
        implements ILeaveView, View.OnClickListener, FilterPopupWindow.FilterPopupMonitor {

    private TextView tvGrade, tvClass, tvType, tvCancel;
    private LinearLayout llFilter, llSearch;
    /**
     * Filter kinds passed to the popup as its filter type and handed back in setFilterResult, so
     * the switch there can tell which bar item was chosen.
     */
    private static final int GRADE = 0, CLASS = 1, TYPE = 2;
    private ImageView ivGrade, ivClass, ivType;
    private FilterPopupWindow popupFilter;
    private EditText etSearch;
    /**
     * Query values for getHttpData. Each one stays unset until a filter or search assigns it, and
     * an "all" entry sets it to an empty id.
     */
    private String cls_id, gra_id, leave_status, search_key, scl_id;
    /**
     * Row highlighted when each popup opens. -1 means nothing has been chosen yet.
     */
    private int gradeSelection = -1, classSelection = -1, typeSelection = -1;

    /**
     * Popup sources: grades; every class of every grade; the classes of the chosen grade only; and
     * leave types. Each list begins with an "all" entry whose id is empty.
     */
    private List<LeaveFilterBean> filterGradeBeans = new ArrayList<>();
    private List<LeaveFilterBean> allClassBeans = new ArrayList<>();
    private List<LeaveFilterBean> filterClassBeans = new ArrayList<>();
    private List<LeaveFilterBean> typeBeans = new ArrayList<>();
    private List<GradeClassBean> gradeClassBeans = new ArrayList<>();
    /**
     * Kind of the popup opened last. showPopup uses it to make a second tap on the same item close
     * the popup. It is reset to -1 once a choice is made.
     */
    private int filterType = -1;

    /**
     * Rebuilds filterClassBeans from the grade whose id equals gra_id, then stops at the first
     * match.
     */
    private void getFilterClassBeans() {
        for (GradeClassBean gradeClassBean : gradeClassBeans) {
            if (TextUtils.equals(gra_id, gradeClassBean.getGra_id())) {
                filterClassBeans.clear();
                filterClassBeans.add(new LeaveFilterBean("全部班级", ""));
                for (GradeClassBean.ClsListBean clsBean : gradeClassBean.getCls_list()) {
                    filterClassBeans.add(new LeaveFilterBean(clsBean.getCls_show_name(), clsBean.getCls_id()));
                }
                return;
            }
        }
    }

    /**
     * 处理年级班级数据
     */
    private void getGradeClassData(List<GradeClassBean.ClsListBean> list) {
        // Both lists are cleared first, so a repeated successful response never adds duplicate
        // entries. For example, two grades with 3 and 2 classes give 3 grade entries and 6 class
        // entries, each count including the "all" entry.
        filterGradeBeans.clear();
        allClassBeans.clear();
        filterGradeBeans.add(new LeaveFilterBean("全部年级", ""));
        allClassBeans.add(new LeaveFilterBean("全部班级", ""));
        for (GradeClassBean gradeClass : gradeClassBeans) {
            filterGradeBeans.add(new LeaveFilterBean(gradeClass.getGra_show_name(), gradeClass.getGra_id()));
        }
        for (GradeClassBean.ClsListBean clsBean : list) {
            allClassBeans.add(new LeaveFilterBean(clsBean.getCls_show_name(), clsBean.getCls_id()));
        }
    }

    private void initAdapterListener() {
        // The position is an index into mDataList, which is the same list the adapter was built
        // on.
        mAdapter.setOnItemClickListener(position -> {
            LeaveStudentBean.ListBean bean = mDataList.get(position);
            Intent intent = new Intent(mContext, LeaveDetailActivity.class);
            intent.putExtra("leave_id", bean.getLeave_id());
            // The detail screen receives the fixed value "1" as its "type" extra.
            intent.putExtra("type", "1");
            startActivity(intent);
        });
    }

    private void initGradeData() {
        // Type ids are array indexes as strings. The third entry of the array gets the id "2".
        List<String> leaveStatus = Arrays.asList(getResources().getStringArray(R.array.student_leave_status));
        typeBeans.clear();
        typeBeans.add(new LeaveFilterBean("全部类型", ""));
        for (int i = 0; i < leaveStatus.size(); i++) {
            typeBeans.add(new LeaveFilterBean(leaveStatus.get(i), String.valueOf(i)));
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", scl_id);
        HttpUtil.getInstance().getRemoteData("Pajx/get_scl_cls_list", map, new NetCallBack() {

            @Override
            public void onFailure(int errorCode, String msg, String status) {
                hideLoading();
                // A 401 error sends the user to log in again. Any other error is shown as a toast
                // and on the error helper.
                if (errorCode == 401)
                    ReLogin(msg);
                else {
                    T(msg);
                    helper.showError(msg);
                }
            }

            @Override
            public void onSuccess(String msg, String data) {
                // Grades are parsed one array element at a time with Gson. Their class lists are
                // then flattened into a single list for the "all grades" class popup.
                gradeClassBeans.clear();
                try {
                    List<GradeClassBean.ClsListBean> ClsListBeans = new ArrayList<>();
                    JSONArray dataArray = new JSONArray(data);
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);
                        GradeClassBean gradeClassBean = new Gson().fromJson(String.valueOf(jsonObject), GradeClassBean.class);
                        gradeClassBeans.add(gradeClassBean);
                    }
                    if (gradeClassBeans.size() != 0) {
                        for (int i = 0; i < gradeClassBeans.size(); i++) {
                            ClsListBeans.addAll(gradeClassBeans.get(i).getCls_list());
                        }
                    }
                    getGradeClassData(ClsListBeans);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore() {

            }

            @Override
            public void onUnify() {

            }
        });
    }

    private void initSearchListener(View view) {
        etSearch = view.findViewById(R.id.et_search);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        ImageView iv_clear = view.findViewById(R.id.iv_clear);
        tvCancel.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        etSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Only the keyboard's search action is handled: it hides the keyboard, stores the
            // trimmed text as search_key and reloads. Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
                search_key = v.getText().toString().trim();
                pullDown();
                return true;
            }
            return false;
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field also clears search_key and reloads. This happens when the
                // user deletes the text and when setText("") is called from the clear and cancel
                // buttons.
                if (etSearch.getText().toString().length() > 0)
                    iv_clear.setVisibility(View.VISIBLE);
                else {
                    iv_clear.setVisibility(View.INVISIBLE);
                    search_key = "";
                    pullDown();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initShowView() {
        // Managers get the filter bar and the cancel button, and the grade/class request is sent.
        // Everyone else sees only the search bar.
        if (CommUtil.isManager(mContext)) {
            tvCancel.setVisibility(View.VISIBLE);
            llFilter.setVisibility(View.VISIBLE);
            initGradeData();
        } else {
            llSearch.setVisibility(View.VISIBLE);
        }
    }

    private void initTopView(View inflate) {
        llFilter = (LinearLayout) inflate.findViewById(R.id.ll_filter);
        llSearch = (LinearLayout) inflate.findViewById(R.id.ll_search);
        RelativeLayout layout_grade = (RelativeLayout) inflate.findViewById(R.id.rl_grade);
        RelativeLayout layout_class = (RelativeLayout) inflate.findViewById(R.id.rl_class);
        RelativeLayout layout_state = (RelativeLayout) inflate.findViewById(R.id.rl_type);
        TextView tv_search = (TextView) inflate.findViewById(R.id.tv_search);
        tvCancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        tvGrade = (TextView) inflate.findViewById(R.id.tv_grade);
        tvClass = (TextView) inflate.findViewById(R.id.tv_class);
        tvType = (TextView) inflate.findViewById(R.id.tv_type);
        ivGrade = inflate.findViewById(R.id.iv_grade);
        ivClass = inflate.findViewById(R.id.iv_class);
        ivType = inflate.findViewById(R.id.iv_type);
        layout_grade.setOnClickListener(this);
        layout_class.setOnClickListener(this);
        layout_state.setOnClickListener(this);
        tv_search.setOnClickListener(this);
    }

    public static LeaveRecordFragment newInstance() {
        LeaveRecordFragment fragment = new LeaveRecordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void showPopup(ImageView ivArrow, TextView tvLabel, List<LeaveFilterBean> list, int classOrType, int selectPosition) {
        // Any open popup is closed first. If it was the same kind as the one requested, the tap
        // only closes it. For example, with the grade popup open, tapping grade closes it, while
        // tapping class closes it and opens the class popup.
        if (popupFilter != null) {
            popupFilter.dismiss();
            popupFilter = null;
            if (filterType == classOrType) {
                return;
            }
        }
        ivArrow.setBackgroundResource(R.drawable.leave_arrow_up);
        tvLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
        popupFilter = new FilterPopupWindow.Builder(mContext)
                .setValue(list)
                .setSelectPosition(selectPosition)
                .setFilterType(classOrType)
                .build()
                .createPopup()
                .setFilterPopMonitor(this);
        popupFilter.showAsDropDown(llFilter);
        // Undoes the arrow and label highlight set above whenever the popup closes.
        popupFilter.setOnDismissListener(() -> {
            ivArrow.setBackgroundResource(R.drawable.leave_arrow_down);
            tvLabel.setTextColor(getResources().getColor(R.color.color99));
        });
    }

    @Override
    protected LeavePresenter initPresenter() {
        return new LeavePresenter();
    }

    @Override
    protected void getHttpData() {
        // An empty id left by an "all" entry is sent unchanged, along with the current page.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("page", page + "");
        map.put("cls_id", cls_id);
        map.put("gra_id", gra_id);
        map.put("keyword", search_key);
        map.put("leave_status", leave_status);
        mPresenter.getList(map);
    }

    @Override
    protected BaseAdapter<LeaveStudentBean.ListBean> getRecyclerAdapter() {
        return mAdapter = new LeaveStudentAdapter(mContext, mDataList, R.layout.leave_student_item);
    }

    @Override
    protected void initView(View view) {
        // initShowView depends on the views bound in initTopView. mAdapter is assigned only in
        // getRecyclerAdapter, so initAdapterListener runs after super.initView.
        EventBus.getDefault().register(this);
        initTopView(view);
        initShowView();
        initSearchListener(view);
        super.initView(view);
        initAdapterListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_grade:
                showPopup(ivGrade, tvGrade, filterGradeBeans, GRADE, gradeSelection);
                // filterType is set after showPopup, so the check inside showPopup compares
                // against the popup opened before this tap.
                filterType = 0;
                break;
            case R.id.rl_class:
                // Without a chosen grade, the popup lists every class. With a chosen grade, the
                // list is narrowed to that grade's classes first.
                if (TextUtils.isEmpty(gra_id)) {
                    showPopup(ivClass, tvClass, allClassBeans, CLASS, classSelection);
                } else {
                    getFilterClassBeans();
                    showPopup(ivClass, tvClass, filterClassBeans, CLASS, classSelection);
                }
                filterType = 1;
                break;
            case R.id.rl_type:
                showPopup(ivType, tvType, typeBeans, TYPE, typeSelection);
                filterType = 2;
                break;
            case R.id.tv_search:
                // Switching to search mode empties the list on screen without sending a request
                // until a search is made.
                llFilter.setVisibility(View.GONE);
                llSearch.setVisibility(View.VISIBLE);
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                break;
            // Cancel clears the keyword, returns to the filter bar and reloads using the filters
            // still set.
            case R.id.tv_cancel:
                search_key = "";
                etSearch.setText("");
                llFilter.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.GONE);
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                pullDown();
                break;
            case R.id.iv_clear:
                etSearch.setText("");
                search_key = "";
                pullDown();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the school id that initGradeData sends with the grade/class request.
        scl_id = getUserRoleBean().getScl_id();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void hasNextData(boolean hasNext) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBusMessage(EventMessage message) {
        // Only messages whose position is 900 trigger a reload.
        if (message.getPosition() == 900) {
            pullDown();
        }
    }

    @Override
    public void setBackTimeSuccess() {

    }

    @Override
    public void setFilterResult(LeaveFilterBean bean, int position, int type) {
        switch (type) {
            case GRADE:
                // Changing the grade resets the class filter to "班级" with no selection and an
                // empty id, since the class list depends on the grade.
                classSelection = -1;
                cls_id = "";
                tvClass.setText("班级");
                tvGrade.setText(bean.getContent());
                gradeSelection = position;
                gra_id = bean.getId();
                pullDown();
                filterType = -1;
                break;
            case CLASS:
                tvClass.setText(bean.getContent());
                classSelection = position;
                cls_id = bean.getId();
                pullDown();
                filterType = -1;
                break;
            case TYPE:
                tvType.setText(bean.getContent());
                typeSelection = position;
                leave_status = bean.getId();
                pullDown();
                filterType = -1;
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list reloads every time the fragment becomes visible to the user.
        if (getUserVisibleHint()) {
            pullDown();
        }
    }

    @Override
    protected boolean isLoadData() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave_record;
    }
}
