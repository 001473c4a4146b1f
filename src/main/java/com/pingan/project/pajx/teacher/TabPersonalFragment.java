/*
 * Builds the "mine" page: user avatar, name and role, plus rows that open personal screens. Each
 * onResume looks up the views again, sets the listeners and decides visibility, while the role
 * used for the school-code row is read once in initView. Preference flags decide whether the
 * invite and score rows show and whether the update dot appears. The invite row asks the server
 * for permission first and caches a granted answer for an hour. showAllScore adds an increase to
 * the stored score and saves the user JSON back to preferences.
 */
package com.pingan.project.pajx.teacher;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pingan.project.lib_comm.ICheckBiz;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.base.IBaseView;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.ACache;
import com.pingan.project.lib_comm.utils.AppUtils;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.view.CircleImageView;

import java.math.BigDecimal;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * 我的
 */
public class TabPersonalFragment extends BaseFragment implements IBaseView {

    private CircleImageView ivAvatar;
    private TextView tvName, tvIdentify;
    private ImageView ivEditInfo;
    private RelativeLayout rlChangeRole, rlMessage, rlRecorder, rlScore, rlInvite, rlService, rlSetting, rlSchoolCode;

    /**
     * Role read once when the view is created; used for the school-code row and its click.
     */
    private UserRoleBean userRole;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_mine;
    }


    @Override
    public String setTag() {
        return "TAB_HOME";
    }

    private void getScore() {
        LinkedHashMap<String, String> args = new LinkedHashMap<>();
        HttpUtil.getInstance().getRemoteData("Com/pull_integral", args, new NetCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onFailure(int errCode, String msg, String otherMsg) {

            }

            @Override
            public void onSuccess(String msg, String data) {
                showAllScore(data);
            }

            @Override
            public void onUnify() {

            }

        });
    }

    /**
     * Permission check with a per-user cache keyed by uuid plus af_code. A cached "1" grants at
     * once and any other non-empty cached value denies, both without a request. Only grants are
     * stored, so a denial asks the server again next time.
     */
    private void httpCheckBiz(String af_code, ICheckBiz callback) {
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean == null) {
            callback.check(false, "无权限");
            return;
        }
        ACache mAcache = ACache.get(mContext);
        String cacheStr = mAcache.getAsString(userRoleBean.getPajx_uuid() + af_code);
        if (!TextUtils.isEmpty(cacheStr)) {
            if (TextUtils.equals(cacheStr, "1")) {
                callback.check(true, "");
            } else {
                callback.check(false, "没有权限");
            }
            return;
        }
        LinkedHashMap<String, String> args = new LinkedHashMap<>();
        args.put("app_function", af_code);
        args.put("pajx_uuid", userRoleBean.getPajx_uuid());
        args.put("pajx_user_type", userRoleBean.getPajx_user_type());
        HttpUtil.getInstance().getRemoteData("Pajx/check_user_biz", args, new NetCallBack() {

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int errCode, String msg, String exceptionMsg) {
                // On 401 the user is sent to log in again and the callback is not called.
                if (errCode == 401) {
                    ReLogin(msg);
                } else {
                    callback.check(false, msg);
                }
            }

            @Override
            public void onSuccess(String msg, String userType) {
                callback.check(true, msg);
                //放入缓存中 1h，
                mAcache.put(userRoleBean.getPajx_uuid() + af_code, "1", 3600);
            }


            @Override
            public void onUnify() {
                hideLoading();
            }

        });
    }

    private void initListener() {
        ivEditInfo.setOnClickListener(view -> ARouter.getInstance().build("/personal/EditInfo").navigation());
        rlChangeRole.setOnClickListener(view -> {
            // The switch-role row opens only when a main user is stored. The stored JSON is turned
            // back into a UserBean and passed to the role list.
            String json = PreferencesUtils.getString(mContext, "PREFERENCES_MAIN_USER");
            if (json != null) {
                UserBean userBean = new Gson().fromJson(json, UserBean.class);
                ARouter.getInstance().build("/main/RoleListActivity").withParcelable("UserBean", userBean).navigation();
            }
        });
        rlMessage.setOnClickListener(view -> ARouter.getInstance().build("/personal/Message").navigation());
        rlRecorder.setOnClickListener(view -> ARouter.getInstance().build("/personal/Recorder").navigation());
        // Opened with request code 102, so the hosting activity receives the score screen's
        // result.
        rlScore.setOnClickListener(view -> ARouter.getInstance().build("/personal/Score").navigation(getActivity(), 102));
        rlService.setOnClickListener(view -> ARouter.getInstance().build("/personal/Service").navigation());
        rlSetting.setOnClickListener(view -> ARouter.getInstance().build("/personal/Setting").navigation());

        //邀请学生家长
        rlInvite.setOnClickListener(view -> httpCheckBiz("F26", (isAuth, msg) -> {
            if (isAuth) {
                ARouter.getInstance().build("/main/InviteActivity").navigation();
            } else {
                T(msg);
            }
        }));


        // userRole is read at click time. The row is visible only when userRole was non-null and
        // its school-code flag was "1".
        rlSchoolCode.setOnClickListener(
                view -> ARouter.getInstance()
                        .build("/personal/TwoDimensionCode")
                        .withString("title", "一校一码")
                        .withString("scl_cls_id", userRole.getScl_id())
                        .withBoolean("is_class", false)
                        .navigation());
    }

    /**
     * 显示用戶信息
     */
    private void setUserInfo() {
        UserInfoBean userInfoBean = getUserInfoBean();
        UserRoleBean userRoleBean = getUserRoleBean();

        if (userInfoBean != null) {
            // A null or empty avatar URL falls back to the default picture.
            if (userInfoBean.getAvatar_url() != null && !"".equals(userInfoBean.getAvatar_url())) {
                BaseImageUtils.setImage(mContext, userInfoBean.getAvatar_url(), 0, 0, R.drawable.default_avatar, ivAvatar);
            } else {
                ivAvatar.setImageResource(R.drawable.default_avatar);
            }

            // An empty nickname leaves the name text as it was.
            if (userInfoBean.getNick_name() != null && !"".equals(userInfoBean.getNick_name())) {
                tvName.setText(userInfoBean.getNick_name());
            }
        }

        if (userRoleBean != null) {
            if (userRoleBean.getRole_name() != null && !"".equals(userRoleBean.getRole_name())) {
                tvIdentify.setText(userRoleBean.getRole_name());
            }

            // The score row shows only when this flag is on, the user type is "3" or "2", and the
            // user is a manager ("1") or extcredits2 is above zero. E.g. type "2", non-manager:
            // "0.5" shows it and "0" hides it. For non-managers, a non-empty extcredits2 must
            // parse as a number.
            boolean isScore = PreferencesUtils.getBoolean(mContext, "PREFERENCES_SCORE", false);
            if (isScore) {
                if (userRoleBean.getPajx_user_type() != null && "3".equals(userRoleBean.getPajx_user_type())) {
                    if (userRoleBean.getIs_manager() != null && "1".equals(userRoleBean.getIs_manager())) {
                        rlScore.setVisibility(View.VISIBLE);
                    } else if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getExtcredits2()) && Double.parseDouble(userInfoBean.getExtcredits2()) > 0) {
                        rlScore.setVisibility(View.VISIBLE);
                    } else {
                        rlScore.setVisibility(View.GONE);
                    }

                } else if (userRoleBean.getPajx_user_type() != null && "2".equals(userRoleBean.getPajx_user_type())) {
                    if (userRoleBean.getIs_manager() != null && "1".equals(userRoleBean.getIs_manager())) {
                        rlScore.setVisibility(View.VISIBLE);
                    } else if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getExtcredits2()) && Double.parseDouble(userInfoBean.getExtcredits2()) > 0) {
                        rlScore.setVisibility(View.VISIBLE);
                    } else {
                        rlScore.setVisibility(View.GONE);
                    }
                } else {
                    rlScore.setVisibility(View.GONE);
                }
            } else {
                rlScore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on every resume, so views, listeners and visibility are bound again each time.
     */
    private void setView(View view) {
        View viewRed = view.findViewById(R.id.view_red);

        ivEditInfo = view.findViewById(R.id.ivEditInfo);

        rlChangeRole = view.findViewById(R.id.relaChangeRole);
        rlMessage = view.findViewById(R.id.relaMessage);
        rlRecorder = view.findViewById(R.id.relaRecorder);
        rlScore = view.findViewById(R.id.relaScore);
        rlInvite = view.findViewById(R.id.relaInvite);
        rlService = view.findViewById(R.id.relaService);
        rlSetting = view.findViewById(R.id.relaSetting);
        rlSchoolCode = view.findViewById(R.id.rlSchoolCode);

        ivAvatar = view.findViewById(R.id.ivAvatar);
        tvName = view.findViewById(R.id.tvName);
        tvIdentify = view.findViewById(R.id.tvIdentify);

        initListener();

        // The school-code row shows only when the role's flag is exactly "1".
        String isClass = userRole != null ? userRole.getScl_cls_qrcode() : null;
        if (!TextUtils.isEmpty(isClass) && isClass.equals("1")) {
            rlSchoolCode.setVisibility(View.VISIBLE);
        } else {
            rlSchoolCode.setVisibility(View.GONE);
        }
        if (PreferencesUtils.getBoolean(mContext, "PREFERENCES_INVITE", false)) {
            rlInvite.setVisibility(View.VISIBLE);
        } else {
            rlInvite.setVisibility(View.GONE);
        }
        // The red dot shows when the stored version code is above the installed one, e.g. 12
        // stored against 11 installed. This code only ever makes the dot visible.
        if (PreferencesUtils.getInt(mContext, "PREFERENCES_VERSION", 0) > AppUtils.getVerCode(mContext)) {
            viewRed.setVisibility(View.VISIBLE);
        }

        // Runs after the views above are bound, since it writes into them.
        setUserInfo();
    }

    @Override
    protected void initView(View view) {
        userRole = getUserRoleBean();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds again against the fragment's current root on every return to the page, so flags
        // and user data changed elsewhere show up.
        setView(getView());
    }

    /**
     * 获取积分
     *
     * @param data 后台返回的data
     */
    public void showAllScore(String data) {
        // Adds incr_integral to the user's extcredits2 with BigDecimal, so "10.5" plus "2" gives
        // "12.5" without floating-point error, then writes the whole user back as JSON. Any
        // failure, such as a missing key or a value that is not a number, is printed and leaves
        // the stored user unchanged.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String integral = jsonObject.getString("incr_integral");

            UserBean userBean = getUserBean();
            UserInfoBean info = userBean.getUser_info();

            BigDecimal b1 = new BigDecimal(info.getExtcredits2());
            BigDecimal b2 = new BigDecimal(integral);

            String score = b1.add(b2).toString();
            info.setExtcredits2(score);
            userBean.setUser_info(info);
            Gson gson = new Gson();
            String userBeanJson = gson.toJson(userBean);
            // Only the stored copy changes; the page text is not refreshed here.
            PreferencesUtils.putString(mContext, "PREFERENCES_MAIN_USER", userBeanJson);
            //将积分存起来
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
