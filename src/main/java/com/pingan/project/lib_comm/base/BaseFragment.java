/*
 * Provides the shared lifecycle skeleton for fragments. onAttach stores the context. onCreateView
 * then runs beforeInit, inflates getLayoutId(), runs initBeforeHead, creates the progress dialog,
 * wires the toolbar views when hasHeadTitle() is true, and hands the view to initView(view). After
 * that, onActivityCreated calls the no-argument initView(). Subclasses change these steps through
 * overridable hooks. The IBaseView callbacks give presenters a toast, a loading dialog and a
 * re-login path, and the user helpers read the logged-in user and role back from stored JSON. Page
 * start and end events go to MobclickAgent when setTag() names the page.
 */
package com.pingan.project.lib_comm.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.R;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.utils.ScreenUtils;
import com.pingan.project.lib_comm.utils.exit.ExitDialogUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment implements IBaseView {

    /**
     * Set in onAttach, so it is null until the fragment is attached; every helper that reads
     * preferences, shows a toast or builds the dialog goes through it.
     */
    protected Context mContext;

    private TextView mTvHeadTitle;
    private TextView mtvHeadBack;
    private ViewStub mToolbarViewStub;
    /**
     * Created in onCreateView, then dismissed and cleared in onDestroy; the loading methods check
     * it for null, so calls before creation or after destroy do nothing.
     */
    protected ProgressDialog mPLoadingView;

    /**
     * 是否显示回退键
     *
     * @return
     */
    protected boolean getIsShowBackView() {
        // The default keeps the back view untouched; returning true makes onCreateView show it and
        // lets setToolbarBackText write to it.
        return false;
    }

    private View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickBack();
        }
    };

    /**
     * Runs after onCreateView, so the no-argument initView() sees the views that initView(view)
     * already set up.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Finishes the whole host activity, not just this fragment; getActivity() is not checked here,
     * so this must only run while the fragment is attached.
     */
    protected void onClickBack() {
        beforeBack();
        getActivity().finish();
    }

    private void beforeBack() {

    }

    /**
     * Dismissing before dropping the reference keeps the dialog from staying on screen once the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPLoadingView != null) {
            mPLoadingView.dismiss();
            mPLoadingView = null;
        }
    }

    @Override
    public void T(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取状态栏的高度
     *
     * @return 状态栏的高度
     */
    protected int getStatusBarHeight() {
        // Before Lollipop this returns 0 rather than asking ScreenUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ScreenUtils.getStatusBarHeight(getActivity());
        }
        return 0;
    }

    /**
     * Parses the stored main-user JSON on every call; any parse exception is printed and gives
     * null, so callers must handle a null result.
     */
    public UserBean getUserBean() {
        String json = PreferencesUtils.getString(mContext, "PREFERENCES_MAIN_USER");
        UserBean userBean = null;
        try {
            userBean = new Gson().fromJson(json, UserBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userBean;
    }


    /**
     * Reads the same stored JSON as getUserBean but returns only its user_info part, or null when
     * parsing fails or yields no user.
     */
    public UserInfoBean getUserInfoBean() {
        String json = PreferencesUtils.getString(mContext, "PREFERENCES_MAIN_USER");
        UserInfoBean userInfoBean = null;
        try {
            UserBean userBean = new Gson().fromJson(json, UserBean.class);
            if (userBean != null) {
                userInfoBean = userBean.getUser_info();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfoBean;
    }

    /**
     * The role lives under its own preference key, separate from the user JSON; parse failures
     * give null.
     */
    public UserRoleBean getUserRoleBean() {
        String json = PreferencesUtils.getString(mContext, "PREFERENCES_MAIN_USER_ROLE");
        UserRoleBean userRoleBean = null;
        try {
            userRoleBean = new Gson().fromJson(json, UserRoleBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return userRoleBean;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // beforeInit runs before inflation, ahead of getLayoutId and every other setup step.
        beforeInit(savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);

        // initBeforeHead runs before the toolbar is wired and before initView(view);
        // BaseMvpFragment creates and attaches its presenter here so initView(view) can use it.
        initBeforeHead();
        mPLoadingView = CommUtil.getProgress(mContext);
        // Whenever hasHeadTitle() is true the layout must contain toolbar_title, toolbar_view_stub
        // and toolbar_back, since the setters below use these fields without null checks.
        if (hasHeadTitle()) {
            mTvHeadTitle = view.findViewById(R.id.toolbar_title);
            mToolbarViewStub = view.findViewById(R.id.toolbar_view_stub);
            mtvHeadBack = view.findViewById(R.id.toolbar_back);

            // Only when this returns true is the back view made visible and its click routed to
            // onClickBack.
            if (getIsShowBackView()) {
                mtvHeadBack.setVisibility(View.VISIBLE);
                mtvHeadBack.setOnClickListener(onBackClickListener);
            }

        }

        initView(view);
        return view;
    }

    protected void initBeforeHead() {

    }

    protected void beforeInit(@Nullable Bundle savedInstanceState) {

    }

    /**
     * 是否有默认头布局
     *
     * @return 默认true
     */
    protected boolean hasHeadTitle() {
        return true;
    }


    /**
     * 设置标题
     *
     * @param headTitle
     */
    protected void setHeadTitle(String headTitle) {
        // The same check as in onCreateView, so mTvHeadTitle is only used when it was looked up.
        if (hasHeadTitle()) {
            mTvHeadTitle.setText(headTitle);
        }
    }

    /**
     * 设置返回键文字
     *
     * @param text
     */
    protected void setToolbarBackText(String text) {
        // Guarded by getIsShowBackView rather than hasHeadTitle, so returning true from it also
        // requires the header layout.
        if (getIsShowBackView()) {
            mtvHeadBack.setText(text);
        }
    }

    /**
     * 设置文本
     * 若没有默认头布局该方法无效
     *
     * @param text
     * @return
     */
    protected TextView setToolBarViewStubText(String text) {
        // A ViewStub can inflate only once, after which it leaves its parent, so only one of the
        // three stub setters may be called, and only once per created view.
        if (hasHeadTitle()) {
            mToolbarViewStub.setLayoutResource(R.layout.toolbar_text);
            TextView mViewStubTextView = (TextView) mToolbarViewStub.inflate();
            mViewStubTextView.setText(text);
            return mViewStubTextView;
        }
        return null;
    }

    /**
     * 设置图片
     * 若没有默认头布局该方法无效
     *
     * @param drawable
     * @return
     */
    protected ImageView setToolBarViewStubImageRes(@DrawableRes int drawable) {
        if (hasHeadTitle()) {
            mToolbarViewStub.setLayoutResource(R.layout.toolbar_img);
            ImageView mViewStubImageView = (ImageView) mToolbarViewStub.inflate();
            mViewStubImageView.setImageResource(drawable);
            return mViewStubImageView;
        }
        return null;
    }

    /**
     * 设置带红点的图片
     * 若没有默认头布局该方法无效
     *
     * @param imageId
     * @return
     */
    protected RelativeLayout setToolBarViewStubRela(@DrawableRes int imageId) {

        // Inflates the image-with-tip layout and sets the image inside it; the caller gets the
        // whole layout back and can reach the tip view through it.
        if (hasHeadTitle()) {
            mToolbarViewStub.setLayoutResource(R.layout.toolbar_img_tips);
            RelativeLayout mViewStubRelative = (RelativeLayout) mToolbarViewStub.inflate();
            ImageView mViewStubImageView = (ImageView) mViewStubRelative.findViewById(R.id.view_stub_toolbar_image);
            mViewStubImageView.setImageResource(imageId);
            return mViewStubRelative;
        }
        return null;
    }

    /**
     * @return 布局ID
     */
    protected abstract int getLayoutId();

    /**
     * fragment初始化，重写此方法处理数据加载和View操作
     */
    protected void initView() {

    }

    /**
     * Called at the end of onCreateView with the freshly inflated root; subclasses look up their
     * own views here.
     */
    protected abstract void initView(View v);


    @Override
    public void showLoading() {
        if (null != mPLoadingView) {
            mPLoadingView.show();
        }
    }


    @Override
    public void hideLoading() {
        if (null != mPLoadingView) {
            mPLoadingView.dismiss();
        }
    }

    @Override
    public void setLoadingDialogMsg(int mst) {
        // Code 0 selects the loading message (努力加载中) and any other value selects the submitting
        // message (正在提交中，请稍等); BasePresenter.showLoading() passes 0.
        if (mPLoadingView == null) {
            return;
        }
        if (mst == 0) {
            mPLoadingView.setMessage("努力加载中");
        } else {
            mPLoadingView.setMessage("正在提交中，请稍等");
        }
    }

    @Override
    public void ReLogin(String msg) {
        // Skipped when the fragment is detached, because the exit dialog needs an activity;
        // PREFERENCES_IS_SAVE is blanked before the dialog is shown.
        if (getActivity() != null) {
            PreferencesUtils.putString(mContext, "PREFERENCES_IS_SAVE", "");
            ExitDialogUtil.getInstance().showExitDialog(getActivity(), msg);
        }
    }

    /**
     * Blanks the stored user and role that getUserBean and getUserRoleBean read, routes to the
     * login screen, then finishes the host activity if there is one.
     */
    protected void startToLogin() {
        PreferencesUtils.putString(mContext, "PREFERENCES_MAIN_USER", "");
        PreferencesUtils.putString(mContext, "PREFERENCES_MAIN_USER_ROLE", "");
        ExitUtil.getInstant().clearOthers(mContext);
        ARouter.getInstance().build("/login/LoginAct").navigation();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected void skip2WebView(String title, String urll, String type, String img, String desc) {
        int mType = PreferencesUtils.getInt(mContext, "CORE_TYPE");
        String path;

        // CORE_TYPE picks the web screen: 1 opens X5WebActivity, 0 opens WebActivity, and any
        // other value opens AgentWebActivity; all three receive the same five extras.
        if (mType == 1) {
            path = "/base/X5WebActivity";
        } else if (mType == 0) {
            path = "/base/WebActivity";
        }else {
            path = "/base/AgentWebActivity";
        }

        ARouter.getInstance().build(path)
                .withString("TITLE", title)
                .withString("URL", urll)
                .withString("TYPE", type)
                .withString("IMG", img)
                .withString("DESC", desc)
                .navigation();
    }


    /**
     * Returns the page name used for analytics; the default null turns page tracking off.
     */
    public String setTag() {
        return null;
    }

    /**
     * Ends the page started in onResume; setTag() is called once for the check and again for the
     * event, so it should return the same name both times.
     */
    @Override
    public void onPause() {
        super.onPause();
        //umeng
        if (setTag() != null) {
            MobclickAgent.onPageEnd(setTag());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //umeng
        if (setTag() != null) {
            MobclickAgent.onPageStart(setTag());
        }
    }
}
