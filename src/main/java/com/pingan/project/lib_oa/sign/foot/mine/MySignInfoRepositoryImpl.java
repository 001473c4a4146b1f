/*
 * Empty data source implementation that the presenter creates for its manager.
 */
package com.pingan.project.lib_oa.sign.foot.mine;

/**
 * 实现方法
 * 数据源
 */
public class MySignInfoRepositoryImpl implements MySignInfoRepository {
    public MySignInfoRepositoryImpl() {

    }
}
