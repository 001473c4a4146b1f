/*
 * Creates and attaches the presenter in BaseFragment's initBeforeHead hook, before the toolbar and
 * initView(view) run, and detaches it in onDetach.
 */
package com.pingan.project.lib_comm.base;

/**
 * mvp的基类
 */

public abstract class BaseMvpFragment<P extends BasePresenter<V>, V extends IBaseView> extends BaseFragment {

    protected P mPresenter;

    protected abstract P initPresenter();

    @Override
    protected void initBeforeHead() {
        mPresenter = initPresenter();
        mPresenter.attach((V) this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPresenter.detach();
    }
}
