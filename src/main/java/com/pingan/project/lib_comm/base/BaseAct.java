package com.pingan.project.lib_comm.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.R;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.PermissionUtil.PermissionDataBean;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.utils.exit.ExitDialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类: the head (toolbar_title, toolbar_back, toolbar_view_stub, toolbar_delete), the
 * loading dialog, toasts, runtime permissions, the stored user and role, and the activity stack.
 */
public abstract class BaseAct extends AppCompatActivity implements IBaseView {

    protected Context mContext;
    protected ProgressDialog mLoadingView;
    /**
     * A page's own toolbar, for pages that look it up themselves (set by them, not here).
     */
    protected Toolbar mToolbar;

    private TextView mTvHeadTitle;
    private TextView mTvHeadBack;
    protected ViewStub mToolbarViewStub;
    private ImageView mIvHeadDelete;

    /**
     * The permissions of the last requestPermissionArray call, to name the denied ones.
     */
    private PermissionDataBean[] mRequestedPermissions;

    /**
     * beforeInitHead runs before the layout is set, so subclasses can read their extras there and
     * BaseMvpAct has its presenter before any view is built.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ExitUtil.getInstant().addActivity(this);
        beforeInitHead();
        getLayoutId();
        mLoadingView = CommUtil.getProgress(mContext);
        if (hasHeadTitle()) {
            initHead();
        }
        hideToolBar();
    }

    private void initHead() {
        mTvHeadTitle = findViewById(R.id.toolbar_title);
        mToolbarViewStub = findViewById(R.id.toolbar_view_stub);
        mTvHeadBack = findViewById(R.id.toolbar_back);
        mIvHeadDelete = findViewById(R.id.toolbar_delete);
        if (getIsShowBackView()) {
            mTvHeadBack.setVisibility(View.VISIBLE);
            mTvHeadBack.setOnClickListener(v -> onClickBack());
        } else {
            mTvHeadBack.setVisibility(View.GONE);
        }
        if (IsShowDeleteView()) {
            mIvHeadDelete.setVisibility(View.VISIBLE);
            mIvHeadDelete.setOnClickListener(v -> finish());
        }
    }

    @Override
    protected void onDestroy() {
        if (mLoadingView != null) {
            mLoadingView.dismiss();
            mLoadingView = null;
        }
        ExitUtil.getInstant().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Calls setContentView with the activity's layout.
     */
    protected abstract void getLayoutId();

    protected void beforeInitHead() {

    }

    /**
     * 是否有默认头布局
     */
    protected boolean hasHeadTitle() {
        return true;
    }

    /**
     * Activities that host tracked fragments leave the page tracking to them.
     */
    protected boolean isHasFragment() {
        return false;
    }

    protected boolean getIsShowBackView() {
        return true;
    }

    /**
     * Shows toolbar_delete, which closes the page.
     */
    protected boolean IsShowDeleteView() {
        return false;
    }

    /**
     * Runs once the layout is set; a page with a head of its own hides the toolbar here.
     */
    protected void hideToolBar() {

    }

    /**
     * Runs before the page is left by its back view or the back key.
     */
    protected void beforeBack() {

    }

    protected void onClickBack() {
        beforeBack();
        finish();
    }

    @Override
    public void onBackPressed() {
        beforeBack();
        super.onBackPressed();
    }

    protected void setHeadTitle(String headTitle) {
        if (mTvHeadTitle != null) {
            mTvHeadTitle.setText(headTitle);
        }
    }

    /**
     * A ViewStub inflates only once, so only one of the stub setters may be called, once.
     */
    protected TextView setToolBarViewStubText(String text) {
        if (mToolbarViewStub == null) {
            return null;
        }
        mToolbarViewStub.setLayoutResource(R.layout.toolbar_text);
        TextView textView = (TextView) mToolbarViewStub.inflate();
        textView.setText(text);
        return textView;
    }

    protected ImageView setToolBarViewStubImageRes(@DrawableRes int drawable) {
        if (mToolbarViewStub == null) {
            return null;
        }
        mToolbarViewStub.setLayoutResource(R.layout.toolbar_img);
        ImageView imageView = (ImageView) mToolbarViewStub.inflate();
        imageView.setImageResource(drawable);
        return imageView;
    }

