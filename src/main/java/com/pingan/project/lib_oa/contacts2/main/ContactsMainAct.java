/*
 * Hosts the contacts browser, swapping fragments in one container as the user drills from the top
 * screen into groups and contact lists, and returns a chosen group or contact to its caller with
 * result code 200. The "TYPE" extra picks the start screen and decides how group taps and contact
 * taps are handled. titleList runs alongside the fragment back stack: each drill-down pushes one
 * title and one back-stack entry, and onBack pops both, so the two must stay in step. A pick made
 * on the search screen is passed to the caller the same way.
 */
package com.pingan.project.lib_oa.contacts2.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OAContactsBean;
import com.pingan.project.lib_oa.bean.OAGroupBean;
import com.pingan.project.lib_oa.contacts2.contact.ContactsFragment;
import com.pingan.project.lib_oa.contacts2.group.GroupFragment;
import com.pingan.project.lib_oa.contacts2.search.SearchAct;

import java.util.ArrayList;
import java.util.List;

public class ContactsMainAct extends BaseAct implements OnContactsFragmentListener {
    private FragmentManager fragmentManager;
    /**
     * Read from the "TYPE" intent extra in initView; 0 when the extra is absent.
     */
    private int type;
    /**
     * Titles of the screens on the back stack, oldest first; the last one is shown in the header.
     */
    private List<String> titleList = new ArrayList<>();

