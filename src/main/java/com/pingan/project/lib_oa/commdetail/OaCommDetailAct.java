/*
 * Shows one OA request and lets the logged-in user act on it. onCreate reads the task id and type,
 * builds the head, inflates the subclass's part, sets up the approval and CC lists and hides the
 * bottom bar. It then calls the subclass hooks in the order initPresenter, initCenter,
 * getOADetail. The subclass passes the loaded bean to showOADetail, which fills the screen and
 * picks which of revoke, agree and refuse to show. A 200 result from OACheckOpinionAct, or a call
 * to backOut(), reloads the detail and sets result 200.
 */
package com.pingan.project.lib_oa.commdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_comm.MNineGridImageAdapter;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.lib_comm.view.ninegridimageview.NineGridImageView;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.ApprovalListBean;
import com.pingan.project.lib_oa.bean.CcListBean;
import com.pingan.project.lib_oa.bean.OaCommDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the seven request detail screens. Extras "TaskId" and "TaskType" (OAUtil type 1–7). The
 * subclass's own part (getCenterRes) sits between the head (applicant, request kind, status,
 * time) and the approval timeline and CC list, which showOADetail fills from the shared fields.
 * The applicant may revoke a request that is still under approval; the approver whose step is
 * under approval may agree or refuse through OACheckOpinionAct. Either ends with the detail
 * reloaded and result 200 for the list that opened it.
 */
public abstract class OaCommDetailAct extends BaseAct {

    /**
     * Request code for OACheckOpinionAct; onActivityResult reacts only when this code comes back
     * together with result 200.
     */
    private static final int REQUEST_OPINION = 300;

    /**
     * Both are read once from the extras in onCreate and passed unchanged to getOADetail, backOut
     * and the opinion screen; each is null when its extra is absent.
     */
    protected String mTaskId;
    protected String mTaskType;

