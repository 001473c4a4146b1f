/*
 * Hosts the login screen and the two registration steps as fragments in one container, fl_content,
 * and opens other screens through ARouter. Each step is added over the previous one, which is
 * hidden, in a single back-stack entry, so popping reveals the step before. toLogin instead
 * removes both registration fragments and shows the login fragment again. The three fragment
 * fields are set as steps open and, after recreation, looked up by tag. Back presses go from
 * onKeyDown to loginBack, which either pops a step or, on the login screen, runs a two-press exit.
 */
package com.pingan.project.lib_login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.lib_comm.DownloadApk;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.base.ExitUtil;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.utils.AppUpdateUtils;
import com.pingan.project.lib_login.bean.AreaChildBean;
import com.pingan.project.lib_login.bean.AreaTopBean;
import com.pingan.project.lib_login.login.LoginFragment;
import com.pingan.project.lib_login.reg.RegFragment;
import com.pingan.project.lib_login.reg2.Reg2Fragment;

@Route(path = "/login/LoginAct")
public class LoginAct extends BaseAct implements LoginFragment.OnLoginListener, RegFragment.OnRegListener {
    private LoginFragment loginFragment;
    private RegFragment regFragment;
    private Reg2Fragment reg2Fragment;
    /**
     * Tags let onCreate find the restored fragments after the activity is recreated.
     */
    private static final String TAG_LOGIN = "LoginFragment";
    private static final String TAG_REG1 = "RegFragment";
    private static final String TAG_REG2 = "Reg2Fragment";
    /**
     * Time of the last back press that showed the exit prompt; starting at 0 means the first press
     * always prompts.
     */
    private long exitTime = 0;

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragments itself, so they are only
        // looked up; adding a new LoginFragment here would stack a duplicate.
        if (savedInstanceState != null) {
            // activity被系统回收，重新创建的
            loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag(TAG_LOGIN);
            regFragment = (RegFragment) getSupportFragmentManager().findFragmentByTag(TAG_REG1);
            reg2Fragment = (Reg2Fragment) getSupportFragmentManager().findFragmentByTag(TAG_REG2);
        } else {
            // This first add is also on the back stack, so popping while the login fragment is on
            // top would empty the container; loginBack runs exit instead.
            loginFragment = new LoginFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, loginFragment, TAG_LOGIN)
                    .addToBackStack(null)
                    .commit();
        }
        new AppUpdateUtils(this).getVersion();
    }

    @Override
    public void toRoleList(UserBean userBean) {
        // Passes the logged-in user to the role list under the key UserBean.
        ARouter.getInstance().build("/main/RoleListActivity")
                .withParcelable("UserBean", userBean)
                .navigation();
    }

    @Override
    public void toForgetPwd() {
        // Opens EditPwdActivity by its route; no TYPE extra is sent, so its phone field stays
        // editable.
        ARouter.getInstance().build("/login/ForgetPwdActivity")
                .withString("TITLE", "忘记密码")
                .navigation();
    }

    @Override
    public void toReg() {
        regFragment = new RegFragment();
        // Hide and add share one back-stack entry, so popping it removes RegFragment and shows the
        // login fragment again.
        getSupportFragmentManager().beginTransaction()
                .hide(loginFragment)
                .add(R.id.fl_content, regFragment, TAG_REG1)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void toLogin(String phone) {
        // Nothing happens until a login fragment exists. These removals are committed without a
        // back-stack entry, so the entries added by toReg and onRegNext stay on the stack.
        if (loginFragment == null) {
            return;
        }
        if (regFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(regFragment).commit();
        }
        if (reg2Fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(reg2Fragment).commit();
        }
        getSupportFragmentManager().beginTransaction()
                .show(loginFragment)
                .commit();
    }

    // 处理登录页返回事件
    private void loginBack() {
        // findFragmentById returns the fragment most recently added to fl_content, so this holds
        // only when no registration step is on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof LoginFragment) {
            // 当前是登录界面
            exit();
        } else {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void back() {
        // Asynchronous pop, unlike the immediate pop in onBack.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onRegNext(String phone, int type, String pwd) {
        reg2Fragment = Reg2Fragment.newInstance(phone, pwd, type);
        getSupportFragmentManager().beginTransaction()
                .hide(regFragment)
                .add(R.id.fl_content, reg2Fragment, TAG_REG2)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBack() {
        // popBackStackImmediate must not run on a manager that is already destroyed.
        if (getSupportFragmentManager().isDestroyed()) {
            return;
        }
        getSupportFragmentManager().popBackStackImmediate();
    }

    public void exit() {
        // Example: a press at 10,000 ms prompts and stores that time; a press at 11,500 ms is
        // 1,500 ms later and exits; one at 12,500 ms would prompt again and restart the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            T("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            ExitUtil.getInstant().exitApp(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 with result 300 carries the chosen area pair to the second registration
        // step; request 10086 with RESULT_OK continues the APK install through DownloadApk.
        if (requestCode == 200 && resultCode == 300 && data != null) {
            AreaTopBean areaTopBean = data.getParcelableExtra("AreaTopBean");
            AreaChildBean areaChildBean = data.getParcelableExtra("AreaChildBean");
            reg2Fragment.setSelectArea(areaTopBean, areaChildBean);
        } else if (resultCode == RESULT_OK && requestCode == 10086) {
            DownloadApk.getInstant().installAPK();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loginBack();
            // Back is handled here and super is skipped, so the default back handling is not
            // started from this key-down.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
