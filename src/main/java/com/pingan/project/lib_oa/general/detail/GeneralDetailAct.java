/*
 * Shows the detail screen for a general approval application on top of the shared OA detail screen
 * it extends. It overrides the base screen's hooks. initCenter binds the section views,
 * initPresenter creates the presenter, and getOADetail and backOut hand requests to
 * GeneralDetailPresenter, which answers through showDetail. showDetail fills the shared header
 * through showOADetail, then the picture grid, the attachment list and the two labelled text
 * lines. Tapping an attachment opens a one-item dialog. Its choice stores the attachment in a
 * field and asks for storage permission, and the file is then downloaded under a name cut down to
 * its last path segment.
 */
package com.pingan.project.lib_oa.general.detail;

import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.remote.DownloadCallBack;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.utils.DownloadUtils;
import com.pingan.project.lib_comm.utils.FileTool;
import com.pingan.project.lib_comm.utils.PermissionUtil.PermissionDataBean;
import com.pingan.project.lib_comm.view.ninegridimageview.NineGridImageView;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.GeneralDetailBean;
import com.pingan.project.lib_oa.bean.OaCommDetailBean;
import com.pingan.project.lib_oa.bean.OaDetailAttachmentBean;
import com.pingan.project.lib_oa.commdetail.OaCommDetailAct;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

public class GeneralDetailAct extends OaCommDetailAct implements IGeneralDetail {

    private RecyclerView mListDetailAtt;
    private TextView mTvOaDetailGeneralAtt;
    private NineGridImageView mIvDetailPic;
    private TextView mTvOaDetailGeneralDes;
    private TextView mTvOaDetailGeneralContent;
    private TextView mTvOaDetailGeneralPic;
    /**
     * Created in initPresenter; getOADetail and backOut both go through it, so it must exist
     * before either runs.
     */
    GeneralDetailPresenter mPresenter;

