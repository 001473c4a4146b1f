/*
 * Paged list of circle posts for one topic tag, with like, comment, profile, detail and
 * comment-deletion actions. getTopicList fills the shared map and asks the presenter for a page.
 * Row actions from the adapter arrive in mPopListener, which records the affected row in selectPos
 * before sending a request or navigating. Answers come back as presenter callbacks (operSuccess,
 * deleteSuccess) or as EventBus events, and each one patches the post at selectPos, so that index
 * must still name the same post when the answer arrives.
 */
package com.pingan.project.lib_circle.topic;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_circle.bean.DetailBean;
import com.pingan.project.lib_circle.list.adapter.CircleAdapter;
import com.pingan.project.lib_circle.list.bean.CircleItem;
import com.pingan.project.lib_circle.list.bean.CommentItem;
import com.pingan.project.lib_circle.list.listener.OnPopOperListener;
import com.pingan.project.lib_circle.list.widget.CommentDialog;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.PreferencesUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/circle/Topic")
public class TopicActivity extends BaseRecyclerAct<CircleItem, TopicPresenter, ITopicView> implements ITopicView {
    private String topic, topic_id;
    private CircleAdapter adapter;
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();
    private int selectPos;
    private int deletePos;//删除条目位置
    /**
     * Time of the last accepted like tap, used to drop repeated taps.
     */
    private long mLasttime = 0;
    private OnPopOperListener mPopListener = new OnPopOperListener() {
        @Override
        public void onOper(CircleItem data, int pos, int type) {
            selectPos = pos;
            switch (type) {
                case 0://点赞
                    // Example: taps at 1000 ms and 1500 ms; the second is 500 ms later, under 700,
                    // so it sends nothing and mLasttime stays at 1000.
                    if ((System.currentTimeMillis() - mLasttime) < 700) {
                        return;
                    }
                    mLasttime = System.currentTimeMillis();
                    // Cleared because the same map also carries list queries and deletes; leftover
                    // keys such as page would otherwise go out with this request.
                    map.clear();
                    map.put("tid", data.getId());
                    mPresenter.addOrCancelFavort(map);
                    break;
                case 1://评论
                    ARouter.getInstance().build("/circle/Detail")
                            .withString("tid", data.getId())
                            .withString("type", "1")
                            .withString("username", "")
                            .navigation();
                    break;
            }
        }

        @Override
        public void toPersonHome(CircleItem mCircleItem, int mPosition) {
            selectPos = mPosition;
            ARouter.getInstance().build("/circle/Person").withString("uid", mCircleItem.getUid()).navigation();
        }

        @Override
        public void toDetail(CircleItem mCircleItem, int mPosition) {
            selectPos = mPosition;
            ARouter.getInstance().build("/circle/Detail")
                    .withString("tid", mCircleItem.getId())
                    .withString("username", "")
                    .navigation();
        }

        @Override
        public void toDelete(CircleItem mCircleItem, int mPosition) {

        }

        @Override
        public void deleteComment(int commentPosition, String id) {
            selectPos = commentPosition;
            // Finds the comment's index in this post by id. If several match, the last one wins;
            // if none match, deletePos keeps its earlier value.
            List<CommentItem> comments = mDataList.get(commentPosition).getComment_list();
            for (int i = 0; i < comments.size(); i++) {
                if (id.equals(comments.get(i).getId())) deletePos = i;
            }
            map.clear();
            map.put("tid", mDataList.get(commentPosition).getId());
            map.put("id", id);
            mPresenter.deleteComment(map);
        }

        @Override
        public void onCommentListener(int commentPosition, int position) {
            // Own comments (from_uid equal to the logged-in uid) open a CommentDialog wired to
            // this same listener. Other comments open the detail screen addressed to that
            // commenter. Any failure, such as missing user info or an index out of range, is
            // caught and only logged.
            try {
                UserInfoBean mUserInfoBean = getUserInfoBean();
                selectPos = position;
                if (mDataList.get(position).getComment_list().get(commentPosition).getFrom_uid().equals(mUserInfoBean.getUid())) {
                    deletePos = commentPosition;
                    CommentItem mCommentItem = mDataList.get(position).getComment_list().get(commentPosition);
                    CommentDialog dialog = new CommentDialog(mContext, mCommentItem, position, mPopListener);
                    dialog.show();
                } else {
                    ARouter.getInstance().build("/circle/Detail")
                            .withString("tid", mDataList.get(position).getId())
                            .withString("pid", mDataList.get(position).getComment_list().get(commentPosition).getId())
                            .withString("username", mDataList.get(position).getComment_list().get(commentPosition).getFrom_nickname())
                            .withString("type", "1")
                            .navigation();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Subscribe
    public void deleteRefresh(String refresh) {
        // Only a "delete" string event removes the post at selectPos, and only while that index is
        // inside the list.
        if ("delete".equals(refresh) && selectPos < mDataList.size()) {
            mDataList.remove(selectPos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteSuccess() {
        // Removes the comment at deletePos from the post at selectPos and lowers its count, so "5"
        // becomes "4"; a null or empty count is left alone.
        if (!"".equals(deletePos)) {
            mDataList.get(selectPos).getComment_list().remove(deletePos);
            if (mDataList.get(selectPos).getComment_num() != null && !"".equals(mDataList.get(selectPos).getComment_num())) {
                mDataList.get(selectPos).setComment_num((Integer.parseInt(mDataList.get(selectPos).getComment_num()) - 1) + "");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void getHttpData() {
        getTopicList();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        topic = getIntent().getStringExtra("topic");
        topic_id = getIntent().getStringExtra("topic_id");
    }

    /**
     * tag_name is the topic with every '#' removed, so "#Sports#" sends "Sports". scl_id is added
     * only when a stored user-role JSON exists. topic must be non-null here.
     */
    private void getTopicList() {
        map.clear();
        map.put("tag_name", topic.replace("#", ""));
        map.put("page", page + "");
        String userRole = PreferencesUtils.getString(mContext, "PREFERENCES_MAIN_USER_ROLE");
        if (!TextUtils.isEmpty(userRole)) {
            UserRoleBean userRoleBean = new Gson().fromJson(userRole, UserRoleBean.class);
            map.put("scl_id", userRoleBean.getScl_id());

        }
        mPresenter.getTopicList(map);
    }

    @Override
    protected BaseAdapter<CircleItem> getRecyclerAdapter() {
        adapter = new CircleAdapter(mContext, mDataList, 1);
        return adapter;
    }

    @Override
    protected TopicPresenter initPresenter() {
        return new TopicPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // Pairs with the unregister in onDestroy; the @Subscribe methods receive events only
        // between the two calls.
        EventBus.getDefault().register(this);
        setHeadTitle(topic);
        adapter.setmListener(mPopListener);
    }

    @Subscribe
    public void onCommentRefresh(List<CommentItem> list) {
        // Replaces the post's comments and takes the count from the first item's num, or uses "0"
        // for a null or empty list.
        mDataList.get(selectPos).setComment_list(list);
        if (list != null && list.size() > 0) {
            mDataList.get(selectPos).setComment_num(list.get(0).getNum() + "");
        } else {
            mDataList.get(selectPos).setComment_num("0");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPraiseRefresh(DetailBean bean) {
        // Copies the like count and status from a DetailBean event onto the post at selectPos.
        CircleItem circleItem = mDataList.get(selectPos);
        circleItem.setSupport_num(bean.getSupport_num());
        circleItem.setSupport_status(bean.getSupport_status());
        mDataList.set(selectPos, circleItem);
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onTopicRefresh(TopicTagBean bean) {
        topic = bean.getTopic();
        setHeadTitle(topic);
        topic_id = bean.getTopicId();
        // A new topic restarts paging from page 1 before reloading.
        page = 1;
        getTopicList();
    }

    @Override
    public void operSuccess() {
        CircleItem circleItem = mDataList.get(selectPos);
        try {
            // Example: status "0" with count "3" becomes "1" and "4", and status "1" with "4"
            // returns to "0" and "3". A non-numeric count throws and is only logged, after the
            // status has already changed.
            if ("0".equals(circleItem.getSupport_status())) {
                circleItem.setSupport_status("1");
                circleItem.setSupport_num((Integer.parseInt(circleItem.getSupport_num()) + 1) + "");
            } else {
                circleItem.setSupport_status("0");
                circleItem.setSupport_num((Integer.parseInt(circleItem.getSupport_num()) - 1) + "");
            }
            mDataList.set(selectPos, circleItem);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
