/*
 * Screen where the user types an amount of points for each listed account and hands them out. The
 * list is fetched for the current dtype tab held in index, and rows are edited through the
 * adapter's position-to-text map. The confirm button totals those entries, asks for confirmation,
 * then sends them as one JSON array through the presenter. The presenter answers through saveScore
 * or saveFail, which reset the entries and show a result dialog. On success the stored user
 * balance is reduced by totalValue, which is set only when the user confirms.
 */
package com.pingan.project.lib_personal.score.distribute;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.utils.ScreenUtils;
import com.pingan.project.lib_personal.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/personal/Distribute")
public class ScoreDistributeActivity extends BaseRecyclerAct<DistributeBean, ScoreDistributePresenter, IScoreDistributeView> implements IScoreDistributeView {
    private TextView mTvRight;
    private ScoreDistributeAdapter adapter;
    /**
     * Amount confirmed in the last dialog; saveScore subtracts it from the stored balance, and
     * both result callbacks reset it to 0.
     */
    private int totalValue;
    private String type;
    private TextView tvManager;
    private TextView tvTeacher;
    /**
     * Shared request parameters for both calls, cleared before each one so keys from one request
     * are never sent with the other.
     */
    private LinkedHashMap<String,String> map = new LinkedHashMap<>();
    /**
     * Sent as dtype; getIntentData and initView may replace it with the role's own distribute
     * type.
     */
    private String index = "3";//默认为店长


    private Dialog dialog;//弹窗
    private UserRoleBean userRoleBean;

    //统计分配的积分
    private void countScore(){
        int sum = 0;
        List<DistributeBean> beans = new ArrayList<>();
        // Keys are the row positions the adapter bound; each non-empty text becomes a bean
        // carrying that row's mobile and uid plus the typed amount.
        for (Map.Entry<Integer,String> bean: adapter.getEditMap().entrySet()) {
            int position = bean.getKey();
            String value = bean.getValue();

            if (!TextUtils.isEmpty(value)) {
                DistributeBean distributeBean = mDataList.get(position);
                DistributeBean scoreBean = new DistributeBean();
                scoreBean.setMobile(distributeBean.getMobile());
                scoreBean.setIntegral(value);
                scoreBean.setUid(distributeBean.getUid());
                beans.add(scoreBean);
                // Compound assignment narrows each partial total back to int, so entries "3" and
                // "2.5" give 3, then (int) 5.5 = 5.
                sum += Double.parseDouble(value);
            }
        }

        // Also true when nothing was typed, since rows that were shown but left untouched are
        // stored as empty strings and skipped above.
        if (sum == 0){
            T("请先分配积分");
        } else {
            //弹出Dialog
            showDistributeDialog(sum, beans);
        }
    }

    /**
     * Runs only after the user confirms. The entries are cleared before the request, so the typed
     * values are gone whether it succeeds or fails.
     */
    private void distributeScore(List<DistributeBean> beans){

        adapter.clear();
        map.clear();
        // nick_name is left null in each bean and Gson skips null fields by default, so each
        // element carries only mobile, integral and uid.
        String json = new Gson().toJson(beans, new TypeToken<List<DistributeBean>>() {}.getType());
        map.put("integral", json);
        mPresenter.distributeScore(map);
    }

    private void getList() {
        map.clear();
        // dtype is "3" or "2" from the tabs, or the role's own distribute type.
        map.put("dtype",index);
        mPresenter.getDistributeList(map);
    }

