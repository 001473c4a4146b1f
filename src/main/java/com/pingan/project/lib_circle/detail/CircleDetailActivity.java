/*
 * Shows one circle post in a list header with its comments below, and lets the user like it,
 * comment, reply, delete comments or the post, and report it. getIntentData reads the tid, pid,
 * type and username extras, then getHttpData asks the presenter for the detail and the first
 * comment page. Presenter callbacks (setDetail, commentSuccess, deleteSuccess, operSuccess,
 * deleteFinish) update circleDetail, mDataList and the header views. The shared map is cleared and
 * refilled before each presenter call, and pid with userName decides whether the next send is a
 * top-level comment or a reply. List and like changes are posted on EventBus.
 */
package com.pingan.project.lib_circle.detail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_circle.adapter.CircleDetailAdapter;
import com.pingan.project.lib_circle.bean.DetailBean;
import com.pingan.project.lib_circle.list.bean.ActionItem;
import com.pingan.project.lib_circle.list.bean.CircleItem;
import com.pingan.project.lib_circle.list.bean.CommentItem;
import com.pingan.project.lib_circle.list.listener.OnPopOperListener;
import com.pingan.project.lib_circle.list.utils.CommonUtils;
import com.pingan.project.lib_circle.list.view.MultiImageView;
import com.pingan.project.lib_circle.list.view.spannable.CircleMovementMethod;
import com.pingan.project.lib_circle.list.widget.CommentDialog;
import com.pingan.project.lib_circle.list.widget.SnsPopupWindow;
import com.pingan.project.lib_circle.report.ReportActivity;
import com.pingan.project.lib_circle.utils.SpannableUtils;
import com.pingan.project.lib_circle.widget.CommentDeleteDialog;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.utils.FastClickUtils;
import com.pingan.project.lib_comm.view.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子详情
 */
@Route(path = "/circle/Detail")
public class CircleDetailActivity extends BaseRecyclerAct<CommentItem, CircleDetailPresenter, ICircleDetailView> implements ICircleDetailView {

    private LinearLayout editTextBody;//底部整个View
    private EditText circleEt;//评论内容
    private TextView sendTv;//发送评论
    private CircleDetailAdapter adapter;
    private View headView;
    private ViewStub baseViewStub;
    private ViewStub viewStub;//图片
    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvContent;
    private TextView tvTime;
    private TextView tvDelete;
    private TextView tvPraise;
    private TextView tvComment;
    private ImageView ivOper;
    private ImageView ivSign;//标识
    private SnsPopupWindow snsPopupWindow;


    /**
     * Time of the last accepted like tap; taps within 700 ms of it are dropped in the popup
     * handler.
     */
    private long mLasttime;//for 点赞
    /**
     * Index of the comment whose delete request is in flight; deleteSuccess removes this index
     * from mDataList.
     */
    private int deletePos;
    private String type;
    private String status;
    private DetailBean circleDetail;
    private String tid;//圈子id
    /**
     * "0" sends a top-level comment; any other value is the id of the comment being replied to,
     * sent as "pid" by addComment and reset to "0" after a successful send.
     */
    private String pid = "0";//评论id
    /**
     * One parameter map shared by every request; each caller clears it first so keys from an
     * earlier request are not sent again.
     */
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();
    /**
     * Nickname held while CommentDeleteDialog is open; it becomes userName only when that dialog
     * calls onResponse.
     */
    private String mUserName;
    /**
     * Nickname shown in the input hint as "回复：name"; null or empty gives the plain "评论" hint.
     */
    private String userName = "";

    /**
     * Given to CommentDeleteDialog; when the dialog calls back, the pending nickname becomes the
     * reply target and the input is shown through changeShow.
     */
    private OnResponseListener mResponseListener = new OnResponseListener() {

        @Override
        public void onResponse() {
            userName = mUserName;
            changeShow();
        }
    };

    public interface OnResponseListener {
        public void onResponse();
    }

    @Override
    protected CircleDetailPresenter initPresenter() {
        return new CircleDetailPresenter();
    }

