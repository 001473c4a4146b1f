/*
 * Presenter for SwipeCardFragment, with its manager wired to SwipeCardFragmentRepositoryImpl. It
 * makes no requests, and getMap returns a new empty LinkedHashMap on each call.
 */
package com.pingan.project.lib_attendance.machine.fragment;

import com.pingan.project.lib_comm.base.BasePresenter;

import java.util.LinkedHashMap;

public class SwipeCardFragmentPresenter extends BasePresenter<ISwipeCardFragmentView> {

    private SwipeCardFragmentManager mManager = new SwipeCardFragmentManager(new SwipeCardFragmentRepositoryImpl());

    public void getData() {
        getMap();
    }

    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        return map;
    }
}
