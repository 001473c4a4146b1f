/*
 * Shows one class's students so a teacher can take and manage each student's photo, with filtering
 * by photo state and sorting by student number. The class comes from the intent for managers and
 * from the user role otherwise. getHttpData sends the filter flags to the presenter, and showList
 * copies the result into both mDataList and classBeanList, which is the list the adapter draws.
 * Tapping a row runs takePhoto, after a camera-permission request if needed. Result code 200 from
 * the camera screen then moves on to the next row through flag. The filter popup either refetches
 * with new flags or re-sorts classBeanList from mDataList.
 */
package com.pingan.project.pajx.teacher.photogather;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.FileTool;
import com.pingan.project.lib_comm.utils.PermissionUtil.PermissionDataBean;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.ContactBean;
import com.pingan.project.pajx.teacher.bean.MyClassBean;
import com.pingan.project.pajx.teacher.myclass.IMyClassView;
import com.pingan.project.pajx.teacher.myclass.MyClassPresenter;
import com.pingan.project.pajx.teacher.myclass.OnStuItemClickListener;
import com.pingan.project.pajx.teacher.photogather.camera.CameraFixActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 照片采集
 */
@Route(path = "/main/PhotoGatherActivity")
public class PhotoGatherActivity extends BaseRecyclerAct<MyClassBean, MyClassPresenter, IMyClassView> implements IMyClassView,
        View.OnClickListener, FlowPopupWindow.FlowPopupMonitor {
    /**
     * Request parameters, cleared and refilled on every fetch so no stale key carries over.
     */
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();
    private FlowPopupWindow mFixPopupWindow;
    private PhotoGatherAdapter adapter;
    /**
     * Backing list handed to PhotoGatherAdapter. It can differ in order from mDataList after a
     * sort, and takePhoto reads students from it.
     */
    private List<MyClassBean> classBeanList = new ArrayList<>();
    private RelativeLayout rlNoData;
    private RelativeLayout rlStuNumFilter;
    private RelativeLayout rlConditionFilter;
    private LinearLayout ll_filter;
    /**
     * Options for the student-number sort popup, one group.
     */
    private List<FilterBean> listData;
    /**
     * Options for the condition popup: a capture-state group and an upload-state group.
     */
    private List<FilterBean> lists;
    private ImageView ivCondition;
    private ImageView ivStuNum;
    private String take_photo_flag = "-1";//是否采集标记  0未采集；1已采集;-1全部
    private String upload_photo_flag = "-1";//是否上传标记  0未上传；1已上传;-1全部
    private SwipeRefreshLayout srlRefresh;
    private ImageView ivPoint;
    private String cls_name;
    UserRoleBean userRole;

    private String cls_id;

    private AlertDialog dialog;
    List<String> imagePaths;
    /**
     * Index of the row after the last one photographed, or -1 before any tap. The click handler
     * sets it to position + 1, so flag - 1 is the tapped row and flag is the next one.
     */
    private int flag = -1;

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        userRole = getUserRoleBean();
        // Managers arrive with the class passed in the intent, while other users are tied to the
        // class on their role.
        if (CommUtil.isManager(mContext)) {
            cls_id = getIntent().getStringExtra("cls_id");
            cls_name = getIntent().getStringExtra("cls_name");
        } else {
            cls_name = userRole.getCls_name();
            cls_id = userRole.getCls_id();
        }
    }

    @Override
    protected void getHttpData() {
        // A refetch starts from the current take_photo_flag and upload_photo_flag, which
        // setFlowPopupResult changes before calling this.
        map.clear();
        map.put("cls_id", cls_id);
        map.put("take_photo_flag", take_photo_flag);
        map.put("upload_photo_flag", upload_photo_flag);
        mPresenter.getStuPhotoList(map);

    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_photo_gather);
    }

    @Override
    protected BaseAdapter<MyClassBean> getRecyclerAdapter() {
        // The adapter shares classBeanList itself, so any change to that list shows after
        // notifyDataSetChanged.
        adapter = new PhotoGatherAdapter(this, classBeanList, R.layout.photo_gather_item);
        return adapter;
    }

    @Override
    protected MyClassPresenter initPresenter() {
        return new MyClassPresenter();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("照片采集");
        ivPoint = setToolBarViewStubImageRes(R.drawable.point_more);
        ll_filter = findViewById(R.id.ll_filter);
        rlStuNumFilter = findViewById(R.id.rl_stu_num_filter);
        rlConditionFilter = findViewById(R.id.rl_condition_filter);
        rlNoData = findViewById(R.id.rl_no_data);
        srlRefresh = findViewById(R.id.srl_refresh);
        ivCondition = findViewById(R.id.iv_condition);
        ivStuNum = findViewById(R.id.iv_stu_num);
        initFilterData();
        addListener();

    }

    private void addListener() {
        photoPreview();

        rlStuNumFilter.setOnClickListener(this);
        rlConditionFilter.setOnClickListener(this);

        adapter.setmListener(new OnStuItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {
                Log.e("Rcw", "点击事件==position=" + position);
                // Stored before the permission check so that onRequestSuccess can reopen the same
                // row with flag - 1.
                flag = position + 1;
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissionArray(new PermissionDataBean[]{
                            new PermissionDataBean(Manifest.permission.CAMERA, 0, "拍摄照片")
                    });
                } else {
                    takePhoto(position);
                }

            }

            @Override
            public void OnLongClickListener(int viewId) {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == -1) {
                T("暂未有照片采集信息");
            }
        }

    };

    /**
     * 照片预览
     */
    private void photoPreview() {
        ivPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file scan runs on a new thread so the UI thread does not wait on storage.
                imagePaths = new ArrayList<>();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Looks for saved images under the class name. The preview screen opens
                        // with request code 200 only if at least one is found.
                        imagePaths = FileTool.getImagePathFromSD(cls_name);
                        if (imagePaths != null && imagePaths.size() > 0) {
                            Intent intent = new Intent(PhotoGatherActivity.this, StudentPhotoActivity.class);
                            intent.putExtra("scl_name", userRole.getScl_name());
                            intent.putExtra("cls_name", cls_name);
                            intent.putExtra("cls_id", cls_id);
                            intent.putExtra("scl_id", userRole.getScl_id());
                            startActivityForResult(intent, 200);
                            Message msg = new Message();
                            msg.what = 0;
                            messageHandler.sendMessage(msg);
                        } else {
                            //提示没有照片采集信息
                            Message msg = new Message();
                            msg.what = -1;
                            messageHandler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        });
    }

    private void initFilterData() {
        // Each FilterBean is a titled group with a default option and its choices.
        // setFlowPopupResult matches the selections as "title-option" strings, so the labels here
        // must match the strings checked there exactly.
        lists = new ArrayList<>();
        List<FilterBean.TableMode> list = new ArrayList<>();
        list.add(new FilterBean.TableMode("不限"));
        list.add(new FilterBean.TableMode("未采集"));
        list.add(new FilterBean.TableMode("已采集"));

        lists.add(new FilterBean("采集状态", new FilterBean.TableMode("不限"), list));

        list = new ArrayList<>();
        list.add(new FilterBean.TableMode("不限"));
        list.add(new FilterBean.TableMode("未上传"));
        list.add(new FilterBean.TableMode("已上传"));
        lists.add(new FilterBean("上传状态", new FilterBean.TableMode("不限"), list));

        listData = new ArrayList<>();

        list = new ArrayList<>();
        list.add(new FilterBean.TableMode("不限"));
        list.add(new FilterBean.TableMode("升序"));
        list.add(new FilterBean.TableMode("降序"));
        listData.add(new FilterBean("学号排序", new FilterBean.TableMode("不限"), list));

    }

    @Override
    public void showList(List<MyClassBean> list) {
        // With an empty result, the no-data layout replaces the list and the lists are left as
        // they were.
        if (list.size() > 0) {
            srlRefresh.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
            // Both copies are refilled: mDataList keeps server order as the source for re-sorting,
            // and classBeanList is what gets shown.
            mDataList.clear();
            mDataList.addAll(list);
            classBeanList.clear();
            classBeanList.addAll(list);
        } else {
            srlRefresh.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
        mSrlRefresh.setRefreshing(false);
    }

    @Override
    protected boolean isShowLoading() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    public void showFail(String msg) {

    }

    @Override
    public void showPopupWindow(List<ContactBean> contactBeans) {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initFlowPopup(List<FilterBean> list, ImageView arrowView) {
        FlowPopupWindow.Builder builder = new FlowPopupWindow.Builder(mContext);
        builder.setValues(list);
        builder.setLabelColor(R.color.color_popup);
        builder.setLabelBg(R.drawable.flow_popup);
        builder.setColumnCount(3);
        builder.build();
        mFixPopupWindow = builder.createPopup();
        mFixPopupWindow.setFlowPopupMonitor(this);
        mFixPopupWindow.showAsDropDown(ll_filter);
        mFixPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowView.setImageResource(R.drawable.arrow_down);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode. 200 means continue to the next student; 300
        // reloads the list.
        if (resultCode == 200) {
            //连拍，拍下一位
            moveToNextPosition();
        } else if (resultCode == 300) {
            pullDown();//刷新数据
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mFixPopupWindow != null) {
            mFixPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_stu_num_filter:
                ivStuNum.setImageResource(R.drawable.arrow_up);
                initFlowPopup(listData, ivStuNum);
                break;
            case R.id.rl_condition_filter:
                ivCondition.setImageResource(R.drawable.arrow_up);
                initFlowPopup(lists, ivCondition);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setFlowPopupResult(List<String> filter) {
        Log.e("RCW", "FILTER=" + filter);
        // Cleared first. A state filter refills it through getHttpData and showList, while a sort
        // refills it from mDataList.
        classBeanList.clear();
        // A capture-state entry sets take_photo_flag as 不限 → "-1", 未采集 → "0", 已采集 → "1". The
        // nested check sets upload_photo_flag the same way, and the list is then refetched. For
        // example, 未采集 with 已上传 sends take "0" and upload "1".
        if (filter.contains("采集状态-不限")) {
            take_photo_flag = "-1";
            if (filter.contains("上传状态-不限")) {
                upload_photo_flag = "-1";
                getHttpData();
            } else if (filter.contains("上传状态-未上传")) {
                upload_photo_flag = "0";
                getHttpData();
            } else if (filter.contains("上传状态-已上传")) {
                upload_photo_flag = "1";
                getHttpData();
            }
        } else if (filter.contains("采集状态-未采集")) {
            take_photo_flag = "0";
            if (filter.contains("上传状态-不限")) {
                upload_photo_flag = "-1";
                getHttpData();
            } else if (filter.contains("上传状态-未上传")) {
                upload_photo_flag = "0";
                getHttpData();
            } else if (filter.contains("上传状态-已上传")) {
                upload_photo_flag = "1";
                getHttpData();
            }
        } else if (filter.contains("采集状态-已采集")) {
            take_photo_flag = "1";
            if (filter.contains("上传状态-不限")) {
                upload_photo_flag = "-1";
                getHttpData();
            } else if (filter.contains("上传状态-未上传")) {
                upload_photo_flag = "0";
                getHttpData();
            } else if (filter.contains("上传状态-已上传")) {
                upload_photo_flag = "1";
                getHttpData();
            }
        } else if (filter.contains("学号排序-不限")) {
            classBeanList.addAll(mDataList);
        } else if (filter.contains("学号排序-升序")) {
            classBeanList.addAll(mDataList);
            // Compares student numbers as strings, so the order is lexicographic: "10" sorts
            // before "9".
            Collections.sort(classBeanList, new Comparator<MyClassBean>() {
                @Override
                public int compare(MyClassBean o1, MyClassBean o2) {
                    return o1.getStu_no().compareTo(o2.getStu_no());
                }
            });
        } else if (filter.contains("学号排序-降序")) {
            classBeanList.addAll(mDataList);
            Collections.sort(classBeanList, new Comparator<MyClassBean>() {
                @Override
                public int compare(MyClassBean o1, MyClassBean o2) {
                    return o2.getStu_no().compareTo(o1.getStu_no());
                }
            });
        }
        mAdapter.notifyDataSetChanged();
    }

    private void moveToNextPosition() {
        // Continuous shooting. With 5 rows and row 3 tapped, flag is 4. The first result 200
        // photographs row 4 and sets flag to 5. The next one finds flag == size and shows the
        // last-row toast.
        if (flag != -1 && flag < mDataList.size()) {
            takePhoto(flag);
            flag += 1;
        } else if (flag == mDataList.size()) {
            T("已是最后一条数据");
        }
    }

    /**
     * 拍照
     *
     * @param position
     */
    private void takePhoto(int position) {
        // Reads from the displayed list, so after a sort the position refers to the sorted order.
        String stu_num = classBeanList.get(position).getStu_no();
        String stu_id = classBeanList.get(position).getStu_id();
        String stu_name = classBeanList.get(position).getStu_name();
        Log.i("AAAAA", "cls_name=" + cls_name + "----stu_num=" + stu_num);
        if (FileTool.hasSDCard()) {
            // Path for this student's photo, from the class name and student number. An existing
            // file leads to the overwrite prompt instead of opening the camera directly.
            File outFile = FileTool.saveOutputMediaFile(cls_name, stu_num);
            Intent intent = new Intent(PhotoGatherActivity.this, CameraFixActivity.class);
            intent.putExtra("cls_name", cls_name);
            intent.putExtra("stu_num", stu_num);
            intent.putExtra("stu_id", stu_id);
            intent.putExtra("stu_name", stu_name);
            intent.putExtra("cls_id", cls_id);
            if (FileTool.fileIsExists(outFile.getPath())) {
                takePhotoDialog(intent, stu_name, stu_num);
            } else {
                // Request code 100. The camera screen's result code decides, in onActivityResult,
                // what happens next.
                startActivityForResult(intent, 100);
            }
        } else {
            T("SD卡不存在，请先插入SD卡");
        }
    }

    /**
     * 是否继续拍照的弹框
     *
     * @param cameraIntent
     * @param studentName
     * @param studentId
     */
    @SuppressLint("SetTextI18n")
    public void takePhotoDialog(final Intent cameraIntent, String studentName, String studentId) {
        View view = View.inflate(this, R.layout.take_photo_dialog, null);
        TextView tvDes = view.findViewById(R.id.tv_des);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvContinue = view.findViewById(R.id.tv_continue);

        tvDes.setText(studentName + "-" + studentId + "\n" + "照片已存在，是否继续拍照？");

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is a field so these listeners, created before the dialog exists, can
                // close it.
                dialog.dismiss();
            }
        });
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivityForResult(cameraIntent, 100);
            }
        });

        dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();

        // 设置窗口的背景图
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置窗口的内容页面
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // 获得显示屏的尺寸,设置dialog的宽度
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The width is set after show() to 65% of the display width, for example 1080 px → 702 px.
        p.width = (int) (display.getWidth() * 0.65);
        dialog.getWindow().setAttributes(p);
    }

    @Override
    protected void onRequestSuccess() {
        super.onRequestSuccess();
        // Runs after the camera permission is granted, retrying the row that was tapped, which was
        // stored as flag.
        takePhoto(flag - 1);
    }
}
