/*
 * Uploads local files to Qiniu storage on behalf of an IUploadView. Each public entry shows
 * loading and asks the server for an upload token, then hands files to the UploadManager. Images
 * are compressed and uploaded in parallel, and the view gets an array of stored keys only after
 * every one succeeds. A Document is uploaded alone under a generated name. successCount, isFailue
 * and selectFileArray are shared by all callbacks of an image batch and are reset when that
 * batch's token arrives.
 */
package com.pingan.project.lib_oa.util;

import android.content.Context;

import com.google.gson.Gson;
import com.lsh.filepickerlibrary.bean.Document;
import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.utils.MD5Util;
import com.pingan.project.lib_oa.bean.UploadTokenBean;
import com.pingan.project.lib_oa.other.IUploadView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class QiNiuUtil {

    /**
     * Kept for the image compressor, which needs a Context.
     */
    private Context context;

    /**
     * Created once in the constructor and reused for every upload this instance starts.
     */
    private UploadManager uploadManager;
    private IUploadView mView;
    /**
     * 已经成功上传的个数
     */
    private int successCount = 0;
    /**
     * Set when a listed file is missing or an upload reports an error; the check after the image
     * loop uses it to end the batch with a failure message.
     */
    private boolean isFailue = false;
    /**
     * Stored keys indexed by each image's position in the request list, so the array keeps the
     * input order whatever order uploads finish in. It is allocated at the list's size, and
     * completion compares successCount against its length.
     */
    private String[] selectFileArray;


    public QiNiuUtil(Context context, IUploadView mView) {
        this.mView = mView;
        this.context = context;
        uploadManager = new UploadManager();
    }

    /**
     * 网络请求结果
     *
     * @param code
     * @param msg
     */
    private void checkNetResult(IBaseView mView, int code, String msg) {
        // A 401 asks the view to log in again with the server's message; any other code only shows
        // the message.
        if (code == 401) {
            mView.ReLogin(msg);
        } else {
            mView.T(msg);
        }
    }

    /**
     * Image path: the token request sends no parameters, and the uploads start only inside
     * onSuccess, once the token is known.
     */
    private void getQiNiuUpLoadToken(List<String> img_list) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        HttpUtil.getInstance().getRemoteData("Com/get_qiniu_uploadToken", map, new NetCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onUnify() {

            }

            @Override
            public void onFailure(int code, String msg, String exception) {
                checkNetResult(mView, code, msg);
                mView.hideLoading();
            }

            @Override
            public void onSuccess(String message, String data) {
                try {
                    Gson gson = new Gson();
                    UploadTokenBean tokenBean = gson.fromJson(data, UploadTokenBean.class);

                    int count = img_list.size();
                    // Resetting before any upload starts matters, because completions compare
                    // successCount against the new array's length.
                    isFailue = false;
                    successCount = 0;
                    selectFileArray = new String[count];
                    for (int i = 0; i < count; i++) {

                        String path = img_list.get(i);

                        File file = new File(path);

                        // A missing file starts no upload, so its slot stays null and successCount
                        // can never reach count for this batch; the flag reports the failure after
                        // the loop instead.
                        if (file.exists()) {
                            File compressedImageFile = new Compressor(context).compressToFile(file);
                            String filePath = compressedImageFile.getPath();
                            //文件名称
                            String sub_filePath = filePath.substring(filePath.lastIndexOf("."));
                            // Key = date + "_" + hashed random UUID + the compressed file's
                            // extension with its dot, e.g. ".jpg" from ".../photo.jpg". A path
                            // without a dot makes substring throw, and the catch ends the upload
                            // as failed.
                            String paramsName = getUUIDFileName() + sub_filePath;
                            // Passing i ties each completion back to its slot in selectFileArray.
                            upLoad(filePath, paramsName, tokenBean.getUpload_token(), i);
                        } else {
                            isFailue = true;
                        }
                    }
                    if(isFailue){
                        mView.hideLoading();
                        successCount = 0;
                        mView.T("上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.hideLoading();
                    mView.T("上传失败");
                }
            }
        });
    }

    /**
     * The random UUID, hashed by MD5Util, keeps names distinct for files uploaded on the same day;
     * the date prefix comes from DateUtils.getCurrentYMD.
     */
    private String getUUIDFileName() {
        String temp = DateUtils.getCurrentYMD();
        String uuid = MD5Util.MD5(UUID.randomUUID().toString());
        temp = temp + "_" + uuid;
        return temp;
    }

    private void upLoad(String filePath, String paramsName, String token, final int position) {

        uploadManager.put(filePath, paramsName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A failed upload never increments successCount, so once any file fails,
                // upLoadSuccess cannot fire for that batch.
                if (info.isOK()) {
                    selectFileArray[position] = key;
                    successCount++;
                    // The last success of a batch resets the counters and hands the full key array
                    // to the view.
                    if (successCount == selectFileArray.length) {
                        isFailue = false;
                        successCount = 0;
                        mView.hideLoading();
                        mView.upLoadSuccess(selectFileArray);
                    }
                } else {
                    // Each failed completion hides loading and shows the failure message on its
                    // own, even while other files are still uploading.
                    isFailue = true;
                    mView.hideLoading();
                    mView.T("上传失败");
                }
            }
        }, null);

    }


    /**
     * 上传文件
     * @param document
     */
    public void upLoadFile(Document document) {
        // Loading is shown here; the failure, error and completion callbacks hide it.
        mView.showLoading();
        getQiNiuUpLoadToken(document);
    }

    public void upLoadImage(List<String> img_list){
        mView.showLoading();
        getQiNiuUpLoadToken(img_list);
    }


    /**
     * 获取上传 文件
     * @param document
     */
    private void getQiNiuUpLoadToken(Document document) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        HttpUtil.getInstance().getRemoteData("Com/get_qiniu_uploadToken", map, new NetCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onUnify() {

            }

            @Override
            public void onFailure(int code, String msg, String exception) {
                checkNetResult(mView, code, msg);
                mView.hideLoading();
            }

            @Override
            public void onSuccess(String message, String data) {
                try {
                    Gson gson = new Gson();
                    UploadTokenBean tokenBean = gson.fromJson(data, UploadTokenBean.class);

                    String title = document.getTitle();
                    // Same extension rule as for images: a title with no dot throws, and the catch
                    // below ends the upload as failed.
                    String sub_filePath = title.substring(title.lastIndexOf("."));
                    String paramsName = getUUIDFileName() + sub_filePath;

                    // The generated name is stored on the document, so upLoad reads it as the
                    // storage key and the view gets it back through upLoadSuccess.
                    document.setMdFileName(paramsName);

                    upLoad(tokenBean.getUpload_token(), document);
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.hideLoading();
                    mView.T("上传失败");
                }
            }
        });
    }

    private void upLoad(String token, Document document) {

        uploadManager.put(document.getPath(), document.getMdFileName(), token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Loading is hidden on every completion. On error the view shows Qiniu's own
                // info.error text rather than the generic failure message.
                mView.hideLoading();
                if (info.isOK()) {
                    mView.upLoadSuccess(document);
                } else {
                    mView.T(info.error);
                }
            }
        }, null);
    }

}
