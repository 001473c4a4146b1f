/*
 * Base activity for posting up to nine pictures plus text. The user picks images, which are shown
 * in a five-column grid that ends with an "add" tile. On send, the activity fetches an upload
 * token, compresses each image and uploads it under a generated key, then calls submit() to post
 * the subclass's parameters to getUrl(). mDataList holds the chosen paths and displayList is
 * rebuilt from it for the adapter; uploadedUrls, successCount and isFailue track one upload
 * attempt. getPhotosJson() only has data once every upload has succeeded, so subclasses should
 * call it from getSendParams(), which runs inside submit().
 */
package com.pingan.project.lib_comm.base.send;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.R;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.utils.MD5Util;
import com.pingan.project.lib_comm.utils.PermissionUtil.PermissionDataBean;
import com.pingan.project.lib_comm.utils.PhotoPickerUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 描述:发布图片的封装基类
 */
public abstract class BaseSendPhotoAct extends BaseAct {

    /**
     * onActivityResult compares against the literal 909, which is this same value.
     */
    protected final static int REQUEST_PICK_PHOTO = 909;
    /**
     * Caps the picker selection; initData shows the add tile only while fewer than this many
     * pictures are chosen.
     */
    private final static int MAX_NUM = 9;

    protected ProgressDialog progressDialog;
    protected EditText description;
    protected ViewStub viewStub;
    protected TextView sendButton;
    /**
     * This is the same list instance handed to the adapter, so initData clears and refills it in
     * place rather than replacing it.
     */
    protected ArrayList<String> displayList;
    protected SendPhotoAdapter adapter;

    /**
     * Picker records, index-aligned with mDataList: onDelete removes the same position from both,
     * and the list is passed back to the picker as the preselection.
     */
    private List<LocalMedia> mLocalMedia;
    /**
     * Local file paths of the chosen images; uploads run in this order and fill uploadedUrls at
     * matching indexes.
     */
    private ArrayList<String> mDataList = new ArrayList<>();

    private UploadManager uploadManager = new UploadManager();
    //图片上传完毕后的url
    String[] uploadedUrls;
    /**
     * Counts successful upload callbacks; submit runs when it reaches uploadedUrls.length.
     */
    private int successCount = 0;
    /**
     * Set by the first failure so later failing callbacks do not hide the dialog or toast again.
     */
    private boolean isFailue = false;

    protected abstract String getUrl();

    /**
     * Called inside submit(), after uploads have filled uploadedUrls.
     */
    protected abstract LinkedHashMap<String, String> getSendParams();


    /**
     * 初始化动作
     */
    public void initStart() {

    }

    /**
     * 请求数据完成后
     */
    public void initEnd() {

    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.act_base_send_pic);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStart();
        sendButton = setToolBarViewStubText("发布");
        sendButton.setOnClickListener(mSendClick);
        progressDialog = CommUtil.getProgress(this);
        description = findViewById(R.id.et_send_photo_des);
        viewStub = findViewById(R.id.viewstub_send_photo);

        // Must run before the adapter is built so it receives a non-null list; with nothing
        // chosen, the list is just the single "add" entry.
        initData();
        RecyclerView rvPics = findViewById(R.id.rv_pics);
        // The grid's five columns match the column count passed to the decoration, with 10 dp
        // spacing.
        rvPics.setLayoutManager(new GridLayoutManager(this, 5));
        rvPics.addItemDecoration(new BaseSendPhotoItemDEc(this, 5, 10));
        adapter = new SendPhotoAdapter(this, displayList);
        rvPics.setAdapter(adapter);
        adapter.setOnDeleteListener(new SendPhotoAdapter.OnDeleteListener() {
            @Override
            public void onAdd() {
                // The add tile first asks for storage permission; the picker opens from
                // onRequestSuccess once it is granted.
                requestPermissionArray(new PermissionDataBean[]{
                        new PermissionDataBean(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                0, "保存文件需要存储功能！！！！")});
            }

            @Override
            public void onDelete(int position) {
                // Photo positions equal mDataList indexes because the "add" entry is always last.
                mDataList.remove(position);
                mLocalMedia.remove(position);
                initData();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onShow(int position) {
                ArrayList<String> pics = new ArrayList<>();
                for (String path : mDataList) {
                    pics.add("file://" + path);
                }
            }
        });
        initEnd();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Created once; later calls reuse the instance the adapter holds.
        if (displayList == null) {
            displayList = new ArrayList<>();
        }
        displayList.clear();
        if (mDataList != null) {
            displayList.addAll(mDataList);
        }
        // Example: 3 photos give 4 entries with "add" last; 9 photos give 9 entries and no add
        // tile.
        if (displayList.size() < MAX_NUM) {
            displayList.add("add");
        }

    }

