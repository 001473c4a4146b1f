/*
 * Lets a user rate and comment on one homework. Three rating images act as a single choice, a live
 * counter shows how many characters are typed, and the toolbar save text checks the input, builds
 * the request map and hands it to HomeworkCommentPresenter. The homework id is read from the
 * launching intent. The presenter calls success() once the request succeeds, which closes the
 * screen.
 */
package com.pingan.project.lib_homework.homework.comment;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_homework.R;

import java.util.LinkedHashMap;

//作业点评页面
@Route(path = "/hw/HomeworkComment")
public class HomeworkCommentActivity extends BaseMvpAct<HomeworkCommentPresenter, IHomeworkCommentView> implements IHomeworkCommentView {
    private TextView mTvRight;
    private EditText etComment;
    private TextView tvNum;
    private ImageView ivBest;
    private ImageView ivGood;
    private ImageView ivBad;

    private String hw_id;
    /**
     * Holds the rating chosen by the image taps: "3" from ivBest, "2" from ivGood, "1" from ivBad.
     * It stays null until one is tapped, and saving is refused while it is null.
     */
    private String index;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Null if the caller put no such extra; saving then leaves hw_id out of the request.
        hw_id = getIntent().getStringExtra("hw_id");
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_homework_comment);
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("评价作业");
        mTvRight = setToolBarViewStubText("保存");

        etComment = findViewById(R.id.etComment);
        tvNum = findViewById(R.id.tvNum);
        ivBest = findViewById(R.id.ivBest);
        ivGood = findViewById(R.id.ivGood);
        ivBad = findViewById(R.id.ivBad);

        //优
        ivBest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping sets the rating and repaints all three images, so only the chosen one
                // shows its highlighted picture and the other two show the _02 picture. The other
                // two listeners follow the same pattern.
                index = "3";
                ivBest.setImageResource(R.mipmap.hw_best);
                ivGood.setImageResource(R.mipmap.hw_good_02);
                ivBad.setImageResource(R.mipmap.hw_bad_02);
            }
        });

        //良
        ivGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = "2";
                ivBest.setImageResource(R.mipmap.hw_best_02);
                ivGood.setImageResource(R.mipmap.hw_good);
                ivBad.setImageResource(R.mipmap.hw_bad_02);
            }
        });

        //差
        ivBad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = "1";
                ivBest.setImageResource(R.mipmap.hw_best_02);
                ivGood.setImageResource(R.mipmap.hw_good_02);
                ivBad.setImageResource(R.mipmap.hw_bad);
            }
        });

        etComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * end 改变颜色的文本的结束下标（字数的位数）
             */
            @Override
            public void afterTextChanged(Editable s) {
                // end is the digit count of the current length, so only the count part of "n/200"
                // is coloured. For example, 57 characters gives "57/200" with end 2, colouring
                // "57" orange; an empty field gives end 0, so nothing is coloured.
                int end;
                if (s.length() == 0) {
                    end = 0;
                } else if (s.length() > 99) {
                    end = 3;
                } else if (s.length() > 9) {
                    end = 2;
                } else {
                    end = 1;
                }
                String etContent = s.length() + "/200";
                SpannableStringBuilder builder = new SpannableStringBuilder(etContent);
                // ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange));
                // A fresh builder and span are made on every change, so colour from an earlier
                // count never carries over.
                builder.setSpan(foregroundColorSpan, 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvNum.setText(builder);
            }
        });

        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content is checked before the rating and is trimmed first, so whitespace-only
                // text counts as empty.
                if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                    T("请填写内容");
                    return;
                }

                if (TextUtils.isEmpty(index)) {
                    T("请进行评分");
                    return;
                }
                // LinkedHashMap keeps insertion order, so the parameters go out as stu_id, hw_id,
                // content, star_level, with the first two only when available.
                LinkedHashMap<String, String> parmas = new LinkedHashMap<>();

                // The stored user role is JSON. stu_id is taken from it only when the preference
                // is non-empty; otherwise the request carries no stu_id.
                String userRole = PreferencesUtils.getString(mContext, "PREFERENCES_MAIN_USER_ROLE");
                if (!TextUtils.isEmpty(userRole)) {
                    Gson gson = new Gson();
                    UserRoleBean userRoleBean = gson.fromJson(userRole, UserRoleBean.class);
                    parmas.put("stu_id", userRoleBean.getStu_id());
                }

                if (!TextUtils.isEmpty(hw_id)) {
                    parmas.put("hw_id", hw_id);
                }
                parmas.put("content", etComment.getText().toString().trim());
                parmas.put("star_level", index);
                mPresenter.comment(parmas);
            }
        });
    }

    @Override
    protected HomeworkCommentPresenter initPresenter() {
        return new HomeworkCommentPresenter();
    }

    /**
     * Called by the presenter after a successful save; finish() closes this activity.
     */
    @Override
    public void success() {
        finish();
    }
}
