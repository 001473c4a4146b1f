package com.pingan.project.lib_comm.base;

public interface IBaseView {

    /**
     * 重新登录
     *
     * @param msg
     */
    void ReLogin(String msg);

    /**
     * 加载中
     */
    void showLoading();

    /**
     * Toast
     *
     * @param msg
     */
    void T(String msg);

    /**
     * 隐藏加载转态
     */
    void hideLoading();

    /**
     * 设置加载框提示
     */
    void setLoadingDialogMsg(int msg);
}
