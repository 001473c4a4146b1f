/*
 * Hosts the main screen: a bottom tab bar fragment plus four content fragments that share one
 * container. Each tab switch builds a single transaction that hides every existing content
 * fragment, then shows the chosen one or creates it on first use, and commits. Fragments are added
 * under fixed tags so that after recreation onCreate finds them again instead of adding
 * duplicates. onNewIntent selects a tab from the "turnPage" extra through the bottom bar. The
 * activity also starts an update check on create, needs two back presses to exit, and installs a
 * downloaded APK when a matching activity result arrives.
 */
package com.pingan.project.pajx.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_circle.CircleFragment;
import com.pingan.project.lib_comm.DownloadApk;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.base.ExitUtil;
import com.pingan.project.lib_comm.utils.AppUpdateUtils;
import com.pingan.project.lib_oa.home.OAHomeFragment;

@Route(path = "/main/main")
public class MainActivity extends BaseAct implements TabBottomFragment.OnBottomItemSelectedListener{

    /**
     * Each content fragment stays null until its tab is first shown or it is recovered by tag
     * after recreation.
     */
    private Fragment tabHomeFragment,tabForumFragment,tabOfficeFragment,tabMineFragment;
    private static final String TAG_BOTTOM = "TAG_BOTTOM";
    private static final String TAG_HOME = "TAG_HOME";
    private static final String TAG_FORUM = "TAG_FORUM";
    private static final String TAG_OFFICE = "TAG_OFFICE";
    private static final String TAG_MINE = "TAG_MINE";
    /**
     * Time in ms of the last back press that showed the exit hint; 0 means none yet.
     */
    private long exitTime = 0;

    @Override
    protected void getLayoutId() {
        // On API 21 and above the content is laid out under a transparent status bar. Setting the
        // bar colour needs the translucent flag cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // added.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();

            window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_main);
    }

    TabBottomFragment tabBottomFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has already restored the fragments, so only the
        // references are looked up.
        if(savedInstanceState!=null){
            tabHomeFragment = getSupportFragmentManager().findFragmentByTag(TAG_HOME);
            tabForumFragment = getSupportFragmentManager().findFragmentByTag(TAG_FORUM);
            tabOfficeFragment = getSupportFragmentManager().findFragmentByTag(TAG_OFFICE);
            tabMineFragment = getSupportFragmentManager().findFragmentByTag(TAG_MINE);
            tabBottomFragment = (TabBottomFragment)getSupportFragmentManager().findFragmentByTag(TAG_BOTTOM);
        }
        // The bar is added and the home tab shown only when no bottom bar was recovered, such as
        // on a fresh start. A recovered bar leaves the restored visibility as it was.
        if(tabBottomFragment==null) {
            tabBottomFragment = new TabBottomFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.tab_bottom,
                    tabBottomFragment,TAG_BOTTOM).commit();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // On a fresh start all content fields are null, so hideAll queues nothing and
            // showTabMain adds the home fragment and commits.
            hideAll(transaction);
            showTabMain(transaction);
        }
        AppUpdateUtils appUpdateUtils = new AppUpdateUtils(this);
        appUpdateUtils.getVersion();
    }

    /**
     * Null fragments are skipped, so tabs never opened cost nothing.
     */
    private void hideAll(FragmentTransaction transaction){
        hideFragment(transaction,tabHomeFragment);
        hideFragment(transaction,tabForumFragment);
        hideFragment(transaction,tabOfficeFragment);
        hideFragment(transaction,tabMineFragment);
    }

    private void hideFragment(FragmentTransaction transaction, Fragment fragment){
        if(fragment!=null){
            transaction.hide(fragment);
        }
    }

    /**
     * Like the other show methods it commits the transaction itself, so callers must pass an
     * uncommitted transaction and not commit it again.
     */
    private void showTabMine(FragmentTransaction transaction){
        if(tabMineFragment!=null){
            transaction.show(tabMineFragment);
        }else{
            tabMineFragment = new TabPersonalFragment();
            transaction.add(R.id.tab_content,
                    tabMineFragment,TAG_MINE);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the office fragment under TAG_OFFICE. The tab_edu button selects it.
     */
    private void showTabFound(FragmentTransaction transaction){
        if(tabOfficeFragment!=null){
            transaction.show(tabOfficeFragment);
        }else{
            tabOfficeFragment = new OAHomeFragment();
            transaction.add(R.id.tab_content,
                    tabOfficeFragment,TAG_OFFICE);
        }
        transaction.commitAllowingStateLoss();
    }

    private void showTabForum(FragmentTransaction transaction){
        if(tabForumFragment!=null){
            transaction.show(tabForumFragment);
        }else{
            tabForumFragment = new CircleFragment();
            transaction.add(R.id.tab_content,
                    tabForumFragment,TAG_FORUM);
        }
        transaction.commitAllowingStateLoss();
    }

    private void showTabMain(FragmentTransaction transaction){
        if(tabHomeFragment!=null){
            transaction.show(tabHomeFragment);
        }else{
            tabHomeFragment = new TabHomeFragment();
            transaction.add(R.id.tab_content,
                    tabHomeFragment,TAG_HOME);
        }
        transaction.commitAllowingStateLoss();
    }


    /**
     * For an unknown id the hides are queued but the transaction is never committed, so the screen
     * does not change.
     */
    @Override
    public void onBottomItemSelected(@NonNull @IdRes int itemId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAll(transaction);
        switch (itemId) {
            case R.id.tab_home:
                //首页
                showTabMain(transaction);
                break;
            case R.id.tab_forum:
                //论坛
                showTabForum(transaction);
                break;
            case R.id.tab_mine:
                //个人中心
                showTabMine(transaction);
                break;
            case R.id.tab_edu:
                //校园
                showTabFound(transaction);
                break;
            default:
                break;
        }

    }

    /**
     * Two presses within 2000 ms exit the app. A first press at 10,000 ms shows the hint and
     * stores that time. A press at 11,500 ms differs by 1,500 and exits, while one at 12,500 ms
     * differs by 2,500 and shows the hint again. The very first press always shows the hint
     * because exitTime starts at 0.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            T("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            ExitUtil.getInstant().exitApp(this);
        }
    }

    /**
     * For the back key the default super.onKeyDown handling is skipped, so only exit() decides
     * whether the app closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 10086 triggers installation of the APK held by
        // DownloadApk.
        if(resultCode == Activity.RESULT_OK&&requestCode==10086){
            DownloadApk.getInstant().installAPK();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes changePage read the new extras instead of those that
        // first launched the activity.
        setIntent(intent);
        changePage();
    }

    /**
     * A missing turnPage extra reads as 0 and selects the home tab.
     */
    private void changePage(){
        int page = getIntent().getIntExtra("turnPage",0);
        int viewId = getViewIdByPage(page);
        tabBottomFragment.select(viewId);
    }

    /**
     * Page 1 maps to tab_edu, 2 to tab_forum and 3 to tab_mine; any other value, including 0, maps
     * to tab_home.
     */
    private int getViewIdByPage(int currentPage){
        switch (currentPage){
            case 1:
                return R.id.tab_edu;
            case 2:
                return R.id.tab_forum;
            case 3:
                return R.id.tab_mine;
        }
        return R.id.tab_home;
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected boolean isHasFragment() {
        return true;
    }
}
