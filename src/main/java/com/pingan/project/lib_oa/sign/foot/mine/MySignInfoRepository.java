package com.pingan.project.lib_oa.sign.foot.mine;

/**
 * 接口 定义方法
 * 数据源
 */
public interface MySignInfoRepository {
}
