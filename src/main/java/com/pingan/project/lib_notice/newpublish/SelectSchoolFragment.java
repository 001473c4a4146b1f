/*
 * Fetches the current school's grades and their classes from "Pajx/get_scl_cls_list" using the
 * user's scl_id. It shows them in an expandable list, where each group is a grade and each child
 * is one of its classes. onCreate reads the SMS flag from the arguments, and initView installs the
 * child-click handler before starting the request. A successful response is appended to gradeList,
 * which then backs a new SelectSchoolAdapter. Tapping a class passes its cls_id and the SMS flag
 * to the host, which must implement OnFragmentInteractionListener.
 */
package com.pingan.project.lib_notice.newpublish;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.ClsListBean;
import com.pingan.project.lib_notice.bean.GradeListBean;
import com.pingan.project.lib_notice.newpublish.select.SelectSchoolAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SelectSchoolFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is not
     * attached.
     */
    OnFragmentInteractionListener mListener;
    ExpandableListView expandableListView;
    /**
     * This one list feeds both the adapter and the click handler, so the group and child positions
     * from the view index straight into it. It only grows, because each successful response is
     * appended.
     */
    List<GradeListBean> gradeList = new ArrayList<>();
    /**
     * Stays false when the fragment was created without arguments.
     */
    private boolean isSendSms;

    public SelectSchoolFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param isSendSms 是否发送短信
     * @return A new instance of fragment SelectSchoolFragment.
     */
    public static SelectSchoolFragment newInstance(boolean isSendSms) {
        SelectSchoolFragment fragment = new SelectSchoolFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, isSendSms);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_school_list;
    }

    @Override
    protected void initView(View view) {
        expandableListView = view.findViewById(R.id.elv_school);
        // The listener is installed before the request, so it is already in place when the adapter
        // arrives.
        expandableListView.setOnChildClickListener(childClickListener);
        getHttpData();
    }

    private void getHttpData() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // getSclId yields null when no role bean is available, and that null is still put into the
        // parameters.
        params.put("scl_id", getSclId());
        HttpUtil.getInstance().getRemoteData(
                "Pajx/get_scl_cls_list",
                params, new NetCallBack() {
            @Override
            public void onSuccess(String msg, String result) {
                // The response can arrive after the fragment has left its host. Returning here
                // avoids touching views or mContext that no longer belong to a live screen.
                if (!isAdded()) {
                    return;
                }
                try {
                    // The TypeToken keeps the generic element type, so Gson builds GradeListBean
                    // objects and not raw maps. Malformed JSON throws, is caught below, and leaves
                    // gradeList unchanged.
                    List<GradeListBean> list = new Gson().fromJson(result,
                            new TypeToken<List<GradeListBean>>() {
                            }.getType());
                    if (list != null) {
                        gradeList.addAll(list);
                        // A new adapter is built on each success over the same shared list.
                        expandableListView.setAdapter(
                                new SelectSchoolAdapter(mContext, gradeList));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg, String result) {

            }

            @Override
            public void onBefore() {
                // Shows the loading view before the request; onUnify hides it again.
                showLoading();
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // The group picks the grade and the child picks one class inside it. For example,
            // groupPosition 1 and childPosition 0 select the first class of the second grade.
            ClsListBean clsListBean = gradeList.get(groupPosition).getCls_list().get(childPosition);
            OnFragmentInteractionListener mListener = SelectSchoolFragment.this.mListener;
            if (mListener != null) {
                mListener.onShowStudentList(clsListBean.getCls_id(), isSendSms);
            }
            // Returning true tells the list that the click was handled.
            return true;
        }
    };

    /**
     * 获取scl_id
     *
     * @return
     */
    private String getSclId() {
        // getUserRoleBean comes from BaseFragment; this method passes its result through or
        // returns null when it is absent.
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean != null) {
            return userRoleBean.getScl_id();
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
            // Defaults to false if the key is missing.
            isSendSms = getArguments().getBoolean(ARG_PARAM1);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onShowStudentList(String cls_id, boolean isSendSms);
    }
}