    /**
     * Opens the contact list of groupId on top of the current screen; "Contacts"+groupId names
     * both the fragment and its back-stack entry, so onBack can pop it.
     */
    private void initContacts(String groupId, int openType) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tagTmp = "Contacts"+groupId;
        transaction.replace(R.id.fl_contacts_main, ContactsFragment.newInstance(groupId, openType,null),tagTmp);
        transaction.addToBackStack(tagTmp);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same as initContacts, but opens the subgroup list of groupId.
     */
    private void initGroup(String groupId, int openType) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tagTmp = "Contacts"+groupId;
        transaction.replace(R.id.fl_contacts_main, GroupFragment.newInstance(groupId, openType),tagTmp);
        transaction.addToBackStack(tagTmp);
        transaction.commitAllowingStateLoss();
    }

    protected void back() {
        onBack();
    }

    @Override
    protected boolean isHasFragment(){
        return true;
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.act_oa_contacts_main);
    }

    protected void initView() {
        setHeadTitle("通讯录");
        titleList.add("通讯录");
        // Search opens SearchAct with request code 100; the ContactType extra sent depends only on
        // whether type is 2.
        FrameLayout flSearch = findViewById(R.id.rl_search);
        flSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type==2){
                    startActivityForResult(new Intent(ContactsMainAct.this, SearchAct.class)
                            .putExtra("ContactType",4),100);
                }else {
                    startActivityForResult(new Intent(ContactsMainAct.this, SearchAct.class)
                            .putExtra("ContactType",3),100);
                }
            }
        });
        type = getIntent().getIntExtra("TYPE",0);
        fragmentManager = this.getSupportFragmentManager();
        // A restored back stack already holds the fragments, so the first one is added only when empty.
        boolean restored = fragmentManager.getBackStackEntryCount()>0;
        // Types 0 and 2 start on ContactsMainFragment; any other type hides search and starts on
        // the group list for group id "0".
        if(type==0||type==2){
            if(!restored){
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fl_contacts_main, ContactsMainFragment.newInstance(type),"ContactsMain");
                transaction.addToBackStack("ContactsMain");
                transaction.commitAllowingStateLoss();
            }
        }else {
            flSearch.setVisibility(View.GONE);
            if(!restored){
                initGroup("0", type);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a search result with code 200 and data is handled: its OAContactsBean is passed on
        // to this activity's caller and the activity closes.
        if(requestCode==100&&resultCode==200){
            if(data!=null){
                OAContactsBean contactsBean = data.getParcelableExtra("OAContactsBean");
                Intent intent1 = new Intent();
                intent1.putExtra("OAContactsBean",contactsBean);
                setResult(200,intent1);
                finish();
            }
        }
    }

    /**
     * Example: with titles ["通讯录", "A"] and two back-stack entries, back drops "A", shows "通讯录"
     * and pops once; a further back with one entry left finishes the activity.
     */
    public void onBack(){
        if(fragmentManager.getBackStackEntryCount()==1){
            finish();
        }else {
            titleList.remove(titleList.size()-1);
            setHeadTitle(titleList.get(titleList.size()-1));
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onBack(String group) {
    }

    @Override
    protected void onClickBack() {
        onBack();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first, so titleList already holds "通讯录"; the saved list replaces it so the
        // titles match the restored back stack.
        initView();
        if(savedInstanceState!=null){
            ArrayList<String> savedTitles = savedInstanceState.getStringArrayList("titleList");
            if(savedTitles!=null){
                titleList.clear();
                titleList.addAll(savedTitles);
                setHeadTitle(titleList.get(titleList.size()-1));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into an ArrayList because the Bundle stores string lists only in that type.
        outState.putStringArrayList("titleList", new ArrayList<>(titleList));
    }

    /**
     * Uses the tapped group to decide whether to open its subgroups or its contacts or, for type
     * 1, return it to the caller, then pushes its name as the new title.
     */
    public void onNext(OAGroupBean groupBean) {
        if(groupBean==null){

        }else {
            if(type==1){
                // Type 1 picks groups: a group whose child_group is "0" or empty is returned with
                // code 200, and a group with children opens its subgroup list.
                if(TextUtils.equals(groupBean.getChild_group(),"0")||TextUtils.isEmpty(groupBean.getChild_group())){
                    setResult(200,new Intent().putExtra("OAGroupBean",groupBean));
                    finish();
                }else {
                    initGroup(groupBean.getGroup_id(), type);
                }
            }else if(type==2){
                // For other types, a group with children opens its subgroups; otherwise its
                // contacts open when member_count is not "0" and child_group is non-empty, or else
                // when is_last_group is "1", and the subgroup list opens in every remaining case.
                if(!TextUtils.equals(groupBean.getChild_group(),"0")&&!TextUtils.isEmpty(groupBean.getChild_group())){
                    initGroup(groupBean.getGroup_id(), type);
                }else if(!TextUtils.equals(groupBean.getMember_count(),"0")&&!TextUtils.isEmpty(groupBean.getChild_group())){
                    initContacts(groupBean.getGroup_id(), type);
                }else {
                    if(TextUtils.equals(groupBean.getIs_last_group(),"1")){
                        initContacts(groupBean.getGroup_id(), type);
                    }else {
                        initGroup(groupBean.getGroup_id(), type);
                    }
                }
            }else {
                if(!TextUtils.equals(groupBean.getChild_group(),"0")&&!TextUtils.isEmpty(groupBean.getChild_group())){
                    initGroup(groupBean.getGroup_id(), type);
                }else if(!TextUtils.equals(groupBean.getMember_count(),"0")&&!TextUtils.isEmpty(groupBean.getChild_group())){
                    initContacts(groupBean.getGroup_id(), type);
                }else {
                    if(TextUtils.equals(groupBean.getIs_last_group(),"1")){
                        initContacts(groupBean.getGroup_id(), type);
                    }else {
                        initGroup(groupBean.getGroup_id(), type);
                    }
                }
            }
            // The title is pushed for every non-null group, after its fragment transaction has
            // been queued.
            setHeadTitle(groupBean.getGroup_name());
            titleList.add(groupBean.getGroup_name());
        }
    }

    public void onSelect(OAContactsBean contactsBean) {
        if(type==0){

        }else {
            // A contact whose app_status is "0" only shows a toast and the screen stays; any other
            // contact is returned to the caller with code 200.
            if(TextUtils.equals("0",contactsBean.getApp_status())){
                T("该用户尚未使用APP");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("OAContactsBean",contactsBean);
            setResult(200,intent);
            finish();
        }
    }
}
