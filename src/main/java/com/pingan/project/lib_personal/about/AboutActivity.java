/*
 * Shows the About screen with the version name, a red marker when a saved version code is higher
 * than the installed one, and rows that check for updates, open feedback, dial the service number,
 * or open the agreement and about web pages. A tap on the update row asks AboutPresenter for the
 * latest version, and the presenter later calls updateVersion, which shows either the upgrade
 * dialog or a toast. The dialog hands the download URL to the shared downloader. onActivityResult
 * resumes installation after the user comes back from the unknown-sources settings page.
 */
package com.pingan.project.lib_personal.about;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.DownloadApk;
import com.pingan.project.lib_comm.TipConstant;
import com.pingan.project.lib_comm.bean.AppBean;
import com.pingan.project.lib_comm.utils.AppUtils;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_personal.R;

/**
 * ARouter can open this screen by this string path, so callers such as other modules do not need
 * the class itself.
 */
@Route(path = "/personal/About")
public class AboutActivity extends BaseMvpAct<AboutPresenter, IAboutView> implements IAboutView {

    private TextView tvVersion;
    private RelativeLayout llCheckUpdate;
    private RelativeLayout llFeedback;
    private RelativeLayout llAbout;
    private TextView tvServicePhone;
    private TextView tvAgreement;

    /**
     * Sets the content view directly instead of returning an id; the findViewById calls in
     * initView rely on this layout already being set.
     */
    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("关于");
        View viewRed = findViewById(R.id.view_red);
        tvVersion = findViewById(R.id.tvVersion);
        llCheckUpdate = findViewById(R.id.llCheckUpdate);
        llFeedback = findViewById(R.id.llFeedback);
        llAbout = findViewById(R.id.llAbout);
        tvServicePhone = findViewById(R.id.tvServicePhone);
        tvAgreement = findViewById(R.id.tvAgreement);
        // Reads a saved version code, or 0 if none is stored. For example, saved 12 and installed
        // 10 make the red marker visible. Nothing here hides the marker, so in every other case it
        // keeps the visibility it has in the layout.
        int currentCode = PreferencesUtils.getInt(mContext, "PREFERENCES_VERSION", 0);

        if (currentCode > AppUtils.getVerCode(mContext)) {
            viewRed.setVisibility(View.VISIBLE);
        }
        // initListener uses the fields assigned above, so it has to run after them.
        initListener();
    }

    private void initListener() {
        //版本号
        tvVersion.setText(AppUtils.getVerName(mContext));
        //检查版本更新
        llCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the installed version code. The result does not come back from this call;
                // it arrives later through updateVersion.
                mPresenter.getVersion(AppUtils.getVerCode(AboutActivity.this));
            }
        });
        //意见反馈
        llFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the feedback screen through its ARouter path, with no extras passed.
                ARouter.getInstance().build("/personal/Feedback").navigation();
            }
        });
        //客服电话
        tvServicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(mContext, "4001234567");
            }
        });
        //用户协议
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip2WebView("用户协议", "https://app.campus-service.example/app_api_v4/index.php/Public/agreement_js.html", "", "", "");
            }
        });
        //关于我们
        llAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip2WebView("关于我们", "https://app.campus-service.example/app_api_v4/index.php/Public/about.html", "", "", "");
            }
        });
    }

    /**
     * 弹出版本更新对话框
     */
    private void update(final AppBean appBean) {
        // Builds the upgrade dialog from dialog_myupdate. Its only ways out are the two buttons
        // wired below.
        final Dialog dialog = new Dialog(mContext, R.style.My_UpdateDialog);
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the default
        // upgrade text.
        String des = TextUtils.isEmpty(appBean.getAndroid_upgrade_desc()) ? TipConstant.TIP_DEFAULT_UPDATEDES : appBean.getAndroid_upgrade_desc();
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_myupdate, null);
        TextView tvTitle = inflate.findViewById(R.id.tvTitle);
        tvTitle.setText("您有新版本升级");
        tvTitle.getPaint().setFakeBoldText(true);
        TextView tvDesc = inflate.findViewById(R.id.tvDesc);
        tvDesc.setText(des);
        TextView tvUpdate = inflate.findViewById(R.id.tvUpdate);
        TextView tvCancel = inflate.findViewById(R.id.tvCancel);

        dialog.setContentView(inflate);
        // With this off, the back key and outside taps do not close the dialog.
        dialog.setCancelable(false);
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the download with this activity as host and closes the dialog at once;
                // progress then shows in the notification, not on this screen.
                DownloadApk.getInstant().downloadAPK(AboutActivity.this, appBean.getAndroid_app_url());
                dialog.dismiss();
                T("正在为您下载安装包...");
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Converting 0 dp gives 0 px, so the centered window gets no vertical offset.
        lp.y = DensityUtils.dp2px(mContext, 0);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从未知来源安装权限设置页返回后开始安装
        if (resultCode == RESULT_OK && requestCode == 10086) {
            // Only RESULT_OK together with request code 10086 starts installing the package that
            // was already downloaded; any other result does nothing.
            DownloadApk.getInstant().installAPK();
        }
    }

    /**
     * Receives the parsed server response from the presenter. An absent or empty version string
     * returns early, with no dialog and no toast.
     */
    @Override
    public void updateVersion(AppBean appBean) {
        // Despite its name, this holds the server's latest version code, not the installed one.
        String currentCode = appBean.getAndroid_app_version();
        if (currentCode == null || "".equals(currentCode)) {
            return;
        }
        //需要更新的版本比当前的版本更新且不同
        if (Integer.parseInt(currentCode) > AppUtils.getVerCode(mContext)) {
            // Runs only when the server code is strictly greater. For example, server "15" against
            // installed 14 shows the dialog, while "14" against 14 shows the up-to-date toast.
            update(appBean);
        } else {
            T("当前为最新版本");
        }
    }

    /**
     * Each presenter builds its own manager and HTTP repository in its constructor.
     */
    @Override
    protected AboutPresenter initPresenter() {
        return new AboutPresenter();
    }

}
