/*
 * Screen for publishing a homework entry to a class. The user picks a subject from a popup, types
 * the content, optionally picks up to nine images and may ask for an SMS notice. Sending checks
 * subject and content and posts at once if there are no images. Otherwise a progress dialog opens
 * and the presenter fetches an upload token; each image is then compressed and put to Qiniu under
 * a generated name. The form is posted with the stored names once every upload reports success.
 * mSelectPath, selectFileArray, successCount and progressDialog carry state across these
 * asynchronous steps.
 */
package com.pingan.project.lib_homework.homework.publish;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.bean.AppFunctionBean;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.utils.FastClickUtils;
import com.pingan.project.lib_comm.utils.L;
import com.pingan.project.lib_comm.utils.MD5Util;
import com.pingan.project.lib_comm.utils.PhotoPickerUtil;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_homework.R;
import com.pingan.project.lib_homework.homework.list.HomeworkActivity;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description: 发布作业
 */
@Route(path = "/hw/PublishActivity")
public class PublishActivity extends BaseMvpAct<PublishPresenter, IPublishView> implements IPublishView {
    private ImageView ivSelect;
    private RelativeLayout relaTop;
    private TextView tvTitle;
    private GridView gvList;
    private PopupWindow popupWindow;

    /**
     * Limit handed to the photo picker, matching GridAdapter's nine-cell rule.
     */
    private int MAX_NUM = 9;
    private static final int REQUEST_IMAGE = 909;
    private List<LocalMedia> mLocalMedia;
    /**
     * Local paths of the picked images. GridAdapter is built on this same object, and it is
     * replaced by a new list on each picker result.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private String cls_id;

    /**
     * Keeps the placeholder until a subject is chosen; the send check compares against it to
     * detect that none was picked.
     */
    private String subjectStr = "科目"; // 科目
    private int pos;   //选中项

    private TextView mSend;
    private GridAdapter adapter;
    private EditText etDesc;
    private CheckBox mCbSms;

    private ProgressDialog progressDialog = null;
    /**
     * Uploaded object names indexed like mSelectPath, so the posted pic array follows display
     * order even when uploads finish out of order.
     */
    private String[] selectFileArray;
    /**
     * Counts successful uploads; reaching the array length triggers the post.
     */
    private int successCount = 0;
    private UploadManager uploadManager = new UploadManager();

