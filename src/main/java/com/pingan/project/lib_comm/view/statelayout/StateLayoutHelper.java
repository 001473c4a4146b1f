/*
 * Shows empty, error, loading and network-unavailable states in place of a content view. Each show
 * call inflates a fresh layout, fills in its title text or refresh listener, then hands it to
 * StateLayout to swap in; reset puts the original content back.
 */
package com.pingan.project.lib_comm.view.statelayout;

import android.view.View;
import android.widget.TextView;

import com.pingan.project.lib_comm.R;

public class StateLayoutHelper {
    private StateLayout stateLayout;

    public StateLayoutHelper(View view) {//传入需要变化的状态view
        this(new StateLayout(view));
    }

    public StateLayoutHelper(StateLayout stateLayout) {
        this.stateLayout = stateLayout;
    }

    public void reset() {
        stateLayout.resetView();
    }

    //显示空数据提示
    public void showEmpty(String tips) {
        View emptyView = stateLayout.inflaterView(R.layout.status_empty);
        ((TextView) emptyView.findViewById(R.id.tv_status_title)).setText(tips);
        stateLayout.showLayout(emptyView);
    }

    //显示错误提示,如获取网络数据失败
    public void showError(String tips) {
        View errorView = stateLayout.inflaterView(R.layout.state_error);
        ((TextView) errorView.findViewById(R.id.tv_status_title)).setText(tips);
        stateLayout.showLayout(errorView);
    }

    //显示加载布局，不同界面布局不同，自己用stateLayout.inflaterView(int layoutId)确定
    public void showLoading(int layoutId) {
        // Any layout id works here, since loading views differ between screens.
        View loadingView = stateLayout.inflaterView(layoutId);
        stateLayout.showLayout(loadingView);
    }

    //显示加载布局，默认为state_loading.xml
    public void showLoading() {
        View loadingView = stateLayout.inflaterView(R.layout.state_loading);
        stateLayout.showLayout(loadingView);
    }

    //显示网络不可用界面，并提供点击刷新接口
    public void showNetworkDisable(View.OnClickListener onClickListener) {
        View loadingView = stateLayout.inflaterView(R.layout.state_net_disable);
        ((TextView) loadingView.findViewById(R.id.btn_refresh)).setOnClickListener(onClickListener);
        stateLayout.showLayout(loadingView);
    }
}
