/*
 * Screen for creating a teacher record from a name, a phone number, a sex chosen in a spinner and
 * an optional avatar picked from the gallery. Tapping the toolbar's save text copies the form into
 * fields and uploads them, with the photo as the tea_pic file part, directly through HttpUtil
 * rather than through the presenter. A successful upload toasts the server message, sets result
 * code 300 and leaves the screen. The view callbacks below stay empty because this screen makes no
 * presenter requests.
 */
package com.pingan.project.pajx.teacher.teacherManager.ui;

import android.content.Intent;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.PhotoPickerUtil;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.TeacherBean;
import com.pingan.project.pajx.teacher.teacherManager.mvp.ITeacherManagerView;
import com.pingan.project.pajx.teacher.teacherManager.mvp.TeacherManagerPresenter;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

public class AddTeacherActivity extends BaseMvpAct<TeacherManagerPresenter, ITeacherManagerView> implements ITeacherManagerView {
    /**
     * Order matters: each label's spinner position becomes the tea_sex value sent, so 未知, 男 and 女
     * send "0", "1" and "2", the codes TeacherInfoActivity maps back to labels.
     */
    private String[] s_sex = {"未知", "男", "女"};
    private Spinner spSex;
    private ImageView ivAvatar;
    private EditText etPhone;
    private EditText etName;
    /**
     * Set in onActivityResult when a photo is picked; until then it stays null and is passed to
     * the upload as is.
     */
    private File file;
    private String tea_name;
    private String tea_phone;
    private String sex;
    private void initBaseView() {
        TextView tvCitySelect = setToolBarViewStubText("保存");
        RelativeLayout rlAvatar = findViewById(R.id.rl_avatar);
        ivAvatar = findViewById(R.id.iv_avatar);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        spSex = findViewById(R.id.sp_sex);
        rlAvatar.setOnClickListener(v -> {
            PhotoPickerUtil.chooseSinglePhoto(AddTeacherActivity.this);
        });
        tvCitySelect.setOnClickListener(v -> {
            // Snapshots the form at tap time; for example, picking the third spinner entry gives
            // sex "2", and surrounding spaces are trimmed from the name and phone.
            sex=spSex.getSelectedItemPosition()+"";
            tea_name=etName.getText().toString().trim();
            tea_phone=etPhone.getText().toString().trim();
            addTeacherInfo();
        });
    }
    private void initSexSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_add_stu_item, s_sex);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSex.setAdapter(adapter);
    }
    @Override
    protected TeacherManagerPresenter initPresenter() {
        return new TeacherManagerPresenter();
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_add_teacher);
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("添加教师");
        initBaseView();
        initSexSpinner();
    }

    private void addTeacherInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("tea_name", tea_name);
        map.put("tea_sex", sex);
        map.put("tea_phone", tea_phone);
        HttpUtil.getInstance().upLoadFile("TeaManager/add_teacher", "tea_pic", file, map,
                new NetCallBack() {
                    @Override
                    public void onBefore() {
                        showLoading();
                    }

                    @Override
                    public void onFailure(int code, String msg, String data) {
                        // A 401 sends the user to log in again, other errors are toasted, and both
                        // cases are logged.
                        if (code == 401) {
                            ReLogin(msg);
                        } else {
                            T(msg);
                        }
                        Log.e("TeacherManager", msg);
                    }

                    @Override
                    public void onSuccess(String msg, String data) {
                        T(msg);
                        // Returns result code 300 to the launching screen, the same code
                        // TeacherInfoActivity sets after a delete.
                        setResult(300);
                        onClickBack();
                    }

                    @Override
                    public void onUnify() {
                        hideLoading();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 909: result of the photo picker started by chooseSinglePhoto
        if (requestCode == 909 && resultCode == RESULT_OK) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            List<String> choosePhotoList = PhotoPickerUtil.getLocalMediaCutPath(localMedia);
            // Only the last returned path is used, and the picked image is shown at once without
            // uploading; it is sent with the next save.
            file = new File(choosePhotoList.get(choosePhotoList.size() - 1));
            BaseImageUtils.setImage(file, ivAvatar);
        }
    }


    @Override
    public void showFail(String msg) {

    }

    @Override
    public void showTeacherList(List<TeacherBean> beans) {

    }

    @Override
    public void showLoadSuccess(String data, String msg) {

    }

    @Override
    public void showDeleteSuccess(String msg) {

    }
}
