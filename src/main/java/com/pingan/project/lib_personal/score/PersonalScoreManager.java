/*
 * Passes points log requests unchanged to the PersonalScoreRepository given at construction.
 * PersonalScorePresenter supplies PersonalScoreRepositoryImpl, so each call becomes an HTTP
 * request.
 */
package com.pingan.project.lib_personal.score;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

/**
 * 查看积分详情接口的Manager
 *
 */

public class PersonalScoreManager {

    private PersonalScoreRepository repository;

    public PersonalScoreManager(PersonalScoreRepository repository) {
        this.repository = repository;
    }

    public void getScoreList(LinkedHashMap<String, String> map, NetCallBack back) {
        repository.getScoreList(map, back);
    }
}
