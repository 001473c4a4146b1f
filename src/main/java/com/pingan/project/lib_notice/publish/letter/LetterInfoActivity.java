/*
 * Shows the details of one school letter passed in the launching Intent: title, body, sender name
 * and avatar, send time, audience scope and whether an SMS was also sent. The Parcelable under
 * "BEAN" and the int "type" are read in beforeInitHead. onCreate then looks up the views in
 * initView and fills them in initViewData, which does nothing when no bean was passed.
 */
package com.pingan.project.lib_notice.publish.letter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.NoticeBean;

/**
 * des:校信详情
 */
public class LetterInfoActivity extends BaseAct {
    private NoticeBean bean;
    private int type;//0显示ll_info，其他显示rl_info

    private TextView tvLetterTitle;
    private TextView tvLetterContent;
    private TextView tvName;
    private ImageView ivAvatar;
    private TextView tvTime;
    private TextView tvScope;
    private TextView tvPublishTime;
    private TextView tvSms;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_letter_info);
    }

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        bean = getIntent().getParcelableExtra("BEAN");
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("校信详情");
        // initView must run before initViewData, which writes to the views it looks up.
        initView();
        initViewData();
    }

    private void initView() {
        tvLetterTitle = findViewById(R.id.tv_letter_title);
        tvLetterContent = findViewById(R.id.tv_letter_content);
        tvName = findViewById(R.id.tv_name);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvTime = findViewById(R.id.tv_time);
        tvScope = findViewById(R.id.tv_scope);
        tvPublishTime = findViewById(R.id.tv_publish_time);
        tvSms = findViewById(R.id.tv_sms);
        RelativeLayout rl_info = findViewById(R.id.rl_info);
        LinearLayout ll_info = findViewById(R.id.ll_info);

        // Only the chosen layout is made visible; the other keeps the visibility set in the layout
        // file.
        if (type == 0) {
            ll_info.setVisibility(View.VISIBLE);
        } else {
            rl_info.setVisibility(View.VISIBLE);
        }
    }

    private void initViewData() {
        if (null == bean) {
            return;
        }
        String title = bean.getNotice_title();
        String mainNoticeTime = DateUtils.getMainNoticeTime(bean.getCreate_time());
        // A missing title falls back to the formatted creation time followed by "的校信".
        if (TextUtils.isEmpty(title)) {
            title = mainNoticeTime + "的校信";
        }
        tvLetterTitle.setText(title);

        tvLetterContent.setText(bean.getNotice_content());

        tvName.setText(bean.getCreate_oper_name());
        String avatar_url = bean.getAvatar_url();
        // Without an avatar URL, a default drawable is set as the background instead.
        if (!TextUtils.isEmpty(avatar_url)) {
            BaseImageUtils.setAvatarImage(mContext, avatar_url, ivAvatar);
        } else {
            ivAvatar.setBackgroundResource(R.drawable.letter_default_avatar);
        }

        tvTime.setText(DateUtils.getMainNoticeTime(bean.getCreate_time()));

        String notice_scope = bean.getNotice_scope();
        // An empty scope becomes "100", which matches neither case and shows "未知". "1" and "2" map
        // to the student and teacher strings.
        if (TextUtils.isEmpty(notice_scope)) {
            notice_scope = "100";
        }
        switch (notice_scope) {
            case "1":
                tvScope.setText(getResources().getString(R.string.letter_student));
                break;
            case "2":
                tvScope.setText(getResources().getString(R.string.letter_teacher));
                break;
            default:
                tvScope.setText("未知");
                break;
        }

        tvPublishTime.setText(DateUtils.getMainNoticeTime(bean.getCreate_time()));

        String noticeTime = "";
        // Only an exact "0" shows 否; any other value, null included, shows 是.
        if (TextUtils.equals("0", bean.getIs_sms())) {
            noticeTime = "否";
        } else {
            noticeTime = "是";
        }
        tvSms.setText(noticeTime);
    }
}
