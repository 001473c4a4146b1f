/*
 * Activity for answering a question: it takes the question id from the launching intent, blocks
 * sending while the description is empty, and builds the form that is posted to the save-answer
 * endpoint.
 */
package com.pingan.project.lib_answer_online;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_comm.base.send.BaseSendPhotoAct;

import java.util.LinkedHashMap;

@Route(path = "/answer/AnswerAct")
public class AnswerAct extends BaseSendPhotoAct {
    /**
     * Filled in initStart from the "ques_id" extra; getStringExtra returns null when the extra is
     * absent, and that null would then go into the params unchanged.
     */
    private String quesId;

    @Override
    public boolean canSend() {
        if (TextUtils.isEmpty(getDescription())){
            showToast("内容不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void initStart() {
        super.initStart();
        quesId = getIntent().getStringExtra("ques_id");
        setHeadTitle("回答问题");
    }

    @Override
    protected LinkedHashMap<String, String> getSendParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ques_id",quesId);
        params.put("content",getDescription());
        String photosJson = getPhotosJson();
        // When the photos JSON is empty, the "pic" key is left out entirely rather than sent as an
        // empty value.
        if (!TextUtils.isEmpty(photosJson)){
            params.put("pic",photosJson);
        }
        return params;
    }

    @Override
    protected String getUrl() {
        return AnswerApi.save_ans;
    }
}
