/*
 * Shows a student's parent contacts in a list. Users with management rights can delete a contact
 * or send an invite, and anyone can dial a contact. The contact list, student id and class id
 * arrive through the arguments Bundle built by newInstance and read in onCreate; initView then
 * sets up the add button, the empty state and the RecyclerView. Row taps from
 * StudentContactsAdapter store the chosen fam_id and invite_code in fields and open a confirmation
 * dialog, and the dialog's confirm button sends the request that reads those fields. A successful
 * delete posts EventMessage(1) on the default EventBus.
 */
package com.pingan.project.pajx.teacher.myclass.addstu;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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

/*
* 家长信息Fragment
*/
public class ParentInfoFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvAddContact;
    private RecyclerView rvContacts;
    /**
     * Bundle keys shared by newInstance and onCreate; changing one side alone leaves the fields
     * null.
     */
    private static final String FAM_BEANS = "famBeans";
    private static final String STU_ID = "stu_id";
    private static final String CLS_ID = "cls_id";

    private ArrayList<StudentDetailBean.FamBean> famBeans;
    private UserRoleBean roleBean;

    /**
     * fam_id and invite_code hold the row last tapped for delete or invite. The dialogs and
     * network calls read them later, so they must be set before a dialog opens.
     */
    private String stu_id, cls_id, fam_id, invite_code;
    private RelativeLayout rlEmpty;

    /**
     * canManage() is passed to the adapter and checked again in the delete and invite callbacks,
     * so a user without rights gets the 无操作权限 toast instead of a dialog; dialing has no such
     * check.
     */
    private void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvContacts.setLayoutManager(linearLayoutManager);
        StudentContactsAdapter studentContactsAdapter = new StudentContactsAdapter(mContext, famBeans, R.layout.stu_contact_info, canManage());
        rvContacts.setAdapter(studentContactsAdapter);
        rvContacts.setNestedScrollingEnabled(false);
        studentContactsAdapter.setItemViewClickMonitor(new StudentContactsAdapter.ItemViewClickMonitor() {
            @Override
            public void setCallPhone(RelativeLayout layout, int position) {
                // The position indexes famBeans directly, so the adapter and this fragment must
                // share the same list and order.
                String fam_phone = famBeans.get(position).getFam_phone();
                callPhone(fam_phone);
            }

            @Override
            public void setDeleteContact(int position) {
                fam_id = famBeans.get(position).getFam_id();
                if (canManage()) {
                    showDeleteDialog();
                } else {
                    T("无操作权限");
                }
            }

            @Override
            public void setMessageInvite(TextView layout, int position) {
                String fam_phone = famBeans.get(position).getFam_phone();
                fam_id = famBeans.get(position).getFam_id();
                invite_code = famBeans.get(position).getInvite_code();
                if (canManage()) {
                    sendInviteDialog(layout, fam_phone);
                } else {
                    T("无操作权限");
                }
            }
        });
    }

    /**
     * Decides whether the add button and the empty state appear; initView calls it before the
     * adapter is set.
     */
    private void isShowAdd() {
        //只有管理权限才可以添加联系人
        if (!canManage()) {
            tvAddContact.setVisibility(View.GONE);
        }
        // With zero contacts the state layout shows 家长信息为空 and the add button stays as canManage
        // left it. With three or more, the button is hidden even for managers.
        if (famBeans.size() == 0) {
            rlEmpty.setVisibility(View.VISIBLE);
            StateLayoutHelper stateLayoutHelper = new StateLayoutHelper(rlEmpty);
            stateLayoutHelper.reset();
            stateLayoutHelper.showEmpty("家长信息为空");
        } else if (famBeans.size() >= 3) {
            //控制显示几个家长以内
            tvAddContact.setVisibility(View.GONE);
        }
    }

    public static ParentInfoFragment newInstance(ArrayList<StudentDetailBean.FamBean> famBeans, String stu_id, String cls_id) {
        ParentInfoFragment parentInfoFragment = new ParentInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(FAM_BEANS, famBeans);
        bundle.putString(STU_ID, stu_id);
        bundle.putString(CLS_ID, cls_id);
        parentInfoFragment.setArguments(bundle);
        return parentInfoFragment;
    }

    /**
     * Sends cls_id and fam_id to MyClass/fam_del, with fam_id taken from the last setDeleteContact
     * tap. On success the server's result text is toasted and EventMessage(1) is posted; famBeans
     * itself is not changed here. A 401 failure goes to ReLogin, and any other code shows the
     * error text.
     */
    private void postDeleteData() {

        LinkedHashMap<String, String> parmsMap = new LinkedHashMap<>();
        parmsMap.put("cls_id", cls_id);
        parmsMap.put("fam_id", fam_id);

        // showLoading runs here and again in onBefore; hideLoading is called from onUnify and from
        // both result callbacks, so the spinner is cleared on either outcome.
        showLoading();
        HttpUtil.getInstance().getRemoteData("MyClass/fam_del", parmsMap, new NetCallBack() {

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onSuccess(String result, String info) {
                hideLoading();
                T(result);
                EventBus.getDefault().post(new EventMessage(1));

            }

            @Override
            public void onFailure(int code, String error, String result) {
                hideLoading();
                if (code == 401) {
                    ReLogin(error);
                } else {
                    T(error);
                }
            }
        });
    }

    /**
     * Same request flow as postDeleteData, but against MyClass/biz_open with an extra invite_code.
     * The parameter shadows the field, so the code typed in the dialog is sent, not the stored
     * one.
     */
    private void sendMessageInvite(TextView layout, String invite_code) {

        LinkedHashMap<String, String> parmsMap = new LinkedHashMap<>();
        parmsMap.put("cls_id", cls_id);
        parmsMap.put("fam_id", fam_id);
        parmsMap.put("invite_code", invite_code);

        showLoading();
        HttpUtil.getInstance().getRemoteData("MyClass/biz_open", parmsMap, new NetCallBack() {

            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }

            @Override
            public void onSuccess(String result, String info) {
                hideLoading();
                T(result);
            }

            @Override
            public void onFailure(int code, String error, String result) {
                hideLoading();
                if (code == 401) {
                    ReLogin(error);
                } else {
                    T(error);
                }
            }
        });
    }

    /**
     * Builds a yes/no confirmation from the take_photo_dialog layout. Only the 是 button triggers
     * postDeleteData, after dismissing the dialog, and touching outside does not close it.
     */
    public void showDeleteDialog() {

        View view = View.inflate(mContext, R.layout.take_photo_dialog, null);
        TextView tv_des = view.findViewById(R.id.tv_des);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_continue = view.findViewById(R.id.tv_continue);
        tv_des.setText("是否删除当前家长信息？");
        tv_cancel.setText("否");
        tv_continue.setText("是");
        tv_continue.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        AlertDialog deleteDialog = new AlertDialog.Builder(mContext).create();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });

        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                postDeleteData();
            }
        });

        Window window = deleteDialog.getWindow();
        // A transparent window background lets the inflated layout's own shape show.
        window.setBackgroundDrawable(new ColorDrawable(0));
        deleteDialog.setView(view);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();
        // The width is applied after show(): on a 1080-pixel-wide display, 0.65 gives 702 pixels.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = (int) (display.getWidth() * 0.65);    //宽度设置为屏幕的0.65
        deleteDialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Prefills the phone and the stored invite_code into an editable field. On confirm the dialog
     * closes first, then the trimmed text is checked: six characters such as 123456, or an empty
     * string, go to sendMessageInvite, while 12345 only shows a toast and nothing is sent.
     */
    public void sendInviteDialog(TextView layout, String phone) {

        View view = View.inflate(mContext, R.layout.message_invite_dialog, null);
        TextView tv_phone = view.findViewById(R.id.tv_phone);
        EditText et_verify_code = view.findViewById(R.id.et_verify_code);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_continue = view.findViewById(R.id.tv_continue);

        tv_phone.setText(phone);
        et_verify_code.setText(invite_code);
        AlertDialog deleteDialog = new AlertDialog.Builder(mContext).create();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });

        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                String verify_code = et_verify_code.getText().toString().trim();
                if (verify_code.length() == 6 || verify_code.equals("")) {
                    sendMessageInvite(layout, verify_code);
                } else {
                    T("请输入6位数字验证码或不填");
                }
            }
        });


        Window window = deleteDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        deleteDialog.setView(view);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // On a 1080-pixel-wide display, 0.75 gives 810 pixels.
        p.width = (int) (display.getWidth() * 0.75);    //宽度设置为屏幕的0.75
        deleteDialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, and the user still places the call,
     * so no call permission is used here.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * roleBean comes from the base fragment's user role. canManage reads it, so it must be set
     * before any canManage call.
     */
    @Override
    protected void beforeInit(@Nullable Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        roleBean = getUserRoleBean();
    }

    /**
     * && binds tighter than ||, so user type 3 always qualifies, while type 2 qualifies only with
     * is_manager "1". Type 2 with is_manager "0" returns false.
     */
    protected boolean canManage() {
        return roleBean.getPajx_user_type().equals("2") && roleBean.getIs_manager().equals("1")
                || roleBean.getPajx_user_type().equals("3");
    }

    @Override
    protected void initView(View rootView) {
        tvAddContact = rootView.findViewById(R.id.tv_add_contact);
        rvContacts = rootView.findViewById(R.id.rv_contacts);
        rlEmpty = rootView.findViewById(R.id.rl_empty);
        tvAddContact.setOnClickListener(this);
        isShowAdd();
        initRecyclerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parent_info;
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    /**
     * Only tvAddContact registers this listener. fam_order is the current contact count, or 0 when
     * famBeans is null, so with two contacts the new one is sent order 2.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext, AddContactActivity.class);
        intent.putExtra("stu_id", stu_id);
        intent.putExtra("cls_id", cls_id);
        int fam_order = famBeans == null ? 0 : famBeans.size();
        intent.putExtra("fam_order", fam_order);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, famBeans, stu_id and cls_id stay null.
        if (getArguments() != null) {
            famBeans = getArguments().getParcelableArrayList(FAM_BEANS);
            stu_id = getArguments().getString(STU_ID);
            cls_id = getArguments().getString(CLS_ID);
        }
    }
}
