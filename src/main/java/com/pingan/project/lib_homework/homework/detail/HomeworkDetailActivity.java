/*
 * Shows one homework in a list header above a paged list of its comments, and lets the user open
 * the comment screen or delete a comment. getIntentData reads hw_id and cls_id, getHttpData sends
 * the detail and comment-list requests through the presenter, and the presenter calls back
 * showDetail, commentSuccess or deleteSuccess. All requests share one parameter map that is
 * cleared before each use. The isRefresh flag, set by those success callbacks, decides in
 * beforeBack whether result code 103 goes back to the caller.
 */
package com.pingan.project.lib_homework.homework.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.CommentUtil;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.lib_comm.view.ImageLinearLayout;
import com.pingan.project.lib_comm.view.ninegridimageview.NineGridImageView;
import com.pingan.project.lib_homework.R;
import com.pingan.project.lib_homework.adapter.HomeworkCommentAdapter;
import com.pingan.project.lib_homework.adapter.MNineGridImageAdapter;
import com.pingan.project.lib_homework.bean.HomeworkBean;
import com.pingan.project.lib_homework.bean.HomeworkCommentBean;
import com.pingan.project.lib_homework.homework.list.HomeworkActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@Route(path = "/hw/HomeworkDetail")
public class HomeworkDetailActivity extends BaseRecyclerAct<HomeworkCommentBean, HomeworkDetailPresenter, IHomeworkDetailView> implements IHomeworkDetailView {
    private String hw_id;
    private HomeworkCommentAdapter adapter;
    private ArrayList<String> lock_list;
    /**
     * Set after any successful comment-list load or comment delete and never cleared here;
     * beforeBack reads it.
     */
    private boolean isRefresh;
    private CircleImageView ivAvatar;
    private TextView tvTeacherName, tvSubject, tvPublishTime, tvDesc;
    private NineGridImageView gvPicContent;
    private ImageLinearLayout ll_hw_avatars;
    private TextView tv_hw_get_num;
    /**
     * Reused for every request; each builder clears it first so keys from an earlier request, such
     * as page or ct_id, are not sent with the next one.
     */
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();
    private String cls_id;
    private LinearLayout ll_hw_bottom;
    /**
     * Subject text colours; showDetail picks one by the subject's hash, so a given subject string
     * always maps to the same colour.
     */
    private String[] colors = {"#FD9240", "#FF757C", "#68E0CF", "#E7B2FB", "#2EA0EF", "#7EE7E4", "#6AE6B8", "#55C1F5", "#FDB145"};
    private TextView tvConfirm;

    /**
     * Sends class id, homework id and the inherited page number as text; a successful reply also
     * sets isRefresh through commentSuccess.
     */
    private void getCommentList() {
        map.clear();
        map.put("cls_id", cls_id);
        map.put("hw_id", hw_id);
        map.put("page", page + "");
        mPresenter.getCommentList(map);
    }

    /**
     * Sends only the two ids, with no page; the reply reaches showDetail.
     */
    private void getDetail() {
        map.clear();
        map.put("cls_id", cls_id);
        map.put("hw_id", hw_id);
        mPresenter.getHomeworkDetail(map);
    }

