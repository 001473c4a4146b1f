/*
 * Shows one teacher's details, identified by the TEACHER_ID intent extra, and lets the user
 * replace the avatar or delete the teacher. On start it asks the presenter for the detail record
 * and fills in name, phone, role, sex and avatar in showLoadSuccess. Deleting goes through a
 * confirmation dialog and then the presenter, and showDeleteSuccess returns result code 300 and
 * closes the screen. An avatar change goes from the picker to onActivityResult and then to a
 * direct HttpUtil file upload whose reply carries the new image URL.
 */
package com.pingan.project.pajx.teacher.teacherManager.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.PhotoPickerUtil;
import com.pingan.project.lib_comm.view.CircleCornerDialog;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.TeacherBean;
import com.pingan.project.pajx.teacher.teacherManager.mvp.ITeacherManagerView;
import com.pingan.project.pajx.teacher.teacherManager.mvp.TeacherManagerPresenter;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherInfoActivity extends BaseMvpAct<TeacherManagerPresenter, ITeacherManagerView> implements ITeacherManagerView, View.OnClickListener {
    /**
     * Set in beforeInitHead; loadData in initView sends it, so it must be read before initView
     * runs.
     */
    private String tea_id;
    private File file;
    private ImageView ivAvatar;
    private TextView tvTeaName;
    private TextView tvSex;
    private TextView tvPhone;
    private TextView tvRole;

    /**
     * A fresh map from the presenter carries only tea_id; the result arrives in showDeleteSuccess.
     */
    private void deleteTeacherInfo() {
        LinkedHashMap<String, String> map = mPresenter.getMap();
        map.put("tea_id", tea_id);
        mPresenter.deleteTeacherInfo(map);
    }

    private void initDeleteView() {
        // The toolbar delete icon only opens the confirmation dialog; no request is sent until the
        // user confirms.
        setToolBarViewStubImageRes(R.drawable.ic_delete).setOnClickListener(v -> {
            showDeleteDialog();
        });
    }

    private void loadData() {
        LinkedHashMap<String, String> map = mPresenter.getMap();
        map.put("tea_id", tea_id);
        mPresenter.loadTeacherInfo(map);
    }

    /**
     * Maps the manager_flag code to a role label: "0" through "3" each have a label, and any other
     * value shows 未知.
     */
    private void setRoleData(String manager_flag) {
        switch (manager_flag) {
            case "0":
                tvRole.setText("普通教职工");
                break;
            case "1":
                tvRole.setText("积分管理员");
                break;
            case "2":
                tvRole.setText("普通管理员");
                break;
            case "3":
                tvRole.setText("宿舍管理员");
                break;
            default:
                tvRole.setText("未知");
                break;
        }
    }

    private void setSexData(String tea_sex) {
        // TextUtils.isEmpty is true for both null and "", so either becomes "0" and falls to the
        // 未知 default; for example, "2" shows 女.
        if (TextUtils.isEmpty(tea_sex)) {
            tea_sex = "0";
        }
        switch (tea_sex) {
            case "1":
                tvSex.setText("男");
                break;
            case "2":
                tvSex.setText("女");
                break;
            default:
                tvSex.setText("未知");
                break;
        }
    }

    private void showDeleteDialog() {
        CircleCornerDialog dialog = new CircleCornerDialog(mContext);
        dialog.setMessage("是否删除当前教师信息");
        dialog.setConfirmListener(msg -> {
            deleteTeacherInfo();
        });
        dialog.show();
    }

    /**
     * Uploads the picked file as tea_pic along with tea_id; on success the reply data is parsed as
     * JSON and its url is loaded into the avatar, with default_avatar as the placeholder.
     */
    private void upLoadPhoto2Server() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("tea_id", tea_id);
        HttpUtil.getInstance().upLoadFile("TeaManager/update_tea_pic", "tea_pic", file, map,
                new NetCallBack() {
                    @Override
                    public void onBefore() {
                        showLoading();
                    }

                    @Override
                    public void onFailure(int code, String msg, String data) {
                        // Same handling as the add screen: a 401 triggers re-login, other codes
                        // are toasted, and both are logged.
                        if (code == 401) {
                            ReLogin(msg);
                        } else {
                            T(msg);
                        }
                        Log.e("TeacherManager", msg);
                    }

                    @Override
                    public void onSuccess(String msg, String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            String url = json.getString("url");
                            Log.e("TeacherManager", "url=" + url);
                            BaseImageUtils.setImage(mContext, url, ivAvatar, R.drawable.default_avatar);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUnify() {
                        hideLoading();
                    }
                });
    }

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        tea_id = getIntent().getStringExtra("TEACHER_ID");
    }

    @Override
    protected TeacherManagerPresenter initPresenter() {
        return new TeacherManagerPresenter();
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_teacher_info);
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("教师详情");
        initDeleteView();
        RelativeLayout rlAvatar = findViewById(R.id.rl_avatar);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvTeaName = findViewById(R.id.tv_tea_name);
        tvSex = findViewById(R.id.tv_sex);
        tvPhone = findViewById(R.id.tv_phone);
        tvRole = findViewById(R.id.tv_tea_role);
        rlAvatar.setOnClickListener(this);
        // Requested once here; the reply comes back through showLoadSuccess.
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 909: result of the photo picker started by chooseSinglePhoto
        if (requestCode == 909 && resultCode == RESULT_OK) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            List<String> choosePhotoList = PhotoPickerUtil.getLocalMediaCutPath(localMedia);
            // Only the last returned path is used, and it is uploaded immediately, unlike the add
            // screen, which waits for save.
            file = new File(choosePhotoList.get(choosePhotoList.size() - 1));
            upLoadPhoto2Server();
        }
    }

    @Override
    public void onClick(View v) {
        PhotoPickerUtil.chooseSinglePhoto(TeacherInfoActivity.this);
    }

    /**
     * List results and list failures go unused here, because this screen requests only detail and
     * delete.
     */
    @Override
    public void showFail(String msg) {

    }

    @Override
    public void showTeacherList(List<TeacherBean> beans) {

    }

    @Override
    public void showLoadSuccess(String data, String msg) {
        Gson gson = new Gson();
        // Gson returns null for null or empty data, in which case nothing on screen changes.
        TeacherBean bean = gson.fromJson(data, TeacherBean.class);
        if (bean != null) {
            tvTeaName.setText(bean.getTea_name());
            tvPhone.setText(bean.getTea_phone());
            setRoleData(bean.getManager_flag());
            setSexData(bean.getTea_sex());
            // An empty or missing picture URL falls back to the bundled default avatar.
            if (!TextUtils.isEmpty(bean.getTea_pic())) {
                BaseImageUtils.setAvatarImage(mContext, bean.getTea_pic(), ivAvatar);
            } else {
                ivAvatar.setImageResource(R.drawable.default_avatar);
            }
        }
    }

    @Override
    public void showDeleteSuccess(String msg) {
        T(msg);
        // Result code 300 is the same one AddTeacherActivity sets after adding a teacher.
        setResult(300);
        onClickBack();
    }
}
