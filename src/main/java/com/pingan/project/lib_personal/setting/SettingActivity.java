/*
 * Settings screen for the push notification switch, the push sound switch, the WebView core
 * choice, logout, cache clearing and the about page, with flags kept through PreferencesUtils.
 * initView finds the views and shows the version name. initData then paints each control from
 * stored values, and initListener attaches handlers that change them. core_type is shared by
 * initData, the chooser dialog and setCoreStatus: the dialog edits it, but only its confirm button
 * writes it to CORE_TYPE and refreshes the label.
 */
package com.pingan.project.lib_personal.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.utils.AppUtils;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_personal.R;

/**
 * 设置
 */
@Route(path = "/personal/Setting")
public class SettingActivity extends BaseMvpAct<SettingPresenter, ISettingView> implements ISettingView {
    private ImageView ivNoticeSwitch, ivSoundSwitch;
    private TextView tvExit, tvCore;
    private RelativeLayout rlClearCache, rlAbout, rlCore;
    /**
     * Working core choice (0, 1 or 2). It can hold an unsaved pick after the chooser is cancelled,
     * until the chooser reopens and reloads it.
     */
    private int core_type;
    /**
     * Red marker made visible only when a stored version number is newer than the installed one.
     */
    private View viewRed;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected SettingPresenter initPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("设置");

        viewRed = (View) findViewById(R.id.view_red);
        tvExit = findViewById(R.id.tvExit);
        rlClearCache = findViewById(R.id.relaClearCache);
        rlAbout = findViewById(R.id.relaAbout);
        rlCore = findViewById(R.id.rl_core);
        TextView tvVersion = findViewById(R.id.tvVersion);
        ivNoticeSwitch = findViewById(R.id.ivNoticeSwitch);
        ivSoundSwitch = findViewById(R.id.ivSoundSwitch);
        tvCore = findViewById(R.id.tv_core);

        tvVersion.setText(AppUtils.getVerName(mContext));