    private CircleImageView mIvApplicantAvatar;
    private TextView mTvApplicantAvatar;
    private TextView mTvTitle;
    private TextView mTvStatus;
    private TextView mTvTime;
    /**
     * Created once and given to the adapters in onCreate; showOADetail clears and refills these
     * same instances and then notifies, instead of reassigning them.
     */
    private List<ApprovalListBean> mApprovalList = new ArrayList<>();
    private List<CcListBean> mCcList = new ArrayList<>();
    private MeetingDetailCheckAdapter mCheckAdapter;
    private MeetingDetailCCAdapter mCcAdapter;
    private TextView mTvCcTitle;
    private LinearLayout mLlBottom;
    private Button mBtnBackOut;
    private Button mBtnRefuse;
    private Button mBtnAgree;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_oa_comm_detail);
    }

    /**
     * The layout of the subclass's own part.
     */
    protected abstract int getCenterRes();

    protected abstract void initPresenter();

    protected abstract void getOADetail(String type, String id);

    protected abstract void backOut(String type, String id);

    /**
     * Looks up the subclass's views in its part; subclasses call super first.
     */
    protected void initCenter(View view) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTaskId = getIntent().getStringExtra("TaskId");
        mTaskType = getIntent().getStringExtra("TaskType");
        setHeadTitle(OAUtil.getTaskNameByType(mTaskType) + "审批详情");

        mIvApplicantAvatar = findViewById(R.id.iv_oa_detail_applicant_avatar);
        mTvApplicantAvatar = findViewById(R.id.tv_oa_detail_applicant_avatar);
        mTvTitle = findViewById(R.id.tv_oa_detail_title);
        mTvStatus = findViewById(R.id.tv_oa_detail_task_status);
        mTvTime = findViewById(R.id.tv_oa_detail_create_time);

        FrameLayout flCenter = findViewById(R.id.fl_oa_detail_center);
        // Inflated against flCenter without attaching, so its root gets FrameLayout params, then
        // added explicitly; this same view is what initCenter later receives.
        View center = LayoutInflater.from(this).inflate(getCenterRes(), flCenter, false);
        flCenter.addView(center);

        RecyclerView listCheck = findViewById(R.id.list_oa_detail_check);
        listCheck.setNestedScrollingEnabled(false);
        listCheck.setLayoutManager(new LinearLayoutManager(this));
        mCheckAdapter = new MeetingDetailCheckAdapter(this, mApprovalList);
        listCheck.setAdapter(mCheckAdapter);

        mTvCcTitle = findViewById(R.id.tv_oa_detail_cc_title);
        RecyclerView listCc = findViewById(R.id.list_oa_detail_cc);
        listCc.setNestedScrollingEnabled(false);
        // CC people are laid out five per row.
        listCc.setLayoutManager(new GridLayoutManager(this, 5));
        mCcAdapter = new MeetingDetailCCAdapter(this, mCcList);
        listCc.setAdapter(mCcAdapter);

        mLlBottom = findViewById(R.id.ll_oa_detail_bottom);
        mBtnBackOut = findViewById(R.id.btn_oa_detail_back_out);
        mBtnRefuse = findViewById(R.id.btn_oa_detail_refuse);
        mBtnAgree = findViewById(R.id.btn_oa_detail_agree);
        // The button calls the subclass's two-argument backOut; the no-argument backOut() is the
        // one that handles a finished revoke.
        mBtnBackOut.setOnClickListener(v -> backOut(mTaskType, mTaskId));
        mBtnAgree.setOnClickListener(v -> openOpinion(true));
        mBtnRefuse.setOnClickListener(v -> openOpinion(false));
        // Hidden until showOADetail has worked out from the loaded data which buttons apply, so no
        // action is offered before the detail arrives.
        mLlBottom.setVisibility(View.GONE);

        // getOADetail runs last, so whatever initPresenter and initCenter set up already exists
        // when the load starts and when its answer reaches showOADetail.
        initPresenter();
        initCenter(center);
        getOADetail(mTaskType, mTaskId);
    }

    private void openOpinion(boolean isConfirm) {
        // The extra keys are "taskType", "taskId" and "IsConfirm" (true from agree, false from
        // refuse), spelled differently from the "TaskId"/"TaskType" this screen reads.
        startActivityForResult(new Intent(this, OACheckOpinionAct.class)
                .putExtra("taskType", mTaskType)
                .putExtra("taskId", mTaskId)
                .putExtra("IsConfirm", isConfirm), REQUEST_OPINION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves the shown detail unchanged, for example when the opinion screen
        // is closed with back, which gives the default cancelled result.
        if (requestCode == REQUEST_OPINION && resultCode == 200) {
            // The list that opened this screen is told to refresh, even though this screen stays
            // open and only reloads.
            setResult(200);
            getOADetail(mTaskType, mTaskId);
        }
    }

    public String getSclId() {
        UserRoleBean userRoleBean = getUserRoleBean();
        return userRoleBean == null ? null : userRoleBean.getScl_id();
    }

    public void backOutBtnEnable(boolean isEnable) {
        mBtnBackOut.setEnabled(isEnable);
    }

    /**
     * The request was revoked: the detail is loaded again and the opening list told to refresh.
     */
    public void backOut() {
        setResult(200);
        getOADetail(mTaskType, mTaskId);
    }

    private String getMyUserId() {
        UserInfoBean userInfoBean = getUserInfoBean();
        // Null when no user info is held; showOADetail then offers no button at all.
        return userInfoBean == null ? null : userInfoBean.getUid();
    }

    /**
     * Shows the shared part of a request. The applicant is the timeline's "发起" step (status -1),
     * else its first step.
     */
    protected void showOADetail(OaCommDetailBean bean) {
        // A missing approval list is treated as empty, so the loops below and the adapter never
        // see null.
        List<ApprovalListBean> approvals = bean.getApproval_list() == null
                ? new ArrayList<ApprovalListBean>() : bean.getApproval_list();
        ApprovalListBean applicant = null;
        // Example: steps with statuses 2, -1, 1 give the second step as applicant; steps 2, 1 with
        // no -1 give the first; an empty list gives none, and the title then shows "无名".
        for (ApprovalListBean step : approvals) {
            if (TextUtils.equals(step.getApproval_status(), "-1")) {
                applicant = step;
                break;
            }
        }
        if (applicant == null && !approvals.isEmpty()) {
            applicant = approvals.get(0);
        }
        String name = applicant == null ? null : applicant.getUser_name();
        String shownName = TextUtils.isEmpty(name) ? "无名" : name;
        mTvTitle.setText(getString(R.string.oa_someone_check, shownName, OAUtil.getTaskNameByType(mTaskType)));
        String avatarUrl = applicant == null ? null : applicant.getAvatar_url();
        // A URL that is null, empty or only spaces falls back to a text avatar. It is built from
        // the raw name, which may be null, and not from "无名", and its background is picked by
        // OAUtil from that text.
        if (TextUtils.isEmpty(avatarUrl) || TextUtils.isEmpty(avatarUrl.trim())) {
            String avatarName = OAUtil.getAvatarName(name);
            mTvApplicantAvatar.setText(avatarName);
            mTvApplicantAvatar.setBackgroundResource(OAUtil.getBgByName(avatarName));
            mTvApplicantAvatar.setVisibility(View.VISIBLE);
            mIvApplicantAvatar.setVisibility(View.GONE);
        } else {
            mTvApplicantAvatar.setVisibility(View.GONE);
            mIvApplicantAvatar.setVisibility(View.VISIBLE);
            BaseImageUtils.setAvatarImage(this, avatarUrl, mIvApplicantAvatar);
        }

        // A missing task status counts as "1", so the request is labelled and handled as under
        // approval, including the button checks below.
        String status = bean.getTask_status() == null ? "1" : bean.getTask_status();
        mTvStatus.setText(OAUtil.getCheckStatusTitleMeetingDetail(status));
        mTvStatus.setTextColor(getResources().getColor(OAUtil.getCheckStatusMeetingDetail(status)));
        mTvTime.setText(DateUtils.getCurrentYMDHM(bean.getCreate_time()));

        mApprovalList.clear();
        mApprovalList.addAll(approvals);
        mCheckAdapter.notifyDataSetChanged();
        mCcList.clear();
        if (bean.getCc_list() != null) {
            mCcList.addAll(bean.getCc_list());
        }
        // The CC heading is hidden when nobody is copied.
        mTvCcTitle.setVisibility(mCcList.isEmpty() ? View.GONE : View.VISIBLE);
        mCcAdapter.notifyDataSetChanged();

        // Buttons: only while the request is under approval.
        String me = getMyUserId();
        boolean underApproval = TextUtils.equals(status, "1");
        // Revoking depends on apply_user_id, not on the applicant step found above.
        boolean canRevoke = underApproval && me != null && TextUtils.equals(me, bean.getApply_user_id());
        boolean canApprove = false;
        if (underApproval && me != null) {
            // Example: me "u7", status "1", steps (-1, u3) and (1, u7) show agree and refuse; if
            // u7's step had status 2, neither would show. One user can see revoke and agree
            // together.
            for (ApprovalListBean step : approvals) {
                if (TextUtils.equals(step.getApproval_status(), "1") && TextUtils.equals(me, step.getUser_id())) {
                    canApprove = true;
                    break;
                }
            }
        }
        mBtnBackOut.setVisibility(canRevoke ? View.VISIBLE : View.GONE);
        mBtnAgree.setVisibility(canApprove ? View.VISIBLE : View.GONE);
        mBtnRefuse.setVisibility(canApprove ? View.VISIBLE : View.GONE);
        // The bar shows only when it holds at least one visible button.
        mLlBottom.setVisibility(canRevoke || canApprove ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the pictures in a nine-grid; a tap opens the gallery.
     */
    protected void setNinPic(List<String> pics, NineGridImageView imageView) {
        // A new adapter is set on every call.
        imageView.setAdapter(new MNineGridImageAdapter());
        imageView.setImagesData(pics);
    }
}
