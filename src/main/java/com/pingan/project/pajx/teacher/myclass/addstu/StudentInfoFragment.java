/*
 * Renders the student page of the detail screen: name, number, grade, class, sex, school-stay
 * status, avatar and a card list, all taken from fragment arguments. Tapping the status row opens
 * a bottom popup with three status choices. A choice stores a flag and its label in fields, then a
 * confirmation dialog calls saveStayFlag, which posts to "MyClass/stay_flag" and shows the label
 * only on success. Tapping the avatar (managers or head teachers only) opens the photo picker. A
 * picked, cropped image comes back through onActivityResult into the file field, and
 * upLoadPhoto2Server then sends it to "MyClass/update_stu_pic" and displays the returned url.
 */
package com.pingan.project.pajx.teacher.myclass.addstu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.LinearItemDecoration;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.PhotoPickerUtil;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.StudentDetailBean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String STU_BEAN = "STU_BEAN";
    private static final String CARD_BEAN = "CARD_BEAN";
    private static final String CLASS_ID = "CLASS_ID";
    private PopupWindow bottomPopup;
    private StudentDetailBean.StuBean stuBean;
    private String cls_id;
    private ImageView ivAvatar;
    private TextView tvStuName;
    private TextView tvStuSex;
    private TextView tvStuNo;
    private TextView tvStuGrade;
    private TextView tvStuClass;
    private TextView tvSclStatus;
    private RelativeLayout rlStudentInfo;
    private List<StudentDetailBean.CardBean> cardBeans;
    private RecyclerView rvCardInfo;
    /**
     * Confirmation dialog reassigned on every showDialog call; its button listeners dismiss
     * whichever dialog this field holds when they are clicked.
     */
    private AlertDialog dialog;
    /**
     * Status code sent to the server ("0", "1" or "2"), set by the popup buttons before the dialog
     * opens.
     */
    private String stay_flag;
    /**
     * Label of the chosen popup button, shown in tvSclStatus once the save succeeds.
     */
    private String show_stay_flag;
    /**
     * Cropped photo chosen in the picker; written by onActivityResult and read by
     * upLoadPhoto2Server.
     */
    private File file;

    /**
     * 创建实例并传入班级id、学生信息和卡信息
     */
    public static StudentInfoFragment newInstance(String clsId, StudentDetailBean.StuBean stuBean, ArrayList<StudentDetailBean.CardBean> cardBeans) {
        StudentInfoFragment fragment = new StudentInfoFragment();
        // Arguments live in a Bundle so they survive fragment recreation; putParcelableArrayList
        // is why the card list must be an ArrayList.
        Bundle args = new Bundle();
        args.putString(CLASS_ID, clsId);
        args.putParcelable(STU_BEAN, stuBean);
        args.putParcelableArrayList(CARD_BEAN, cardBeans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields stay null, and the later setup in initView depends on them.
        if (getArguments() != null) {
            stuBean = getArguments().getParcelable(STU_BEAN);
            cardBeans = getArguments().getParcelableArrayList(CARD_BEAN);
            cls_id = getArguments().getString(CLASS_ID);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_info;
    }

    @Override
    protected void initView(View view) {
        RelativeLayout rl_avatar = view.findViewById(R.id.rl_avatar);
        rvCardInfo = view.findViewById(R.id.rv_card_info);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvStuName = view.findViewById(R.id.tv_stu_name);
        tvStuSex = view.findViewById(R.id.tv_stu_sex);
        tvStuNo = view.findViewById(R.id.tv_stu_no);
        tvStuGrade = view.findViewById(R.id.tv_stu_grade);
        tvStuClass = view.findViewById(R.id.tv_stu_class);
        tvSclStatus = view.findViewById(R.id.tv_school_status);
        LinearLayout llSchoolStatus = view.findViewById(R.id.ll_school_status);
        rlStudentInfo = view.findViewById(R.id.rl_student_info);
        llSchoolStatus.setOnClickListener(this);
        rl_avatar.setOnClickListener(this);
        // Relies on onCreate having already read stuBean and cardBeans from the arguments.
        setStudentInfo(stuBean); //设置界面的数据
        setCardInfo(cardBeans); //设置卡的信息
    }

    /**
     * 设置学生信息
     */
    @SuppressLint("SetTextI18n")
    private void setStudentInfo(StudentDetailBean.StuBean stuBean) {
        tvStuName.setText(stuBean.getStu_name());
        tvStuNo.setText(stuBean.getStu_no());
        tvSclStatus.setText(stuBean.getStay_name());
        String gra_name = stuBean.getGra_name();
        String gra_show_name = stuBean.getGra_show_name();
        String cls_name = stuBean.getCls_name();
        String cls_show_name = stuBean.getCls_show_name();
        // Equal names show once; otherwise both are shown, e.g. name "A" and show name "B" become
        // "A(B)". The class line below follows the same rule.
        if (gra_name.equals(gra_show_name)) {
            tvStuGrade.setText(gra_show_name);
        } else {
            tvStuGrade.setText(gra_name + "(" + gra_show_name + ")");
        }

        if (cls_name.equals(cls_show_name)) {
            tvStuClass.setText(cls_show_name);
        } else {
            tvStuClass.setText(cls_name + "(" + cls_show_name + ")");
        }
        String stu_sex = stuBean.getStu_sex();
        // Null or empty sex becomes "0", which falls through to the default "未知" (unknown) and
        // keeps the switch from receiving null.
        if (TextUtils.isEmpty(stu_sex)) stu_sex = "0";
        switch (stu_sex) {
            case "1":
                tvStuSex.setText("男");
                break;
            case "2":
                tvStuSex.setText("女");
                break;
            default:
                tvStuSex.setText("未知");
        }
        // No avatar url means the bundled default image is shown.
        if (!TextUtils.isEmpty(stuBean.getStu_avatar())) {
            BaseImageUtils.setAvatarImage(mContext, stuBean.getStu_avatar(), ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.default_avatar);
        }
    }


    /**
     * 设置卡信息
     */
    private void setCardInfo(List<StudentDetailBean.CardBean> cardBeans) {
        // A null card list leaves the RecyclerView with no adapter, so it shows nothing.
        if (cardBeans != null) {
            rvCardInfo.setLayoutManager(new LinearLayoutManager(mContext));
            CardInfoAdapter cardInfoAdapter = new CardInfoAdapter(mContext, cardBeans, R.layout.stu_card_info);
            // Each call adds another divider decoration; this method runs once, from initView.
            rvCardInfo.addItemDecoration(new LinearItemDecoration(mContext));
            rvCardInfo.setAdapter(cardInfoAdapter);
            rvCardInfo.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_school_status) {
            showPopup(rlStudentInfo);
        } else if (id == R.id.rl_avatar) {
            // For other roles an avatar tap does nothing.
            if (CommUtil.isManager(mContext) || CommUtil.isHeadTeacher(mContext)){
                PhotoPickerUtil.chooseSinglePhoto(StudentInfoFragment.this);
            }
        }
    }
    private void showPopup(View view) {
        initPopup();
        // Repeated taps while the popup is already open are ignored.
        if (bottomPopup.isShowing()) {
            return;
        }
        bottomPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //当弹出Popuwindow时，背景变暗
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the activity window to 0.6 alpha; the popup's dismiss listener sets it back to 1.
        params.alpha = 0.6f;
        getActivity().getWindow().setAttributes(params);
    }
    /**
     * 初始化Popup
     */
    private void initPopup() {
        // The popup and its button listeners are built once, on the first tap, and reused
        // afterwards.
        if (bottomPopup == null) {               //只初始化一次
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_layout, null);
            bottomPopup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Focusable lets the popup receive key input; touches outside do not close it.
            bottomPopup.setFocusable(true);
            bottomPopup.setOutsideTouchable(false);
            bottomPopup.setBackgroundDrawable(new BitmapDrawable());
            bottomPopup.setAnimationStyle(R.style.BottomToTopAnim);
            bottomPopup.setOnDismissListener(() -> {
                //当Popuwindow消失时，恢复成原来的透明度
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            });
            setPopClickListener(contentView);
        }
    }

    /**
     * 设置底部按钮的点击事件
     */
    private void setPopClickListener(View rootView) {
        TextView tvDaySchool = rootView.findViewById(R.id.tv_day_school);
        TextView tvInSchool = rootView.findViewById(R.id.tv_in_school);
        TextView tvUnKnow = rootView.findViewById(R.id.tv_un_know);
        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        // Codes per button: day school "2", in school "1", unknown "0"; the label is the button's
        // own text. The dialog opens before the popup is dismissed.
        tvDaySchool.setOnClickListener(view -> {
            show_stay_flag = tvDaySchool.getText().toString().trim();
            stay_flag = "2";
            showDialog();
            bottomPopup.dismiss();
        });
        tvInSchool.setOnClickListener(view -> {
            show_stay_flag = tvInSchool.getText().toString().trim();
            stay_flag = "1";
            showDialog();
            bottomPopup.dismiss();
        });
        tvUnKnow.setOnClickListener(view -> {
            show_stay_flag = tvUnKnow.getText().toString().trim();
            stay_flag = "0";
            showDialog();
            bottomPopup.dismiss();
        });
        // Cancel only closes the popup; stay_flag and the label keep their previous values.
        tvCancel.setOnClickListener(view -> {
            bottomPopup.dismiss();
        });
    }

    /**
     * Alert确认提示框
     */
    @SuppressLint("SetTextI18n")
    public void showDialog() {
        View inflater = View.inflate(mContext, R.layout.take_photo_dialog, null);
        TextView tvDes = inflater.findViewById(R.id.tv_des);
        TextView tvCancel = inflater.findViewById(R.id.tv_cancel);
        TextView tvContinue = inflater.findViewById(R.id.tv_continue);
        // Reuses the take-photo dialog layout, relabelling its continue button and its
        // description.
        tvContinue.setText("确定");
        tvDes.setText("是否修改在校状态？");

        tvCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        tvContinue.setOnClickListener(view -> {
            // saveStayFlag is asynchronous, so the dialog closes without waiting for the server.
            saveStayFlag();
            dialog.dismiss();
        });
        dialog = new AlertDialog.Builder(mContext).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setView(inflater);
        dialog.setCanceledOnTouchOutside(false);  //点击dialog以外其他地方,是否取消dialog
        // The width is applied after show() so that the dialog's own window setup does not
        // override it.
        dialog.show();
        //用wm来获取屏幕的宽度
        WindowManager wm = getActivity().getWindowManager();
        Display defaultDisplay = wm.getDefaultDisplay();
        //获取当前界面的布局参数并修改参数
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 65% of the screen width, e.g. 1080 px gives (int)(702.0) = 702 px.
        layoutParams.width = (int) (defaultDisplay.getWidth() * 0.65);
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * 保存是否在校状态
     */
    private void saveStayFlag() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("cls_id", cls_id);
        // Uses the student id from the parcelled bean, not the id the activity received.
        map.put("stu_id", stuBean.getStu_id());
        map.put("stay_flag", stay_flag);
        // The onBefore and onUnify callbacks are empty, so this request shows no loading
        // indicator.
        HttpUtil.getInstance().getRemoteData("MyClass/stay_flag", map, new NetCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(String msg, String data) {
                T(msg);
                // The label changes only on success; on failure the old status text stays.
                tvSclStatus.setText(show_stay_flag);
            }

            @Override
            public void onFailure(int failureCode, String msg, String data) {
                T(msg);
            }

            @Override
            public void onUnify() {

            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == 909 && resultCode == Activity.RESULT_OK) {
            List<String> localMediaCutPath = PhotoPickerUtil.getLocalMediaCutPath(PictureSelector.obtainMultipleResult(data));
            // Only the last cropped path is used; with one picked photo that is index 0.
            file = new File(localMediaCutPath.get(localMediaCutPath.size() - 1));
            upLoadPhoto2Server();
        }
    }
    private void upLoadPhoto2Server() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("stu_id",stuBean.getStu_id());
        map.put("cls_id",cls_id);
        // The file is sent under form field "stu_pic" together with the student and class ids.
        HttpUtil.getInstance().upLoadFile("MyClass/update_stu_pic", "stu_pic", file, map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A missing "url" key throws JSONException, which is caught, so the avatar
                    // stays unchanged.
                    String url = jsonObject.getString("url");
                    Log.e("rcw","url="+url);
                    BaseImageUtils.setImage(mContext,url,ivAvatar,R.drawable.default_avatar);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int failureCode, String msg, String data) {
                // 401 starts re-login; any other failure is shown as a toast.
                if (failureCode == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                }
                Log.e("rcw", msg);
            }

            @Override
            public void onUnify() {
                // Hides the loading view shown in onBefore; the success and failure handlers do
                // not hide it themselves.
                hideLoading();
            }
        });
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }
}