        // initData must follow the findViewById calls, since it writes into the switch, marker and
        // core views.
        initData();
        initListener();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        ivNoticeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断推送开关状态
                if (PreferencesUtils.getBoolean(mContext, "PREFERENCES_IS_PUSH", true)) {
                    ivNoticeSwitch.setImageResource(R.drawable.ic_xst_unchecked);
                    PreferencesUtils.putBoolean(mContext, "PREFERENCES_IS_PUSH", false);
                } else {
                    ivNoticeSwitch.setImageResource(R.drawable.ic_xst_checked);
                    PreferencesUtils.putBoolean(mContext, "PREFERENCES_IS_PUSH", true);
                }
            }
        });
        ivSoundSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle for the push sound flag, which also defaults to on.
                if (PreferencesUtils.getBoolean(mContext, "PREFERENCES_SHOW_PUSH_VOICE", true)) {
                    ivSoundSwitch.setImageResource(R.drawable.ic_xst_unchecked);
                    PreferencesUtils.putBoolean(mContext, "PREFERENCES_SHOW_PUSH_VOICE", false);
                } else {
                    ivSoundSwitch.setImageResource(R.drawable.ic_xst_checked);
                    PreferencesUtils.putBoolean(mContext, "PREFERENCES_SHOW_PUSH_VOICE", true);
                }
            }
        });
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the stored DAY count and the start and end times before the inherited
                // startToLogin runs.
                PreferencesUtils.putInt(mContext, "DAY", 0);
                PreferencesUtils.putString(mContext, "StartTime", "");
                PreferencesUtils.putString(mContext, "EndTime", "");
                startToLogin();
            }
        });
        rlClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearCache();
            }
        });
        rlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/personal/About").navigation();
            }
        });

        rlCore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseWebViewCore();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        int preferenceVersion = PreferencesUtils.getInt(mContext, "PREFERENCES_VERSION", 0);
        int appVersion = AppUtils.getVerCode(mContext);
        // Example: a stored 12 against app code 11 shows the marker. An equal or lower value
        // leaves it as the layout set it, and a missing key reads as 0.
        if (preferenceVersion > appVersion) {
            viewRed.setVisibility(View.VISIBLE);
        }

        if (PreferencesUtils.getBoolean(mContext, "PREFERENCES_IS_PUSH", true)) {
            ivNoticeSwitch.setImageResource(R.drawable.ic_xst_checked);
        } else {
            ivNoticeSwitch.setImageResource(R.drawable.ic_xst_unchecked);
        }
        if (PreferencesUtils.getBoolean(mContext, "PREFERENCES_SHOW_PUSH_VOICE", true)) {
            ivSoundSwitch.setImageResource(R.drawable.ic_xst_checked);
        } else {
            ivSoundSwitch.setImageResource(R.drawable.ic_xst_unchecked);
        }

        // Loaded before setCoreStatus so the label reflects the saved core; a missing key means 0.
        core_type = PreferencesUtils.getInt(mContext, "CORE_TYPE", 0);
        setCoreStatus();
    }

    /**
     * 设置核心
     */
    private void setCoreStatus() {
        // Values other than 0, 1 and 2 match no case and leave the label text unchanged.
        switch (core_type) {
            case 0://原装
                tvCore.setText(getResources().getString(R.string.setting_original));
                break;
            case 1://X5
                tvCore.setText(getResources().getString(R.string.setting_x5));
                break;
            case 2://Agent
                tvCore.setText(getResources().getString(R.string.setting_agent));
                break;
        }
    }

    /**
     * 选择Webview内核
     */
    private void chooseWebViewCore() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("WebView加载内核");
            View view = LayoutInflater.from(mContext).inflate(R.layout.web_core_layout, null,false);
            builder.setView(view);
            // Not cancelable, so the dialog closes only through its two buttons.
            builder.setCancelable(false);
            RelativeLayout rlOriginal = view.findViewById(R.id.rl_original);
            RelativeLayout rlX5 = view.findViewById(R.id.rl_x5);
            RelativeLayout rlAgent = view.findViewById(R.id.rl_agent);
            final RadioButton rbOriginal = view.findViewById(R.id.rb_original_check);
            final RadioButton rbX5 = view.findViewById(R.id.rb_x5_check);
            final RadioButton rbAgent = view.findViewById(R.id.rb_agent_check);

            // Reloads the saved value each time the dialog opens, discarding any pick an earlier
            // cancelled dialog left in core_type.
            int type = PreferencesUtils.getInt(mContext, "CORE_TYPE", 0);
            core_type = type;
            // Each branch sets all three buttons, so exactly one shows as checked.
            switch (type) {
                case 0://原装
                    rbOriginal.setChecked(true);
                    rbX5.setChecked(false);
                    rbAgent.setChecked(false);
                    break;
                case 1://X5
                    rbOriginal.setChecked(false);
                    rbX5.setChecked(true);
                    rbAgent.setChecked(false);
                    break;
                case 2://Agent
                    rbOriginal.setChecked(false);
                    rbX5.setChecked(false);
                    rbAgent.setChecked(true);
                    break;
            }

            rlOriginal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps change only the in-memory choice and the radio buttons; nothing is
                    // stored until confirm.
                    core_type = 0;
                    rbOriginal.setChecked(true);
                    rbX5.setChecked(false);
                    rbAgent.setChecked(false);
                }
            });
            rlX5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    core_type = 1;
                    rbOriginal.setChecked(false);
                    rbX5.setChecked(true);
                    rbAgent.setChecked(false);
                }
            });
            rlAgent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    core_type = 2;
                    rbOriginal.setChecked(false);
                    rbX5.setChecked(false);
                    rbAgent.setChecked(true);
                }
            });

            // Cancel closes without saving; core_type may still hold the tapped value, but the
            // label and the stored value stay as before.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stores the choice and refreshes the label from the same field, keeping the
                    // two in step.
                    PreferencesUtils.putInt(mContext, "CORE_TYPE", core_type);
                    SettingActivity.this.setCoreStatus();
                }
            });

            builder.create().show();
        } catch (Exception e) {
            // A failure while building the dialog is only logged, leaving the screen as it was.
            e.printStackTrace();
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        try {
            // The size is computed once, when the dialog is built, and reused both in the message
            // and in the confirm check.
            final String cacheSize = ClearCacheUtil.getTotalCacheSize(mContext);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("是否清除缓存");
            builder.setMessage("缓存共有" + cacheSize);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the exact text 0.0Byte counts as empty; any other size string triggers
                    // clearAllCache and the success toast.
                    if (!cacheSize.equals("0.0Byte")) {
                        ClearCacheUtil.clearAllCache(mContext);
                        SettingActivity.this.T("清除成功");
                    } else {
                        SettingActivity.this.T("缓存已清除");
                    }
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
