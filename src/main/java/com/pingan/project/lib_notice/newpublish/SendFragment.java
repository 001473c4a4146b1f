/*
 * Final publishing step. It lists the chosen students, lets the host reopen selection through
 * onSelect, and posts the notice to "Notice/save_personal_notice". The host supplies the students
 * through setCheckList, which sorts them by cls_id. Sorting puts students of the same class next
 * to each other, so parseNoticeObj can fold each run into one PostStudentBean and serialise them
 * all to JSON as notice_obj. The request also sends the notice text from the arguments and is_sms
 * as "1" or "0". The publish button stays disabled while loading, and a success is reported to the
 * host through sendSuccess.
 */
package com.pingan.project.lib_notice.newpublish;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.PostStudentBean;
import com.pingan.project.lib_notice.bean.StudentDetailBean;
import com.pingan.project.lib_notice.newpublish.send.SendStudentAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class SendFragment extends BaseFragment {
    private static final String PARAM_CONTENT = "PARAM_CONTENT";
    private static final String PARAM_IS_CHECKED = "PARAM_IS_CHECKED";
    OnFragmentInteractionListener mListener;
    private String mContent;
    private TextView mTvSelect;
    private boolean isChecked;
    private RecyclerView mRvNoticeStudentList;
    /**
     * The adapter holds this same list instance. setCheckList therefore clears and refills it in
     * place instead of replacing it, so the adapter keeps seeing the current data.
     */
    private List<StudentDetailBean> mCheckList = new ArrayList<>();
    private SendStudentAdapter sendStudentAdapter;
    private TextView mTvPost;

    public SendFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param preFile 通知内容
     * @param filPath 是否发送短信
     * @return A new instance of fragment SendFragment.
     */
    public static SendFragment newInstance(String preFile, boolean filPath) {
        SendFragment fragment = new SendFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_CONTENT, preFile);
        args.putBoolean(PARAM_IS_CHECKED, filPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send;
    }

    @Override
    public void showLoading() {
        // Reads the inherited dialog into a local and null-checks it, then disables publishing so
        // a second tap cannot start a duplicate request. mTvPost is assigned in initView, so this
        // and hideLoading depend on the view having been built.
        ProgressDialog mPLoadingView = this.mPLoadingView;
        if (mPLoadingView != null) {
            mPLoadingView.show();
        }
        mTvPost.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        ProgressDialog mPLoadingView = this.mPLoadingView;
        if (mPLoadingView != null) {
            mPLoadingView.hide();
        }
        mTvPost.setEnabled(true);
    }

    @Override
    protected void initView(View view) {
        setHeadTitle("校信");
        // The reference is kept so showLoading and hideLoading can toggle the button's enabled
        // state.
        mTvPost = setToolBarViewStubText("发布");
        mTvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postNotice();
            }
        });
        mTvSelect = (TextView) view.findViewById(R.id.tv_select);
        mRvNoticeStudentList = (RecyclerView) view.findViewById(R.id.rv_notice_student_list);
        mRvNoticeStudentList.setLayoutManager(new LinearLayoutManager(mContext));
        sendStudentAdapter = new SendStudentAdapter(mContext, mCheckList);
        mRvNoticeStudentList.setAdapter(sendStudentAdapter);
        mTvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Passes the SMS flag back, so the selection screen is opened with the same
                    // choice the user made earlier.
                    mListener.onSelect(isChecked);
                }
            }
        });
    }

    /**
     * 发布通知
     */
    private void postNotice() {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("notice_content", mContent);
        String parseResult = parseNoticeObj();
        // Holds a JSON array, or null if serialisation threw.
        hashMap.put("notice_obj", parseResult);
        // Maps the boolean onto the "1"/"0" form sent to the server.
        hashMap.put("is_sms", isChecked?"1":"0");
        // Disables the button at once, before the request layer's onBefore shows loading again.
        showLoading();
        HttpUtil.getInstance().getRemoteData("Notice/save_personal_notice",
                hashMap,
                new NetCallBack() {
                    @Override
                    public void onSuccess(String msg, String result) {
                        // Stops work on views and toasts once the fragment is no longer attached.
                        if (!isAdded()) {
                            return;
                        }
                        hideLoading();
                        T(msg);
                        // The host is told only after the message has been shown, and only if it
                        // is still attached.
                        if (mListener != null) {
                            mListener.sendSuccess();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, String result) {
                        if (!isAdded()) {
                            return;
                        }
                        hideLoading();
                        T(msg);
                    }

                    @Override
                    public void onBefore() {
                        showLoading();
                    }

                    @Override
                    public void onUnify() {
                        hideLoading();
                    }
                });
    }

    /**
     * 解析发布需要的对象
     *
     * @return
     */
    private String parseNoticeObj() {
        // Folds sorted students into one entry per class. For cls_ids A, A, B with students s1,
        // s2, s3, the result is [{A,[s1,s2]}, {B,[s3]}]. At i=0 a group A starts with s1, at i=1
        // s2 joins it, and at i=2 the class changes, so A is stored and B starts with s3. As the
        // last element, B is then stored too. The method depends on setCheckList's sort: unsorted
        // ids A, B, A would yield three entries. An empty list skips the loop and serialises to
        // "[]".
        List<PostStudentBean> postList = new ArrayList<>();
        String clsId = null;
        PostStudentBean postStudentBean = null;
        List<String> studentList = null;
        for (int i = 0; i < mCheckList.size(); i++) {
            StudentDetailBean studentDetailBean = mCheckList.get(i);
            // On the first pass clsId is still null, so a group is opened without storing
            // anything.
            if (TextUtils.isEmpty(clsId)) {
                //第一次
                postStudentBean = new PostStudentBean();
                studentList = new ArrayList<>();
                postStudentBean.setGra_id(studentDetailBean.getGra_id());
                postStudentBean.setCls_id(studentDetailBean.getCls_id());
                studentList.add(studentDetailBean.getStu_id());
                postStudentBean.setStu_id(studentList);
            } else if (TextUtils.equals(clsId, studentDetailBean.getCls_id())) {
                postStudentBean.setGra_id(studentDetailBean.getGra_id());
                postStudentBean.setCls_id(studentDetailBean.getCls_id());
                studentList.add(studentDetailBean.getStu_id());
                postStudentBean.setStu_id(studentList);
            } else {
                //cls发生变化
                postList.add(postStudentBean);
                postStudentBean = new PostStudentBean();
                studentList = new ArrayList<>();
                postStudentBean.setGra_id(studentDetailBean.getGra_id());
                postStudentBean.setCls_id(studentDetailBean.getCls_id());
                studentList.add(studentDetailBean.getStu_id());
                postStudentBean.setStu_id(studentList);
            }
            // No later class change will store the last open group, so the final iteration stores
            // it here.
            if (i == mCheckList.size() - 1) {
                postList.add(postStudentBean);
            }
            // Remembers this class so the next student can be compared with it.
            clsId = studentDetailBean.getCls_id();
        }
        try {
            String result = new Gson().toJson(postList);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mContent = getArguments().getString(PARAM_CONTENT);
            isChecked = getArguments().getBoolean(PARAM_IS_CHECKED);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public List<StudentDetailBean> getCheckList() {
        return mCheckList;
    }

    public void setCheckList(List<StudentDetailBean> checkList) {
        // A null argument leaves the list empty.
        mCheckList.clear();
        if (checkList != null) {
            // Sorts the caller's list in place using String compareTo on cls_id. Order is
            // lexicographic, so "10" comes before "9", which is enough because grouping only needs
            // equal ids to be adjacent.
            Collections.sort(checkList, new Comparator<StudentDetailBean>() {
                @Override
                public int compare(StudentDetailBean studentDetailBean, StudentDetailBean t1) {
                    return studentDetailBean.getCls_id().compareTo(t1.getCls_id());
                }
            });
            mCheckList.addAll(checkList);
        }
        // The adapter is created in initView, so this must be called after the view exists.
        sendStudentAdapter.notifyDataSetChanged();
    }

    public interface OnFragmentInteractionListener {
        /**
         * Receives the SMS flag so the selection screen can be reopened with it.
         */
        void onSelect(boolean isSmsSend);

        /**
         * Called only after the server reports success and the fragment is still attached.
         */
        void sendSuccess();
    }
}
