/*
 * Lazily created singleton that shows the logout dialog fragment with a given message. The
 * dialog's button listener calls logout on the same activity that showed it.
 */
package com.pingan.project.lib_comm.utils.exit;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.lib_comm.R;
import com.pingan.project.lib_comm.base.ExitUtil;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.view.ExitAlertDialogFragment;

public class ExitDialogUtil {
    /**
     * The holder class defers creating the instance until getInstance is first called, and class
     * initialisation makes that creation happen once across threads.
     */
    private static class InstanceHolder{
        private static ExitDialogUtil Instance = new ExitDialogUtil();
    }
    public static ExitDialogUtil getInstance(){
        return ExitDialogUtil.InstanceHolder.Instance;
    }
    public void showExitDialog(FragmentActivity activity, String exitDialogDes) {
        ExitAlertDialogFragment instance = ExitAlertDialogFragment.instance(exitDialogDes);
        instance.setStyle(ExitAlertDialogFragment.STYLE_NO_TITLE, R.style.ExitDialog);
        instance.setListener(new ExitAlertDialogFragment.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout(activity);
            }
        });
        // The message doubles as the fragment tag in the activity's support fragment manager.
        instance.show(activity.getSupportFragmentManager(), exitDialogDes);
    }

    /**
     * The same logout steps as ExitDialogActivity: empty the stored user and role, clear other
     * activities, open the login route, then close this activity.
     */
    public void logout(FragmentActivity activity) {
        PreferencesUtils.putString(activity, "PREFERENCES_MAIN_USER", "");
        PreferencesUtils.putString(activity, "PREFERENCES_MAIN_USER_ROLE", "");
        ExitUtil.getInstant().clearOthers(activity);
        ARouter.getInstance()
                .build("/login/LoginAct")
                .navigation();
        activity.finish();
    }
    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ExitDialogUtil() {
    }
}