    /**
     * Nulls the field after dismissing, so showWheelView builds a fresh popup for the next subject
     * list.
     */
    private void closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        // Class id from the launching intent, sent with both the subject-list request and the
        // published form.
        cls_id = getIntent().getStringExtra("CLASS_ID");
    }

    /**
     * Builds a full-width popup of the given subjects and shows it below relaTop. A tap outside
     * the grid closes it. A tap on a subject stores it in pos and subjectStr, shows it in the
     * title and closes the popup.
     */
    private void initPopupWindow(final List<String> subjects) {
        View contentView = LayoutInflater.from(PublishActivity.this).inflate(R.layout.head_score_subject, null);
        GridView gvList = contentView.findViewById(R.id.gvList);
        View viewOut = contentView.findViewById(R.id.view_out);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        SubjectAdapter adapter = new SubjectAdapter(mContext, subjects, subjectStr);
        gvList.setAdapter(adapter);

        //点击空白处PopupWindow消失
        viewOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePopupWindow();
            }
        });
        relaTop.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int location[] = new int[2];
        //获取view在屏幕坐标
        relaTop.getLocationOnScreen(location);

        //相对父控件定点
        popupWindow.showAsDropDown(relaTop);

        //设置GridView点击监听
        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * description: Callback method to be invoked when an item in this
             *              AdapterView has been clicked.
             * @param: parent AdapterView where the click happened.
             * @param: view The view within the AdapterView that was clicked (this
             * will be a view provided by the adapter)
             * @param: position The position of the view in the adapter.
             * @param: id The row id of the item that was clicked.
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                subjectStr = subjects.get(pos);
                tvTitle.setText(subjectStr);
                closePopupWindow();
            }
        });
    }

    /**
     * True only when the cached AppFunctionList preference parses to a list holding an entry with
     * code F17. A missing preference makes Gson return null, which gives false.
     */
    private boolean isShowSms() {
        String f18Str = PreferencesUtils.getString(mContext, "AppFunctionList");
        List<AppFunctionBean> appFunctionBeanList = new Gson().fromJson(f18Str, new TypeToken<List<AppFunctionBean>>() {
        }.getType());
        if (appFunctionBeanList != null) {
            for (AppFunctionBean appFunctionBean : appFunctionBeanList) {
                if (TextUtils.equals(appFunctionBean.getAf_code(), "F17")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected PublishPresenter initPresenter() {
        return new PublishPresenter();
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_publish);
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("发布");
        ivSelect = findViewById(R.id.ivSelect);
        ImageView ivSelectSubject = findViewById(R.id.ivSelectSubject);
        relaTop = findViewById(R.id.relaTop);
        tvTitle = findViewById(R.id.tvTitle);
        gvList = findViewById(R.id.gvList);
        etDesc = findViewById(R.id.etDesc);
        mCbSms = findViewById(R.id.cb_sms);
        // 是否显示发送短信
        RelativeLayout rl_send_message = findViewById(R.id.rl_send_message);
        // The row is only made visible here; when the check fails its visibility is left
        // untouched.
        if (isShowSms()) {
            rl_send_message.setVisibility(View.VISIBLE);
        }

        mSend = setToolBarViewStubText("发送");
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                // A blank title or the placeholder still in subjectStr means no subject was
                // chosen.
                if (TextUtils.isEmpty(tvTitle.getText().toString().trim()) || "科目".equals(subjectStr)) {
                    T("请先选择科目！");
                    return;
                }
                if (TextUtils.isEmpty(etDesc.getText().toString().trim())) {
                    T("请输入作业内容！");
                    return;
                }
                // 如果作业图片为空， 那么就提交数据没有图片的
                if (mSelectPath == null || mSelectPath.size() <= 0) {
                    publishHomework();
                } else {
                    // The dialog stays open through token fetch, compression and uploads;
                    // publishResult and the upload-failure paths dismiss it.
                    progressDialog = ProgressDialog.show(PublishActivity.this, "上传图片", "图片上传中", true);
                    // 如果作业包含图片，那么先将图片上传到七牛服务器，然后返回七牛给的fileKey通知服务器
                    // 拿到七牛Token
                    mPresenter.getQiNiuToken();
                }
            }
        });

        //弹出PopWindow
        ivSelectSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("cls_id", cls_id);
                // Requests subjects for this class; showWheelView opens or closes the popup from
                // the list it receives.
                mPresenter.getSubjectList(map);
            }
        });

        //选择图片
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission this tap only asks for it with request code 100; the
                // picker then opens from onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    //启动相册
                    PhotoPickerUtil.choosePhoto(PublishActivity.this, MAX_NUM, mLocalMedia);
                }
            }
        });

        //点击item
        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * description: Callback method to be invoked when an item in this
             *              AdapterView has been clicked.
             * @param: parent AdapterView where the click happened.
             * @param: view The view within the AdapterView that was clicked (this
             * will be a view provided by the adapter)
             * @param: position The position of the view in the adapter.
             * @param: id The row id of the item that was clicked.
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An index equal to the path count is GridAdapter's add tile, which exists only
                // below nine images. Any other index deletes that image from both the path list
                // and the picker result. The adapter holds mSelectPath itself, so notifying is
                // enough to redraw.
                if (position == mSelectPath.size()) {
                    // 启动相机
                    PhotoPickerUtil.choosePhoto(PublishActivity.this, MAX_NUM, mLocalMedia);
                } else {
                    //删除图片
                    mSelectPath.remove(position);
                    mLocalMedia.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * description: 上传图片到七牛服务器
     */
    private void uploadFileToQiniu(final String key) {
        // key holds the upload token. The array is sized to the current selection and the count
        // reset before any upload, so completions index into a fresh array.
        int size = mSelectPath.size();
        selectFileArray = new String[size];
        successCount = 0;
        for (int i = 0; i < size; i++) {
            final int index = i;
            String imgPath = mSelectPath.get(i);
            Log.e("publish", "imgPath=" + imgPath);
            // 压缩图片
            File file = new File(imgPath);
            // A missing file or failed compression dismisses the dialog and stops the loop.
            // Uploads already started still finish, but the count cannot reach the total, so no
            // post is made.
            if (file.exists()) {
                try {
                    Compressor comp = new Compressor(this);
                    File compressedImageFile = comp.compressToFile(file);
                    final String compressImgPath = compressedImageFile.getPath();
                    // 根据图片压缩路径取扩展名，生成对应的文件名(日期加随机串)
                    String fileNamePrex = compressImgPath.substring(compressImgPath.lastIndexOf("."));
                    String fileName = getUUIDFileName() + fileNamePrex;
                    upLoad(compressImgPath, fileName, key, index);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    return;
                }
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                return;
            }
        }
    }

    /**
     * Puts one compressed file to Qiniu under fileName, authorised by the token in key. The
     * handler's key is that stored object name, and it is saved at the image's index.
     */
    private void upLoad(String compressImgPath, String fileName, final String key, final int index) {
        uploadManager.put(compressImgPath, fileName, key, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    selectFileArray[index] = key;
                    successCount++;
                    // Reached once, when the last outstanding upload succeeds, whatever order they
                    // finished in.
                    if (successCount == selectFileArray.length) {
                        publishHomework();
                    }
                } else {
                    // A failed upload only closes the dialog; successCount stays short, so the
                    // form is not posted.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }
        }, null);
    }

    /**
     * description: 提交作业数据到服务器
     */
    private void publishHomework() {
        // Builds the form with the class id, subject from the title, trimmed content and is_sms as
        // 1 or 0. When images were picked, pic holds a JSON array of uploaded names, e.g.
        // ["a.jpg","b.jpg"].
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("cls_id", cls_id);
        linkedHashMap.put("subject", tvTitle.getText().toString().trim());
        linkedHashMap.put("content", etDesc.getText().toString().trim());
        linkedHashMap.put("is_sms", mCbSms.isChecked() ? "1" : "0");
        JSONArray jsonArray = new JSONArray();
        if (mSelectPath != null && mSelectPath.size() > 0) {
            // 有图片上传这步
            for (int i = 0; i < mSelectPath.size(); i++) {
                String compressImgPath = selectFileArray[i];
                jsonArray.put(compressImgPath);
            }
            linkedHashMap.put("pic", jsonArray.toString());
        }
        mPresenter.publishSubject(linkedHashMap);
    }

    private String getUUIDFileName() {
        // The date prefix plus a hashed random UUID keeps names distinct across images and across
        // sends.
        String fileName = DateUtils.getCurrentYMD() + "_" + MD5Util.MD5(UUID.randomUUID().toString());
        return fileName;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a REQUEST_IMAGE result with RESULT_OK is handled. The media list is kept and handed
        // back to the picker on later calls.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            mLocalMedia = PictureSelector.obtainMultipleResult(data);
            L.e("mLocalMedia=" + mLocalMedia.size());
            //图片添加
            mSelectPath.clear();
            // The old list, still held by the old adapter, is emptied before the paths from the
            // new media list replace it.
            mSelectPath = PhotoPickerUtil.getLocalMediaPath(mLocalMedia);
            Log.e("publish", "mSelectPath=" + mSelectPath);
            // The separate select icon is hidden while the grid has images, since the grid's add
            // tile then offers the same action.
            if (mSelectPath.size() > 0) {
                ivSelect.setVisibility(View.GONE);
            } else {
                ivSelect.setVisibility(View.VISIBLE);
            }
            if (mSelectPath.size() > 9) {
                for (int i = 9; i < mSelectPath.size(); i++) {
                    mSelectPath.remove(i);
                }
            }
            // A new adapter is needed because mSelectPath now refers to a different list object.
            adapter = new GridAdapter(mContext, mSelectPath);
            gvList.setAdapter(adapter);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the picker whenever a permission result arrives, with the same limit and previous
        // selection.
        PhotoPickerUtil.choosePhoto(PublishActivity.this, MAX_NUM, mLocalMedia);
    }

    @Override
    public void UploadImg(String data) {
        try {

            // The token is read from the upload_token field; a parse error is caught and only
            // printed.
            JSONObject jsonObject = new JSONObject(data);
            String key = jsonObject.getString("upload_token");
            uploadFileToQiniu(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void publishResult() {
        // Resets the count and closes the dialog, so a later send starts from zero.
        successCount = 0;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showWheelView(ArrayList<String> subjects) {
        // Works as a toggle: a subject reply that arrives while the popup shows closes it instead
        // of stacking another.
        if (popupWindow != null && popupWindow.isShowing()) {
            closePopupWindow();
        } else {
            initPopupWindow(subjects);
        }
    }

    /**
     * Result code 103, with an intent naming HomeworkActivity, is returned to the caller before
     * this screen closes.
     */
    @Override
    public void success() {
        // 通知作业已经成功提交
        setResult(103, new Intent(mContext, HomeworkActivity.class));
        finish();
    }


}
