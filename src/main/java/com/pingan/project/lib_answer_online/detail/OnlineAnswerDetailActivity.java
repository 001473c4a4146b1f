/*
 * Shows one question and its answers. A header view with the question's author, tags, text, images
 * and answer count sits above a refreshable answer list that the base recycler activity manages.
 * On start the activity reads the QuestionId extra and asks the presenter for the question detail,
 * which comes back through showDetail. getHttpData passes the school id and question id to the
 * presenter's getData. Like taps go to the presenter and return through likeOrUnlikeSuccess, which
 * flips the row locally. Teachers see a quick-answer entry that opens the answer screen for a
 * result. A successful submit reloads the list and makes the back path report result code 1.
 */
package com.pingan.project.lib_answer_online.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_answer_online.R;
import com.pingan.project.lib_answer_online.bean.OnlineAnswerCommentBean;
import com.pingan.project.lib_answer_online.bean.OnlineAnswerListBean;
import com.pingan.project.lib_comm.MNineGridImageAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.utils.UserUtils;
import com.pingan.project.lib_comm.view.CircleImageView;
import com.pingan.project.lib_comm.view.ninegridimageview.NineGridImageView;

import java.util.List;

@Route(path = "/answer/detail")
public class OnlineAnswerDetailActivity
        extends BaseRecyclerAct<OnlineAnswerCommentBean, OnlineAnswerDetailPresenter, IOnlineAnswerDetailView>
        implements IOnlineAnswerDetailView {

    /**
     * Header views, looked up in initHeadView when addHeadView inflates the header and filled by
     * showDetail.
     */
    CircleImageView avatarView;
    TextView nickNameView;
    TextView subjectView;
    TextView schoolView;
    TextView timeView;
    TextView answerNumView;
    TextView answerContentView;
    LinearLayout quickInviteLayout;
    NineGridImageView picsView;

    private String mQuestionId;
    private OnlineAnswerCommentAdapter mAdapter;
    /**
     * True when the question's uid matches the logged-in user's uid. It is computed in showDetail.
     */
    private boolean isSelf;
    private boolean isDataChangeed;

    @Override
    protected View addHeadView() {
        // attachToRoot is false, so the view gets layout params from mRvList without being added
        // to it. The base class places it as the header.
        View CustomView = LayoutInflater.from(this).inflate(R.layout.head_answer_detail, mRvList, false);
        initHeadView(CustomView);
        return CustomView;
    }

    @Override
    protected void beforeBack() {
        super.beforeBack();
        setResultIntent();
    }

    /**
     * Result code 1 is set only after request 100 came back with 200. Otherwise no result is set at
     * all.
     */
    private void setResultIntent() {
        if (isDataChangeed) {
            setResult(1);
        }
    }

    @Override
    protected OnlineAnswerDetailPresenter initPresenter() {
        return new OnlineAnswerDetailPresenter();
    }

    @Override
    protected void getHttpData() {
        UserRoleBean userRoleBean = getUserRoleBean();
        // Missing role info sends a null school id instead of failing here.
        String sclId = userRoleBean != null ? userRoleBean.getScl_id() : null;
        mPresenter.getData(sclId, mQuestionId);
    }

    @Override
    protected BaseAdapter<OnlineAnswerCommentBean> getRecyclerAdapter() {
        // The created adapter is kept in mAdapter so initView and the callbacks can reach it. The
        // base class's mDataList object is passed in directly.
        return mAdapter = new OnlineAnswerCommentAdapter(this, mDataList, isSelf, UserUtils.isParent(this));
    }


    protected void initHeadView(View view) {
        avatarView = view.findViewById(R.id.iv_avatar);
        nickNameView = view.findViewById(R.id.tv_nickname);
        subjectView = view.findViewById(R.id.tv_subject);
        schoolView = view.findViewById(R.id.tv_school);
        timeView = view.findViewById(R.id.tv_time);
        answerNumView = view.findViewById(R.id.tv_online_answer_num);
        answerContentView = view.findViewById(R.id.tv_online_answer_content);
        quickInviteLayout = view.findViewById(R.id.ll_invite_answer_quick);
        picsView = view.findViewById(R.id.gv_pics);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Adds the transparent-gap decoration after the base setup has run.
        mRvList.addItemDecoration(new AnswerDetailItemDecoration(this));
    }

    @Override
    protected void initView() {
        // The question id is read before super.initView(), so it is already set if the base setup
        // loads data through getHttpData.
        mQuestionId = getIntent().getStringExtra("QuestionId");
        super.initView();
        setHeadTitle("问题详情");
        // mAdapter must already exist here, which relies on super.initView() having called
        // getRecyclerAdapter.
        mAdapter.setOnViewClickListener(new OnlineAnswerCommentAdapter.OnViewClickListener() {
            @Override
            public void likeOrUnLike(OnlineAnswerCommentBean answerCommentBean, int position) {
                mPresenter.likeOrUnlike(answerCommentBean.getAns_id(), position);
            }
        });
        // The header detail is requested separately from the list data and arrives through
        // showDetail.
        mPresenter.getQuestionDetail(mQuestionId);
    }

    @Override
    public void likeOrUnlikeSuccess(int position) {
        //刷新按钮状态
        OnlineAnswerCommentBean answerCommentBean = mDataList.get(position);
        // The server call has already succeeded, so the local copy is flipped instead of
        // refetched. For example, "1" with 5 likes becomes "0" with 4, and any other flag with 5
        // likes becomes "1" with 6.
        int support_num = answerCommentBean.getSupport_num();
        if (TextUtils.equals(answerCommentBean.getIs_supported(), "1")) {
            answerCommentBean.setIs_supported("0");
            support_num -= 1;
        } else {
            answerCommentBean.setIs_supported("1");
            support_num += 1;
        }
        answerCommentBean.setSupport_num(support_num);
        mDataList.set(position, answerCommentBean);
        // Rebinds every row, not only the changed one, so the adapter re-reads the flag and the
        // count.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the answer screen opened by mQuickClick. Result 200 (its submit succeeded)
        // means the answers changed, so reload and remember to report it back.
        if (requestCode == 100 && resultCode == 200) {
            isDataChangeed = true;
            pullDown();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the list when the existing activity receives a new intent instead of being
        // recreated.
        pullDown();
    }

    /**
     * Opens the answer screen for this question with request code 100, which onActivityResult
     * checks for.
     */
    private View.OnClickListener mQuickClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance()
                    .build("/answer/AnswerAct")
                    .withString("ques_id", mQuestionId)
                    .navigation(OnlineAnswerDetailActivity.this, 100);
        }
    };

    @Override
    public void showDetail(OnlineAnswerListBean bean) {
        UserInfoBean userInfoBean = getUserInfoBean();
        // Without user info, nothing in the header is filled; only the toast is shown.
        if (userInfoBean == null) {
            T("用户信息为空");
            return;
        }
        // Compared by uid. Under TextUtils.equals, two nulls also count as equal.
        isSelf = TextUtils.equals(bean.getUid(), userInfoBean.getUid());
        mAdapter.notifyDataSetChanged();
        BaseImageUtils.setAvatarImage(this, bean.getAvatar_url(), avatarView);
        nickNameView.setText(bean.getNick_name());

        List<String> tagList = bean.getTag_list();
        int tagSize = tagList == null ? 0 : tagList.size();
        // One tag fills only the subject label, and two tags fill subject then school. Zero tags,
        // or three or more, hide both labels. For example, ["Math", "Grade 3"] shows "Math" as the
        // subject and "Grade 3" as the school.
        if (tagSize == 1) {
            subjectView.setText(tagList.get(0));
            subjectView.setVisibility(View.VISIBLE);
            schoolView.setVisibility(View.GONE);
        } else if (tagSize == 2) {
            subjectView.setText(tagList.get(0));
            schoolView.setText(tagList.get(1));
            subjectView.setVisibility(View.VISIBLE);
            schoolView.setVisibility(View.VISIBLE);
        } else {
            subjectView.setVisibility(View.GONE);
            schoolView.setVisibility(View.GONE);
        }

        int answerNum = bean.getAnswer_num();
        // answerNum is formatted into the online_answer_how_many_person resource text.
        answerNumView.setText(String.format(getString(R.string.online_answer_how_many_person), answerNum));
        answerContentView.setText(bean.getQues_content());
        timeView.setText(DateUtils.getFormatData(bean.getCreate_time(), "yyyy-MM-dd HH:mm"));
        List<String> picList = bean.getPic_list();
        if (picList == null || picList.size() == 0) {
            picsView.setVisibility(View.GONE);
        } else {
            picsView.setVisibility(View.VISIBLE);
            picsView.setAdapter(new MNineGridImageAdapter());
            picsView.setImagesData(picList);
        }
        // The listener is set for every user, but the entry is visible only to teachers.
        quickInviteLayout.setOnClickListener(mQuickClick);
        if (UserUtils.isTeacher(this)) {
            quickInviteLayout.setVisibility(View.VISIBLE);
        } else {
            quickInviteLayout.setVisibility(View.GONE);
        }
    }

}
