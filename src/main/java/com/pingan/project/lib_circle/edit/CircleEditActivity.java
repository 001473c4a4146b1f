/*
 * Screen for writing and publishing a circle post: the user enters text, can pick images and topic
 * tags, and ticks one or more circles. Tapping publish validates the text and circle choice.
 * Without images the post goes straight to the presenter. With images, a progress dialog opens and
 * the presenter fetches an upload token, which comes back through UploadImg; each image is then
 * compressed and uploaded on its own, and publish() runs only after the success count reaches the
 * number of images. Error paths close the dialog, and a successful post broadcasts an event and
 * closes the screen.
 */
package com.pingan.project.lib_circle.edit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_circle.adapter.GridAdapter;
import com.pingan.project.lib_circle.edit.topic.TopicAdapter;
import com.pingan.project.lib_circle.edit.topic.TopicBean;
import com.pingan.project.lib_circle.list.view.FavortListView;
import com.pingan.project.lib_circle.list.view.spannable.ISpanClick;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.utils.FastClickUtils;
import com.pingan.project.lib_comm.utils.MD5Util;
import com.pingan.project.lib_comm.utils.PhotoPickerUtil;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述 : 编辑圈子
 */
@Route(path = "/circle/Edit")
public class CircleEditActivity extends BaseMvpAct<CircleEditPresenter, ICircleEditView> implements ICircleEditView {
    /**
     * Each checked box adds one circle id on publish; rbClass is hidden for some users, but the
     * handler reads isChecked on all three boxes whether or not they are visible.
     */
    private CheckBox rbClass;
    private CheckBox rbSchool;
    private CheckBox rbCity;
    private ImageView ivSelect;
    private GridView gvList;
    private EditText etContent;
    private EditText etTopic;
    private FavortListView lvList;


    /**
     * Created again on every picker result; until then the grid has no adapter.
     */
    private GridAdapter imgAdapter;
    private TopicAdapter adapter;
    /**
     * Comma-separated circle ids built on each publish tap, e.g. "3,2,4", from the boxes checked
     * at that tap.
     */
    private String index = "";