    /**
     * Binds the detail-section views from the given view and gives the attachment list a vertical
     * linear layout manager, which the list needs to lay out the rows set later by showDetail.
     */
    @Override
    protected void initCenter(View mView) {
        super.initCenter(mView);
        mTvOaDetailGeneralContent = mView.findViewById(R.id.tv_oa_detail_general_content);
        mTvOaDetailGeneralDes = mView.findViewById(R.id.tv_oa_detail_general_des);
        mTvOaDetailGeneralPic = mView.findViewById(R.id.tv_oa_detail_general_pic);
        mIvDetailPic = mView.findViewById(R.id.iv_detail_pic);
        mTvOaDetailGeneralAtt = mView.findViewById(R.id.tv_oa_detail_general_att);
        mListDetailAtt = mView.findViewById(R.id.list_detail_att);
        mListDetailAtt.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initPresenter() {
        mPresenter = new GeneralDetailPresenter(this);
    }

    @Override
    protected int getCenterRes() {
        return R.layout.include_include_oa_detail_general;
    }

    /**
     * The type is not used; the presenter only needs the application id.
     */
    @Override
    protected void getOADetail(String type, String id) {
        mPresenter.getDetail(id);
    }

    /**
     * tvId is sent as the application id of the revoke request; type is not used.
     */
    @Override
    protected void backOut(String type, String tvId) {
        mPresenter.backOut(tvId);
    }

    /**
     * Called by the presenter after a successful parse. Copies the general bean onto the shared
     * OaCommDetailBean so showOADetail can draw the common part, then fills the picture,
     * attachment and text sections.
     */
    @Override
    public void showDetail(GeneralDetailBean data) {
        OaCommDetailBean mData = new OaCommDetailBean();
        mData.setApply_user_id(data.getApply_user_id());
        mData.setApproval_list(data.getApproval_list());
        mData.setCc_list(data.getCc_list());
        mData.setCreate_time(data.getCreate_time());
        mData.setScl_id(data.getScl_id());
        mData.setTask_status(data.getTask_status());
        // The application id is stored as the shared bean's task id.
        mData.setTask_id(data.getApply_id());
        mData.setUpdate_time(data.getUpdate_time());
        showOADetail(mData);
        List<String> mPic = data.getApply_pic();
        // Null and empty lists are treated alike and hide both the grid and its label; the else
        // branch sets both visible again, since an earlier call may have hidden them.
        if (mPic == null || mPic.size() == 0) {
            mIvDetailPic.setVisibility(View.GONE);
            mTvOaDetailGeneralPic.setVisibility(View.GONE);
        } else {
            mIvDetailPic.setVisibility(View.VISIBLE);
            mTvOaDetailGeneralPic.setVisibility(View.VISIBLE);
            setNinPic(mPic, mIvDetailPic);
        }
        final List<OaDetailAttachmentBean> attList = data.getApply_attachment();
        if (attList == null || attList.size() == 0) {
            mTvOaDetailGeneralAtt.setVisibility(View.GONE);
            mListDetailAtt.setVisibility(View.GONE);
        } else {
            mTvOaDetailGeneralAtt.setVisibility(View.VISIBLE);
            mListDetailAtt.setVisibility(View.VISIBLE);
            // A new adapter is built on each showDetail call and kept in a field; attList is final
            // so the click listener below can read it.
            oaDetailAttAdapter = new OADetailAttAdapter(this, attList);
            mListDetailAtt.setAdapter(oaDetailAttAdapter);
            oaDetailAttAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int pos) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GeneralDetailAct.this);
                    builder.setItems(new String[]{"\u4e0b\u8f7d"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            attachmentBean = attList.get(pos);
                            initPermission();
                        }
                    });
                    builder.show();
                }
            });
        }
        // Each line joins a fixed label with the bean's value through OAUtil.setSpan.
        mTvOaDetailGeneralContent.setText(OAUtil.setSpan(this, "\u7533\u8bf7\u5185\u5bb9\uff1a", data.getApply_title()));
        mTvOaDetailGeneralDes.setText(OAUtil.setSpan(this, "\u5ba1\u6279\u8be6\u60c5\uff1a", data.getApply_desc()));
    }


    /**
     * Set by the attachment dialog and read by initPermission and onRequestSuccess; it holds the
     * last attachment chosen.
     */
    OaDetailAttachmentBean attachmentBean;
    OADetailAttAdapter oaDetailAttAdapter;

    /**
     * Below Jelly Bean the download starts at once with no permission request; from Jelly Bean on
     * it waits for the permission result.
     */
    private void initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // storage permission is requested at runtime; the download starts in onRequestSuccess
            requestPermissionArray(new PermissionDataBean[]{
                    new PermissionDataBean("android.permission.WRITE_EXTERNAL_STORAGE", 0, "\u4fdd\u5b58\u9644\u4ef6\u9700\u8981\u5b58\u50a8\u529f\u80fd\uff01\uff01\uff01\uff01")
            });
        } else {
            downFile(attachmentBean.getUrl(), attachmentBean.getFile_name());
        }
    }

    /**
     * Relies on attachmentBean having been set by the attachment dialog before the permission
     * request.
     */
    @Override
    protected void onRequestSuccess() {
        super.onRequestSuccess();
        downFile(attachmentBean.getUrl(), attachmentBean.getFile_name());
    }

    /**
     * Fetches fileUrl, saves the response body under the trimmed local name, then shows the root
     * file path joined with that name; on failure it shows the error message instead.
     */
    private void downFile(String fileUrl, final String fileName) {
        final String localName = toLocalFileName(fileName);
        HttpUtil.getInstance().downPicFromUrl(fileUrl, new DownloadCallBack() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                DownloadUtils.DownloadImage(responseBody, localName);
                GeneralDetailAct.this.T("\u4fdd\u5b58\u6210\u529f" + FileTool.getRootFilePath() + localName);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String moreInfo) {
                GeneralDetailAct.this.T(errorMessage);
            }

        });
    }

    /**
     * Keeps only the last path segment, treating backslashes as separators: "docs\\a\\plan.pdf"
     * becomes "docs/a/plan.pdf" and then "plan.pdf". Null stays null, and a final segment of "."
     * or ".." gives an empty name.
     */
    private static String toLocalFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = new File(fileName.replace('\\', '/')).getName();
        if (name.equals(".") || name.equals("..")) {
            return "";
        }
        return name;
    }


}
