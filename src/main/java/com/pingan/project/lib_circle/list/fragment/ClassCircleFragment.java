/*
 * Shows one class's circle posts in a paged list and keeps the loaded CircleItem objects in step
 * with actions taken on them. Requests go through CirclePresenter. Results come back either as
 * ICircleView calls (like toggled, comment deleted) or as EventBus events posted when a detail
 * page changes comments, likes or posts. selectPos records which post an action targeted and
 * deletePos which comment, and both must be set before the matching reply arrives. The class id
 * comes from the arguments, and a zero id loads nothing.
 */
package com.pingan.project.lib_circle.list.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_circle.bean.DetailBean;
import com.pingan.project.lib_circle.list.adapter.CircleAdapter;
import com.pingan.project.lib_circle.list.bean.CircleItem;
import com.pingan.project.lib_circle.list.bean.CommentItem;
import com.pingan.project.lib_circle.list.listener.OnPopOperListener;
import com.pingan.project.lib_circle.list.widget.CommentDialog;
import com.pingan.project.lib_comm.base.BaseRecycleFragment;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.PreferencesUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassCircleFragment extends BaseRecycleFragment<CircleItem, CirclePresenter, ICircleView> implements ICircleView {
    private CircleAdapter adapter;
    /**
     * Set by each list action and read by every reply and event handler to pick the post in
     * mDataList to update.
     */
    private int selectPos; //选择点赞或评论的位置下标
    private static final String TYPE = "TYPE";
    private int index = 0;  //班级ID
    /**
     * Stays 0 until an action in this list sets it to index, and is 0 again when the list is back
     * on screen (onResume). Event handlers act only when it matches, so instances where nothing
     * was opened ignore the events.
     */
    private int selectCid;//选择点赞或评论的班级ID
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();
    /**
     * Time of the last accepted like tap, in milliseconds, used to drop taps that come less than
     * 700 ms apart.
     */
    private long mLasttime = 0;

    public static ClassCircleFragment newInstance(int typeId) {
        ClassCircleFragment fragment = new ClassCircleFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing arguments leave index at 0, which stops getHttpData from requesting
            // anything.
            index = getArguments().getInt(TYPE, 0);
        }
    }

    /**
     * 请求网络获取课堂圈列表
     */
    private void getCircleList() {

        // The map is shared with the like and delete actions, so it is cleared before each list
        // request to drop their tid and id keys.
        map.clear();

        map.put("cid", index + "");
        map.put("page", page + "");

        // Only a first-page request sends ftime, set to the current time in milliseconds; later
        // pages send just cid and page, plus scl_id when available.
        if (page == 1) {
            map.put("ftime", System.currentTimeMillis() + "");
        }

        String userRole = PreferencesUtils.getString(mContext, "PREFERENCES_MAIN_USER_ROLE");
        // scl_id is added only when a stored user role exists; it is parsed from the JSON string
        // saved under that preferences key.
        if (!TextUtils.isEmpty(userRole)) {
            UserRoleBean userRoleBean = new Gson().fromJson(userRole, UserRoleBean.class);
            map.put("scl_id", userRoleBean.getScl_id());
        }

        mPresenter.getCircleList(map);
    }

    @Override
    protected void getHttpData() {
        if (index != 0) {
            getCircleList();
        }
    }

    @Override
    protected BaseAdapter<CircleItem> getRecyclerAdapter() {
        // Kept in a field because initView and every refresh handler use it after it is created.
        adapter = new CircleAdapter(mContext, mDataList, 0);
        return adapter;
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected CirclePresenter initPresenter() {
        return new CirclePresenter();
    }

    @Override
    public String setTag() {
        return "ClassCircleFragment";
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The guard keeps a repeated initView from registering this fragment twice; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        adapter.setmListener(mPopListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        selectCid = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //点赞或评论的监听
    private OnPopOperListener mPopListener = new OnPopOperListener() {
        @Override
        public void toDelete(CircleItem item, int position) {
        }

        @Override
        public void toPersonHome(CircleItem item, int position) {
            selectPos = position;
            ARouter.getInstance()
                    .build("/circle/Person")
                    .withString("uid", item.getUid())
                    .navigation();
        }

        @Override
        public void onCommentListener(int commentPosition, int circlePosition) {
            try {
                UserInfoBean ub = getUserInfoBean();
                selectPos = circlePosition;
                CommentItem commentInfo;
                // The chained lookups can throw for a missing list, position or uid; the catch
                // below swallows that, and nothing happens.
                if (mDataList.get(circlePosition).getComment_list().get(commentPosition).getFrom_uid().equals(ub.getUid())) {
                    // Recorded before the dialog shows, because deleteSuccess removes the comment
                    // at deletePos once the server confirms.
                    deletePos = commentPosition;
                    commentInfo = (CommentItem) mDataList.get(circlePosition).getComment_list().get(commentPosition);
                    new CommentDialog(mContext, commentInfo, circlePosition, mPopListener).show();
                } else {
                    // A comment by someone else opens the detail page in reply mode, naming that
                    // comment's id and author.
                    selectCid = index;
                    ARouter.getInstance()
                            .build("/circle/Detail")
                            .withString("tid", mDataList.get(circlePosition).getId())
                            .withString("pid", mDataList.get(circlePosition).getComment_list().get(commentPosition).getId())
                            .withString("username", mDataList.get(circlePosition).getComment_list().get(commentPosition).getFrom_nickname())
                            .withString("type", "1")
                            .navigation();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onOper(CircleItem listBean, int position, int type) {
            selectPos = position;
            switch (type) {
                case 0:
                    // Debounce: a tap at 1000 ms after one at 500 ms is dropped (500 < 700), while
                    // a tap at 1300 ms passes and becomes the new reference.
                    if (System.currentTimeMillis() - mLasttime < 700) {
                        return;
                    }
                    mLasttime = System.currentTimeMillis();

                    //点赞操作
                    map.clear();
                    map.put("tid", listBean.getId());
                    mPresenter.addOrCancelFavort(map);
                    break;
                case 1:
                    //评论
                    selectCid = index;
                    ARouter.getInstance()
                            .build("/circle/Detail")
                            .withString("tid", listBean.getId())
                            .withString("type", "1")
                            .withString("username", "")
                            .navigation();
                    break;
            }
        }

        @Override
        public void deleteComment(int adapterPosition, String pid) {
            selectPos = adapterPosition;
            List<CommentItem> comments = mDataList.get(adapterPosition).getComment_list();
            // Scans the whole list without stopping, so with duplicate ids the last match wins;
            // with no match, deletePos keeps its earlier value.
            for (int i = 0; i < comments.size(); i++) {
                if (pid.equals(comments.get(i).getId())) deletePos = i;
            }
            map.clear();
            map.put("tid", mDataList.get(adapterPosition).getId());
            map.put("id", pid);
            mPresenter.deleteComment(map);
        }

        @Override
        public void toDetail(CircleItem listBean, int position) {
            selectCid = index;
            selectPos = position;
            ARouter.getInstance()
                    .build("/circle/Detail")
                    .withString("tid", listBean.getId())
                    .withString("username", "")
                    .navigation();
        }
    };

    @Subscribe
    public void onCommentRefresh(List<CommentItem> comments) {
        // Only the instance that opened the detail page has selectCid equal to its index, so other
        // class lists ignore the event.
        if (selectCid == index) {
            mDataList.get(selectPos).setComment_list(comments);
            if (comments != null && comments.size() > 0) {
                // The new total is the first comment's num, so num 7 makes comment_num "7"; an
                // empty or null list sets "0".
                mDataList.get(selectPos).setComment_num(comments.get(0).getNum() + "");
            } else {
                mDataList.get(selectPos).setComment_num("0");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void deleteRefresh(String type) {
        if (selectCid == index) {
            // The bounds check skips removal if the list has shrunk below selectPos in the
            // meantime.
            if ("delete".equals(type) && selectPos < mDataList.size()) {
                mDataList.remove(selectPos);
                adapter.notifyDataSetChanged();
            }
        } else {
            // A publish event reloads from page 1 only in instances without a pending action,
            // where selectCid differs from index.
            if ("publish".equals(type)) {  //发布刷新
                page = 1;
                pullDown();
            }
        }

    }

    @Override
    public void operSuccess() {
        CircleItem listBean = mDataList.get(selectPos);

        try {
            // Toggles from the stored status: "0" becomes "1" and a count of "3" becomes "4"; any
            // other status becomes "0" and one is subtracted. A count that parseInt rejects lands
            // in the catch, which skips the list refresh.
            if ("0".equals(listBean.getSupport_status())) {
                listBean.setSupport_status("1");
                listBean.setSupport_num((Integer.parseInt(listBean.getSupport_num()) + 1) + "");
                T("点赞成功！");
            } else {
                listBean.setSupport_status("0");
                listBean.setSupport_num((Integer.parseInt(listBean.getSupport_num()) - 1) + "");
                T("取消点赞成功！");
            }
            mDataList.set(selectPos, listBean);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //刷新点赞
    @Subscribe
    public void onPraiseRefresh(DetailBean bean) {
        if (selectCid == index) {
            CircleItem listBean = mDataList.get(selectPos);
            //更新数据
            listBean.setSupport_num(bean.getSupport_num());
            listBean.setSupport_status(bean.getSupport_status());
            mDataList.set(selectPos, listBean);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Index within the selected post's comment list, set when a comment is chosen for deletion.
     */
    private int deletePos;

    @Override
    public void deleteSuccess() {
        if (!"".equals(deletePos)) {
            // deletePos is an int, so this calls remove by position, not remove by object.
            mDataList.get(selectPos).getComment_list().remove(deletePos);
            // The count is decremented only when it is present; an empty or null value is left as
            // it is.
            if (mDataList.get(selectPos).getComment_num() != null && !"".equals(mDataList.get(selectPos).getComment_num())) {
                int num = Integer.parseInt(mDataList.get(selectPos).getComment_num());
                mDataList.get(selectPos).setComment_num("" + (num - 1));
            }
            adapter.notifyDataSetChanged();
        }
    }
}
