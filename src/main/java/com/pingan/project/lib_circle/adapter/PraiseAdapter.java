/*
 * Binds PraiseBean rows of the collected and liked lists into item_praise. Each row shows the
 * author's avatar, nickname, type badge, tag-and-content text, time, like count with an icon, and
 * one or several pictures. Three tap targets report to the OnCancelListener set with setmListener:
 * the content text calls praiseToDetail with the bean, the content block calls toDetail and the
 * count calls cancelPraise, each with the position captured at bind time. Picture taps in the grid
 * open a gallery route through ARouter instead. The whole bind sits in a try block, so an
 * exception is printed and leaves the row partly bound.
 */
package com.pingan.project.lib_circle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_circle.bean.PraiseBean;
import com.pingan.project.lib_circle.list.view.MultiImageView;
import com.pingan.project.lib_circle.list.view.spannable.CircleMovementMethod;
import com.pingan.project.lib_circle.praise.OnCancelListener;
import com.pingan.project.lib_circle.utils.SpannableUtils;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 收藏和点赞的adapter
 */

public class PraiseAdapter extends BaseAdapter<PraiseBean> {
    /**
     * Read at click time by all three row callbacks, so it must be set before any row is tapped.
     */
    private OnCancelListener mListener;

    public PraiseAdapter(Context context, List<PraiseBean> lists) {
        super(context, lists, R.layout.item_praise);
    }

    public OnCancelListener getmListener() {
        return mListener;
    }

