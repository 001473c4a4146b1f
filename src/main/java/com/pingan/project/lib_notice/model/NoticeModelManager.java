/*
 * Passes template list and delete requests to the repository given at construction, and can
 * instead build fifteen sample templates locally with no network call.
 */
package com.pingan.project.lib_notice.model;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_notice.bean.NoticeModeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NoticeModelManager  {

    private NoticeModelRepository repository;

    public NoticeModelManager(NoticeModelRepository repository) {
        this.repository = repository;
    }

    public void getDataList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getDataList(map, callBack);
    }

    /**
     * 测试数据
     * @param map
     * @param callBack
     */
    public void getTestDataList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        List<NoticeModeBean> list = new ArrayList<>();
        // Ids run from "0" to "14", and each content ends with its index so the rows can be told
        // apart.
        for (int i = 0; i < 15; i++) {
            list.add(new NoticeModeBean(i + "", "在Android模块开发之APT技术介绍了自定义注解处理器的一些知识，" +
                    "自定义注解处理器注册才能被Java虚拟机调用，在上面的博客第四小节中用的方法是手动注册，" +
                    "这比较违反程序员懒的特点" + i));

        }
        // The result goes to onSuccess at once as a Gson JSON array; onBefore and onUnify are
        // never called here.
        callBack.onSuccess("200", new Gson().toJson(list));
    }

    public void deleteModel(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.deleteModel(map,callBack);
    }

}
