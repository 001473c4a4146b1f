/*
 * Holds the repository passed to its constructor and declares no other members.
 */
package com.pingan.project.lib_oa.sign.foot.mine;

/**
 * 管理类
 */
public class MySignInfoManager {
    private MySignInfoRepository repository;//数据源

    public MySignInfoManager(MySignInfoRepository repository) {
        this.repository = repository;
    }
}
