/*
 * Keeps the FootUnSignListRepository passed to its constructor in a private field.
 */
package com.pingan.project.lib_oa.sign.foot.unsignlist;

public class FootUnSignListManager {
    private FootUnSignListRepository repository;

    public FootUnSignListManager(FootUnSignListRepository repository) {
        this.repository = repository;
    }
}
