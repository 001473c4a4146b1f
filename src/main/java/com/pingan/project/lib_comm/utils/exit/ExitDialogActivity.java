/*
 * Deprecated full-screen activity that shows a logout message passed in the MSG extra. When its
 * button is tapped, it clears the stored user and role, clears other activities, opens the login
 * route and closes itself.
 */
package com.pingan.project.lib_comm.utils.exit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.lib_comm.R;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.base.ExitUtil;
import com.pingan.project.lib_comm.utils.PreferencesUtils;

/**
 * @description 退出提示弹窗，确认后跳转登录页
 */
@Deprecated()
public class ExitDialogActivity extends BaseAct {
    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_exit_dialog);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Hides the status and navigation bars in sticky immersive mode, set on the decor view
        // before super.onCreate runs.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE);

        super.onCreate(savedInstanceState);

        // A missing extra gives null, which leaves the text view empty.
        String exitDialogDes = getIntent().getStringExtra("MSG");

        TextView tv_exit_dialog_des = findViewById(R.id.tv_exit_dialog_des);
        TextView btn_exit_dialog_enter = findViewById(R.id.btn_exit_dialog_enter);
        tv_exit_dialog_des.setText(exitDialogDes);

        btn_exit_dialog_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blanks both stored preference values so that the previous user's data is no
                // longer read back after logout.
                PreferencesUtils.putString(ExitDialogActivity.this, "PREFERENCES_MAIN_USER", "");
                PreferencesUtils.putString(ExitDialogActivity.this, "PREFERENCES_MAIN_USER_ROLE", "");
                ExitUtil.getInstant().clearOthers(ExitDialogActivity.this);
                ARouter.getInstance()
                        .build("/login/LoginAct")
                        .navigation();

                // Finishes after starting navigation so this dialog is not left on top of the
                // login screen.
                finish();
            }

        });
    }

}