    /**
     * 确认分配积分记录 提交后 返回结果确定
     * @param totalValue 积分值
     */
    private void showDistributeDialog(int totalValue, List<DistributeBean> list ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setMessage("本次分配的" + totalValue + "积分，将从您的账户中扣除，是否分配？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Stored only here, so answering no leaves totalValue unchanged and nothing is
                // sent.
                ScoreDistributeActivity.this.totalValue = totalValue;
                distributeScore(list);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * 分配积分 弹窗
     * @param status 分配状态
     */
    private void showResultDialog(boolean status, String msg) {
        try {
            // Each call replaces the field, so onDestroy only dismisses the latest dialog.
            dialog = new Dialog(this, R.style.MyDialog);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_alloc_score, null);
            TextView tvDesc = inflate.findViewById(R.id.tv_dialog_alloc);
            ImageView ivLeft = inflate.findViewById(R.id.iv_dialog_alloc);

            if (status) {
                // A success dialog cannot be closed with back and closes itself after the delay
                // below; a failure dialog can also be cancelled by the user.
                dialog.setCancelable(false);
                ivLeft.setImageResource(R.drawable.score_status);
                tvDesc.setTextColor(getResources().getColor(R.color.tv_blue));
            } else {
                ivLeft.setImageResource(R.drawable.score_noenough);
                tvDesc.setTextColor(getResources().getColor(R.color.grey9));
            }
            tvDesc.setText(msg);


            dialog.setContentView(inflate);
            Window window = dialog.getWindow();
            // Without a window the dialog is never shown and no dismiss task is posted.
            if (window == null)
                return;
            window.setGravity(Gravity.CENTER);
            // Padding of 20% of the screen width on each side leaves the dialog 60% wide: on a
            // 1080-pixel screen, 216 on each side and 648 in the middle.
            Double pd = ScreenUtils.getScreenWidth() * 0.2;
            int padding = pd.intValue();
            window.getDecorView().setPadding(padding, 0, padding, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            dialog.show();

            if (status) {

                //延迟执行任务
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                }, 2 * 1000);


            } else {
                //延迟执行任务
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                }, 2 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected boolean isLoadMoreEnable() {
        return false;
    }


    @Override
    protected boolean isLoadingMore() {
        return false;
    }

    @Override
    protected void getHttpData() {
        getList();

    }

    @Override
    protected View addHeadView() {
        View view = LayoutInflater.from(this).inflate(R.layout.head_distribute, mRvList, false);
        tvManager = view.findViewById(R.id.tvManager);
        tvTeacher = view.findViewById(R.id.tvTeacher);

        return view;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        type = getIntent().getStringExtra("type");

        userRoleBean = getUserRoleBean();
        if (userRoleBean != null){
            // Role type "0" may use both tabs and starts on the manager tab ("3"); any other value
            // is sent as the dtype itself. With no role, index stays "3".
            if (TextUtils.equals(userRoleBean.getDistribute_type(), "0")) {
                index = "3";
            } else {
                index = userRoleBean.getDistribute_type();
            }
        }
    }

    @Override
    protected BaseAdapter<DistributeBean> getRecyclerAdapter() {
        adapter = new ScoreDistributeAdapter(mContext,mDataList);
        return adapter;
    }

    @Override
    protected ScoreDistributePresenter initPresenter() {
        return new ScoreDistributePresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("分配积分");
        // The manager tab starts selected to match the default index.
        tvManager.setSelected(true);
        tvManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = "3";//如果是店长分配 传3
                tvManager.setSelected(true);
                tvTeacher.setSelected(false);
                // Each tab click reloads the list for its dtype; the typed entries in the adapter
                // are not cleared here.
                getList();
            }
        });
        tvTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = "2";//如果是老师分配 传2
                tvTeacher.setSelected(true);
                tvManager.setSelected(false);
                getList();
            }
        });

        mTvRight = setToolBarViewStubText("确认");
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Totals and confirms; nothing is sent until the dialog's yes button is pressed.
                countScore();
            }
        });


        if (userRoleBean != null)  {
            // Types "2" and "3" show only their own tab and fix index to it, "0" shows both, and
            // any other value leaves visibility as the layout sets it.
            switch (userRoleBean.getDistribute_type()){
                case "0":
                    tvManager.setVisibility(View.VISIBLE);
                    tvTeacher.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    tvManager.setVisibility(View.GONE);
                    tvTeacher.setVisibility(View.VISIBLE);
                    index = "2";
                    break;
                case "3":
                    tvManager.setVisibility(View.VISIBLE);
                    tvTeacher.setVisibility(View.GONE);
                    index = "3";
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity, and clearing the
        // field makes a pending auto-dismiss do nothing.
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    //保存成功
    @Override
    public void saveScore(String extCredit2) {
        //获取个人信息
        UserBean userBean = getUserBean();
        //积分赋值
        UserInfoBean user_info = userBean.getUser_info();
        // BigDecimal keeps the stored text exact: "100.5" minus 30 gives "70.5".
        user_info.setExtcredits2(new BigDecimal(user_info.getExtcredits2()).subtract(new BigDecimal(totalValue+"")).toString());
        userBean.setUser_info(user_info);
        //保存个人信息
        String json = new Gson().toJson(userBean);
        // The updated user JSON replaces the saved copy under this key, so later reads see the
        // reduced balance.
        PreferencesUtils.putString(mContext, "PREFERENCES_MAIN_USER", json);

        totalValue = 0;

        //刷新界面积分
        adapter.clear();
        // Rebinding against the emptied map sets each amount field to empty text.
        adapter.notifyDataSetChanged();
        // The argument is the server's success message, shown in the blue success style.
        showResultDialog(true,extCredit2);
    }

    //保存失败
    @Override
    public void saveFail(String msg) {
        adapter.clear();//重置输入的值
        adapter.notifyDataSetChanged();
        // Nothing was deducted on failure, so totalValue is only reset.
        totalValue = 0;
        //弹窗显示失败原因
        showResultDialog(false, msg);
    }

    @Override
    public void showList(List<DistributeBean> beans) {
        // Replaces the contents in place and redraws; the adapter's entry map is left as it is.
        mDataList.clear();
        mDataList.addAll(beans);
        adapter.notifyDataSetChanged();
    }
}
