/*
 * Shows a five-column grid of app functions passed in by the launching intent, and opens the
 * feature for the item tapped. Each tap first asks the server whether the current role may use
 * that function code. Only a positive answer reaches the switch that routes the code to a screen,
 * and for some features managers go through a class picker first. The website item sends a second
 * request, and its result opens a web view. Loading indicators are shown around requests, and an
 * event-bus message can dismiss the one left open by the temperature-check route.
 */
package com.pingan.project.pajx.teacher;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.ICheckBiz;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.AppFunctionBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.pajx.teacher.bean.EventMessage;
import com.pingan.project.pajx.teacher.bean.SiteBean;
import com.pingan.project.pajx.teacher.main.MoreFunctionAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更多功能
 */
@Route(path = "/main/MoreAct")
public class MoreAct extends BaseAct {

    /**
     * Function items backing the grid. onCreate replaces this list with the intent's list before
     * the adapter is built, so the adapter and the click handler read the same list.
     */
    private ArrayList<AppFunctionBean> mToolHorizontalDataListMore = new ArrayList<>();
    private RecyclerView mRvList;

    /**
     * Asks the server on every call whether the role may use af_code, and reports the answer
     * through callback; no answer is cached. With no current role, the callback gets false at once
     * and no request is made.
     */
    private void httpCheckBiz(String af_code, ICheckBiz callback) {
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean == null) {
            callback.check(false, "无权限使用该功能");
            return;
        }
        LinkedHashMap<String, String> args = new LinkedHashMap<>();
        args.put("app_function", af_code);
        args.put("pajx_uuid", userRoleBean.getPajx_uuid());
        args.put("pajx_user_type", userRoleBean.getPajx_user_type());
        args.put("scl_id", userRoleBean.getScl_id());
        HttpUtil.getInstance().getRemoteData("Pajx/check_user_biz", args, new NetCallBack() {

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errCode, String msg, String exceptionMsg) {
                // A 401 sends the user to log in again and never calls the callback, so the tapped
                // feature does not open.
                if (errCode == 401) {
                    ReLogin(msg);
                } else {
                    callback.check(false, msg);
                }
            }

            @Override
            public void onSuccess(String msg, String userType) {
                // Any success counts as permission granted. The message is passed along and the
                // response body is not read.
                callback.check(true, msg);
            }


            @Override
            public void onUnify() {
                hideLoading();
            }

        });
    }

    private void initHorizontalData() {

        // Five items per grid row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);
        mRvList.setLayoutManager(manager);
        final BaseAdapter adapter = new MoreFunctionAdapter(mContext, mToolHorizontalDataListMore);
        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            // The code is read from the tapped position before the async check, so the switch
            // below routes that same item.
            final String af_code = mToolHorizontalDataListMore.get(position).getAf_code();
            httpCheckBiz(af_code, (isAuth, msg) -> {
                // A denied or failed check shows the server's message as a toast and stops here.
                if (!isAuth) {
                    T(msg);
                    return;
                }
                switch (af_code) {
                    // 微官网
                    case "F01":
                        getSclWebsite();
                        break;

                    // 通知
                    case "F03":
                        ARouter.getInstance().build("/notice/notice").withString("TITLE", mToolHorizontalDataListMore.get(position).getAf_name()).navigation();
                        break;

                    // 考勤
                    case "F07": //需要选班级吗？？？
                        ARouter.getInstance().build("/xst/XstActivity").navigation();
                        break;

                    // 教务管理
                    case "F08":
                        ARouter.getInstance().build("/att/AttCategoryActivity").navigation();
                        break;

                    // 语音作业
                    case "F10":
                        // In this case and the others that use ManagerClassActivity, managers
                        // first pick a class there, and ROUTER_FLAG tells that screen which
                        // feature to open next. Everyone else goes straight to the feature screen.
                        if (CommUtil.isManager(mContext)) {
                            ARouter.getInstance().build("/comm/ManagerClassActivity").withString("ROUTER_FLAG", "HOMEWORK").navigation();
                        } else {
                            ARouter.getInstance().build("/hw/HomeworkActivity").navigation();
                        }
                        break;

                    // 在线学习
                    case "F13":
                        ARouter.getInstance().build("/main/ParentLearnActivity").navigation();
                        break;

                    // 在线答题
                    case "F18":
                        ARouter.getInstance().build("/answer/OnlineAnswerHomeAct").navigation();
                        break;

                    // 视频直播
                    case "F19":
                        ARouter.getInstance().build("/main/LivingAct").withString("TITLE", mToolHorizontalDataListMore.get(position).getAf_name()).navigation();
                        break;

                    // 我的班级
                    case "F23":
                        if (CommUtil.isManager(mContext)) {
                            ARouter.getInstance().build("/comm/ManagerClassActivity").withString("ROUTER_FLAG", "MINE_CLASS").navigation();
                        } else {
                            ARouter.getInstance().build("/main/MyClassActivity").navigation();
                        }
                        break;

                    // 成绩管理
                    case "F27":
                        // TODO 缺少家长？
                        if (CommUtil.isManager(mContext)) {
                            ARouter.getInstance().build("/comm/ManagerClassActivity").withString("ROUTER_FLAG", "SCORE").navigation();
                        } else {
                            ARouter.getInstance().build("/main/ScoreListActivity").navigation();
                        }
                        break;

                    // 家校通讯录
                    case "F32":
                        if (CommUtil.isManager(mContext)) {
                            ARouter.getInstance().build("/comm/ManagerClassActivity").withString("ROUTER_FLAG", "FAMILY_PHONE").navigation();
                        } else {
                            ARouter.getInstance().build("/main/FamilyPhoneActivity").navigation();
                        }
                        break;

                    // 校园采集
                    case "F34":
                        if (CommUtil.isManager(mContext)) {
                            ARouter.getInstance().build("/comm/ManagerClassActivity").withString("ROUTER_FLAG", "PHOTO_GATHER").navigation();
                        } else {
                            ARouter.getInstance().build("/main/PhotoGatherActivity").navigation();
                        }
                        break;

                    // 校巴管家
                    case "F35":
                        ARouter.getInstance().build("/main/SchoolBusActivity").navigation();
                        break;

                    // 我的考勤
                    case "F37":
                        ARouter.getInstance().build("/att/TeaAttTimeActivity").navigation();
                        break;

                    // 请假活动
                    case "F38":
                        ARouter.getInstance().build("/main/StudentLeaveActivity").navigation();
                        break;
                    // 体温检查
                    case "F41":
                        // The loading view shown here is not hidden by hideLoading in this class.
                        // It stays until an EventMessage with position 100 reaches
                        // onReceiveEventBusMessage.
                        showLoading();
                        ARouter.getInstance().build("/main/TemperatureCheckActivity").navigation();
                        break;
                    // 任课教师
                    case "F42":
                        ARouter.getInstance().build("/main/TeacherManagerActivity").navigation();

                        break;
                    // Codes not listed pass the check but open nothing.
                    default:
                        break;

                }
            });
        });
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_more);
    }

    /**
     * 获取学校官网
     */
    public void getSclWebsite() {
        // With no current role, scl_id stays null and is still sent as the school id.
        UserRoleBean roleBean = getUserRoleBean();
        String scl_id = null;
        if (roleBean != null) {
            scl_id = roleBean.getScl_id();
        }
        LinkedHashMap<String, String> args = new LinkedHashMap<>();
        args.put("scl_id", scl_id);
        HttpUtil.getInstance().getRemoteData("School/get_scl_website", args, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errCode, String msg, String otherMsg) {
                if (errCode == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                }
            }

            @Override
            public void onSuccess(String msg, String data) {
                // A null or malformed body ends here with a stack trace and a toast, and no page opens.
                try {
                    SiteBean bean = new Gson().fromJson(data, SiteBean.class);
                    // Opens the site URL with its title, picture and description, under the fixed
                    // 微官网 heading.
                    skip2WebView(bean.getTitle(), bean.getSite(), "微官网", bean.getPic(), bean.getDesc());
                } catch (Exception e) {
                    e.printStackTrace();
                    T("获取学校官网失败");
                }
            }


            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the screen is built so the loading-dismiss event can arrive; paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
        setHeadTitle("更多功能");
        mRvList = findViewById(R.id.rv_list);
        // Must come before initHorizontalData, which hands this list to the adapter.
        mToolHorizontalDataListMore = getIntent().getParcelableArrayListExtra("AppFunctionList");
        initHorizontalData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBusMessage(EventMessage eventMessage) {
        // Only position 100 is handled, and any other EventMessage is ignored. The null check
        // covers a loading view that was never created.
        if (eventMessage.getPosition() == 100) {
            if (mLoadingView != null) {
                mLoadingView.dismiss();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