    @Override
    protected View addHeadView() {
        // Inflated against mRvList but not attached (false), so the returned view can be added as
        // the list header.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_detail_head, mRvList, false);
        ivHead = headView.findViewById(R.id.ivHead);
        tvName = headView.findViewById(R.id.tvName);
        tvContent = headView.findViewById(R.id.tvContent);
        tvTime = headView.findViewById(R.id.tvTime);
        tvDelete = headView.findViewById(R.id.tvDelete);
        ivOper = headView.findViewById(R.id.ivOper);
        tvPraise = headView.findViewById(R.id.tvPraise);
        tvComment = headView.findViewById(R.id.tvComment);
        ivSign = headView.findViewById(R.id.ivSign);
        viewStub = headView.findViewById(R.id.videoOrImgViewStub);

        ivOper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // snsPopupWindow is only built in refreshInfo, so the popup exists only after the
                // detail has loaded.
                snsPopupWindow.showPopupWindow(view);
            }
        });

        TextView tvReport = headView.findViewById(R.id.tvReport);//举报
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReportActivity.class);
                Bundle bundle = new Bundle();
                // Passes the whole DetailBean as a Serializable under "data"; circleDetail is null
                // until setDetail has run.
                bundle.putSerializable("data", circleDetail);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        return headView;
    }

    @Override
    public void commentSuccess(String data) {
        // The reply target and input are reset before parsing, so even an empty response leaves
        // the box ready for a new top-level comment.
        pid = "0";
        circleEt.setText("");
        circleEt.setHint("评论");
        CommonUtils.hideSoftInput(mContext, circleEt);
        if (data == null || "".equals(data)) return;
        // The response is a JSON array of CommentItem; the parsed items are inserted at the top of
        // the list and the status view is removed.
        List<CommentItem> data1 = new Gson().fromJson(data, new TypeToken<List<CommentItem>>() {
        }.getType());
        if (data1 != null && data1.size() > 0) {
            mDataList.addAll(0, data1);
            adapter.removeStatusView();
            adapter.notifyDataSetChanged();
            eventPost();
            // comment_num is a numeric string and grows by exactly one per successful send,
            // whatever the number of returned items; for example "4" becomes "5".
            circleDetail.setComment_num(Integer.parseInt(circleDetail.getComment_num()) + 1 + "");
            refreshCommentNum();
        }
    }

    @Override
    public void deleteSuccess() {
        // deletePos was set in deleteComment before the request, so this removes the row that was
        // chosen; the count then drops, for example "5" becomes "4".
        mDataList.remove(deletePos);
        adapter.notifyDataSetChanged();
        eventPost();
        circleDetail.setComment_num(Integer.parseInt(circleDetail.getComment_num()) - 1 + "");
        refreshCommentNum();
    }

    @Override
    public void deleteFinish() {
        // Posts the plain string "delete" on EventBus before closing the screen.
        EventBus.getDefault().post("delete");
        finish();
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_circle_detail);
    }

    @Override
    protected void getHttpData() {
        getDetail();
        getCommentList();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // tid is put into every request this screen sends.
        tid = getIntent().getStringExtra("tid");
        // getStringExtra returns null when the extra is absent, so the "0" default is kept in
        // that case.
        if (getIntent().getStringExtra("pid") != null) {
            pid = getIntent().getStringExtra("pid");
        }
        // A non-empty type makes initView focus the input instead of hiding the keyboard.
        type = getIntent().getStringExtra("type");
        // A preset username opens the screen as a reply, with the hint "回复：name".
        userName = getIntent().getStringExtra("username");
    }

    @Override
    protected BaseAdapter<CommentItem> getRecyclerAdapter() {
        // Kept in a field so addViewBottom can attach the comment click listener and the callbacks
        // can refresh the list.
        adapter = new CircleDetailAdapter(mContext, mDataList);
        return adapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("详情页");
        // Binds circleEt and sendTv, which the hint and focus lines below use.
        addViewBottom();
        if (userName == null || "".equals(userName)) {
            circleEt.setHint("评论");
        } else {
            circleEt.setHint("回复：" + userName);
        }
        if (type == null || "".equals(type)) {
            CommonUtils.hideSoftInput(mContext, circleEt);
        } else {
            circleEt.requestFocus();
        }
    }

    @Override
    public void operSuccess() {
        // Flips the local like state without reloading: "0" becomes "1" with support_num plus one,
        // otherwise back to "0" with minus one; for example "0"/"7" becomes "1"/"8". refreshInfo
        // then redraws the header and rebuilds the popup label.
        if (circleDetail != null) {
            if ("0".equals(circleDetail.getSupport_status())) {
                circleDetail.setSupport_status("1");
                circleDetail.setSupport_num(Integer.parseInt(circleDetail.getSupport_num()) + 1 + "");
            } else {
                circleDetail.setSupport_status("0");
                circleDetail.setSupport_num(Integer.parseInt(circleDetail.getSupport_num()) - 1 + "");
            }
            refreshInfo();
        }
        EventBus.getDefault().post(circleDetail);
    }

    private void addViewBottom() {
        editTextBody = (LinearLayout) findViewById(R.id.editTextBodyLl);
        circleEt = (EditText) findViewById(R.id.etCircle);
        sendTv = (TextView) findViewById(R.id.tvSend);

        // A user of type "3" tapping someone else's comment sets pid to it; if the post's scl_id
        // matches the user's, CommentDeleteDialog offers delete or reply, otherwise the reply
        // input opens directly. Any other tap opens CommentDialog for one's own comment or the
        // reply input for someone else's.
        adapter.setCommentClickListener(new CircleDetailAdapter.ICommentItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // uid stays "" when there is no user info, so a comment counts as one's own
                    // only if its from_uid is "" too.
                    String uid = "";
                    UserInfoBean userInfoBean = getUserInfoBean();
                    UserRoleBean userRoleBean = getUserRoleBean();//当前用户信息
                    if (userInfoBean != null) {
                        uid = userInfoBean.getUid();
                    }

                    CommentItem item = mDataList.get(position);
                    String from_uid = mDataList.get(position).getFrom_uid();
                    if ("3".equals(userRoleBean.getPajx_user_type()) && !uid.equals(from_uid)) {
                        pid = mDataList.get(position).getId();
                        if (userRoleBean.getScl_id().equals(circleDetail.getScl_id())) {//同园可以删除该圈子任意评论
                            mUserName = mDataList.get(position).getFrom_nickname();
                            new CommentDeleteDialog(mContext, item, position, mPopListener, mResponseListener, true).show();
                        } else {
                            userName = mDataList.get(position).getFrom_nickname();
                            changeShow();
                        }
                    } else {
                        if (uid.equals(from_uid)) {
                            // CommentDialog gets a new item carrying only id, comment and
                            // from_uid, not the list entry itself.
                            CommentItem commentItem = new CommentItem();
                            commentItem.setId(item.getId());
                            commentItem.setComment(item.getComment());
                            commentItem.setFrom_uid(item.getFrom_uid());
                            new CommentDialog(mContext, commentItem, position, mPopListener).show();
                        } else {
                            pid = mDataList.get(position).getId();
                            userName = mDataList.get(position).getFrom_nickname();
                            changeShow();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The FastClickUtils check drops rapid repeat taps, so one tap sends one comment.
                if (!FastClickUtils.isFastClick()) {
                    addComment();
                }
            }
        });
    }

    /**
     * Of these callbacks, only deleteComment does anything on this screen.
     */
    private OnPopOperListener mPopListener = new OnPopOperListener() {

        @Override
        public void onOper(CircleItem item, int position, int type) {

        }

        @Override
        public void onCommentListener(int position, int pos) {

        }

        @Override
        public void toDetail(CircleItem item, int position) {

        }

        @Override
        public void toDelete(CircleItem item, int position) {

        }

        @Override
        public void toPersonHome(CircleItem item, int position) {
        }

        @Override
        public void deleteComment(int position, String cid) {
            // Saved so deleteSuccess knows which row to remove once the server confirms.
            deletePos = position;
            map.clear();
            map.put("tid", tid);
            map.put("id", cid);
            mPresenter.deleteComment(map);
        }
    };

    //发送评论
    private void addComment() {
        // Text is trimmed, so a whitespace-only entry shows the toast and sends nothing; scl_id is
        // added only when the role has one.
        if (!TextUtils.isEmpty(circleEt.getText().toString().trim())) {
            map.clear();
            map.put("tid", tid);
            map.put("comment", circleEt.getText().toString().trim());
            map.put("pid", pid);
            UserRoleBean userRoleBean = getUserRoleBean();
            if (userRoleBean != null && userRoleBean.getScl_id() != null) {
                map.put("scl_id", userRoleBean.getScl_id());
            }
            mPresenter.addComment(map);
        } else {
            T("评论内容不能为空");
        }
    }

    private void changeShow() {
        // softInputMode is the window's keyboard mode flag, not whether the keyboard is showing
        // now; with the visible-state flag set, the keyboard is hidden, otherwise the input gets
        // focus, its hint is set from userName and the keyboard is shown.
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            CommonUtils.hideSoftInput(mContext, circleEt);
        } else {
            circleEt.requestFocus();
            if (userName == null || "".equals(userName)) {
                circleEt.setHint("评论");
            } else {
                circleEt.setHint("回复：" + userName);
            }
            CommonUtils.showSoftInput(mContext, circleEt);
        }
    }

    /**
     * Posts at most the first three comments, with the total count stored on the first through
     * setNum. For example, with 5 comments, items 0 to 2 are posted and item 0 gets num 5; with 0
     * comments, the empty mDataList itself is posted.
     */
    private void eventPost() {
        List<CommentItem> data = new ArrayList<>();

        if (mDataList.size() > 3) {
            data.add(mDataList.get(0));
            data.add(mDataList.get(1));
            data.add(mDataList.get(2));
            // data holds the same objects as mDataList, so this also changes the first item in the
            // list.
            data.get(0).setNum(mDataList.size());
            EventBus.getDefault().post(data);
        } else {
            if (mDataList.size() > 0) {
                mDataList.get(0).setNum(mDataList.size());
            }
            EventBus.getDefault().post(mDataList);
        }
    }

    @Override
    public void setDetail(DetailBean detail) {
        // Stored before refreshInfo, which reads circleDetail throughout.
        circleDetail = detail;
        refreshInfo();
    }

    private void refreshInfo() {
        // The whole redraw sits in one try, so an exception stops every later step, including the
        // listener and popup setup.
        try {
            BaseImageUtils.setAvatarImage(mContext, circleDetail.getAvatar_url(), ivHead);
            // user_type_tag "1", "2" and "6" each pick a badge image; any other value or an empty
            // tag hides the badge.
            if (!TextUtils.isEmpty(circleDetail.getUser_type_tag())) {
                ivSign.setVisibility(View.VISIBLE);
                if ("1".equals(circleDetail.getUser_type_tag())) {
                    ivSign.setImageResource(R.drawable.iv_jiazhang);
                } else if ("2".equals(circleDetail.getUser_type_tag())) {
                    ivSign.setImageResource(R.drawable.iv_teacher);
                } else if ("6".equals(circleDetail.getUser_type_tag())) {
                    ivSign.setImageResource(R.drawable.iv_qiye);
                } else {
                    ivSign.setVisibility(View.GONE);
                }
            } else {
                ivSign.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(circleDetail.getNick_name())) {
                tvName.setText(circleDetail.getNick_name());
            } else {
                tvName.setText("");
            }
            SpannableStringBuilder builder = new SpannableStringBuilder("");

            // Each tag is wrapped in # and made clickable with its index, then the content is
            // appended; for example tags [a, b] and content "hi" give "#a# #b# hi". With empty
            // content, the tags are not shown either.
            if (circleDetail.getTags() != null && circleDetail.getTags().size() > 0) {
                for (int i = 0; i < circleDetail.getTags().size(); i++) {
                    String tag1 = "#" + circleDetail.getTags().get(i) + "#";
                    builder.append(SpannableUtils.setClickableSpan(mContext, tag1, i));
                    builder.append(" ");
                }
            }

            if (!TextUtils.isEmpty(circleDetail.getContent())) {
                builder.append(circleDetail.getContent());
                tvContent.setText(builder);
            } else {
                tvContent.setText("");
            }
            // Lets the clickable tag spans in tvContent respond to touches.
            CircleMovementMethod circleMovementMethod = new CircleMovementMethod(R.color.white, R.color.white);
            tvContent.setMovementMethod(circleMovementMethod);

            //时间
            if (!TextUtils.isEmpty(circleDetail.getCreate_time())) {
                tvTime.setText(DateUtils.getCircleTime(circleDetail.getCreate_time()));
            } else {
                tvTime.setText("");
            }
            //点赞次数
            if (!TextUtils.isEmpty(circleDetail.getSupport_num())) {
                tvPraise.setText(circleDetail.getSupport_num());
            } else {
                tvPraise.setText("");
            }

            //评论次数
            refreshCommentNum();

            try {
                UserRoleBean userRoleBean = getUserRoleBean();
                UserInfoBean userInfoBean = getUserInfoBean();
                // Type "3" users see delete when the post's scl_id matches theirs; others see it
                // only on their own post. Without role info, visibility is left as it was.
                if (userRoleBean != null && userRoleBean.getPajx_user_type() != null) {
                    if ("3".equals(userRoleBean.getPajx_user_type())) {//同园可以删除圈子
                        if (circleDetail.getScl_id().equals(userRoleBean.getScl_id())) {
                            tvDelete.setVisibility(View.VISIBLE);
                        } else {
                            tvDelete.setVisibility(View.GONE);
                        }
                    } else {
                        if (circleDetail.getUid().equals(userInfoBean.getUid())) {
                            tvDelete.setVisibility(View.VISIBLE);
                        } else {
                            tvDelete.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog();
                }
            });

            // A new popup is built on each refresh; item 0 reads "赞" when not yet liked and "取消"
            // when liked.
            snsPopupWindow = new SnsPopupWindow(mContext);
            if (!TextUtils.isEmpty(circleDetail.getSupport_status())) {
                if ("0".equals(circleDetail.getSupport_status())) {
                    snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
                    snsPopupWindow.getmActionItems().get(0).mDrawable = mContext.getResources().getDrawable(R.drawable.iv_oper_praise);
                } else {
                    snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
                    snsPopupWindow.getmActionItems().get(0).mDrawable = mContext.getResources().getDrawable(R.drawable.iv_oper_praise);
                }
            }
            snsPopupWindow.update();
            snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
                @Override
                public void onItemClick(ActionItem actionitem, int position) {
                    switch (position) {
                        case 0://点赞
                            // Taps within 700 ms of the last accepted one are dropped, so the like
                            // request is not sent twice.
                            if (System.currentTimeMillis() - mLasttime < 700) {
                                return;
                            }
                            mLasttime = System.currentTimeMillis();
                            map.clear();
                            map.put("tid", circleDetail.getId());
                            mPresenter.addOrCancelFavort(map);
                            break;
                        case 1://评论
                            // The popup's comment action always targets the post itself, so any
                            // pending reply target is cleared.
                            pid = "0";
                            userName = "";
                            changeShow();
                            break;
                    }
                }
            });

            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/circle/Person").withString("uid", circleDetail.getUid()).navigation();
                }
            });

            // One picture inflates the single-image stub and opens the gallery at index 0; several
            // inflate the grid and open the gallery at the tapped index. With no pictures, the
            // stub is left alone.
            if (circleDetail.getPic_list() != null && circleDetail.getPic_list().size() > 0) {
                if (circleDetail.getPic_list().size() == 1) {//单张图片
                    viewStub.setLayoutResource(R.layout.viewstub_singleimagebody);
                    View inflate = viewStub.inflate();
                    ImageView singleImage = inflate.findViewById(R.id.singleImage);
                    String picUrl = circleDetail.getPic_list().get(0);
                    BaseImageUtils.setImage(mContext, picUrl, 100, R.drawable.bg_default_logo, singleImage);
                    singleImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/hw/HomeworkGallery")
                                    .withInt("position",0)
                                    .withStringArrayList("IMG_LIST", (ArrayList<String>) circleDetail.getPic_list())
                                    .navigation();
                        }
                    });
                } else {//多张图片
                    viewStub.setLayoutResource(R.layout.viewstub_imagebody);
                    View inflate = viewStub.inflate();
                    MultiImageView multiImagView = inflate.findViewById(R.id.multiImagView);

                    final List<String> pics = circleDetail.getPic_list();
                    if (pics != null && pics.size() > 0) {
                        multiImagView.setVisibility(View.VISIBLE);
                        multiImagView.setList(pics);
                        multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                ARouter.getInstance().build("/hw/HomeworkGallery")
                                        .withInt("position", position)
                                        .withStringArrayList("IMG_LIST", (ArrayList<String>) pics)
                                        .navigation();
                            }
                        });
                    } else {
                        multiImagView.setVisibility(View.GONE);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshCommentNum() {
        // An empty comment_num shows a blank instead of a number.
        if (!TextUtils.isEmpty(circleDetail.getComment_num())) {
            tvComment.setText(circleDetail.getComment_num());
        } else {
            tvComment.setText("");
        }
    }

    /**
     * 获取详情
     */
    private void getDetail() {
        map.clear();
        map.put("tid", tid);
        mPresenter.getDetail(map);
    }

    /**
     * 获取评论列表
     */
    private void getCommentList() {
        map.clear();
        map.put("tid", tid);
        // page is held by the base class and sent as a string.
        map.put("page", page + "");
        mPresenter.getCommentList(map);
    }

    /**
     * 删除圈子
     */
    private void showDeleteDialog() {
        // Confirming sends the post id as tid to toDelete; deleteFinish runs once the presenter
        // reports success.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("是否删除？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        map.clear();
                        map.put("tid", circleDetail.getId());
                        mPresenter.toDelete(map);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }
}