    /**
     * A second image in the head, left of the first stub's, for pages with two head actions.
     */
    protected ImageView setViewStubImageRes(@DrawableRes int drawable) {
        ViewStub viewStub = findViewById(R.id.toolbar_view_stub2);
        if (viewStub == null) {
            return null;
        }
        viewStub.setLayoutResource(R.layout.toolbar_img);
        ImageView imageView = (ImageView) viewStub.inflate();
        imageView.setImageResource(drawable);
        return imageView;
    }

    /**
     * Asks for the permissions not yet granted. onRequestSuccess follows at once when all are
     * granted, otherwise when the answer comes, after each denial is shown with its description,
     * so a denial never stops the page.
     */
    protected void requestPermissionArray(PermissionDataBean[] permissions) {
        mRequestedPermissions = permissions;
        List<String> missing = new ArrayList<>();
        for (PermissionDataBean bean : permissions) {
            if (ContextCompat.checkSelfPermission(this, bean.getPermission()) != PackageManager.PERMISSION_GRANTED) {
                missing.add(bean.getPermission());
            }
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onRequestSuccess();
            return;
        }
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]),
                permissions[0].getRequestPermissionsCode());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRequestedPermissions == null) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                for (PermissionDataBean bean : mRequestedPermissions) {
                    if (bean.getPermission().equals(permissions[i])) {
                        T(bean.getDes());
                    }
                }
            }
        }
        mRequestedPermissions = null;
        onRequestSuccess();
    }

    /**
     * The permission request of requestPermissionArray has been answered.
     */
    protected void onRequestSuccess() {

    }

    @Override
    public void T(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        T(msg);
    }

    @Override
    public void showLoading() {
        if (mLoadingView != null && !isFinishing()) {
            mLoadingView.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.dismiss();
        }
    }

    /**
     * 0 shows the loading text, and any other value shows the submitting text.
     */
    @Override
    public void setLoadingDialogMsg(int msg) {
        if (mLoadingView == null) {
            return;
        }
        if (msg == 0) {
            mLoadingView.setMessage("努力加载中");
        } else {
            mLoadingView.setMessage("正在提交中，请稍等");
        }
    }

    /**
     * Clears PREFERENCES_IS_SAVE and shows the exit dialog.
     */
    @Override
    public void ReLogin(String msg) {
        PreferencesUtils.putString(mContext, "PREFERENCES_IS_SAVE", "");
        ExitDialogUtil.getInstance().showExitDialog(this, msg);
    }

    /**
     * Clears the stored user and role and goes to login.
     */
    protected void startToLogin() {
        PreferencesUtils.putString(mContext, "PREFERENCES_MAIN_USER", "");
        PreferencesUtils.putString(mContext, "PREFERENCES_MAIN_USER_ROLE", "");
        ExitUtil.getInstant().clearOthers(mContext);
        ARouter.getInstance().build("/login/LoginAct").navigation();
        finish();
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be parsed.
     */
    public UserBean getUserBean() {
        try {
            return new Gson().fromJson(PreferencesUtils.getString(mContext, "PREFERENCES_MAIN_USER"), UserBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public UserInfoBean getUserInfoBean() {
        UserBean userBean = getUserBean();
        return userBean == null ? null : userBean.getUser_info();
    }

    public UserRoleBean getUserRoleBean() {
        try {
            return new Gson().fromJson(PreferencesUtils.getString(mContext, "PREFERENCES_MAIN_USER_ROLE"), UserRoleBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * CORE_TYPE 1 opens X5WebActivity, 0 opens WebActivity, and any other value opens
     * AgentWebActivity.
     */
    protected void skip2WebView(String title, String url, String type, String img, String desc) {
        int mType = PreferencesUtils.getInt(mContext, "CORE_TYPE");
        String path;
        if (mType == 1) {
            path = "/base/X5WebActivity";
        } else if (mType == 0) {
            path = "/base/WebActivity";
        } else {
            path = "/base/AgentWebActivity";
        }
        ARouter.getInstance().build(path)
                .withString("TITLE", title)
                .withString("URL", url)
                .withString("TYPE", type)
                .withString("IMG", img)
                .withString("DESC", desc)
                .navigation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isHasFragment()) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isHasFragment()) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
    }
}
