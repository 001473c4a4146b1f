/*
 * These tests drive `BaseRefreshPresenter` through a small subclass that parses a JSON string
 * array. The subclass is attached to a fake list screen that records every call in order. They
 * cover how the screen's page number and page size decide between refresh and load-more, between
 * the empty view and the end of the list, and how failures and unreadable data map to the error
 * view, a toast or a new login.
 */
package com.pingan.project.lib_comm.base;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging and the empty and error states every refreshable list rests on.
 */
public class BaseRefreshPresenterTest {

    /**
     * A list screen on a given page that records what the presenter asks of it.
     */
    static class ListScreen implements IBaseRefreshView<String> {
        /**
         * One entry per call, in order, so each test compares the whole sequence as one string.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Page 1 is the refresh case; any higher page is a load-more.
         */
        int page = 1;

        @Override public void completeLoadMore() { calls.add("completeLoadMore"); }
        @Override public void completeRefresh() { calls.add("completeRefresh"); }
        @Override public void showBottomNoData() { calls.add("bottomNoData"); }
        @Override public void showData(List<String> datas) { calls.add("data " + datas); }
        @Override public void showEmptyView(String errorMsg) { calls.add("empty " + errorMsg); }
        @Override public void showErrorView(int code, String statuMsg) { calls.add("error " + code + " " + statuMsg); }
        @Override public int getPage() { return page; }
        /**
         * With 3 rows per page, a 3-row reply is full and a 1-row reply is short.
         */
        @Override public int getPageSize() { return 3; }
        @Override public void ReLogin(String msg) { calls.add("relogin " + msg); }
        @Override public void showLoading() { }
        @Override public void T(String msg) { calls.add("toast " + msg); }
        @Override public void hideLoading() { }
        @Override public void setLoadingDialogMsg(int msg) { }
    }

    static class NamesPresenter extends BaseRefreshPresenter<String, ListScreen> {
        @Override
        protected List<String> parseDataList(String data) throws JsonSyntaxException {
            // A JSON object in place of an array makes Gson throw `JsonSyntaxException`.
            return new Gson().fromJson(data, new TypeToken<List<String>>() {
            }.getType());
        }
    }

    private ListScreen screenOnPage(int page) {
        ListScreen screen = new ListScreen();
        screen.page = page;
        return screen;
    }

    private List<String> succeed(int page, String data) {
        ListScreen screen = screenOnPage(page);
        NamesPresenter presenter = new NamesPresenter();
        presenter.attach(screen);
        // `暂无数据` is passed as the message the empty view shows.
        presenter.success("暂无数据", data);
        return screen.calls;
    }

    private List<String> fail(int page, int code) {
        ListScreen screen = screenOnPage(page);
        NamesPresenter presenter = new NamesPresenter();
        presenter.attach(screen);
        // Only the code varies between tests; the message and a null data argument stay fixed.
        presenter.failure(code, "出错了", null);
        return screen.calls;
    }

    @Test
    public void aFullPageShowsTheRowsAndAShortPageAlsoEndsTheList() {
        assertEquals("[completeRefresh, data [a, b, c]]", succeed(1, "[\"a\",\"b\",\"c\"]").toString());
        // Page 2 gets one row out of 3, so the rows are shown and then the end of the list is
        // marked.
        assertEquals("[completeLoadMore, data [d], bottomNoData]", succeed(2, "[\"d\"]").toString());
    }

    @Test
    public void nothingOnTheFirstPageIsTheEmptyViewAndOnALaterPageTheEndOfTheList() {
        assertEquals("[completeRefresh, empty 暂无数据]", succeed(1, "[]").toString());
        // Null data on the first page is treated like an empty array.
        assertEquals("[completeRefresh, empty 暂无数据]", succeed(1, null).toString());
        assertEquals("[completeLoadMore, bottomNoData]", succeed(2, "[]").toString());
    }

    @Test
    public void unreadableDataIsTheErrorView() {
        // Unreadable data reaches the error view with code 0, not the empty view.
        assertEquals("[completeRefresh, error 0 数据解析异常]", succeed(1, "{\"a\":1}").toString());
    }

    @Test
    public void aFailureIsTheErrorViewOnTheFirstPageAToastLaterAndA401AskForANewLogin() {
        assertEquals("[completeRefresh, error 500 出错了]", fail(1, 500).toString());
        assertEquals("[completeLoadMore, toast 出错了]", fail(2, 500).toString());
        // Code 401 asks for a new login instead of showing the error view.
        assertEquals("[completeRefresh, relogin 出错了]", fail(1, 401).toString());
    }

    @Test
    public void aDetachedScreenIsLeftAlone() {
        ListScreen screen = new ListScreen();
        NamesPresenter presenter = new NamesPresenter();
        // The presenter was never attached, so neither callback reaches the screen.
        presenter.success("暂无数据", "[]");
        presenter.failure(500, "出错了", null);
        assertEquals(0, screen.calls.size());
    }
}
