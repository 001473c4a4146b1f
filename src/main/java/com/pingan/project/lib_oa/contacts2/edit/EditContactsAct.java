/*
 * Shows one contact's details and lets a manager add or remove the contact's groups. initView
 * wires the views, reads the OAContactsBean extra and asks EditContactsPresenter for the details,
 * which come back through showUserInfo. Adding a group opens ContactsMainAct with request code
 * 100; a result of 200 carrying an OAGroupBean is checked for duplicates and then sent through
 * addGroup, and addGrooupSuccess appends the new row. Deletes are sent one at a time: isDelete is
 * set when a request starts and is cleared only when the presenter calls setDeleteStatus(false).
 * Non-managers get a read-only view with the add and finish buttons hidden.
 */
package com.pingan.project.lib_oa.contacts2.edit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_oa.CommonUtil;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OAContactsBean;
import com.pingan.project.lib_oa.bean.OAGroupBean;
import com.pingan.project.lib_oa.bean.OaUserInfoBean;
import com.pingan.project.lib_oa.contacts2.add.GroupTypeListAdapter;
import com.pingan.project.lib_oa.contacts2.main.ContactsMainAct;

import java.util.ArrayList;
import java.util.List;

public class EditContactsAct extends BaseAct implements IEditContacts {

    private TextView mBaseInfoViewTitle;
    private TextView mBaseInfoViewBtn;
    private TextView mNameViewContent;
    private TextView mPhoneViewContent;
    private TextView mSexViewContent;
    private TextView mIsManagerViewContent;
    private TextView mIdInfoViewTitle;
    private TextView mIdInfoViewBtn;
    private RecyclerView mListIdInfo;
    private TextView mTvOaAddIdInfo;
    private TextView mGroupTypeViewTitle;
    private RecyclerView mListGroupType;
    private TextView mTvOaAddGroupType;
    private Button mBtnOaSubmit;
    /**
     * Read from the intent extra "OAContactsBean" in initView; its pajx_user_id and user_id
     * identify the contact in the fetch and add requests, and initView dereferences it, so the
     * activity needs this extra.
     */
    OAContactsBean oaContactsBean;

    protected ProgressDialog mLoadingView;

