/*
 * Activity for one reimbursement request, plugged into the shared OA detail screen through its
 * hook methods. Its presenter is created in initPresenter and must exist before getOADetail or
 * backOut delegate to it. When the presenter delivers a record, showDetail fills the common
 * header, the expense list, the picture grid and the attachment list. An attachment is downloaded
 * in steps: the item's menu stores it in attachmentBean, then storage permission is requested, and
 * then onRequestSuccess downloads it.
 */
package com.pingan.project.lib_oa.reim.detail;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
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
import com.pingan.project.lib_oa.bean.OaCommDetailBean;
import com.pingan.project.lib_oa.bean.OaDetailAttachmentBean;
import com.pingan.project.lib_oa.bean.ReimDetailBean;
import com.pingan.project.lib_oa.commdetail.OaCommDetailAct;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

public class ReimDetailAct extends OaCommDetailAct implements IReimDetail {
    private ReimDetailPresenter mPresenter;

    private RecyclerView mListDetailReim;
    private RecyclerView mListDetailAtt;
    private NineGridImageView mIvDetailPic;

    private TextView tv_oa_detail_reim_remark, tv_oa_detail_pic, tv_oa_detail_att;

    @Override
    protected int getCenterRes() {
        return R.layout.viewstub_reim_detail;
    }

    @Override
    protected void initCenter(View inflated) {
        super.initCenter(inflated);

        mListDetailReim = (RecyclerView) inflated.findViewById(R.id.list_detail_reim);
        mListDetailReim.setLayoutManager(new LinearLayoutManager(this));

        mIvDetailPic = (NineGridImageView) inflated.findViewById(R.id.iv_detail_pic);
        mListDetailAtt = (RecyclerView) inflated.findViewById(R.id.list_detail_att);

        tv_oa_detail_reim_remark = (TextView) inflated.findViewById(R.id.tv_oa_detail_reim_remark);
        tv_oa_detail_pic = (TextView) inflated.findViewById(R.id.tv_oa_detail_pic);
        tv_oa_detail_att = (TextView) inflated.findViewById(R.id.tv_oa_detail_att);
    }

    /**
     * The sclId argument is ignored; the presenter reads scl_id from getSclId on this view.
     */
    @Override
    protected void backOut(String sclId, String detailId) {

        mPresenter.backOut(detailId);
    }

    @Override
    protected void getOADetail(String sclId, String detailId) {
        mPresenter.getReimDetail(detailId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ReimDetailPresenter(this);
    }

    @Override
    public void showDetail(ReimDetailBean bean) {
        //基础数据
        OaCommDetailBean commBean = new OaCommDetailBean();
        commBean.setApply_user_id(bean.getApply_user_id());
        commBean.setApproval_list(bean.getApproval_list());
        commBean.setCc_list(bean.getCc_list());
        commBean.setCreate_time(bean.getCreate_time());
        commBean.setScl_id(bean.getScl_id());
        commBean.setTask_status(bean.getTask_status());
        commBean.setTask_id(bean.getReimb_id());
        commBean.setUpdate_time(bean.getUpdate_time());

        showOADetail(commBean);

        String remark = bean.getReimb_remark();
        // A null or empty remark hides the remark view. Otherwise the remark goes to
        // OAUtil.setSpan together with its label.
        if (TextUtils.isEmpty(remark)) {
            tv_oa_detail_reim_remark.setVisibility(View.GONE);
        } else {
            tv_oa_detail_reim_remark.setText(OAUtil.setSpan(ReimDetailAct.this, "备注：", remark));
        }

        //报销明细
        mListDetailReim.setAdapter(new ReimDetailAdapter(this, bean.getReimb_detail()));

        //图片附件
        final List<String> reimb_pic = bean.getReimb_pic();
        // A null or empty picture list hides both the picture header and the grid.
        if (reimb_pic == null || reimb_pic.size() == 0) {
            tv_oa_detail_pic.setVisibility(View.GONE);
            mIvDetailPic.setVisibility(View.GONE);
        } else {
            tv_oa_detail_pic.setVisibility(View.VISIBLE);
            mIvDetailPic.setVisibility(View.VISIBLE);

            setNinPic(reimb_pic, mIvDetailPic);
        }

        //文件附件
        final List<OaDetailAttachmentBean> attList = bean.getReimb_attachment();
        // A null or empty attachment list hides both the header and the list. Otherwise a new
        // adapter is built over attList.
        if (attList == null || attList.size() == 0) {
            tv_oa_detail_att.setVisibility(View.GONE);
            mListDetailAtt.setVisibility(View.GONE);
        } else {
            //附件
            tv_oa_detail_att.setVisibility(View.VISIBLE);
            mListDetailAtt.setVisibility(View.VISIBLE);
            mListDetailAtt.setLayoutManager(new LinearLayoutManager(this));

            oaDetailAttAdapter = new OADetailAttAdapter(this, attList);
            mListDetailAtt.setAdapter(oaDetailAttAdapter);
            // Tapping an attachment opens a menu with a single download item. Choosing it records
            // that attachment and starts the permission step.
            oaDetailAttAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int pos) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ReimDetailAct.this);
                    builder.setItems(new String[]{"下载"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // Stored in a field because the download runs later, from
                            // onRequestSuccess, after the permission callback.
                            attachmentBean = attList.get(pos);
                            initPermission();

                        }
                    });
                    builder.show();
                }
            });
        }
    }

    private void initPermission() {
        // On API 16 and later, both storage permissions are requested through the base class. On
        // older versions the file is downloaded at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            String[] permiss = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            PermissionDataBean[] datas = new PermissionDataBean[permiss.length];
            for (int i = 0; i < permiss.length; i++) {
                // Each permission gets the same message and a 0 as its second argument.
                PermissionDataBean data = new PermissionDataBean(permiss[i], 0, "保存附件需要存储功能！！！！");
                datas[i] = data;
            }
            requestPermissionArray(datas);
        } else {
            downFile(attachmentBean.getUrl(), attachmentBean.getFile_name());

        }
    }

    /**
     * Shared between the download menu, which sets it, and onRequestSuccess, which reads it. It
     * holds the attachment last chosen for download.
     */
    OaDetailAttachmentBean attachmentBean;
    OADetailAttAdapter oaDetailAttAdapter;

    @Override
    protected void onRequestSuccess() {
        super.onRequestSuccess();
        downFile(attachmentBean.getUrl(), attachmentBean.getFile_name());
    }

    /**
     * Keeps only the last path component, so "docs/a.pdf" becomes "a.pdf"; a null name stays null.
     */
    private static String fileNameOf(String name) {
        if (name == null) {
            return null;
        }
        return new File(name).getName();
    }

    /**
     * Downloads through HttpUtil. On a failed request the error string goes to T. On success the
     * body is written by DownloadUtils under the sanitised name.
     */
    private void downFile(String fileUrl, final String name) {
        final String fileName = fileNameOf(name);

        HttpUtil.getInstance().downPicFromUrl(fileUrl, new DownloadCallBack() {
            @Override
            public void onFailure(int code, String error, String message) {
                T(error);
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {

                if (DownloadUtils.DownloadImage(responseBody, fileName)) {
                    // The message joins the root path from FileTool with the file name, for
                    // example root + "a.pdf".
                    T("保存成功" + FileTool.getRootFilePath() + fileName);
                } else {
                    T("保存失败");
                }

            }

        });
    }
}
