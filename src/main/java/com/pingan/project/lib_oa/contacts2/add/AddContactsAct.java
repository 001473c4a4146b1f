/*
 * Screen for creating a contact: it collects name, phone, sex, admin flag, any number of identity
 * rows (grade, class, subject, head-teacher flag) and one or more groups, then sends them to
 * AddContactsPresenter.saveContacts. Grade and subject taps call the presenter with the row index,
 * and the showGradeList and showSubjectList callbacks receive a row index as pos and write into
 * that row. Class choices are built locally from the grade list cached when a grade was picked.
 * Every dialog callback edits the IdInfoBean of its row in mIdInfoList and refreshes the adapter
 * that shares that list. Groups arrive one at a time from ContactsMainAct through
 * onActivityResult, and the screen closes on saveContactSuccess.
 */
package com.pingan.project.lib_oa.contacts2.add;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_oa.OADialogCenterSelectFragment;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.BaseIdInfoBean;
import com.pingan.project.lib_oa.bean.ClassListModelBean;
import com.pingan.project.lib_oa.bean.OAGroupBean;
import com.pingan.project.lib_oa.bean.OaUserInfoBean;
import com.pingan.project.lib_oa.contacts2.main.ContactsMainAct;

import java.util.ArrayList;
import java.util.List;

public class AddContactsAct extends BaseAct implements IAddContact {

    private AddContactsPresenter mPresenter;
    private Button mBtnOaSubmit;


    private TextView mSexViewContent;
    /**
     * -1 means not chosen; otherwise it holds the sex dialog index plus one, e.g. picking the
     * first entry stores 1.
     */
    private int sexType = -1;
    private EditText mNameDes;
    private EditText mPhoneDes;
    private TextView mIsMangeContent;
    /**
     * -1 means not chosen; otherwise the dialog index itself, sent as a string on submit.
     */
    private int isManager = -1;


    //身份信息／分级信息
    private TextView mAddIdInfo;
    /**
     * One value shared by all identity rows: it preselects the dialog and the chosen index is
     * copied into the tapped row's is_manager.
     */
    private int isHeadTeacher = -1;
    /**
     * The same list instance is held by mIdInfoAdapter, so edits here show after
     * notifyDataSetChanged.
     */
    private List<IdInfoBean> mIdInfoList = new ArrayList<>();
    private RecyclerView mListIdInfo;
    private IdInfoListAdapter mIdInfoAdapter;


