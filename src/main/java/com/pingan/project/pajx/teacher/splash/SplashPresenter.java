/*
 * Stores the view it receives and builds a SplashManager backed by SplashRepositoryImpl.
 */
package com.pingan.project.pajx.teacher.splash;

import java.util.LinkedHashMap;

public class SplashPresenter {
    private ISplashView mView;
    private SplashManager mManager;

    public SplashPresenter(ISplashView view) {
        this.mView = view;
        mManager = new SplashManager(new SplashRepositoryImpl());
    }


    public void getData() {
        getMap();
    }

    /**
     * Returns a new empty map on each call.
     */
    public LinkedHashMap<String, String> getMap() {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        return linkedHashMap;
    }
}
