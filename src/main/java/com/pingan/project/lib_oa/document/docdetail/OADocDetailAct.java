/*
 * Shows one school document passed in by the list screen: the intent's bean supplies the id,
 * OADocDetailPresenter fetches the detail and calls back showDocDetail, which fills the title,
 * content, picture grid and attachment list. Tapping an attachment stores it, goes through the
 * storage permission step and then hands it to the presenter for download. The toolbar button
 * opens the read list for the same document id. One progress dialog serves these requests; it is
 * shown and hidden through the view interface and dismissed when the activity is destroyed.
 */
package com.pingan.project.lib_oa.document.docdetail;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_comm.MNineGridImageAdapter;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.PermissionUtil.PermissionDataBean;
import com.pingan.project.lib_comm.view.ninegridimageview.NineGridImageView;
import com.pingan.project.lib_oa.CommonUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.DocDetailBean;
import com.pingan.project.lib_oa.bean.OADocumentBean;
import com.pingan.project.lib_oa.document.OADocumentAttAdapter;
import com.pingan.project.lib_oa.document.readedlist.OADocReadListAct;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OADocDetailAct extends BaseAct implements IOADocDetail {
    private TextView mTvDocTitle;
    private TextView mTvDocContent;
    private RecyclerView mListDocDetailAttachment;
    private NineGridImageView mIvOaDocDetailPic;
    private ProgressDialog mLoadingView;
    private OADocDetailPresenter mPresenter;
    private OADocumentBean mDocBean;
    /**
     * Created in initAtt over attList; showDocDetail notifies it after refilling that list.
     */
    OADocumentAttAdapter oaDocumentAttAdapter;
    private TextView tv_oa_doc_pic;
    private TextView tv_oa_doc_att;
    /**
     * Same list instance the attachment adapter was built on, so it is refilled in place rather
     * than replaced; assigning a new list here would leave the adapter showing the old rows.
     */
    List<DocDetailBean.DocAttachmentBean> attList = new ArrayList<>();

    /**
     * Builds the vertical attachment list and routes each download tap through the permission step
     * instead of downloading directly.
     */
    private void initAtt() {
        mListDocDetailAttachment.setLayoutManager(new LinearLayoutManager(this));
        oaDocumentAttAdapter = new OADocumentAttAdapter(this, attList);
        mListDocDetailAttachment.setAdapter(oaDocumentAttAdapter);
        oaDocumentAttAdapter.setOnDownListener(new OADocumentAttAdapter.OnDownListener() {
            @Override
            public void down(DocDetailBean.DocAttachmentBean docAttachmentBean) {
                // Stored before the permission request because the grant arrives later in
                // onRequestSuccess, which reads this field to know what to download.
                OADocDetailAct.this.docAttachmentBean = docAttachmentBean;
                initPermission();
            }
        });
    }
    private void initPermission() {
        // On API 16 and up, the storage permissions (the save writes a file) are requested first
        // and the download runs in onRequestSuccess. Older versions download straight away.
        if (Build.VERSION.SDK_INT>=16){
            requestPermissionArray(new PermissionDataBean[]{
                    new PermissionDataBean(Manifest.permission.READ_EXTERNAL_STORAGE,
                            0, "保存附件需要存储功能！！！！"),
                    new PermissionDataBean(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            0, "保存附件需要存储功能！！！！")

            });
        }else {
            mPresenter.down(docAttachmentBean);
        }

    }


    @Override
    public void downSuccess(File file) {
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + file.getAbsolutePath())));

    }

    /**
     * Last attachment tapped; each tap overwrites it, so a second tap before the grant replaces
     * the first.
     */
    DocDetailBean.DocAttachmentBean docAttachmentBean;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_oadoc_detail);
    }

    @Override
    public String getSchoolID() {
        // Returns null when no user role is available; the presenter still puts that value under
        // scl_id.
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean == null) {
            return null;
        }
        String sclId = userRoleBean.getScl_id();
        return sclId;
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null) mLoadingView.dismiss();
    }

    protected void initView() {
        // The list screen puts the tapped OADocumentBean under this key; without it there is no
        // document id, so the screen closes at once.
        mDocBean = getIntent().getParcelableExtra("OADocumentBean");
        if (mDocBean == null) {
            finish();
            return;
        }
        setHeadTitle("公文详情");
        setToolBarViewStubText("查看名单").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OADocDetailAct.this, OADocReadListAct.class)
                        .putExtra("DocId", mDocBean.getDoc_id()));
            }
        });
        // Dialog and presenter are created before any request so the showLoading and hideLoading
        // calls have a dialog to act on.
        mLoadingView = CommonUtil.getprogress2(this);
        mPresenter = new OADocDetailPresenter(this);
        mTvDocTitle = this.findViewById(R.id.tv_doc_title);
        mTvDocContent = this.findViewById(R.id.tv_doc_content);
        tv_oa_doc_pic = this.findViewById(R.id.tv_oa_doc_pic);
        tv_oa_doc_att = this.findViewById(R.id.tv_oa_doc_att);
        mIvOaDocDetailPic =this. findViewById(R.id.iv_oa_doc_detail_pic);
        mListDocDetailAttachment =this. findViewById(R.id.list_doc_detail_attachment);
        // initAtt runs before the request so the attachment adapter exists when showDocDetail
        // later refills attList.
        initAtt();
        mPresenter.getDocDetail(mDocBean.getDoc_id());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed and dropped.
        if (mLoadingView != null) {
            mLoadingView.dismiss();
            mLoadingView = null;
        }


    }

    /**
     * Permission grant path: downloads the attachment stored when it was tapped.
     */
    @Override
    protected void onRequestSuccess() {
        super.onRequestSuccess();
        mPresenter.down(docAttachmentBean);
    }

    @Override
    public void showDocDetail(DocDetailBean docDetailBean) {
        mTvDocTitle.setText(docDetailBean.getDoc_title());
        mTvDocContent.setText(docDetailBean.getDoc_content());
        List<String> doc_pic = docDetailBean.getDoc_pic();
        // A null or empty picture list hides both the heading and the grid; otherwise the grid
        // gets a fresh adapter and the URLs, e.g. two URLs make both views visible with two
        // images.
        if (doc_pic != null && doc_pic.size() != 0) {
            tv_oa_doc_pic.setVisibility(View.VISIBLE);
            mIvOaDocDetailPic.setVisibility(View.VISIBLE);
            mIvOaDocDetailPic.setAdapter(new MNineGridImageAdapter());
            mIvOaDocDetailPic.setImagesData(doc_pic);
        } else {
            tv_oa_doc_pic.setVisibility(View.GONE);
            mIvOaDocDetailPic.setVisibility(View.GONE);
        }
        final List<DocDetailBean.DocAttachmentBean> doc_attachment = docDetailBean.getDoc_attachment();
        // Same rule for attachments; the rows are copied into attList, keeping its identity,
        // before the adapter is notified.
        if (doc_attachment != null && doc_attachment.size() != 0) {
            tv_oa_doc_att.setVisibility(View.VISIBLE);
            mListDocDetailAttachment.setVisibility(View.VISIBLE);
            attList.clear();
            attList.addAll(doc_attachment);
            oaDocumentAttAdapter.notifyDataSetChanged();
        } else {
            tv_oa_doc_att.setVisibility(View.GONE);
            mListDocDetailAttachment.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        if (mLoadingView != null) mLoadingView.show();
    }
}
