/*
 * Shows a letter template's title and content and lets the user apply it. The use button posts the
 * template content tagged "LETTER_MODEL" on the default EventBus. It then opens the letter
 * publisher when the "FLAG" extra is 0 (also the default), or the notice publisher otherwise, and
 * closes itself.
 */
package com.pingan.project.lib_notice.publish.letter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.LetterEventMessage;
import com.pingan.project.lib_notice.bean.NoticeModeBean;
import com.pingan.project.lib_notice.publish.PublishNoticeActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * des:模板的详情也
 */
public class LetterModelInfoActivity extends BaseAct {
    private NoticeModeBean bean;
    private TextView tvLetterTitle;
    private TextView tvLetterContent;
    private int flag;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_letter_model_info);
    }

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        bean = getIntent().getParcelableExtra("BEAN");
        flag = getIntent().getIntExtra("FLAG", 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("校信模板");
        initView();
        initViewData();
    }

    private void initView() {
        tvLetterTitle = findViewById(R.id.tv_letter_title);
        tvLetterContent = findViewById(R.id.tv_letter_content);
        TextView tvUseModel = findViewById(R.id.tv_use_model);

        tvUseModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //模板内容
                EventBus.getDefault().post(new LetterEventMessage(bean.getContent(), "LETTER_MODEL"));
                // The event is posted before the publisher starts, and a plain EventBus post
                // reaches only subscribers registered at that moment.
                Intent intent;
                if (flag == 0) {
                    intent = new Intent(mContext, PublishLetterActivity.class);
                } else {
                    intent = new Intent(mContext, PublishNoticeActivity.class);
                }
                startActivity(intent);
                finish();
            }
        });
    }

    private void initViewData() {
        // With no bean, the title and content keep their layout defaults.
        if (null == bean) {
            return;
        }
        tvLetterTitle.setText(bean.getTitle());
        tvLetterContent.setText(bean.getContent());
    }
}
