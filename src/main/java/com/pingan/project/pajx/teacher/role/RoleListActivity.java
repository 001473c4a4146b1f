/*
 * Lists the roles bound to the user passed in the intent and lets the user pick one. The presenter
 * loads the list when the screen starts. The toolbar sync text re-requests it from a refresh
 * endpoint. Both paths end in showDataList, which refills roleList, the list the adapter holds.
 * Tapping a row either opens class selection for inside or outside person types, or fetches the
 * role's app functions, saves them with the user and role to preferences and opens the main
 * screen. After either branch, the push client id is reported for that role.
 */
package com.pingan.project.pajx.teacher.role;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.CommUtil;
import com.pingan.project.lib_comm.LinearItemDecoration;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.base.ExitUtil;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.pajx.teacher.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@Route(path = "/main/RoleListActivity")
public class RoleListActivity extends BaseMvpAct<RoleListPresenter, IRoleListView> implements IRoleListView {

    /**
     * Read from the "UserBean" intent extra in initView. Each request here takes user_fp from it,
     * so initView must run before any of them.
     */
    private UserBean userBean;
    /**
     * Shared with the adapter by reference, so it is refilled in place rather than reassigned.
     */
    List<UserRoleBean> roleList = new ArrayList<>();
    private RoleListAdapter mAdapter;
    private RecyclerView mListRole;
    private TextView mHeadRight;

    /**
     * Fetches the app functions of a role that needs no class choice. Only a successful response
     * leads on to the main screen.
     */
    private void httpGetFunction(final UserRoleBean bean) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("user_fp", userBean.getUser_fp());
        map.put("rid", bean.getRid());
        showLoading();
        HttpUtil.getInstance().getRemoteData("Pajx/get_app_functions", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                hideLoading();
                try {
                    // Everything is written to preferences before navigating and finishing, so the
                    // function list, user and chosen role outlive this screen. The adapter reads
                    // the saved role back to mark it as selected.
                    PreferencesUtils.putString(RoleListActivity.this, "AppFunctionList", data);
                    Gson gson = new Gson();
                    String s = gson.toJson(bean);
                    String s2 = gson.toJson(userBean);
                    PreferencesUtils.putString(RoleListActivity.this, "PREFERENCES_MAIN_USER", s2);
                    PreferencesUtils.putString(RoleListActivity.this, "PREFERENCES_MAIN_USER_ROLE", s);
                    ExitUtil.getInstant().clearOthers(mContext);
                    ARouter.getInstance().build("/main/main").navigation();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                hideLoading();
                // A 401 sends the user to log in again; any other failure just shows the server
                // message.
                if (code == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Asks the server to refresh the user's bindings and shows the returned role list. The sync
     * text is disabled while the request runs so repeated taps don't stack requests, and it is
     * enabled again on both success and failure.
     */
    private void syn() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("user_fp", userBean.getUser_fp());
        mHeadRight.setEnabled(false);
        showLoading();
        HttpUtil.getInstance().getRemoteData("Auth/refresh_bind", map, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                T(msg);
                hideLoading();
                mHeadRight.setEnabled(true);
                try {
                    Gson gson = new Gson();
                    // Data that can't be parsed is caught and logged, leaving the current rows; a
                    // null result is ignored by showDataList.
                    List<UserRoleBean> list = gson.fromJson(data, new TypeToken<List<UserRoleBean>>() {
                    }.getType());
                    showDataList(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                mHeadRight.setEnabled(true);
                hideLoading();
                T(msg);
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_role_list);
    }

    @Override
    protected RoleListPresenter initPresenter() {
        return new RoleListPresenter();
    }

    @Override
    protected void initView() {
        userBean = (UserBean) getIntent().getParcelableExtra("UserBean");
        setHeadTitle("角色列表");
        mHeadRight = setToolBarViewStubText("同步");
        mHeadRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syn();
            }
        });
        mListRole = (RecyclerView) findViewById(R.id.list_role);
        mListRole.setLayoutManager(new LinearLayoutManager(this));
        // Starts the first load through the presenter, whose success callback passes the parsed
        // list to showDataList.
        mPresenter.getData(userBean.getUser_fp());

        mListRole.addItemDecoration(new LinearItemDecoration(this));
        // Every row gets the same avatar, the logged-in user's.
        mAdapter = new RoleListAdapter(this, roleList, userBean.getUser_info().getAvatar_url());
        mListRole.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UserRoleBean bean = roleList.get(position);
                // Inside/outside staff pick a class first; other roles load their functions directly
                if (CommUtil.isInsidePerson(bean.getPajx_user_type()) || CommUtil.isOutsidePerson(bean.getPajx_user_type())) {
                    ARouter.getInstance().build("/main/SelectClassActivity")
                            .withParcelable("UserBean", userBean)
                            .withParcelable("UserRoleBean", bean)
                            .navigation();
                } else {
                    httpGetFunction(bean);
                }
                // Runs after both branches, so the client id is reported even when the role still
                // needs a class chosen.
                String clientid = PushManager.getInstance().getClientid(mContext);
                Log.e("rcw", "cid=" + clientid);
                saveClientId(clientid, bean);
            }
        });
    }

    /**
     * Reports the push client id for the chosen role. An empty id, the id "0" or a null role sends
     * nothing. The id is saved under PREFERENCES_CID only after the server accepts it, and a
     * failure does nothing.
     */
    public void saveClientId(final String clientId, UserRoleBean bean) {
        if (TextUtils.isEmpty(clientId) || TextUtils.equals(clientId, "0")) {
            return;
        }
        if (bean == null) {
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("user_fp", userBean.getUser_fp());
        map.put("rid", bean.getRid());
        map.put("pajx_uuid", bean.getPajx_uuid());
        map.put("pajx_user_type", bean.getPajx_user_type());
        map.put("client_id", clientId);
        HttpUtil.getInstance().getRemoteData("Auth/save_client_id", map, new NetCallBack() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onSuccess(String msg, String data) {
                PreferencesUtils.putString(mContext, "PREFERENCES_CID", clientId);
            }

            @Override
            public void onFailure(int code, String msg, String data) {
            }

            @Override
            public void onUnify() {
            }
        });
    }

    @Override
    public void showDataList(List<UserRoleBean> list) {
        // A null list keeps the rows already shown; otherwise the shared list is replaced in place
        // and the adapter redrawn.
        if (list != null) {
            roleList.clear();
            roleList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }
}