    private TextView mRightTv;
    /**
     * Kept index-aligned with mSelectPath: a grid tap removes the same position from both, and
     * this list is passed back to the picker as the current selection.
     */
    private List<LocalMedia> mLocalMedia = new ArrayList<>(); //选择多张图的list
    private ArrayList<String> mSelectPath = new ArrayList<>(); //返回多张图的地址
    /**
     * Passed to the picker as the selection limit.
     */
    private int MAX_NUM = 9; //最多选择图片数量
    /**
     * Only picker results carrying this request code are handled in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 909;

    /**
     * Non-null only while an image upload is running; failure and reset paths test it before
     * dismissing and then set it to null.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Compared with selectFileArray.length to know when every image has finished uploading.
     */
    private int successCount = 0;//成功上传的图片数量
    /**
     * One slot per chosen path, filled with the key each upload returns, then read in path order
     * by publish().
     */
    private String[] selectFileArray;//上传成功后的图片名称数组
    private UploadManager uploadManager = new UploadManager();
    /**
     * Set to true when an upload fails or stops, and back to false when all uploads succeed.
     */
    private boolean isFailue = false;


    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_circle_edit);
    }

    @Override
    protected void initView() {
        super.initView();

        setHeadTitle("发贴");
        mRightTv = setToolBarViewStubText("发布");

        rbClass = (CheckBox) findViewById(R.id.rbClass);
        rbSchool = (CheckBox) findViewById(R.id.rbSchool);
        rbCity = (CheckBox) findViewById(R.id.rbCity);

        // rbClass stays visible only when the stored user type equals "2"; if no role bean is
        // available it is left visible.
        UserRoleBean bean = getUserRoleBean();
        if(null != bean){
            if(!"2".equals(bean.getPajx_user_type())){
                rbClass.setVisibility(View.INVISIBLE);
            }
        }

        ivSelect = (ImageView) findViewById(R.id.ivSelect);
        gvList = (GridView) findViewById(R.id.gvList);
        etContent = (EditText) findViewById(R.id.etContent);
        etTopic = (EditText) findViewById(R.id.etTopic);
        lvList = (FavortListView) findViewById(R.id.lvList);

        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within the fast-click window are ignored, so one publish cannot
                // start twice.
                if(!FastClickUtils.isFastClick()){
                    // Rebuilt from scratch on each tap, in the order class, school, city; for
                    // example, class and city ticked gives "3,4".
                    index = "";
                    if(rbClass.isChecked()){
                        if("".equals(index)){
                            index = index + "3";
                        } else {
                            if(!index.contains("3")){
                                index = index + ",3";
                            }
                        }

                    }

                    if(rbSchool.isChecked()){
                        if("".equals(index)){
                            index = index + "2";
                        } else {
                            if(!index.contains("2")){
                                index = index + ",2";
                            }
                        }
                    }

                    if(rbCity.isChecked()){
                        if("".equals(index)){
                            index = index + "4";
                        } else {
                            if(!index.contains("4")){
                                index = index + ",4";
                            }
                        }
                    }

                    // Checks run in order: empty text, then trimmed text shorter than five
                    // characters (e.g. "abc" is rejected), then no circle chosen.
                    if(TextUtils.isEmpty(etContent.getText().toString().trim())){
                        T("请输入内容");
                    } else {
                        if(etContent.getText().toString().trim().length() < 5) {
                            T("内容不能少于5个字");
                        } else {
                            if("".equals(index)){
                                T("请先选择圈子");
                            } else {
                                // With images, the post cannot be sent yet: the token request
                                // leads to UploadImg, and publish() runs from the last upload
                                // callback, so this branch returns here.
                                if(mSelectPath != null && mSelectPath.size() > 0){
                                    progressDialog = ProgressDialog.show(CircleEditActivity.this, "上传图片", "图片上传中", true);
                                    mPresenter.getQiNiuToken();
                                    return;
                                }

                                // No images chosen, so the post is sent now with an empty pic
                                // array.
                                publish();
                            }
                        }
                    }
                }
            }
        });

        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the camera permission is checked; if it is missing, the picker opens from
                // onRequestPermissionsResult instead.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, 100);// 验证摄像头权限
                } else {
                    PhotoPickerUtil.choosePhoto(CircleEditActivity.this, MAX_NUM, mLocalMedia);
                }
            }
        });

        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap at the position equal to the path count opens the picker; a tap on any
                // lower position removes that image from both lists.
                if (position == mSelectPath.size()) {
                    PhotoPickerUtil.choosePhoto(CircleEditActivity.this, MAX_NUM, mLocalMedia);
                } else {
                    mSelectPath.remove(position);
                    mLocalMedia.remove(position);
                    imgAdapter.notifyDataSetChanged();
                }
            }
        });

        // The tag list is requested once per screen; the presenter delivers it to refreshTv.
        mPresenter.getTagList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // 图片、视频、音频选择结果回调
            mLocalMedia = PictureSelector.obtainMultipleResult(data);
            mSelectPath.clear();
            mSelectPath = PhotoPickerUtil.getLocalMediaPath(mLocalMedia);

            // Once any image is chosen, the separate select button is hidden and further picks go
            // through the grid.
            if(mSelectPath.size() > 0){
                ivSelect.setVisibility(View.GONE);
            } else {
                ivSelect.setVisibility(View.VISIBLE);
            }

            if (mSelectPath.size() > 9) {
                for (int i = 9; i < mSelectPath.size(); i++) {
                    mSelectPath.remove(i);
                }
            }

            imgAdapter = new GridAdapter(mContext, mSelectPath);
            gvList.setAdapter(imgAdapter);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PhotoPickerUtil.choosePhoto(CircleEditActivity.this, MAX_NUM, mLocalMedia);
    }

    @Override
    public void publishFailed() {
        // Resets the upload state for a retry; it also runs after stopUpload, a failed publish,
        // and a successful publish.
        successCount = 0;
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    private void publish(){
        // Request fields: cid (circle ids), content, tags, optional scl_id and pic (a JSON array
        // of upload keys).
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("cid", "" + index);
        map.put("content", "" + etContent.getText().toString().trim());
        // Full-width commas typed in the topic field become ASCII commas, e.g. "a，b" becomes
        // "a,b".
        map.put("tags", "" + etTopic.getText().toString().trim().replace("，", ","));

        String jsonStr = PreferencesUtils.getString(mContext, "PREFERENCES_MAIN_USER_ROLE");

        // scl_id is sent only when a user role JSON string is stored in preferences.
        if (!TextUtils.isEmpty(jsonStr)) {
            UserRoleBean bean = new Gson().fromJson(jsonStr, UserRoleBean.class);
            map.put("scl_id", bean.getScl_id());
        }

        JSONArray sclIds = new JSONArray();

        // Reads one key per chosen path from selectFileArray, so an upload run must have filled it
        // first; two images give ["key1","key2"], no images give "[]".
        if (mSelectPath != null && mSelectPath.size() > 0) {
            for (int i = 0; i < mSelectPath.size(); i++) {
                sclIds.put(selectFileArray[i]);
            }
        }
        map.put("pic", "" + sclIds.toString());
        mPresenter.publish(map);
    }


    /**
     * 重新刷新tv
     *
     * @param tags
     */
    @Override
    public void refreshTv(final List<TopicBean> tags) {
        // An empty list hides the tag view; otherwise a tap on a tag appends its name to the topic
        // field.
        if (tags.size() > 0) {
            lvList.setVisibility(View.VISIBLE);
            adapter = new TopicAdapter();

            lvList.setSpanClickListener(new ISpanClick() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(int position) {

                    // The first tag goes in as is, and later tags are added after a comma; e.g.
                    // "math" and then "math,art". Surrounding spaces are trimmed first.
                    if (TextUtils.isEmpty(etTopic.getText().toString().trim())) {
                        etTopic.setText(etTopic.getText().toString().trim() + tags.get(position).getTag_name());
                    } else {
                        etTopic.setText(etTopic.getText().toString().trim() + "," + tags.get(position).getTag_name());
                    }
                }
            });

            adapter.setDatas(tags);
            lvList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            lvList.setVisibility(View.GONE);
        }
    }

    @Override
    protected CircleEditPresenter initPresenter() {
        return new CircleEditPresenter();
    }

    @Override
    public void success() {
        // Posts the plain string "publish" on the default EventBus before closing the screen.
        EventBus.getDefault().post("publish");
        finish();
    }

    /**
     * Builds the upload name as the current date, an underscore, and the MD5 of a random UUID; the
     * caller then appends the file extension.
     */
    private String getUUIDFileName() {
        String NowTime = DateUtils.getCurrentYMD();
        return NowTime + "_" + MD5Util.MD5(UUID.randomUUID().toString());
    }

    /**
     * The index parameter hides the circle-id field of the same name, so inside this method it is
     * the image slot in selectFileArray.
     */
    private void upLoad(String path, String picName, String tokenData, final int index) {
        uploadManager.put(path, picName, tokenData, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Callbacks can finish in any order, so each key goes to its own slot, and the
                // counter, not the slot position, decides when all images are done; with three
                // images the third success calls publish().
                if (info.isOK()) {
                    selectFileArray[index] = key;
                    successCount++;
                    if (successCount == selectFileArray.length) {
                        isFailue = false;
                        publish();
                    }
                } else {
                    // Only the first failure shows the message, because the dialog is set to null
                    // after it is dismissed; successCount is not reset here.
                    isFailue = true;
                    if(progressDialog != null){
                        progressDialog.dismiss();
                        progressDialog = null;
                        T("图片上传失败！！！");
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

            }
        }, null));
    }

    /**
     * The array is sized to all chosen paths before uploads start. A file that no longer exists or
     * fails to compress stops the uploads and closes the dialog.
     */
    private void uploadFileToQiniu(String qiNiuToken) {
        int selectCount = mSelectPath.size();
        selectFileArray = new String[selectCount];
        // Reset before the loop, so a retry starts counting from zero.
        successCount = 0;
        for (int i = 0; i < selectCount; i++) {
            String picName;
            String filePath = mSelectPath.get(i);
            File file = new File(filePath);
            if (!file.exists()) {
                stopUpload();
                return;
            }
            // A new compressor is made for each file, and the compressed copy is what gets
            // uploaded.
            Compressor mCompressor = new Compressor(this);
            String pathPassed;
            String picPostfix;
            try {
                pathPassed = mCompressor.compressToFile(file).getPath();
                // The extension is taken from the last dot of the compressed path, e.g.
                // "/cache/a.jpg" gives ".jpg".
                picPostfix = pathPassed.substring(pathPassed.lastIndexOf("."));
                picName = getUUIDFileName() + picPostfix;
                upLoad(pathPassed, picName, qiNiuToken, i);

            } catch (IOException e) {
                e.printStackTrace();
                stopUpload();
                return;
            }
        }
    }

    private void stopUpload() {
        // The message is shown only while the dialog is open; publishFailed then resets the
        // counter and closes the dialog.
        isFailue = true;
        if (progressDialog != null) {
            T("图片上传失败！！！");
        }
        publishFailed();
    }

    @Override
    public void UploadImg(String json) {
        // The token is read from the "upload_token" field of the response; if the JSON is bad or
        // that field is missing, the exception is printed and no upload starts.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String token = jsonObject.getString("upload_token");
            uploadFileToQiniu(token);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
