/*
 * Shows the paged notice templates for the user's school and acts on them. A row tap opens
 * LetterModelInfoActivity, the use button returns the template content to the caller, and delete
 * asks for confirmation before the presenter removes it. BaseRecyclerAct drives the screen through
 * getRecyclerAdapter, getHttpData and initView, and initView expects mAdapter to exist already.
 * The screen calls pullDown after a delete and on a new intent.
 */
package com.pingan.project.lib_notice.model;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.NoticeModeBean;
import com.pingan.project.lib_notice.publish.letter.LetterModelInfoActivity;

@Route(path = "/notice/NoticeModelActivity")
public class NoticeModelActivity extends BaseRecyclerAct<NoticeModeBean, NoticeModelPresenter, INoticeModelView> implements INoticeModelView {

    private NoticeModelAdapter mAdapter;

    /**
     * Read from the FLAG extra (0 when absent) before the head is built, and passed unchanged to
     * the detail screen.
     */
    private int flag;

    @Override
    protected NoticeModelPresenter initPresenter() {
        return new NoticeModelPresenter();
    }

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        flag = getIntent().getIntExtra("FLAG", 0);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
    }

    /**
     * msg is the response data from the presenter's delete callback.
     */
    @Override
    public void deleteSuccess(String msg) {
        T(msg);
        pullDown();
    }

    @Override
    protected void getHttpData() {
        UserRoleBean userRoleBean = getUserRoleBean();
        // Without a user role bean no request is sent and the list stays as it is.
        if (userRoleBean != null) {
            mPresenter.getData(userRoleBean.getScl_id());
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("通知模板");
        mAdapter.setModelListener(new NoticeModelAdapter.LetterModelListener() {
            @Override
            public void deleteModel(String id) {
                showDeleteDialog(id);
            }

            @Override
            public void useModel(NoticeModeBean bean) {

                // The caller must look for result code 300 and read the template text from the
                // model extra.
                Intent intent = new Intent();
                intent.putExtra("model", bean.getContent());
                setResult(300, intent);
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes mDataList, the same list given to the adapter, so rows and data
                // stay aligned.
                NoticeModeBean bean = mDataList.get(position);
                Intent intent = new Intent(mContext, LetterModelInfoActivity.class);
                intent.putExtra("BEAN", bean);
                intent.putExtra("FLAG", flag);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pullDown();
    }

    @Override
    protected NoticeModelAdapter getRecyclerAdapter() {
        mAdapter = new NoticeModelAdapter(this, mDataList);
        return mAdapter;
    }

    /**
     * Kept in a field because the button listeners are built before the dialog exists; they read
     * it at click time, after it has been assigned below.
     */
    private AlertDialog dialog;

    /**
     * 删除弹窗
     *
     * @param id
     */
    public void showDeleteDialog(final String id) {
        final View view = View.inflate(this, R.layout.show_tip_dialog, null);
        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_continue = (TextView) view.findViewById(R.id.tv_continue);
        tv_des.setText("模板删除后将不可恢复，确定删除当前模板？");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete is requested before dismissing; the result arrives later through
                // deleteSuccess or the presenter's error handling.
                mPresenter.deleteDelete(id);
                dialog.dismiss();
            }
        });
        dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();
        // A transparent background lets the inflated layout supply the dialog's whole look.
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);//使除dialog以外的地方不能被点击
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Applied after show() so the dialog's own window setup does not replace it; on a
        // 1080-pixel-wide display the dialog is 702 pixels wide.
        p.width = (int) (display.getWidth() * 0.65); //宽度为屏幕宽度的0.65
        dialog.getWindow().setAttributes(p);     //设置生效
    }
}
