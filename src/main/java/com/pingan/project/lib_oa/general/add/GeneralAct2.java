/*
 * Form for a general approval request (task type 7), with title, details, images, attachments,
 * approvers and CC people. Images go from the picker to QiNiuUtil for upload. When
 * upLoadSuccess(String[]) returns, the local paths fill the preview grid and the returned URLs are
 * kept in imgArrayList. A picked file is uploaded the same way and added to documentList on
 * success. submit serialises the URLs, the attachments and the people lists to JSON, checks the
 * required fields, and posts to CommonApply/save_apply.
 */
package com.pingan.project.lib_oa.general.add;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lsh.filepickerlibrary.FilePicker;
import com.lsh.filepickerlibrary.bean.Document;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_comm.utils.PhotoPickerUtil;
import com.pingan.project.lib_oa.AttAdapter;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OACheckManBean;
import com.pingan.project.lib_oa.bean.WebBean;
import com.pingan.project.lib_oa.commdetail.OaCommAct;
import com.pingan.project.lib_oa.general.list.GeneralListAct;
import com.pingan.project.lib_oa.other.SelectPicListAdapter;
import com.pingan.project.lib_oa.util.QiNiuUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class GeneralAct2 extends OaCommAct implements IGeneral2 {
    private TextView mTvOaEtTitle;
    private EditText mEditText;

    private EditText mEtOaLeaveDay;
    private TextView mTvOaEtDes;
    private TextView mTvOaPic;
    private RecyclerView mListOaPic;
    private TextView mTvOaAtt;
    private RecyclerView mListOaAtt;



    /**
     * Result of the last picture selection, handed back to the picker on the next open. Its
     * indices line up with mDataList and imgArrayList, which delete relies on.
     */
    private List<LocalMedia> mLocalMedia; //相册选择的 图片 视频
    /**
     * Local paths of the latest pick; they move into mDataList only once the upload succeeds.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Matched against requestCode in onActivityResult to recognise the picture selector's result.
     */
    protected static final int REQUEST_IMAGE = 909; // 视频 图片 选择响应码

    private ArrayList<String> mDataList = new ArrayList<>();
    private SelectPicListAdapter mAdapter;
    public OnClickListener mClickPic = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The picker opens straight away only if the camera is already granted. Otherwise
            // permission is requested with code 100, and onRequestPermissionsResult opens the
            // picker.
            int per = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
            if (per == PackageManager.PERMISSION_GRANTED) {
                PhotoPickerUtil.choosePhoto(GeneralAct2.this, 6, mLocalMedia);
            } else {
                String[] per1 = new String[]{Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions((Activity) mContext, per1, 100);
            }
        }
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opened even when the camera is refused: the gallery needs no camera, and the picker asks
        // for the camera itself before taking a photo.
        if (requestCode == 100) {
            PhotoPickerUtil.choosePhoto(GeneralAct2.this, 6, mLocalMedia);
        }
    }


    AttAdapter mAttAdapter;
    public OnClickListener mClickAtt = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Request code 100 is reused here; onActivityResult tells the file result apart by
            // result code 222. The permission reply arrives through a different callback, so there
            // is no clash.
            FilePicker.start(GeneralAct2.this, 100);
        }
    };
    /**
     * 编辑文件上传字段
     */
    private List<WebBean.FIleParamBean> editFileList() {
        List<WebBean.FIleParamBean> list = new ArrayList<>();
        for (Document document : documentList) {
            // The size string is parsed as bytes and shown as a short, readable size. A null or
            // non-numeric size makes Long.parseLong throw NumberFormatException, which aborts
            // submit.
            WebBean.FIleParamBean bean = new WebBean.FIleParamBean(document.getTitle(), document.getMdFileName(), Formatter.formatShortFileSize(this, Long.parseLong(document.getSize())), document.getFileType().title);
            list.add(bean);
        }
        return list;
    }
    private void initAttList(View view) {
        TextView tvOaAtt = (TextView) view.findViewById(R.id.tv_oa_att);
        RecyclerView listOaAtt = (RecyclerView) view.findViewById(R.id.list_oa_att);
        listOaAtt.setLayoutManager(new LinearLayoutManager(this));
        tvOaAtt.setOnClickListener(mClickAtt);
        // Attachments appear once upLoadSuccess(Document) adds to documentList and notifies this
        // adapter.
        mAttAdapter = new AttAdapter(this, documentList);

        listOaAtt.setAdapter(mAttAdapter);
    }

    private void initPicList(View view) {
        TextView tvOaPic = (TextView) view.findViewById(R.id.tv_oa_pic);
        RecyclerView listOaPic = (RecyclerView) view.findViewById(R.id.list_oa_pic);
        tvOaPic.setOnClickListener(mClickPic);
        listOaPic.setLayoutManager(new GridLayoutManager(this, 4));
        // Four-column preview grid with 4 dp converted to pixels for the adapter.
        mAdapter = new SelectPicListAdapter(this, mDataList, DensityUtils.dp2px(this, 4));

        mAdapter.setOnDeleteListener(new SelectPicListAdapter.OnPicListener() {
            @Override
            public void onDelete(int p) {
                // Removes the same index from all three lists so preview paths, picker entries and
                // uploaded URLs stay aligned by position.
                mDataList.remove(p);
                mLocalMedia.remove(p);
                imgArrayList.remove(p);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onShow(int p) {
                ArrayList<String> value = new ArrayList<>();
                for (String s : mDataList) {
                    value.add("file://" + s);
                }
            }
        });

        listOaPic.setAdapter(mAdapter);
    }

    @Override
    protected int getViewStubRes() {
        return R.layout.include_oa_general2;
    }

    @Override
    public String getTaskType() {
        // Task type sent as the string "7".
        return String.valueOf(7);
    }

    @Override
    protected void initCenterView(View inflate) {
        setHeadTitle("通用审批");
        mTvOaEtTitle = (TextView) findViewById(R.id.tv_oa_et_title);
        mEtOaLeaveDay = (EditText) findViewById(R.id.et_oa_leave_day);
        mTvOaEtDes = (TextView) findViewById(R.id.tv_oa_et_des);
        mEditText = (EditText) findViewById(R.id.editText);
        mTvOaPic = (TextView) findViewById(R.id.tv_oa_pic);
        mListOaPic = (RecyclerView) findViewById(R.id.list_oa_pic);
        mTvOaAtt = (TextView) findViewById(R.id.tv_oa_att);
        mListOaAtt = (RecyclerView) findViewById(R.id.list_oa_att);

        mTvOaTopInfo.setText("通用审批记录");
        mTvOaEtTitle.setText("申请内容");
        mEtOaLeaveDay.setHint("请输入申请内容(必填)");
        mTvOaEtDes.setText("审批详情");
        mEditText.setHint("请输入审批详情(必填)");
        setEditScroll(mEditText);
        // The picture and attachment lists are wired from the inflated stub view passed in, while
        // the text fields above are looked up on the activity.
        initPicList(inflate);
        initAttList(inflate);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new selection replaces the previous one and starts an upload. The preview grid is
        // refreshed only in upLoadSuccess(String[]).
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            mLocalMedia = PictureSelector.obtainMultipleResult(data);

            mSelectPath.clear();
            mSelectPath = PhotoPickerUtil.getLocalMediaPath(mLocalMedia);
            qiNiuUtil.upLoadImage(mSelectPath);
        } else if (resultCode == 222 && requestCode == 100) {
            Document mFiles = data.getParcelableExtra("Document");
            qiNiuUtil.upLoadFile(mFiles);
        }
    }

    /**
     * 组装上传参数
     */
    @Override
    protected void submit() {
        // Base submit runs first, before any field is read or checked.
        super.submit();

        String scl_id = getSclId();
        String title = mEtOaLeaveDay.getText().toString().trim();
        String des = mEditText.getText().toString().trim();
        // Images, attachments and people are serialised before validation, so editFileList can
        // throw even when a later check would have stopped the submit.
        String taskPic = new Gson().toJson(imgArrayList);
        String taskAtt = new Gson().toJson(editFileList());

        List<OACheckManBean> listCheckMan = getCheckManList();
        String taskCheckMan = new Gson().toJson(listCheckMan);
        String taskCCMan = new Gson().toJson(getCCManList());

        // Checks run in order: title, then details, then at least one approver. The first failure
        // shows its tip and returns without sending anything.
        if (TextUtils.isEmpty(title)) {
            T(getString(R.string.tip_oa_general_content));
            return;
        }
        if (TextUtils.isEmpty(des)) {
            T(getString(R.string.tip_oa_general_des));
            return;
        }
        if (listCheckMan.size() == 0) {
            T(getString(R.string.tip_oa_select_check_man));
            return;
        }

        // LinkedHashMap keeps the parameters in the order they are added here.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("scl_id", scl_id);
        params.put("apply_title", title);
        params.put("apply_desc", des);
        params.put("task_pic", taskPic);
        params.put("task_attachment", taskAtt);
        params.put("task_approval", taskCheckMan);
        params.put("task_cc", taskCCMan);

        httpSubmit("CommonApply/save_apply", params);
    }

    @Override
    protected void turnToList() {
        super.turnToList();
        // After the base handling, opens the general approval list screen.
        startActivity(new Intent(this, GeneralListAct.class));
    }

    /**
     * 上传文件回调
     *
     * @param files
     */
    @Override
    public void upLoadSuccess(Document files) {
        // A null document is ignored, so a failed file upload adds nothing.
        if (files != null) {
            documentList.add(files);
            mAttAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Uploaded attachments, turned into file parameters by editFileList at submit time.
     */
    List<Document> documentList = new ArrayList<>();

    /**
     * URLs of the uploaded images, sent as task_pic and kept aligned with mDataList.
     */
    ArrayList<String> imgArrayList = new ArrayList<>();

    @Override
    public void upLoadSuccess(String[] urls) {
        // Replaces rather than appends, matching onActivityResult, which replaces the selected
        // paths with each new pick.
        imgArrayList.clear();
        imgArrayList.addAll(Arrays.asList(urls));
        // Copies the selected paths into the adapter's list only after the upload succeeds, so the
        // preview shows just uploaded images.
        if (mSelectPath != null) {
            mDataList.clear();
            mDataList.addAll(mSelectPath);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Built at field initialisation with this activity as both context and callback, so results
     * come back to the upLoadSuccess methods.
     */
    QiNiuUtil qiNiuUtil = new QiNiuUtil(this, this);
}
