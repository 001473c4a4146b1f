/*
 * Lets the user change the avatar and nickname and open the password screen, and keeps the cached
 * user JSON in preferences in step with server replies. The avatar flow runs as follows: a camera
 * permission check, a single-photo picker, then onActivityResult stores the cropped file and asks
 * the presenter for a Qiniu token. UploadImg then compresses the file and uploads it to Qiniu
 * under a generated key. When the upload succeeds, the key is sent to the server, and showHead
 * shows and caches the URL that comes back. In the nickname flow a dialog validates the text, the
 * presenter saves it, and modifyName copies the text into the view and the cache. The map, file
 * and etName fields are set in one step and read in a later callback.
 */
package com.pingan.project.lib_personal.editinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.utils.MD5Util;
import com.pingan.project.lib_comm.utils.PhotoPickerUtil;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.utils.ScreenUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.lib_personal.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/personal/EditInfo")
public class EditInfoActivity extends BaseMvpAct<EditInfoPresenter, IEditInfoView> implements IEditInfoView {
    private CircleImageView ivAvatar;
    private RelativeLayout relaImg, llNickname, llModify;
    private TextView tvNickname, tvPhone;
    private EditText etName;
    /**
     * The cropped image chosen in onActivityResult; UploadImg reads it only after the token reply
     * arrives.
     */
    private File file;

    /**
     * Request parameters shared by the nickname and avatar requests; each sender clears it first,
     * so only its own key is sent.
     */
    LinkedHashMap<String,String> map = new LinkedHashMap<>();
    private UploadManager uploadManager = new UploadManager();

    /**
     * Builds a key body as the current date string, an underscore, and the MD5 of a random UUID;
     * UploadImg appends the file extension.
     */
    private String getUUIDFileName() {
        return DateUtils.getCurrentYMD() + "_" + MD5Util.MD5(UUID.randomUUID().toString());
    }

