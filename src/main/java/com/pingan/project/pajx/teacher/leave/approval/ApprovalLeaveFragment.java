/*
 * Lists leave requests for approval as a paged recycler list: getHttpData asks LeavePresenter for
 * the current page with for_me_flag set to "1", and tapping a row opens LeaveDetailActivity for
 * that request with type "0". The fragment is subscribed to EventBus from initView to onDestroy.
 * When the detail screen is left with type "0" it posts message 901, and this fragment answers
 * that with pullDown to reload the list.
 */
package com.pingan.project.pajx.teacher.leave.approval;

import android.content.Intent;
import android.os.Bundle;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecycleFragment;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.EventMessage;
import com.pingan.project.pajx.teacher.bean.LeaveStudentBean;
import com.pingan.project.pajx.teacher.leave.detail.LeaveDetailActivity;
import com.pingan.project.pajx.teacher.leave.record.ILeaveView;
import com.pingan.project.pajx.teacher.leave.record.LeavePresenter;
import com.pingan.project.pajx.teacher.leave.record.LeaveStudentAdapter;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApprovalLeaveFragment extends BaseRecycleFragment<LeaveStudentBean.ListBean, LeavePresenter, ILeaveView> implements ILeaveView {
    /**
     * 适配器点击事件
     */
    private void initAdapterListener() {
        mAdapter.setOnItemClickListener(position -> {
            // position is read against mDataList, the list passed to the adapter in
            // getRecyclerAdapter.
            LeaveStudentBean.ListBean listBean = mDataList.get(position);

            Intent intent = new Intent(mContext, LeaveDetailActivity.class);
            intent.putExtra("leave_id", listBean.getLeave_id());
            // Type "0" makes LeaveDetailActivity post 901 on its back action, which
            // onReceiveEventBusMessage turns into a refresh.
            intent.putExtra("type","0");
            startActivity(intent);
        });
    }

    /**
     * 创建Fragment实例
     */
    public static ApprovalLeaveFragment newInstance() {
        ApprovalLeaveFragment fragment = new ApprovalLeaveFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected LeavePresenter initPresenter() {
        return new LeavePresenter();
    }

    @Override
    protected void getHttpData() {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        // page comes from the base class and is sent as text, e.g. page 2 becomes "2".
        linkedHashMap.put("page", "" + page);
        linkedHashMap.put("for_me_flag", "1");
        mPresenter.getList(linkedHashMap);
    }

    @Override
    protected BaseAdapter<LeaveStudentBean.ListBean> getRecyclerAdapter() {
        // mAdapter is assigned here and nowhere else in this class, so initAdapterListener has to
        // run after this method.
        return mAdapter = new LeaveStudentAdapter(mContext, mDataList, R.layout.leave_student_item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_approval_leave;
    }

    @Override
    protected void initView() {
        //1.EventBus注册订阅
        EventBus.getDefault().register(this);

        super.initView();

        initAdapterListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //EventBus解注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收EventBus消息，收到901时刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBusMessage(EventMessage event) {
        // Only 901 triggers a reload; 998 from LeaveApprovalActivity or 900 from
        // LeaveDetailActivity fall to default and are ignored.
        switch (event.getPosition()) {
            case 901:
                pullDown();
                break;
            default:
                break;
        }
    }

    @Override
    public void setBackTimeSuccess() {

    }

    @Override
    public void hasNextData(boolean hasMore) {

    }
}
