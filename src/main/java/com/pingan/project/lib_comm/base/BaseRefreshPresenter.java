/*
 * Presenter base that turns a paged list response into calls on an IBaseRefreshView. Success and
 * failure both first stop the refresh or load-more spinner based on getPage. Then page 1 gets full
 * empty or error views, while later pages get the end line or a message passed to T. Subclasses
 * implement parseDataList.
 */
package com.pingan.project.lib_comm.base;

import com.google.gson.JsonSyntaxException;

import java.util.List;

public abstract class BaseRefreshPresenter<D,T extends IBaseRefreshView> extends BasePresenter<T> {

    protected T mView;

    @Override
    public void attach(T mView) {
        super.attach(mView);
        this.mView = mView;
    }

    private void finishRefresh() {
        if(mView.getPage()==1){
            mView.completeRefresh();
        }else{
            mView.completeLoadMore();
        }
    }

    protected void failure(int code, String errorMsg, String tag) {
        if (mView==null){
            return;
        }
        finishRefresh();
        if (handlerError(code,errorMsg)){
            if (mView.getPage()==1){
                mView.showErrorView(code, errorMsg);
            }else {
                mView.T(errorMsg);
            }
        }
    }

    /**
     * With pageSize 10, seven items on page 2 call showData and then showBottomNoData. Zero items
     * or null data count as empty. A JsonSyntaxException on any page shows the error view with
     * code 0.
     */
    protected void success(String successMsg, String data) {
        if (mView==null){
            return;
        }
        finishRefresh();
        if (data != null) {
            try {
                List<D> list = parseDataList(data);
                if (list == null||list.size()==0) {
                    if (mView.getPage() == 1) {
                        mView.showEmptyView(successMsg);
                    } else {
                        mView.showBottomNoData();
                    }
                } else {
                    mView.showData(list);
                    if (list.size() < mView.getPageSize()) {
                        mView.showBottomNoData();
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                mView.showErrorView(0, "数据解析异常");
            }
        } else if (mView.getPage() == 1) {
            mView.showEmptyView(successMsg);
        } else {
            mView.showBottomNoData();
        }
    }

    protected abstract List<D> parseDataList(String data)throws JsonSyntaxException;


}
