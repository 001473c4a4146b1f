/*
 * Collects free-text feedback and submits it when the toolbar's right-hand text is tapped. The tap
 * handler builds a map with the content and device info and hands it to FeedBackPresenter. On
 * success the presenter calls back onFinish, which closes the screen.
 */
package com.pingan.project.lib_personal.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.utils.AppUtils;
import com.pingan.project.lib_personal.R;

import java.util.LinkedHashMap;

@Route(path = "/personal/Feedback")
public class FeedBackActivity extends BaseMvpAct<FeedBackPresenter, IFeedBackView> implements IFeedBackView {

    private TextView mTvRight;
    private EditText etInput;
    /**
     * Reused across taps and cleared at the start of each one, so entries from an earlier
     * submission never carry over.
     */
    private LinkedHashMap<String,String> map = new LinkedHashMap<>();

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    protected void initView() {
        super.initView();

        setHeadTitle("意见反馈");

        etInput=(EditText)findViewById(R.id.etInput);
        mTvRight = setToolBarViewStubText("完成");
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inPutStr=etInput.getText().toString().trim();
                map.clear();
                if (inPutStr==null){
                    inPutStr = "";
                }
                // When the trimmed input is empty, nothing is put and the presenter still receives
                // the empty map.
                if (!"".equals(inPutStr)){
                    map.put("content",inPutStr);
                    // Device info is the system model and the app version code, joined by one
                    // space.
                    map.put("device_info", AppUtils.getSystemModel()+" "+ AppUtils.getVerCode(mContext));
                }

                mPresenter.feedBack(map);
            }
        });
    }

    @Override
    protected FeedBackPresenter initPresenter() {
        return new FeedBackPresenter();
    }

    @Override
    public void onFinish() {
        finish();
    }
}
