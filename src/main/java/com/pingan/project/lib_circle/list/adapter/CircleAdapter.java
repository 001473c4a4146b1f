/*
 * Binds each CircleItem post in a feed to the adapter_circle_item layout. A row shows the avatar
 * with a role badge, the nickname, and content prefixed with tags. It also shows the time, like
 * and comment counts, a nested comment list, an operations popup, and either a single image, an
 * image grid or no image. Each user action is forwarded to the OnPopOperListener set through
 * setmListener, together with the post's position. The routeType given to the constructor decides
 * which SpannableUtils helper builds the tag spans.
 */
package com.pingan.project.lib_circle.list.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_circle.detail.OnCommentItemClickListener;
import com.pingan.project.lib_circle.list.bean.ActionItem;
import com.pingan.project.lib_circle.list.bean.CircleItem;
import com.pingan.project.lib_circle.list.bean.CommentItem;
import com.pingan.project.lib_circle.list.listener.OnPopOperListener;
import com.pingan.project.lib_circle.list.view.MultiImageView;
import com.pingan.project.lib_circle.list.view.spannable.CircleMovementMethod;
import com.pingan.project.lib_circle.list.widget.AppNoScrollerListView;
import com.pingan.project.lib_circle.list.widget.CommentDialog;
import com.pingan.project.lib_circle.list.widget.SnsPopupWindow;
import com.pingan.project.lib_circle.utils.SpannableUtils;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends BaseAdapter<CircleItem> {

    /**
     * Layout variants chosen by getType from the picture count and handled by the switch at the
     * end of onBindData.
     */
    private static final int ITEM_VIEW_TYPE_DEFAULT = 0;
    private final static int ITEM_VIEW_TYPE_IMAGE = 1;
    private final static int ITEM_VIEW_TYPE_SINGLE_IMAGE = 2;
    private static final int ITEM_VIEW_TYPE_COUNT = 3;

    private OnPopOperListener mListener;
    /**
     * Same list reference that is handed to the base class; getType indexes it, so it must stay in
     * step with the datas that onBindData receives.
     */
    private List<CircleItem> list;
    /**
     * Route type from the constructor: 0 builds tag spans with SpannableUtils.setClickableSpan,
     * and any other value uses setClickRefresh.
     */
    private int type;

    public CircleAdapter(Context context, List<CircleItem> datas, int routeType) {
        super(context, datas, R.layout.adapter_circle_item);
        this.list = datas;
        this.type=routeType;
    }

    /**
     * 判断动态类型 纯文本，多图，单图
     */
    public int getType(int position) {
        // Exactly one picture gives SINGLE_IMAGE, two or more give IMAGE and none gives DEFAULT,
        // e.g. three pictures return 1. pic_list is expected to be non-null here.
        List<String> picList = list.get(position).getPic_list();
        if (picList.size() > 0) {
            if (list.get(position).getPic_list().size() == 1) {
                return ITEM_VIEW_TYPE_SINGLE_IMAGE;
            }
            return ITEM_VIEW_TYPE_IMAGE;

        }
        return ITEM_VIEW_TYPE_DEFAULT;
    }


    @Override
    public void onBindData(BaseViewHolder holder, List<CircleItem> datas, final int position) {
        // The whole bind runs inside one try; any exception is only printed, and binding stops at
        // the point where it was thrown.
        try {
            final CircleItem circleItem = datas.get(position);
            // This local type is the layout variant and shadows the field; the tag loop below
            // reads the route type through this.type.
            int type = getType(position);


            LinearLayout linearContent = (LinearLayout) holder.retrieveView(R.id.linearContent);

            ImageView ivHead = (CircleImageView) holder.retrieveView(R.id.ivHead);
            TextView tvName = (TextView) holder.retrieveView(R.id.tvName);
            TextView tvContent = (TextView) holder.retrieveView(R.id.tvContent);

            // One movement method is made per bind and shared with the content click listener, so
            // the listener checks isPassToTv on the same instance the text uses.
            final CircleMovementMethod method = new CircleMovementMethod(R.color.white, android.R.color.white);

            TextView tvTime = (TextView) holder.retrieveView(R.id.tvTime);
            TextView tvDelete = (TextView) holder.retrieveView(R.id.tvDelete);
            ImageView ivOper = (ImageView) holder.retrieveView(R.id.ivOper);

            TextView tvPraise = (TextView) holder.retrieveView(R.id.tvPraise);
            TextView tvComment = (TextView) holder.retrieveView(R.id.tvComment);
            ImageView ivSign2 = (ImageView) holder.retrieveView(R.id.ivSign);

            LinearLayout operation = (LinearLayout) holder.retrieveView(R.id.llOper);
            LinearLayout digCommentBody = (LinearLayout) holder.retrieveView(R.id.digCommentBody);

            View view = (View) holder.retrieveView(R.id.view);
            TextView tvMoreComment = (TextView) holder.retrieveView(R.id.tvMoreComment);
            ListView commentListView = (AppNoScrollerListView) holder.retrieveView(R.id.commentList);
            // A fresh CommentAdapter is created on each bind, so the nested list does not keep a
            // recycled row's adapter or listener.
            final CommentAdapter commentAdapter = new CommentAdapter(mContext);
            commentListView.setAdapter(commentAdapter);

            commentAdapter.setmListener(new OnCommentItemClickListener() {
                @Override
                public void onItemClickListener(int pos) {

                    // pos is the comment's index within the post and position is the post's index;
                    // both reach the listener.
                    mListener.onCommentListener(pos, position);

                }
            });
            BaseImageUtils.setAvatarImage(mContext, circleItem.getAvatar_url(), ivHead);
            // The badge is shown only for tags 1, 2 and 6; an empty tag or any other value hides
            // it.
            if (!TextUtils.isEmpty(circleItem.getUser_type_tag())) {
                ivSign2.setVisibility(View.VISIBLE);
                if ("1".equals(circleItem.getUser_type_tag())) { //家长
                    ivSign2.setImageResource(R.drawable.iv_jiazhang);
                } else if ("2".equals(circleItem.getUser_type_tag())) { //老师
                    ivSign2.setImageResource(R.drawable.iv_teacher);
                } else if ("6".equals(circleItem.getUser_type_tag())) {//机构
                    ivSign2.setImageResource(R.drawable.iv_qiye);
                } else {
                    ivSign2.setVisibility(View.GONE);
                }
            } else {
                ivSign2.setVisibility(View.GONE);
            }

            // Setting an explicit empty text clears whatever a recycled row showed.
            if (!TextUtils.isEmpty(circleItem.getNick_name())) {
                tvName.setText(circleItem.getNick_name());
            } else {
                tvName.setText("");
            }

            // 处理点击状态
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (circleItem.getTags() != null && circleItem.getTags().size() > 0) {
                for (int i = 0; i < circleItem.getTags().size(); i++) {
                    // Tags come first, each as #tag# followed by a space, then the content; e.g.
                    // tags a and b with content hi give "#a# #b# hi".
                    if (this.type == 0) {
                        ssb.append(SpannableUtils.setClickableSpan(mContext, "#" + circleItem.getTags().get(i) + "#", i));
                    } else {
                        ssb.append(SpannableUtils.setClickRefresh(mContext, "#" + circleItem.getTags().get(i) + "#", i));
                    }

                    ssb.append(" ");

                }
            }

            // With empty content the tags built above are not shown either, because the view is
            // cleared.
            if (!TextUtils.isEmpty(circleItem.getContent())) {
                ssb.append(circleItem.getContent());
                tvContent.setText(ssb);
            } else {
                tvContent.setText("");
            }

            tvContent.setMovementMethod(method);
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail is opened from the text only when method.isPassToTv() is true.
                    if (method.isPassToTv()) {
                        mListener.toDetail(circleItem, position);
                    }
                }
            });

            if (!TextUtils.isEmpty(circleItem.getCreate_time())) {
                // create_time is passed as-is to DateUtils.getCircleTime, which produces the
                // displayed string.
                tvTime.setText(DateUtils.getCircleTime(circleItem.getCreate_time()));
            } else {
                tvTime.setText("");
            }


            // Counts arrive as strings and are shown unchanged.
            if (!TextUtils.isEmpty(circleItem.getSupport_num())) {
                tvPraise.setText(circleItem.getSupport_num());
            } else {
                tvPraise.setText("");
            }

            if (!TextUtils.isEmpty(circleItem.getComment_num())) {
                tvComment.setText(circleItem.getComment_num());
            } else {
                tvComment.setText("");
            }
            // The counts row is hidden only when both counts equal the string "0"; empty or null
            // counts keep it visible.
            if ("0".equals(circleItem.getComment_num()) && "0".equals(circleItem.getSupport_num())) {
                operation.setVisibility(View.GONE);
            } else {
                operation.setVisibility(View.VISIBLE);
            }
            // A null or empty comment list takes the else branch, which hides the comment block,
            // its list and the divider view.
            if (null != circleItem.getComment_list() && circleItem.getComment_list().size() > 0) {
                // 加载评论
                commentListView.setVisibility(View.VISIBLE);
                digCommentBody.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                commentAdapter.setDatasource(circleItem.getComment_list());
                commentAdapter.notifyDataSetChanged();
                commentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View v, int pos, long id) {

                        // The comment is looked up in the post's list at long-press time.
                        // Returning false marks the long-press as not consumed.
                        CommentItem item = circleItem.getComment_list().get(pos);
                        new CommentDialog(mContext, item, position, mListener).show();


                        return false;
                    }
                });

                // Shows "more" when fewer comments are loaded than the total, e.g. 3 loaded of 10.
                // An empty or non-numeric count hides it.
                int commentNum;
                try {
                    commentNum = Integer.parseInt(circleItem.getComment_num());
                } catch (NumberFormatException e) {
                    commentNum = 0;
                }
                if (circleItem.getComment_list().size() < commentNum) {
                    tvMoreComment.setVisibility(View.VISIBLE);
                } else {
                    tvMoreComment.setVisibility(View.GONE);
                }

            } else {
                digCommentBody.setVisibility(View.GONE);
                commentListView.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }

            // A new popup is built per bind. Its first action item is titled 赞 when support_status
            // is "0" and 取消 for any other value; an empty status leaves the default title.
            final SnsPopupWindow window = new SnsPopupWindow(mContext);
            if (!TextUtils.isEmpty(circleItem.getSupport_status())) {
                //0：未点赞，1：已点赞
                if ("0".equals(circleItem.getSupport_status())) {
                    window.getmActionItems().get(0).mTitle = "赞";
                } else {
                    window.getmActionItems().get(0).mTitle = "取消";
                }
            }
            window.update();
            window.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
                @Override
                public void onItemClick(ActionItem actionitem, int pos) {
                    // pos is the index of the chosen popup action and is passed with the post and
                    // its position.
                    mListener.onOper(circleItem, position, pos);
                }
            });
            ivOper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.showPopupWindow(v);
                }
            });

            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.toPersonHome(circleItem, position);
                }
            });
            // Tapping the card area opens the detail without the isPassToTv check that the content
            // text uses.
            linearContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.toDetail(circleItem, position);
                }
            });
            // The delete action is hidden on every row.
            tvDelete.setVisibility(View.GONE);

            /*
             * layout
             */
            View singleImgLayout = holder.retrieveView(R.id.singleImg);
            View moreImgLayout = holder.retrieveView(R.id.moreImg);
            // 图片布局
            MultiImageView gridview = (MultiImageView) holder.retrieveView(R.id.multiImagView);
            // 单张图片
            ImageView ivSingle = (ImageView) holder.retrieveView(R.id.singleImage);
            // Switches on the local layout variant from getType, not on the route type field.
            switch (type) {
                case ITEM_VIEW_TYPE_IMAGE: //多图
                    singleImgLayout.setVisibility(View.GONE);
                    moreImgLayout.setVisibility(View.VISIBLE);
                    // The gallery extra casts this list to ArrayList, so pic_list must be an
                    // ArrayList for grid taps to work.
                    final List<String> pics = circleItem.getPic_list();
                    if (pics != null && pics.size() > 0) {
                        gridview.setVisibility(View.VISIBLE);
                        gridview.setList(pics);
                        // A grid tap opens the /hw/HomeworkGallery route at the tapped index, with
                        // the full picture list.
                        gridview.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int pos) {
                                // 跳转图片查看
                                ARouter.getInstance().
                                        build("/hw/HomeworkGallery").
                                        withInt("position", pos).
                                        withStringArrayList("IMG_LIST", (ArrayList<String>) pics).
                                        navigation();
                            }
                        });
                    } else {
                        gridview.setVisibility(View.GONE);
                    }
                    break;
                case ITEM_VIEW_TYPE_SINGLE_IMAGE:
                    singleImgLayout.setVisibility(View.VISIBLE);
                    moreImgLayout.setVisibility(View.GONE);

                    // Only the first URL is copied into a new ArrayList, so the gallery receives a
                    // one-item list opened at position 0.
                    final List<String> picList = new ArrayList<>();
                    picList.add(circleItem.getPic_list().get(0));
                    BaseImageUtils.setImage(mContext, circleItem.getPic_list().get(0), 150, R.drawable.bg_default_logo, ivSingle);

                    ivSingle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //预览图片
                            ARouter.getInstance().
                                    build("/hw/HomeworkGallery").
                                    withInt("position", 0).
                                    withStringArrayList("IMG_LIST", (ArrayList<String>) picList).
                                    navigation();
                        }
                    });

                    break;

                default:
                    // Text-only posts hide both image layouts.
                    singleImgLayout.setVisibility(View.GONE);
                    moreImgLayout.setVisibility(View.GONE);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be set before any row is tapped, since every handler bound in onBindData calls
     * mListener directly.
     */
    public void setmListener(OnPopOperListener mListener) {
        this.mListener = mListener;
    }
}
