/*
 * Adds a presenter to BaseAct. The beforeInitHead hook reads intent data, creates the presenter
 * and attaches this activity as its view. onCreate then runs initView and handleInstanceState, and
 * onDestroy detaches the presenter before the superclass tears down.
 */
package com.pingan.project.lib_comm.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * mvp的基类
 */

public abstract class BaseMvpAct<B extends BasePresenter<V>, V extends IBaseView> extends BaseAct {

    protected B mPresenter;

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        getIntentData();
        mPresenter = initPresenter();
        // The unchecked cast needs the subclass to implement V.
        mPresenter.attach((V) this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        handleInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detach();
        super.onDestroy();
    }

    protected void getIntentData() {

    }

    protected void initView() {

    }

    protected void handleInstanceState(Bundle savedInstanceState) {

    }

    protected abstract B initPresenter();


}
