/*
 * Shows cameras grouped under class and public-area headers, opens a camera's stream, and lets
 * users with rights switch cameras or manage their close times. On each onResume, getDataList asks
 * the presenter for data; the presenter answers through showCameraList, showEmpty or
 * showErrorView. showCameraList flattens the groups into mDataList, which is the same list object
 * the adapter renders. Swipe-menu taps and the class-header on/off icons go through switchCamera
 * to the presenter, and switchSuccess reloads the whole list. Row taps go to getInfo, which
 * fetches the stream address directly over HttpUtil and opens the detail screen, asking first when
 * not on Wi-Fi.
 */
package com.pingan.project.lib_xst;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_comm.utils.NetworkUtils;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.view.statelayout.StateLayoutHelper;
import com.pingan.project.lib_xst.bean.CameraDetailBean;
import com.pingan.project.lib_xst.bean.CameraMessageBean;
import com.pingan.project.lib_xst.bean.XstBean;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@Route(path = "/xst/XstActivity")
public class XstActivity extends BaseMvpAct<XstPresenter, IXstView> implements IXstView {

    /**
     * Handed by reference to the adapter in onCreate, so it must be cleared and refilled in place
     * and followed by notifyDataSetChanged. Replacing the reference would leave the adapter on the
     * old list. onSwipClassListener also indexes it by adapter position, which works because the
     * adapter maps positions 1:1 onto this list.
     */
    private List<XstBean> mDataList = new ArrayList<>();
    private XstListAdapter mCommAdapter;
    private TextView mHeadRightText;
    /**
     * Milliseconds when getInfo started the detail request. It is sent, converted to seconds and
     * formatted, as action_fp, and the same value is passed to the detail screen from either
     * navigation path.
     */
    private long startTime;
    /**
     * Ensures the full-screen loading state appears only on the first onResume; later resumes
     * refresh the list without it.
     */
    private boolean isFirstInit = true;
    /**
     * Created at the end of onCreate and used from onResume and the view callbacks, which all run
     * after it.
     */
    StateLayoutHelper stateLayoutHelper;

