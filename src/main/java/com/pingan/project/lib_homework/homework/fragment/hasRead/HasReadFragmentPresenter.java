/*
 * Presenter for the has-read view, holding a manager over HasReadFragmentRepositoryImpl; getData
 * calls getMap, which returns a new, empty ordered map on each call.
 */
package com.pingan.project.lib_homework.homework.fragment.hasRead;

import com.pingan.project.lib_comm.base.BasePresenter;

import java.util.LinkedHashMap;

public class HasReadFragmentPresenter extends BasePresenter<IHasReadFragmentView> {
    private HasReadFragmentManager mManager = new HasReadFragmentManager(new HasReadFragmentRepositoryImpl());

    public void getData() {
        getMap();
    }

    public LinkedHashMap<String, String> getMap() {
        return new LinkedHashMap<>();
    }
}
