/*
 * Shows one user's circle page, with a header holding the profile, follow button and fan count
 * above a paged list of that user's posts. getHttpData sends two presenter requests, profile then
 * list, both built in one shared parameter map. The follow button sends a toggle request, and
 * refreshAttention then flips the cached follow status and fan count locally instead of reloading.
 * String events from EventBus either drop the post last opened from the list ("delete") or reload
 * from page 1 ("publish"). selectPos links the item click to that later removal.
 */
package com.pingan.project.lib_circle.mycircle;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_circle.R;
import com.pingan.project.lib_circle.adapter.MyCircleAdapter;
import com.pingan.project.lib_circle.bean.MyCircleBean;
import com.pingan.project.lib_circle.bean.MyUserBean;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.FastClickUtils;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.view.CircleImageView;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/circle/Person")
public class MyCircleActivity extends BaseRecyclerAct<MyCircleBean, MyCirclePresenter, IMyCircleView>
        implements IMyCircleView {

    private ImageView ivBackground, ivBack, ivSign;
    private TextView tvAttention, tvName, tvFans;
    private CircleImageView ivAvatar;
    private String uid;
    private MyUserBean circleDetail;
    /**
     * Index of the post last opened from the list, so a later "delete" event knows which row to
     * remove; -1 means none, and onResume resets it to -1.
     */
    private int selectPos = -1;
    /**
     * One map reused by every request; each builder clears it first so keys from an earlier
     * request, such as page or scl_id, don't carry into the next one.
     */
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();

    /**
     * Builds the list request from the page owner's uid, the school id from the stored role JSON,
     * and the current page as a string (page 2 becomes "2").
     */
    private void getList() {
        map.clear();
        map.put("someone_uid", uid);
        String json = PreferencesUtils.getString(mContext, "PREFERENCES_MAIN_USER_ROLE");
        // scl_id is added only when a role JSON is stored; otherwise the request goes out without
        // it.
        if (!TextUtils.isEmpty(json)) {
            UserRoleBean userRoleBean = new Gson().fromJson(json, UserRoleBean.class);
            map.put("scl_id", userRoleBean.getScl_id());
        }
        map.put("page", page + "");
        mPresenter.getList(map);
    }

    private void getUserInfo() {
        map.clear();
        map.put("someone_uid", uid);
        mPresenter.getPersonInfo(map);
    }

    @Override
    protected View addHeadView() {
        // Passing the list as parent with attach false gives the header the list's layout params
        // but leaves adding it to the caller.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.head_person_home, mRvList, false);
        ivBackground = headView.findViewById(R.id.ivBackground);
        ivBack = headView.findViewById(R.id.ivBack);
        tvAttention = headView.findViewById(R.id.tvAttention);
        ivAvatar = headView.findViewById(R.id.ivAvatar);
        tvName = headView.findViewById(R.id.tvName);
        tvFans = headView.findViewById(R.id.tvFans);
        ivSign = headView.findViewById(R.id.ivSign);

        tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so a double tap doesn't send two toggle requests that
                // undo each other.
                if (!FastClickUtils.isFastClick()) {
                    map.clear();
                    map.put("someone_uid", uid);
                    mPresenter.toAttention(map);
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return headView;
    }

    /**
     * Receives every String posted on the default EventBus; strings other than "delete" and
     * "publish" are ignored.
     */
    @Subscribe
    public void deleteRefresh(String event) {
        if ("delete".equals(event)) {
            // The bounds check skips a stale index, for example when the list was reloaded and is
            // now shorter.
            if (selectPos >= 0 && selectPos < mDataList.size()) {
                mDataList.remove(selectPos);
                mAdapter.notifyDataSetChanged();
            }
            // Cleared after any "delete" so a second event cannot remove a different row.
            selectPos = -1;
        } else if ("publish".equals(event)) {
            // Restarts paging at page 1 before pulling down, so the reload starts from the first
            // page.
            page = 1;
            pullDown();
        }
    }

    @Override
    protected MyCirclePresenter initPresenter() {
        return new MyCirclePresenter();
    }

    @Override
    protected void getHttpData() {
        getUserInfo();
        getList();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Owner of the page; it is null when the caller passed no "uid" extra, and every request
        // then carries a null someone_uid.
        uid = getIntent().getStringExtra("uid");
    }

    @Override
    protected BaseAdapter<MyCircleBean> getRecyclerAdapter() {
        return new MyCircleAdapter(mContext, mDataList);
    }

    @Override
    protected void hideToolBar() {
        super.hideToolBar();
        // The header brings its own back button (ivBack), so the standard toolbar is hidden.
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so events reach this page only while it
        // exists.
        EventBus.getDefault().register(this);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Saved before navigating so a "delete" posted for that post can remove this row.
                selectPos = position;
                ARouter.getInstance().build("/circle/Detail")
                        .withString("tid", mDataList.get(position).getId())
                        .navigation();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        selectPos = -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public void refreshAttention() {
        if (circleDetail == null || "".equals(circleDetail))
            return;
        if (circleDetail.getFollow_status() != null) {
            // "0" becomes "1"; any other non-null value becomes "0".
            circleDetail.setFollow_status("0".equals(circleDetail.getFollow_status()) ? "1" : "0");
            refreshAttentionStatus();
        }
        // Adjusts the count to match the new status. With fans "12" and new status "1" the count
        // becomes "13"; with "0" it becomes "11". A non-numeric count makes parseInt throw.
        if (!TextUtils.isEmpty(circleDetail.getFans_num())) {
            if ("1".equals(circleDetail.getFollow_status())) {
                circleDetail.setFans_num(Integer.parseInt(circleDetail.getFans_num()) + 1 + "");
            } else {
                circleDetail.setFans_num(Integer.parseInt(circleDetail.getFans_num()) - 1 + "");
            }
            tvFans.setText("粉丝：" + circleDetail.getFans_num());
        }

    }

    /**
     * Updates the label only for a non-empty status: "0" shows not followed, any other value shows
     * followed.
     */
    private void refreshAttentionStatus() {
        if (circleDetail.getFollow_status() != null && !"".equals(circleDetail.getFollow_status())) {
            if ("0".equals(circleDetail.getFollow_status())) {
                tvAttention.setText("未关注");
            } else {
                tvAttention.setText("已关注");
            }
        }
    }

    @Override
    public void refreshUserInfo(MyUserBean myUserBean) {
        // Cached so refreshAttention can toggle status and count later without another request.
        circleDetail = myUserBean;
        // The same avatar URL fills both the background and the round avatar.
        BaseImageUtils.setImage(mContext, circleDetail.getAvatar_url(), ivBackground);
        BaseImageUtils.setAvatarImage(mContext, circleDetail.getAvatar_url(), ivAvatar);
        // Tags "1", "2" and "6" choose a badge image; an empty tag or any other value hides the
        // badge.
        if (!TextUtils.isEmpty(circleDetail.getUser_type_tag())) {
            ivSign.setVisibility(View.VISIBLE);
            if ("1".equals(circleDetail.getUser_type_tag())) {
                ivSign.setImageResource(R.drawable.iv_big_jiazhang);
            } else if ("2".equals(circleDetail.getUser_type_tag())) {
                ivSign.setImageResource(R.drawable.iv_big_teacher);
            } else if ("6".equals(circleDetail.getUser_type_tag())) {
                ivSign.setImageResource(R.drawable.iv_big_qiye);
            } else {
                ivSign.setVisibility(View.GONE);
            }
        } else {
            ivSign.setVisibility(View.GONE);
        }
        // On the user's own page (the stored login uid equals uid) the follow button is hidden;
        // with no stored user JSON its visibility is left as it was.
        String userJson = PreferencesUtils.getString(mContext, "PREFERENCES_MAIN_USER");
        if (!TextUtils.isEmpty(userJson)) {
            UserBean userBean = new Gson().fromJson(userJson, UserBean.class);
            if (userBean.getUser_info().getUid() != null && userBean.getUser_info().getUid().equals(uid)) {
                tvAttention.setVisibility(View.GONE);
            } else {
                tvAttention.setVisibility(View.VISIBLE);
                refreshAttentionStatus();
            }
        }
        if (circleDetail.getNick_name() != null && !"".equals(circleDetail.getNick_name())) {
            tvName.setText(circleDetail.getNick_name());
        } else {
            tvName.setText("");
        }
        // An empty or null count leaves the earlier fan text in place.
        if (circleDetail.getFans_num() != null && !"".equals(circleDetail.getFans_num())) {
            tvFans.setText("粉丝：" + circleDetail.getFans_num());
        }
    }
}
