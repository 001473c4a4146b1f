/*
 * Shows a student's phone numbers, passed in through the arguments that newInstance writes, and
 * lets a permitted user add or delete entries. onCreate unpacks the list and the student and class
 * ids, beforeInit fetches the user role, and initView sets up the add button and empty state
 * before binding the RecyclerView. A row's delete tap stores that row's spb_id and opens a
 * confirmation dialog. On confirm, the class id and spb_id are posted to the delete endpoint, and
 * success is announced with EventMessage(2) rather than by editing the local list. Adding is
 * handed to AddPhoneActivity with the same ids.
 */
package com.pingan.project.pajx.teacher.myclass.addstu;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.view.statelayout.StateLayoutHelper;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.EventMessage;
import com.pingan.project.pajx.teacher.bean.StudentDetailBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class PhoneInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys; STU_ID and CLS_ID are also used as the Intent extra names for AddPhoneActivity,
     * so renaming them changes both.
     */
    private static final String PHONE_BEANS = "phoneBeans";
    private static final String STU_ID = "stu_id";
    private static final String CLS_ID = "cls_id";

    private ArrayList<StudentDetailBean.PbBean> phoneBeans;
    private RelativeLayout rlEmpty;
    private TextView tvAddContact;
    private RecyclerView rvPhones;
    private UserRoleBean roleBean;
    /**
     * spb_id is written by a row's delete tap and read later by postDeleteData, so it holds the id
     * of the row tapped last.
     */
    private String stu_id, cls_id, spb_id;

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvPhones.setLayoutManager(layoutManager);
        // hasPermission() is evaluated once here and handed to the adapter, together with the same
        // phoneBeans instance that the click callback indexes by position.
        PhoneAdapter contactsAdapter = new PhoneAdapter(mContext, phoneBeans, R.layout.stu_phone_info, hasPermission());
        rvPhones.setAdapter(contactsAdapter);
        rvPhones.setNestedScrollingEnabled(false);
        contactsAdapter.setItemViewClickMonitor(new PhoneAdapter.ItemViewClickMonitor() {
            @Override
            public void setDeleteContact(int position) {
                // The id is stored before the permission check, so a denied tap still overwrites
                // spb_id; only the confirmed dialog path reaches the server.
                spb_id = phoneBeans.get(position).getSpb_id();
                if (!hasPermission()) {
                    T("无操作权限");
                } else {
                    // 删除当前亲情号码
                    showDeleteDialog();
                }
            }
        });
    }

    /**
     * Only hides things. Without permission the add button goes away, and it also goes away at
     * three or more numbers, which caps the list at three from this screen. Example: two numbers
     * with permission leave the button visible; an empty list shows the empty-state view instead.
     */
    private void isShowAdd() {
        if (!hasPermission()) {
            tvAddContact.setVisibility(View.GONE);
        }
        if (phoneBeans.size() == 0) {
            rlEmpty.setVisibility(View.VISIBLE);
            StateLayoutHelper stateLayoutHelper = new StateLayoutHelper(rlEmpty);
            stateLayoutHelper.reset();
            stateLayoutHelper.showEmpty("电话簿为空");
        } else {
            if (phoneBeans.size() >= 3) {
                tvAddContact.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Use this instead of the constructor, because onCreate reads back exactly these three
     * argument keys.
     */
    public static PhoneInfoFragment newInstance(ArrayList<StudentDetailBean.PbBean> phoneBeans, String stu_id, String cls_id) {
        PhoneInfoFragment phoneInfoFragment = new PhoneInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(PHONE_BEANS, phoneBeans);
        bundle.putString(STU_ID, stu_id);
        bundle.putString(CLS_ID, cls_id);
        phoneInfoFragment.setArguments(bundle);
        return phoneInfoFragment;
    }

    /**
     * The request identifies the row only through the stored spb_id, so a row tap must have gone
     * through setDeleteContact and the dialog first.
     */
    private void postDeleteData() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cls_id", cls_id);
        params.put("spb_id", spb_id);
        showLoading();
        HttpUtil.getInstance().getRemoteData("MyClass/spb_del", params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onFailure(int code, String message, String data) {
                hideLoading();
                // A 401 goes to ReLogin with the server message; any other code just shows the
                // message.
                if (code == 401) {
                    ReLogin(message);
                } else {
                    T(message);
                }
            }

            @Override
            public void onSuccess(String message, String data) {
                hideLoading();
                T(message);
                // This event is the only report of the deletion; phoneBeans and the adapter are
                // not changed in this fragment.
                EventBus.getDefault().post(new EventMessage(2));
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    @Override
    protected void beforeInit(@Nullable Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        roleBean = getUserRoleBean();
    }

    /**
     * Grants rights to user type "2" only when is_manager is "1", and to type "3" whatever
     * is_manager says. Example: type "2" with is_manager "0" gives false. roleBean must already be
     * set by beforeInit, and both getters must return non-null strings.
     */
    protected boolean hasPermission() {
        boolean pajxUserTypeManagerPermission = roleBean.getPajx_user_type().equals("2") &&
                roleBean.getIs_manager().equals("1");
        boolean pajxUserTypePermission = roleBean.getPajx_user_type().equals("3");
        return pajxUserTypeManagerPermission || pajxUserTypePermission;
    }

    @Override
    protected void initView(View view) {
        rlEmpty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        tvAddContact = view.findViewById(R.id.tv_add_contact);
        rvPhones = view.findViewById(R.id.rv_contacts);
        tvAddContact.setText("添加手机号");
        tvAddContact.setOnClickListener(this);
        // isShowAdd runs before the adapter is attached, and both read phoneBeans and the role,
        // which onCreate and beforeInit must already have supplied.
        isShowAdd();
        initRecyclerView();
    }

    @Override
    public void onClick(View v) {
        // Unlike delete, this click does not call hasPermission; users without rights are kept out
        // by isShowAdd hiding the button.
        Intent intent = new Intent(mContext, AddPhoneActivity.class);
        intent.putExtra(STU_ID, stu_id);
        intent.putExtra(CLS_ID, cls_id);
        startActivity(intent);
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parent_info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phoneBeans = getArguments().getParcelableArrayList(PHONE_BEANS);
            stu_id = getArguments().getString(STU_ID);
            cls_id = getArguments().getString(CLS_ID);
        }
    }

    /**
     * Builds a confirmation dialog from a custom layout. The cancel button only dismisses; the
     * confirm button dismisses and then calls postDeleteData with the spb_id stored by the row
     * tap.
     */
    public void showDeleteDialog() {
        View view = View.inflate(mContext, R.layout.take_photo_dialog, null);
        TextView tv_des = view.findViewById(R.id.tv_des);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvContinue = view.findViewById(R.id.tv_continue);
        tv_des.setText("是否删除当前亲情号码？");
        tvCancel.setText("否");
        tvContinue.setText("是");
        tvContinue.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

        AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                postDeleteData();
            }
        });

        Window window = dlg.getWindow();
        // A fully transparent window background, so only the inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        dlg.setView(view);
        // Touches outside the dialog do not cancel it.
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 65% of the screen, applied after show(); for example, a 1080-pixel-wide display
        // gives (int) 702.0 = 702.
        params.width = (int) (defaultDisplay.getWidth() * 0.65);
        dlg.getWindow().setAttributes(params);
    }
}
