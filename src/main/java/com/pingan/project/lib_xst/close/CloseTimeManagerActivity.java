/*
 * Manages the time ranges kept for a camera: it lists the saved ranges, deletes one by swipe, and
 * builds a new range from a start picker, an end picker and a weekday grid before passing it to
 * the presenter. The steps run in order. Picking a start time stores it as a four-digit "HHmm"
 * string and rebuilds the end picker so that only later times can be chosen. Picking an end time
 * reveals the save button, and saving joins the checked weekdays into a code string. The presenter
 * answers through the ICloseTimeManagerView callbacks, which refill mDataList, reset the form or
 * revert the status switch. An intent extra switches between a per-camera mode and a general
 * management mode.
 */
package com.pingan.project.lib_xst.close;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_xst.R;
import com.pingan.project.lib_xst.XstUtils;
import com.pingan.project.lib_xst.bean.CameraCloseTime;
import com.pingan.project.lib_xst.bean.WeekBean;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@Route(path = "/xst/CloseTimeManagerActivity")
public class CloseTimeManagerActivity extends BaseMvpAct<CloseTimeManagerPresenter,ICloseTimeManagerView>
implements ICloseTimeManagerView{

    private String camearName;
    private TextView mTvXstCloseAdd;
    private LinearLayout mLlXstStartTime;
    private TextView mTvXstStartTime;
    private LinearLayout mLlLiveEndTime;
    private TextView mTvLiveEndTime;
    private TextView mTvXstCloseSave;
    private SwipeMenuRecyclerView mTvXstCloseList;
    private XSTCloseTimeListAdapter mAdapter;
    /**
     * Start of the range being edited, as "HHmm" (for example "0830"); it is null until the start
     * picker confirms and after hideEditTime.
     */
    private String startTime;
    /**
     * End of the range being edited, in the same "HHmm" form; it is cleared whenever a new start
     * time is picked, so it can never be earlier than the start.
     */
    private String endTime;
    private String cameraId;
    private String cameraType;
    private RecyclerView mRvWeek;
    private List<WeekBean> weeks;
    private LinearLayout mLlWeek;
    private WeekAdapter weekAdapter;
    /**
     * Read from the "TYPE" extra. The value 1 selects management mode (no camera extras,
     * statistics entry shown); any other value selects per-camera mode.
     */
    private int type;
    private ProgressDialog mLoadingView;
    private RelativeLayout mRLStatics;
    private String pajx_uuid;
    private String pajx_user_type;
    private SwitchCompat switchCompat;
    private String teaStatus;
    /**
     * Set only while switchError restores the switch, so that the check listener ignores that
     * change and sends no new request.
     */
    private boolean revertingSwitch;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_close_time_manager);
    }

    private OptionsPickerView startOptions;
    /**
     * First-level picker labels "00".."23"; the entry at index i pairs with the minute list at
     * minuteItems.get(i).
     */
    ArrayList<String> hourItems = new ArrayList<>();
    /**
     * Second-level picker data: one separate list of minute labels per hour, so the picker shows
     * the minutes of whichever hour is selected.
     */
    ArrayList<ArrayList<String>> minuteItems = new ArrayList<>();

    /**
     * The same list instance is handed to the adapter in initRecycler, so callbacks change it in
     * place (clear/addAll) instead of replacing it; swipe positions index into it.
     */
    private List<CameraCloseTime> mDataList = new ArrayList<>();

    private List<TimeRangeBean> mergeList = new ArrayList<>();    //删选后的时间范围

    /**
     * End-picker hours. initEndTime replaces this field with a trimmed copy, and its select
     * listener reads the field, so it sees the trimmed data.
     */
    private ArrayList<String> optionsEnd1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> optionsEnd2Items = new ArrayList<>();
    private OptionsPickerView endOptions;

    /**
     * Swipe-menu handler for the single delete item; menuPosition and direction are not checked
     * because the creator adds only one item.
     */
    private OnSwipeMenuItemClickListener onSwipeListener = new OnSwipeMenuItemClickListener() {
        /**
         * @param closeable       item的Menu菜单。
         * @param adapterPosition 这个Menu所在item的Position。
         * @param menuPosition    这个Menu的Position。
         * @param direction       Menu所在的方向。
         */
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // Closes the open menu before the request so the row does not stay swiped open while
            // the list refreshes.
            closeable.smoothCloseMenu();
            // Deletes by the swh id of the row under the swipe; this relies on mDataList still
            // matching the adapter rows at this moment.
            mPresenter.deleteCloseTime(pajx_uuid,pajx_user_type,mDataList.get(adapterPosition).getSwh_id());
        }
    };

    private View.OnClickListener addCloseTime = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showEditTime();
        }
    };
    /**
     * Builds the weekday code first and refuses to save with a prompt when no day is checked.
     * Otherwise it sends the current start, end, mode and days to the presenter.
     */
    private View.OnClickListener saveCloseTime = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rebuilds the week field from the checked boxes on every save, so earlier toggles are
            // never left stale in it.
            transformWeekData();
            if (TextUtils.isEmpty(week)) {
                T("请先选择重复周期");
                return;
            }
            // Disables the button so repeated taps cannot send duplicate requests while one is
            // pending; hideEditTime turns it back on.
            mTvXstCloseSave.setEnabled(false);
            Log.e("rcw","week="+week);
            mPresenter.setCloseTime(pajx_uuid, pajx_user_type, cameraId, cameraType, startTime, endTime, type,week);
        }
    };

    /**
     * Zero-pads a value below 10 to two digits, e.g. 7 -> "07" and 12 -> "12", so the picker
     * labels join into the fixed "HHmm" form.
     */
    private String covertTime(int time){
        if (time < 10) {
            return "0"+time;
        }
        return String.valueOf(time);
    }

    private void getStartTimeRange(){
        initOptionData();
        mergeData();
        for (int i = 0; i < mergeList.size(); i++) {
            TimeRangeBean bean = mergeList.get(i);
            String openTimeStr = bean.startTime;
            String closeTimeStr = bean.endTime;

            int startHour = Integer.parseInt(openTimeStr.substring(0,2));
            int startMin = Integer.parseInt(openTimeStr.substring(2));

            int endHour = Integer.parseInt(closeTimeStr.substring(0,2));
            int endMin = Integer.parseInt(closeTimeStr.substring(2));

            int startHourIndex = hourItems.indexOf(covertTime(startHour));
            ArrayList<String> startMinuteList = minuteItems.get(startHourIndex);
            int startMInIndex = startMinuteList.indexOf(covertTime(startMin));

            int endHourIndex = hourItems.indexOf(covertTime(endHour));
            ArrayList<String> endMinuteList = minuteItems.get(endHourIndex);
            int endMInIndex = endMinuteList.indexOf(covertTime(endMin));

            if (startHour == endHour) {
                ArrayList<String> temStartMInuters = new ArrayList<>(startMinuteList.subList(0, startMInIndex));
                ArrayList<String> temEndMinuters = new ArrayList<>(startMinuteList.subList(endMInIndex, startMinuteList.size()));
                startMinuteList.clear();
                startMinuteList.addAll(temStartMInuters);
                startMinuteList.addAll(temEndMinuters);

                minuteItems.set(startHourIndex,startMinuteList);

            }else {
                if (startMInIndex == 0) {
                    hourItems.remove(startHourIndex);
                    minuteItems.remove(startHourIndex);

                    startHourIndex = hourItems.indexOf(covertTime(startHour));
                    startMinuteList = minuteItems.get(startHourIndex);
                    startMInIndex = startMinuteList.indexOf(covertTime(startMin));

                    endHourIndex = hourItems.indexOf(covertTime(endHour));
                    endMinuteList = minuteItems.get(endHourIndex);
                    endMInIndex = endMinuteList.indexOf(covertTime(endMin));
                }else {
                    ArrayList<String> temStartMinuters = new ArrayList<>(startMinuteList.subList(0, startMInIndex));
                    minuteItems.set(startHourIndex,temStartMinuters);
                }
                ArrayList<String> temEndMinuters = new ArrayList<>(endMinuteList.subList(endMInIndex, endMinuteList.size()));
                minuteItems.set(endHourIndex,temEndMinuters);
                if ((endHour - startHour) > 1) {
                    //存在中间的项
                    for (int j = startHour + 1; j < endHour; j++) {
                        int midHourIndex = hourItems.indexOf(covertTime(j));
                        hourItems.remove(midHourIndex);
                        minuteItems.remove(midHourIndex);
                    }
                }
            }
        }
    }

    /**
     * Gives each row one red right-side "delete" item, 100dp wide and as tall as the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            SwipeMenuItem height = new SwipeMenuItem(CloseTimeManagerActivity.this)
                    .setBackgroundDrawable(R.drawable.select_bg_menu_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(DensityUtils.dp2px(CloseTimeManagerActivity.this,100))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            rightMenu.addMenuItem(height);
        }
    };

    /**
     * Comma-separated day numbers produced by transformWeekData, e.g. "1,3,5"; empty when no day
     * is checked.
     */
    private String week;
    private View.OnClickListener startCloseTime = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // startOptions is created in initStartTime during onCreate, so this guard only matters
            // for a click that arrives before that.
            if (startOptions == null) {
                return;
            }
            startOptions.show();
        }
    };
    private View.OnClickListener endCloseTime = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The end picker opens only after a start time exists. The emptiness check covers a
            // start of "2359": initEndTime then leaves no later hour, so the end picker has
            // nothing to show.
            if (endOptions != null && startTime != null && !optionsEnd1Items.isEmpty()) {
                endOptions.show();
            } else {
                T("请先选择开始时间");
            }
        }
    };
    /**
     * Opens the statistics page through the router, passing the full request address and a title.
     */
    private View.OnClickListener staticsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = "https://app.school-camera.example/app_api_v4/index.php/V4//Html/stat_camera";
            LinkedHashMap<String,String> reqMap = new LinkedHashMap<>();
            // The parameter map is empty, so the query string holds only what
            // CommUtil.getMapToTokenStr adds for the "2" argument.
            String realUrl = url + "?" + CommUtil.getMapToTokenStr(reqMap, "2");
            // 只记录不带令牌的地址
            Log.e("-->",url);
            ARouter.getInstance().build("/xst/CameraStatics").withString("url",realUrl).withString("title","统计").navigation();
        }
    };

    /**
     * Builds the start picker once, over all 24 hours and 60 minutes, with linked columns so that
     * changing the hour swaps the minute list.
     */
    private void initStartTime(){
        startOptions = new OptionsPickerView<>(this);
        initOptionData();
        //联动效果
        startOptions.setPicker(hourItems, minuteItems, true);
        startOptions.setLabels("时","分");
        startOptions.setTitle("选择时间");
        startOptions.setCyclic(false);
        // Preselects 00:00 so the picker opens on the first entry.
        startOptions.setSelectOptions(0, 0);
        //监听确定选择按钮
        startOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String hour = hourItems.get(options1);
                String min = minuteItems.get(options1).get(option2);

                mTvXstStartTime.setText(hour+":"+min);

                // Joins the two-digit labels into "HHmm", e.g. "08" + "30" -> "0830", which
                // initEndTime later parses back into hour 8 and minute 30.
                startTime = hour+min;
                // A new start invalidates any chosen end, so the end is cleared, its label is
                // reset and save is hidden until a new end is picked.
                endTime = null;
                mTvLiveEndTime.setText("请选择结束时间");
                mTvXstCloseSave.setVisibility(View.GONE);
                // Rebuilds the end picker so its choices start just after this new start time.
                initEndTime();
            }
        });
    }

    /**
     * Resets the start-picker data to the full 24x60 grid; clearing first keeps repeated calls
     * from adding duplicate entries.
     */
    private void initOptionData(){
        hourItems.clear();
        minuteItems.clear();
        for (int i = 0; i < 24; i++) {
            hourItems.add(covertTime(i));
            // A new minute list is made for each hour, so trimming one hour's list does not change
            // the others.
            ArrayList<String> minIems = new ArrayList<>();
            for (int j = 0; j < 60; j++) {
                minIems.add(covertTime(j));
            }
            minuteItems.add(minIems);
        }
    }

    /**
     * Builds a fresh end picker whose first choice is one minute after startTime. It requires
     * startTime to be non-null, which the start picker's select listener ensures before calling
     * this.
     */
    private void initEndTime(){
        optionsEnd1Items.clear();
        optionsEnd2Items.clear();

        endOptions  = new OptionsPickerView<>(this);
        //时间数据
        for (int i = 0; i < 24; i++) {
            optionsEnd1Items.add(covertTime(i));
            ArrayList<String> mins = new ArrayList<>();
            for (int j = 0; j < 60; j++) {
                mins.add(covertTime(j));
            }
            optionsEnd2Items.add(mins);
        }

        // startTime "0830" parses as 830, so 830 / 100 = 8 gives the hour and 830 % 100 = 30 gives
        // the minute.
        int startTemp = Integer.parseInt(startTime);
        int startHour = startTemp/100;
        int startMin = startTemp%100;

        //去除开始时间之前的数据
        int size = optionsEnd1Items.size();
        // Keeps the hours from the start hour on: for start hour 8 the list becomes "08".."23" (16
        // entries), with its minute lists kept in step.
        optionsEnd1Items = new ArrayList<>(optionsEnd1Items.subList(startHour,size));
        optionsEnd2Items = new ArrayList<>(optionsEnd2Items.subList(startHour,size));
        // When the start minute is 59 the start hour has no later minute, so it is dropped
        // entirely. For "0859" the end choices then begin at 09:00.
        if (startMin == 59) {
            optionsEnd1Items.remove(0);
            optionsEnd2Items.remove(0);
        }else {
            // Otherwise the minutes of the start hour are trimmed to those after the start. For
            // "0830" hour 08 offers "31".."59", and the later hours keep all 60 minutes.
            ArrayList<String> endTimes = optionsEnd2Items.get(0);
            ArrayList<String> endMin = new ArrayList<>(endTimes.subList(startMin+1,endTimes.size()));
            optionsEnd2Items.set(0,endMin);
        }

        //联动效果
        endOptions.setPicker(optionsEnd1Items, optionsEnd2Items, true);
        endOptions.setLabels("时","分");
        endOptions.setTitle("选择时间");
        endOptions.setCyclic(false);
        //设置默认选中的项目
        endOptions.setSelectOptions(0, 0);
        //监听确定选择按钮
        endOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String hour = optionsEnd1Items.get(options1);
                String min = optionsEnd2Items.get(options1).get(option2);
                mTvLiveEndTime.setText(hour+":"+min);
                // Stored in the same "HHmm" form as startTime; because the picker is trimmed, this
                // value is always later than the start.
                endTime = hour+min;
                mTvXstCloseSave.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Turns the checked weekdays into day numbers in Monday-to-Sunday order. For example, Monday
     * and Wednesday checked give "1,3".
     */
    private void transformWeekData(){
        week = "";
        StringBuilder builder = new StringBuilder();
        for (WeekBean weekBean : weeks) {
            if (weekBean.isCheck()) {
                builder.append(getWeekString(weekBean.getWeek()))
                .append(",");
            }
        }
        // Drops the trailing comma; with nothing checked the builder stays empty and week stays
        // "".
        if (builder.length() != 0) {
            builder.deleteCharAt(builder.length()-1);
            week = builder.toString();
        }
    }

    /**
     * Maps the seven weekday labels created in initWeekRecycler to "1" (Monday) through "7"
     * (Sunday).
     */
    private String getWeekString(String week) {
        switch (week) {
            case "周一":
                return "1";
            case "周二":
                return "2";
            case "周三":
                return "3";
            case "周四":
                return "4";
            case "周五":
                return "5";
            case "周六":
                return "6";
            case "周日":
                return "7";
        }
        // Any label outside the seven gives an empty code.
        return "";
    }

    /**
     * Creates the seven weekday entries, all unchecked, and shows them in a grid; a tap flips that
     * day's check state and redraws the grid.
     */
    private void initWeekRecycler() {
        weeks = new ArrayList<>();
        weeks.add(new WeekBean("周一"));
        weeks.add(new WeekBean("周二"));
        weeks.add(new WeekBean("周三"));
        weeks.add(new WeekBean("周四"));
        weeks.add(new WeekBean("周五"));
        weeks.add(new WeekBean("周六"));
        weeks.add(new WeekBean("周日"));
        // Seven columns, so all seven days sit in one row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 7);

        mRvWeek.setLayoutManager(manager);
        weekAdapter = new WeekAdapter(mContext, weeks, R.layout.week_item);
        mRvWeek.setAdapter(weekAdapter);
        weekAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                WeekBean bean = weeks.get(pos);
                if (bean.isCheck()) {
                    bean.setCheck(false);
                }else {
                    bean.setCheck(true);
                }
                weekAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Looks up the views and attaches the click handlers, then sets up the lists, user identity
     * and start picker, and finally configures the screen for the mode chosen by TYPE.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teaStatus = getIntent().getStringExtra("CAMERA_TEA_STATUS");
        switchCompat = findViewById(R.id.switch_tea);
        TextView close = findViewById(R.id.tv_xst_close_class);
        mTvXstCloseList = findViewById(R.id.tv_xst_close_list);    //关闭视频设置页面
        mRvWeek = findViewById(R.id.rv_week);
        mLlWeek = findViewById(R.id.ll_week);
        mTvXstCloseAdd = findViewById(R.id.tv_xst_close_add);
        mLlXstStartTime = findViewById(R.id.ll_xst_start_time);
        mTvXstStartTime = findViewById(R.id.tv_xst_start_time);
        mLlLiveEndTime = findViewById(R.id.ll_live_end_time);
        mTvLiveEndTime = findViewById(R.id.tv_live_end_time);
        mTvXstCloseSave = findViewById(R.id.tv_xst_close_save);
        mRLStatics = findViewById(R.id.rl_statics);
        type = getIntent().getIntExtra("TYPE", 0);
        mTvXstCloseAdd.setOnClickListener(addCloseTime);
        mTvXstCloseSave.setOnClickListener(saveCloseTime);
        mLlXstStartTime.setOnClickListener(startCloseTime);
        mLlLiveEndTime.setOnClickListener(endCloseTime);
        mRLStatics.setOnClickListener(staticsClickListener);
        initRecycler();
        initWeekRecycler();
        // Must run before getDataList below, because the list request sends pajx_uuid and
        // pajx_user_type.
        initPajxData();
        // Creates startOptions, which the start-row click listener needs.
        initStartTime();
        // Per-camera mode reads the camera extras, hides the statistics row and the switch for
        // teachers, and loads the saved ranges. Management mode hides the switch and opens the
        // edit form directly without loading a list.
        if (type != 1) {
            camearName = getIntent().getStringExtra("CAMERA_NAME");
            cameraId = getIntent().getStringExtra("CAMERA_ID");
            cameraType = getIntent().getStringExtra("CAMEAR_TYPE");
            setHeadTitle(camearName);
            close.setText("关闭时间段");
            mRLStatics.setVisibility(View.GONE);
            if (XstUtils.isTeacher(this)) {
                switchCompat.setVisibility(View.GONE);
            }
            getDataList();
        }else {
            switchCompat.setVisibility(View.GONE);
            setHeadTitle("管理");
            mRLStatics.setVisibility(View.VISIBLE);
            close.setVisibility(View.GONE);
            showEditTime();
        }

        // The initial state is set before the listener is attached, so this setChecked call sends
        // no request.
        if (TextUtils.equals(teaStatus,"1")) {
            switchCompat.setChecked(true);
        }else {
            switchCompat.setChecked(false);
        }

        // Each user toggle asks the presenter to switch the status on the server.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (revertingSwitch) {
                    return;
                }
                // The requested value is the opposite of the last confirmed teaStatus, not
                // isChecked. teaStatus changes only in switchSuccess, so repeated toggles keep
                // flipping relative to the server state.
                if (TextUtils.equals(teaStatus,"1") ) {
                    mPresenter.switchCameraTeaStatus(cameraId,"0");
                }else {
                    mPresenter.switchCameraTeaStatus(cameraId,"1");
                }
            }
        });
    }

    /**
     * Leaves the identity fields null when no role bean is available.
     */
    private void initPajxData() {
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean != null) {
            pajx_uuid = userRoleBean.getPajx_uuid();
            pajx_user_type = userRoleBean.getPajx_user_type();
        }
    }

    private void mergeData(){
        for (CameraCloseTime closeTime : mDataList) {
            mergeList.add(new TimeRangeBean(closeTime.getSwh_open_time(),closeTime.getSwh_end_time()));
        }
        isMergeList();
    }

    private void isMergeList() {
        // 用于合并相邻区间
        for (int i = 0; i < mergeList.size(); i++) {
            for (int j = i + 1; j < mergeList.size(); j++) {
                TimeRangeBean intervel1 = mergeList.get(i);
                TimeRangeBean intervel2 = mergeList.get(j);

                if (mergeRange(intervel1, intervel2)) {
                    mergeList.remove(intervel1);
                    mergeList.remove(intervel2);

                    TimeRangeBean mergeItem = new TimeRangeBean(intervel1.startTime, intervel2.endTime);
                    mergeList.add(i, mergeItem);
                    isMergeList();
                    break;
                }
            }
        }
    }

    // 合并区间
    private boolean mergeRange(TimeRangeBean i1, TimeRangeBean i2) {
        if (TextUtils.equals(i1.endTime,i2.startTime)) {
            // i1：1-3；i2：3-6
            return true;
        }else {
            return false;
        }
    }


    private void rangEnd() {
        int temStartTime = Integer.parseInt(startTime);
        int temCloseTime = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            int openTime = Integer.parseInt(mDataList.get(i).getSwh_open_time());
            if (temCloseTime == 0) {
                if (openTime > temStartTime) {
                    temCloseTime = openTime;
                }
            }else {
                if (temCloseTime > openTime && openTime>temStartTime) {
                    temCloseTime = openTime;
                }
            }
        }
        int startHour = temStartTime/100;
        int startMin = temStartTime%100;
        int endHour = temCloseTime/100;
        int endMin = temCloseTime%100;
        if (startMin == 59) {
            startHour = startHour + 1;
        }
        for (int i = startHour; i < endHour+1; i++) {
            optionsEnd1Items.add(covertTime(i));
            ArrayList<String> mins = new ArrayList<>();
            if (i == startHour && startMin != 59) {
                for (int j = startMin+1; j < 60; j++) {
                    mins.add(covertTime(j));
                }
            }else {
                if (i == endHour) {
                    for (int j = 0; j < endMin+1; j++) {
                        mins.add(covertTime(j));
                    }
                }else {
                    for (int j = 0; j < 60; j++) {
                        mins.add(covertTime(j));
                    }
                }
            }
            optionsEnd2Items.add(mins);
        }
    }

    /**
     * Connects the shared mDataList to the swipe list and installs the delete menu and its click
     * handler.
     */
    private void initRecycler() {
        mTvXstCloseList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new XSTCloseTimeListAdapter(this, mDataList);
        mTvXstCloseList.setAdapter(mAdapter);
        // 设置菜单创建器。
        mTvXstCloseList.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听。
        mTvXstCloseList.setSwipeMenuItemClickListener(onSwipeListener);
    }

    /**
     * Hides the add button and shows the start, end and weekday rows. The save button stays hidden
     * until an end time is picked.
     */
    private void showEditTime() {
        mTvXstCloseAdd.setVisibility(View.GONE);
        mLlXstStartTime.setVisibility(View.VISIBLE);
        mLlLiveEndTime.setVisibility(View.VISIBLE);
        mLlWeek.setVisibility(View.VISIBLE);
    }

    class TimeRangeBean {
        String startTime;
        String endTime;

        TimeRangeBean(String startTime, String endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @Override
        public String toString() {
            return "TimeRangeBean{" +
                    "startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    '}';
        }
    }

    @Override
    protected CloseTimeManagerPresenter initPresenter() {
        return new CloseTimeManagerPresenter();
    }

    /**
     * Records the status the server confirmed; the next toggle requests the opposite of this
     * value.
     */
    @Override
    public void switchSuccess(String status) {
        teaStatus = status;
    }

    /**
     * Restores the switch to the given status after a failed change.
     */
    @Override
    public void switchError(String status) {
        // Without this flag, the setChecked calls below would fire the check listener and send
        // another switch request.
        revertingSwitch = true;
        if (TextUtils.equals(status,"1") ) {
            switchCompat.setChecked(true);
        }else {
            switchCompat.setChecked(false);
        }
        revertingSwitch = false;
    }

    @Override
    public void setSwitchEnable(boolean enable) {

    }

    @Override
    public void getDataList() {
        mPresenter.getDataList(pajx_uuid,pajx_user_type,cameraId);
    }

    /**
     * Replaces the contents of the shared list in place and redraws it.
     */
    @Override
    public void showDataList(List<CameraCloseTime> times) {
        mDataList.clear();
        mDataList.addAll(times);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyInfo() {
        mDataList.clear();
        mAdapter.notifyDataSetChanged();     //更新列表
    }

    @Override
    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.dismiss();
        }
    }

    public void clearLoading() {
        if (mLoadingView != null) {
            mLoadingView.dismiss();
            mLoadingView = null;
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    /**
     * Empties the shared list and redraws it; any reload is up to the caller.
     */
    @Override
    public void delete() {
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearLoading();
    }

    /**
     * Resets the form to its initial state: add button shown, edit rows and save hidden, labels
     * and times cleared, weekdays unchecked.
     */
    @Override
    public void hideEditTime() {
        mTvXstCloseAdd.setVisibility(View.VISIBLE);
        mLlXstStartTime.setVisibility(View.GONE);
        mLlLiveEndTime.setVisibility(View.GONE);
        mTvXstCloseSave.setVisibility(View.GONE);
        mLlWeek.setVisibility(View.GONE);
        mTvXstStartTime.setText("请选择开始时间");
        mTvLiveEndTime.setText("请选择结束时间");
        startTime = null;
        endTime = null;
        // Re-enables the button that saveCloseTime disabled, so the next save can be sent.
        mTvXstCloseSave.setEnabled(true);
        // Clears every day so the next range starts with no days selected.
        for (WeekBean weekBean : weeks) {
            weekBean.setCheck(false);
        }
        weekAdapter.notifyDataSetChanged();
    }
}