    @Override
    public void showLoading() {
        // Disabling send stops a second tap from starting another token request while one is
        // running.
        sendButton.setEnabled(false);
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        sendButton.setEnabled(true);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 获取描述
     */
    protected String getDescription() {
        String des = description.getText().toString().trim();
        return des;
    }

    /**
     * 第一步:获取七牛的token
     */
    private void getQiNiuUploadToken() {
        // With nothing selected, the token and upload steps are skipped and the form is submitted
        // directly.
        int dataNum = mDataList != null ? mDataList.size() : 0;
        if (dataNum == 0) {
            //直接提交
            submit();
            return;
        }
        HttpUtil.getInstance().getRemoteData("Com/get_qiniu_uploadToken", new LinkedHashMap<String, String>(), new NetCallBack() {

            @Override
            public void onBefore() {
                setLoadingDialogMsg(1);
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                try {
                    // Expects data to be a JSON object with "upload_token"; bad JSON or a missing
                    // key throws, is caught, and loading is hidden.
                    JSONObject object = new JSONObject(data);
                    String token = object.getString("upload_token");
                    //使用token上传图片
                    uploadFileToQiniu(token);
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }

            }

            @Override
            public void onFailure(int errorCode, final String msg, String data) {
                hideLoading();
            }


            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * 获取上传的图片
     */
    protected String getPhotosJson() {
        if (uploadedUrls == null || uploadedUrls.length == 0) {
            return null;
        }
        return new Gson().toJson(this.uploadedUrls);
    }

    /**
     * 使用七牛上传
     * - 将图片上传成功后,再在本界面请求提交数据
     */
    public void uploadFileToQiniu(String token) {
        // The array is sized to the selection so each callback writes its own slot; the counters
        // are reset for every attempt.
        int dataNum = mDataList.size();
        uploadedUrls = new String[dataNum];
        successCount = 0;
        isFailue = false;
        for (int i = 0; i < dataNum; i++) {
            String path = mDataList.get(i);
            File file = new File(path);
            // A missing file marks the attempt failed and leaves its slot empty, so successCount
            // cannot reach the array length and submit is not called.
            if (!file.exists()) {
                isFailue = true;
                continue;
            }
            try {
                // The compressed copy's path, including its extension, is what gets uploaded.
                File compressedImageFile = new Compressor(getApplicationContext()).compressToFile(file);
                path = compressedImageFile.getPath();
                //写七牛的id
                String suffix = path.substring(path.lastIndexOf("."));
                String key = getUUIDFileName() + suffix;
                upLoad(path, key, token, i);
            } catch (IOException e) {
                e.printStackTrace();
                isFailue = true;
            }

        }

        // This runs after the loop, while uploads already handed to UploadManager may still be in
        // progress.
        if (isFailue) {
            hideLoading();
            successCount = 0;
            T("上传失败");
        }

    }

    private String getUUIDFileName() {
        // Keys combine today's date from DateUtils with an MD5 of a random UUID, so repeated
        // uploads of one file get distinct names.
        return DateUtils.getCurrentYMD() + "_" + MD5Util.MD5(UUID.randomUUID().toString());
    }

    /**
     * 使用七牛上传
     */
    private void upLoad(String path, String key, String token, final int index) {
        //获得七牛数据,进入此开始上传图片
        uploadManager.put(path, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // Stores the storage key, not a full URL, at the image's own index, so
                // uploadedUrls keeps selection order whatever order the uploads finish in.
                if (info.isOK()) {
                    uploadedUrls[index] = key;
                    successCount++;

                    // Submit fires only after every slot has succeeded. The first failed upload sets
                    // isFailue and reports the failure.
                    if (successCount == uploadedUrls.length) {
                        isFailue = false;
                        submit();
                    }
                } else if (!isFailue) {
                    isFailue = true;
                    hideLoading();
                    successCount = 0;
                    T("上传失败");
                }

            }
        }, null);
    }

    /**
     * 提交数据
     */
    protected void submit() {

        // getUrl() and getSendParams() are evaluated here, at the moment of sending.
        HttpUtil.getInstance().getRemoteData(getUrl(), getSendParams(), new NetCallBack() {

            @Override
            public void onBefore() {
                setLoadingDialogMsg(1);
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                hideLoading();
                T(msg);
                // The caller sees 200 on success and 1 from clearPhotoAlbum.
                setResult(200);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg, String data) {
                hideLoading();
                // Resets the counter so a retry starts from zero.
                successCount = 0;
                // A 401 goes to ReLogin; any other error just shows the server message.
                if (errorCode == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });

    }

    /**
     * 填充ViewStub
     */
    protected View inflateViewStub(int layoutId){
        // ViewStub.inflate works once, since the stub removes itself from its parent; call this
        // after onCreate, once per stub.
        viewStub.setLayoutResource(layoutId);
        return viewStub.inflate();
    }

    /**
     * 判断是否发送
     */
    protected boolean canSend() {
        // Hook for subclasses to validate input; when it returns false, the send click does
        // nothing.
        return true;
    }

    /**
     * 发送监听
     */
    private View.OnClickListener mSendClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (canSend()) {
                // Loading is shown before the token request so the button is disabled immediately.
                showLoading();//提示上传中
                getQiNiuUploadToken();//获得七牛的token
            }
        }
    };

    /**
     * 申请权限成功后
     */
    @Override
    protected void onRequestSuccess() {
        super.onRequestSuccess();
        // Passes the current selection so the picker opens with prior picks already checked.
        PhotoPickerUtil.choosePhoto(this, MAX_NUM, mLocalMedia);
    }

    /**
     * 返回选中的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new result replaces the whole selection rather than adding to it.
        if (requestCode == 909 && resultCode == RESULT_OK) {
            // 图片选择结果回调
            mLocalMedia = PictureSelector.obtainMultipleResult(data);
            mDataList.clear();
            mDataList = PhotoPickerUtil.getLocalMediaPath(mLocalMedia);
            initData();
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here avoids a window leaked past the activity's destruction.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    public void clearPhotoAlbum() {
        // Result code 1 with an empty Intent distinguishes this exit from a successful post (200).
        setResult(1, new Intent());
        finish();
    }
}
