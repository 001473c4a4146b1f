/*
 * Callbacks a paged list screen gives its presenter, plus the page and page size the presenter
 * uses to choose among them.
 */
package com.pingan.project.lib_comm.base;

import java.util.List;

public interface IBaseRefreshView<T> extends IBaseView {

    void completeLoadMore();

    void completeRefresh();

    void showBottomNoData();

    void showData(List<T> datas);

    void showEmptyView(String errorMsg);

    void showErrorView(int code, String statuMsg);

    int getPage();

    int getPageSize();

}
