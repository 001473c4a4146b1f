/*
 * Shows the user's points in three parts: a header with the total and a button that pulls an
 * increment from the server, a paged list of points log entries, and a toolbar icon that opens the
 * distribution screen. The total starts from cached user info, is raised in place when a pull
 * succeeds, and is reread on resume once the distribution screen has been opened. List requests go
 * through PersonalScorePresenter, while the pull calls HttpUtil directly.
 */
package com.pingan.project.lib_personal.score;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.LinearItemDecoration;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_personal.R;

import java.math.BigDecimal;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * 查看积分详情
 *
 */
@Route(path = "/personal/Score")
public class PersonalScoreActivity extends BaseRecyclerAct<ScoreBean, PersonalScorePresenter, IPersonalScoreView>
        implements IPersonalScoreView {

    /**
     * Reused for list requests and cleared before each fill. The pull request builds its own empty
     * local map instead.
     */
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();
    private TextView tvAllScore;
    /**
     * Set when the distribution screen is opened and never cleared here, so from then on every
     * resume rereads the total.
     */
    private boolean isBack;

    /**
     * 拉取总积分
     */
    private void getScore() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Only success is handled. Failures are silent, and no loading indicator shows because the
        // other callbacks are empty.
        HttpUtil.getInstance().getRemoteData("Com/pull_integral", map, new NetCallBack() {
            @Override
            public void onSuccess(String msg, String data) {
                showAllScore(data);
            }

            @Override
            public void onFailure(int flag, String msg, String data) {

            }

            @Override
            public void onBefore() {

            }

            @Override
            public void onUnify() {

            }
        });
    }

    @Override
    protected View addHeadView() {
        // Inflated with mRvList as parent but not attached, so the list's layout parameters apply
        // and the returned view is left for the caller to place.
        View view = LayoutInflater.from(this).inflate(R.layout.head_personal_score, mRvList, false);
        tvAllScore = (TextView) view.findViewById(R.id.tvAllScores);
        TextView tvPullScores = (TextView) view.findViewById(R.id.tv_pull_scores);
        // The pull button is made visible only for integral managers or head teachers. Otherwise
        // it keeps the layout's own visibility, although its click listener is set either way.
        if ((CommUtil.isIntegralManager(mContext) || CommUtil.isHeadTeacher(mContext))) {
            tvPullScores.setVisibility(View.VISIBLE);
        }

        tvPullScores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getScore();
            }
        });

        return view;
    }

    @Override
    protected void getHttpData() {
        map.clear();
        // Every list request asks for log_type "2" plus the current page.
        map.put("log_type", "2");
        map.put("page", page + "");
        mPresenter.getScoreList(map);
    }

    @Override
    protected BaseAdapter<ScoreBean> getRecyclerAdapter() {
        return new ScoreAdapter(mContext, mDataList);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        int intergetColor = getResources().getColor(R.color.windowBackground2);
        mRvList.addItemDecoration(new LinearItemDecoration(mContext,
                intergetColor, 1.0F, 0, 3));
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("我的积分");

        final UserRoleBean roleBean = getUserRoleBean();
        ImageView ivAllocScore = setToolBarViewStubImageRes(R.drawable.alloc_score);
        ivAllocScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBack = true;
                ARouter.getInstance().build("/personal/Distribute")
                        .withString("type", roleBean.getDistribute_type())
                        .navigation();
            }
        });

        // The icon shows for distribute_type "0", "2" or "3", and any other value or null hides
        // it. A null roleBean leaves the icon's default visibility. The click listener passes
        // distribute_type as the "type" extra.
        if (roleBean != null) {
            if (roleBean.getDistribute_type() != null) {
                if ("0".equals(roleBean.getDistribute_type())
                        || "2".equals(roleBean.getDistribute_type())
                        || "3".equals(roleBean.getDistribute_type())) {
                    ivAllocScore.setVisibility(View.VISIBLE);
                } else {
                    ivAllocScore.setVisibility(View.GONE);
                }
            } else {
                ivAllocScore.setVisibility(View.GONE);
            }
        }

        // tvAllScore is assigned only in addHeadView, so the header must already be inflated when
        // this runs.
        UserInfoBean userInfoBean = getUserInfoBean();
        if (userInfoBean != null) {
            if (userInfoBean.getExtcredits2() != null) {
                tvAllScore.setText(userInfoBean.getExtcredits2());
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the cached user info so the header matches it after the distribution screen. A
        // null extcredits2 shows as empty text.
        if (isBack) {
            UserInfoBean userInfoBean = getUserInfoBean();
            if (userInfoBean != null) {
                tvAllScore.setText(userInfoBean.getExtcredits2());
            }
        }
    }

    /**
     * Adds the pulled incr_integral to the cached extcredits2 with BigDecimal, so "120.5" plus
     * "30" gives "150.5" with no floating-point rounding. The new total is written into the user
     * bean, saved as JSON under PREFERENCES_MAIN_USER, and shown in the header.
     */
    public void showAllScore(String incrData) {
        try {
            // Parsing and the addition run before anything is written. A missing key, a null or
            // non-numeric value, or a missing user throws here, is caught below, and leaves both
            // the stored and the shown totals unchanged.
            JSONObject obj = new JSONObject(incrData);
            String incrStr = obj.getString("incr_integral");

            UserBean userBean = getUserBean();
            UserInfoBean info = userBean.getUser_info();
            BigDecimal score = new BigDecimal(info.getExtcredits2());
            BigDecimal newScro = score.add(new BigDecimal(incrStr));
            String scoreStr = newScro.toString();
            info.setExtcredits2(scoreStr);
            userBean.setUser_info(info);
            String userStr = new Gson().toJson(userBean);
            PreferencesUtils.putString(mContext, "PREFERENCES_MAIN_USER", userStr);
            tvAllScore.setText(scoreStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected PersonalScorePresenter initPresenter() {
        return new PersonalScorePresenter();
    }
}
