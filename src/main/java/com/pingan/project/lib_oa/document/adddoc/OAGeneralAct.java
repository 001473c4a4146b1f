/*
 * Abstract base screen for a form with a title field, a content field, a picture grid and an
 * attachment list, which it sends through GeneralPresenter. Subclasses change labels by overriding
 * initView after calling super. Images picked in the selector, up to six, are uploaded right away.
 * Their URLs replace imgArrayList, and only then is the preview grid refreshed from the local
 * paths. Each picked file is uploaded on its own and added to documentList once the upload
 * succeeds. Submit requires a non-empty title and content and sends the URLs and the attachment
 * details as JSON. On success the screen sets result 200 and finishes.
 */
package com.pingan.project.lib_oa.document.adddoc;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_comm.utils.PhotoPickerUtil;
import com.pingan.project.lib_oa.AttAdapter;
import com.pingan.project.lib_oa.CommonUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.WebBean;
import com.pingan.project.lib_oa.other.SelectPicListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述: 通用审批
 */

public abstract class OAGeneralAct extends BaseAct implements IGeneral {

    /**
     * Request code that onActivityResult treats as the result of the image selector.
     */
    protected static final int REQUEST_IMAGE = 909;
    /**
     * Null until the first image result arrives; the delete handler keeps it aligned by index with
     * mDataList and imgArrayList.
     */
    private   List<LocalMedia>      mLocalMedia;
    private   GeneralPresenter      mPresenter;
    protected TextView              mTvOaTopInfo;
    protected TextView              mTvOaEtTitle;
    protected EditText              mEtGeneralContent;
    protected TextView              mTvOaEtDes;
    protected EditText              mEtGeneralInfo;
    private   TextView              mTvOaPic;
    private   RecyclerView          mListOaPic;
    private   TextView              mTvOaAtt;
    private   RecyclerView          mListOaAtt;
    Button             mBtnOaSubmit;
    /**
     * Holds the uploaded attachments and is the list behind mAttAdapter, so adding to it and
     * calling notify shows a new row.
     */
    List<Document>       documentList      = new ArrayList<>();
    private SelectPicListAdapter mAdapter;
    AttAdapter mAttAdapter;
    /**
     * Local paths shown in the picture grid and the list behind mAdapter; it is filled only after
     * an image upload succeeds.
     */
    private ArrayList<String>mDataList=new ArrayList<>();
    private ProgressDialog   progressDialog;
    private ScrollView mScrollView;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_general);
    }

    @Override
    public void showLoading() {
        if (null != progressDialog) {
            progressDialog.show();
        }
    }

    public View.OnClickListener mClickPic = new View.OnClickListener() {
        @Override public void onClick(View view) {
            // Without camera permission the system dialog is requested with code 100, and
            // onRequestPermissionsResult then opens the selector.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //如果没有获取这个权限
                ActivityCompat.requestPermissions((Activity) mContext, new String[] { Manifest.permission.CAMERA }, 100);
            } else {
                PhotoPickerUtil.choosePhoto(OAGeneralAct.this, 6, mLocalMedia);
            }

        }
    };
    public View.OnClickListener mClickAtt = new View.OnClickListener() {
        @Override public void onClick(View view) {
            // Results from the file picker are recognised in onActivityResult by request code 100
            // together with result code 222.
            FilePicker.start(OAGeneralAct.this,100);
        }
    };

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    /**
     * Local paths of the latest image selection, later copied into the grid list.
     */
    ArrayList<String> imgSelectList = new ArrayList<>();
    /**
     * Uploaded image URLs, sent to the server as doc_pic.
     */
    ArrayList<String> imgArrayList = new ArrayList<>();

    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        mScrollView = findViewById(R.id.scroll_view);

        progressDialog = CommonUtil.getprogress2(this);
        mPresenter = new GeneralPresenter(this, this);
        // The stub has to be inflated before initTopInfo, initPicList and initAttList, since they
        // look up their views inside the inflated layout.
        View view = initViewStub();
        initTopInfo(view);
        initSubmitBtn();
        mTvOaEtTitle = (TextView) findViewById(R.id.tv_oa_et_title);
        mEtGeneralContent = (EditText) findViewById(R.id.et_oa_leave_day);
        mTvOaEtDes = (TextView) findViewById(R.id.tv_oa_et_des);
        mEtGeneralInfo = (EditText) findViewById(R.id.editText);
        initPicList(view);
        initAttList(view);
        // Lets the content field scroll inside the ScrollView. While the field can scroll, the
        // parent is told not to intercept, and that is undone on ACTION_UP. Returning false still
        // lets the EditText handle the touch itself.
        mEtGeneralInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                //滚动view中的EditText,首先请求view不做拦截，然后EditText自己处理事件，只能上下滑动
                if (canVerticalScroll(mEtGeneralInfo)) {
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mScrollView.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }

        });




    }

    /**
     * Compares the text layout height with the visible height inside the padding. For example, a
     * layout of 800 px in a 400 px view with 20 px padding top and bottom gives an extent of 360
     * and a difference of 440. At scrollY 0 that gives 0 < 439, so the result is true. When the
     * text is shorter than the view the difference is negative and the result is false.
     */
    private boolean canVerticalScroll(EditText editText) {
        // 滚动的距离
        int scrollY = editText.getScrollY();
        // 控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        // 控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        // 控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    private void initAttList(View view) {
        mTvOaAtt = (TextView) view.findViewById(R.id.tv_oa_att);
        mListOaAtt = (RecyclerView) view.findViewById(R.id.list_oa_att);
        mListOaAtt.setLayoutManager(new LinearLayoutManager(this));
        mTvOaAtt.setOnClickListener(mClickAtt);

        // The adapter is built on documentList itself, not a copy.
        mAttAdapter = new AttAdapter(this,documentList);
        mListOaAtt.setAdapter(mAttAdapter);
    }

    private void initPicList(View view) {
        mTvOaPic = (TextView) view.findViewById(R.id.tv_oa_pic);
        mListOaPic = (RecyclerView) view.findViewById(R.id.list_oa_pic);
        mTvOaPic.setOnClickListener(mClickPic);
        // Four-column grid; the 4 dp item spacing is converted to pixels for the adapter.
        mListOaPic.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new SelectPicListAdapter(this, mDataList, DensityUtils.dp2px(this, 4.0f));
        mListOaPic.setAdapter(mAdapter);
        mAdapter.setOnDeleteListener(new SelectPicListAdapter.OnPicListener() {
            @Override public void onDelete(int position) {
                // The three lists are kept parallel, so the same index is removed from each to
                // keep them aligned.
                mDataList.remove(position);
                imgArrayList.remove(position);
                mLocalMedia.remove(position);
                mAdapter.notifyDataSetChanged();
            }

            @Override public void onShow(int position) {
                List<String> pathList = new ArrayList<>();
                for (String path : mDataList) {
                    pathList.add("file://"+path);

                }
            }
        });
    }

    private void initSubmitBtn() {
        mBtnOaSubmit = (Button) findViewById(R.id.btn_oa_submit);
        mBtnOaSubmit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                submit();
            }
        });
    }

    private void initTopInfo(View view) {
        mTvOaTopInfo = (TextView) view.findViewById(R.id.tv_oa_top_info);
        mTvOaTopInfo.setText("通用审批记录");
        mTvOaTopInfo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

            }
        });
    }

    private View initViewStub() {
        ViewStub stub = (ViewStub) findViewById(R.id.vs_oa_add);
        // The layout must be set before inflate, which swaps the stub for that layout.
        stub.setLayoutResource(R.layout.include_oa_general);
        return stub.inflate();
    }

    private void submit() {
        String title = mEtGeneralContent.getText().toString().trim();
        String info = mEtGeneralInfo.getText().toString().trim();
        // Serialises the uploaded URLs, not the local paths; this and the attachment JSON are
        // built before the empty checks run.
        String pic = new Gson().toJson(imgArrayList);
        String att = new Gson().toJson(editFileList());
        if (TextUtils.isEmpty(title)) {
            T("公文标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(info)) {
            T("公文内容不能为空");
            return;
        }
        mPresenter.submit(title, info, pic, att);
    }

    private List<WebBean.FIleParamBean > editFileList(){
        List<WebBean.FIleParamBean> fIleParamBeans=new ArrayList<>();
        for (Document document : documentList) {
            // Each attachment is sent as its title, md file name, type title and size. The size
            // string is parsed as a byte count and turned into a short readable size by Formatter.
            WebBean.FIleParamBean fIleParamBean=new WebBean.FIleParamBean(document.getTitle(),document.getMdFileName(), Formatter.formatShortFileSize(this, Long.parseLong(document.getSize())),document.getFileType().title);
            fIleParamBeans.add(fIleParamBean);
        }
        return fIleParamBeans;
    }

    @Override
    public String getSclId() {
        UserRoleBean userRoleBean = getUserRoleBean();
        // With no stored role the school id is null and goes to the presenter as null.
        if (null == userRoleBean) {
            return null;
        }
        return userRoleBean.getScl_id();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new selection starts the upload at once; the grid keeps its old contents until
        // upLoadSuccess(String[]) arrives.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // 图片选择结果回调
            mLocalMedia = PictureSelector.obtainMultipleResult(data);
            //上传图片
            imgSelectList.clear();
            imgSelectList = PhotoPickerUtil.getLocalMediaPath(mLocalMedia);
            mPresenter.uoLoadImg(imgSelectList);

        } else if (resultCode == 222 && requestCode == 100){
            Document document = data.getParcelableExtra("Document");
            mPresenter.upLoadFile(document);
        }
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView is called from here, so subclasses change the form by overriding initView
        // rather than onCreate.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != progressDialog) {
            // Dismissed and set to null, so later showLoading or hideLoading calls skip the
            // dialog.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the image selector once the permission dialog returns, with the same limit of six
        // images.
        PhotoPickerUtil.choosePhoto(this, 6, mLocalMedia);
    }

    //事件分发
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void setSubmitEnable(boolean isEnable) {
        // Part of the upload view contract; turns the submit button on or off.
        mBtnOaSubmit.setEnabled(isEnable);
    }


    @Override
    public void submitSuccess() {
        // Result code 200 rather than RESULT_OK, which the caller must check for.
        setResult(200);
        finish();
    }

    @Override
    public void upLoadSuccess(String[] fileUrl) {
        // The URLs replace earlier uploads rather than adding to them, so each selection result
        // fully sets the image set.
        imgArrayList.clear();
        imgArrayList.addAll(Arrays.asList(fileUrl));
        //刷新图片Adapter
        if(imgSelectList!=null){
            mDataList.clear();
            mDataList.addAll(imgSelectList);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void upLoadSuccess(Document document) {
        // A null document is ignored; each successful file upload adds one attachment row.
        if(document!=null){
        documentList.add(document);
        mAttAdapter.notifyDataSetChanged();
        }
    }
}
