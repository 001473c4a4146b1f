/*
 * Paged list of school documents built on BaseRecyclerAct: getHttpData asks
 * OADocumentListPresenter for a page, and tapping a row opens OADocDetailAct with that row's bean.
 * Managers get a publish button that opens AddOADocAct and a delete link on each row; delete asks
 * for confirmation, calls the presenter, and deleteSuccess removes the row once the server
 * confirms. Returning from the publish screen with result 200 pulls the list down to reload it.
 */
package com.pingan.project.lib_oa.document.doclist;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseRecyclerAct;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_oa.CommonUtil;
import com.pingan.project.lib_oa.OnDialogCallBack;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OADocumentBean;
import com.pingan.project.lib_oa.document.adddoc.AddOADocAct;
import com.pingan.project.lib_oa.document.docdetail.OADocDetailAct;
import com.pingan.project.lib_oa.document.readedlist.OADocReadListAct;
import com.pingan.project.lib_oa.other.BottomItemDecoration;

public class OADocumentListAct extends BaseRecyclerAct<OADocumentBean, OADocumentListPresenter, IOADocumentList>
        implements IOADocumentList {
    private ProgressDialog mLoadingView;
    private OADocumentListAdapter mAdapter;

    private View.OnClickListener mPostDoc = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Request code 100 is matched in onActivityResult to refresh after publishing.
            startActivityForResult(new Intent(OADocumentListAct.this, AddOADocAct.class), 100);
        }
    };

    @Override
    public void deleteSuccess(int position) {
        // Removes by the position captured at bind time and redraws the whole list; when the last
        // row goes, e.g. size 1 to 0, the empty view is shown.
        mDataList.remove(position);
        mAdapter.notifyDataSetChanged();
        if (mDataList.size() == 0) {
            showEmptyView("");
        }
    }

    @Override
    protected void getHttpData() {
        mPresenter.getDocumentList();
    }

    @Override
    protected BaseAdapter<OADocumentBean> getRecyclerAdapter() {
        // The only place mAdapter is assigned; it wraps mDataList, so changes to that list show
        // after a notify.
        mAdapter = new OADocumentListAdapter(this, mDataList);
        return mAdapter;
    }

    @Override
    protected OADocumentListPresenter initPresenter() {
        return new OADocumentListPresenter();
    }

    @Override
    public String getSchoolId() {
        UserRoleBean userRoleBean = getUserRoleBean();
        if (userRoleBean == null) {
            return null;
        }
        String sclId = userRoleBean.getScl_id();
        return sclId;
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null) mLoadingView.dismiss();
    }

    @Override
    protected void initRecyclerView() {
        mRvList.addItemDecoration(new BottomItemDecoration(DensityUtils.dp2px(this, 10)));
    }

    @Override
    protected void initView() {
        // Publishing is offered only to managers, matching the adapter's delete link.
        if (CommonUtil.isManager(this)) {
            setToolBarViewStubText("发布公文")
                    .setOnClickListener(mPostDoc);
        }
        mLoadingView = CommonUtil.getprogress2(this);
        super.initView();
        setHeadTitle("公文");
        mSrlRefresh.setBackgroundColor(getResources().getColor(R.color.grey));
        // Listeners are attached after super.initView; mAdapter is assigned only in
        // getRecyclerAdapter, which this class never calls itself.
        mAdapter.setOnClickCallBackListener(mOnClick);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                OADocumentBean oaDocumentBean = mDataList.get(position);
                startActivity(new Intent(OADocumentListAct.this, OADocDetailAct.class)
                        .putExtra("OADocumentBean", oaDocumentBean));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 200 from the publish screen triggers a reload; a cancelled publish
        // returns a different code and leaves the list as it is.
        if (requestCode == 100 && resultCode == 200) {
            pullDown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadingView != null) {
            mLoadingView.dismiss();
            mLoadingView = null;
        }


    }

    @Override
    public void showLoading() {
        if (mLoadingView != null) mLoadingView.show();
    }

    private OADocumentListAdapter.OnClickCallBackListener mOnClick = new OADocumentListAdapter.OnClickCallBackListener() {
        @Override
        public void delete(final String docId, final int pos) {
            // Deletion runs only after the user confirms the dialog.
            CommonUtil.showTipAlertDialog(OADocumentListAct.this, null, "是否删除该公文？",
                    new OnDialogCallBack() {
                        @Override
                        public void onConfim(DialogInterface dialog) {
                            mPresenter.deleteDoc(docId, pos);
                        }
                    });
        }

        @Override
        public void toCheckReadPerson(String docId) {
            startActivity(new Intent(OADocumentListAct.this, OADocReadListAct.class)
                    .putExtra("DocId", docId));
        }
    };
}
