/*
 * Shows a school calendar (month and week views inside a schedule layout) with the event list for
 * the selected day, all loaded from remote calls. On start it reads the school id, sets up the
 * list, requests the current month's marked days, then selects today and requests that day's
 * events. Date taps arrive through onClickDate, which requests month markers again only when the
 * year or month changes, then reloads the day list. Network callbacks share the day-number lists,
 * the day's event list and the adapter. A delete removes one event by position and then refreshes
 * that day's hint dot.
 */
package com.pingan.project.lib_oa.calendar.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_oa.CommonUtil;
import com.pingan.project.lib_oa.OADateUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.calendar.activity.CalendarAct;
import com.pingan.project.lib_oa.calendar.adapter.ScheduleAdapter;
import com.pingan.project.lib_oa.calendar.bean.CalendarItemBean;
import com.pingan.project.lib_oa.calendar.calendar1.OnCalendarClickListener;
import com.pingan.project.lib_oa.calendar.calendar1.month.MonthCalendarView;
import com.pingan.project.lib_oa.calendar.calendar1.schedule.ScheduleLayout;
import com.pingan.project.lib_oa.calendar.calendar1.schedule.ScheduleRecyclerView;
import com.pingan.project.lib_oa.calendar.calendar1.week.WeekCalendarView;
import com.pingan.project.lib_oa.calendar.view.DividerItemDecorationCal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleFragment extends BaseFragment implements OnCalendarClickListener{
    private ScheduleLayout slSchedule;
    private MonthCalendarView mcvCalendar;
    private WeekCalendarView wcvCalendar;
    private ScheduleRecyclerView rvScheduleList;
    private RelativeLayout rlNoData;

    private Context mContext;
    private Dialog loadingDialog;
    /**
     * Selected date, with the month zero-based like Calendar.MONTH, since onClickDate adds 1 when
     * formatting it; resetSchedulePointList and updateTaskHintUi read it.
     */
    private int mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay;

    private long mTime;

    private ScheduleAdapter mScheduleAdapter;

    protected Activity mActivity;

    /**
     * Events of the selected day, indexed by adapter position; refilled on every day-list response
     * and shrunk by one on each confirmed delete.
     */
    private List<CalendarItemBean> list_cal_item = new ArrayList<>();
    /**
     * Day-of-month numbers that have events in the last month requested, e.g. 7 and 15;
     * list_have_content_former receives the previous contents before each rebuild.
     */
    private List<Integer> list_have_content = new ArrayList<>();
    private List<Integer> list_have_content_former = new ArrayList<>();

    /**
     * School id sent with every request; it stays null when getUserRoleBean returns null.
     */
    private String scl_id;

    public static ScheduleFragment getInstance() {
        ScheduleFragment fragement = new ScheduleFragment();
        return fragement;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_schedule;
    }

    /**
     * Order matters: views must be bound before initScheduleList reads slSchedule and before the
     * month request's callback touches mcvCalendar and wcvCalendar.
     */
    protected void init(View view) {
        mContext = getActivity();
        mActivity = getActivity();
        loadingDialog = CommonUtil.getprogress2(mContext);

        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean != null)
            scl_id = userRoleBean.getScl_id();

        String current_date = OADateUtil.getCurrentYM2();

        initBindViews(view);
        initScheduleList();
        initEventMonth(current_date);

        // initData runs last, so today is selected and its event list is requested after the month
        // markers are requested.
        initData();
    }

    @Override
    protected void initView(View view) {
        init(view);
    }

    @Override
    public String setTag() {
        return "ScheduleFragment";
    }

    /**
     * 初始化控件
     */
    private void initBindViews(View view) {
        slSchedule = (ScheduleLayout) view.findViewById(R.id.slSchedule);
        mcvCalendar = (MonthCalendarView) view.findViewById(R.id.mcvCalendar);
        wcvCalendar = (WeekCalendarView) view.findViewById(R.id.wcvCalendar);
        rvScheduleList = (ScheduleRecyclerView) view.findViewById(R.id.rvScheduleList);
        rlNoData = (RelativeLayout)view.findViewById(R.id.rlNoData);
        // Registers this fragment so date taps in the layout reach onClickDate.
        slSchedule.setOnCalendarClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Calendar.MONTH is zero-based, matching the month value that onClickDate receives and
        // later formats with +1.
        Calendar date = Calendar.getInstance();
        //设置当前选中的日期
        setCurrentSelectDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));
        resetSchedulePointList();
    }

    /**
     * 加载月份有内容的日期
     */
    private void initEventMonth(String month) {

        // LinkedHashMap keeps the parameters in insertion order: scl_id, then month.
        LinkedHashMap<String, String> map_param = new LinkedHashMap<>();
        map_param.put("scl_id", scl_id);
        map_param.put("month", month);

        HttpUtil.getInstance().getRemoteData("SchoolClendar/get_event_month_status", map_param,
                new NetCallBack() {
                    @Override
                    public void onBefore() {
                        showLoading();
                    }

                    @Override
                    public void onUnify() {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String msg, String response) {
                        try {
                            JSONArray jarr_response = new JSONArray(response);
                            // The old marker days are copied into list_have_content_former before
                            // list_have_content is cleared and rebuilt from the response.
                            if(list_have_content_former.size() > 0)
                                list_have_content_former.clear();

                            if(list_have_content.size() > 0){
                                list_have_content_former.addAll(list_have_content);
                                list_have_content.clear();
                            }

                            for (int i = 0; i < jarr_response.length(); i++) {
                                String event_date = jarr_response.getJSONObject(i).getString("event_date");
                                // Only 8-character dates are used, and the day comes from the last
                                // two characters; a value ending in "07" adds 7.
                                if(event_date != null && event_date.length() == 8){
                                    int date = Integer.parseInt(event_date.substring(6,8));
                                    list_have_content.add(date);
                                }
                            }
                            // Markers are applied only to the month and week pages currently
                            // shown.
                            mcvCalendar.getCurrentMonthView().setTaskHintList(list_have_content);
                            wcvCalendar.getCurrentWeekView().setTaskHintList(list_have_content);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String error, String response) {
                        // A 401 triggers ReLogin, and the error is passed to T in every failure
                        // case.
                        if (code == 401) {
                            ReLogin(error);
                        }
                        T(error);
                    }
                });
    }

    /**
     * 初始化日程列表
     */
    private void initScheduleList() {
        // Replaces the recycler found by id with the one the schedule layout hands out, so the
        // list setup below targets the layout's own view.
        rvScheduleList = slSchedule.getSchedulerRecyclerView();
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvScheduleList.setLayoutManager(mLayoutManager);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Without this, each notifyDataSetChanged after a delete would play DefaultItemAnimator's
        // change animation on the rows.
        itemAnimator.setSupportsChangeAnimations(false);
        rvScheduleList.setItemAnimator(itemAnimator);

        rvScheduleList.addItemDecoration(new DividerItemDecorationCal(mContext,
                1, 20,getResources().getColor(R.color.grey)));
    }

    /**
     * 设置当前选中的年月日
     */
    private void setCurrentSelectDate(int year, int month, int day) {
        mCurrentSelectYear = year;
        mCurrentSelectMonth = month;
        mCurrentSelectDay = day;
        // The host activity is kept in step only when it is a CalendarAct.
        if (mActivity instanceof CalendarAct) {
            ((CalendarAct) mActivity).setCurrentSelectDate(year, month, day);
        }
    }

    /**
     * 获取当前的日历Item
     */
    public int getCurrentCalendarPosition() {
        return slSchedule.getMonthCalendar().getCurrentItem();
    }

    @Override
    public void onClickDate(int year, int month, int day) {

        // Builds the month parameter as the year followed by a two-digit month; month 2 gives
        // month+1 = 3, padded to "03", while month 10 gives "11".
        String cal_date = "";
        if (month + 1 < 10)
            cal_date = String.valueOf(year) + "0" + String.valueOf(month + 1);
        else
            cal_date = String.valueOf(year) + String.valueOf(month + 1);

        // This check must run before setCurrentSelectDate overwrites the old selection. A new
        // month triggers a fresh marker request; within the same month the cached days are
        // reapplied to the week view, which may now show a different week.
        if (mCurrentSelectYear != year || mCurrentSelectMonth != month) {
            initEventMonth(cal_date);
        } else {
            wcvCalendar.getCurrentWeekView().setTaskHintList(list_have_content);
        }
        setCurrentSelectDate(year, month, day);
        // The day list is always reloaded, even when the same date is tapped again.
        resetSchedulePointList();
        slSchedule.getCurrentSelectYear();
        slSchedule.getCurrentSelectMonth();
    }

    /**
     * 重置日程标记item
     */
    public void resetSchedulePointList() {
        LinkedHashMap<String, String> map_param = new LinkedHashMap<>();

        // Built from the selected date fields, so setCurrentSelectDate must run before this
        // method.
        String date = OADateUtil.getSendToServiceDate(mCurrentSelectYear, mCurrentSelectMonth,
                mCurrentSelectDay);

        map_param.put("scl_id", scl_id);
        map_param.put("day", date);

        HttpUtil.getInstance().getRemoteData("SchoolClendar/get_event_day_list", map_param,
                new NetCallBack() {
                    @Override
                    public void onBefore() {
                        showLoading();
                    }

                    @Override
                    public void onUnify() {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String msg, String response) {
                        try {
                            JSONArray jarr_response = new JSONArray(response);
                            // The same list object is cleared and refilled rather than replaced,
                            // so showDeleteDialog always indexes the current day's events.
                            if(list_cal_item.size() > 0)
                                list_cal_item.clear();

                            for (int i = 0; i < jarr_response.length(); i++) {
                                CalendarItemBean item = new CalendarItemBean();
                                JSONObject jobj_item = jarr_response.getJSONObject(i);
                                item.setEvent_id(jobj_item.getString("event_id"));
                                item.setEvent_title(jobj_item.getString("event_title"));
                                item.setEvent_content(jobj_item.getString("event_content"));
                                list_cal_item.add(item);
                            }
                            // An empty result shows the no-data view and refreshes the existing
                            // adapter, if there is one.
                            if (list_cal_item == null || list_cal_item.size() == 0) {
                                if (adapter != null)
                                    adapter.notifyDataSetChanged();
                                rlNoData.setVisibility(View.VISIBLE);
                            } else {
                                // Each non-empty response builds a new adapter, so the delete
                                // listener is attached again here.
                                adapter = new ScheduleAdapter(getActivity(), ScheduleFragment.this, mContext,
                                        list_cal_item, scl_id);
                                rvScheduleList.setAdapter(adapter);

                                adapter.setOnViewClick(new ScheduleAdapter.OnViewClick() {
                                    @Override
                                    public void onDelete(int position) {
                                        showDeleteDialog(position);
                                    }
                                });

                                rlNoData.setVisibility(View.GONE);
                            }
                            // Adds or removes the hint dot on the selected day based on how many
                            // events came back.
                            updateTaskHintUi(list_cal_item.size());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String error, String response) {
                        if (code == 401) {
                            ReLogin(error);
                        }
                        T(error);
                    }
                });
    }

    /**
     * Stays null until the first non-empty day list, which is why the empty branch checks it.
     */
    ScheduleAdapter adapter;

    /**
     * 删除一条日程内容
     */
    private void showDeleteDialog(final int position) {
        // The position is captured when the dialog opens and is read only after the user confirms.
        new AlertDialog.Builder(mContext)
                .setTitle("是否删除？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Looks up the event id from list_cal_item at confirm time; the list may
                        // have been reloaded while the dialog was open.
                        String event_id = list_cal_item.get(position).getEvent_id();

                        LinkedHashMap<String, String> map_param = new LinkedHashMap<>();
                        map_param.put("scl_id", scl_id);
                        map_param.put("event_id", event_id);

                        HttpUtil.getInstance().getRemoteData("SchoolClendar/del_event", map_param,
                                new NetCallBack() {
                                    @Override
                                    public void onBefore() {
                                        showLoading();
                                    }

                                    @Override
                                    public void onUnify() {
                                        hideLoading();
                                    }

                                    @Override
                                    public void onSuccess(String msg, String response) {
                                        // The local row is removed only after the server reports
                                        // success; removing the last event clears that day's hint
                                        // through updateTaskHintUi.
                                        list_cal_item.remove(position);
                                        adapter.notifyDataSetChanged();
                                        updateTaskHintUi(list_cal_item.size());
                                    }

                                    @Override
                                    public void onFailure(int code, String error, String response) {
                                        // Unlike the other callbacks, a 401 here calls only
                                        // ReLogin and does not pass the error to T.
                                        if (code == 401) {
                                            ReLogin(error);
                                        } else
                                            T(error);
                                    }
                                });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Cancel does nothing itself; AlertDialog dismisses the dialog when either
                    // button is pressed.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();
    }

    /**
     * 更新任务显示
     */
    public void updateTaskHintUi(int hasScheduleSize) {
        // Zero removes the hint for mCurrentSelectDay, and any other count adds it; each view is
        // null-checked because either pager may have no current page.
        if (hasScheduleSize == 0) {
            if (slSchedule.getMonthCalendar().getCurrentMonthView() != null) {
                slSchedule.getMonthCalendar().getCurrentMonthView().removeTaskHint(mCurrentSelectDay);
            }
            if (slSchedule.getWeekCalendar().getCurrentWeekView() != null) {
                slSchedule.getWeekCalendar().getCurrentWeekView().removeTaskHint(mCurrentSelectDay);
            }
        } else {
            if (slSchedule.getMonthCalendar().getCurrentMonthView() != null) {
                slSchedule.getMonthCalendar().getCurrentMonthView().addTaskHint(mCurrentSelectDay);
            }
            if (slSchedule.getWeekCalendar().getCurrentWeekView() != null) {
                slSchedule.getWeekCalendar().getCurrentWeekView().addTaskHint(mCurrentSelectDay);
            }
        }
    }

}