    /**
     * Caches the header's views in fields. It runs from addHeadView, and showDetail writes into
     * these fields, so the header must be built before a detail reply arrives.
     */
    private void initHeadView(View headView) {
        ll_hw_avatars = headView.findViewById(R.id.ll_hw_avatars);
        ivAvatar = headView.findViewById(R.id.ivAvatar);
        tvTeacherName = headView.findViewById(R.id.tvTeacherName);
        tvSubject = headView.findViewById(R.id.tvSubject);
        tvPublishTime = headView.findViewById(R.id.tvPublishTime);
        tvDesc = headView.findViewById(R.id.tvDesc);
        gvPicContent = headView.findViewById(R.id.gvPicContent);
        LinearLayout ll_item = headView.findViewById(R.id.ll_item);
        tv_hw_get_num = headView.findViewById(R.id.tv_hw_get_num);
        ll_hw_bottom = headView.findViewById(R.id.ll_hw_bottom);
        ll_item.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected View addHeadView() {
        // Inflated with the list as parent for layout params but not attached, because the view is
        // returned to the base class.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.list_item, mRvList, false);
        initHeadView(headView);
        return headView;
    }

    @Override
    public void commentSuccess() {
        isRefresh = true;
    }

    /**
     * Row index of the comment whose delete is in flight; set when the user confirms and read by
     * deleteSuccess to remove that row.
     */
    private int pos;

    @Override
    public void deleteSuccess() {
        mDataList.remove(pos);
        mAdapter.notifyDataSetChanged();
        isRefresh = true;
    }

    /**
     * Two independent requests; their replies may arrive in either order, one filling the header
     * and the other the list.
     */
    @Override
    protected void getHttpData() {
        getDetail();
        getCommentList();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        hw_id = getIntent().getStringExtra("hw_id");
        cls_id = getIntent().getStringExtra("cls_id");
        // getStringArrayListExtra returns null when the extra is absent.
        lock_list = getIntent().getStringArrayListExtra("lock_list");
    }

    @Override
    protected BaseAdapter<HomeworkCommentBean> getRecyclerAdapter() {
        // Also keeps the concrete adapter in a field so initView can attach the comment click
        // listener to it.
        return adapter = new HomeworkCommentAdapter(this, mDataList);
    }

    @Override
    protected HomeworkDetailPresenter initPresenter() {
        return new HomeworkDetailPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("作业详情");
        tvConfirm = setToolBarViewStubText("点评");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101; onActivityResult reloads comments for any returning activity,
                // so a new comment appears without this code being checked.
                ARouter.getInstance().build("/hw/HomeworkComment").withString("hw_id", hw_id).navigation((Activity) mContext, 101);
            }
        });
        adapter.setmOnCommentListener(new OnCommentClickListener() {//评论列表点击
            @Override
            public void onItemClick(HomeworkCommentBean data, int position) {
                // Nothing is sent unless the user confirms the dialog; only then are the row
                // position and the comment's ct_id recorded for the delete.
                CommentUtil.showDeleteDialog(mContext, new CommentUtil.CommentDeleteCallBack() {
                    @Override
                    public void OnCommentDelete() {
                        pos = position;
                        map.clear();
                        map.put("ct_id", data.getCt_id());
                        mPresenter.deleteComment(map);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the current comment page after any returned activity, whatever its request or
        // result code.
        getCommentList();
    }

    @Override
    protected void beforeBack() {
        if (isRefresh) {
            // A result is set only when something changed; otherwise no result is set here.
            setResult(103, new Intent(mContext, HomeworkActivity.class));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showDetail(final HomeworkBean homeworkBean) {
        BaseImageUtils.setAvatarImage(mContext, homeworkBean.getAvatar_url(), ivAvatar);
        // Empty fields are skipped, leaving whatever text the header view already shows.
        if (!TextUtils.isEmpty(homeworkBean.getNick_name())) {
            tvTeacherName.setText(homeworkBean.getNick_name());
        }
        if (!TextUtils.isEmpty(homeworkBean.getHw_subject())) {
            tvSubject.setText(homeworkBean.getHw_subject());
            // hashCode may be negative, keep the index within the array
            int colorIndex = (homeworkBean.getHw_subject().hashCode() % colors.length + colors.length) % colors.length;
            // For a hash of -5 and 9 colours, (-5 % 9 + 9) % 9 gives 4, so the same subject always
            // gets the same colour.
            tvSubject.setTextColor(Color.parseColor(colors[colorIndex]));
        }
        if (!TextUtils.isEmpty(homeworkBean.getCreate_time())) {
            tvPublishTime.setText(DateUtils.getFormatData(homeworkBean.getCreate_time()));
        }
        if (!TextUtils.isEmpty(homeworkBean.getHw_content())) {
            tvDesc.setText(homeworkBean.getHw_content());
        }
        // With no pictures the grid is given no adapter or images.
        if (homeworkBean.getPic_list() != null && homeworkBean.getPic_list().size() > 0) {
            gvPicContent.setAdapter(new MNineGridImageAdapter());
            gvPicContent.setImagesData(homeworkBean.getPic_list());
        }
        ll_hw_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the status screen with the homework id from the reply and the class id
                // from the intent.
                ARouter.getInstance().build("/hw/HomeworkStatus").withString("hw_id", homeworkBean.getHw_id()).withString("cls_id", cls_id).navigation();
            }
        });
        // A null or empty looked list clears the avatar row and shows a count of 0.
        if (homeworkBean.getLooked_list() != null && homeworkBean.getLooked_list().size() > 0) {
            ll_hw_avatars.setDataList(homeworkBean.getLooked_list());
            tv_hw_get_num.setText("已阅" + homeworkBean.getLooked_list().size() + "人");
        } else {
            ll_hw_avatars.setDataList(null);
            tv_hw_get_num.setText("已阅" + 0 + "人");
        }
    }
}
