/*
 * Holds the view between attach and detach; every helper checks mView for null, so calls that
 * arrive after detach do nothing. Code 401 always goes to the view's ReLogin.
 */
package com.pingan.project.lib_comm.base;

/**
 * presenter的基类
 */

public class BasePresenter<T extends IBaseView> {
    protected T mView;

    public void attach(T view) {
        this.mView = view;
    }

    public void detach() {
        this.mView = null;
    }

    public void showLoading() {
        showLoading(0);
    }

    public void showLoading(int mst) {
        if (this.mView != null) {
            this.mView.setLoadingDialogMsg(mst);
            this.mView.showLoading();
        }
    }

    public void hideLoading() {
        if (mView != null) {
            this.mView.hideLoading();
        }
    }


    /*是否需要继续执行view的方法
     * @param code
     * 错误码
     * @param errorMsg
     * @return true:继续处理相关逻辑
     * false: code=401时，不处理
     */
    public boolean handlerError(int code, String errorMsg) {
        // handlerError and handlerError2 give the same results: false when detached or on 401
        // (after ReLogin), true otherwise; for example, code 500 with a view attached returns true
        // so the caller goes on.
        if (this.mView != null) {
            if (code == 401) {
                this.mView.ReLogin(errorMsg);
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 一般用于回调失败，若mView为空返回false
     *
     * @param code
     * @param errorMsg
     * @return
     */
    public boolean handlerError2(int code, String errorMsg) {
        if (this.mView == null) {
            return false;
        }
        if (code == 401) {
            this.mView.ReLogin(errorMsg);
            return false;
        } else {
            return true;
        }
    }

    public void checkError(int code, String errorMsg) {
        // Unlike the handlerError methods, any code other than 401 is shown to the user as a
        // toast.
        if (this.mView != null) {
            if (code == 401) {
                mView.ReLogin(errorMsg);
            } else {
                mView.T(errorMsg);
            }
        }

    }
}