    private void initListener() {
        relaImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without CAMERA permission this requests it with code 100, and the picker then
                // opens from onRequestPermissionsResult; with permission it opens at once.
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(((Activity) mContext),
                            new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    selectPhoto();
                }
            }
        });
        llNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        llModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Password change reuses the forget-password screen, passing TYPE "1" and its own
                // title.
                ARouter.getInstance().build("/login/ForgetPwdActivity")
                        .withString("TYPE", "1")
                        .withString("TITLE", "修改密码")
                        .navigation();
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 matches the request code used when asking for the camera permission.
        if (requestCode == 100) {
            selectPhoto();
        }
    }
    private void selectPhoto() {
        PhotoPickerUtil.chooseSinglePhoto(this);
    }

    private void setUserInfo() {
        UserInfoBean userInfoBean = getUserInfoBean();
        if (userInfoBean != null) {
            // A null or empty avatar URL falls back to the default drawable.
            if (userInfoBean.getAvatar_url() == null || "".equals(userInfoBean.getAvatar_url())) {
                ivAvatar.setImageResource(R.drawable.default_avatar);
            } else {
                BaseImageUtils.setAvatarImage(mContext, userInfoBean.getAvatar_url(), ivAvatar);
            }
            // The nickname is set only when it is non-empty, and the phone whenever it is
            // non-null; otherwise the layout's own text stays.
            if (userInfoBean.getNick_name() != null && !"".equals(userInfoBean.getNick_name()))
                tvNickname.setText(userInfoBean.getNick_name());
            if (userInfoBean.getMobile() != null)
                tvPhone.setText(userInfoBean.getMobile());
        }
    }

    private void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_editinfo, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setView(view);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog width is 80% of the screen width, for example 0.8 × 1080 = 864 px, with
        // wrap-content height.
        dialog.getWindow().setLayout((int) (0.8 * ScreenUtils.getScreenWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView title = (TextView) view.findViewById(R.id.title);
        etName = (EditText) view.findViewById(R.id.inputtext);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        // The title takes the first focus; when the user then focuses etName, all of its text is
        // selected.
        title.requestFocus();
        etName.setSelectAllOnFocus(true);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so a blank or whitespace-only name is refused with a
                // toast and the dialog stays open.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    T("昵称不能为空");
                } else {
                    map.clear();
                    map.put("nick_name", etName.getText().toString().trim());
                    // etName stays a field so that modifyName can reread the same text after the
                    // server accepts it, even though the dialog is dismissed here.
                    mPresenter.modifyName(map);
                    dialog.dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Uploads the file at path to Qiniu under key with the given token; the final null means no
     * extra upload options.
     */
    private void upLoad(String path, String key, String upLoadToken) {
        uploadManager.put(path, key, upLoadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    // Only an OK result reaches the server call; any other result ends the avatar
                    // flow silently.
                    uploadImage(key);
                }
            }
        }, null);

    }

    private void uploadImage(String key) {
        map.clear();
        map.put("avatar_url", key);
        mPresenter.uploadImage(map);
    }

    @Override
    public void UploadImg(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String upload_token = jsonObject.getString("upload_token");
            // file is set in onActivityResult before the token request; if the file is gone,
            // nothing is uploaded.
            if (file.exists()) {
                File newFile = new Compressor(this).compressToFile(file);
                String path = newFile.getPath();
                int start = path.lastIndexOf(".");
                String imgType = path.substring(start);
                String key = getUUIDFileName() + imgType;
                upLoad(path, key, upload_token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_edit_info);
    }

    @Override
    protected EditInfoPresenter initPresenter() {
        return new EditInfoPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("编辑资料");
        ivAvatar = (CircleImageView) findViewById(R.id.ivAvatar);
        tvNickname = (TextView) findViewById(R.id.tvNickname);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        llModify = (RelativeLayout) findViewById(R.id.llModify);
        llNickname = (RelativeLayout) findViewById(R.id.llNickname);
        relaImg = (RelativeLayout) findViewById(R.id.relaImg);
        setUserInfo();
        initListener();
    }

    @Override
    public void modifyName() {
        // Reads etName again, because the server reply carries no name. It shows the name and
        // rewrites the nick_name inside the cached UserBean JSON under PREFERENCES_MAIN_USER.
        tvNickname.setText(etName.getText().toString().trim());
        String userBean = PreferencesUtils.getString(mContext, "PREFERENCES_MAIN_USER");
        UserBean bean = new Gson().fromJson(userBean, UserBean.class);
        bean.getUser_info().setNick_name(etName.getText().toString().trim());
        PreferencesUtils.putString(mContext, "PREFERENCES_MAIN_USER", new Gson().toJson(bean));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 909 is the picker's result code here. Each item's cut (cropped) path is collected and
        // the last one is used.
        if (requestCode == 909 && resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> pictures = new ArrayList<>();
            for (LocalMedia media : selectList) {
                pictures.add((media.getCutPath()));
            }
            // An empty selection makes get(-1) throw IndexOutOfBoundsException.
            file = new File(pictures.get(pictures.size() - 1));
            mPresenter.getQiNiuToken();
        }
    }

    @Override
    public void showHead(String data) {
        // If the reply has no avatar_url or is not valid JSON, nothing is shown or stored.
        String headPic = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            headPic = jsonObject.getString("avatar_url");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Shows the returned avatar URL and writes it into the cached UserBean so that later
        // screens read the new avatar.
        BaseImageUtils.setAvatarImage(mContext, headPic, ivAvatar);
        String userBean = PreferencesUtils.getString(mContext, "PREFERENCES_MAIN_USER");
        UserBean bean = new Gson().fromJson(userBean, UserBean.class);
        bean.getUser_info().setAvatar_url(headPic);
        PreferencesUtils.putString(mContext, "PREFERENCES_MAIN_USER", new Gson().toJson(bean));
    }
}
