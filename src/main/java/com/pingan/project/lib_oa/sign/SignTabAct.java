/*
 * Hosts the sign and footprint tabs in one content area, with a bottom bar that switches between
 * them. Tabs are added once with a tag, then shown or hidden rather than replaced, so each keeps
 * its state. After recreation the fragment manager restores them, and the fields are relinked by
 * tag. TabSignFragment reports the school location through getLocationInfo, and the settings tab
 * passes that bean to SignSettingAct.
 */
package com.pingan.project.lib_oa.sign;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.UserSignBean;
import com.pingan.project.lib_oa.sign.setting.SignSettingAct;

public class SignTabAct extends BaseAct implements TabBottomFragment.OnBottomItemSelectedListener, TabSignFragment.CallBackAct {

    private static final String TAG_FOOT = "TAG_FOOT";
    private static final String TAG_SIGN = "TAG_SIGN";
    /**
     * Null until the tab is first shown or restored by tag; the show methods create and add it
     * when it is missing.
     */
    private Fragment tabSignFragment;
    private Fragment tabFootFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After a restore the fragments already exist in the manager, so the fields must point at
        // them or duplicates would be added.
        if (savedInstanceState != null) {
            tabSignFragment = getSupportFragmentManager().findFragmentByTag(TAG_SIGN);
            tabFootFragment = getSupportFragmentManager().findFragmentByTag(TAG_FOOT);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The bottom bar is added only on a fresh start and is not kept in a field.
        if (savedInstanceState == null) {
            transaction.add(R.id.tab_bottom, new TabBottomFragment());
        }
        transaction.commit();

        // The sign tab is the initial tab and is committed in its own transaction. A restored
        // footprint tab is hidden first, so the two tabs do not overlap.
        FragmentTransaction signTransaction = getSupportFragmentManager().beginTransaction();
        hideAll(signTransaction);
        showTabSign(signTransaction);

    }

    /**
     * Null fragments are skipped, so this works before either tab has been created.
     */
    private void hideAll(FragmentTransaction transaction) {
        hideFragment(transaction, tabSignFragment);
        hideFragment(transaction, tabFootFragment);
    }

    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    /**
     * Commits the given transaction itself, so callers must not commit it again. Allowing state
     * loss keeps a switch made after onSaveInstanceState from throwing.
     */
    private void showTabFoot(FragmentTransaction transaction) {
        if (tabFootFragment != null) {
            transaction.show(tabFootFragment);
        } else {
            tabFootFragment = new TabFootFragment();
            transaction.add(R.id.tab_content, tabFootFragment, TAG_FOOT);
        }
        transaction.commitAllowingStateLoss();
    }

    private void showTabSign(FragmentTransaction transaction) {
        if (tabSignFragment != null) {
            transaction.show(tabSignFragment);
        } else {
            tabSignFragment = new TabSignFragment();
            transaction.add(R.id.tab_content, tabSignFragment, TAG_SIGN);
        }
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_sign_tab);
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }


    @Override
    public void onBottomItemSelected(@NonNull int tag) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        hideAll(transaction);

        // Tag values are view ids from the bottom bar; the settings id opens a screen instead of
        // switching tabs.
        if (tag == R.id.tab_sign) {
            showTabSign(transaction);
        } else if (tag == R.id.tab_foot) {
            showTabFoot(transaction);
        } else if (tag == R.id.tab_setting) {

            // locationBean holds whatever the sign tab last reported, and is null if it has not
            // reported yet.
            startActivityForResult(new Intent(SignTabAct.this, SignSettingAct.class).putExtra("SchoolLocationBean", locationBean), 100);
        }

    }


    /**
     * Required by TabSignFragment.CallBackAct; this host ignores the message.
     */
    @Override
    public void sendMessage(String message) {


    }

    UserSignBean.SclInfoBean locationBean;

    @Override
    public void getLocationInfo(UserSignBean.SclInfoBean locationBean) {
        this.locationBean = locationBean;
    }

}
