/*
 * Provides a base screen for publishing: the user picks up to MAX_NUM images, which are shown in a
 * grid, and a subclass then calls getQiNiuToken. That call fetches an upload token using getMap's
 * parameters. Each selected image is then compressed and uploaded under a generated key. Keys land
 * in selectFileArray at each image's selection index. Once the success count equals the selection
 * count, publish() runs, and subclasses override it to send the keys.
 */
package com.pingan.project.lib_comm.base.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.project.lib_comm.R;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.utils.MD5Util;
import com.pingan.project.lib_comm.utils.NetworkUtils;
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
 * 发布页面
 */

public class BasePublishActivity<B extends BasePresenter<V>, V extends IBaseView> extends BaseMvpAct<B, V> {

    /**
     * Picker results are handled only when they arrive with this request code.
     */
    private static final int REQUEST_IMAGE = 909;
    private int MAX_NUM = 9;
    private ImageView ivSelect;//选择图片
    private GridView gvList;
    private List<LocalMedia> mLocalMedia;
    private ArrayList<String> mSelectPath = new ArrayList<>();

    private GridAdapter imgAdapter;//九宫格适配器

    private UploadManager uploadManager = new UploadManager();
    /**
     * Slot i holds the returned key for mSelectPath entry i and stays null until that upload
     * succeeds.
     */
    private String[] selectFileArray;//七牛返回的key
    private int successCount = 0;
    private boolean isFailue = false;

    protected void publish() {

    }

    /**
     * Prefixes the current date to an MD5 of a random UUID, so each upload gets its own key.
     */
    private String getUUIDFileName() {
        return DateUtils.getCurrentYMD() + "_" + MD5Util.MD5(UUID.randomUUID().toString());
    }

    /**
     * Callbacks can finish in any order; index keeps each key aligned with its selection position.
     * publish runs only when successCount reaches the array length. Any failed upload sets
     * isFailue, so that round never reaches publish.
     */
    private void upLoad(final String filePath, String key, String token, final int index) {
        uploadManager.put(filePath, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            selectFileArray[index] = key;
                            successCount++;
                            if (successCount == selectFileArray.length) {
                                isFailue = false;
                                publish();
                            }
                        } else {
                            isFailue = true;
                        }
                    }
                }, null
        );
    }

    private void uploadFileToQiniu(String token) {
        int count = mSelectPath.size();
        // The array and counters are reset for each upload round. Missing files and failed
        // compressions start no upload, so successCount cannot reach count and publish is not
        // called. With an empty selection, nothing is uploaded.
        selectFileArray = new String[count];
        successCount = 0;
        isFailue = false;
        for (int i = 0; i < count; i++) {
            String path = mSelectPath.get(i);
            File file = new File(path);
            if (file.exists()) {
                try {
                    File file2 = new Compressor(mContext).compressToFile(file);
                    String filePath = file2.getPath();
                    // The extension comes from the compressed file's path with its dot included,
                    // for example ".jpg".
                    String suffix = filePath.substring(filePath.lastIndexOf("."));
                    String key = getUUIDFileName() + suffix;
                    upLoad(filePath, key, token, i);
                } catch (IOException e) {
                    e.printStackTrace();
                    isFailue = true;
                    T("图片压缩失败");
                }
            }
        }
    }

    /**
     * Supplies the token request parameters; here it returns an empty map for subclasses to
     * override.
     */
    public LinkedHashMap<String, String> getMap() {
        return new LinkedHashMap<>();
    }

    /**
     * Expects a JSON body with "upload_token". A parse error is printed and nothing is uploaded.
     */
    private void uploadImg(String body) {
        try {
            JSONObject obj = new JSONObject(body);
            String upload_token = obj.getString("upload_token");
            uploadFileToQiniu(upload_token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getQiNiuToken() {
        // Without a network connection, the user gets a toast and no request is sent.
        if (!NetworkUtils.isConnected()) {
            T("网络不可用");
            return;
        }
        HttpUtil.getInstance().getRemoteData("Com/get_qiniu_uploadToken", getMap(), new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String message, String body) {
                uploadImg(body);
            }

            @Override
            public void onFailure(int code, String message, String body) {

            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.item_publish);
    }

    @Override
    protected void initView() {
        ivSelect = findViewById(R.id.ivSelect);
        gvList = findViewById(R.id.gvList);
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If camera permission is missing it is requested with code 100. Otherwise the
                // picker opens with the current selection.
                if(ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions((Activity) mContext,
                            new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    PhotoPickerUtil.choosePhoto(BasePublishActivity.this, MAX_NUM, mLocalMedia);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // The picker result replaces the whole selection, and a new adapter is built for it.
            // The add icon is hidden once at least one image is chosen.
            mLocalMedia = PictureSelector.obtainMultipleResult(data);
            mSelectPath.clear();
            mSelectPath = PhotoPickerUtil.getLocalMediaPath(mLocalMedia);

            imgAdapter = new GridAdapter(mContext, mSelectPath);
            gvList.setAdapter(imgAdapter);
            if (mSelectPath.size() > 0) {
                ivSelect.setVisibility(View.GONE);
            } else {
                ivSelect.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Takes effect for the next picker launch.
     */
    public void setMaxNum(int max){
        MAX_NUM = max;
    }

    @Override
    protected B initPresenter() {
        return null;
    }
}