    /**
     * The same list instance is handed to GroupTypeListAdapter, so every change here must be
     * followed by notifyDataSetChanged, and an index into this list is the row position the
     * adapter reports.
     */
    private List<OaUserInfoBean.GroupInfoBean> mGroupTypeList = new ArrayList<>();
    private GroupTypeListAdapter mGroupTypeAdapter;
    /**
     * True while a delete request is outstanding; it blocks a second delete so the pos sent with
     * the first request still points at the same row when deleteGroupSuccess arrives.
     */
    private boolean isDelete;
    private boolean isPreRefresh;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.act_edit_contacts);
    }

    EditContactsPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Returns null when no role bean is available; the result is sent as scl_id in every request.
     */
    private String getSchoolId() {
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean == null) return null;
        return userRoleBean.getScl_id();
    }

    @Override
    public void showLoading() {
        // The dialog is created at the start of initView; the null check covers calls made before
        // that.
        if (mLoadingView != null) {
            mLoadingView.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.hide();
        }
    }

    protected void initView() {
        mLoadingView = CommonUtil.getprogress2(this);
        mPresenter = new EditContactsPresenter(this);
        // A missing extra leaves this null, and the getUserInfo call at the end of initView would
        // then throw.
        oaContactsBean = getIntent().getParcelableExtra("OAContactsBean");

        //基础信息
        View includeEtBaseInfo = findViewById(R.id.include_et_base_info);
        mBaseInfoViewTitle = includeEtBaseInfo.findViewById(R.id.tv_contacts_title);
        mBaseInfoViewBtn = includeEtBaseInfo.findViewById(R.id.tv_contacts_btn);
        mBaseInfoViewTitle.setText("基础信息");
        mBaseInfoViewBtn.setText("编辑");
        //姓名
        View viewName = findViewById(R.id.include_et_base_info_name);
        TextView tvNameTitle = viewName.findViewById(R.id.tv_et_contacts_title);
        mNameViewContent = viewName.findViewById(R.id.tv_et_contacts_content);
        tvNameTitle.setText("姓名");
        //电话号码
        View viewPhone = findViewById(R.id.include_et_base_info_phone);
        TextView tvPhoneTitle = viewPhone.findViewById(R.id.tv_et_contacts_title);
        mPhoneViewContent = viewPhone.findViewById(R.id.tv_et_contacts_content);
        tvPhoneTitle.setText("电话号码");
        //性别
        View viewSex = findViewById(R.id.include_et_base_info_sex);
        TextView tvSexTitle = viewSex.findViewById(R.id.tv_et_contacts_title);
        mSexViewContent = viewSex.findViewById(R.id.tv_et_contacts_content);
        tvSexTitle.setText("性别");
        //是否是管理员
        View viewIsManager = findViewById(R.id.include_et_base_info_is_manager);
        TextView tvIsManagerTitle = viewIsManager.findViewById(R.id.tv_et_contacts_title);
        mIsManagerViewContent = viewIsManager.findViewById(R.id.tv_et_contacts_content);
        tvIsManagerTitle.setText("是否为管理员");

        //身份信息
        View includeEtIdInfo = findViewById(R.id.include_et_id_info);
        mIdInfoViewTitle = includeEtIdInfo.findViewById(R.id.tv_contacts_title);
        mIdInfoViewBtn = includeEtIdInfo.findViewById(R.id.tv_contacts_btn);
        mIdInfoViewTitle.setText("身份信息");
        mIdInfoViewBtn.setText("编辑");
        mListIdInfo = findViewById(R.id.list_id_info);
        mListIdInfo.setLayoutManager(new LinearLayoutManager(this));
        mTvOaAddIdInfo = findViewById(R.id.include_et_add_id_info);
        mTvOaAddIdInfo.setText("+添加身份");

        View groupType = findViewById(R.id.include_et_group_type);
        mGroupTypeViewTitle = groupType.findViewById(R.id.tv_contacts_title);
        // The count starts at 0 and is rewritten with mGroupTypeList.size() after every load, add
        // or delete.
        mGroupTypeViewTitle.setText("分组类型(已选择0个分组)");
        mListGroupType = findViewById(R.id.list_group_type);
        mListGroupType.setLayoutManager(new LinearLayoutManager(this));
        mGroupTypeAdapter = new GroupTypeListAdapter(this,mGroupTypeList);
        mListGroupType.setAdapter(mGroupTypeAdapter);
        mGroupTypeAdapter.setOnDeleteListener(new GroupTypeListAdapter.OnDeleteListener() {
            @Override
            public void delete(OaUserInfoBean.GroupInfoBean bean, int pos) {
                // Taps that arrive while a delete is in flight are ignored, not queued.
                if (!isDelete){
                    isDelete = true;
                    // pos is not sent to the server; the presenter echoes it back to
                    // deleteGroupSuccess so the same row is removed.
                    mPresenter.deleteGroup(getSchoolId(),bean.getRelation_id(),pos);
                }
            }
        });
        mTvOaAddGroupType = findViewById(R.id.include_et_add_group_type);
        mTvOaAddGroupType.setText("+添加分组");

        mBtnOaSubmit = findViewById(R.id.btn_oa_submit);
        mBtnOaSubmit.setText("完成");
        mBtnOaSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the screen; each add and delete has already been sent to the server
                // on its own.
                EditContactsAct.this.finish();
            }
        });

        mTvOaAddGroupType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(new Intent(EditContactsAct.this, ContactsMainAct.class).putExtra("TYPE", 1),100);
            }
        });

        // Non-managers keep the delete listener but lose the add button and the finish button, and
        // the header reads as a details page.
        if (!CommonUtil.isManager(this)) {
            mTvOaAddGroupType.setVisibility(View.GONE);
            mBtnOaSubmit.setVisibility(View.GONE);
            setHeadTitle("详情");
        } else {
            setHeadTitle("编辑联系人");
        }
        //获取数据
        mPresenter.getUserInfo(getSchoolId(),oaContactsBean.getPajx_user_id(),oaContactsBean.getUser_id());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored, as is a result with no data or no
        // OAGroupBean.
        if (requestCode == 100 && resultCode == 200){
            if (data != null){
                OAGroupBean oaGroupBean = data.getParcelableExtra("OAGroupBean");
                if (oaGroupBean != null){
                    if (mGroupTypeList != null){
                        // Matches on group_id with TextUtils.equals, which accepts nulls; for
                        // example, if the list holds a group with id "7" and "7" is picked again,
                        // a toast is shown and no request is sent.
                        for (OaUserInfoBean.GroupInfoBean bean : mGroupTypeList){
                            if (TextUtils.equals(bean.getGroup_id(),oaGroupBean.getGroup_id())){
                                    T("该用户已存在该分组!");
                                    return;
                            }
                        }
                        // The list is not changed here; the row is added only in addGrooupSuccess,
                        // once the server has returned a relation id.
                        mPresenter.addGroup(getSchoolId(),oaContactsBean.getPajx_user_id(),oaContactsBean.getUser_id(),oaGroupBean);

                    }
                }
            }
        }
    }

    @Override
    public void showUserInfo(OaUserInfoBean bean) {
        // base_info is dereferenced without a check, so a response without it throws here.
        OaUserInfoBean.BaseInfoBean baseInfoBean = bean.getBase_info();
        mNameViewContent.setText(baseInfoBean.getTea_name());
        mPhoneViewContent.setText(baseInfoBean.getTea_phone());
        mSexViewContent.setText(OAUtil.getSexByType(baseInfoBean.getTea_sex()));
        mIsManagerViewContent.setText(OAUtil.getIsManagerByType(baseInfoBean.getIs_manager()));

        List<OaUserInfoBean.EduInfoBean> eduInfo = bean.getEdu_info();
        // With no education entries the list gets no adapter and stays empty.
        if (eduInfo != null && eduInfo.size()>0){
            mIdInfoViewTitle.setVisibility(View.VISIBLE);
            mListIdInfo.setAdapter(new IdInfoListAdapter(this,eduInfo));
        }

        List<OaUserInfoBean.GroupInfoBean> groupInfo = bean.getGroup_info();
        if (groupInfo != null && groupInfo.size()>0){
            // Appends rather than replaces, so the list stays correct only because the details are
            // fetched once, from initView.
            mGroupTypeList.addAll(groupInfo);
            mGroupTypeAdapter.notifyDataSetChanged();
            mGroupTypeViewTitle.setText("分组类型(已选择" + mGroupTypeList.size() + "个分组)");
        }

    }

    @Override
    public void addGrooupSuccess(OAGroupBean groupBean, String relationId) {
        // The row is built from the picked group plus the relation id from the server; that
        // relation id is what deleteGroup later sends.
        OaUserInfoBean.GroupInfoBean mInfoBean = new OaUserInfoBean.GroupInfoBean();
        mInfoBean.setGroup_id(groupBean.getGroup_id());
        mInfoBean.setGroup_name(groupBean.getGroup_name());
        mInfoBean.setRelation_id(relationId);
        mGroupTypeList.add(mInfoBean);
        mGroupTypeAdapter.notifyDataSetChanged();
        mGroupTypeViewTitle.setText("分组类型(已选择" + mGroupTypeList.size() + "个分组)");
        isPreRefresh =true;
    }

    @Override
    public void deleteGroupSuccess(int pos) {
        // Guards against a stale position; for example, with 3 rows pos 3 removes nothing, though
        // the title and flag steps still run.
        if (mGroupTypeList.size()>pos && pos>=0){
            mGroupTypeList.remove(pos);
            mGroupTypeAdapter.notifyDataSetChanged();
            mGroupTypeViewTitle.setText("分组类型(已选择" + mGroupTypeList.size() + "个分组)");
        }
        isPreRefresh =true;
    }

    @Override
    public void setDeleteStatus(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
