/*
 * Screen that lists schools for the user and role passed in by intent, with a search box that
 * filters by name. Each text change asks the presenter for a fresh list, and showDataList rebuilds
 * the adapter from the result. Tapping a real school writes that school into the role, fetches the
 * app function list for that user, role and school, and saves the result. It then stores the user
 * and role as JSON in preferences, clears other activities and opens the main route.
 */
package com.pingan.project.pajx.teacher.role.selectclass;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.LinearItemDecoration;
import com.pingan.project.lib_comm.SimpleTextWatcher;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.base.ExitUtil;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.SchoolBean;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 学校
 * 选择学校
 */
@Route(path = "/main/SelectClassActivity")
public class SelectClassActivity extends BaseMvpAct<SelectClassPresenter, ISelectClassView> implements ISelectClassView {

    private RecyclerView mListRole;
    private SchoolListAdapter mAdapter;

    /**
     * Both beans come from intent extras and are dereferenced right away in initView, so callers
     * must supply both "UserBean" and "UserRoleBean".
     */
    private UserBean userBean;
    private UserRoleBean userRoleBean;
    private LinearLayout mLlSearch;
    private EditText mEtSearch;

    @Override
    protected SelectClassPresenter initPresenter() {
        return new SelectClassPresenter();
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_role_list);
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("学校列表");
        userBean = getIntent().getParcelableExtra("UserBean");
        userRoleBean = getIntent().getParcelableExtra("UserRoleBean");
        mLlSearch = (LinearLayout) findViewById(R.id.ll_search);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mLlSearch.setVisibility(View.VISIBLE);
        mListRole = (RecyclerView) findViewById(R.id.list_role);
        mListRole.setLayoutManager(new LinearLayoutManager(this));
        // The first load sends an empty keyword, so the presenter leaves out the name filter and
        // asks for the unfiltered list.
        mPresenter.getSchoolList(userBean.getUser_fp(), userRoleBean.getRid(), "");
        mListRole.addItemDecoration(new LinearItemDecoration(this, 4));
        // Every text change sends a new request, and the newest one's response replaces the whole
        // adapter.
        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The keyword is trimmed, so typing only spaces requests the same unfiltered list
                // as an empty box.
                mPresenter.getSchoolList(userBean.getUser_fp(), userRoleBean.getRid(), s.toString().trim());
            }
        });
    }

    @Override
    public void showDataList(List<SchoolBean> data) {
        // A response of exactly 20 schools gets a 21st row with an empty id and a prompt to search
        // instead. For example, 20 results become 21 rows, with the prompt at index 20, which the
        // adapter shades. Any other size, including null, is shown unchanged.
        if (data != null && data.size() == 20) {
            data.add(new SchoolBean("", "更多信息,请搜索"));
        }
        // A new adapter is built for every response, so the list is replaced outright rather than
        // merged.
        mAdapter = new SchoolListAdapter(this, data);
        mListRole.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // An empty id marks the appended prompt row, so tapping it does nothing.
                if ("".equals(data.get(i).getScl_id())) {
                    return;
                }
                if (userRoleBean != null) {
                    // The chosen school is written into the shared role object, so the role later
                    // saved to preferences carries this school.
                    userRoleBean.setScl_id(data.get(i).getScl_id());
                    userRoleBean.setScl_name(data.get(i).getScl_name());
                    httpGetFunction(userRoleBean);
                }
            }
        });
    }

    /**
     * Requests the app function list for user_fp, rid and scl_id, with a loading indicator shown
     * before the call and hidden in onUnify.
     */
    private void httpGetFunction(UserRoleBean roleBean) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("user_fp", userBean.getUser_fp());
        hashMap.put("rid", roleBean.getRid());
        hashMap.put("scl_id", roleBean.getScl_id());
        HttpUtil.getInstance().getRemoteData("Pajx/get_app_functions", hashMap, new NetCallBack() {
            @Override
            public void onBefore() {
                SelectClassActivity.this.showLoading();
            }

            @Override
            public void onUnify() {
                SelectClassActivity.this.hideLoading();
            }

            @Override
            public void onSuccess(String msg, String result) {
                try {
                    // The raw function list is stored first, followed by the user and the role
                    // (now holding the chosen school) as JSON. Only after that are the other
                    // activities cleared and the main screen opened. Any exception in this block
                    // is printed, and the screen stays open.
                    PreferencesUtils.putString(SelectClassActivity.this, "AppFunctionList", result);
                    String jsonUser = new Gson().toJson(roleBean);
                    String json = new Gson().toJson(userBean);
                    PreferencesUtils.putString(SelectClassActivity.this, "PREFERENCES_MAIN_USER", json);
                    PreferencesUtils.putString(SelectClassActivity.this, "PREFERENCES_MAIN_USER_ROLE", jsonUser);
                    ExitUtil.getInstant().clearOthers(mContext);
                    ARouter.getInstance().build("/main/main").navigation();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int code, String msg, String extra) {
                // Code 401 sends the user to log in again; every other failure just shows the
                // message.
                if (code == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                }
            }
        });
    }

}
