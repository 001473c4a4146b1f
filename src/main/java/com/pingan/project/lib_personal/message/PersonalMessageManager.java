/*
 * Forwards message-list requests unchanged to the PersonalMessageRepository given at construction;
 * PersonalMessagePresenter supplies PersonalMessageRepositoryImpl.
 */
package com.pingan.project.lib_personal.message;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class PersonalMessageManager {

    private PersonalMessageRepository repository;

    public PersonalMessageManager(PersonalMessageRepository repository) {
        this.repository = repository;
    }

    public void getMessageList(LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getMessageList(map, callBack);
    }

}