    /**
     * Builds the right-side menu for each row type. Normal teachers and header rows get no menu.
     * Every other row gets two items: index 0 is the management item and index 1 is the open/close
     * toggle. onSwipeClick relies on these indexes as menuPosition.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            if (XstUtils.isNormalTeacher(XstActivity.this)) {
                return;
            }
            if (viewType == XstListAdapter.TYPE_CLASS_HEAD || viewType == XstListAdapter.TYPE_COMM_HEAD) {
                return;
            }
            SwipeMenuItem item1 = new SwipeMenuItem(XstActivity.this);
            item1.setText("管理");
            // Rows the teacher may not operate (TYPE_TEACHER_*) get grey styling;
            // onSwipClassListener still rejects taps on them.
            if (viewType == XstListAdapter.TYPE_TEACHER_CLOSED || viewType == XstListAdapter.TYPE_TEACHER_OPEN) {
                item1.setBackgroundDrawable(R.color.grey_c6)
                        .setTextColor(getResources().getColor(R.color.grey_e8));
            } else {
                item1.setBackgroundDrawable(R.color.orange2)
                        .setTextColor(Color.WHITE);
            }
            item1.setTextSize(16);
            item1.setWidth(DensityUtils.dp2px(XstActivity.this, 60));
            item1.setHeight(-1);
            rightMenu.addMenuItem(item1);

            SwipeMenuItem item2 = new SwipeMenuItem(XstActivity.this);
            // The toggle's label follows the row's current state: open rows offer to close and
            // closed rows offer to open. Header types returned early, so the four remaining types
            // are all covered here.
            if (viewType == XstListAdapter.TYPE_ITEM_OPEN) {
                item2.setBackgroundDrawable(R.color.red2)
                        .setText("关闭")
                        .setTextColor(Color.WHITE);
            } else if (viewType == XstListAdapter.TYPE_ITEM_CLOSED) {
                item2.setBackgroundDrawable(R.color.green)
                        .setText("打开")
                        .setTextColor(Color.WHITE);
            } else if (viewType == XstListAdapter.TYPE_TEACHER_CLOSED) {
                item2.setBackgroundDrawable(R.color.grey_c6)
                        .setText("打开")
                        .setTextColor(getResources().getColor(R.color.grey_e8));
            } else if (viewType == XstListAdapter.TYPE_TEACHER_OPEN) {
                item2.setBackgroundDrawable(R.color.grey_c6)
                        .setText("关闭")
                        .setTextColor(getResources().getColor(R.color.grey_e8));
            }
            item2.setTextSize(15);
            item2.setWidth(DensityUtils.dp2px(XstActivity.this, 60));
            item2.setHeight(-1);
            rightMenu.addMenuItem(item2);
        }
    };

    /**
     * Closes the menu first, then re-checks the row type, because teacher-locked rows still show a
     * greyed menu. Rows that pass are handed to onSwipeClick with the menu index.
     */
    private OnSwipeMenuItemClickListener onSwipClassListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();
            int itemViewType = mCommAdapter.getItemViewType(adapterPosition);
            if (itemViewType == XstListAdapter.TYPE_TEACHER_CLOSED || itemViewType == XstListAdapter.TYPE_TEACHER_OPEN) {
                T("无操作权限");
                return;
            }
            onSwipeClick(mDataList.get(adapterPosition), menuPosition);
        }
    };

    /**
     * The on/off icons on the class header send a switch with an empty camera id and camera type
     * "0". Per-row switches pass the row's own id and type instead. Status "1" means open and "0"
     * means closed, as in the adapter.
     */
    private XstListAdapter.OnClickOnOffListener onClickOnOffListener = new XstListAdapter.OnClickOnOffListener() {

        @Override
        public void onClickOff() {
            switchCamera("0", "", "0");
        }

        @Override
        public void onClickOn() {
            switchCamera("1", "", "0");
        }
    };

    private XstListAdapter.OnItemClickListener commItemClick = new XstListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(XstBean bean) {
            getInfo(bean);
        }
    };

    /**
     * If there is no role bean, nothing is requested and the state layout keeps whatever it was
     * showing, including the first-run loading state.
     */
    private void getDataList() {
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean != null) {
            mPresenter.getData(userRoleBean.getPajx_uuid(), userRoleBean.getPajx_user_type());
        }
    }

    /**
     * Reads the user role from the PREFERENCES_MAIN_USER_ROLE JSON rather than getUserRoleBean. If
     * parsing fails, uuid and user_type stay null and the request is still sent with those null
     * values.
     */
    private void getInfo(final XstBean bean) {
        String main_user_role = PreferencesUtils.getString(this, "PREFERENCES_MAIN_USER_ROLE");
        String user_type = null, uuid = null;
        try {
            UserRoleBean userRoleBean = new Gson().fromJson(main_user_role, UserRoleBean.class);
            uuid = userRoleBean.getPajx_uuid();
            user_type = userRoleBean.getPajx_user_type();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stored in the field so the later navigation, including from the dialog callback, sends
        // this same timestamp. For action_fp the milliseconds are divided by 1000 and turned into
        // a seconds string before formatting as yyyyMMddHHmmss.
        startTime = System.currentTimeMillis();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("camera_id", bean.getCamera_id());
        map.put("camera_type", bean.getCamera_type());
        map.put("pajx_uuid", uuid);
        map.put("pajx_user_type", user_type);
        map.put("action_fp", DateUtils.getFormatData(String.valueOf(startTime / 1000), "yyyyMMddHHmmss"));
        HttpUtil.getInstance().getRemoteData(XstApi.CAMERA_DETAIL, map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String errorMsg, String extraData) {
                // 401 sends the user to log in again; any other failure is only shown as a toast.
                if (code == 401) {
                    ReLogin(errorMsg);
                } else {
                    T(errorMsg);
                }
            }

            @Override
            public void onSuccess(String hint, String data) {
                try {
                    CameraDetailBean detailBean = new Gson().fromJson(data, CameraDetailBean.class);
                    final String rtmp = detailBean.getRtmp();
                    // An empty or missing rtmp address stops here with a toast, so the detail
                    // screen is never opened without a stream path.
                    if (TextUtils.isEmpty(rtmp)) {
                        T("播放地址为空");
                        return;
                    }
                    // On Wi-Fi the detail screen opens at once. Otherwise a dialog asks before
                    // using mobile data, and cancelling does nothing. Both branches pass the same
                    // extras (CameraPath, CameraId, startTime), so change them together.
                    if (NetworkUtils.isConnected() && NetworkUtils.isWifiConnected()) {
                        ARouter.getInstance()
                                .build("/xst/CameraDetail")
                                .withString("CameraPath", rtmp)
                                .withString("CameraId", bean.getCamera_id())
                                .withLong("startTime", startTime)
                                .navigation();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(XstActivity.this);
                        builder.setMessage("当前使用流量，是否继续观看？");
                        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ARouter.getInstance()
                                        .build("/xst/CameraDetail")
                                        .withString("CameraPath", rtmp)
                                        .withString("CameraId", bean.getCamera_id())
                                        .withLong("startTime", startTime)
                                        .navigation();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    T("数据解析异常");
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * The toolbar management entry is visible only for managers.
     */
    private void initControlShow() {
        if (XstUtils.isManager(this)) {
            mHeadRightText.setVisibility(View.VISIBLE);
        } else {
            mHeadRightText.setVisibility(View.GONE);
        }
    }

    /**
     * Normal teachers are blocked when close_type is anything other than "0". Only camera_type "2"
     * is opened. These extras use the keys cameraId and cameraType, not the CameraPath/CameraId
     * keys that getInfo sends.
     */
    private void itemClick(final XstBean xstBean) {
        final String cameraType = xstBean.getCamera_type();
        final String cameraId = xstBean.getCamera_id();
        if (!TextUtils.equals(xstBean.getClose_type(), "0")
                && XstUtils.isNormalTeacher(XstActivity.this)) {
            T("设备处于离线状态，暂不可用");
            return;
        }
        if (TextUtils.equals(cameraType, "2")) {
            if (NetworkUtils.isConnected() && NetworkUtils.isWifiConnected()) {
                ARouter.getInstance()
                        .build("/xst/CameraDetail")
                        .withString("cameraId", cameraId)
                        .withString("cameraType", cameraType)
                        .navigation();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(XstActivity.this);
                builder.setMessage("当前使用流量，是否继续观看？");
                builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ARouter.getInstance()
                                .build("/xst/CameraDetail")
                                .withString("cameraId", cameraId)
                                .withString("cameraType", cameraType)
                                .navigation();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        } else {
            T("暂不支持");
        }
    }

    /**
     * 侧滑菜单点击：0 管理关机时间，1 切换开关
     */
    private void onSwipeClick(XstBean bean, int menuIndex) {
        String camera_status = bean.getCamera_status();
        String close_type = bean.getClose_type();
        String camera_id = bean.getCamera_id();
        String camera_type = bean.getCamera_type();
        if (menuIndex == 0) {
            ARouter.getInstance()
                    .build("/xst/CloseTimeManagerActivity")
                    .withString("CAMERA_NAME", bean.getCamera_name())
                    .withString("CAMERA_ID", camera_id)
                    .withString("CAMERA_TEA_STATUS", bean.getCamera_tea_status())
                    .withString("CAMEAR_TYPE", camera_type)
                    .navigation();
        } else if (menuIndex == 1) {
            if (TextUtils.equals(camera_status, "1")) {
                switchCamera("0", camera_id, camera_type);
            } else {
                if (TextUtils.equals(close_type, "2")) {
                    T("操作无效，请删除对应时间段");
                } else {
                    switchCamera("1", camera_id, camera_type);
                }
            }
        }

    }

    /**
     * Does nothing if there is no role bean. On success the presenter calls switchSuccess, which
     * reloads the list.
     */
    private void switchCamera(String camera_status, String camera_id, String camera_type) {
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean != null) {
            mPresenter.switchCamera(userRoleBean.getPajx_uuid(), userRoleBean.getPajx_user_type(), camera_status, camera_id, camera_type);
        }
    }

    @Override
    protected XstPresenter initPresenter() {
        return new XstPresenter();
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_xst);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("校视通");
        // Must be assigned before initControlShow runs at the end of onCreate. The toolbar entry
        // opens the close-time screen with TYPE 1 and no camera extras, unlike the per-row swipe
        // path.
        mHeadRightText = setToolBarViewStubText("管理");
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                        .build("/xst/CloseTimeManagerActivity")
                        .withInt("TYPE", 1)
                        .navigation();
            }
        });
        SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.list_xst);
        // The adapter is built on mDataList itself; showCameraList later fills that same list.
        mCommAdapter = new XstListAdapter(this, mDataList);
        recyclerView.hasFixedSize();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mCommAdapter);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(onSwipClassListener);
        mCommAdapter.setOnItemClickListener(commItemClick);
        mCommAdapter.setOnClickOnOffListener(onClickOnOffListener);
        initControlShow();

        //state 处理
        stateLayoutHelper = new StateLayoutHelper(recyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, so changes made on the detail or close-time screens
        // show up on return.
        if (isFirstInit) {
            stateLayoutHelper.showLoading();
            isFirstInit = false;
        }
        getDataList();
    }

    @Override
    public void showCameraList(List<CameraMessageBean> data) {
        // Only groups named 班级 or 公共区域 are kept; any other group is dropped. Each kept group
        // becomes a header bean followed by its camera beans. The adapter builds header text from
        // the header bean's name and id fields; for example, a 班级 group with 3 cameras shows as
        // 班级（3个） above its 3 rows.
        stateLayoutHelper.reset();
        mDataList.clear();
        for (CameraMessageBean beanX : data) {
            if (TextUtils.equals(beanX.getCamera_group_name(), "班级")) {
                mDataList.add(new XstBean(XstListAdapter.TYPE_CLASS_HEAD,
                        String.valueOf(beanX.getCamera_group_num()), beanX.getCamera_group_name()));
                mDataList.addAll(beanX.getCamera_group_list());
            } else if (TextUtils.equals(beanX.getCamera_group_name(), "公共区域")) {
                mDataList.add(new XstBean(XstListAdapter.TYPE_COMM_HEAD,
                        String.valueOf(beanX.getCamera_group_num()), beanX.getCamera_group_name()));
                mDataList.addAll(beanX.getCamera_group_list());
            }
        }
        mCommAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty(String errorMessage) {
        stateLayoutHelper.showEmpty(errorMessage);
    }

    @Override
    public void showErrorView(String errorMessage) {
        stateLayoutHelper.showError(errorMessage);
    }

    @Override
    public void switchSuccess() {
        getDataList();
    }
}