    public void setmListener(OnCancelListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, List<PraiseBean> list, final int position) {

        try {
            CircleImageView ivAvatar = (CircleImageView) baseViewHolder.retrieveView(R.id.ivAvatar);
            TextView tvName = (TextView) baseViewHolder.retrieveView(R.id.tvName);
            TextView tvContent = (TextView) baseViewHolder.retrieveView(R.id.tvContent);
            TextView tvTime = (TextView) baseViewHolder.retrieveView(R.id.tvTime);
            TextView tvPraiseNum = (TextView) baseViewHolder.retrieveView(R.id.tvPraiseNum);
            LinearLayout llContent = (LinearLayout) baseViewHolder.retrieveView(R.id.llContent);
            MultiImageView multiImagView = (MultiImageView) baseViewHolder.retrieveView(R.id.multiImagView);
            ImageView singleImage = (ImageView) baseViewHolder.retrieveView(R.id.singleImage);
            LinearLayout llImg = (LinearLayout) baseViewHolder.retrieveView(R.id.llImg);
            ImageView ivSign = (ImageView) baseViewHolder.retrieveView(R.id.ivSign);
            PraiseBean praiseBean = list.get(position);
            // An empty avatar URL shows default_avatar directly instead of calling the image
            // loader.
            if (!TextUtils.isEmpty(praiseBean.getAvatar_url())) {
                BaseImageUtils.setAvatarImage(mContext, praiseBean.getAvatar_url(), ivAvatar);

            } else {
                ivAvatar.setImageResource(R.drawable.default_avatar);
            }
            if (!TextUtils.isEmpty(praiseBean.getNick_name())) {
                tvName.setText(praiseBean.getNick_name());
            } else {
                tvName.setText("");
            }
            // Tag "1" shows iv_jiazhang, "2" shows iv_teacher and "6" shows iv_qiye, while any
            // other or empty tag hides the badge.
            if (!TextUtils.isEmpty(praiseBean.getUser_type_tag())) {
                ivSign.setVisibility(View.VISIBLE);
                if ("1".equals(praiseBean.getUser_type_tag())) {
                    ivSign.setImageResource(R.drawable.iv_jiazhang);
                } else if ("2".equals(praiseBean.getUser_type_tag())) {
                    ivSign.setImageResource(R.drawable.iv_teacher);
                } else if ("6".equals(praiseBean.getUser_type_tag())) {
                    ivSign.setImageResource(R.drawable.iv_qiye);
                } else {
                    ivSign.setVisibility(View.GONE);
                }
            } else {
                ivSign.setVisibility(View.GONE);
            }
            // Each tag becomes a span "#tag#", built by SpannableUtils with the tag's index,
            // followed by a space. Tags ["a", "b"] with content "hi" give "#a# #b# hi".
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (praiseBean.getTags() != null && praiseBean.getTags().size() > 0) {

                for (int i = 0; i < praiseBean.getTags().size(); i++) {
                    builder.append(SpannableUtils.setClickableSpan(mContext, "#" + praiseBean.getTags().get(i) + "#", i));
                    builder.append(" ");
                }
            }
            // The builder is shown only when the content is non-empty. A post with tags but no
            // content gets an empty text, so its tags are not shown either.
            if (!TextUtils.isEmpty(praiseBean.getContent())) {
                builder.append(praiseBean.getContent());
                tvContent.setText(builder);
            } else {
                tvContent.setText("");
            }

            // A new movement method is created on each bind. The click handler below reads its
            // isPassToTv() state, so a tap on the text reaches praiseToDetail only while that
            // state is true.
            CircleMovementMethod circleMovementMethod = new CircleMovementMethod(R.color.white, android.R.color.white);
            tvContent.setMovementMethod(circleMovementMethod);
            // praiseBean is captured here, so the listener receives the bean bound to this row
            // rather than looking it up by position.
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (circleMovementMethod.isPassToTv()) {
                        mListener.praiseToDetail(praiseBean, position);
                    }

                }
            });
            if (!TextUtils.isEmpty(praiseBean.getCreate_time())) {
                String circleTime = DateUtils.getCircleTime(praiseBean.getCreate_time());
                tvTime.setText(circleTime);
            } else {
                tvTime.setText("");
            }
            // Status "0" shows iv_nocollect_view and any other non-empty value shows
            // iv_collect_view. setBounds is needed because setCompoundDrawables draws with the
            // drawable's bounds as they stand. An empty status leaves whatever icon the recycled
            // view had.
            if (!TextUtils.isEmpty(praiseBean.getSupport_status())) {
                if ("0".equals(praiseBean.getSupport_status())) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.iv_nocollect_view);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvPraiseNum.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.iv_collect_view);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvPraiseNum.setCompoundDrawables(drawable, null, null, null);
                }
            }

            // The count is shown as the raw string from the bean.
            if (!TextUtils.isEmpty(praiseBean.getSupport_num())) {
                tvPraiseNum.setText(praiseBean.getSupport_num());
            } else {
                tvPraiseNum.setText("");
            }
            // A tap anywhere on the content block passes only the position, whereas a tap on the
            // text itself passes the bean as well.
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.toDetail(position);
                }
            });

            tvPraiseNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.cancelPraise(position);
                }
            });

            // More than one picture uses the MultiImageView grid, and exactly one uses singleImage
            // loaded at size 150. No pictures hides the whole llImg block.
            if (praiseBean.getPic_list() != null && praiseBean.getPic_list().size() > 0) {
                llImg.setVisibility(View.VISIBLE);


                if (praiseBean.getPic_list().size() > 1) {
                    final List<String> picList = praiseBean.getPic_list();
                    if (picList != null && picList.size() > 0) {
                        multiImagView.setVisibility(View.VISIBLE);
                        singleImage.setVisibility(View.GONE);

                        multiImagView.setList(picList);

                        // Opens /hw/HomeworkGallery with the tapped index as "position" and the
                        // full list as IMG_LIST. The cast requires getPic_list to return an
                        // ArrayList.
                        multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int index) {
                                ARouter.getInstance()
                                        .build("/hw/HomeworkGallery")
                                        .withInt("position", index)
                                        .withStringArrayList("IMG_LIST", (ArrayList<String>) picList)
                                        .navigation();
                            }
                        });
                    } else {
                        multiImagView.setVisibility(View.GONE);
                    }
                } else {
                    singleImage.setVisibility(View.VISIBLE);
                    multiImagView.setVisibility(View.GONE);
                    BaseImageUtils.setImage(mContext, praiseBean.getPic_list().get(0), 150, R.drawable.bg_default_logo, singleImage);

                }

            } else {
                llImg.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            // The exception is only logged, and the views set before it keep their new values.
            e.printStackTrace();
        }
    }
}