    //分组
    private RecyclerView mListGroupType;
    private GroupTypeListAdapter mGroupTypeAdapter;
    /**
     * Grows by one entry per group returned from ContactsMainAct; submit sends only the group ids.
     */
    private List<OaUserInfoBean.GroupInfoBean> mGroupTypeList = new ArrayList<>();
    private TextView mAddGroupTypeInfo;
    private TextView mGroupTypeBtn;




    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_add_contacts);
    }


    protected void initView() {
        setHeadTitle("添加联系人");
        mPresenter = new AddContactsPresenter(this);
        View baseInfo = findViewById(R.id.include_base_info);
        TextView tv_contacts_title = baseInfo.findViewById(R.id.tv_contacts_title);

        View baseInfoName = findViewById(R.id.include_base_info_name);
        TextView tv_contacts_et_title = baseInfoName.findViewById(R.id.tv_contacts_et_title);
        mNameDes = baseInfoName.findViewById(R.id.et_contacts_et_des);

        View baseInfoPhone = findViewById(R.id.include_base_info_phone);
        TextView tv_contacts_et_title1 = baseInfoPhone.findViewById(R.id.tv_contacts_et_title);
        mPhoneDes = baseInfoPhone.findViewById(R.id.et_contacts_et_des);

        View baseInfoSex = findViewById(R.id.include_base_info_sex);
        TextView tv_oa_select_title = baseInfoSex.findViewById(R.id.tv_oa_select_title);
        mSexViewContent = baseInfoSex.findViewById(R.id.tv_oa_select_content);

        View baseInfoManage = findViewById(R.id.include_base_info_is_manage);
        TextView tv_oa_select_title2 = baseInfoManage.findViewById(R.id.tv_oa_select_title);
        mIsMangeContent = baseInfoManage.findViewById(R.id.tv_oa_select_content);

        View idInfo = findViewById(R.id.include_id_info);
        TextView tv_contacts_title1 = idInfo.findViewById(R.id.tv_contacts_title);
        mListIdInfo = findViewById(R.id.list_id_info);
        mListIdInfo.setLayoutManager(new LinearLayoutManager(this));
        mIdInfoAdapter = new IdInfoListAdapter(this, mIdInfoList);
        mListIdInfo.setAdapter(mIdInfoAdapter);


        mAddIdInfo = findViewById(R.id.include_id_info_add);
        View groupType = findViewById(R.id.include_group_type);
        TextView tv_contacts_title3 = groupType.findViewById(R.id.tv_contacts_title);
        mGroupTypeBtn = groupType.findViewById(R.id.tv_contacts_btn);


        mListGroupType = findViewById(R.id.list_group_type);
        mListGroupType.setLayoutManager(new LinearLayoutManager(this));
        mGroupTypeAdapter = new GroupTypeListAdapter(this, mGroupTypeList);
        mListGroupType.setAdapter(mGroupTypeAdapter);


        mAddGroupTypeInfo = findViewById(R.id.include_group_type_add);
        mBtnOaSubmit = findViewById(R.id.btn_oa_submit);


        // Labels are set in code because the included layouts share view ids and carry no
        // section-specific text.
        tv_contacts_title.setText("基础信息");
        tv_contacts_et_title.setText("姓名");
        mNameDes.setHint("请输入姓名(必填)");
        tv_contacts_et_title1.setText("电话号码");
        mPhoneDes.setHint("请输入电话号码(必填)");
        tv_oa_select_title.setText("性别");
        tv_oa_select_title2.setText("是否为管理员");
        tv_contacts_title1.setText("身份信息");
        mAddIdInfo.setText("+添加身份");
        tv_contacts_title3.setText("分组类型(已选择0个分组)");
        mAddGroupTypeInfo.setText("+添加分组");


        mIdInfoAdapter.setOnIdInfoListener(new IdInfoListAdapter.OnIdInfoListener() {

            @Override
            public void clickGradle(int pos) {
                // The tapped row index is passed along so the grade list returned later is applied
                // to the same row.
                mPresenter.getClassList(getSchoolId(),pos);
            }

            @Override
            public void clickClass(int pos) {
                // Classes need no request: they come from the cached grade list for this row.
                showClassList(pos);
            }

            @Override
            public void clickSubject(int pos) {
                mPresenter.getSubjectList(pos);
            }

            @Override
            public void clickIsManager(int pos) {
                // Writes the chosen index as text into the row's is_manager, e.g. picking index 1
                // stores "1".
                OAUtil.showDialogCenterList(AddContactsAct.this, getResources().getStringArray(R.array.is_manager_array), isHeadTeacher, new OADialogCenterSelectFragment.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        isHeadTeacher = position;
                        IdInfoBean idInfoBean = mIdInfoList.get(pos);
                        idInfoBean.is_manager = String.valueOf(isHeadTeacher);
                        mIdInfoList.set(pos,idInfoBean);
                        mIdInfoAdapter.notifyDataSetChanged();
                    }
                });
            }
        });


        mSexViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the stored value back to a dialog index for preselection, e.g. sexType
                // 2 preselects index 1 and -1 preselects nothing.
                OAUtil.showDialogCenterList(AddContactsAct.this, getResources().getStringArray(R.array.sex_array), sexType == -1 ? -1 : sexType - 1, new OADialogCenterSelectFragment.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        sexType = position + 1;
                        mSexViewContent.setText(item);
                    }

                });
            }
        });
        mIsMangeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OAUtil.showDialogCenterList(AddContactsAct.this, getResources().getStringArray(R.array.is_manager_array), isManager, new OADialogCenterSelectFragment.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        isManager = position;
                        mIsMangeContent.setText(item);
                    }
                });
            }
        });
        mAddIdInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new row is added only when every existing row is complete; with no rows yet
                // canAddInfo is true, so the first row can always be added.
                if (canAddInfo()) {
                    idInfo.setVisibility(View.GONE);
                    mIdInfoList.add(new IdInfoBean());
                    mIdInfoAdapter.notifyDataSetChanged();
                } else {
                    T("请填写数据");
                }

            }
        });

        mAddGroupTypeInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddContactsAct.this, ContactsMainAct.class);
                intent.putExtra("TYPE",1);
                // Request code 100 and TYPE 1 go out; onActivityResult accepts only request 100
                // with result code 200.
                startActivityForResult(intent, 100);
            }
        });

        mBtnOaSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure, so only one message is
                // shown per tap.
                String name = mNameDes.getText().toString().trim();
                String phone = mPhoneDes.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    T("姓名不能为空");
                }else if (TextUtils.isEmpty(phone)){
                    T("电话号码不能为空");
                }else if (sexType == -1){
                    T("请选择性别");
                }else if (isManager == -1){
                    T("请选择是否为管理员");
                }else if (!canAddInfo()){
                    T("请填写身份信息");
                }else {
                    // Only ids, subject and is_manager are copied; the display names gra_name and
                    // cls_name stay on screen.
                    List<BaseIdInfoBean> temp = new ArrayList<>();//服务器网络请求序列化对象
                    for (IdInfoBean idInfoBean : mIdInfoList) {
                        BaseIdInfoBean baseIdInfoBean = new BaseIdInfoBean();
                        baseIdInfoBean.gra_id = idInfoBean.gra_id;
                        baseIdInfoBean.cls_id = idInfoBean.cls_id;
                        baseIdInfoBean.subject = idInfoBean.subject;
                        baseIdInfoBean.is_manager = idInfoBean.is_manager;
                        temp.add(baseIdInfoBean);
                    }
                    String categoryInfo = new Gson().toJson(temp);
                    List<String> temp2 = new ArrayList<>();//服务器网络请求序列化对象
                    for (OaUserInfoBean.GroupInfoBean groupInfoBean:mGroupTypeList) {
                        temp2.add(groupInfoBean.getGroup_id());
                    }
                    // The group check runs after the identity rows are serialised, so a missing
                    // group is reported last.
                    if (temp2.size()==0){
                        T("请选择分组");
                        return;
                    }
                    String groupInfo = new Gson().toJson(temp2);
                    mPresenter.saveContacts(getSchoolId(),name,phone,String.valueOf(sexType),String.valueOf(isManager),categoryInfo,groupInfo);
                }
            }
        });


    }

    /**
     * True only when every row has grade, class, subject and is_manager set; an empty list counts
     * as complete.
     */
    private boolean canAddInfo(){
        boolean add = true;
        for (IdInfoBean idInfoBean:mIdInfoList){
            if (TextUtils.isEmpty(idInfoBean.gra_id)||TextUtils.isEmpty(idInfoBean.cls_id)||TextUtils.isEmpty(idInfoBean.subject)||TextUtils.isEmpty(idInfoBean.is_manager)){
                add = false;
            }

        }
        return add;
    }
    /**
     * Returns null when no user role is stored; the value is passed on to the presenter as is.
     */
    private String getSchoolId() {
        UserRoleBean bean = getUserRoleBean();
        if (bean != null) {
            return bean.getScl_id();
        } else {
            return null;
        }
    }

    /**
     * Holds the last grade picked on any row. The class dialog lists the classes of the grade
     * picked on its own row.
     */
    ClassListModelBean.GraListBean gradeBean;
    /**
     * Set only when a grade is picked, to the whole list shown in that dialog; findRowGrade
     * searches it by id.
     */
    private List<ClassListModelBean.GraListBean> gradeList;

    @Override
    public void showGradeList(final List<ClassListModelBean.GraListBean> data, final int pos) {
        String[] strings = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            strings[i] = data.get(i).getGra_show_name();
        }
        // gradePos is shared by all rows, so the dialog preselects the last grade picked anywhere.
        OAUtil.showDialogCenterList(this, strings, gradePos, new OADialogCenterSelectFragment.OnItemClickListener() {
            @Override
            public void onItemClick(int pos1, String pagerContent) {
                gradePos = pos1;
                gradeBean = data.get(gradePos);
                gradeList = data;
                IdInfoBean idInfoBean = mIdInfoList.get(pos);
                idInfoBean.gra_id = gradeBean.getGra_id();
                idInfoBean.gra_name = gradeBean.getGra_show_name();
                mIdInfoList.set(pos,idInfoBean);
                mIdInfoAdapter.notifyDataSetChanged();
            }
        });
    }

    private int gradePos = -1;
    private int subjectPos = -1;
    private int clsPos = -1;

    /**
     * Looks up the row's saved gra_id in the cached list; returns null when no grade list is
     * cached, the row has no grade, or the id is not in the list.
     */
    private ClassListModelBean.GraListBean findRowGrade(int pos) {
        if (gradeList == null || TextUtils.isEmpty(mIdInfoList.get(pos).gra_id)) {
            return null;
        }
        for (ClassListModelBean.GraListBean bean : gradeList) {
            if (TextUtils.equals(bean.getGra_id(), mIdInfoList.get(pos).gra_id)) {
                return bean;
            }
        }
        return null;
    }

    private void showClassList(final int pos) {
        // A grade must be picked on this row before a class can be chosen.
        final ClassListModelBean.GraListBean gradeBean = findRowGrade(pos);
        if (gradeBean == null) {
            T("请先选择年级");
            return;
        }
        // Dialog entries follow the order of the grade's class list, so a picked index maps
        // directly to getCls_list().get(index).
        String[] strings = new String[gradeBean.getCls_list().size()];
        for (int i = 0; i < gradeBean.getCls_list().size(); i++) {
            strings[i] = gradeBean.getCls_list().get(i).getCls_show_name();
        }
        // clsPos is shared by all rows and only preselects the dialog.
        OAUtil.showDialogCenterList(this, strings, clsPos, new OADialogCenterSelectFragment.OnItemClickListener() {
            @Override
            public void onItemClick(int pos2, String pagerContent) {
                clsPos = pos2;
                ClassListModelBean.GraListBean.ClsListEntity clsListEntity = gradeBean.getCls_list().get(pos2);
                IdInfoBean idInfoBean = mIdInfoList.get(pos);
                idInfoBean.cls_id = clsListEntity.getCls_id();
                idInfoBean.cls_name = clsListEntity.getCls_show_name();
                mIdInfoList.set(pos,idInfoBean);
                mIdInfoAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void showSubjectList(List<String> data, final int pos) {
        String[] strings = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            strings[i] = data.get(i);
        }
        OAUtil.showDialogCenterList(this, strings, subjectPos, new OADialogCenterSelectFragment.OnItemClickListener() {
            @Override
            public void onItemClick(int pos3, String pagerContent) {
                subjectPos = pos3;
                IdInfoBean idInfoBean = mIdInfoList.get(pos);
                // The subject is stored as its display text, not as an index; subjectPos only
                // preselects the next dialog.
                idInfoBean.subject = pagerContent;
                mIdInfoList.set(pos,idInfoBean);
                mIdInfoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Loading callbacks do nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void saveContactSuccess() {
        // Closing here ends the flow; the saved contact is not passed back.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each accepted result appends one group, with no check for a group_id already in the
        // list.
        if (requestCode == 100 && resultCode == 200) {
            if (data != null) {
                // The picked group comes back as a Parcelable OAGroupBean and is copied into the
                // GroupInfoBean shape that mGroupTypeAdapter shows.
                OAGroupBean oaUserInfoBean = data.getParcelableExtra("OAGroupBean");
                OaUserInfoBean.GroupInfoBean groupInfoBea = new OaUserInfoBean.GroupInfoBean();
                groupInfoBea.setGroup_id(oaUserInfoBean.getGroup_id());
                groupInfoBea.setGroup_name(oaUserInfoBean.getGroup_name());
                mGroupTypeList.add(groupInfoBea);
                mGroupTypeAdapter.notifyDataSetChanged();
            }
        }
    }
}
