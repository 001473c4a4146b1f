/*
 * Keeps the FootSignListRepository passed to its constructor in a private field.
 */
package com.pingan.project.lib_oa.sign.foot.signlist;

public class FootSignListManager {
    private FootSignListRepository repository;

    public FootSignListManager(FootSignListRepository repository) {
        this.repository = repository;
    }
}
